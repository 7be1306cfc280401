/*
 * A single callback passing a selected item's title, type and id.
 */
package com.peldavex.asha.OnClickInterface;

 public interface favouriteDetailsInterface{
     public void getSelectedItem(String title,String type,String id);
}
