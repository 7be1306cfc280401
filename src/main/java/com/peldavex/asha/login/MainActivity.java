/*
 * Runs the sign-in screen: Facebook goes through the Facebook SDK and Firebase, Twitter goes
 * through a Firebase OAuth provider, and the email and new-account choices open other screens.
 * After a Firebase sign-in, getUserDetailFromFirebase stores a fresh ID token and
 * callLoginOrSignup starts a chain of backend calls: app/signup/login, then app/user/detail, then
 * app/favourite/list, then callBaseActivity, which opens onboarding or the feed. Commonclass sends
 * every API result back through interfaceAPIPassResponse or interfaceToPassError, matched on the
 * same URL strings. A second chain (checkifuser, then app/fb/exists, then app/email/exists or
 * app/login/social) reads the Graph profile fields that setFacebookData gathers into the shared
 * params field. One set of flags stops double taps on each button, and onResume clears them.
 */
package com.peldavex.asha.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.OAuthProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.PadCreator;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.favorites.pojo.FavListPojo;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.permissions.WelcomeHeadshop;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives API results as the listener passed to Commonclass, so every connectAPI call here comes
 * back to one of the two interface methods below.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,getAPIResponseFromCommonClass {
    /**
     * Must exist before fbLogin registers its callback, and onActivityResult must feed it for the
     * Facebook callback to fire.
     */
    private CallbackManager callbackManager;
    private TwitterLoginButton twitterLoginButton;
    /**
     * Stays true for 2000 ms after the first back press; a second press in that window really
     * leaves.
     */
    private boolean doubleBackToExitPressedOnce=false;
    ConstraintLayout emailLayout,facebookLayout,twitterLayout,accountLayout;
    AppCompatImageButton imgClose;
    /**
     * Read from the "isFromSetting" extra; when true, back returns RESULT_OK at once instead of
     * asking for a second press.
     */
    private boolean isFromSetting;
    /**
     * Each of these four flags is set on the first tap of its button so a repeated tap starts
     * nothing new; onResume sets all four back to false.
     */
    private boolean isloginClicked=false;
    private boolean isfbbtnClicked=false;
    private boolean istwbtn_clicked =false ;
    private boolean isnewAccbtrnclicked=false;
    DBHelperClass dbHelperClass;
    /**
     * Facebook email from the Graph response, copied back into params when app/fb/exists replies
     * "fail".
     */
    String str_Fb_email=null;
    private FirebaseAuth mAuth;
    private LoginButton fbLoginButton;
    private Commonclass  objCommonClass ;
    String str_social_id="";
    /**
     * Sent as "socialType" in checkifuser and callSocialLogin whenever it is not null.
     */
    String str_social_type="";
    /**
     * Profile fields built up across steps (email, socialId, firstName, lastName, accessToken);
     * methods with a local map of the same name reach this one as this.params.
     */
    HashMap<String, Object> params = new HashMap<>();
    /**
     * Wraps params under "key" so the whole map can travel to AdditionalInfo as the "hashMapKey"
     * extra.
     */
    HashMap<String, Object> newhashMap =new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before any click can reach fbLogin, which registers against it.
        callbackManager = CallbackManager.Factory.create();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if(getIntent()!=null){
            isFromSetting=getIntent().getBooleanExtra("isFromSetting",false);
        }
        // The activity is both the context and the response listener, so results for every
        // connectAPI URL come back to this class.
        objCommonClass=new Commonclass(this,this);
        objCommonClass.statusbarTransparent();
        dbHelperClass =new DBHelperClass(this);
        // Opened here so later truncateDB and favourite writes have a database to work on;
        // callLoginOrSignup opens it again before clearing.
        dbHelperClass.openDatabase();
        emailLayout=findViewById(R.id.email_layout);
        facebookLayout=findViewById(R.id.facebook_layout);
        twitterLayout=findViewById(R.id.twitter_layout);
        accountLayout=findViewById(R.id.account_layout);
        imgClose=findViewById(R.id.img_close);
        fbLoginButton=findViewById(R.id.login_button);
        emailLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        twitterLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        // Opens EmailActivity directly, with no double-tap guard, unlike the other buttons.
        findViewById(R.id.txt_email_login).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), EmailActivity.class)));
        twitterLogin();
    }

    /**
     * Only binds the Twitter button so onActivityResult can pass results to it; the Twitter choice
     * in onClick signs in through Firebase instead.
     */
    private void twitterLogin() {
        twitterLoginButton = findViewById(R.id.btn_twitter);
    }

    /**
     * Posts socialType and, when params holds a non-null one, socialId to app/fb/exists; the
     * loading spinner stays up until the reply is handled under that case.
     */
    private void checkifuser() {
        if (!objCommonClass.isLoading()) {
            objCommonClass.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        if (str_social_type != null) {
            params.put("socialType",str_social_type);
        }
        // A HashMap may map a present key to null, so both checks run before the value is copied.
        if (this.params.containsKey("socialId")) {
            if (this.params.get("socialId") != null) {
                params.put("socialId", Objects.requireNonNull(this.params.get("socialId")));
            }
        }
        objCommonClass.connectAPI("app/fb/exists", params, "POST", "normal", false, false, "");
    }

    /**
     * Builds a request only from non-null values in the params field. "no" (from the app/fb/exists
     * success path) sends no email, while "yes" (from interfaceToPassError after app/email/exists
     * fails) adds accountExist and the email. accountExist must not be null, since equals is
     * called on it.
     */
    private void callSocialLogin(String accountExist) {
        Map<String, Object> params = new HashMap<>();
        if (this.params.containsKey("firstName")) {
            if (this.params.get("firstName") != null) {
                params.put("firstName", Objects.requireNonNull(this.params.get("firstName")));
            }
        }
        if (this.params.containsKey("socialId")) {
            if (this.params.get("socialId") != null) {
                params.put("socialId", Objects.requireNonNull(this.params.get("socialId")));
            }
        }
        if (this.params.containsKey("accessToken")) {
            if (this.params.get("accessToken") != null) {
                params.put("accessToken", Objects.requireNonNull(this.params.get("accessToken")));
            }
        }
        if (str_social_type != null) {
            params.put("socialType",str_social_type);
        }
        if(accountExist.equals("yes")){
            params.put("accountExist", "yes");
            if(this.params.containsKey("email")) {
                if (this.params.get("email") != null) {
                    params.put("email", Objects.requireNonNull(this.params.get("email")));
                }
            }
        }
        // The reply is handled under "app/login/social", which saves the user id and moves on to
        // app/user/detail.
        objCommonClass.connectAPI("app/login/social", params, "POST", "normal", false, false, "");
    }
    /**
     * With no current token it returns at once; otherwise it sends DELETE /me/permissions/ and
     * logs out in the async callback, so any logOut the caller makes runs before that callback.
     */
    public void disconnectFromFacebook() {

        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/",
                null, HttpMethod.DELETE, graphResponse -> LoginManager.getInstance().logOut()).executeAsync();

    }
    /**
     * Asks for email and public_profile and registers the result callback on the hidden Facebook
     * button; the result arrives later through onActivityResult and callbackManager. mAuth is set
     * here for handleFacebookAccessToken.
     */
    private void fbLogin() {
        mAuth = FirebaseAuth.getInstance();
        fbLoginButton.setPermissions(Arrays.asList("email", "public_profile"));
        fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Turns on SDK debug logging, including access tokens, before the token is passed
                // on.
                FacebookSdk.setIsDebugEnabled(true);
                FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
                if(loginResult!=null) {
                        if(loginResult.getAccessToken()!=null){
                            handleFacebookAccessToken(loginResult.getAccessToken());
                        }
                }
            }

            @Override
            public void onCancel() {
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
            }

            @Override
            public void onError(FacebookException exception) {
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
                Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                 LoginManager.getInstance().logOut();
            }
        });
    }
    /**
     * Exchanges the Facebook token for a Firebase credential. The listener is tied to this
     * activity, and only a successful sign-in continues to getUserDetailFromFirebase.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            getUserDetailFromFirebase();
                        } else {
                            Toast.makeText(MainActivity.this, "Authentication failed.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Deletes the "isFrom" table and the cached store, course, favourite and pad list preferences
     * before the login request, so the screens that follow load fresh data for this account. It
     * then posts the display name as firstName, empty last and nick names, and type "social".
     */
    private void callLoginOrSignup(String userName) {
        dbHelperClass.openDatabase();
        dbHelperClass.truncateDB("isFrom");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLCOURSES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES_SETT");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FAVOURITES");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_DEAL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_EVENT_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_SOCIAL_PADS");
        objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FORSALE_PADS");
        Map<String, Object> params = new HashMap<>();
        if (!objCommonClass.isLoading()) {
            objCommonClass.showLoading();
        }
        // userName comes from getDisplayName and may be null, which HashMap accepts as a value.
        params.put("firstName", userName);
        params.put("lastName", "");
        params.put("nickName", "");
        params.put("type", "social");
        // The reply is handled under "app/signup/login"; on success it calls app/user/detail.
        objCommonClass.connectAPI("app/signup/login", params, "POST", "normal", false, false, "signup");
    }

    /**
     * Sends a Graph /me request for four fields. The callback copies each field the response
     * actually has into params, always adds the token, then calls checkifuser. A JSONException
     * stops it before checkifuser, and a null token sends nothing.
     */
    private void setFacebookData(final AccessToken accessToken) {
        if(accessToken!=null){
            GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
                try {
                    if (response.getJSONObject().has("email")) {
                        String email = response.getJSONObject().getString("email");
                        params.put("email",email);
                        str_Fb_email = email;
                    }
                    if (response.getJSONObject().has("id")) {
                        String id = response.getJSONObject().getString("id");
                        params.put("socialId",id);
                    }
                    if (response.getJSONObject().has("first_name")) {
                        String first_name = response.getJSONObject().getString("first_name");
                        params.put("firstName",first_name);
                    }
                    if (response.getJSONObject().has("last_name")) {
                        String last_name = response.getJSONObject().getString("last_name");
                        params.put("lastName",last_name);
                    }
                    if (response.getJSONObject().has("id")) {
                        String id = response.getJSONObject().getString("id");
                        params.put("socialId",id);
                    }
                    // Stored after the profile fields so both checkifuser and a later
                    // callSocialLogin can read it from params.
                    params.put("accessToken",accessToken.getToken());
                    checkifuser();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            Bundle parameters = new Bundle();
            // Limits the Graph response to these four fields; any field the response leaves out is
            // skipped by the has() checks above.
            parameters.putString("fields", "id, first_name, last_name, email");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    @Override
    protected void onResume() {
        // Runs on each return to this screen, for example after NewAccountCreationActivity closes.
        // It re-enables all four buttons, and when Commonclass reports a login it closes this
        // screen.
        super.onResume();
        isloginClicked=false;
        isfbbtnClicked=false;
        istwbtn_clicked=false;
        isnewAccbtrnclicked=false;
        if(objCommonClass.isLogin()){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the Facebook SDK first, so the callback registered in fbLogin
        // receives the login outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        //twitter login
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        if (isFromSetting) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show();

        // Handler() uses the main looper here, so the reset runs on the UI thread 2000 ms later.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce=false, 2000);
    }

    @Override
    public void onClick(View view) {
        // Sends each tap to the action for the tapped view's id; any other id does nothing.
        switch (view.getId()){
            case R.id.facebook_layout:{
                // Shows the spinner and clears any old session (disconnect, then an immediate
                // logOut). performClick opens the Facebook login, and fbLogin registers the
                // callback before that result comes back through onActivityResult.
                if(!isfbbtnClicked) {
                    isfbbtnClicked=true;
                    if (!objCommonClass.isLoading()) {
                        objCommonClass.showLoading();
                    }
                    disconnectFromFacebook();
                    LoginManager.getInstance().logOut();
                    fbLoginButton.performClick();
                    fbLogin();
                }
                break;
            }
            case R.id.email_layout:{
                if(!isloginClicked) {
                    isloginClicked=true;
                    // The same screen opens with screen_type "login" here and "acc_creation" for
                    // the account button.
                    Intent in =  new Intent(getApplicationContext(),NewAccountCreationActivity.class);
                    in.putExtra("screen_type","login");
                    startActivity(in);
                }
                break;
            }
            case R.id.twitter_layout:{
                if(!istwbtn_clicked) {
                    istwbtn_clicked =true;
                    mAuth=FirebaseAuth.getInstance();
                    // Firebase's generic OAuth provider set to twitter.com; it is built only when
                    // no sign-in is pending.
                    OAuthProvider.Builder  provider = OAuthProvider.newBuilder("twitter.com");
                    // A non-null pending result means a provider sign-in is already running, for
                    // example after the activity was recreated during the web flow, so the code
                    // attaches to it instead of starting a second one.
                    Task<AuthResult> pending = mAuth.getPendingAuthResult();
                    if (pending != null) {
                        pending  .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                                    @Override
                                    public void onSuccess(AuthResult authResult) {
                                        // User is signed in.
                                        if (!objCommonClass.isLoading()) {
                                            // The spinner appears only after Firebase succeeds; on
                                            // the Twitter path nothing shows while the web sign-in
                                            // is open.
                                            objCommonClass.showLoading();
                                        }
                                        getUserDetailFromFirebase();
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // Handle failure.
                                        String errorMessage = e.getMessage();
                                        // Failure only shows a toast; istwbtn_clicked stays true
                                        // until onResume.
                                        Toast.makeText(MainActivity.this, "Authentication failed: " + errorMessage, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }else{
                        // Opens the provider's web sign-in; the success path is the same as for a
                        // pending result.
                        mAuth.startActivityForSignInWithProvider(/* activity= */ this, provider.build())
                                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                                    @Override
                                    public void onSuccess(AuthResult authResult) {
                                        // User is signed in.
                                        if (!objCommonClass.isLoading()) {
                                            objCommonClass.showLoading();
                                        }
                                        getUserDetailFromFirebase();
                                    }
                                })
                                .addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                // Handle failure.
                                                String errorMessage = e.getMessage();
                                                Toast.makeText(MainActivity.this, "Authentication failed: " + errorMessage, Toast.LENGTH_LONG).show();
                                            }
                                        });
                    }
                }
                break;
            }
            case R.id.img_close : {
                if(!objCommonClass.isLoading()){
                    // The close button skips sign-in and goes straight to callBaseActivity, which
                    // hides this spinner before finishing.
                    objCommonClass.showLoading();
                }
                callBaseActivity();
                break;
            }
            case R.id.account_layout:{
                if(!isnewAccbtrnclicked) {
                    isnewAccbtrnclicked=true;
                    // Sends "acc_creation" so NewAccountCreationActivity opens its sign-up form.
                    Intent in = new Intent(getApplicationContext(), NewAccountCreationActivity.class);
                    in.putExtra("screen_type", "acc_creation");
                    startActivity(in);
                }
                break;
            }
        }

    }

    /**
     * Reads the current Firebase user and does nothing if there is none. getIdToken(true) forces a
     * refresh. The new token is saved as "firebaseToken" before callLoginOrSignup, and only the
     * display name goes into the request.
     */
    private void getUserDetailFromFirebase() {

        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            String strName =user.getDisplayName();
            String strPhn =user.getPhoneNumber();
            String strPhotoUrl =String.valueOf(user.getPhotoUrl());
            String strEmail=user.getEmail();

            user.getIdToken(true)
                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                            if (task.isSuccessful()) {
                                String idToken = task.getResult().getToken();
                                objCommonClass.objSharedPref.saveAStringToSharedPrefernce("firebaseToken", idToken);
                                // strName is the Firebase display name, which becomes firstName in
                                // app/signup/login.
                                callLoginOrSignup(strName);
                            } else {
                                if (objCommonClass.isLoading()) {
                                    // Failure hides the spinner and shows the token error; the
                                    // login chain does not start.
                                    objCommonClass.hideLoading();
                                }
                                Toast.makeText(MainActivity.this, getString(R.string.FBTokenFailure), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }
    /**
     * Runs last in every successful chain and for the close button; nothing happens when
     * objSharedPref is null.
     */
    private void callBaseActivity(){
        if (objCommonClass.objSharedPref != null){
            // firstTime false sends the user to the first onboarding screen. Otherwise the user goes
            // straight to the feed.
            if(!objCommonClass.objSharedPref.getBooleanValue("firstTime")){
                startActivity(new Intent(getApplicationContext(), WelcomeHeadshop.class));
                objCommonClass.hideLoading();
                finish();
            }else {
                Intent i = new Intent(getApplicationContext(), FeedActivity.class);
                // NO_ANIMATION together with overridePendingTransition(0, 0) removes the
                // transition; NEW_TASK plus CLEAR_TASK empties the back stack, so back from the
                // feed does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(0, 0);
                objCommonClass.hideLoading();
                finish();
            }
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean is_status, String api_url, Boolean isLogin, Boolean isupload, String tag) {
        switch (api_url) {
            case "app/signup/login": {
                if (is_status) {
                    HashMap<String, Object> params = new HashMap<>();
                    // Empty body; the reply is handled under "app/user/detail".
                    objCommonClass.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");
                }else{
                    if(objCommonClass.isLoading()){
                        objCommonClass.hideLoading();
                    }
                }
                break;
            }
            case "app/email/exists" :{
                // Success opens AdditionalInfo with everything gathered in params; a failed check
                // arrives in interfaceToPassError, which calls callSocialLogin("yes").
                if (jsonObject != null && is_status) {
                    Intent intent = new Intent(this, AdditionalInfo.class);
                    newhashMap.put("key", params);
                    intent.putExtra("hashMapKey", newhashMap);
                    startActivity(intent);
                    finish();
                }
                break;
            }
            case "app/fb/exists":{
                if(is_status){
                    try {
                        // Only the string "fail" in data.message takes the email branch; any other
                        // message calls callSocialLogin("no"), and a reply without data or message
                        // does nothing.
                        if (jsonObject.has("data") && jsonObject.getJSONObject("data").has("message")) {
                            if(jsonObject.getJSONObject("data").get("message").equals("fail")){
                                // email check
                                if(str_Fb_email!=null){
                                    params.put("email",str_Fb_email);
                                }
                                if(params.containsKey("email")){
                                    // Example: an email of "" (length 0) goes straight to
                                    // AdditionalInfo, while any non-empty email is first checked
                                    // with app/email/exists.
                                    if((Objects.requireNonNull(this.params.get("email")).toString()).length()>0) {
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("email", Objects.requireNonNull(this.params.get("email")).toString());
                                        objCommonClass.connectAPI("app/email/exists", params, "POST", "normal", false, false, "emailExist");
                                    }else{
                                        Intent intent = new Intent(this, AdditionalInfo.class);
                                        newhashMap.put("key", params);
                                        intent.putExtra("hashMapKey", newhashMap);
                                        startActivity(intent);
                                        finish();
                                    }
                                }else{
                                    // No email key at all (Graph gave none and str_Fb_email is
                                    // null) also opens AdditionalInfo.
                                    Intent intent = new Intent(this, AdditionalInfo.class);
                                    newhashMap.put("key", params);
                                    intent.putExtra("hashMapKey", newhashMap);
                                    startActivity(intent);
                                    finish();
                                }
                            }else {
                                callSocialLogin("no");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "app/login/social" :{
                if (is_status) {
                    if (jsonObject != null) {
                        try {
                            if (jsonObject.has("data") && jsonObject.getJSONObject("data").has("user")) {
                                if (jsonObject.getJSONObject("data").getJSONObject("user").has("id")) {
                                    // The backend user id is saved under "socialId" before the
                                    // detail request; a reply without user.id stops here.
                                    objCommonClass.objSharedPref.saveAStringToSharedPrefernce("socialId", jsonObject.getJSONObject("data").getJSONObject("user").get("id").toString());
                                    HashMap<String, Object> params = new HashMap<>();
                                    objCommonClass.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case "app/user/detail" :{
                if (is_status) {
                    if (jsonObject != null) {
                        //call api for getting favourites
                        Map<String,Object> params =new HashMap<>();
                        // Asks for the first page only: all store types, limit sent as the string
                        // "200", page sent as the integer 1.
                        params.put("storeType","all");
                        params.put("limit","200");
                        params.put("page",1);
                        objCommonClass.connectAPI("app/favourite/list", params, "POST", "normal", false, false, "allFavorite");
                        // The raw reply is saved as "user_detail" before Gson reads it into
                        // UserDetail.
                        objCommonClass.objSharedPref.saveAStringToSharedPrefernce("user_detail", jsonObject.toString());
                        UserDetail objUserDetl = new Gson().fromJson(jsonObject.toString(), new TypeToken<UserDetail>() {
                        }.getType());
                        if (objUserDetl.getData()!=null) {
                            if (objUserDetl.getData().getUser()!=null) {
                                if (objUserDetl.getData().getUser().getId()!=null) {
                                    String strUserId = objUserDetl.getData().getUser().getId();
                                    objCommonClass.objSharedPref.saveAStringToSharedPrefernce("userId", strUserId);
                                    // Stored as "pad_creator": the name is first and last joined
                                    // by one space, the id is empty, and the type is "user".
                                    PadCreator pad_creator=new PadCreator();
                                    pad_creator.setName(objUserDetl.getData().getUser().getFirstName()+" "+objUserDetl.getData().getUser().getLastName());
                                    pad_creator.setId("");
                                    pad_creator.setImage(objUserDetl.getData().getUser().getImage());
                                    pad_creator.setCreator_type("user");
                                    objCommonClass.objSharedPref.saveAStringToSharedPrefernce("pad_creator", new Gson().toJson(pad_creator));
                                }
                            }
                        }
                        // Drops cached store categories and the "isFrom" table once the new user's
                        // details have been saved.
                        if(objCommonClass.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES")!=null)
                            objCommonClass.objSharedPref.removeSharedPrefernceValue("STORE_CATEGORIES");
                        if(dbHelperClass!=null)  dbHelperClass.truncateDB("isFrom");
                    }
                }
                break;
            }
            case "app/favourite/list" : {
                // The spinner is hidden before any result check, so even a false status clears it.
                if(objCommonClass.isLoading()){
                    objCommonClass.hideLoading();
                }
                if (is_status) {
                    FavListPojo objFavListPojo = new Gson().fromJson(jsonObject.toString(), new TypeToken<FavListPojo>() {
                    }.getType());
                    if (objFavListPojo != null) {
                        if (objFavListPojo.getData() != null) {
                            if (objFavListPojo.getData().getFavourites() != null) {
                                if (objFavListPojo.getData().getFavourites().size() > 0) {
                                    // Only favourites with a non-null insUpdate flag are written
                                    // to TBL_FAVOURITES; callBaseActivity runs whether the list is
                                    // full, empty or missing.
                                    for (int i = 0; i < objFavListPojo.getData().getFavourites().size(); i++) {
                                        if (objFavListPojo.getData().getFavourites().get(i).getInsUpdateFlag() != null) {
                                            dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objFavListPojo.getData().getFavourites().get(i));
                                        }
                                    }
                                    callBaseActivity();
                                }else{
                                    callBaseActivity();
                                }
                            }else{
                                callBaseActivity();
                            }
                        }else{
                            callBaseActivity();
                        }
                    }else{
                        callBaseActivity();
                    }
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    public void interfaceToPassError(String error, String api) {
        if(api.equals("app/signup/login")) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        if(api.equals("app/email/exists")) {
            callSocialLogin("yes");
        }else {
            if(api.equals("app/favourite/list")){
                callBaseActivity();
            }else if(!api.equals("app/signup/login")) {
                Toast.makeText(MainActivity.this, error, Toast.LENGTH_LONG).show();
            }
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
