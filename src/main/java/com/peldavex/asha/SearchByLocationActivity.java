/*
 * Shows a location search screen without an action bar, fills the state spinner from the fixed
 * spinStates array and closes when the back arrow or close button is tapped. The activity itself
 * serves as listener for the spinner and both buttons.
 */
package com.peldavex.asha;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

public class SearchByLocationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Spinner spinState;
    private String[] spinStates = {"United States", "United States", "United States"};

    private AppCompatImageButton imgArrowBack, imgBtnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Navigation is left to the layout's back arrow and close button.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_search_by_location);

        spinState = findViewById(R.id.spin_states);
        imgArrowBack = findViewById(R.id.back_arrow);
        imgBtnClose = findViewById(R.id.btn_close);


        spinState.setOnItemSelectedListener(this);

        imgArrowBack.setOnClickListener(this);
        imgBtnClose.setOnClickListener(this);


        // Application of the Array to the Spinner
        ArrayAdapter spinArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, spinStates);
        // Both the closed spinner and its dropdown use the platform's simple dropdown item layout.
        spinArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinState.setAdapter(spinArrayAdapter);

    }

    /**
     * Selection is not acted on; the chosen entry is not stored.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Both ids end in finish(), which closes this activity and returns to the previous screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
            case R.id.btn_close:
                finish();
                break;
        }

    }
}
