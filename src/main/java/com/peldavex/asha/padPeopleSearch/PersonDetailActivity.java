/*
 * Shows one user's profile: name, follower count, avatar or initials, banner, and three tabs for
 * recent activity, photos and videos. The viewer can follow or unfollow, or, on their own profile,
 * edit it and replace the banner. onCreate reads the intent extras, draws what the caller passed
 * through setData, and sends profile and user-detail requests through Commonclass.
 * interfaceAPIPassResponse handles each reply by endpoint name, redrawing the header or revealing
 * the edit icons. The banner flow runs showPictureDialog, then the album picker or camera, then a
 * UCrop crop, then ImageCompressorAsyntask, then the multipart upload, sharing selectedImage and
 * editedBannerBitmap across those steps.
 */
package com.peldavex.asha.padPeopleSearch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iceteck.silicompressorr.SiliCompressor;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.padPeopleSearch.adapters.PersonDetailTabAdapter;
import com.peldavex.asha.padPeopleSearch.peopleDetailFragment.PersonPhotos;
import com.peldavex.asha.padPeopleSearch.peopleDetailFragment.PersonRecentActivity;
import com.peldavex.asha.padPeopleSearch.peopleDetailFragment.PersonVideos;
import com.peldavex.asha.padPeopleSearch.pojo.GetPeopleDetailsActivityPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.GetRecentPeoplePOJO;
import com.peldavex.asha.padPeopleSearch.pojo.GetUserDetailPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleDetails;
import com.peldavex.asha.padPeopleSearch.pojo.UserDetail;
import com.peldavex.asha.settings.EditProfileActivity;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.MultipartBody;

import org.json.JSONObject;

/**
 * Receives Commonclass API replies through the implemented interface, and listens for clicks on
 * the edit icons and picture-dialog buttons, so onClick dispatches on the view id.
 */
public class PersonDetailActivity extends AppCompatActivity implements getAPIResponseFromCommonClass,View.OnClickListener{
    /**
     * Minimum gap in milliseconds between two follow-button taps; a tap inside this window of the
     * previous one is ignored.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Uptime of the last follow tap, updated on every tap including ignored ones, so a run of taps
     * each under a second apart is dropped after the first. It starts at 0, so the first tap
     * passes.
     */
    private long mLastClickTime;

    private Commonclass commonclass;

    private ViewPager customViewPager;
    private TabLayout tableLayout;
    private PersonDetailTabAdapter personDetailTabAdapter;
    private AppCompatImageView img_back_arrow;
    private AppCompatTextView tv_person_follower,tv_person_name;
    private CircleImageView img_person_profile;
    private AppCompatButton btn_person_follower;
    private PersonRecentActivity recentActivity;
    private PersonPhotos personPhotos;
    private PersonVideos personVideos;
    /**
     * myPads is set to "yes" on each onCreate path that reads the intent; mUser_Id is the shown
     * profile's id and is sent as userId and followerId.
     */
    private String myPads,mUser_Id;
    private String Recent_activity_from_setting;
    private String isFrom="";
    private String user_id;
    private boolean isPadCrator;
    /**
     * 1 when the viewer follows this user, 0 otherwise; toggled locally on each follow tap before
     * the request goes out, and overwritten by each profile reply.
     */
    private int followStatus;
    private BroadcastReceiver hideLoadingBarBCastReceiver,objOnClcikCommentReceiver;

    private SaveSharedPrefernce objSharedPref;

    String first_name,last_name,img_url,bannerImg_url;
    /**
     * Follower count kept as a decimal string; it is parsed on each follow tap and rewritten after
     * the local +1 or -1, so it must stay numeric or empty.
     */
    String tempFollowers="";

    private View collapsingLiveView1,collapsingTempView;
    private AppBarLayout appBarLayout;
    /**
     * When true, leaving through the back arrow or back key records this user in the recent-people
     * list kept in shared preferences.
     */
    boolean userIsFromList =false;

    /**
     * Set when an app/user/follow reply arrives; it makes back navigation finish with RESULT_OK
     * and isPeopleDetailUpdated=true instead of a plain back.
     */
    private boolean isfllowingUpdated;


    private ConstraintLayout lyt_editBannerimage,lyt_editProfilelyt;
    private AppCompatImageView img_person_banner,editPrifileImgIcon1;
    private AppCompatTextView tv_initial;


    /**
     * Request code sent with the combined camera and storage permission request.
     */
    private final int CAMERA_REQUEST_CODE = 21;
    /**
     * Hidden folder on external storage; ImageCompressorAsyntask builds the same path for the
     * compressed banner files.
     */
    public static final String FOLDER1 = Environment.getExternalStorageDirectory() + "/.Asha Profile Pictures";

    /**
     * Dialog from showPictureDialog, kept so the camera and gallery cases in onClick can dismiss
     * it; those cases do nothing while it is null.
     */
    private AlertDialog dialog;

    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();


