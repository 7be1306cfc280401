/*
 * Builds a settings screen whose rows and header change with the login state, and sends each row
 * tap to another screen, a permission request, a server call or a logout. declare binds the views
 * and listeners and, for a logged-in user, asks for the business claim list. Every server call
 * here goes through objCommonClass.connectAPI, and the answers come back to
 * interfaceAPIPassResponse, which branches on the endpoint name. The cached "user_detail" JSON in
 * shared preferences feeds the header, the feed screen and the profile lookup, and it is rewritten
 * whenever "app/user/detail" succeeds. Rows disabled on tap are re-enabled in onResume, and
 * onHiddenChanged refetches data each time the fragment is shown again.
 */
package com.peldavex.asha.BaseFragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.CreatingBusinessActivity;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.MyBusinesses;
import com.peldavex.asha.BaseFragment.RequestStatus.CompanyClaimList;
import com.peldavex.asha.BaseFragment.RequestStatus.CompanyList;
import com.peldavex.asha.BaseFragment.RequestStatus.RequestStatusActivity;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.commonclass.WebView_SignUp;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.padPeopleSearch.pojo.GetUserDetailPOJO;
import com.peldavex.asha.payment.Payments;
import com.peldavex.asha.payment.PayoutMethods;
import com.peldavex.asha.settings.MyFeedActivity;
import com.peldavex.asha.settings.ShareAppActivity;
import com.peldavex.asha.settings.UserSettings;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.TwitterCore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for all of its rows and as the callback target for API responses,
 * because declare passes this fragment to Commonclass.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, getAPIResponseFromCommonClass {

    //..TODO: Local Variable Declaration..//
    private ConstraintLayout lyt_profile, lyt_create_business, lyt_request_status, lyt_payment_methods,
            lyt_payout_methods, lyt_share_app, lyt_about_asha, lyt_privacy_polciy,
            lyt_terms, lyt_logout, lyt_user_settings, lyt_login;
    private CircleImageView userProfileImg;
    private AppCompatTextView intialTxt, userName, viewProfile, prifile_intial;
    /**
     * Holds the picture-choice dialog built in showPictureDialog, so the dialog stays reachable
     * after that method returns.
     */
    private AlertDialog dialog;
    private Commonclass objCommonClass;
    private DBHelperClass objDbHelper;
    private SaveSharedPrefernce objSharedPref;
    private ConstraintLayout lyt_setting_item1, lyt_setting_item2, lyt_setting_item3, lyt_setting_item4, lyt_setting_item5;


    /**
     * Views of the business count row, which is shown or hidden by setMyBusinessCount and the
     * claim-list response.
     */
    private AppCompatTextView business_count_txt, business_staus_txt, business_count;
    private ConstraintLayout lyt_business_count;
    private View line1, line2;
    /**
     * Running tally of approved claims, built in setMyBusinessCount and reset to 0 once it is
     * displayed, so repeated claim-list responses don't add onto an old total.
     */
    private int myBusinessCount;

    //..TODO: OnCreate Method Defination..//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes, so fields such as
        // myBusinessCount survive a rotation, while the views are still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    //..TODO: OnCreateView Method Defination..//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // declare has to run before the view is returned, because onResume and the API callbacks
        // use the fields it assigns.
        declare(view);
        return view;
    }

    private void declare(View view) {
        if (getActivity() != null) {
            // Passing this makes the fragment the receiver of interfaceAPIPassResponse and
            // interfaceToPassError for every call made through this helper.
            objCommonClass = new Commonclass(getActivity(), this);
            objSharedPref = new SaveSharedPrefernce(getActivity());
            objDbHelper = new DBHelperClass(getActivity());
        }

        userProfileImg = view.findViewById(R.id.IdSettingProfileImg);
        intialTxt = view.findViewById(R.id.IdSettingInitialTxt);
        userName = view.findViewById(R.id.IdSettingProfleNameTxt);
        viewProfile = view.findViewById(R.id.IdSettingViewProfileTxt);
        line1 = view.findViewById(R.id.IdSettingLine1);
        line2 = view.findViewById(R.id.IdSettingLine2);
        lyt_business_count = view.findViewById(R.id.IdSettingBusinessCountLyt);
        business_count_txt = view.findViewById(R.id.IdSettingBusinessCountTxt);
        business_staus_txt = view.findViewById(R.id.IdSettingRequestStatusTxt);

        // Layout Settign List Items IDs //
        prifile_intial = view.findViewById(R.id.IdSettingProfileInitial);
        lyt_profile = view.findViewById(R.id.IdSettingProfileLyt);
        lyt_create_business = view.findViewById(R.id.IdSettingCreateBusinessLyt);
        lyt_request_status = view.findViewById(R.id.IdSettingRequestStatuslyt);
        lyt_payment_methods = view.findViewById(R.id.IdSettingPaymentsMethodsLyt);
        lyt_payout_methods = view.findViewById(R.id.IdSettingPayoutMethosLyt);
        lyt_about_asha = view.findViewById(R.id.IdSettingAboutAshaLyt);
        lyt_share_app = view.findViewById(R.id.IdSettingShareAppLyt);
        lyt_privacy_polciy = view.findViewById(R.id.IdSettingPrivacyLyt);
        lyt_terms = view.findViewById(R.id.IdSettingTermsLyt);
        lyt_user_settings = view.findViewById(R.id.IdSettingUserSettingsLyt);
        lyt_logout = view.findViewById(R.id.IdSettingLogOutLyt);
        lyt_login = view.findViewById(R.id.IdSettingLogInLyt);

        // The request status row is shown, and its click listener attached, only in the claim-list
        // branch of interfaceAPIPassResponse, not here.
        if(lyt_request_status.getVisibility()== View.VISIBLE)
        {
            //..TODO: Request status menu stays hidden until the claim list is loaded..//
            lyt_request_status.setVisibility(View.GONE);
        }

        //..TODO: Listeners Call..//
        lyt_logout.setOnClickListener(this);
        // lyt_request_status and lyt_login are left out of this list: the first gets its listener
        // when a non-empty claim list arrives, the second only in the logged-out branch below.
        lyt_create_business.setOnClickListener(this);
        lyt_user_settings.setOnClickListener(this);
        lyt_about_asha.setOnClickListener(this);
        lyt_terms.setOnClickListener(this);
        lyt_privacy_polciy.setOnClickListener(this);
        lyt_terms.setOnClickListener(this);
        lyt_payout_methods.setOnClickListener(this);
        lyt_payment_methods.setOnClickListener(this);
        lyt_share_app.setOnClickListener(this);
        lyt_business_count.setOnClickListener(this);
        lyt_profile.setOnClickListener(this);



        // The logged-out branch hides every account-bound row and both separators and shows the
        // login row. The login listener is attached only here, so that row responds only when it
        // was shown at creation.
        if (!objCommonClass.isLogin()) {

            //  TODO: Make Visibility Gone if user not logged in //

            lyt_profile.setVisibility(View.GONE);
            lyt_business_count.setVisibility(View.GONE);
            lyt_create_business.setVisibility(View.GONE);
            lyt_request_status.setVisibility(View.GONE);
            lyt_payment_methods.setVisibility(View.GONE);
            lyt_payout_methods.setVisibility(View.GONE);
            lyt_user_settings.setVisibility(View.GONE);
            lyt_logout.setVisibility(View.GONE);

            lyt_login.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            viewProfile.setVisibility(View.GONE);
            lyt_login.setOnClickListener(this);

        } else {
            // View profile is made clickable only for a logged-in user, since its handler reads
            // the saved user detail.
            viewProfile.setOnClickListener(this);
        }

        if(objCommonClass.isLogin())
        {
            // The claim-list response decides both the request-status row and the business count
            // row once it arrives.
            decideRequstSatusMenuVisibility();
        }
    }

    //..TODO: OnClick Listeners Defination..//
    @Override
    public void onClick(View v) {
        // Branches on the tapped view id. Several branches disable their row after acting, so a
        // second tap can't start a duplicate screen or request before onResume re-enables it.
        switch (v.getId()) {
            case R.id.IdSettingCreateBusinessLyt:
                Intent createBusiness = new Intent(getActivity(), CreatingBusinessActivity.class);
                createBusiness.putExtra("createType", "business");
                // Request code 121 makes onActivityResult reload the claim list when the creation
                // screen returns, so a newly created business is counted.
                startActivityForResult(createBusiness, 121);
                break;
            case R.id.IdSettingRequestStatuslyt:
                startActivity(new Intent(getActivity(), RequestStatusActivity.class));
                break;
            case R.id.IdSettingPrivacyLyt:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WebView_SignUp.class);
                    // "fromTag" tells WebView_SignUp which page to show: "privacy" here, "terms"
                    // below, and "about" from the about response.
                    intent.putExtra("fromTag", "privacy");
                    getActivity().startActivity(intent);
                }
                lyt_privacy_polciy.setClickable(false);
                break;
            case R.id.IdSettingTermsLyt:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WebView_SignUp.class);
                    intent.putExtra("fromTag", "terms");
                    getActivity().startActivity(intent);
                }
                lyt_terms.setClickable(false);
                break;

            case R.id.IdSettingUserSettingsLyt:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), UserSettings.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.IdSettingShareAppLyt:
                // The share flow continues in onRequestPermissionsResult: if the permission is
                // granted the in-app share screen opens, and if it is denied a plain-text share
                // chooser opens instead.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
                lyt_share_app.setClickable(false);
                break;
            case R.id.IdSettingLogInLyt:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(intent);
                }
                lyt_login.setClickable(false);
                break;
            case R.id.IdSettingLogOutLyt:
                // Only asks for confirmation here; the sign-out steps run in the dialog's Yes
                // handler.
                logOutAlert();
                break;
            case R.id.IdSettingPaymentsMethodsLyt:
                startActivity(new Intent(getActivity(), Payments.class));
                break;
            case R.id.IdSettingViewProfileTxt:
                // Reads the user JSON cached by the "app/user/detail" response and asks the server
                // for that user's full profile; the profile screen opens when the
                // "app/user/profile" response arrives.
                String dataString = objSharedPref.getSavedSharedPrefenceString("user_detail");
                UserDetail detail = new Gson().fromJson(dataString, new TypeToken<UserDetail>() {
                }.getType());
                User user = detail.getData().getUser();
                if (user != null) {
                    getPeopleDetail(user.getId());
                }
                break;
            case R.id.IdSettingPayoutMethosLyt:
                startActivity(new Intent(getActivity(), PayoutMethods.class));
                break;
            case R.id.IdSettingAboutAshaLyt:
                if (getActivity() != null && objCommonClass != null) {
                    // showLoading is skipped while a spinner is already up, so overlapping calls
                    // don't stack indicators. The text comes back in the "app/get/about" branch of
                    // interfaceAPIPassResponse.
                    if (!objCommonClass.isLoading()) {
                        objCommonClass.showLoading();
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    // Sends an empty parameter map, so the request carries no arguments.
                    objCommonClass.connectAPI("app/get/about", params, "POST", "normal", false, false, "getDetail");
                }
                lyt_about_asha.setClickable(false);
                break;
            case R.id.IdSettingBusinessCountLyt:
                startActivity(new Intent(getActivity(), MyBusinesses.class));
                break;
            case R.id.IdSettingProfileLyt:
                // Builds the user's own feed screen straight from cached data, with no server
                // call. A user without an address gets an empty country string rather than null.
                User me = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("user_detail"), UserDetail.class).getData().getUser();
                Intent feed = new Intent(getActivity(), MyFeedActivity.class);
                feed.putExtra("user_id", me.getId());
                feed.putExtra("first_name", me.getFirstName());
                feed.putExtra("last_name", me.getLastName());
                feed.putExtra("image", me.getImage());
                feed.putExtra("country", me.getAddress() == null ? "" : me.getAddress().getCountry());
                startActivity(feed);
        }

    }

    /**
     * Asks for one user's profile. The "cancelRequest" tag is only passed through, since the
     * response branch matches on the endpoint name, not the tag.
     */
    public void getPeopleDetail(String userId) {
        if (!objCommonClass.isLoading()) {
            objCommonClass.showLoading();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        objCommonClass.connectAPI("app/user/profile", param, "POST", "normal", false, false, "cancelRequest");
    }

    /**
     * Shows the loading indicator every time it is called, without first checking isLoading. The
     * claim-list branch of interfaceAPIPassResponse hides it again.
     */
    private void decideRequstSatusMenuVisibility(){

        HashMap<String, Object> params = new HashMap<>();
        objCommonClass.showLoading();
        objCommonClass.connectAPI("app/business/claim/list", params, "POST", "normal", false, false, "");
    }


    //..TODO: Result For permission..//
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is called first so the framework's own permission handling still runs before this
        // fragment's branches.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // Checks only the first result, which matches the single permission requested. An
            // empty grantResults array, as the framework gives when the request is interrupted,
            // falls through to the share chooser.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getContext(), ShareAppActivity.class));
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Hi, I thought you would like the Asha app.\nGet it from: https://app-link.example/app");
                // createChooser makes the system list the apps that accept plain text, so the
                // share works without the contacts permission.
                startActivity(Intent.createChooser(intent, "Sharing App "));
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // Both camera and storage must be granted before the picture dialog opens; if either
            // is denied the user sees only a toast.
            if (ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showPictureDialog();
            } else {

                Toast.makeText(getActivity(), "Gallery will not open until you grant all the permissions", Toast.LENGTH_LONG).show();
            }
        }
    }

    //..TODO: Interface Pass Reponse While API Call..//
    @Override
    public void interfaceAPIPassResponse(JSONObject responce, Boolean isSuccess, String api_name, Boolean isLoaded, Boolean isMaster, String tag) {
        //..TODO: Get USER DETAIL..//
        if (api_name.equals("app/user/detail")) {
            if (isSuccess) {
                if (objSharedPref != null) {
                    // Stores the raw response as the new "user_detail" cache and clears the
                    // "profile_update" flag, so onHiddenChanged stops refetching. setData then
                    // redraws the header from this cache.
                    objSharedPref.saveAStringToSharedPrefernce("user_detail", responce.toString());
                    objSharedPref.removeSharedPrefernceValue("profile_update");
                }
                setData();
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
            }
        } else if (api_name.equals("app/get/about")) {
            if (isSuccess) {
                try {
                    // The web page opens only when "data.description" exists. Without it nothing
                    // opens, and the check at the end of this method still closes the indicator.
                    if (responce.has("data")) {
                        if (responce.getJSONObject("data").has("description")) {
                            if (getActivity()!=null){
                            if (objCommonClass.isLoading()) {
                                objCommonClass.hideLoading();
                            }
                                Intent intent = new Intent(getActivity(),WebView_SignUp.class);
                                intent.putExtra("fromTag","about");
                                intent.putExtra("description",responce.getJSONObject("data").get("description").toString());
                                getActivity().startActivity(intent);

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (api_name.equals("app/user/image/upload")) {
            if (isSuccess) {
                HashMap<String, Object> params = new HashMap<>();
                // After an upload succeeds, the user detail is fetched again, so the cached image
                // URL and the header update through the "app/user/detail" branch.
                objCommonClass.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");
            } else {
                Toast.makeText(getActivity(), "Banner Image not Uploaded Successfully", Toast.LENGTH_SHORT).show();
            }
        }

        else if (api_name.equals("app/business/claim/list"))
        {

            // The claim-list branch hides the indicator before parsing, since
            // decideRequstSatusMenuVisibility shows it unconditionally.
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }


            Log.d("CLAIM_STATUS","claim_list"  +  responce.toString());

            if (isSuccess) {

                CompanyClaimList company_claim_list = new Gson().fromJson(responce.toString(), new TypeToken<CompanyClaimList>() {
                }.getType());
                Log.d("CLAIM","Size  " +  company_claim_list.getData().getCompanyList().size());
                // A non-empty list shows the request-status row (only for a logged-in user),
                // attaches its listener and counts approved entries. An empty list hides the count
                // row and both separators and resets the count.
                if (company_claim_list.getData().getCompanyList().size() > 0)
                {
                    if (objCommonClass.isLogin()) {
                        lyt_request_status.setVisibility(View.VISIBLE);
                    }
                    lyt_request_status.setOnClickListener(this);
                    setMyBusinessCount(company_claim_list.getData().getCompanyList());
                }
                else {
                    lyt_business_count.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    myBusinessCount = 0;
                }
            }
        }
        else if (api_name.equals("app/user/profile")) {
            if (objCommonClass.isLoading()) {
                objCommonClass.hideLoading();
            }
            // Parsed without checking isSuccess; the screen opens only when the parsed data object
            // is present.
            GetUserDetailPOJO userDetailPOJO = new Gson().fromJson(responce.toString(), new TypeToken<GetUserDetailPOJO>() {
            }.getType());
            if (userDetailPOJO.getData() != null) {
                com.peldavex.asha.padPeopleSearch.pojo.UserDetail userDetail = userDetailPOJO.getData();
                String fullImagePath = userDetail.getImage();
                String firstName = userDetail.getFirstName();
                String lastName = userDetail.getLastName();
                Intent intent = new Intent(getActivity(), PersonDetailActivity.class);
                intent.putExtra("userId", userDetail.getId());
                intent.putExtra("user_first_name", userDetail.getFirstName());
                intent.putExtra("user_last_name", userDetail.getLastName());
                intent.putExtra("image", fullImagePath);
                // followers is sent as a String, so the receiving screen reads it as a string
                // extra.
                intent.putExtra("followers", String.valueOf(userDetail.getFollowers()));
                intent.putExtra("bannerImage", userDetail.getBannerImage());
                intent.putExtra("follow", userDetail.getFollow());
                intent.putExtra("Recent_activity_from_setting", "Yes_call_app/user/pad");
                intent.putExtra("isFrom","Settings");
                startActivity(intent);
            }
        }

        // This last check closes the indicator for every endpoint, including failed responses and
        // branches that don't hide it themselves.
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }

    }


    //..TODO: Interface API Pass Error While API Call..//
    @Override
    public void interfaceToPassError(String errorMsg, String api_name) {
        // An error only closes the indicator; no message is shown and row visibility is left
        // unchanged.
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
    }

    private void setMyBusinessCount(List<CompanyList>companies_list)
    {

        for (CompanyList  company_list : companies_list)
        {
            // Counts entries whose invite status is exactly "approve", skipping nulls. For
            // example, statuses "approve", "pending", null and "approve" give 2, shown as "Your 2
            // Business".
            if (company_list.getInviteStatus()!=null && company_list.getInviteStatus().equals("approve"))
            {
                myBusinessCount = myBusinessCount + 1;
            }
        }


        // The row appears only with at least one approved entry and a user who is still logged in.
        // Otherwise the row and both separators are hidden.
        if (myBusinessCount > 0 && objCommonClass.isLogin()) {
            business_count_txt.setText("Your " + myBusinessCount + " Business");
            // The tally is reset right after its text is set, because the next claim-list response
            // counts again from the current value.
            myBusinessCount  = 0;
            lyt_business_count.setVisibility(View.VISIBLE);
            // Only line2 is turned on here; line1 keeps whatever visibility it already had.
            line2.setVisibility(View.VISIBLE);
        }
        else
        {
            lyt_business_count.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

    }

    //..TODO: LogOut Alert..//
    private void logOutAlert() {
        if (getActivity() != null) {
            // The dialog is built only while the fragment is attached, since both the builder and
            // the button colours need the activity.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Are you sure want to logout?");
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Yes",
                    (dialog, id) -> {
                        // Provider sessions and local caches are cleared before
                        // objCommonClass.deleteUser runs, and the dialog closes last.
                        deleteDatabase();
                        objCommonClass.deleteUser();
                        dialog.cancel();
                    });

            builder.setNegativeButton(
                    "No",
                    (dialog, id) -> dialog.cancel());

            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // The buttons are coloured after show(), because AlertDialog creates its buttons when
            // it is shown and getButton returns null before that.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.wallet_holo_blue_light));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getActivity().getResources().getColor(R.color.wallet_holo_blue_light));
        }
    }

    //..TODO: Delete Database..//
    private void deleteDatabase() {
        // Signs out of Facebook, Twitter and Firebase in turn, then clears the local database
        // table and the cached list keys.
        logoutFromFacebook();
        logoutTwitter();

        //..TODO: Firebase signout..//
        FirebaseAuth.getInstance().signOut();

        if (objDbHelper != null) {
            // The database is opened before truncateDB runs. The preference keys below are removed
            // only when objDbHelper exists.
            objDbHelper.openDatabase();
            objDbHelper.truncateDB("isFrom");

            //..TODO: Remover Shared Preferances Value..//
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLCOURSES");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALLSTORES_SETT");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FAVOURITES");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_ALL_PADS");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_DEAL_PADS");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_EVENT_PADS");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_SOCIAL_PADS");
            objCommonClass.objSharedPref.removeSharedPrefernceValue("TBL_FORSALE_PADS");

        }

    }

    private void logoutTwitter() {
        if (getActivity() != null) {
            // Clears the active session that TwitterCore keeps for the Twitter login.
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
    }


    //..TODO: Set Data at first time open Profile..//
    private void setData() {
        // Closes any open indicator first, because this method is also reached from the
        // user-detail response.
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
        if (objSharedPref != null) {
            // Works only from the cache, with no network call: a non-empty image URL loads the
            // picture, while a null or empty one shows initials.
            if (objSharedPref.getSavedSharedPrefenceString("user_detail") != null) {

                UserDetail detail = new Gson().fromJson(objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
                }.getType());
                if (detail != null) {
                    if (detail.getData().getUser().getImage() == null) {
                        setInitailsToView(detail.getData().getUser().getFirstName(), detail.getData().getUser().getLastName());
                    }
                    else{
                        if (detail.getData().getUser().getImage().length() > 0) {
                            Log.d("*ProfileImgTest*", "setData:   1");
                            prifile_intial.setVisibility(View.GONE);
                            userProfileImg.setVisibility(View.VISIBLE);

                            // Picasso shows the placeholder until the download finishes.
                            Picasso.get().load(detail.getData().getUser().getImage()).placeholder(R.drawable.edit_profile_default_image).into(userProfileImg);

                        } else {
                            Log.d("*ProfileImgTest*", "setData:   1");
                            prifile_intial.setVisibility(View.VISIBLE);
                            String firstname = detail.getData().getUser().getFirstName();
                            // A first name that holds a space supplies both initials. For example,
                            // "Mary Ann" with an empty image gives "MA", and the last name is not
                            // used.
                            if (firstname.contains(" ")) {
                                String[] name = detail.getData().getUser().getFirstName().split(" ");
                                setInitailsToView(name.length > 0 ? name[0] : null, name.length > 1 ? name[1] : null);
                            } else {
                                setInitailsToView(detail.getData().getUser().getFirstName(), detail.getData().getUser().getLastName());
                            }
                        }
                    }
                }
                String firstName;
                String lastName;

                // The name line reads "First Last" when both parts exist and only the first name
                // when the last is null; if the first name is null, the text is left unchanged.
                if (detail != null && detail.getData() != null && detail.getData().getUser() != null) {
                    User selectedUser = detail.getData().getUser();

                    if (selectedUser != null) {
                        if (selectedUser.getFirstName() != null && selectedUser.getLastName() != null) {
                            firstName = detail.getData().getUser().getFirstName();
                            lastName = detail.getData().getUser().getLastName();
                            String FullName = firstName + " " + lastName;
                            userName.setText(FullName);
                        } else if (selectedUser.getFirstName() != null) {
                            userName.setText(selectedUser.getFirstName());
                        }
                    }
                }
            }
        }
    }

    //..TODO: Set User Initails to HisProfile..//
    private void setInitailsToView(String first_name, String last_name) {
        // INVISIBLE rather than GONE keeps the image's space in the layout. For example, "John"
        // and "Smith" give "JS", "John" and null give "J", and two empty strings give an empty
        // label.
        userProfileImg.setVisibility(View.INVISIBLE);
        prifile_intial.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        if (first_name != null && !first_name.equals("")) {
            char firstLetter = first_name.charAt(0);
            builder.append(firstLetter);
        }
        if (last_name != null && !last_name.equals("")) {
            char lastLetter = last_name.charAt(0);
            builder.append(lastLetter);
        }
        prifile_intial.setText(builder.toString());

    }


    //..TODO: EDIT PROFILE REQUEST CODE..//
    private static final int EDIT_PROFILE_REQUEST_CODE = 1;
    //..TODO: PERMISSIONS REQUEST READ CONTACTS..//
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    //..TODO: On Activity Result..//
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result whose "profile_update" extra equals "yes" reloads the user detail, and
        // only for a logged-in user.
        if (requestCode == EDIT_PROFILE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getExtras() != null) {
                    Log.d("*ProfileImgTest*", "setData:   3");
                    //..TODO: Profile Update Response If From Edit Profile Screen..//
                    if (data.getExtras().getString("profile_update") != null && Objects.requireNonNull(data.getExtras().getString("profile_update")).equals("yes")) {
                        Log.d("*ProfileImgTest*", "setData:   4");
                        if (objCommonClass.isLogin()) {
                            if (!objCommonClass.isLoading()) {
                                objCommonClass.showLoading();
                            }
                            HashMap<String, Object> params = new HashMap<>();
                            objCommonClass.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");
                        }
                    }
                }
            }
        }

        else if (requestCode == 121)
        {
            // Returning from business creation (request 121) reloads the claim list, so the count
            // and the request-status row reflect the new business.
            decideRequstSatusMenuVisibility();
        }
        else if (requestCode == 111)
        {
            Log.d("*(*(*Testing","onSettingFragment");
        }
    }

    //..TODO: OnResume Method..//
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header from the cache each time the fragment resumes, then re-enables the
        // rows that onClick disabled.
        setData();
        lyt_share_app.setClickable(true);
        lyt_create_business.setClickable(true);
        lyt_about_asha.setClickable(true);
        lyt_terms.setClickable(true);
        lyt_logout.setClickable(true);
        lyt_user_settings.setClickable(true);
        lyt_payment_methods.setClickable(true);
        lyt_payout_methods.setClickable(true);
        lyt_privacy_polciy.setClickable(true);
        lyt_login.setClickable(true);

    }

    //..TODO: Logout From Facebook Method..//
    private void logoutFromFacebook() {
        // With no current access token there is no Facebook session to end.
        if (AccessToken.getCurrentAccessToken() == null) {
            // already logged out
            return;
        }
        // A DELETE on /me/permissions revokes the app's granted permissions, and the local
        // LoginManager logout runs in the callback, only after that request completes.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, response -> LoginManager.getInstance().logOut()).executeAsync();
    }

    /**
     * Matched in onRequestPermissionsResult to run the combined camera and storage check.
     */
    private int CAMERA_REQUEST_CODE = 20;

    //..TODO: Show Picture Dialog..//
    private void showPictureDialog() {
        // custom dialog
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        AppCompatTextView gallery_txt = view.findViewById(R.id.txt_gallery);
        AppCompatTextView camera_txt = view.findViewById(R.id.txt_camera);
        // create the builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // set the custom layout
        builder.setView(view);

        // The transparent background lets the custom layout's own shape show through, and the
        // window is then stretched full screen with centered gravity.
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }

        // size of the window
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.CENTER;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        // Taps on the gallery and camera texts go to this fragment's onClick.
        gallery_txt.setOnClickListener(this);
        camera_txt.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when a fragment transaction shows the fragment again, not on its first display. It
        // hides the count row for logged-out users and refetches the user detail when
        // "profile_update" is set.
        if (!hidden) {
            if (objCommonClass != null) {
                if (!objCommonClass.isLogin()) {
                    lyt_business_count.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
                if (objSharedPref.getBooleanValue("profile_update")) {
                    HashMap<String, Object> params = new HashMap<>();
                    objCommonClass.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");
                }

                HashMap<String, Object> params = new HashMap<>();
                // The claim list is refetched on every reveal without showing the indicator; the
                // claim-list branch still checks and hides any indicator that is open.
                objCommonClass.connectAPI("app/business/claim/list", params, "POST", "normal", false, false, "");
            }
        }
    }


}
