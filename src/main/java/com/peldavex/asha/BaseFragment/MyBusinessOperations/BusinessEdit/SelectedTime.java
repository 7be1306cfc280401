package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

/**
 * Callback for a picked time. It passes hour, minute and a ready-to-show label.
 */
public interface SelectedTime {
    void sendSelectdTime(int hour, int mint, String displayTime);
}
