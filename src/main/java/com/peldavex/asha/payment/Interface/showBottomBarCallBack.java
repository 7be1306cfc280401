package com.peldavex.asha.payment.Interface;

/**
 * <p>this is used to perform operation on paymentListAdapter and make callback to activity</p>
 */
public interface showBottomBarCallBack {

     /**
      * paymentListAdapter calls this with the tapped row's adapter position only.
      */
     void getSelectedPaymentPostion(int position);
}
