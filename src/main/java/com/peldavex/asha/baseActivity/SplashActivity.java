/*
 * Launch screen that decides where the app goes next: a Firebase dynamic link opens a pad's detail
 * screen, a tapped push notification has its extras kept in fields and forwarded, and otherwise
 * the user moves on to FeedActivity or MainActivity. onCreate does all its routing inside the
 * dynamic-link listeners, so nothing moves on until that lookup completes. Server calls go through
 * Commonclass.connectAPI and return to interfaceAPIPassResponse, which dispatches on the API name
 * and continues the chain: device registration, then push-token upload, then callBaseActivity.
 * callBaseActivity waits one second, refreshes the Firebase ID token for logged-in users and hands
 * the kept notification fields to FeedActivity.
 */
package com.peldavex.asha.baseActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BusinessSearch.BusinessDetailActivity;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.dealsFragments.DealsDetails;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.login.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements getAPIResponseFromCommonClass {
    SaveSharedPrefernce objSharedPref;
    /**
     * Becomes "fromNotification" when the launch came from a notification and is forwarded
     * unchanged to FeedActivity as the "Success" extra; otherwise it stays empty.
     */
    String Success = "";

    Commonclass objCommon;
    /**
     * Notification kind read from the "alertType" extra; callBaseActivity adds the chat extras
     * only when it equals "chatMessage".
     */
    String alertType = "";
    /**
     * Holds whichever id the notification kind supplies (padId, followerId, channelId, placeId or
     * storeId) and is always sent on as the "padId" extra.
     */
    String companyId = "";
    String storeId = "";
    /**
     * Set to "google" when a notification carries a non-empty placeId and to "own" when it falls
     * back to storeId; "own" skips the feed route in onCreate because the store-detail reply opens
     * the next screen instead.
     */
    String strStoreType = "";
    /**
     * businessID, image and businessName come from different extras depending on channelType, and
     * callBaseActivity forwards them only for chatMessage alerts.
     */
    String businessID = "";
    String type = "";
    String image = "";
    String businessName = "";
    /**
     * Set to true by both the success and the failure listener of the dynamic-link lookup; in this
     * class it is read only for a log line.
     */
    public boolean IsDeeplink = false;
    /**
     * Counts pad-detail replies; it is incremented only inside a log call.
     */
    int   apiHitCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (getSupportActionBar() != null) getSupportActionBar().hide();
        objCommon = new Commonclass(this, SplashActivity.this);
        objSharedPref = new SaveSharedPrefernce(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);



        // All routing runs inside the dynamic-link listeners, so when the launching intent has no
        // action, onCreate starts no navigation at all.
        if(getIntent().getAction() != null ){
            Log.d("*deeplinkTest*", "onCreate:2 " );
        // A launch without a dynamic link reaches the success listener with null data, which sends
        // notification taps and normal launches into the else branch below.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(SplashActivity.this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                        IsDeeplink = true;
                        Log.d("*deeplinkTest*", "onCreate:3 " );
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            Log.d("*deeplinkTest*", "onCreate:4 " );
                            deepLink = pendingDynamicLinkData.getLink();
                           // The last path segment is taken as the pad id; for example a link
                           // ending in /abc123 posts pad_id "abc123" to app/pad/detail.
                           String lastSegment = deepLink.getLastPathSegment();

                            if (lastSegment != null){
                                Log.d("*deeplinkTest*", "onCreate:5 " );
                                callPadDetailsPage(lastSegment,"deepLinking"); // function to hit api to open pad details
                                IsDeeplink = true;
                            }

                        } else {
                            Log.d("*deeplinkTest*", "onCreate:4 " );

                            if (getIntent().hasExtra("Success")) {
                                Success = "fromNotification";

                            }

                            // Any intent with a "title" extra is treated as a notification tap: it
                            // is marked read on the server first, then its alertType decides which
                            // ids are kept.
                            if (getIntent().hasExtra("title")) {


                                    Map<String, Object> params = new HashMap<>();
                                    params.put("nty_id", getIntent().getExtras().getString("notifyId"));
                                    params.put("update_type", "read");

                                    // This reply comes back under apiName app/alert/read/update,
                                    // which interfaceAPIPassResponse handles only by hiding the
                                    // loading indicator.
                                    objCommon.connectAPI("app/alert/read/update", params, "POST", "normal", false, false, "readunread");
                                
                                // A "title" extra needs an "alertType" extra as well, since the
                                // value is compared with equals without a null check.
                                if (getIntent().getExtras().getString("alertType").equals("pad")) {
                                    alertType = getIntent().getExtras().getString("alertType");
                                    companyId = getIntent().getExtras().getString("padId");
                                    Log.d("Head_NOTIFICATION_TEST", "1 "+companyId);
                                    Success = "fromNotification";
                                }else if (getIntent().getExtras().getString("alertType").equals("follow")) {
                                    alertType = getIntent().getExtras().getString("alertType");
                                    companyId = getIntent().getExtras().getString("followerId");

                                    Success = "fromNotification";
                                }else if (getIntent().getExtras().getString("alertType").equals("chatMessage")) {
                                    alertType = getIntent().getExtras().getString("alertType");
                                    companyId = getIntent().getExtras().getString("channelId"); // id of channel

                                    // Business channels take the chat user's id, image and name;
                                    // any other channelType uses the company extras instead.
                                    if (getIntent().getExtras().getString("channelType").equals("business")){
                                        businessID = getIntent().getExtras().getString("chatUserId");
                                        image = getIntent().getExtras().getString("chatUserImage");
                                        businessName = getIntent().getExtras().getString("userName");
                                    }else {
                                        businessID = getIntent().getExtras().getString("companyId");
                                        image = getIntent().getExtras().getString("mainImage");
                                        businessName = getIntent().getExtras().getString("companyName");
                                    }

                                    type = getIntent().getExtras().getString("channelType");
                                    Success = "fromNotification";
                                }else {

                                    alertType = getIntent().getExtras().getString("alertType");
                                    // For store notifications a non-empty placeId marks a Google
                                    // place, otherwise storeId names an own store whose details
                                    // are fetched right away.
                                    if (!getIntent().getExtras().getString("placeId").equals("")){
                                        companyId = getIntent().getExtras().getString("placeId");
                                        strStoreType = "google";
                                    }else {
                                        companyId = getIntent().getExtras().getString("storeId");
                                        strStoreType = "own";
                                        Log.d("+=PushAct_Start+", "onCreate: splash 1" );

                                        Map<String, Object> objectMap = new HashMap<>();
                                        objectMap.put("companyId", companyId);
                                        objectMap.put("companyType", "own");
                                        // The app/store/detail reply opens BusinessDetailActivity
                                        // and finishes this screen, taking the place of the feed
                                        // route.
                                        objCommon.connectAPI("app/store/detail", objectMap, "POST", "normal", false, false, "coursedetails");
                                    }
                                    Success = "fromNotification";
                                }


                            }

                            // Skipped for own-store notifications so the feed navigation does not
                            // race the store-detail screen.
                            if(!strStoreType.equals("own")){
                                Log.d("*deeplinkTest*", "onCreate:11 " );
                                Log.d("+=PushAct_Start+", "onCreate: splash 2" );
                                if (objCommon != null) {
                                    objCommon.statusbarForWhiteScreen();

                                    if (objCommon.checkNetworkConnection()) {
                                        Log.d("*deeplinkTest*", "onCreate:22 " );
                                        // The BaseUrl resource becomes the saved app URL before
                                        // registration or the token upload; see callFeedActivity.
                                        callFeedActivity(getResources().getString(R.string.BaseUrl));

                                    } else {
                                        Log.d("*deeplinkTest*", "onCreate:33 " );
                                        Toast.makeText(getApplicationContext(), "Poor network connection", Toast.LENGTH_LONG).show();
                                        // Offline launches still move on after the delay, but skip
                                        // device registration and the token upload.
                                        callBaseActivity();
                                    }
                                }
                            }



                        }


                    }

                }).addOnFailureListener(SplashActivity.this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failure sets the flag and moves on to the usual next screen.
                IsDeeplink = true;
                callBaseActivity();

            }
        });
        }

    }

    /**
     * Posts the pad id to app/pad/detail with the given tag; the tag returns in
     * interfaceAPIPassResponse and decides whether the splash finishes after opening the detail
     * screen.
     */
    private void callPadDetailsPage(String lastSegment,String tag) {
        Log.d("*deeplinkTest*", "onCreate:5" );

        if (lastSegment != null) {
            Log.d("*deeplinkTest*", "onCreate:6" );
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("pad_id", lastSegment);
            // objCommon is recreated if missing so the request can still be sent.
            if (objCommon == null) {
                objCommon = new Commonclass(this, SplashActivity.this);
            }

            objCommon.connectAPI("app/pad/detail", objectMap, "POST", "normal", false, false, tag);
        }
    }


    /**
     * After a 1000 ms delay on a background thread, a logged-in user goes to FeedActivity with the
     * notification extras (one logged in by e-mail has no Firebase user, so no token to refresh).
     * Everyone else goes to MainActivity.
     */
    private void callBaseActivity() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {




                    // This check sits in finally, so navigation still happens if the sleep is
                    // interrupted.
                    if (objCommon.isLogin()){
                        // With no Firebase user an already-failed task is used, so both cases
                        // reach the listener below; getIdToken(true) forces a fresh token from the
                        // server.
                        FirebaseUser mUser = FirebaseAuth.getInstance().getCurrentUser();

                            (mUser != null ? mUser.getIdToken(true) : Tasks.<GetTokenResult>forException(new IllegalStateException("no Firebase user"))).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                @Override
                                public void onComplete(@NonNull Task<GetTokenResult> task) {
                                    // Both branches start the same FeedActivity intent; success
                                    // only adds saving the refreshed token under "firebaseToken".
                                    if (task.isSuccessful()) {
                                        String idToken = task.getResult().getToken();
                                        objSharedPref.saveAStringToSharedPrefernce("firebaseToken", idToken);

                                        Intent intent = new Intent(SplashActivity.this, FeedActivity.class);
                                        intent.putExtra("Success", Success);
                                        intent.putExtra("alertType", alertType);
                                        // Chat extras are added only for chatMessage alerts; for
                                        // other kinds they are absent from the intent rather than
                                        // empty.
                                        if (alertType.equals("chatMessage")){
                                            intent.putExtra("businessID", businessID);
                                            intent.putExtra("image", image);
                                            intent.putExtra("businessName", businessName);
                                            intent.putExtra("type", type);
                                        }
                                        intent.putExtra("padId", companyId);
                                        intent.putExtra("FromStore", strStoreType);
                                        startActivity(intent);
                                        finish();

                                    } else {
                                        Intent intent = new Intent(SplashActivity.this, FeedActivity.class);
                                        intent.putExtra("Success", Success);
                                        intent.putExtra("alertType", alertType);
                                        if (alertType.equals("chatMessage")){
                                            intent.putExtra("businessID", businessID);
                                            intent.putExtra("image", image);
                                            intent.putExtra("businessName", businessName);
                                            intent.putExtra("type", type);
                                        }
                                        intent.putExtra("padId", companyId);
                                        intent.putExtra("FromStore", strStoreType);
                                        startActivity(intent);
                                        finish();


                                    }
                                }
                            });
                    }else {
                        System.out.println("DeepLink_Check :"+ IsDeeplink);
                        // Users who are not logged in get MainActivity, started as a new task from
                        // this background thread, and the splash finishes.
                        Intent iObj = new Intent(SplashActivity.this, MainActivity.class);
                        iObj.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(iObj);
                        finish();

                    }




                }

            }
        };
        // The one-second wait runs on this thread rather than the main thread, so the UI thread
        // stays free during the delay.
        thread.start();
    }

    /**
     * Single callback for every connectAPI call made here: it dispatches on apiName, does nothing
     * more for replies with apiSuccess false, and hides the loading indicator at the end.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObjectResponse, Boolean apiSuccess, String
            apiName, Boolean loadmore, Boolean canLoadmore, String tag) {

        if (apiName.equals("app/device/register")) {
            if (apiSuccess) {

                // A successful registration triggers the token upload and records "regrister" as
                // "done" so deviceRegristration skips the call on later launches, then moves on.
                getFirebaseToken();
                objSharedPref.saveAStringToSharedPrefernce("regrister", "done");

                callBaseActivity();
            }
        } else if (apiName.equals("GetAPI")) {
            if (apiSuccess) {
                try {
                    JSONObject jsonObjectData = jsonObjectResponse.getJSONObject("data");

                    callFeedActivity(jsonObjectData.getString("apiURL"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (apiName.equals("app/store/detail")) {
            Log.d("+=PushAct_Start+", "onCreate: splash 3" );
            if (apiSuccess) {
                try {
                    JSONObject jsonObjectData;
                    jsonObjectData = jsonObjectResponse.getJSONObject("data");
                    Log.d("+=PushAct_Start+=", "interfaceAPIPassResponse:  4"+jsonObjectResponse.toString());

                    if (objCommon.isLoading()) {
                        objCommon.hideLoading();

                    }

                    // Opens the store screen with the full store JSON as "shoplist" and finishes
                    // the splash.
                    Intent i = new Intent(SplashActivity.this, BusinessDetailActivity.class);
                    i.putExtra("business_Id", jsonObjectData.getString("id"));
                    i.putExtra("storeType", "featured");
                    i.putExtra("isMyBusiness", true);
                    i.putExtra("isfrom", "pushNotification");
                    i.putExtra("shoplist", jsonObjectData.toString());
                    startActivity(i);
                    finish();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if (apiName.equals("app/pad/detail")) {

            if (apiSuccess) {
                Log.d("*ApiHitTest*", "interfaceAPIPassResponse:2 "+apiHitCount++ );
                try {

                    if (jsonObjectResponse.has("data")) {

                        JSONObject object = jsonObjectResponse.getJSONObject("data");

                        if (objCommon.isLoading()) {
                            objCommon.hideLoading();
                        }

                        // getString throws JSONException when pad_type is missing; the catch below
                        // only logs it, so no detail screen opens.
                        if (object.getString("pad_type") != null && object.getString("pad_type").equals("post")) {
                            Log.d("*deeplinkTest*", "onCreate:7 " );

                            Intent intent = new Intent(SplashActivity.this, SocialDetails.class);
                            intent.putExtra("padlist", object.toString());
                            // For deep links the detail screen replaces the whole task (NEW_TASK
                            // with CLEAR_TASK) and the splash finishes; setFlags clears earlier
                            // flags, so the final set is NO_ANIMATION plus those two.
                            if (tag != null && tag.equals("deepLinking")){
                                Log.d("*deeplinkTest*", "onCreate:8 " );
                                intent.putExtra("fromTag","deepLinking");
                                intent.putExtra("padlist_id", object.getString("id"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivityForResult(intent, 13);
                                finish();
                            }else {
                                Log.d("*deeplinkTest*", "onCreate:9 " );
                                intent.putExtra("fromTag","FeedActivity");
                                intent.putExtra("padlist_id", object.getString("id"));
                                Log.d("Head_NOTIFICATION_TEST", "4 "+object.getString("id"));
                                startActivityForResult(intent, 12);
                            }

                        } else {
                            Log.d("*deeplinkTest*", "onCreate:10 " );
                            // Any pad_type other than "post" opens DealsDetails, and only the
                            // deep-link tag finishes the splash afterwards.
                            Intent intent = new Intent(SplashActivity.this, DealsDetails.class);
                            intent.putExtra("padlist", object.toString());
                            intent.putExtra("from_tag", "FeedActivity");
                            startActivityForResult(intent, 12);
                            if (tag != null && tag.equals("deepLinking")) {
                                finish();
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after every reply, whatever its apiName or outcome.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    /**
     * Saves the given base URL as "appURL", then registers the device if the firstTime flag is not
     * set, or else uploads the push token and moves straight on.
     */
    private void callFeedActivity(String URL) {
        objSharedPref.saveAStringToSharedPrefernce("appURL", URL);
        if (!objSharedPref.getBooleanValue("firstTime")) {
            objSharedPref.saveAStringToSharedPrefernce("screen","before_one");
            deviceRegristration();
        } else {
            Log.d("*AppNot_Oppen*", "callFeedActivity: 1" );
            // The token upload runs alongside the one-second wait in callBaseActivity; navigation
            // does not wait for it.
            getFirebaseToken();
            Log.d("*AppNot_Oppen*", "callFeedActivity: 2" );

            callBaseActivity();
            Log.d("*AppNot_Oppen*", "callFeedActivity: ");

        }
    }

    /**
     * Fetches the FCM token, stores it as "fcmToken" and posts it to app/update/push/token; the
     * listener is bound to this activity and is removed when the activity stops, so a token that
     * arrives after that is not saved.
     */
    private void getFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(SplashActivity.this, instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            Log.e("newToken", "received");
            objSharedPref.saveAStringToSharedPrefernce("fcmToken", newToken);
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("push_token", newToken);
            objCommon.connectAPI("app/update/push/token", objectMap, "POST", "normal", false, false, "pads");
        });
    }

    /**
     * Returns the installed versionName, or null if the package lookup fails.
     */
    private String getVersion() {
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the Wi-Fi MAC address reported by WifiInfo, or null when the manager, the connection
     * info or the address is unavailable.
     */
    private String getMacAddress() {

        WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMan != null) {
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            if (wifiInf != null) {
                if (wifiInf.getMacAddress() != null) {
                    return wifiInf.getMacAddress();
                }
            }
        }
        return null;
    }

    /**
     * Returns the default time zone's ID, for example "Europe/London".
     */
    private String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            return String.valueOf(TimeZone.getDefault().getID());
        }
        return null;
    }

    /**
     * Country code of the configuration's primary locale, for example "US" for en_US.
     */
    private String getIsoCountryCodelocale() {
        return getResources().getConfiguration().locale.getCountry();
    }

    private String getDeviceName() {
       return Build.MODEL;
    }


    /**
     * Registers the device once: a stored "regrister" of "done" skips straight to navigation;
     * otherwise the ANDROID_ID is saved as "device_id" and sent with platform, version, model and
     * country, and the app/device/register reply continues the flow.
     */
    private void deviceRegristration() {
        if ((objSharedPref.getSavedSharedPrefenceString("regrister") != null) && (objSharedPref.getSavedSharedPrefenceString("regrister").equals("done"))) {
            callBaseActivity();

        } else {
            Map<String, Object> objectMap = new HashMap<>();
            objSharedPref.saveAStringToSharedPrefernce("device_id", Settings.Secure.getString(SplashActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
            objectMap.put("identifier", Settings.Secure.getString(SplashActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
            objectMap.put("platform", "android");
            // A null version makes requireNonNull throw NullPointerException here, before any
            // request is sent.
            objectMap.put("appVersion", Objects.requireNonNull(getVersion()));
            objectMap.put("deviceName", getDeviceName());
            objectMap.put("countryCode", SplashActivity.this.getIsoCountryCodelocale());
            objCommon.connectAPI("app/device/register", objectMap, "POST", "normal", false, false, "device_reg");

        }
    }


    /**
     * Failures from any API only hide the loading indicator; nothing here starts a next screen.
     */
    @Override
    public void interfaceToPassError(String strErrorMessage, String strAPIName) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }
}
