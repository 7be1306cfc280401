/*
 * Dashboard for one owned business. onCreate sets the layout, makes the status bar transparent and
 * binds the views. setData then fills the image pager, name, type and follower count from intent
 * extras and asks the server for counts. The count response, or an error, closes the loader opened
 * in setData and writes the product, feed and follower counts into their badges. Menu tiles open
 * the chat, products, feed, blocked users, followers and profile screens with the business id.
 * Profile, products and feed return results that update the header or trigger a fresh count
 * request.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessCountPojo;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.shops.FeaturedViewPagerAdapter;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyBusinessDetailsActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass {
    private AppCompatImageButton business_back_arrow;
    private ViewPager viewPager;
    private DotsIndicator dotsIndicator;
    private ConstraintLayout lyt_profile,lyt_chat,lyt_prodcut,lyt_feed,lyt_blockedUser,lyt_followers;
    private FeaturedViewPagerAdapter imagesViewPagerAdapter;
    /**
     * business_Id, storeType and companyName come from the launching intent and are forwarded to
     * the screens opened from the menu.
     */
    private String business_Id,storeType,companyName;
    private String imageUrl,placeId;
    private List<String> images;
    private AppCompatTextView chat_count,followers_count,feed_count,product_count;
    /**
     * Request code for the profile editor. Products use 222 and feed uses 1, and onActivityResult
     * tells the three apart by these values.
     */
    private static final int PROFILE_REQ_CODE = 11;
    private SaveSharedPrefernce objPreference;
    private AppCompatTextView business_name,business_type;
    private Commonclass commonclass;
    /**
     * Checked by onBackPressed. When it is true, back returns RESULT_OK with isBusinessUpdated so
     * the caller can react.
     */
    private boolean isBusinessUpdated;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_details);
        commonclass = new Commonclass(this, this);
        objPreference = new SaveSharedPrefernce(this);
        // Runs after setContentView so the window and decor view exist when the flags are applied.
        // declareViews must also run before setData, because setData writes into the views it
        // binds.
        setTransparentStatusBar();
        declareViews();
        if (getIntent()!=null) {
           setData(getIntent());
        }

    }

    private void setData(Intent intent) {
        // This loader is hidden when the count response or an error arrives.
        commonclass.showLoading();
        business_Id = intent.getStringExtra("businessId");
        storeType = intent.getStringExtra("storeType");
        // Everything below, including the count request that hides the loader, happens only when
        // businessId is present.
        if (business_Id != null) {
            imageUrl = intent.getStringExtra("mainImage");
            // The main image goes first, followed by any extra images. For example, mainImage a
            // with images [b, c] gives [a, b, c]. With no images at all the list becomes [""], so
            // the pager still has one page.
            ArrayList<String> images_list = new ArrayList<>();
            if (imageUrl != null && !imageUrl.equals("") && imageUrl.length() > 0)
                images_list.add(imageUrl);
            placeId = intent.getStringExtra("placeId");
            images = intent.getStringArrayListExtra("images");
            if (images != null && images.size() > 0)
                images_list.addAll(images);
            if (images_list.size() <= 0)
                images_list.add("");
            imagesViewPagerAdapter = new FeaturedViewPagerAdapter(this, images_list, "");
            viewPager.setAdapter(imagesViewPagerAdapter);
            // Dots show only when the first entry is a real URL. The single blank placeholder page
            // hides them.
            if (images_list.size() > 0 && !images_list.get(0).equals(""))
            {
                dotsIndicator.setVisibility(View.VISIBLE);
                dotsIndicator.setViewPager(viewPager);
            }
            else
            {
                dotsIndicator.setVisibility(View.GONE);
            }
            // The follower count from the intent shows at once and is overwritten later by the
            // count response.
            followers_count.setText(intent.getStringExtra("followings"));
            companyName = intent.getStringExtra("companyName");
            business_name.setText(companyName);
            if (intent.getStringExtra("companyType") != null && !intent.getStringExtra("companyType").isEmpty()) {
                // Capitalises only the first letter of the type, so retail becomes Retail. The
                // non-empty check keeps substring(0, 1) from throwing.
                business_type.setText(intent.getStringExtra("companyType").substring(0, 1).toUpperCase() + intent.getStringExtra("companyType").substring(1));
            }
            getBusinessCount(business_Id);
        }
    }

    /**
     * Posts the id with company_type own. The reply comes back to interfaceAPIPassResponse under
     * the same path, which fills the count badges from it.
     */
    private void getBusinessCount(String business_Id){
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("company_type","own");
        postParams.put("companyId",business_Id);
        commonclass.connectAPI("app/business/count",postParams,"POST","normal",
                false,false,"");
    }

    /**
     * Posts the id with companyType own to the store detail path. interfaceAPIPassResponse acts
     * only on the count path, so a reply here just closes the loader.
     */
    private void getMyBusinessDetails(String business_Id){
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("companyType","own");
        postParams.put("companyId",business_Id);
        commonclass.connectAPI("app/store/detail",postParams,"POST","normal",
                false,false,"");
    }


    private void  declareViews(){
        viewPager = findViewById(R.id.IdMyBusinessDetailsViewPager);
        business_back_arrow = findViewById(R.id.IdMyBusinessDetailBackIcon);
        dotsIndicator = findViewById(R.id.IdMyBuseinessDeatilsDotIndicator);
        business_name = findViewById(R.id.IdMyBusinessDetailsBName);
        business_type = findViewById(R.id.IdMyBusinessDetailsBType);
        lyt_chat = findViewById(R.id.IdMyBusinessDetailsChatMenuLyt);
        lyt_prodcut = findViewById(R.id.IdMyBusinessDetailsProdcutMenuLyt);
        lyt_feed  = findViewById(R.id.IdMyBusienssDetailsFeedMenuLyt);
        lyt_followers = findViewById(R.id.IdMyBusinessDetailsFollwersMenu);
        lyt_profile = findViewById(R.id.IdMyBusinessDetailsProfileLyt);
        lyt_blockedUser = findViewById(R.id.IdMyBusinessDetailsBlockedUserMenuLyt);
        chat_count = findViewById(R.id.IdMyBusinessDetailsChatCount);
        followers_count = findViewById(R.id.IdMyBusinessDetailsFollowerCount);
        feed_count  = findViewById(R.id.IdMyBusinessDetailsFeedCount);
        product_count = findViewById(R.id.IdMyBusinessProductsCountTxt);
        dotsIndicator = findViewById(R.id.IdMyBuseinessDeatilsDotIndicator);
        lyt_blockedUser.setOnClickListener(this);
        lyt_profile.setOnClickListener(this);
        lyt_feed.setOnClickListener(this);
        lyt_followers.setOnClickListener(this);
        lyt_prodcut.setOnClickListener(this);
        lyt_chat.setOnClickListener(this);
        business_back_arrow.setOnClickListener(this);
    }



    private void setTransparentStatusBar() {
        // Up to API 28, the window may draw beyond the screen limits. From API 29, the decor view
        // uses the stable, layout-fullscreen and immersive flags with dark status bar icons. Both
        // paths make the status bar transparent so the image pager shows beneath it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            Log.d("FULLSCREEN_TEST", "api 28 and lse");

        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            Log.d("FULLSCREEN_TEST", "api 29 and above");
        }
    }

    @Override
    public void onClick(View view) {
        // Every tile forwards business_Id. Only products, feed and profile are started for a
        // result, which matches the codes handled in onActivityResult.
        switch (view.getId()){
            case R.id.IdMyBusinessDetailBackIcon:
                finish();
                break;
            case R.id.IdMyBusinessDetailsChatMenuLyt:
                Intent chatIntent = new Intent(MyBusinessDetailsActivity.this,MyBusinessChatActivity.class);
                chatIntent.putExtra("businessId",business_Id);
                chatIntent.putExtra("businessType",storeType);
                startActivity(chatIntent);
                break;
            case R.id.IdMyBusinessDetailsProdcutMenuLyt:
                Intent intent = new Intent(MyBusinessDetailsActivity.this, MyBusinessProductsActivity.class);
                intent.putExtra("businessId",business_Id);
                // Asks the products screen to show its edit controls, since this is the owner's
                // view.
                intent.putExtra("MyBusinessVisibleEditOption",true);
                startActivityForResult(intent, 222);
                break;
            case R.id.IdMyBusienssDetailsFeedMenuLyt:
                Intent businessFeedIntent = new Intent(MyBusinessDetailsActivity.this,MyBusinessFeedActivity.class);
                businessFeedIntent.putExtra("businessId",business_Id);
                businessFeedIntent.putExtra("businessImage",imageUrl);
                businessFeedIntent.putExtra("businessName",companyName);
                businessFeedIntent.putExtra("businessType",storeType);
                // Passes the image, name and type so the feed screen can forward them to the post
                // composer.
                startActivityForResult(businessFeedIntent,1);

                break;
            case R.id.IdMyBusinessDetailsBlockedUserMenuLyt:
                Intent blocked_users = new Intent(MyBusinessDetailsActivity.this, MyBusinessBlockedUsersActivity.class);
                blocked_users.putExtra("businessId",business_Id);
                blocked_users.putExtra("placeId",placeId);
                startActivity(blocked_users);
                break;
            case R.id.IdMyBusinessDetailsFollwersMenu:
                Intent follwers = new Intent(MyBusinessDetailsActivity.this, MyBusinessFollowerActivity.class);
                follwers.putExtra("businessId",business_Id);
                startActivity(follwers);
                break;
            case R.id.IdMyBusinessDetailsProfileLyt:
                Intent profile = new Intent(MyBusinessDetailsActivity.this, MyBusinessProfileActivity.class);
                profile.putExtra("businessId",business_Id);
                profile.putExtra("isMyBusiness",true);
                startActivityForResult(profile,PROFILE_REQ_CODE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the flag is set, back returns RESULT_OK with isBusinessUpdated instead of closing
        // with the default result.
        if (isBusinessUpdated){
            Intent intent = new Intent();
            intent.putExtra("isBusinessUpdated",true);
            setResult(RESULT_OK,intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below requires RESULT_OK, so a cancelled child screen changes nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == PROFILE_REQ_CODE)
            {
                if (data != null) {
                    // The header name and type are replaced only when both are returned. The
                    // update is then recorded in shared preferences under isBusinessUpdated.
                    if (data.getStringExtra("editedBusinessName") != null && data.getStringExtra("editedBusinessType") != null) {
                        business_name.setText(data.getStringExtra("editedBusinessName"));
                        business_type.setText(data.getStringExtra("editedBusinessType"));
                        objPreference.saveABoolean("isBusinessUpdated",true);
                    }
                    if (data.getStringExtra("editedIMagePath") != null && !data.getStringExtra("editedIMagePath").equals("")) {
                        {
                            try
                            {
                                // Decodes the file named by the profile_image extra. A missing
                                // extra or file is caught and only logged.
                                FileInputStream streamIn = new FileInputStream(new File(data.getExtras().getString("profile_image")));
                                BitmapFactory.decodeStream(streamIn);
                                streamIn.close();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (data.getStringArrayListExtra("editedBusinessImages") != null && data.getStringArrayListExtra("editedBusinessImages").size() > 0) {
                        // The dots may be hidden because the pager started with the blank
                        // placeholder, so they are attached once real images arrive.
                        if (dotsIndicator.getVisibility() != View.VISIBLE){
                            dotsIndicator.setVisibility(View.VISIBLE);
                            dotsIndicator.setViewPager(viewPager);
                        }
                        imagesViewPagerAdapter.passImagesToViewpager(data.getStringArrayListExtra("editedBusinessImages"));
                    }
                }
            }
        
            if (requestCode == 222) {
                if (data != null) {
                    if (data.getBooleanExtra("isProductedAdded",false)) {
                        // Adding a product changes the product count, so the badges are fetched
                        // again from the server.
                        getBusinessCount(business_Id);
                        
                    }
                }
            }

            if (requestCode == 1) {
                if (data != null) {
                    if (data.getBooleanExtra("isFeedUpdated",false)) {
                        // A feed change alters the feed count, so the same count request runs
                        // again.
                        getBusinessCount(business_Id);
                    }
                }
            }
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String apiName,final Boolean faileOverCall,final Boolean loadMore,final String url) {
        // Closes the loader for any response, whether it succeeded or not.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        // Gson parses the whole response into MyBusinessCountPojo. Each badge shows its count only
        // when it is above zero: productCount 3 shows 3, and 0 shows blank. If the data object is
        // missing, all three badges show 0.
        if (apiName.equals("app/business/count") && isSuccess) {
            MyBusinessCountPojo objCount = new Gson().fromJson(jsonObject.toString(), new TypeToken<MyBusinessCountPojo>() {}.getType());
            if (objCount != null && objCount.getData() != null) {
                if (objCount.getData().getProductCount() > 0) {
                    product_count.setText(objCount.getData().getProductCount()+"");
                }else {
                    product_count.setText("");
                }
                if (objCount.getData().getPadCount() > 0) {
                    feed_count.setText(objCount.getData().getPadCount()+"");
                }else {
                    feed_count.setText("");
                }
                if (objCount.getData().getCompanyCount() > 0) {
                    followers_count.setText(objCount.getData().getCompanyCount()+"");
                }else {
                    followers_count.setText("");
                }
            }else {
                product_count.setText("0");
                feed_count.setText("0");
                followers_count.setText("0");
            }
            Log.d("**Business count**", "response"+jsonObject.toString());
        }
    }

    @Override
    public void interfaceToPassError(String description, String url) {
        // An error only closes the loader, and the badges keep whatever they showed before.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }


}