    /**
     * Banner file to upload. It is first set from the gallery pick, then replaced by the
     * compressed crop output, and that compressed file is what callAddress_IMG_Upload_Api sends.
     */
    File selectedImage= null;
    /**
     * Bitmap placed in img_person_banner once the upload reply reports success.
     */
    private Bitmap editedBannerBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detials);

        commonclass = new Commonclass(PersonDetailActivity.this, PersonDetailActivity.this);
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());

        if(getIntent()!=null){
            isFrom = getIntent().getExtras().getString("isFrom");
            // Turning a missing isFrom into an empty string lets the equals calls in declare run
            // without a null check.
            if(isFrom == null)
                isFrom = "";

            // When true, declare hides the follow button and setData skips the Following styling
            // for the isFrom case.
            isPadCrator = getIntent().getBooleanExtra("isPadCreator",false);
        }

        setTransparentStatusBar();
        // This loading indicator is hidden by the hideLoading broadcast, by the app/user/detail or
        // upload reply, or by any API error.
        commonclass.showLoading();
        declare();

        collapsingTempView = findViewById(R.id.Id_view_below_share_lyt);
        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                Log.d("*FullScreenIssue*",state.name());

                // The state is compared by enum name; states other than COLLAPSED and EXPANDED
                // leave the placeholder view's visibility unchanged.
                if (state.name().equals("COLLAPSED")) {

                    collapsingTempView.setVisibility(View.VISIBLE);

                }

                if (state.name().equals("EXPANDED")) {

                    collapsingTempView.setVisibility(View.GONE);

                }
            }
        });


        objOnClcikCommentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
            }
        };

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(objOnClcikCommentReceiver,
                new IntentFilter("CommentClicked"));




        // Lets other components dismiss the loading indicator through a local broadcast named
        // hideLoading; the isLoading check skips hiding one that is not showing.
        hideLoadingBarBCastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
            }
        };

        // Both receivers are registered on the application context's LocalBroadcastManager, and
        // onDestroy must unregister them through the same instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(hideLoadingBarBCastReceiver,
                new IntentFilter("hideLoading"));
        if(getIntent()!=null){

            Intent intent=getIntent();
            // A user_first_name extra means the caller already has summary data, so the header is
            // drawn from extras at once and then refreshed from the server. Without it, the screen
            // waits for the app/user/profile reply.
            if(intent.getExtras().getString("user_first_name")!=null) {

                userIsFromList = true;

                mUser_Id =intent.getExtras().getString("userId");
                first_name=intent.getExtras().getString("user_first_name");
                last_name=intent.getExtras().getString("user_last_name");
                tempFollowers=intent.getExtras().getString("followers");
                img_url=intent.getExtras().getString("image");
                bannerImg_url=intent.getExtras().getString("bannerImage");
                isFrom = intent.getExtras().getString("isFrom");
                Recent_activity_from_setting = intent.getExtras().getString("Recent_activity_from_setting");


                // The opened user is recorded in the recent-people list only when no isFrom extra
                // came with the intent; the followers extra must then hold an integer, since
                // savePersonToSharedPref parses it.
                if (isFrom == null) {

                    savePersonToSharedPref(mUser_Id, first_name + last_name, img_url, tempFollowers);

                } else {
                    userIsFromList = false;
                }

                setData();

                userIsFromList = false;

                if (!commonclass.isLoading()) {
                    commonclass.showLoading();
                }

                myPads = "yes";
                Map<String, Object> hashMap = new HashMap<>();
                mUser_Id = intent.getExtras().getString("userId");
                myPads = "yes";
                hashMap.put("userId", mUser_Id);
                // The reply lands in interfaceAPIPassResponse, which overwrites names, images,
                // follower count and followStatus.
                commonclass.connectAPI("app/user/profile", hashMap, "POST", "normal", false, false, "");


            }else {
                // Only the id is known here; names, images, count and follow state arrive with the
                // profile reply, which then calls setData.
                Map<String, Object> hashMap = new HashMap<>();
                mUser_Id =intent.getExtras().getString("userId");
                myPads ="yes";

                hashMap.put("userId", mUser_Id);
                commonclass.connectAPI("app/user/profile", hashMap, "POST", "normal", false, false, "");


            }



        }

        // The logged-in user's id is read before the detail request, so the reply handler can
        // compare it with mUser_Id.
        user_id=objSharedPref.getSavedSharedPrefenceString("userId");

        HashMap<String, Object> hashMap = new HashMap<>();

        // Fetches the logged-in user's own record; its reply decides whether the edit icons
        // appear, and it hides the loading indicator.
        commonclass.connectAPI("app/user/detail", hashMap, "POST", "normal", false, false, "getDetail");
    }

    /**
     * Binds the header views, then wires the follow button or the owner edit icons according to
     * isFrom. It then sets follow-button visibility from login state and creates the tab
     * fragments. It must run before setData, which uses these views and fragments.
     */
    private void declare(){


        commonclass.statusbarForWhiteScreen();
        setTransparentStatusBar();


        customViewPager = findViewById(R.id.IdBusinessDetailsViewPager);

        tableLayout = findViewById(R.id.person_detail_tabs);
        img_back_arrow = findViewById(R.id.btn_img_person_back);
        tv_person_follower = findViewById(R.id.IdBusinessDetailsBusinessFollowers);
        tv_person_name = findViewById(R.id.IdBusinessDetailsBusinessNameTxt);
        img_person_profile = findViewById(R.id.person_profile_img);
        btn_person_follower = findViewById(R.id.btn_person_follow);
        lyt_editBannerimage=findViewById(R.id.IdMyProfileImageEditIconLyt);
        lyt_editProfilelyt=findViewById(R.id.IdMyProfileEditIcon);
        editPrifileImgIcon1=findViewById(R.id.IdMyProfileEditIcon1);


        if(isFrom==null) {
            // Same logic as the padDetail handler below: one-second debounce, local toggle of
            // followStatus, follow request, then follower-count redraw.
            btn_person_follower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentClickTime = SystemClock.uptimeMillis();
                    long elapsedTime = currentClickTime - mLastClickTime;
                    int Follower = 0;
                    mLastClickTime = currentClickTime;

                    if (elapsedTime <= MIN_CLICK_INTERVAL)
                        return;

                    if(!tempFollowers.equals("")){
                        Follower=Integer.parseInt(tempFollowers);

                    }

                    if (commonclass.objSharedPref.getSavedSharedPrefenceString("userId") != null) {

                        if (followStatus == 0) {
                            followStatus = 1;
                            btn_person_follower.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow1));
                            btn_person_follower.setTextColor(getResources().getColor(R.color.colorBrightWhite));

                            btn_person_follower.setText("Following");

                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put("followerId", mUser_Id);
                            hashMap.put("status", "yes");
                            Follower = Follower+1;
                            commonclass.connectAPI("app/user/follow", hashMap, "POST", "normal", false, false, "");

                        } else {
                            followStatus = 0;
                            btn_person_follower.setText("Follow");
                            btn_person_follower.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow));
                            btn_person_follower.setTextColor(getResources().getColor(R.color.unfollower));

                            Map<String, Object> hashMap = new HashMap<>();

                            hashMap.put("followerId", mUser_Id);
                            hashMap.put("status", "no");
                            Follower = Follower-1;

                            commonclass.connectAPI("app/user/follow", hashMap, "POST", "normal", false, false, "");
                        }
                        if (Follower > 0) {
                            if (Follower == 1){
                                tv_person_follower.setText(Follower + " follower");
                            }else{
                                tv_person_follower.setText(Follower + " followers");
                            }

                        } else {
                            tv_person_follower.setText("0 follower");
                        }
                        tempFollowers = String.valueOf(Follower);

                    } else {

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PersonDetailActivity.this);
                        builder.setMessage("Please login to follow/unfollow the user");
                        builder.setCancelable(true);

                        builder.setPositiveButton(
                                "Login",
                                (dialog, id) -> {
                                    Intent intent = new Intent(PersonDetailActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                    dialog.cancel();
                                });

                        builder.setNegativeButton(
                                "Cancel",
                                (dialog, id) -> dialog.cancel());

                        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    }
                }
            });
        }else {
            // The follow handler is attached for padDetail and for an empty isFrom, which is also
            // what a missing extra becomes in onCreate; any other value takes the else branch and
            // turns on the edit icons instead.
            if (isFrom.equals("padDetail") || isFrom.equals("")) {

            btn_person_follower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce: the tap time is stored before the check, so an ignored tap still
                    // restarts the one-second window.
                    long currentClickTime = SystemClock.uptimeMillis();
                    long elapsedTime = currentClickTime - mLastClickTime;
                    int Follower = 0;
                    mLastClickTime = currentClickTime;

                    if (elapsedTime <= MIN_CLICK_INTERVAL)
                        return;

                    // An empty count is treated as 0 before the local adjustment.
                    if (!tempFollowers.equals("")) {
                        Follower = Integer.parseInt(tempFollowers);

                    }

                    // Following needs a saved userId; without one, a login prompt opens and no
                    // request is sent.
                    if (commonclass.objSharedPref.getSavedSharedPrefenceString("userId") != null) {

                        // The button and count change before the request is sent, so the screen
                        // shows the new state at once. Example: tempFollowers "4" with
                        // followStatus 0 gives followStatus 1, status yes and "5 followers"; the
                        // next tap sends status no and shows "4 followers".
                        if (followStatus == 0) {
                            followStatus = 1;
                            btn_person_follower.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow1));
                            btn_person_follower.setText("Following");
                            btn_person_follower.setTextColor(getResources().getColor(R.color.colorBrightWhite));

                            Map<String, Object> hashMap = new HashMap<>();

                            hashMap.put("followerId", mUser_Id);
                            hashMap.put("status", "yes");
                            Follower = Follower + 1;

                            commonclass.connectAPI("app/user/follow", hashMap, "POST", "normal", false, false, "");

                        } else {

                            followStatus = 0;
                            btn_person_follower.setText("Follow");
                            btn_person_follower.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow));
                            btn_person_follower.setTextColor(getResources().getColor(R.color.unfollower));

                            Map<String, Object> hashMap = new HashMap<>();

                            hashMap.put("followerId", mUser_Id);
                            hashMap.put("status", "no");

                            Follower = Follower - 1;

                            commonclass.connectAPI("app/user/follow", hashMap, "POST", "normal", false, false, "");
                        }
                        // A count of 0 or below shows "0 follower", exactly 1 shows the singular,
                        // and anything larger shows the plural.
                        if (Follower > 0) {


                            if (Follower == 1) {
                                tv_person_follower.setText(String.valueOf(Follower) + " follower");
                            } else {
                                tv_person_follower.setText(String.valueOf(Follower) + " followers");
                            }
                        } else {
                            tv_person_follower.setText("0 follower");
                        }

                        // Stored back as text so the next tap starts from the count just computed.
                        tempFollowers = String.valueOf(Follower);

                    } else {

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PersonDetailActivity.this);
                        builder.setMessage("Please login to follow/unfollow the user");
                        builder.setCancelable(true);

                        builder.setPositiveButton(
                                "Login",
                                (dialog, id) -> {
                                    // Opens the login screen in a cleared task, then finishes this
                                    // screen.
                                    Intent intent = new Intent(PersonDetailActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                    dialog.cancel();
                                });

                        builder.setNegativeButton(
                                "Cancel",
                                (dialog, id) -> dialog.cancel());

                        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    }
                }
            });
        }else {
                // For any other isFrom value the screen is treated as the viewer's own profile:
                // the follow button is hidden, and the banner and both profile edit icons route
                // clicks to onClick.
                btn_person_follower.setVisibility(View.GONE);
                lyt_editProfilelyt.setVisibility(View.VISIBLE);
                lyt_editBannerimage.setVisibility(View.VISIBLE);
                lyt_editBannerimage.setOnClickListener(this);
                lyt_editProfilelyt.setOnClickListener(this);
                editPrifileImgIcon1.setOnClickListener(this);

            }
        }

        img_person_banner=findViewById(R.id.img_person_banner);
        tv_initial=findViewById(R.id.tv_person_detail_initial);

        // This check runs after the branch above and sets the button's final visibility: shown
        // only for a logged-in viewer when the profile is not the pad creator's and the caller is
        // not Settings.
        if(commonclass.isLogin()){
            if(!isPadCrator && !isFrom.equals("Settings")) {
                btn_person_follower.setVisibility(View.VISIBLE);
            } else {
                btn_person_follower.setVisibility(View.GONE);
            }
        }else {
            btn_person_follower.setVisibility(View.GONE);
        }
        // The fragments are created once here; setupViewPager, called from setData, adds them to a
        // new adapter on each call.
        recentActivity = new PersonRecentActivity();
        personPhotos = new PersonPhotos();
        personVideos = new PersonVideos();

    }

    /**
     * On API 28 and below, the window is laid out without limits so content draws under the
     * transparent status bar. From API 29, system UI flags give the same layout, and
     * LIGHT_STATUS_BAR requests dark status icons.
     */
    private void setTransparentStatusBar(){
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            Log.d("FULLSCREEN_TEST","api 28 and lse");
        }
        else{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            Log.d("FULLSCREEN_TEST","api 29 and above");
        }
    }

    /**
     * Fills the header from first_name, last_name, img_url, bannerImg_url and tempFollowers,
     * attaches the tabs and back handler, and styles the follow button from followStatus. It runs
     * from extras in onCreate and again on each app/user/profile reply, building a new pager
     * adapter each time.
     */
    private void setData() {


        tableLayout.setupWithViewPager(customViewPager);
        setupViewPager(customViewPager);

        if(getIntent()!=null) {
            Intent intent=getIntent();

            mUser_Id= intent.getExtras().getString("userId");

            myPads="yes";

            tv_person_name.setText(first_name+" "+last_name);

            if(isFrom==null) {

                // The follow flag from extras is used only when no isFrom was passed; a missing
                // followers extra is then shown as 0.
                followStatus= intent.getExtras().getInt("follow");
                if (tempFollowers==null){
                    tempFollowers="0";
                }
            }

            // Example: "0" and "1" give "0 follower" and "1 follower"; any other string, such as
            // "12", gives "12 followers".
            if (tempFollowers.equals("1")) {
                tv_person_follower.setText(tempFollowers + " follower");
            } else if(tempFollowers.equals("0")){
                tv_person_follower.setText(tempFollowers + " follower");
            }else {
                tv_person_follower.setText(tempFollowers + " followers");
            }

            // A non-empty image URL shows the avatar. Picasso loads it asynchronously, and any
            // exception thrown while starting the load is swallowed, leaving the view unchanged.
            if(img_url !=null && !("").equals(img_url)){
                img_person_profile.setVisibility(View.VISIBLE);
                tv_initial.setVisibility(View.GONE);

                try {
                    Picasso.get().load(img_url).into(img_person_profile);
                }catch (Exception e){
                }
            }else {
                // Without an image, initials stand in: each non-empty space-separated word gives
                // its upper-cased first letter, so "alpha beta gamma" gives "ABG". INVISIBLE keeps
                // the avatar's space in the layout.
                img_person_profile.setVisibility(View.INVISIBLE);
                tv_initial.setVisibility(View.VISIBLE);

                String  fullName = first_name+" "+last_name;
                String[] arr = fullName.split(" ");
                StringBuilder sb = new StringBuilder();

                for (String s : arr) {
                    if(!s.equals("")){
                        sb.append(s.substring(0, 1).toUpperCase());
                    }

                }

                tv_initial.setText(sb);

            }
            try {
                // A null banner URL falls back to the bundled default photo; a remote banner is
                // scaled by fit and centerCrop to fill the view.
                if (bannerImg_url!=null){
                    Picasso.get().load(bannerImg_url).fit().centerCrop().into(img_person_banner);
                }else {
                    Picasso.get().load(R.drawable.default_profile_photo).into(img_person_banner);

                }

            }catch (Exception e){
            }

        }

        // Same exit path as onBackPressed: optionally record the user in recent people, then
        // either finish with RESULT_OK and isPeopleDetailUpdated after a follow reply, or do a
        // normal back.
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(userIsFromList){
                    savePersonToSharedPref(mUser_Id,first_name+last_name,img_url,tempFollowers);
                }
                if(isfllowingUpdated){

                    Intent intent = new Intent();
                    intent.putExtra("isPeopleDetailUpdated", true);
                    setResult(android.app.Activity.RESULT_OK,intent);
                    finish();
                }else {
                    PersonDetailActivity.super.onBackPressed();
                }
            }
        });
        // With no isFrom, the follow button is hidden when the profile belongs to the logged-in
        // user and shown otherwise; it takes the Following style only when followStatus is 1.
        if(isFrom==null) {

            String loggedInUserId = commonclass.objSharedPref.getSavedSharedPrefenceString("userId");
            if (loggedInUserId != null && loggedInUserId.equals(mUser_Id)) {

                btn_person_follower.setVisibility(View.GONE);
            } else {
                btn_person_follower.setVisibility(View.VISIBLE);
            }


            if (loggedInUserId != null) {
                if (!loggedInUserId.equals(mUser_Id)) {
                    if (followStatus == 1) {
                        btn_person_follower.setText("Following");

                        btn_person_follower.setTextColor(getResources().getColor(R.color.colorBrightWhite));
                        btn_person_follower.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow1));
                    }
                } else {
                    btn_person_follower.setText("Follow");

                }


            } else {
                btn_person_follower.setText("Follow");

            }

        }else {
            // With an isFrom value, a followed non-creator profile gets the Following style, and
            // its count is redrawn with the same singular and plural rule.
            if(!isPadCrator) {
                if (followStatus == 1) {
                    btn_person_follower.setText("Following");

                    btn_person_follower.setTextColor(getResources().getColor(R.color.colorBrightWhite));
                    btn_person_follower.setBackground(getResources().getDrawable(R.drawable.rectangle_shadow1));

                    if (tempFollowers != null) {

                        if (tempFollowers.equals("1")) {
                            tv_person_follower.setText(tempFollowers + " follower");
                        } else if(tempFollowers.equals("0")){
                            tv_person_follower.setText(tempFollowers + " follower");
                        }else {
                            tv_person_follower.setText(tempFollowers + " followers");
                        }

                    }
                }
            }
        }
    }

    /**
     * Records the user in recent people when userIsFromList is set, then returns an updated result
     * to the caller if a follow reply came back, else performs the default back.
     */
    @Override
    public void onBackPressed() {
        if(userIsFromList){
            savePersonToSharedPref(mUser_Id,first_name+last_name,img_url,tempFollowers);
        }
        if(isfllowingUpdated){

            Intent intent = new Intent();
            intent.putExtra("isPeopleDetailUpdated", true);
            setResult(android.app.Activity.RESULT_OK,intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Removes both local receivers registered in onCreate, so later broadcasts no longer reach
     * this instance.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(objOnClcikCommentReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(hideLoadingBarBCastReceiver);
        super.onDestroy();
    }

    /**
     * Returns {myPads, mUser_Id} in that order; index 0 is "yes" once onCreate has read the
     * intent.
     */
    public String[] sendDataToRecentActivityFrag() {

        return new String[]{myPads, mUser_Id};

    }

    /**
     * Returns the Recent_activity_from_setting extra, or an empty string when it was absent or
     * empty, so callers never get null.
     */
    public String Recent_activity_from_setting() {
        if (Recent_activity_from_setting != null && !Recent_activity_from_setting.equals("")) {

            return Recent_activity_from_setting;

        } else {

            return "";

        }

    }



    /**
     * The order of addFrag fixes the tab order: recent activity, photos, videos. An offscreen
     * limit of 3 keeps all three pages alive while swiping.
     */
    private void setupViewPager(ViewPager viewPager) {
        personDetailTabAdapter = new PersonDetailTabAdapter(getSupportFragmentManager());
        personDetailTabAdapter.addFrag(recentActivity,"RECENT ACTIVITY");
        personDetailTabAdapter.addFrag(personPhotos,"PHOTOS");
        personDetailTabAdapter.addFrag(personVideos,"VIDEOS");
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(personDetailTabAdapter);
    }


    /**
     * Handles each reply by endpoint name. Only the profile reply redraws the header, only follow
     * replies set isfllowingUpdated, and the upload and detail replies hide the loading indicator.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean success, String apiName, Boolean isMetaPresent,Boolean isLoadMore,String methodName) {

        if (apiName.equals("app/pads/list")){

            GetPeopleDetailsActivityPOJO getPADListPOJO = new Gson().fromJson(jsonObject.toString(), new TypeToken<GetPeopleDetailsActivityPOJO>(){}.getType());


        }else if (apiName.equals("app/user/follow")){

            // Set whatever the success flag; the count on screen already changed when the button
            // was tapped.
            isfllowingUpdated = true ;

        }

        else if (apiName.equals("app/user/profile")){
            // The reply replaces every header field, including followStatus, and setData draws
            // them again; a reply with no data leaves the screen as it was.
            GetUserDetailPOJO getUserDetailPOJO = new Gson().fromJson(jsonObject.toString(), new TypeToken<GetUserDetailPOJO>(){}.getType());

            if(getUserDetailPOJO.getData()!=null){
                UserDetail userDetail=getUserDetailPOJO.getData();
                first_name=userDetail.getFirstName();
                last_name=userDetail.getLastName();
                img_url=userDetail.getImage();
                bannerImg_url=userDetail.getBannerImage();
                tempFollowers = String.valueOf(userDetail.getFollowers());
                followStatus = userDetail.getFollow();

                setData();

            }

        }
        else if (apiName.equals("app/user/image/upload")){

            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            // The new banner appears only after the server accepts the upload; on failure the old
            // banner stays.
            if (success) {

                if(editedBannerBitmap!=null){
                    img_person_banner.setImageBitmap(editedBannerBitmap);
                }

            }

        }else if (apiName.equals("app/user/detail")){

            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }

            // The raw JSON of the logged-in user's record is cached under user_detail before it is
            // parsed.
            objSharedPref.saveAStringToSharedPrefernce("user_detail", jsonObject.toString());
            com.peldavex.asha.login.pojo.UserDetail userDetail=new Gson().fromJson(jsonObject.toString(), new TypeToken<com.peldavex.asha.login.pojo.UserDetail>(){}.getType());

            if (userDetail!=null && userDetail.getData().getUser().getId()!=null){

                // The edit icons appear only when the logged-in id matches the shown profile's id,
                // whatever isFrom was.
                if(user_id!=null &&  user_id.equals(mUser_Id)) {
                    lyt_editProfilelyt.setVisibility(View.VISIBLE);
                    lyt_editBannerimage.setVisibility(View.VISIBLE);
                    lyt_editBannerimage.setOnClickListener(this);
                    lyt_editProfilelyt.setOnClickListener(this);
                    editPrifileImgIcon1.setOnClickListener(this);
                }

            }

        }

    }

    @Override
    public void interfaceToPassError(String apiName, String error) {
        // Any API failure only hides the loading indicator; a follow state and count changed on
        // tap stay as they are.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    /**
     * Keeps a most-recent-first list of viewed people as JSON under RECENT_PEOPLE. An entry with
     * the same id is replaced by a fresh one at the front; a new id is inserted at the front.
     * Example: with five stored entries, a new user makes six and the last is dropped. follower
     * must parse as an integer.
     */
    private void savePersonToSharedPref(String userId, String name, String image, String follower) {

        String recent_people = objSharedPref.getSavedSharedPrefenceString("RECENT_PEOPLE");
        if (recent_people != null) {

            GetRecentPeoplePOJO recentPeoplePOJO = new Gson().fromJson(recent_people, new TypeToken<GetRecentPeoplePOJO>() {
            }.getType());

            List<PeopleDetails> recentPeopleList = recentPeoplePOJO.getData();
            PeopleDetails recentPeolplee = new PeopleDetails();
            recentPeolplee.setId(userId);
            recentPeolplee.setName(name);
            recentPeolplee.setImage(image);
            recentPeolplee.setFollow(0);
            recentPeolplee.setFollowers(Integer.valueOf(follower));
            recentPeolplee.setTestName("testName");

            if (isPersonExits(recentPeopleList, userId)) {

                for (int i = 0; i < recentPeopleList.size(); i++) {

                    PeopleDetails recentPerson = recentPeopleList.get(i);

                    if (recentPerson.getId() != null && recentPerson.getId().equals(userId)) {
                        recentPeopleList.remove(i);
                        recentPeopleList.add(0, recentPeolplee);
                        break;
                    }
                }

            } else {
                recentPeopleList.add(0, recentPeolplee);
            }

            // Only one entry is removed, which holds the list at five because each call adds at
            // most one.
            if (recentPeopleList.size() > 5)
                recentPeopleList.remove(recentPeopleList.size() - 1);


            recentPeoplePOJO.setData(recentPeopleList);
            objSharedPref.saveAStringToSharedPrefernce("RECENT_PEOPLE", new Gson().toJson(recentPeoplePOJO));
        } else {
            GetRecentPeoplePOJO recentPeoplePOJO = new GetRecentPeoplePOJO();

            PeopleDetails recentPeolplee = new PeopleDetails();

            recentPeolplee.setId(userId);
            recentPeolplee.setName(name);
            recentPeolplee.setImage(image);
            recentPeolplee.setFollow(0);
            recentPeolplee.setFollowers(Integer.valueOf(follower));
            recentPeolplee.setTestName("testName");


            List<PeopleDetails> recentPeopleList = new ArrayList<>();
            recentPeopleList.add(recentPeolplee);
            recentPeoplePOJO.setData(recentPeopleList);
            objSharedPref.saveAStringToSharedPrefernce("RECENT_PEOPLE", new Gson().toJson(recentPeoplePOJO));
        }
    }
    // check if the person exists in the existing list
    private boolean isPersonExits(List<PeopleDetails> recentPeopleList, String userId) {
        // Entries with a null id never match.
        for (int i = 0; i < recentPeopleList.size(); i++) {

            PeopleDetails recentPerson = recentPeopleList.get(i);
            if (recentPerson.getId() != null && recentPerson.getId().equals(userId))
                return true;

        }
        return false;

    }

    /**
     * Handles the picture dialog's camera and gallery buttons and the three edit icons. Both
     * profile icons fall through to one case, opening EditProfileActivity with request code 213,
     * which onActivityResult handles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_camera:
                if (dialog != null) {

                    takePicture();
                    dialog.dismiss();
                }
                break;
            case R.id.txt_gallery:
                if (dialog != null) {
                    selectImage();
                    dialog.dismiss();
                }
                break;

            case R.id.IdMyProfileEditIcon:

            case R.id.IdMyProfileEditIcon1:

                Log.d("(editClick)", "onClick: ");

                startActivityForResult(new Intent(PersonDetailActivity.this, EditProfileActivity.class),213);
                break;


            // Opens the picture-source dialog for the banner, after the permission check below.
            case R.id.IdMyProfileImageEditIconLyt:

                // Permissions are requested only when both are denied. If just one is denied, the
                // picture dialog opens anyway.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                        && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(PersonDetailActivity.this, new String[]
                            {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
                }else {

                    showPictureDialog();
                }

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled by request code only when they are RESULT_OK; a UCrop error instead
        // shows its message in a toast.
        if (resultCode == RESULT_OK) {
            // Back from profile editing: the own user record is fetched again, and with
            // profile_update "yes" the returned name and image path are applied straight to the
            // header.
            if(requestCode== 213){

                if (data != null) {

                    user_id= objSharedPref.getSavedSharedPrefenceString("userId");

                    HashMap<String, Object> hashMap = new HashMap<>();

                    commonclass.connectAPI("app/user/detail", hashMap, "POST", "normal", false, false, "getDetail");


                    if(data.getExtras().getString("profile_update")!= null && data.getExtras().getString("profile_update").equals("yes")){
                        if(data.getExtras().getString("profile_name")!=null){
                            tv_person_name.setText(data.getExtras().getString("profile_name")) ;
                        }
                        if(data.getExtras().getString("profile_image")!=null){
                            try {

                                // The image extra is read as a local file path and decoded on the
                                // main thread; a read or decode failure is logged and the old
                                // avatar stays.
                                FileInputStream fis = new FileInputStream(new File(data.getExtras().getString("profile_image")));
                                Bitmap bitmap = BitmapFactory.decodeStream(fis);

                                fis.close();
                                img_person_profile.setImageBitmap(bitmap);

                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                    String editedName = data.getStringExtra("editedName");

                }

            }else if (requestCode == UCrop.REQUEST_CROP) {

                // The cropped file's URI string goes to ImageCompressorAsyntask, which compresses
                // it and starts the upload on success.
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);

                    if (resultUri != null) {

                        String destinationPath = resultUri.toString();
                        Log.d("++ImgTest++", "onActivityResult: "+destinationPath);
                        new ImageCompressorAsyntask(PersonDetailActivity.this).execute(destinationPath);
                    }

                }

            }else if (requestCode == 123 && resultCode == RESULT_OK){

                // Request code 123 passes success on to this screen's caller and closes this
                // screen.
                this.setResult(RESULT_OK);
                this.finish();

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, "" + cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends selectedImage as a multipart upload of type banner, with device id, language and
     * country. selectedImage must be non-null, since its name goes into the form. The upload reply
     * or an error hides the loading indicator shown here.
     */
    private void callAddress_IMG_Upload_Api() {
        if (commonclass != null) {

            Map<String, Object> hashMap = new HashMap<>();

            hashMap.put("deviceId", objSharedPref.getSavedSharedPrefenceString("device_id"));
            hashMap.put("type", "banner");
            hashMap.put("language",Locale.getDefault().getLanguage());
            hashMap.put("country_code",getResources().getConfiguration().locale.getCountry());
            hashMap.put("image", selectedImage.getName());

            commonclass.showLoading();

            commonclass.connectImageApi("app/user/image/upload", hashMap, new MultipartBody.Part[]{commonclass.returnFilePart(selectedImage)}, "Edit_profile");

        }

    }

     /**
      * Builds a full-screen, transparent-background dialog from alert_dialog_layout. Its two
      * buttons route to this activity's onClick, which starts the chosen source and then dismisses
      * the dialog.
      */
     private void showPictureDialog() {

        View view = this.getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);

        AppCompatTextView btn_gallery = view.findViewById(R.id.txt_gallery);
        AppCompatTextView btn_camera = view.findViewById(R.id.txt_camera);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        dialog = builder.create();

        Window window = dialog.getWindow();

        if (window != null) {

            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        }

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.CENTER;

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.show();

        btn_gallery.setOnClickListener(this);
        btn_camera.setOnClickListener(this);

    }

    /**
     * Opens the album picker for one image, with its own camera turned off. The chosen file goes
     * to UCrop, and is also turned into a resized JPEG that serves as selectedImage until the
     * compressed crop replaces it.
     */
    private void selectImage() {
        int color = getResources().getColor(R.color.statusBar_);
        Album.image(this) // Select image.
                .singleChoice()
                .camera(false)
                .widget(
                        Widget.newLightBuilder(this)
                                .title("PICK FROM GALLERY")
                                .statusBarColor(color) // StatusBar color.
                                .toolBarColor(color) // Toolbar color.
                                .mediaItemCheckSelector(color, getResources().getColor(R.color.colorBrightWhite)) // Checkbox selector.
                                .build()
                )
                .onResult(allResult -> {

                    mAlbumFiles = allResult;

                    if (mAlbumFiles.size() > 0) {

                        // Only the first returned file is used, which matches singleChoice.
                        Uri imageUri=Uri.fromFile(new File(mAlbumFiles.get(0).getPath()));

                        cropImage(imageUri);

                        // This runs as the crop screen opens, and reads and rotates the originally
                        // picked file, not the crop.
                        selectedImage = onSelectFromGalleryResult(imageUri);

                    }


                })
                .onCancel(result -> {
                    // The user canceled the operation.
                })
                .start();
    }
    /**
     * Captures a photo with the album library's camera and passes its file path straight to
     * cropImage; unlike the gallery path, it sets no selectedImage before the crop.
     */
    private void takePicture() {
        Album.camera(this) // Camera function.
                .image() // Take a picture.
                .onResult(result -> {

                    Uri imageUri=Uri.fromFile(new File(result));
                    cropImage(imageUri);
                })
                .onCancel(result -> {
                    // The user canceled the operation.
                })
                .start();
    }
    /**
     * Shows a toast instead of uploading when no image has been chosen.
     */
    private void callUploadApi() {
        if (selectedImage !=null) {
            callAddress_IMG_Upload_Api();

        } else {
            commonclass.showToast("Please choose/capture an image");
        }
    }

    /**
     * Loads the picked image, scales its longer side to 1250 px, rotates it by the EXIF angle read
     * from the file path, keeps it as editedBannerBitmap and writes it to a JPEG. Returns null
     * when uri is null or the bitmap cannot be loaded.
     */
    public File onSelectFromGalleryResult(Uri uri) {
        Bitmap bm = null;

        if (uri != null) {


            Bitmap original = null;
            try {

                original = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri);
                original = resize(original);

                original = rotate(original, getRotation(this, uri, true));
                bm = original;
                editedBannerBitmap = original; // show in view

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm != null)
            return BitmaptoFile(bm);
        return null;
    }
    // scales the bitmap so that its longer side is 1250 px
    private static Bitmap resize(@NonNull Bitmap original) {
        // Example: 2500x1000 has ratio 2.5 and becomes 1250x500; 1000x2000 has ratio 0.5 and
        // becomes 625x1250. Smaller images are scaled up the same way, so 500x500 becomes
        // 1250x1250.
        float maxImageSize = 1250.0f;
        float ratio = (float) original.getWidth() / original.getHeight();
        int width = 1250;
        int height;
        if (ratio < 1.0f) {
            width = (int) (ratio * maxImageSize);
            height = 1250;
        } else {
            height = (int) (maxImageSize / ratio);
        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(original, width, height, true);
        return resizedBitmap;
    }
    /**
     * Uses the EXIF reader for camera files and the MediaStore orientation column otherwise; both
     * return degrees, and 0 when nothing is found.
     */
    private int getRotation(Context context, Uri imageUri, boolean isCamera) {
        int rotation;
        if (isCamera) {
            rotation = getRotationFromCamera(context, imageUri);
        } else {
            rotation = getRotationFromGallery(context, imageUri);
        }
        Log.d("CHECK_ROT ", "Image rotation: " + rotation);
        return rotation;
    }
    /**
     * Maps the EXIF orientation tag to clockwise degrees. Only the three plain rotations are
     * recognised; mirrored orientations and read errors give 0. The URI's path is opened as a
     * file, so this fits file URIs.
     */
    private int getRotationFromCamera(Context context, Uri imageFile) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }
    /**
     * Reads the ORIENTATION column of the first row returned for the URI; no row or a query error
     * gives 0.
     */
    private static int getRotationFromGallery(Context context, Uri imageUri) {
        int result = 0;
        String[] columns = {MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(imageUri, columns, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                if (columns[0] != null) {
                    int orientationColumnIndex = cursor.getColumnIndex(columns[0]);
                    result = cursor.getInt(orientationColumnIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns a new bitmap rotated by angle degrees with filtering on; width and height swap for
     * 90 and 270.
     */
    private static Bitmap rotate(@NonNull Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Writes the bitmap as a JPEG at quality 50 to the public Pictures folder as Image-N.jpeg,
     * with N from 0 to 9999, so a file with the same N is overwritten. Errors are logged, and the
     * File is still returned even if nothing was written.
     */
    private File BitmaptoFile(Bitmap bitmap) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpeg";
        File imageFile = new File(path, fileName);
        try {
            path.mkdirs();
            imageFile.createNewFile();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);

            byte[] bitampData = bos.toByteArray();

            //write the bytes in file

            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(bitampData);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }
    /**
     * Starts UCrop with free-style cropping and hidden bottom controls, writing into the cache
     * directory under the source's resolved path plus "1". The result returns through
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private Uri cropImage(Uri sourceUri) {
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), getRealPathFromURI(sourceUri) + "1"));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(80);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorBrightWhite));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBrightWhite));
        options.setCropFrameColor(getResources().getColor(R.color.colorBrightWhite));
        options.setCropGridColor(getResources().getColor(R.color.colorBrightWhite));
        options.setActiveControlsWidgetColor(ContextCompat.getColor(this, R.color.colorBrightWhite));
        options.setLogoColor(ContextCompat.getColor(this, R.color.colorBrightWhite));
        options.setRootViewBackgroundColor(ContextCompat.getColor(this, R.color.colorBrightWhite));
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);
        UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .start(this);
        return destinationUri;
    }
    /**
     * Queries the content resolver for the URI and returns the DATA column of its first row, or an
     * empty string when no cursor comes back.
     */
    public String getRealPathFromURI(Uri contentUri) {
        if(getContentResolver() != null) {
            Cursor cursor = null;
            cursor = getContentResolver().query(contentUri, null, null, null,
                    null);
            if (cursor != null) {
                cursor.moveToFirst();
                String path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                cursor.close();
                return path;
            }
        }
        return "";
    }

    /**
     * Compresses the cropped banner off the main thread and writes it into the hidden
     * profile-pictures folder. Back on the main thread, it starts the banner upload on success.
     * The activity is read once at construction and kept in personDetialActivity.
     */
    private static class ImageCompressorAsyntask extends AsyncTask<String, Void, String> {
        WeakReference<PersonDetailActivity> weakReference;
        PersonDetailActivity personDetialActivity;

        ImageCompressorAsyntask(PersonDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
            personDetialActivity = weakReference.get();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The upload starts only if the activity is still present and not finishing; a
            // "failed" result does nothing.
            if (personDetialActivity != null && !personDetialActivity.isFinishing()) {

                if (result.equals("success")) {

                    personDetialActivity.callAddress_IMG_Upload_Api();
                }
            }

        }
        @Override
        protected String doInBackground(String... params) {

            // Create the new file in the external storage
            String folderPath = Environment.getExternalStorageDirectory() + "/.Asha Profile Pictures";
            File folder = new File(folderPath);

            if (!folder.exists()) {
                folder.mkdirs(); // Creates the directory if it doesn't exist
            }
            OutputStream fOut = null;

            Bitmap bitmap = null;
            try {
                // params[0] is the crop output URI as a string.
                Bitmap compressedBitmap =
                        SiliCompressor.with(personDetialActivity).getCompressBitmap(params[0]);

                bitmap = compressedBitmap;

                // A millisecond timestamp gives each compressed file a distinct name.
                String fileName = "person_banner" + new Date().getTime() + ".jpg";

                // Create the file
                File imageFile = new File(folder, fileName);
                fOut = new FileOutputStream(imageFile);
                // Written at quality 100, so the size reduction comes from the compressor's output
                // rather than from this re-encode.
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                fOut.flush();
                fOut.close();

                // Both fields are set from the background thread and are read by the upload call
                // that onPostExecute makes on the main thread.
                personDetialActivity.editedBannerBitmap = bitmap;
                personDetialActivity.selectedImage = imageFile;


            } catch (IOException e) {
                // Handle IOException
                return "failed";
            }


            // Succeeds whenever selectedImage is set. A write error above returns "failed" first.
            if (personDetialActivity.selectedImage !=null)
                return "success";

            return "failed";

        }
    }

}
