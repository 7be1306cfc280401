package com.peldavex.asha.login.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
@purpose-Model class holding the bank account set-up status flag
*/
public class AccountSetUpStatus {
    /**
     * Gson runs the field initializer, so the value stays 0 when "bankAcc" is absent.
     */
    @SerializedName("bankAcc")
    @Expose
    int bankAcc=0;

    public int getBankAcc() {

        return bankAcc;
    }

    public void setBankAcc(int bankAcc) {
        this.bankAcc = bankAcc;
    }
}
