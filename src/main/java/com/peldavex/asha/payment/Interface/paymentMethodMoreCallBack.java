package com.peldavex.asha.payment.Interface;

/**
 * <p>this is used by BankAccountAdapter to make callback to activity when the more icon of an item is clicked</p>
 */

public interface paymentMethodMoreCallBack {

     /**
      * BankAccountAdapter calls this with the row position and an empty string.
      */
     void getSelectedPaymentPostion(int position, String field);
}
