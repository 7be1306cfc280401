/*
 * A single callback that reports a selection as a name and an int type.
 */
package com.peldavex.asha.BaseFragment;

public interface CategorySelection {

    void selectedCat(String name,int type);
}
