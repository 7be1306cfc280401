package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

/**
 * Callback for a picked time. It passes hour, minute and the isFrom tag given to the picker.
 */
public interface SelectedTime {
    void sendSelectdTime(int hour, int mint, String isFrom);
}
