/*
 * Picks the fragment from the "categoryKey" intent extra, adds it to the container only on first
 * creation, and styles the system bars so the gradient window background shows behind a
 * transparent status bar with dark icons.
 */
package com.peldavex.asha.businessClass;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldavex.asha.BaseFragment.CourseFragment;
import com.peldavex.asha.BaseFragment.StoreTabs;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

/**
 * Hosts one StoreTabs fragment (CourseFragment for the golf course category) in R.id.loadFragment.
 * The back-stack listener is declared, but its callback does nothing.
 */
public class BusinessSubCategory extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener{

    /**
     * Default fragment; onCreate replaces it with CourseFragment only when the extra is exactly
     * "golfcourse", and a missing extra keeps StoreTabs.
     */
    Fragment objStoreTab = new StoreTabs();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_sub_category);

        new Commonclass(BusinessSubCategory.this).statusbarForWhiteScreen();
        if ("golfcourse".equals(getIntent().getStringExtra("categoryKey"))) objStoreTab = new CourseFragment();

        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.loadFragment,objStoreTab,"");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        //Status bar color and window background
        statusbarColor(getResources().getDrawable(R.drawable.bg_gradient));
    }


    /* Change status color */
    @SuppressLint("ObsoleteSdkInt")
    private void statusbarColor(Drawable background) {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(BusinessSubCategory.this, android.R.color.transparent));
            if (null != background) {
                getWindow().setBackgroundDrawable(background);
            }
            getWindow().setNavigationBarColor(ContextCompat.getColor(BusinessSubCategory.this,R.color.black));

            // setSystemUiVisibility replaces all existing UI flags with only the light status bar
            // flag, which gives dark icons on the transparent bar from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing directly skips popping the back stack entry added in onCreate, so one back
        // press closes the screen rather than leaving an empty container.
        finish();
    }

    @Override
    public void onBackStackChanged() {

    }
}
