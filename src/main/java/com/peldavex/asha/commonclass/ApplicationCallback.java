/*
 * Tracks whether the app is in the foreground by watching activity resumes and pauses, and does
 * housekeeping when it returns from the background. One instance is created by init and registered
 * for lifecycle callbacks, and get returns it. A pause schedules a delayed check that marks the
 * app backgrounded unless a resume cancels it first. On a resume after the background, with the
 * "firstTime" preference set and a network present, it clears notifications and the launcher badge
 * and creates the shared Commonclass and SaveSharedPrefernce; when logged in, it requests user
 * details, and interfaceAPIPassResponse stores the reply in preferences.
 */
package com.peldavex.asha.commonclass;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This provides application-wide information for the application going to the
 * foreground or to the background.
 *
 */
public class ApplicationCallback implements Application.ActivityLifecycleCallbacks, getAPIResponseFromCommonClass {
    private static final String TAG = ApplicationCallback.class.getName();

    /**
     * Milliseconds the app must stay paused with no resume before it counts as backgrounded.
     */
    private static final long CHECK_DELAY = 500;
    private static ApplicationCallback instance;
    /**
     * Starts out not in the foreground, so the first resume counts as coming back from the
     * background.
     */
    private boolean foreground = false, paused = true;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * instance.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last scheduled background check so a later resume or pause can cancel it.
     */
    private Runnable check;
    /**
     * Both stay null until callBadgeClearApi runs; until then connectAPI sends nothing,
     * connectRetroFit throws and the login check is skipped.
     */
    private SaveSharedPrefernce objPref;
    private Commonclass commonclass;

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void interfaceToPassError(String response, String api) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
    /**
     * Builds a fresh OkHttp client with header logging and 90-second timeouts on every call, and a
     * Retrofit service on the base URL saved under "appURL".
     */
    private Api connectRetroFit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).
                readTimeout(90, TimeUnit.SECONDS).
                connectTimeout(90, TimeUnit.SECONDS).writeTimeout(90, TimeUnit.SECONDS).build();
        Retrofit retrofit = null;
        if(objPref!=null && objPref.getSavedSharedPrefenceString("appURL")!=null) {
            retrofit = new Retrofit.Builder().
                    baseUrl(objPref.getSavedSharedPrefenceString("appURL")).
                    client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
        }
        // If objPref is null or no "appURL" was saved, retrofit stays null and this throws
        // NullPointerException; Retrofit also rejects a base URL that does not end in "/".
        return Objects.requireNonNull(retrofit).create(Api.class);
    }
    /**
     * Builds a request only when method is "POST" and Type is "normal"; any other combination
     * creates no call and sends nothing.
     */
    public void connectAPI(String apiPath, Map<String, Object> jsonObject, String method, String Type, Activity ctx){
        if(method!=null && apiPath!=null) {
            String token = null;
            if(method.equals("POST")) {
                Call<ResponseBody> response = null;
                if(Type.equals("normal")){
                    // The caller's map gets the "deviceId" entry added in place, and a null map is
                    // replaced by an empty one so there is still a body to sign.
                    if(jsonObject==null) jsonObject = new HashMap<>();
                    if(objPref!=null)
                        jsonObject.put("deviceId",objPref.getSavedSharedPrefenceString("device_id"));
                    String secretKey = ctx.getResources().getString(R.string.SecretKey);
                    String appKey = ctx.getResources().getString(R.string.APPKEY);
                    if(commonclass!=null)
                        token = commonclass.generateHashWithHmac256(jsonObject.toString(),secretKey);
                    String urlArray[] = apiPath.split("/");
                    // Only three-segment paths are sent: "app/user/detail" splits into app, user,
                    // detail and matches, while "app/detail" gives two parts and leaves response
                    // null.
                    if(urlArray.length==3) {
                        if (objPref != null) {
                            // Without a saved Firebase token the request uses
                            // connectAPIWithHeaderPath3; with one it uses
                            // connectAPIWith2HeaderPath3, which also receives that token.
                            if (objPref.getSavedSharedPrefenceString("firebaseToken") == null)
                                response = connectRetroFit().
                                        connectAPIWithHeaderPath3
                                                (appKey, token, urlArray[0], urlArray[1], urlArray[2], jsonObject);
                            else {
                                String firebase_token = objPref.getSavedSharedPrefenceString("firebaseToken");
                                response = connectRetroFit().
                                        connectAPIWith2HeaderPath3
                                                (appKey, token, firebase_token, urlArray[0], urlArray[1], urlArray[2], jsonObject);
                            }
                        }
                    }
                }
                // The call is enqueued, so the callback runs later and asynchronously; a failure
                // is only logged.
                if(response!=null)
                    response.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> data) {
                            if(data.isSuccessful()){
                                ResponseBody info = data.body();
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d("Error","Error"+t.toString());
                        }
                    });
            }
        }

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject res, Boolean status, String apiPath, Boolean isSync, Boolean newConnection, String message) {
        // Only a successful "app/user/detail" reply with a non-null body is kept, stored as JSON
        // text under "user_detail".
        if(apiPath.equals("app/user/detail") && status) {
            if(res!=null){
                if(objPref!=null)
                    objPref.saveAStringToSharedPrefernce("user_detail",res.toString());

            }
        }

    }

    public interface Listener {
        void onBecameBackground();
    }

    private List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Gets the application-wide Foreground instance.
     *
     * @param application
     *            The application on which to check for foreground state.
     * @return Returns the Foreground instance.
     */
    public static ApplicationCallback get(Application application) {
        // Creates and registers the instance lazily on the first call; later calls return the same
        // object whichever Application is passed.
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * Gets the application-wide Foreground instance.
     * <p>
     * Use this method when you arent sure if Fore is already initialised with
     * the application.
     *
     * @param ctx
     *            Any Context from your application
     * @return Returns the Foreground instance.
     */
    public static ApplicationCallback get(Context ctx) {
        // Falls back to the application context; when that is not an Application there is nothing
        // to register callbacks on, so it throws.
        if (instance == null) {
            Context appCtx = ctx.getApplicationContext();
            if (appCtx instanceof Application) {
                init((Application) appCtx);
            } else {
                throw new IllegalStateException(
                        "Foreground is not initialised and cannot obtain the Application object");
            }
        }
        return instance;
    }

    static void init(Application application) {
        // The null check stops a second registration, which would deliver every lifecycle event
        // twice.
        if (instance == null) {
            instance = new ApplicationCallback();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public boolean isBackground() {
        return !foreground;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // wasBackground must be read before foreground is set true, otherwise the
        // return-from-background work below could never run.
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        // Cancelling the pending check keeps a switch between activities from counting as
        // backgrounding: if A pauses at 0 ms and B resumes at 100 ms, the 500 ms check never runs.
        if (check != null)
            handler.removeCallbacks(check);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The clean-up runs only when "firstTime" is true; when the key is absent the default
        // false skips it.
        boolean firstTimelaunch = defaultSharedPreferences.getBoolean("firstTime", false);
        if (firstTimelaunch) {
            // Needs both a return from the background and a connected network; otherwise only a
            // log line is written.
            if (wasBackground && isNetworkAvailable(activity)) {
                NotificationManager notificationManager = (NotificationManager)
                        activity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                ShortcutBadger.removeCount(activity);
                Log.i(TAG, "CHECK_BADGE_COUNT went foreground");
                callBadgeClearApi(activity);
            } else {
                Log.i(TAG, "CHECK_BADGE_COUNT still foreground");
            }
        }

        // commonclass is only set by callBadgeClearApi, so the user-detail request is skipped
        // until that has run at least once.
        if(commonclass!=null && commonclass.isLogin()){
            callUserDetailApi();
        }
    }

    private void callUserDetailApi() {
        Map<String,Object> apiparameter = new HashMap<>();
        String apiName = "app/user/detail";
        String apiMethod = "POST";
        // This object was given to Commonclass as its listener, and interfaceAPIPassResponse saves
        // the reply for this path.
        commonclass.connectAPI(apiName, apiparameter,apiMethod,"normal", false,false,"getDetail");

    }

    private void callBadgeClearApi(Activity activity) {
        if (activity != null) {
            // Each call replaces commonclass and objPref with new objects tied to this activity.
            commonclass = new Commonclass(activity, this);
            objPref = new SaveSharedPrefernce(activity);
            if (isNetworkAvailable(activity)) {
                // Saving the BaseUrl resource as "appURL" is what lets connectRetroFit build a
                // client; without a network the URL is not saved and a toast is shown instead.
                objPref.saveAStringToSharedPrefernce("appURL", activity.getResources().getString(R.string.BaseUrl));
            } else {
                Toast.makeText(activity, "App needs data connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (check != null)
            handler.removeCallbacks(check);

        // Any earlier check was cancelled above, so only the newest pause schedules the 500 ms
        // test, and paused stays true until the next resume.
        handler.postDelayed(check = () -> {
            // Backgrounds only if no resume came within CHECK_DELAY; listeners are called in turn,
            // and one that throws is logged without stopping the rest.
            if (foreground && paused) {
                foreground = false;
                Log.i(TAG, "went background");
                if (listeners != null) {
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception e) {
                            Log.e(TAG, "Listener threw exception!", e);
                        }
                    }
                    listeners = null;
                }
            } else {
                Log.i(TAG, "still foreground");
            }
        }, CHECK_DELAY);
    }

    /**
     * Returns false when the connectivity service is unavailable or no active network is
     * connected.
     */
    private boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        return isAvailable;
    }

}
