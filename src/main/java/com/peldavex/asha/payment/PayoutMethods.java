/*
 * Shows the user's payout state: available and current balance, the chosen withdraw option, and
 * ticks for a verified bank account and verified personal info. On create it requests the payout
 * payment-method list. The list reply sets the indicators and, if at least one method exists,
 * requests the payout settings, whose reply fills the balances. With no methods it opens
 * BankAccounts. When that screen returns RESULT_OK, isBackFromAddAcc is set and the list is
 * reloaded, so an empty list does not reopen it. Commonclass's loader is shown before requests and
 * hidden on replies, errors and finished web pages.
 */
package com.peldavex.asha.payment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.payment.pojo.PayList;
import com.peldavex.asha.payment.pojo.PayoutDetails;
import com.peldavex.asha.payment.pojo.paymentData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayoutMethods extends AppCompatActivity
        implements View.OnClickListener, getAPIResponseFromCommonClass {

    AppCompatTextView tv_available_balance, tv_current_balance, withdraw_indicatot_tv;
    ConstraintLayout lyt_withdraw, lyt_person_info, lyt_backacc;
    private String withdrawOptionValue, withdrawOption;
    private SaveSharedPrefernce objsharedPreference;
    private AppCompatImageView bankacc_Select_Indicator_ImgV, personInfo_Select_Indicator_ImgV, IdInfo_imgV;
    private Commonclass commonclass;
    private WebView personDetailsWebV;
    private AppCompatImageButton back_icon;
    // Set once the bank account screen has returned, so it is not opened again automatically
    private boolean isBackFromAddAcc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_paytout);
        // The activity is passed in, and it implements getAPIResponseFromCommonClass, so replies
        // to connectAPI calls come back through interfaceAPIPassResponse and interfaceToPassError
        // below.
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();
        objsharedPreference = new SaveSharedPrefernce(this);

        declarView();
    }

    private void declarView() {
        tv_available_balance = findViewById(R.id.IdAvailableBlaValueTV);
        tv_current_balance = findViewById(R.id.IdCurrentBlaValueTv);
        withdraw_indicatot_tv = findViewById(R.id.IdWithdrawValueTv);
        bankacc_Select_Indicator_ImgV = findViewById(R.id.IdBankAccIndicatorImgV);
        personInfo_Select_Indicator_ImgV = findViewById(R.id.IdPersonInfoIndicatorImgV);
        back_icon = findViewById(R.id.IdWithdrawBackIcon);

        lyt_backacc = findViewById(R.id.Idlyt_BankAcc);
        lyt_person_info = findViewById(R.id.Idlyt_PersonInfo);
        lyt_withdraw = findViewById(R.id.Idlyt_withdraw);

        back_icon.setOnClickListener(this);
        lyt_withdraw.setOnClickListener(this);
        lyt_person_info.setOnClickListener(this);
        lyt_backacc.setOnClickListener(this);

        personDetailsWebV = findViewById(R.id.IdPersonalInfoWebView);
        // Links followed inside this page go through myWebClient, which keeps them in this WebView
        // and drives the loader.
        personDetailsWebV.getSettings().setJavaScriptEnabled(true);
        personDetailsWebV.setWebViewClient(new myWebClient());

        IdInfo_imgV = findViewById(R.id.IdInfo_imgV);
        IdInfo_imgV.setOnClickListener(this);

        // declarView is called only from onCreate, so a newly created activity can open
        // BankAccounts automatically again if the list is empty.
        isBackFromAddAcc = false;

        getData();
    }

    /**
     * The view's background must be a GradientDrawable or this cast throws ClassCastException.
     * Nothing in this class resets an indicator, so once marked it stays marked.
     */
    private void changeImageViewBackGround(AppCompatImageView imageV) {
        GradientDrawable bgShape = (GradientDrawable) imageV.getBackground();
        bgShape.setColor(getResources().getColor(R.color.color_approved));
        imageV.setImageDrawable(getResources().getDrawable(R.drawable.com_facebook_button_like_icon_selected));
    }

    /**
     * Used on create and again after BankAccounts or PersonalInfo returns RESULT_OK (request code
     * 122).
     */
    private void getData() {
        getAccountDetails();
    }

    private void getAccountDetails() {
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "payout");
        // The reply arrives in interfaceAPIPassResponse under the same endpoint name, which
        // selects the list branch there.
        commonclass.connectAPI("app/payment-methods/list", params, "POST", "normal", false,
                false, "");
    }

    private void setData(PayoutDetails payoutDetails) {
        tv_available_balance.setText(payoutDetails.getData().getAvailable().toString());
        tv_current_balance.setText(payoutDetails.getData().getBalance().toString());
        String resultString = payoutDetails.getData().getWithdraw();
        // Upper-cases only the first letter, e.g. "weekly" becomes "Weekly". An empty withdraw
        // string makes substring(0, 1) throw StringIndexOutOfBoundsException.
        withdraw_indicatot_tv.setText(resultString.substring(0, 1).toUpperCase() +
                resultString.substring(1));
        // Kept so it can be handed to the Withdraw screen as "withdraw_value".
        withdrawOptionValue = payoutDetails.getData().getDay();
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Both bank and personal-info screens share request code 122, so either one returning
        // RESULT_OK reloads the list. The Withdraw screen uses 121.
        switch (view.getId()) {
            case R.id.Idlyt_BankAcc:
                intent = new Intent(this, BankAccounts.class);
                startActivityForResult(intent, 122);
                break;
            case R.id.Idlyt_PersonInfo:
                intent = new Intent(this, PersonalInfo.class);
                startActivityForResult(intent, 122);
                break;
            case R.id.IdWithdrawBackIcon:
                finish();
                break;
            case R.id.IdInfo_imgV:
                View layout = LayoutInflater.from(this).inflate(R.layout.balance_alert_dialog, null);
                AppCompatTextView titleTv = layout.findViewById(R.id.balance_alert_dialog_title_tv);
                AppCompatTextView descTv = layout.findViewById(R.id.balacne_alert_dialog_desc_tv);
                AppCompatButton okBtn = layout.findViewById(R.id.balace_alert_dialog_ok_btn);
                titleTv.setText(R.string.currencyAlertTitle);
                descTv.setText(R.string.currencyAlert);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                final AlertDialog alertDialog = builder.create();
                // The window background is made transparent so only the inflated layout's own
                // background is drawn.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                // Sized after show() so the dialog's default sizing does not replace it. The width
                // is 160 px less than the full screen, e.g. 1080 becomes 920.
                alertDialog.getWindow().setLayout(getScreenWidth() - 160, ViewGroup.LayoutParams.WRAP_CONTENT);
                okBtn.setOnClickListener(v -> {
                    alertDialog.dismiss();
                });
                break;
            case R.id.Idlyt_withdraw:
                intent = new Intent(this, Withdraw.class);
                // Sends the capitalised label from the screen, not the raw withdraw string from
                // the server.
                intent.putExtra("withdraw_option", withdraw_indicatot_tv.getText().toString());
                intent.putExtra("withdraw_value", withdrawOptionValue);
                startActivityForResult(intent, 121);
                break;
            default:
                break;
        }
    }

    public int getScreenWidth() {
        // Uses the system display metrics in pixels, not the activity window's size.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String apiName,
                                         Boolean jsonArray, Boolean callSeamlessCoins, String noPayment) {

        // Reached only after the list reply found at least one method, or after a successful
        // withdraw. The whole response, not just "data", is mapped onto PayoutDetails.
        if (apiName.equals("app/payout/settings/detail")) {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            PayoutDetails payoutDetails = new Gson().fromJson(response.toString(),
                    PayoutDetails.class);
            setData(payoutDetails);
        } else if (apiName.equals("app/payment-methods/list")) {
            try {
                // Only the "data" object is parsed. A missing key or missing user details throws,
                // and the catch below still hides the loader.
                paymentData objData = new Gson().fromJson(response.getJSONObject("data").toString(),
                        new TypeToken<paymentData>() {}.getType());
                if (objData.getUserDetails().getVerifyStatus().equals("verified")) {
                    changeImageViewBackGround(personInfo_Select_Indicator_ImgV);
                }
                // Settings are fetched only when a payout method exists, so with none the balance
                // texts stay as the layout set them.
                if (objData.getPayLists().size() > 0) {
                    if (!commonclass.isLoading()) {
                        commonclass.showLoading();
                    }
                    commonclass.connectAPI("app/payout/settings/detail",
                            null, "POST", "normal", false, false, "");
                    // One account with status "verified" is enough to mark the bank indicator.
                    if (isBankAccVerified(objData.getPayLists())) {
                        changeImageViewBackGround(bankacc_Select_Indicator_ImgV);
                    }
                } else {
                    // Opens bank setup only until a screen with code 122 has returned RESULT_OK.
                    // The "isACCSetUp" extra tells BankAccounts it was opened for setup.
                    if (!isBackFromAddAcc) {
                        Intent intent = new Intent(this, BankAccounts.class);
                        intent.putExtra("isACCSetUp", true);
                        startActivityForResult(intent, 122);
                    }
                }
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
            }

        }
    }

    /**
     * Returns at the first "verified" entry. An empty list gives false. A null status throws
     * NullPointerException, which the caller's catch absorbs.
     */
    private boolean isBankAccVerified(List<PayList> payLists) {
        for (PayList payList : payLists) {
            if (payList.getStatus().equals("verified")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void interfaceToPassError(String message, String apiName) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {

            if (requestCode == 121) {
                // Balances are refreshed only when Withdraw returned an "IsSuccess" extra. This
                // request does not show the loader first.
                if (data != null && data.getStringExtra("IsSuccess") != null) {
                    commonclass.connectAPI("app/payout/settings/detail",
                            null, "POST", "normal", false, false, "");
                }
                // The label is replaced with the "withdraw_option" string the Withdraw screen
                // returned.
                withdraw_indicatot_tv.setText(data.getStringExtra("withdraw_option"));
            } else if (requestCode == 122) {
                // The flag must be set before getData so an empty list does not send the user back
                // to BankAccounts.
                isBackFromAddAcc = true;
                getData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Every link is loaded into this same WebView, and the loader is shown first. Returning
         * true stops the WebView from handling the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!commonclass.isLoading()) {
                commonclass.showLoading();
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            String errorDescription = "";
            // The description is read only on API 23 and above. On older versions the toast ends
            // with "Or " and no details.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                errorDescription = (String) error.getDescription();
            }
            Toast.makeText(PayoutMethods.this, "Your Internet Connection May not be " +
                    "active Or " + errorDescription, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loader that shouldOverrideUrlLoading showed for this navigation.
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            super.onPageFinished(view, url);
        }
    }
}
