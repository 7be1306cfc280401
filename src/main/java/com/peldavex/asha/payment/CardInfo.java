/*
 * Shows the card info screen by inflating activity_card_info; it has no further logic.
 */
package com.peldavex.asha.payment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peldavex.asha.R;

public class CardInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
    }
}
