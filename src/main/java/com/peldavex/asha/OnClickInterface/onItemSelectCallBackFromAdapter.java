/*
 * A single callback passing only the position of a selected item.
 */
package com.peldavex.asha.OnClickInterface;

public interface onItemSelectCallBackFromAdapter {
    void getSelectedItem(int position);
}
