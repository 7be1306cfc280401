package com.peldavex.asha.commonclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.R;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.shops.pojo.SocialNetsInput;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared helpers of the screens: backend calls whose answers come back on the main thread through
 * getAPIResponseFromCommonClass (interfaceAPIPassResponse(response, true, apiPath, flag1, flag2,
 * tag) for a 2xx JSON reply, interfaceToPassError(message, apiPath) otherwise), the loading
 * dialog, preferences, location, date and image helpers.
 */
public class Commonclass {
    private static final String UTC_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public SaveSharedPrefernce objSharedPref;
    private final Context context;
    private getAPIResponseFromCommonClass listener;
    private ProgressDialog progressDialog;
    private Call<ResponseBody> oldCall, autoCompleteCall;
    private boolean formattingCard;

    public Commonclass(Context context) {
        this.context = context;
        objSharedPref = new SaveSharedPrefernce(context);
    }

    public Commonclass(Context context, getAPIResponseFromCommonClass listener) {
        this(context);
        this.listener = listener;
    }

    public Commonclass(Context context, getAPIResponseFromCommonClass listener, LoadMoreShops loadMoreShops) {
        this(context, listener);
    }

    // ---------------------------------------------------------------- backend calls

    private Api connectRetroFit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS).writeTimeout(90, TimeUnit.SECONDS).build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
    }

    private Api connectRetroFit() {
        String url = objSharedPref.getSavedSharedPrefenceString("appURL");
        return connectRetroFit(url != null ? url : context.getString(R.string.BaseUrl));
    }

    private String getToken() {
        return objSharedPref.getSavedSharedPrefenceString("firebaseToken");
    }

    /**
     * Posts params as a form to appURL + apiPath (two to four segments). deviceId is added before
     * the API-HASH is made from the map's toString; the firebase token goes as Authorization
     * when one is stored. The two flags and the tag come back unchanged with the answer. A call
     * tagged "cancelRequest" can be cancelled with cancelRequest().
     */
    public void connectAPI(String apiPath, Map<String, ?> params, String method, String type,
                           Boolean flag1, Boolean flag2, String tag) {
        Map<String, Object> map = withDeviceId(params);
        String appKey = context.getString(R.string.APPKEY);
        String hash = hash(map);
        String token = getToken();
        String[] p = apiPath.split("/");
        Api api = connectRetroFit();
        Call<ResponseBody> call;
        if (p.length == 2) {
            call = token == null ? api.connectAPIWithHeaderPath2(appKey, hash, p[0], p[1], map)
                    : api.userDetailsPath2(appKey, hash, token, p[0], p[1], map);
        } else if (p.length == 3) {
            call = token == null ? api.connectAPIWithHeaderPath3(appKey, hash, p[0], p[1], p[2], map)
                    : api.connectAPIWith2HeaderPath3(appKey, hash, token, p[0], p[1], p[2], map);
        } else {
            call = token == null ? api.connectAPIWithHeaderPath4(appKey, hash, p[0], p[1], p[2], p[3], map)
                    : api.connectAPIWithUserIdHeaderPath4(appKey, hash, token, p[0], p[1], p[2], p[3], map);
        }
        if ("cancelRequest".equals(tag)) {
            oldCall = call;
            objSharedPref.saveAStringToSharedPrefernce("OLD_RETROSERVICE", apiPath);
        }
        send(call, apiPath, flag1, flag2, tag);
    }

    /** Sends the social networks edit as a JSON body; the answer comes as for connectAPI. */
    public void connectAPIForSocial(String apiPath, SocialNetsInput input, String method, String type,
                                    Boolean flag1, Boolean flag2, String tag) {
        String hash = generateHashWithHmac256(new Gson().toJson(input), context.getString(R.string.SecretKey));
        send(connectRetroFit().connectAPIWithUserIdHeaderPath4EditSocialNets(context.getString(R.string.APPKEY),
                hash, getToken(), input), apiPath, flag1, flag2, tag);
    }

    /** Multipart upload of one or more files to a four-segment path, params as text parts. */
    public void connectImageApi(String apiPath, Map<String, Object> params, MultipartBody.Part[] files, String tag) {
        String[] p = apiPath.split("/");
        Map<String, Object> map = withDeviceId(params);
        send(connectRetroFit().uploadFile(context.getString(R.string.APPKEY), hash(map), getToken(),
                p[0], p[1], p[2], p[3], textParts(map), files), apiPath, false, false, tag);
    }

    public void connectImageApimultiple(String apiPath, Map<String, Object> params, List<MultipartBody.Part> files, String tag) {
        String[] p = apiPath.split("/");
        Map<String, Object> map = withDeviceId(params);
        send(connectRetroFit().uploadFile_multiple(context.getString(R.string.APPKEY), hash(map), getToken(),
                p[0], p[1], p[2], p[3], textParts(map), files), apiPath, false, false, tag);
    }

    /** A copy of params with the stored device_id as deviceId (when one is stored). */
    private Map<String, Object> withDeviceId(Map<String, ?> params) {
        Map<String, Object> map = params == null ? new HashMap<>() : new HashMap<>(params);
        String deviceId = objSharedPref.getSavedSharedPrefenceString("device_id");
        if (deviceId != null) map.put("deviceId", deviceId);
        return map;
    }

    /** The API-HASH: generateHashWithHmac256 of the map's toString, keyed with R.string.SecretKey. */
    private String hash(Map<String, Object> map) {
        return generateHashWithHmac256(map.toString(), context.getString(R.string.SecretKey));
    }

    private Map<String, RequestBody> textParts(Map<String, Object> map) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet())
            if (e.getValue() != null)
                parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue().toString()));
        return parts;
    }

    public MultipartBody.Part returnFilePart(File file) {
        return MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    public MultipartBody.Part returnFilePartvideo(File file) {
        return MultipartBody.Part.createFormData("video", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
    }

    private void send(Call<ResponseBody> call, String apiPath, Boolean flag1, Boolean flag2, String tag) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                if (listener == null) return;
                JSONObject json = null;
                String message = response.message();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        json = new JSONObject(response.body().string());
                    } else if (response.errorBody() != null) {
                        String body = response.errorBody().string();
                        message = body;
                        JSONObject error = new JSONObject(body);
                        message = error.optString("error_msg", error.optString("message", body));
                    }
                } catch (Exception e) {
                    if (json == null && response.isSuccessful()) message = e.toString();
                }
                if (json != null) listener.interfaceAPIPassResponse(json, true, apiPath, flag1, flag2, tag);
                else listener.interfaceToPassError(message, apiPath);
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                if (listener != null && !c.isCanceled())
                    listener.interfaceToPassError(String.valueOf(t.getMessage()), apiPath);
            }
        });
    }

    /** Cancels the last call tagged "cancelRequest" (a newer search replaces it). */
    public void cancelRequest() {
        if (oldCall != null) oldCall.cancel();
    }

    public String generateHashWithHmac256(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- list syncs

    private GetLastSyncDetailsForPad lastSync(String key) {
        return new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString(key), GetLastSyncDetailsForPad.class);
    }

    /**
     * Posts a paged list request. A load-more asks for the page after the one stored under key and
     * sends the stored last_sync_id; otherwise page 1. The answer comes with isLoadMore and flag2.
     */
    private void syncList(String apiPath, String key, Map<String, Object> params, boolean isLoadMore,
                          Boolean flag2, String tag) {
        GetLastSyncDetailsForPad sync = lastSync(key);
        params.put("page", 1);
        if (isLoadMore && sync != null && sync.last_sync_id != null) {
            params.put("page", (sync.page == null ? 0 : sync.page) + 1);
            params.put("last_sync_id", returnArray(sync.last_sync_id));
        }
        connectAPI(apiPath, params, "POST", "normal", isLoadMore, flag2, tag);
    }

    /** Pads list of one of the pads tables (TBL_ALL_PADS, TBL_DEAL_PADS, ...), stored under the table name. */
    public void syncPadAPI(String table, boolean isLoadMore) {
        Map<String, String> types = new HashMap<>();
        types.put("TBL_DEAL_PADS", "[\"deal\"]");
        types.put("TBL_EVENT_PADS", "[\"news\",\"event\"]");
        types.put("TBL_NEWS_PADS", "[\"news\"]");
        types.put("TBL_SOCIAL_PADS", "[\"post\"]");
        types.put("TBL_FORSALE_PADS", "[\"forsale\"]");
        String padType = types.get(table);
        Map<String, Object> params = new HashMap<>();
        params.put("limit", "5");
        params.put("pad_type", padType != null ? padType : "[\"post\",\"news\",\"event\",\"deal\"]");
        syncList("app/pads/list", table, params, isLoadMore, false, table);
    }

    /**
     * Courses ("golf_course") or stores of a category near the stored location, paged under
     * category + "LAST" (the featured tab keeps its paging under category + "LIST").
     */
    public void syncPadAPIshops(String category, boolean isLoadMore, Boolean flag2, String countryCode, String miles) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeType", "[\"" + category + "\"]");
        params.put("limit", "10");
        params.put("country_code", countryCode);
        params.put("miles", miles);
        String latitude = objSharedPref.getSavedSharedPrefenceString("Lattitude");
        String longitude = objSharedPref.getSavedSharedPrefenceString("longitude");
        if (latitude != null && longitude != null) {
            params.put("latitude", latitude);
            params.put("longitude", longitude);
        }
        String key = objSharedPref.getSavedSharedPrefenceString(category + "LAST") != null ? category + "LAST" : category + "LIST";
        syncList("golf_course".equals(category) ? "app/course/list" : "app/store/list", key, params, isLoadMore, flag2, category);
    }

    /** Course list of the shops alert settings, paged under shoptype + "SETT". */
    public void syncCourseAPIshopsnotification(String shoptype, boolean isLoadMore, Boolean flag2, Map<String, Object> params) {
        params.put("limit", "15");
        syncList("app/course/list", shoptype + "SETT", params, isLoadMore, flag2, shoptype);
    }

    /** Store list of the shops alert settings, paged under shoptype + "SETT". */
    public void syncPadAPIshopsnotification(String shoptype, Boolean isLoadMore, Boolean flag2, Map<String, Object> params) {
        params.put("storeType", "[\"" + shoptype + "\"]");
        params.put("limit", "15");
        syncList("app/store/list", shoptype + "SETT", params, isLoadMore, flag2, shoptype);
    }

    /** Comments or reviews list, paged under "comments_sync_id" or "review_sync_id". */
    public void syncCommentReviewAPI(String type, boolean isLoadMore, Map<String, Object> params, String apiPath) {
        params.put("limit", "10");
        syncList(apiPath, "comments".equals(type) ? "comments_sync_id" : "review_sync_id", params, isLoadMore, false, type);
    }

    public GetLastSyncDetailsForPad getLastSyncIDAndTimeStamp(String table, String unused) {
        return lastSync(table);
    }

    /** A list as the JSON array text the backend takes in a form field. */
    public String returnArray(List<String> list) {
        return new Gson().toJson(list);
    }

    /** Favourite on (status 1) or off (0); the answer comes under "app/favourite/add". */
    public void addToFav(String favType, String favId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("favType", favType);
        params.put("favId", favId);
        params.put("status", status);
        connectAPI("app/favourite/add", params, "POST", "normal", false, false, "fav");
    }

    /** Stops following what a favourite removed from the favourites grid was. */
    public void addtofollowers(String type, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("status", "no");
        connectAPI("app/follow/update", params, "POST", "normal", false, false, "follow");
    }

    /** Like ("like") or share ("share") a pad, action "plus" or "minus"; the type comes back as tag. */
    public void addlikeshare(String padId, String type, String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("padId", padId);
        params.put("type", type);
        params.put("action", action);
        connectAPI("app/pad/like/share", params, "POST", "normal", false, false, type);
    }

    // ---------------------------------------------------------------- Google places

    /** Place suggestions; the answer comes under "PlacesApi". */
    public void callplace_autocomplete(String text, String from, String kind) {
        cancelAutoComplete();
        Map<String, String> params = new HashMap<>();
        params.put("input", text);
        params.put("types", "street".equals(kind) ? "address" : "(regions)");
        params.put("key", context.getString(R.string.google_api_key));
        autoCompleteCall = connectRetroFit(context.getString(R.string.PlacesUrl) + "maps/api/place/autocomplete/").GetPlaces(params);
        send(autoCompleteCall, "PlacesApi", false, false, from);
    }

    public void cancelAutoComplete() {
        if (autoCompleteCall != null) autoCompleteCall.cancel();
    }

    /** Place details of a suggestion; the answer comes under "PlaceDetails". */
    public void getPlaceId(String placeId) {
        send(connectRetroFit(context.getString(R.string.PlacesUrl) + "maps/api/place/details/").getPlaceDetailsFromGoogle(placeId,
                context.getString(R.string.google_api_key)), "PlaceDetails", false, false, "");
    }

    /**
     * The address parts of a place details answer: addrOne (number and street), addrTwo
     * (sub-locality), city, state, cityStateName ("city, state"), postalCode, country,
     * countryCode, lattitude and longitude.
     */
    public Map<String, Object> getAddress(JSONObject response) {
        Map<String, Object> map = new HashMap<>();
        JSONObject result = response.optJSONObject("result");
        if (result == null) return map;
        JSONObject geometry = result.optJSONObject("geometry");
        JSONObject location = geometry != null ? geometry.optJSONObject("location") : null;
        if (location != null) {
            map.put("lattitude", location.optString("lat"));
            map.put("longitude", location.optString("lng"));
        }
        String number = "", street = "";
        JSONArray parts = result.optJSONArray("address_components");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            JSONObject part = parts.optJSONObject(i);
            String types = String.valueOf(part.optJSONArray("types")), name = part.optString("long_name");
            if (types.contains("\"street_number\"")) number = name;
            else if (types.contains("\"route\"")) street = name;
            else if (types.contains("sublocality")) map.put("addrTwo", name);
            else if (types.contains("\"locality\"")) map.put("city", name);
            else if (types.contains("administrative_area_level_1")) map.put("state", name);
            else if (types.contains("\"postal_code\"")) map.put("postalCode", name);
            else if (types.contains("\"country\"")) {
                map.put("country", name);
                map.put("countryCode", part.optString("short_name"));
            }
        }
        map.put("addrOne", (number + " " + street).trim());
        map.put("cityStateName", map.containsKey("state") ? map.get("city") + ", " + map.get("state") : map.get("city"));
        return map;
    }

    // ---------------------------------------------------------------- session and dialogs

    /** The login screen, login.MainActivity, named rather than imported to keep this class apart from the screens. */
    private Intent loginIntent() {
        return new Intent().setClassName(context, context.getPackageName() + ".login.MainActivity");
    }

    public boolean isLogin() {
        return objSharedPref.getSavedSharedPrefenceString("userId") != null;
    }

    /** Forgets the signed-in user and opens the login screen as a new task. */
    public void deleteUser() {
        objSharedPref.removeSharedPrefernceValue("userId");
        objSharedPref.removeSharedPrefernceValue("user_detail");
        objSharedPref.removeSharedPrefernceValue("firebaseToken");
        Intent intent = loginIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) ((Activity) context).finish();
    }

    public void showLoading() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /** A loading window for the caller to show and dismiss. */
    public AlertDialog getloadingwindow(FragmentActivity activity) {
        return new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).setCancelable(false).create();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Asks a guest to log in for what they tried; "Login" opens the login screen. */
    public void alertBuilderdialog(String message, String title, String unused) {
        new AlertDialog.Builder(context).setMessage(message).setTitle(title)
                .setPositiveButton("Login", (dialog, which) -> context.startActivity(loginIntent()))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss()).show();
    }

    public void hideKeyboard() {
        if (!(context instanceof Activity)) return;
        View view = ((Activity) context).getCurrentFocus();
        if (view != null)
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Removes spaces typed into the field, keeping the cursor at the end. */
    public void preventSpace(AppCompatEditText editText) {
        String text = String.valueOf(editText.getText());
        if (text.contains(" ")) {
            editText.setText(text.replace(" ", ""));
            editText.setSelection(editText.getText().length());
        }
    }

    /** False, with an error on the field, when it is empty or only spaces. */
    public boolean emptySpaceValidate(AppCompatEditText editText, String name) {
        if (String.valueOf(editText.getText()).trim().isEmpty()) {
            editText.setError(name + " should not be empty");
            return false;
        }
        return true;
    }

    /** Groups a card number in fours: "4242424242" becomes "4242 4242 42". */
    public void ModifiyCardNumber(Editable editable) {
        if (formattingCard) return; // the replace below calls the text watcher again
        String grouped = editable.toString().replace(" ", "").replaceAll("(.{4})(?=.)", "$1 ");
        formattingCard = true;
        if (!grouped.equals(editable.toString())) editable.replace(0, editable.length(), grouped);
        formattingCard = false;
    }

    /** Sets an error on the expiry field when a full MM/YY is not a month of this year or later. */
    public void validateExpiryDate(String text, AppCompatEditText editText, boolean unused, String unusedToo) {
        if (text.length() != 5) return;
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/yy", Locale.US);
            format.setLenient(false);
            Date expiry = format.parse(text);
            java.util.Calendar end = java.util.Calendar.getInstance();
            end.setTime(expiry);
            end.add(java.util.Calendar.MONTH, 1);
            if (end.getTime().before(new Date())) editText.setError("Card expired");
        } catch (ParseException e) {
            editText.setError("Invalid expiry date");
        }
    }

    // ---------------------------------------------------------------- device state

    public boolean checkNetworkConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public boolean checkifGPSOn() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** High accuracy: both the GPS and the network location providers are on. */
    public boolean checkIfHighAccuracy() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void startInstalledAppDetailsActivity(FragmentActivity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public String getCompleteAddressString(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                    text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
                return text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getIsoCountryCodelocale() {
        return Locale.getDefault().getCountry();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public int getSelectedItem(BottomNavigationView navigationView) {
        return navigationView.getSelectedItemId();
    }

    private void statusBar(int color, boolean lightIcons, int flags) {
        if (!(context instanceof Activity)) return;
        ((Activity) context).getWindow().setStatusBarColor(color);
        View decor = ((Activity) context).getWindow().getDecorView();
        decor.setSystemUiVisibility(flags | (lightIcons ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }

    public void statusbarTransparent() {
        statusBar(Color.TRANSPARENT, false, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void statusbarForWhiteScreen() {
        statusBar(Color.WHITE, true, 0);
    }

    public void statusbarColorCommon() {
        statusBar(Color.BLACK, false, 0);
    }

    // ---------------------------------------------------------------- stored lists

    public void insertShopArrayToSharedPref(List<Result> list, String category) {
        objSharedPref.saveAStringToSharedPrefernce(category, new Gson().toJson(list));
    }

    public List<Result> getArrayValueOfShop(String category) {
        return new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString(category), new TypeToken<List<Result>>() {
        }.getType());
    }

    private JSONArray storeCategories() {
        try {
            return new JSONObject(objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES")).optJSONArray("data");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Drops every category's stored list and next-page token (under its name) and its paging
     * (under its key + "LAST"), e.g. after a new location.
     */
    public void removeLastCatList() {
        JSONArray categories = storeCategories();
        for (int i = 0; categories != null && i < categories.length(); i++) {
            String name = categories.optJSONObject(i).optString("category");
            objSharedPref.removeSharedPrefernceValue(name);
            objSharedPref.removeSharedPrefernceValue(name + "token");
            objSharedPref.removeSharedPrefernceValue(categories.optJSONObject(i).optString("categoryKey") + "LAST");
        }
    }

    /** The image (which = "map" or "image") of the stored category with this key, or "". */
    public String getStoreImageUrl(String categoryKey, String which) {
        JSONArray categories = storeCategories();
        for (int i = 0; categories != null && i < categories.length(); i++)
            if (categoryKey.equals(categories.optJSONObject(i).optString("categoryKey")))
                return categories.optJSONObject(i).optString(which);
        return "";
    }

    /** Fetches each category's map icon in the background and stores it as Base64 under its key. */
    public void saveBitmapImages() {
        JSONArray categories = storeCategories();
        if (categories == null) return;
        new Thread(() -> {
            for (int i = 0; i < categories.length(); i++) {
                String url = categories.optJSONObject(i).optString("map");
                if (url.isEmpty()) continue;
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 100, out);
                    objSharedPref.saveAStringToSharedPrefernce(categories.optJSONObject(i).optString("categoryKey"),
                            Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public Bitmap stringToBitMap(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public void insertLastSearch(List<Map<String, String>> searches) {
        objSharedPref.saveAStringToSharedPrefernce("last_search", new Gson().toJson(searches));
    }

    public List<Map<String, String>> getLastSearch() {
        return new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("last_search"),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
    }

    // ---------------------------------------------------------------- dates

    private static String reformat(String text, String from, TimeZone fromZone, String to, TimeZone toZone) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.US);
            in.setTimeZone(fromZone);
            SimpleDateFormat out = new SimpleDateFormat(to, Locale.US);
            out.setTimeZone(toZone);
            return out.format(in.parse(text));
        } catch (Exception e) {
            return null;
        }
    }

    /** Local "dd/MM/yyyy HH:mm:ss" (or with "hh:mm a") as UTC "yyyy-MM-dd HH:mm:ss"; "" if neither. */
    public String convertUtc(String local) {
        String utc = reformat(local, "dd/MM/yyyy HH:mm:ss", TimeZone.getDefault(), UTC_FORMAT, TimeZone.getTimeZone("UTC"));
        return utc != null ? utc : java.util.Objects.toString(reformat(local, "dd/MM/yyyy hh:mm a", TimeZone.getDefault(), UTC_FORMAT, TimeZone.getTimeZone("UTC")), "");
    }

    /** A UTC pad date as the local day, e.g. "05 Mar 2026". */
    public String convertDate(String utc, String unused) {
        return reformat(utc, UTC_FORMAT, TimeZone.getTimeZone("UTC"), "dd MMM yyyy", TimeZone.getDefault());
    }

    /** A UTC pad date as the local time of day, e.g. "06:30 PM". */
    public String convertUTCTime(String utc, String unused) {
        return reformat(utc, UTC_FORMAT, TimeZone.getTimeZone("UTC"), "hh:mm a", TimeZone.getDefault());
    }

    /** "06:30 PM" as "18:30". */
    public String convert24hrs(String twelveHours) {
        return reformat(twelveHours, "hh:mm a", TimeZone.getDefault(), "HH:mm", TimeZone.getDefault());
    }

    public String setTwelveHoursTime(int hour, int minute) {
        return reformat(hour + ":" + minute, "H:m", TimeZone.getDefault(), "hh:mm a", TimeZone.getDefault());
    }

    /** Two digits: 5 becomes "05". */
    public String getcovering(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static Date parse(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public Date dateparsing(String date) {
        return parse(date, "dd/MM/yyyy");
    }

    public Date timeparsing(String time) {
        return parse(time, "hh:mm a");
    }

    /** True when the start (dd/MM/yyyy, HH:mm:ss) is before the end. */
    public boolean checkIfDateisBefore(String fromDate, String toDate, String fromTime, String toTime) {
        Date from = parse(fromDate + " " + fromTime, "dd/MM/yyyy HH:mm:ss");
        Date to = parse(toDate + " " + toTime, "dd/MM/yyyy HH:mm:ss");
        return from != null && to != null && from.before(to);
    }

    /** A UTC date as "5 minutes ago" and the like. */
    public String getTimeInterval(String utc) {
        String local = reformat(utc, UTC_FORMAT, TimeZone.getTimeZone("UTC"), UTC_FORMAT, TimeZone.getDefault());
        Date date = local != null ? parse(local, UTC_FORMAT) : null;
        return date == null ? "" : DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
    }

    public String extractYTId(String url) {
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/|shorts/)([\\w-]{11})").matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    // ---------------------------------------------------------------- pictures

    private static final int GALLERY_REQUEST_CODE = 1, CAMERA_REQUEST_CODE = 2;

    /**
     * Offers the gallery (request 1) or the camera (request 2); the result goes to the listener
     * when it is a fragment, else to the activity.
     */
    public void showPictureDialog() {
        new AlertDialog.Builder(context).setTitle("Select Action")
                .setItems(new String[]{"Select photo from gallery", "Capture photo from camera"}, (dialog, which) -> {
                    Intent intent = which == 0 ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                            : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    int code = which == 0 ? GALLERY_REQUEST_CODE : CAMERA_REQUEST_CODE;
                    if (listener instanceof Fragment) ((Fragment) listener).startActivityForResult(intent, code);
                    else ((Activity) context).startActivityForResult(intent, code);
                }).show();
    }

    public File onSelectFromGalleryResult(Intent data) {
        return new File(getImageRealPathFromURI(data.getData()));
    }

    public File onCaptureImageResult(Intent data) {
        return convertbitmaptoFile((Bitmap) data.getExtras().get("data"), 0);
    }

    public String getImageRealPathFromURI(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    /** Saves the bitmap as JPEG image_index.jpg in the cache folder. */
    public File convertbitmaptoFile(Bitmap bitmap, int index) {
        File file = new File(context.getCacheDir(), "image_" + index + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /** The bitmap turned upright as the EXIF orientation of the file at path says. */
    public Bitmap imageOreintationValidator(Bitmap bitmap, String path) {
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
