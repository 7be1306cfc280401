/*
 * Shows the user's payout personal details (verification badge, address, date of birth, phone)
 * and, when they are unverified, lets them open an account link page inside an embedded WebView.
 * Both server calls go through Commonclass.connectAPI, and their results come back through
 * interfaceAPIPassResponse or interfaceToPassError, which tell the calls apart by the endpoint
 * string. After the link page loads, a Firebase Realtime Database listener on
 * user/account/<userId> watches the status and re-fetches the details once it becomes verified.
 * File uploads requested by the page are handled in two steps: onShowFileChooser stores the
 * WebView callback, and onActivityResult hands back the picked or captured file URIs. The listener
 * is removed in onDestroy.
 */
package com.peldavex.asha.payment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.payment.pojo.Address;
import com.peldavex.asha.payment.pojo.paymentData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements getAPIResponseFromCommonClass so that Commonclass can deliver responses here;
 * "app/payment-methods/list" and "app/account/link" share one callback and are told apart by
 * endPoint.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class PersonalInfo extends AppCompatActivity implements getAPIResponseFromCommonClass{
   AppCompatTextView address_tv,dob_tv,phone_no_tv,infoWebViewLinkTv,unVerified_tv,verified_tv;
    AppCompatImageButton backIcon;
    WebView personDetailsWebV;
    /**
     * Last parsed "data" object from the payment-methods response; it stays null until a
     * successful parse, and setData does nothing while it is null.
     */
    paymentData statusPOJO;
    Commonclass commonclass;
    /**
     * Empty by default; becomes "bankACCAct" when the launching intent carries that value under
     * the "isFrom" extra, which changes how the system back press finishes.
     */
    String isFrom="";
    /**
     * Request code for the file chooser; onActivityResult checks it only in the pre-Lollipop
     * branch.
     */
    private static final int file_req_code=1;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ValueCallback<Uri[]> file_path;

    /**
     * "file:" URI string of the temp photo handed to the camera; onActivityResult returns it when
     * the camera result carries no clip data and no data string.
     */
    private String cam_file_data= null;
    /**
     * Single-Uri callback, read only by the pre-Lollipop branch of onActivityResult.
     */
    private ValueCallback<Uri> file_data;
    /**
     * Used both as the accept type that stops the scan in onShowFileChooser and as the MIME type
     * of the browse intent.
     */
    private static final String file_type = "*/*";
    /**
     * Reference and listener are kept together so that a new registration or onDestroy can detach
     * the earlier listener.
     */
    private DatabaseReference accountStatusRef;
    private ValueEventListener accountStatusListener;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Must be created before getPersonalData, which uses it to show the loading indicator and
        // start the request.
        commonclass=new Commonclass(PersonalInfo.this,PersonalInfo.this);
        commonclass.statusbarForWhiteScreen();
        verified_tv=findViewById(R.id.IdPersonalInfoVerifyTV);
        dob_tv=findViewById(R.id.IdPayoutDateValueTxt);
        phone_no_tv=findViewById(R.id.IdPayoutPhoneNoValueTxt);
        address_tv=findViewById(R.id.IdPayoutAddressValueTxt);
        backIcon=findViewById(R.id.IdPersonalInfoBackIcon);
        infoWebViewLinkTv=findViewById(R.id.IdInfoWebViewLinkTv);
        personDetailsWebV=findViewById(R.id.IdPersonalInfoWebView);
        unVerified_tv=findViewById(R.id.IdPersonalInfoUnVerifyTv);
        // Runs asynchronously; the result reaches interfaceAPIPassResponse later, so the WebView
        // setup below finishes before any data is shown.
        getPersonalData();
        personDetailsWebV.getSettings().setJavaScriptEnabled(true);
        personDetailsWebV.setWebViewClient( new PersonalInfo.myWebClient());
        personDetailsWebV.getSettings().setPluginState(WebSettings.PluginState.ON);
        personDetailsWebV.getSettings().setAllowFileAccess(true);


        // From Lollipop on, the WebView never loads mixed content and draws with a hardware layer;
        // older versions fall back to a software layer.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            personDetailsWebV.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            personDetailsWebV.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else {
            personDetailsWebV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        personDetailsWebV.setWebChromeClient(new WebChromeClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returns false when a permission is missing (file_permission has just asked for
                // it), which tells the WebView that this callback will not be invoked; the user
                // has to trigger the upload again after granting.
                if (file_permission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    file_path = filePathCallback;
                    Intent takePictureIntent = null;
                    Intent takeVideoIntent = null;
                    boolean includePhoto = false;
                    paramCheck:
                    for (String acceptTypes : fileChooserParams.getAcceptTypes()) {
                        for (String acceptType : acceptTypes.split(", ?+")) {
                            switch (acceptType) {
                                case file_type:
                                    includePhoto = true;
                                    break paramCheck;
                                case "image/*":
                                    includePhoto = true;
                                    break;
                            }
                        }
                    }

                    // When the page gives no accept types at all, camera capture is offered as
                    // well.
                    if (fileChooserParams.getAcceptTypes().length == 0) {
                        includePhoto = true;
                    }
                    if (includePhoto) {
                        takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera option is added only if some installed activity can handle
                        // image capture.
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            File photoFile = null;
                            try {
                                photoFile = create_image();
                                takePictureIntent.putExtra("PhotoPath", cam_file_data);
                            } catch (IOException ex) {
                                Log.e("TAG", "Image file creation failed", ex);
                            }

                            // If the temp file could not be created, the camera intent is dropped
                            // and the chooser offers browsing only.
                            if (photoFile == null) {
                                cam_file_data = null;
                                takePictureIntent = null;
                            } else {
                                // EXTRA_OUTPUT makes the camera write into the temp file, and the
                                // stored "file:" URI lets onActivityResult return that file when
                                // the result intent carries no data.
                                cam_file_data = "file:" + photoFile.getAbsolutePath();
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            }
                        }
                    }

                    //create file browse intent
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType(file_type);

                    //set installed apps intents
                    Intent[] intentArray;
                    // The extra-intent array holds at most one entry; when both a photo and a
                    // video intent exist, only the photo intent is offered.
                    if (takePictureIntent != null && takeVideoIntent != null) {
                        intentArray = new Intent[]{takePictureIntent};
                    } else if (takePictureIntent != null) {
                        intentArray = new Intent[]{takePictureIntent};
                    } else if (takeVideoIntent != null) {
                        intentArray = new Intent[]{takeVideoIntent};
                    } else {
                        intentArray = new Intent[0];
                    }

                    //create chooser intent
                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "File chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                    //launch results activity
                    startActivityForResult(chooserIntent, file_req_code);
                    return true;
                }
                return false;
            }
        });

        // Both branches set RESULT_OK and finish, so the icon behaves the same whatever isFrom
        // holds.
        backIcon.setOnClickListener(view -> {
         if(isFrom.equals("bankACCAct")){
             setResult(RESULT_OK);
             finish();
         }
         else{
             setResult(RESULT_OK);
             finish();
         }
        });

        // isFrom is read only inside click and back handlers, so setting it after the listeners
        // are attached still takes effect.
        if(getIntent()!=null && getIntent().getExtras()!=null && "bankACCAct".equals(getIntent().getExtras().getString("isFrom"))){
            isFrom="bankACCAct";
        }
    }

    /**
     * Builds a prefix "img_<yyyyMMdd_HHmmss>_" and lets createTempFile add a unique part and
     * ".jpg" inside the app's own pictures directory, so two captures in the same second do not
     * collide.
     */
    private File create_image() throws IOException { @SuppressLint("SimpleDateFormat")
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String image_name = "img_"+timeStamp+"_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(image_name,".jpg",storageDir);
    }

    /**
     * On Marshmallow and later, both WRITE_EXTERNAL_STORAGE and CAMERA must be granted; if either
     * is missing, both are requested with code 1 and false is returned. Earlier versions always
     * return true.
     */
    private boolean file_permission(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED)){
            ActivityCompat.requestPermissions(PersonalInfo.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},1);
            return false;
        }return true;
    }

    @Override
    protected void onDestroy(){
        // Detaches the Firebase listener so its callbacks stop touching this activity's views once
        // it is destroyed.
        if(accountStatusRef!=null && accountStatusListener!=null){
            accountStatusRef.removeEventListener(accountStatusListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // Opened from "bankACCAct": finishes with RESULT_OK so the caller gets a result. Otherwise
        // the default back handling runs.
        if(isFrom.equals("bankACCAct")){
            setResult(RESULT_OK);
            finish();
        }
        else{
            super.onBackPressed();
        }
    }

    /**
     * Any verify status other than exactly "verified", including null, shows the unverified label.
     * Address parts are joined with "," in the order line1, line2, postal code, state, skipping
     * nulls; flag tracks whether anything was appended yet. For example, line1 "12 High St", line2
     * null, postal "560001" and state "KA" give "12 High St,560001,KA". If every part is null,
     * address_tv keeps its old text.
     */
    private void setData(){
        if(statusPOJO!=null && statusPOJO.getUserDetails()!=null) {

            if(statusPOJO.getUserDetails().getVerifyStatus()!=null &&statusPOJO.getUserDetails().getVerifyStatus().equals("verified")){
                unVerified_tv.setVisibility(View.GONE);
                verified_tv.setVisibility(View.VISIBLE);
            }else{
                verified_tv.setVisibility(View.GONE);
                unVerified_tv.setVisibility(View.VISIBLE);
            }
            if(statusPOJO.getUserDetails().getAddress()!=null){
                StringBuilder builder=new StringBuilder();
                boolean flag=false;
                Address address=statusPOJO.getUserDetails().getAddress();
                if(address.getLine1()!=null){
                    builder.append(statusPOJO.getUserDetails().getAddress().getLine1());
                    flag=true;
                }
                if(address.getLine2()!=null){
                    if(flag){
                        builder.append(",");
                    }
                    builder.append(statusPOJO.getUserDetails().getAddress().getLine2());
                    flag=true;
                }
                if(address.getPostalCode()!=null){
                    if(flag)
                        builder.append(",");
                    builder.append(statusPOJO.getUserDetails().getAddress().getPostalCode());
                    flag=true;
                }
                if(address.getState()!=null){
                    if(flag)
                        builder.append(",");
                    builder.append(statusPOJO.getUserDetails().getAddress().getState());
                    flag=true;
                }
                if(flag){
                    address_tv.setText(builder);
                }
            }
            // A null or empty date of birth shows as an empty string.
            dob_tv.setText(getFormatedDate(statusPOJO.getUserDetails().getDob()));

            phone_no_tv.setText(statusPOJO.getUserDetails().getPhoneNo());
        }
    }

    /**
     * Posts an empty parameter map to "app/account/link"; the reply arrives in
     * interfaceAPIPassResponse or interfaceToPassError under that endpoint.
     */
    private void  getAccLink(){
        if(commonclass!= null){
            commonclass.showLoading();
        }
        String apiEndPoint = "app/account/link";
        HashMap<String, Object> params = new HashMap<>();
        commonclass.connectAPI(apiEndPoint, params,"POST", "normal", false, false, "");
    }
    /**
     * The text is part1 + " " + part2 + " " + part3. The click, red color and underline spans
     * start right after part1 and its space, and their end also covers the space after part2. For
     * example, part1 of length 10 and part2 of length 5 give the range [11, 17).
     */
    private void setSpanable()
    {            String str= getResources().getString(R.string.userdetailFailure_part1)+" "+getResources().getString(R.string.userdetailFailure_part2)+" "+getResources().getString(R.string.userdetailFailure_part3);
      String DisclaimerPart2= getResources().getString(R.string.userdetailFailure_part2);
        SpannableString   string = new SpannableString(str);
   ClickableSpan     span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                    getAccLink();

            }};
        string.setSpan(span, getResources().getString(R.string.userdetailFailure_part1).length()+1, getResources().getString(R.string.userdetailFailure_part1).length()+1+DisclaimerPart2.length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        string.setSpan(foregroundColorSpan, getResources().getString(R.string.userdetailFailure_part1).length()+1, getResources().getString(R.string.userdetailFailure_part1).length()+1+DisclaimerPart2.length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new UnderlineSpan(),getResources().getString(R.string.userdetailFailure_part1).length()+1, getResources().getString(R.string.userdetailFailure_part1).length()+1+DisclaimerPart2.length()+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The transparent highlight keeps a colored box from appearing on tap, and
        // LinkMovementMethod is what lets the ClickableSpan receive clicks.
        infoWebViewLinkTv.setHighlightColor(Color.TRANSPARENT);
                        infoWebViewLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
                        infoWebViewLinkTv.setText(string);}

    /**
     * Expects at least three "-" separated parts, the third at least two characters long. It
     * reorders them to day/month/year; for example "2000-05-17T00:00:00" splits into "2000", "05"
     * and "17T00:00:00", and becomes "17/05/2000".
     */
    private String getFormatedDate(String inputDate){
        if(inputDate!=null && !inputDate.equals("")){
            String[] date=inputDate.split("-");
            return date[2].substring(0, 2)+"/"+date[1]+"/"+date[0];
        }
        return "";
    }

    /**
     * Requests the payout payment methods; the last connectAPI argument is "accList".
     */
    private void getPersonalData() {
        commonclass.showLoading();
        String api="app/payment-methods/list";
        Map<String,Object> params=new HashMap<>();
        params.put("type","payout");
        commonclass.connectAPI(api, params,"POST", "normal", false, false, "accList");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject reponseObject, Boolean ResponseSuccessStatusFlag, String endPoint, Boolean SuccessReponseFlag, Boolean BlackNought, String type) {
        // Hides the loading indicator first, whatever the endpoint.
        if(commonclass.isLoading()){
            commonclass.hideLoading();
        }
        if(endPoint.equals("app/payment-methods/list"))
        {
            Log.d("*PersonalInfoTest*", "interfaceAPIPassResponse: "+reponseObject.toString());
            if(ResponseSuccessStatusFlag){
                try {
                     // Gson parses only the "data" object. If "data" is missing, the JSONException
                     // is logged and statusPOJO keeps its earlier value. Only an "unverified"
                     // status also builds the clickable link text.
                     statusPOJO = new Gson().fromJson(reponseObject.getJSONObject("data").toString(), new TypeToken<paymentData>(){}.getType());
                    if(statusPOJO.getUserDetails()!=null && statusPOJO.getUserDetails().getVerifyStatus()!=null && statusPOJO.getUserDetails().getVerifyStatus().equals("unverified")){
                        setData();
                        setSpanable();
                    }else{
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if(endPoint.equals("app/account/link")){
            if(ResponseSuccessStatusFlag) {
                try {
                    // Only when data.message equals "success" is the WebView shown, the returned
                    // accountLink loaded and the status listener (re)registered.
                    if(reponseObject.getJSONObject("data").getString("message").equals("success")){
                        if(personDetailsWebV.getVisibility()!=View.VISIBLE){
                            personDetailsWebV.setVisibility(View.VISIBLE);
                        }
                        personDetailsWebV.loadUrl(reponseObject.getJSONObject("data").getString("accountLink"));
                        initializeFirebase();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(commonclass.isLoading()){
                    commonclass.hideLoading();
                }
            }else{
                // A failed link request only prints the server message; the loading indicator was
                // already hidden at the top of the method.
                try {
                    System.out.println("Error_Response_for_account_link :"+ reponseObject.getJSONObject("data").getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void interfaceToPassError(String error, String endPoint) {

        // Errors for any endpoint hide the loading indicator; only "app/account/link" errors are
        // shown to the user.
        if(commonclass!=null && commonclass.isLoading()){
            commonclass.hideLoading();
        }
        if(endPoint.equals("app/account/link")){
            if(commonclass!=null && commonclass.isLoading()){
                commonclass.hideLoading();
            }
            System.out.println("app/account/link Error :"+error);
            // This specific server message, about a null postalCode, is turned into a prompt to
            // update the address; any other error text is shown as it is.
            if(error.contains("Cannot read property 'postalCode' of null")){
              Toast.makeText(this, "Please update the Address", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(this, ""+error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Listens on "user/account/<userId>", with the user id read from shared preferences.
     */
    private void initializeFirebase(){
      FirebaseDatabase database=FirebaseDatabase.getInstance();
        commonclass.objSharedPref.getSavedSharedPrefenceString("userId");
         DatabaseReference myRef= database.getReference("user/"+"account/"+commonclass.objSharedPref.getSavedSharedPrefenceString("userId"));
        // Removing the earlier listener first keeps repeated link requests from stacking several
        // listeners on the node.
        if(accountStatusRef!=null && accountStatusListener!=null){
            accountStatusRef.removeEventListener(accountStatusListener);
        }
        accountStatusRef=myRef;
        accountStatusListener=myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Handles only a "status" child. "unverified" shows the WebView; "verified" or
                // "success" re-fetches the details, which refreshes the badge, and hides the
                // WebView; "pending" only logs. Any other value, or a missing status, is ignored.
                if(snapshot.hasChild("status")){
                    if(snapshot.child("status").getValue().equals("unverified")){
                        personDetailsWebV.setVisibility(View.VISIBLE);
                            if(commonclass.isLoading()){
                                commonclass.hideLoading();
                            }
                        Log.d("*PersonalInfoTest*", "onDataChange: "+"unverified");

                    }else if(snapshot.child("status").getValue().equals("verified") || snapshot.child("status").getValue().equals("success")){
                        Log.d("*PersonalInfoTest*", "onDataChange: "+snapshot.child("status").getValue());
                        getPersonalData();
                        personDetailsWebV.setVisibility(View.GONE);
                            if(commonclass.isLoading()){
                                commonclass.hideLoading();
                            }
                    }
                    else if(snapshot.child("status").getValue().equals("pending")){
                        Log.d("*PersonalInfoTest*", "onDataChange: "+snapshot.child("status").getValue());
                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * On Lollipop and later, requestCode is not checked, so any returning activity feeds
     * file_path. A cancel sends null. Multiple picks come from clip data. A camera capture with no
     * returned data uses cam_file_data. Otherwise a thumbnail in the "data" extra is saved to
     * MediaStore and its URI is used, or else the plain data string. Result codes other than OK
     * and CANCELED deliver null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri[] results = null;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (resultCode == Activity.RESULT_CANCELED) {
                file_path.onReceiveValue(null);
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                if (null == file_path) {
                    return;
                }
                ClipData clipData;
                String stringData;
                // The intent can be null, for example after a capture written through
                // EXTRA_OUTPUT; the exception is caught and both values become null, which leads
                // to the cam_file_data branch.
                try {
                    clipData = intent.getClipData();
                    stringData = intent.getDataString();
                } catch (Exception e) {
                    clipData = null;
                    stringData = null;
                }
                if (clipData == null && stringData == null && cam_file_data != null) {
                    results = new Uri[]{Uri.parse(cam_file_data)};
                } else {
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();}} else {
                        try {
                            // A gallery pick usually has no extras, so this throws and is ignored,
                            // and stringData keeps the picked URI; a camera thumbnail is instead
                            // inserted into MediaStore and replaced by that entry's URI.
                            Bitmap photo = (Bitmap) intent.getExtras().get("data");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            stringData = MediaStore.Images.Media.insertImage(getContentResolver(),photo, null, null);

                        }
                        catch (Exception ignored){}
                        results = new Uri[]{Uri.parse(stringData)};
                    }
                }
            }
            file_path.onReceiveValue(results);
            file_path = null;
        } else {
            // Before Lollipop, only the chooser's request code is handled; a null intent or a
            // non-OK result delivers null.
            if (requestCode == file_req_code) {
                if (null == file_data) return;
                Uri result = intent == null || resultCode != PersonalInfo.this.RESULT_OK ? null
                        : intent.getData();
                file_data.onReceiveValue(result);
                file_data = null;
            }
        }
    }


    /**
     * Keeps every navigation inside this WebView and ties the shared loading indicator to page
     * start, finish and error.
     */
    public class myWebClient extends WebViewClient {
        /**
         * Counts finished pages for logging only.
         */
        int pageCount = 0;
        private String urlFinishing = " ";
        boolean loadingFinished = true;
        /**
         * Set when a new URL is taken over before the previous load had finished.
         */
        boolean redirect = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingFinished = false;
            if(!commonclass.isLoading()){
                commonclass.showLoading();
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            if(!commonclass.isLoading()){
                commonclass.showLoading();
            }
            if (!loadingFinished) {
                redirect = true;
            }
            loadingFinished = false;
            view.loadUrl(urlNewString);



            return true;
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String errorType = "";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                errorType = (String) error.getDescription();
            }
            if(commonclass.isLoading()){
                commonclass.hideLoading();
            }
            Toast.makeText(PersonalInfo.this, "Your Internet Connection May not be active Or " + errorType, Toast.LENGTH_LONG).show();
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageCount++;
            if(commonclass.isLoading()){
                commonclass.hideLoading();
            }

            Log.d("+ReqMoneyFlow+", "on Page finish: in personal 5 " + pageCount);

        }
    }
}
