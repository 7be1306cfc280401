/*
 * Activity that only inflates the activity_courses_weather layout, with no state or listeners.
 */
package com.peldavex.asha;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CoursesWeatherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_weather);

    }
}
