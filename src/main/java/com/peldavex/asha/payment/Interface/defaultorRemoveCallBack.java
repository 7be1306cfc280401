/*
 * Declares one callback method that hands its implementer a single String argument.
 */
package com.peldavex.asha.payment.Interface;

public interface defaultorRemoveCallBack {
    void fromRemoveOrDefault(String field);

}
