package com.peldavex.asha.addfeed;

/**
 * Tells the host which row of a list was tapped.
 */
public interface SelectedPos {
    void selected_pos(int pos);
}
