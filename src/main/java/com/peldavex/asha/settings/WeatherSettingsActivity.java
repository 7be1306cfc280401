/*
 * Shows weather settings with a back button and three rows, each opening its own layout:
 * temp_unit_layout, wind_speed_layout or update_interval_layout. A row click builds a new
 * AlertDialog from that layout and shows it full size at the bottom of the screen on a transparent
 * window. The layout's txt_close view closes the dialog. The dialogs here only display their
 * layouts; this activity reads and stores no choice from them.
 */
package com.peldavex.asha.settings;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldavex.asha.R;

public class WeatherSettingsActivity extends AppCompatActivity implements View.OnClickListener {


    private AppCompatImageButton btnBack;
    private ConstraintLayout autoCFLayout, autoKmLayout, hoursLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_settings);

        // Hides the action bar, since the back button comes from the layout's arrow_back view.
        getSupportActionBar().hide();

        btnBack = findViewById(R.id.arrow_back);
        autoCFLayout = findViewById(R.id.auto_cf_layout);
        autoKmLayout = findViewById(R.id.auto_km_layout);
        hoursLayout = findViewById(R.id.hours_layout);
        btnBack.setOnClickListener(this);
        autoCFLayout.setOnClickListener(this);
        autoKmLayout.setOnClickListener(this);
        hoursLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The checks are separate ifs, but a view equals at most one of these fields, so only one
        // branch runs per click.
        if (v == btnBack) {
            finish();
        }

        if (v == autoCFLayout) {
            // Inflated with no parent, so the root's layout params are dropped; the window size is
            // set directly below instead.
            final View view = getLayoutInflater().inflate(R.layout.temp_unit_layout, null);
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background and shape show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Full width and height with gravity BOTTOM anchors the dialog to the bottom edge of
            // the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.getAttributes().gravity = Gravity.BOTTOM;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            // txt_close must exist in temp_unit_layout, or close is null here. A fresh dialog is
            // built on every click, so each listener dismisses only its own dialog.
            AppCompatTextView close=view.findViewById(R.id.txt_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }


        if (v == autoKmLayout) {
            // Same dialog setup as the temperature row, using wind_speed_layout.
            final View view = getLayoutInflater().inflate(R.layout.wind_speed_layout, null);
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.getAttributes().gravity = Gravity.BOTTOM;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            // wind_speed_layout must also provide txt_close.
            AppCompatTextView close=view.findViewById(R.id.txt_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }

        if (v == hoursLayout) {
            // Same setup again for update_interval_layout, whose txt_close closes the dialog.
            final View view = getLayoutInflater().inflate(R.layout.update_interval_layout, null);
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.getAttributes().gravity = Gravity.BOTTOM;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            AppCompatTextView close=view.findViewById(R.id.txt_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }


    }
}
