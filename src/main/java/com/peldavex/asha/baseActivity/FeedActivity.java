package com.peldavex.asha.baseActivity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.PadsFragment;
import com.peldavex.asha.BaseFragment.SettingsFragment;
import com.peldavex.asha.BaseFragment.bussinesFragment;
import com.peldavex.asha.BaseFragment.notificationHome;
import com.peldavex.asha.BusinessSearch.BusinessDetailActivity;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.CreatePostActivity;
import com.peldavex.asha.addfeed.addPadpojos.CreatePostOpenerFragment;
import com.peldavex.asha.chat.BasicChatClient;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.course.CourseDetails;
import com.peldavex.asha.dealsFragments.DealsDetails;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.shops.ShopsDetails;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener, getAPIResponseFromCommonClass {

    /**
     * Request code for the create-post screen. 12 and 13 are used as literals below and must stay
     * different from it.
     */
    static int POST_ADD_REQUEST = 3;
    public static boolean isCreatePostOpenerClicked;
    private static FeedActivity instance;
    String Success = "";
    String storeType = "";
    String title = "";
    String placeId = "";
    String alertType;
    AppCompatTextView txt_notify_title, txt_notify_info;
    AppCompatImageView img_pad;
    View notification_view;
    SaveSharedPrefernce objSaveSharedPreferncesplash;
    Commonclass objCommon;
    BroadcastReceiver businessApprovedBCastRecvr;
    private boolean doubleBackToExitPressedOnce = false;
    private BasicChatClient basicChatClient;
    final FragmentManager mFragmentManager = getSupportFragmentManager();
    final Fragment padsTabFragment = new PadsFragment();
    final Fragment businessTabFragment = new bussinesFragment();
    final Fragment notificationsTabFragment = new notificationHome();
    final Fragment settingsTabFragment = new SettingsFragment();
    final Fragment createPostTabFragment = new CreatePostOpenerFragment();
    /**
     * Must always point at the fragment currently shown. Every tab switch hides it, shows the
     * target and then reassigns it.
     */
    Fragment active = padsTabFragment;
    List<Fragment> fragmentList;
    Menu objmenu;
    public BottomNavigationView navigation;
    String companyId, storeId;
    /**
     * Tab codes are 0 pads, 1 business, 3 notifications and 4 settings; 2 is never assigned.
     * Opening the create-post screen leaves this unchanged, so a cancelled post returns to the
     * previous tab.
     */
    int lastSelected = 0;
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime;
    BroadcastReceiver broadcastReceiver;
    private static final String TAG = "*DynamicLink*";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed);
        objSaveSharedPreferncesplash = new SaveSharedPrefernce(this);
        objCommon = new Commonclass(this, this);

        objCommon.statusbarForWhiteScreen();
        // Resets the stored screen value to null each time this activity is created.
        objSaveSharedPreferncesplash.saveAStringToSharedPrefernce("screen", null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        notifyReceiver(true);
        // The static instance and the chat client are set only for a logged-in user, so get() may
        // return null. getBasicClient creates the client on demand.
        if (objCommon.isLogin()) {
            instance = this;
            basicChatClient = new BasicChatClient(this.getApplicationContext());

            //Create the Asha folder in external storage
            File homeDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Asha");
            if (!homeDirectory.exists()) {
                homeDirectory.mkdirs();
            }
        }

        // Opening this screen clears every notification this app has posted.
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nManager != null) {
            nManager.cancelAll();
        }

        if (getIntent() != null) {
            // Success keeps its empty default when the extra is absent.
            if (getIntent().getExtras() != null)
                if (getIntent().getExtras().getString("Success") != null)
                    Success = getIntent().getExtras().getString("Success");
        }
        navigation = findViewById(R.id.navigation);
        // A null tint list shows the menu icons in their own drawable colours, which the unread
        // and plain notification icons rely on.
        navigation.setItemIconTintList(null);
        statusbarColor(getResources().getDrawable(R.drawable.bg_gradient));
        navigation.setOnNavigationItemSelectedListener(this);

        objmenu = navigation.getMenu();
        notification_view = findViewById(R.id.Id_notification_lyt);
        txt_notify_title = notification_view.findViewById(R.id.Id_list_item_notifi_txt_title);
        txt_notify_info = notification_view.findViewById(R.id.Id_list_item_notifi_txt_info);
        img_pad = notification_view.findViewById(R.id.Id_list_item_notifi_image);
        // The four tab fragments are added once and then switched with hide and show, so each
        // keeps its view and state. Only padsTabFragment is left visible, which matches the starting
        // value of active.
        mFragmentManager.beginTransaction().add(R.id.frame_fragment_feed, businessTabFragment, "2").hide(businessTabFragment).commit();
        mFragmentManager.beginTransaction().add(R.id.frame_fragment_feed, notificationsTabFragment, "4").hide(notificationsTabFragment).commit();
        mFragmentManager.beginTransaction().add(R.id.frame_fragment_feed, settingsTabFragment, "5").hide(settingsTabFragment).commit();
        mFragmentManager.beginTransaction().add(R.id.frame_fragment_feed, padsTabFragment, "1").commit();
        // This runs after the fragments are added and the navigation listener is set. A
        // chatMessage notification selects a tab, which calls onNavigationItemSelected and hides
        // and shows those fragments.
        checkFromNotification();

        // Refresh the user detail from the server when a business is approved
        businessApprovedBCastRecvr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HashMap<String, Object> param = new HashMap<String, Object>();
                objCommon.connectAPI("app/user/detail", param, "POST", "normal", false, false, "getDetail");
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(businessApprovedBCastRecvr,
                new IntentFilter("Business_Approved"));

        registerReceiverUserDetailsBroadCast();
    }

    public static FeedActivity get() {
        return instance;
    }

    public BasicChatClient getBasicClient() {
        if (basicChatClient != null) {
            return basicChatClient;
        } else {
            basicChatClient = new BasicChatClient(this.getApplicationContext());
            return basicChatClient;
        }
    }

    //Check for unread notifications
    private void checkIfunreadNotifications() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        if (objCommon != null)
            objCommon.connectAPI("app/alert/count", param, "POST", "normal", false, false, "d");
    }


    //Check whether the activity was opened from a notification
    private void checkFromNotification() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Intent myintent = getIntent();
                if (myintent.getExtras().getString("Success") != null)
                    if (myintent.getExtras().getString("Success").equals("fromNotification")) {
                        alertType = myintent.getExtras().getString("alertType");
                        //companyId, from which company has to display the detail
                        companyId = myintent.getExtras().getString("padId");
                        storeType = myintent.getExtras().getString("FromStore");
                        //Open the page for the notification type
                        System.out.println("(*(*(77 inFeed" + alertType + " " + companyId);

                        // An alertType not listed here opens nothing.
                        switch (alertType) {
                            case "pad":
                                Log.d("Head_NOTIFICATION_TEST", "2" + companyId);
                                callPadDetailsPage(companyId, "");
                                break;
                            case "store":
                                callStorePageDetails(companyId);
                                break;
                            case "golfcourse":
                                callCoursePageDetails(companyId);
                                break;
                            case "follow":
                                Intent intent = new Intent(this, PersonDetailActivity.class);
                                intent.putExtra("userId", companyId);
                                startActivityForResult(intent, 12);
                                break;
                            case "chatMessage":
                                navigation.setSelectedItemId(R.id.navigation_notify);
                                break;
                        }
                    }
                // Selects the business tab, then loads a new PadsFragment carrying isfrom=more.
                if (getIntent().getExtras().getString("isfrom") != null) {
                    navigation.setSelectedItemId(R.id.navigation_feed);
                    PadsFragment padsFragment = new PadsFragment();
                    Bundle args = new Bundle();
                    args.putString("isfrom", "more");
                    padsFragment.setArguments(args);
                    loadFragment(padsFragment);
                }
            }
        }
    }

    /**
     * fromtag is passed through as the API tag and comes back as TAG_API in
     * interfaceAPIPassResponse. Notification opens pass an empty tag.
     */
    private void callPadDetailsPage(String padId, String fromtag) {
        if (padId != null) {
            //Request the pad details
            Map<String, Object> params = new HashMap<>();
            params.put("pad_id", padId);
            if (objCommon == null) {
                objCommon = new Commonclass(this, this);
            }
            objCommon.connectAPI("app/pad/detail", params, "POST", "normal", false, false, fromtag);
        }
    }

    private void callStorePageDetails(String storeId) {
        // Own stores are fetched first and opened from the response. Any other value opens
        // ShopsDetails directly, with the id as placeId.
        if (storeType.equals("own")) {
            if (storeId != null) {
                //Request the store details
                Map<String, Object> params = new HashMap<>();
                params.put("companyId", storeId);
                params.put("companyType", "own");
                if (objCommon == null) {
                    objCommon = new Commonclass(this, this);
                }
                // Responses are routed by methodType, so the shared coursedetails tag does not mix
                // up store and course replies.
                objCommon.connectAPI("app/store/detail", params, "POST", "normal", false, false, "coursedetails");
            }
        } else {
            Intent intent = new Intent(this, ShopsDetails.class);
            intent.putExtra("from_tag", "FeedActivity");
            intent.putExtra("placeId", storeId);
            startActivityForResult(intent, 12);
        }
    }

    private void callCoursePageDetails(String courseId) {
        if (courseId != null) {
            //CourseDetails
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            if (objCommon == null) {
                objCommon = new Commonclass(this, this);
            }
            objCommon.connectAPI("app/course/detail", params, "POST", "normal", false, false, "coursedetails");
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_course:
                /* SOFT_INPUT_ADJUST_RESIZE:
                 * when the on-screen keyboard is visible, the main window is resized to make room for it.
                 */
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                lastSelected = 0;
                checkIfunreadNotifications();
                mFragmentManager.beginTransaction().hide(active).show(padsTabFragment).commit();
                active = padsTabFragment;
                statusbarColor(getResources().getDrawable(R.drawable.bg_gradient));
                return true;

            case R.id.navigation_feed:
                /* SOFT_INPUT_ADJUST_NOTHING:
                 * the window is not resized to make room for the on-screen keyboard.
                 */
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

                lastSelected = 1;
                checkIfunreadNotifications();
                mFragmentManager.beginTransaction().hide(active).show(businessTabFragment).commit();
                active = businessTabFragment;
                statusbarColor(getResources().getDrawable(R.drawable.bg_gradient));
                return true;

            case R.id.navigation_notify:
                lastSelected = 3;
                // This is the only place the plain icon is restored after an unread count has set
                // the badge icon.
                objmenu.findItem(R.id.navigation_notify).setIcon(getResources().getDrawable(R.drawable.notification_navigation));
                mFragmentManager.beginTransaction().hide(active).show(notificationsTabFragment).commit();
                active = notificationsTabFragment;
                statusbarColor(getResources().getDrawable(R.drawable.bg_white));
                return true;

            case R.id.navigation_settings:
                lastSelected = 4;
                // Settings taps are throttled. Taps at 5000 and 5800 ms give 800, which is not
                // above 1000, so the second tap is dropped. The time is stored before the check,
                // so a run of fast taps keeps being dropped, and lastSelected is already 4 for a
                // dropped tap.
                long currentClickTime = SystemClock.uptimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                mLastClickTime = currentClickTime;
                // Ignore repeated taps within the click interval
                if (elapsedTime <= MIN_CLICK_INTERVAL)
                    return false;
                checkIfunreadNotifications();
                mFragmentManager.beginTransaction().hide(active).show(settingsTabFragment).commit();
                active = settingsTabFragment;
                statusbarColor(getResources().getDrawable(R.drawable.bg_gradient));
                return true;

            // Create post opens an activity instead of a tab, so active and lastSelected stay as
            // they were.
            case R.id.navigation_others:
                checkIfunreadNotifications();
                Intent addpostIntent = new Intent(getApplicationContext(), CreatePostActivity.class);
                startActivityForResult(addpostIntent, POST_ADD_REQUEST);
                statusbarColor(getResources().getDrawable(R.drawable.bg_gradient));
                return true;
        }
        return false;
    }

    private void loadFragment(Fragment fragment) {
        // load fragment
        if (fragment != null) {
            checkIfunreadNotifications();
            // replace removes every fragment currently added to this container before adding the
            // given one.
            mFragmentManager.beginTransaction().replace(R.id.frame_fragment_feed, fragment).commit();
        }
    }

    private void registerReceiverUserDetailsBroadCast() {

        BroadcastReceiver userDetailReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("*userDetailUpdate*", "onReceive: ");
                HashMap<String, Object> param = new HashMap<String, Object>();
                objCommon.connectAPI("app/user/detail", param, "POST", "normal", false, false, "getDetail");
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(userDetailReceiver, new IntentFilter("USER_DETAILS_UPDATE_NOTIFY"));

    }

    /**
     * Request code 3 is the create-post screen and goes to the pads tab. Code 12 is a detail
     * screen and goes to notifications. Code 13 is a deep-linked post and goes to the business
     * tab. setSelectedItemId runs onNavigationItemSelected, so the usual switch and unread check
     * follow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("NOTIFICAITON_BACK", "go_to notifiylist 1");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == POST_ADD_REQUEST) {
                navigation.setSelectedItemId(R.id.navigation_course);

            } else if (requestCode == 12) {
                Log.d("NOTIFICAITON_BACK", "go_to notifiylist 2");
                navigation.setSelectedItemId(R.id.navigation_notify);
            } else if (requestCode == 13) {
                navigation.setSelectedItemId(R.id.navigation_feed);
            }
        }
        //Otherwise reselect the last selected tab
        else {
            if (lastSelected == 0) {
                navigation.setSelectedItemId(R.id.navigation_course);
            } else if (lastSelected == 1) {
                navigation.setSelectedItemId(R.id.navigation_feed);
            } else if (lastSelected == 3) {
                navigation.setSelectedItemId(R.id.navigation_notify);
            } else if (lastSelected == 4) {
                navigation.setSelectedItemId(R.id.navigation_settings);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms exits. The delayed task clears the flag, so a later
        // press shows the message again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            commonSnackBar("Press BACK again to Exit", findViewById(R.id.main));
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }


    /**
     * The drawable becomes the window background behind a transparent status bar. On API 23 and
     * up, the light status bar flag asks for dark status bar icons; setSystemUiVisibility replaces
     * any other visibility flags with this one.
     */
    public void statusbarColor(Drawable color) {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (color != null) {
                getWindow().setBackgroundDrawable(color);
            }
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void onBackStackChanged() {
    }

    public void commonSnackBar(String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread badge every time the activity returns to the foreground.
        checkIfunreadNotifications();
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject result, Boolean responseStatus, String methodType, Boolean isGet, Boolean isPost, String TAG_API) {
        if (methodType.equals("app/alert/count")) {
            try {
                // The unread icon is set when data.view is above zero, except while the
                // notifications tab is showing. A zero count does not reset it; only selecting
                // that tab does.
                if (result != null && result.has("data") && result.getJSONObject("data").has("view") && Integer.parseInt(result.getJSONObject("data").getString("view")) > 0) {
                    if (objmenu != null) {
                        if (lastSelected != 3)
                            objmenu.findItem(R.id.navigation_notify).setIcon(getResources().getDrawable(R.drawable.unreadnotifi));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (methodType.equals("app/user/detail")) {
            // The whole response is stored as a JSON string under user_detail, and only when the
            // call succeeded.
            if (responseStatus) {
                if (result != null)
                    if (objCommon != null) {
                        if (objCommon.objSharedPref != null) {
                            Log.d("*userDetailUpdate*", "inside feed activity response:  " + result.toString());
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("user_detail", result.toString());
                        }
                    }
            }
        } else if (methodType.equals("app/pad/detail")) {
            if (responseStatus)
                try {
                    if (result.has("data")) {
                        JSONObject objeject_data = result.getJSONObject("data");
                        if (objCommon.isLoading())
                            objCommon.hideLoading();
                        // Pads of type post open SocialDetails; every other type opens
                        // DealsDetails.
                        if (objeject_data.getString("pad_type") != null && objeject_data.getString("pad_type").equals("post")) {
                            Log.d("Head_NOTIFICATION_TEST", "3");
                            Intent intent = new Intent(this, SocialDetails.class);
                            intent.putExtra("padlist", objeject_data.toString());
                            // A deepLinking tag uses request code 13, so the result selects the
                            // business tab; any other tag uses 12.
                            if (TAG_API != null && TAG_API.equals("deepLinking")) {
                                intent.putExtra("fromTag", "deepLinking");
                                intent.putExtra("padlist_id", objeject_data.getString("id"));
                                startActivityForResult(intent, 13);
                            } else {
                                intent.putExtra("fromTag", "FeedActivity");
                                intent.putExtra("padlist_id", objeject_data.getString("id"));
                                Log.d("Head_NOTIFICATION_TEST", "4 " + objeject_data.getString("id"));
                                startActivityForResult(intent, 12);
                            }

                        } else {
                            Intent intent = new Intent(this, DealsDetails.class);
                            intent.putExtra("padlist", objeject_data.toString());
                            intent.putExtra("from_tag", "FeedActivity");
                            startActivityForResult(intent, 12);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } else if (methodType.equals("app/store/detail")) {
            if (responseStatus)
                try {
                    JSONObject object_data = result.getJSONObject("data");

                    if (objCommon.isLoading())
                        objCommon.hideLoading();

                    Intent intent = new Intent(this, BusinessDetailActivity.class);
                    intent.putExtra("business_Id", object_data.getString("id"));
                    intent.putExtra("storeType", "featured");
                    intent.putExtra("isMyBusiness", true);
                    intent.putExtra("shoplist", object_data.toString());
                    startActivityForResult(intent, 12);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
        } else if (methodType.equals("app/course/detail")) {
            if (responseStatus)
                try {
                    Intent intent = new Intent(this, CourseDetails.class);
                    intent.putExtra("courseList", result.getJSONObject("data").toString());
                    startActivityForResult(intent, 12);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
        }
    }

    @Override
    public void interfaceToPassError(String error_message, String method) {

    }

    /**
     * true registers the my_Notification receiver and false unregisters the same field. onCreate
     * and onDestroy call it as that pair.
     */
    private void notifyReceiver(Boolean b) {
        if (b) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (fragmentList != null)
                        fragmentList.set(2, createPostTabFragment);
                }
            };
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, new IntentFilter("my_Notification"));
        } else LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notifyReceiver(false);
    }
}
