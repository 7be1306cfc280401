/*
 * Uploads a pad's images in a multipart request to "app/pad/image/more". onPreExecute shows a
 * progress toast and creates objSharedPref, which getUserId and connectRetroFit both need later.
 * doInBackground then adds device, language, country and timezone fields to the caller's map and
 * signs its string form with an HMAC-SHA256 key. It also fetches a fresh Firebase ID token,
 * blocking, and enqueues the Retrofit call. The callback saves the pad creator details and sends
 * an update broadcast on success, and shows toasts on errors and failures.
 */
package com.peldavex.asha.addfeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.hash.Hashing;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.AddPadImages;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AsyncTaskVideosUpload extends AsyncTask<String, String, String> {
    /**
     * Held weakly so a running upload does not keep the activity alive; each use calls get() on it
     * again.
     */
    WeakReference<Activity> activityWeakReference;
    public SaveSharedPrefernce objSharedPref;
    /**
     * The caller's map itself, not a copy: the upload adds fields to it and returnBodyMap then
     * empties it, so it is empty after the call.
     */
    Map<String, Object> uploadParams;
    List<MultipartBody.Part> parts;
    private OkHttpClient objClient;
    private OkHttpClient getObjClient;
    String Params;

    public AsyncTaskVideosUpload(WeakReference<Activity> activityReference, Map<String, Object> objMapApiCall, List<MultipartBody.Part> parts, String multiple_image) {
        activityWeakReference = activityReference;
        uploadParams = objMapApiCall;
        this.parts = parts;
        this.Params = multiple_image;
    }


    @Override
    protected String doInBackground(String... strings) {
        // Only enqueues the request, so this returns as soon as the call is queued and the upload
        // finishes on OkHttp's threads. Running here still matters because getUserId blocks on
        // Tasks.await, which must not be called on the main thread.
        callUploadVideoApi("app/pad/image/more", uploadParams, parts, "multiple_image");
        return null;
    }

    @Override
    protected void onPostExecute(String s) {

    }

    @Override
    protected void onPreExecute() {
        // The toast uses the Facebook SDK's application context, so it does not depend on the
        // activity still being alive.
        Toast toast = Toast.makeText(FacebookSdk.getApplicationContext(), "Your video is uploading in progress...\nPlease Wait!!!", Toast.LENGTH_LONG);
        MakeToast(toast);
        if (activityWeakReference != null) {
            // This runs on the UI thread before doInBackground, so the preferences object exists
            // by the time getUserId and connectRetroFit read it.
            objSharedPref = new SaveSharedPrefernce(activityWeakReference.get().getApplicationContext());
        }
    }

    /**
     * Styles the text view of a classic toast: black text, 10 px padding, 15 sp size and centred.
     */
    private void MakeToast(Toast toast) {
        ViewGroup group = (ViewGroup) toast.getView();
        if (group == null) { // text toasts have no view from targetSdk 30 on
            toast.show();
            return;
        }
        TextView messageTextView = (TextView) group.getChildAt(0);
        messageTextView.setTextColor(Color.BLACK);
        messageTextView.setPadding(10, 10, 10, 10);
        messageTextView.setTextSize(15.0f);
        messageTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        toast.show();
    }

    private void callUploadVideoApi(String Url, Map<String, Object> uploadParams, List<MultipartBody.Part> parts, String Param) {
        if (activityWeakReference != null && this.uploadParams != null && this.parts != null && Url != null) {
            uploadParams.put("deviceId", Settings.Secure.getString(activityWeakReference.get().getContentResolver(), Settings.Secure.ANDROID_ID));

            // doInBackground always passes "multiple_image", so imageType "pad" is always added on
            // this path.
            if (!Param.equals("product_image"))
                uploadParams.put("imageType", "pad");

            uploadParams.put("language", Locale.getDefault().getLanguage());
            uploadParams.put("country_code", activityWeakReference.get().getResources().getConfiguration().locale.getCountry());

            uploadParams.put("timezone", getTimeZone());

            String SecretKey = activityWeakReference.get().getResources().getString(R.string.SecretKey);
            String APIKEY = activityWeakReference.get().getResources().getString(R.string.APPKEY);
            // "app/pad/image/more" splits into four segments, used as urlSplit[0] to urlSplit[3]
            // in the call; a path with fewer than four segments would throw
            // ArrayIndexOutOfBoundsException there.
            String[] urlSplit = Url.split("/");

            // The signature covers the map's toString form after every field has been added. It
            // must come before returnBodyMap, which empties the map, or it would sign "{}".
            String hash = generateHashWithHmac256(uploadParams.toString(), SecretKey);

            String userId = getUserId(Url);
            // encrypt returns its argument unchanged, so the token is sent as is.
            String userID = encrypt(userId);
            Map<String, RequestBody> uploadParam = returnBodyMap(uploadParams);
            // connectRetroFit returns null when objSharedPref was never set, and requireNonNull
            // turns that into a NullPointerException here.
            Call<ResponseBody> Caller = Objects.requireNonNull(connectRetroFit()).uploadFile_multiple(APIKEY, hash, userID, urlSplit[0], urlSplit[1], urlSplit[2], urlSplit[3], uploadParam, parts);
            if (Caller != null) {

                Caller.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            ResponseBody responseObj = response.body();
                            JSONObject result = null;
                            try {
                                // The body is read as a string and parsed once; a body that is not
                                // valid JSON ends in the JSONException catch with no toast.
                                result = new JSONObject(responseObj.string());
                                System.out.println("VideoUpload*** :" + result.toString());
                                if (result.has("success")) {
                                    if (result.getBoolean("success")) {
                                        String jsonData = result.toString();
                                        if (result != null) {
                                            jsonData = result.toString();
                                            AddPadImages objData = new Gson().fromJson(result.toString(), new TypeToken<AddPadImages>() {
                                            }.getType());
                                            if (objData != null && objData.getData() != null) {
                                                // Only a data message equal to "success" saves the
                                                // creator details and broadcasts; any other message
                                                // is dropped silently.
                                                if (objData.getData().getMessage() != null && objData.getData().getMessage().equals("success")) {
                                                    // Reads the static padCreatorDetails at response
                                                    // time, so it stores whatever value that field holds
                                                    // when the upload finishes.
                                                    objSharedPref.saveAStringToSharedPrefernce("pad_creator", CreatePostFragment.padCreatorDetails);
                                                    profileUpdateBroadCast();
                                                }

                                            }
                                        }
                                    } else {
                                        // A false "success" shows the server's "message" text.
                                        Toast.makeText(FacebookSdk.getApplicationContext(), result.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                } else if (result.has("error")) {
                                    if (result.getBoolean("error")) {
                                        String jsonData = result.toString();
                                        Toast.makeText(FacebookSdk.getApplicationContext(), "" + jsonData, Toast.LENGTH_LONG).show();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ResponseBody responseObj = response.errorBody();
                            if (responseObj != null) {
                                try {
                                    // Non-2xx responses are shown only when the error body is JSON
                                    // with an "error_msg" key.
                                    JSONObject errorObj = new JSONObject(responseObj.string());

                                    if (errorObj.has("error_msg")) {
                                        String error_msg = errorObj.getString("error_msg");

                                        System.out.println("CHECK_RESPONSE_IMAGE ERROR: " + error_msg);

                                        Toast.makeText(FacebookSdk.getApplicationContext(), "" + error_msg, Toast.LENGTH_LONG).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    System.out.println("CHECK_RESPONSE ERROR EXCEPTION: " + e);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("IMAGE_Error", "Error");
                        String error = t.toString();
                        // Posts to the main looper so the toast is created on the UI thread.
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                                Toast.makeText(FacebookSdk.getApplicationContext(), "Video upload failed. Please try again.", Toast.LENGTH_LONG).show());
                    }
                });
            }
        }
    }

    /**
     * Sends an implicit broadcast with action "BROADCAST_APPOINTMENT_UPDATE" and extra type
     * "LIST_UPDATE" to any receiver registered for that action.
     */
    private void profileUpdateBroadCast() {
        Intent intent = new Intent("BROADCAST_APPOINTMENT_UPDATE");
        Bundle extras = new Bundle();
        extras.putString("type", "LIST_UPDATE");
        intent.putExtras(extras);
        FacebookSdk.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Returns the default zone's ID string, for example "Europe/Paris".
     */
    public String getTimeZone() {
        if (TimeZone.getDefault() != null) {
            return String.valueOf(TimeZone.getDefault().getID());
        }
        return null;
    }

    /**
     * The key's UTF-8 bytes key HMAC-SHA256 over the UTF-8 message; the 32-byte result is returned
     * as 64 lowercase hex characters.
     */
    public String generateHashWithHmac256(String message, String key) {
        return Hashing.hmacSha256(key.getBytes(StandardCharsets.UTF_8)).hashString(message, StandardCharsets.UTF_8).toString();


    }

    /**
     * For "app/user/update" the cached token is returned untouched. For other paths, a cached
     * token with a signed-in user is replaced by a force-refreshed ID token and saved back. With
     * no cached token, null is returned without asking Firebase. A failed refresh keeps the cached
     * value.
     */
    private String getUserId(String apiPath) {
        String userID = objSharedPref.getSavedSharedPrefenceString("firebaseToken");
        if (apiPath.equals("app/user/update")) {
            return userID;
        } else {
            if (userID != null) {
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                if (firebaseUser != null) {
                    try {
                        String idToken = Tasks.await(firebaseUser.getIdToken(true)).getToken();
                        objSharedPref.saveAStringToSharedPrefernce("firebaseToken", idToken);
                        userID = idToken;
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return userID;
    }

    private static String encrypt(String userID) {
        return userID;
    }

    /**
     * Each non-null key and value becomes a text part built from the value's toString, tagged
     * "multipart/form-data". Every entry, including skipped ones, is removed from the source map
     * as the loop goes.
     */
    private Map<String, RequestBody> returnBodyMap(Map<String, Object> objMapApiCall) {
        Map<String, RequestBody> serverParams = new HashMap<>();
        if (objMapApiCall != null) {
            Iterator itr = objMapApiCall.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry pair = (Map.Entry) itr.next();
                if (pair.getKey() != null && pair.getValue() != null) {
                    serverParams.put(pair.getKey().toString(), RequestBody.create(MediaType.parse("multipart/form-data"), pair.getValue().toString()));
                }
                itr.remove(); // avoids a ConcurrentModificationException
            }
            return serverParams;
        } else
            return serverParams;
    }

    private Api connectRetroFit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Logs headers only, not bodies, so the multipart file data is not written to the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // A new client with 90-second connect, read and write timeouts is built on every call,
        // sized for large video bodies.
        objClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = null;
        if (objSharedPref != null) {
            // A saved "appURL" preference overrides the base URL; without it the R.string.BaseUrl
            // resource is used.
            if (objSharedPref.getSavedSharedPrefenceString("appURL") != null) {
                if (activityWeakReference == null) {
                    if (activityWeakReference.get().getApplicationContext() != null) {
                        retrofit = new Retrofit.Builder()
                                .baseUrl(objSharedPref.getSavedSharedPrefenceString("appURL"))
                                .client(objClient)
                                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                                        .create()))
                                .build();
                    } else {
                        retrofit = new Retrofit.Builder()
                                .baseUrl(objSharedPref.getSavedSharedPrefenceString("appURL"))
                                .client(objClient)
                                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                                        .create()))
                                .build();
                    }
                } else {
                    // Used whenever the weak reference is set, which callUploadVideoApi has
                    // already checked; builds with Gson's default converter.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(objSharedPref.getSavedSharedPrefenceString("appURL"))
                            .client(objClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            } else {
                retrofit = new Retrofit.Builder()
                        .baseUrl(activityWeakReference.get().getResources().getString(R.string.BaseUrl))
                        .client(objClient)
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                        .build();
            }
        }
        // Null only when objSharedPref was null, since every other path builds a Retrofit
        // instance.
        if (retrofit != null) {
            return retrofit.create(Api.class);
        } else {
            return null;
        }
    }

}
