package com.peldavex.asha.addfeed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peldavex.asha.R;

/**
 * The post creator. Hosts CreatePostFragment and hands it the launching extras: none for a new
 * post, businessId/businessName/businessImage/businessType to post as a business, or mode "edit"
 * with the pad as JSON under "pad". Answers RESULT_OK with fromTag "add_pad" once the pad is saved.
 */
public class CreatePostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (savedInstanceState == null) {
            CreatePostFragment fragment = new CreatePostFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.create_post_container, fragment).commit();
        }
    }
}
