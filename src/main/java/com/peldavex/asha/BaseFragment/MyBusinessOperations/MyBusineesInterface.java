/*
 * Callback through which the business list reports a tapped business and its row position.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessessPojo;

public interface MyBusineesInterface {
    public void getSelectedBusiness(MyBusinessessPojo myBusinessessPojo, int postion);
}
