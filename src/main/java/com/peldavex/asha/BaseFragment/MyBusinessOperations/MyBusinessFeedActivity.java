/*
 * Hosts the owner's feed for one business. onCreate places a BusinessFeedFragment built from the
 * intent's business id, or, after recreation, looks up the one the fragment manager restored. The
 * plus button opens the post composer with the business details the caller passed in. A RESULT_OK
 * from the composer marks the feed as updated, sets this screen's result so the details screen
 * refreshes its counts, and asks the fragment to reload its list. The API callbacks that
 * Commonclass requires are empty here.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BusinessSearch.BusinessFeedFragment;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.CreatePostActivity;
import com.peldavex.asha.commonclass.Commonclass;

import org.json.JSONObject;

public class MyBusinessFeedActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener {
    private AppCompatImageButton feed_back_arrow,feed_plus_icon;
    private Commonclass commonclass;
    private String mBusinessId;
    private BusinessFeedFragment businessFeedFragment;
    /**
     * onActivityResult matches this code to recognise the composer's result.
     */
    private final int CREATE_POST_REQ_CODE = 100;
    /**
     * Set once a post is created. The back arrow checks it to decide whether to return
     * isFeedUpdated.
     */
    private boolean isFeedUpdated;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_feed);
        commonclass = new Commonclass(this,this);
        commonclass.statusbarForWhiteScreen();
        feed_back_arrow =findViewById(R.id.IdWithdrawBackIcon);
        feed_plus_icon = findViewById(R.id.IdMyBusineesProductPlusIcon);
        feed_plus_icon.setOnClickListener(this);
        feed_back_arrow.setOnClickListener(this);
        if (getIntent()!=null) {
            mBusinessId = getIntent().getStringExtra("businessId");
            // On a fresh start the fragment is added. After recreation, the restored fragment is
            // found by its container id instead, so the feed is not added twice.
            if (savedInstanceState == null) {
                businessFeedFragment = BusinessFeedFragment.newInstance(mBusinessId,"own","myBusiness_Feed");
                getSupportFragmentManager().beginTransaction().add(R.id.IdMyBusinessFeedContainer,businessFeedFragment).commit();
            } else {
                businessFeedFragment = (BusinessFeedFragment) getSupportFragmentManager().findFragmentById(R.id.IdMyBusinessFeedContainer);
            }

        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String description, final Boolean faileOverCall, final Boolean loadMore,final String url) {

    }

    @Override
    public void interfaceToPassError(String description, String url) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.IdMyBusineesProductPlusIcon){
            Intent intent = new Intent(this, CreatePostActivity.class);
            if (getIntent()!=null) {
                Intent createIntent = getIntent();
                intent.putExtra("businessId",createIntent.getStringExtra("businessId"));
                intent.putExtra("businessImage",createIntent.getStringExtra("businessImage"));
                intent.putExtra("businessName",createIntent.getStringExtra("businessName"));
                // businessType is fixed to store here, whatever businessType extra this screen
                // received.
                intent.putExtra("businessType","store");
                intent.putExtra("isFrom","AddFeed");
            }
            startActivityForResult(intent, CREATE_POST_REQ_CODE);
        }else if(id == R.id.IdWithdrawBackIcon){
            // When a post was made, the result carries isFeedUpdated. onActivityResult has already
            // set the same result, so closing by the system back button returns it too.
            if (isFeedUpdated){
                Intent feedIntent = new Intent();
                feedIntent.putExtra("isFeedUpdated",true);
                setResult(RESULT_OK,feedIntent);
                finish();
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CREATE_POST_REQ_CODE)
            {
                if (data != null) {
                    isFeedUpdated = true;
                    // Setting the result here, and not only on the back arrow, lets the details
                    // screen see the update however this screen is closed.
                    setResult(RESULT_OK, new Intent().putExtra("isFeedUpdated",true));
                    // Reloads the hosted fragment's list for the same business with own, so the
                    // new post appears.
                    businessFeedFragment.getFeedList(mBusinessId,"own");
                }
            }
        }
    }
}
