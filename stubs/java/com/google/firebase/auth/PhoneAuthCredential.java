// Stand-in for Firebase Auth's PhoneAuthCredential: valid only with the SMS code "123456".
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    private final String smsCode;

    PhoneAuthCredential(String phone, String smsCode) {
        super("phone:" + phone, null, phone);
        this.smsCode = smsCode;
    }

    @Override
    boolean isValid() {
        return "123456".equals(smsCode);
    }
}
