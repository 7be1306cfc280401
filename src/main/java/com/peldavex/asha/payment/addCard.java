/*
 * Collects card details, turns them into a Stripe payment method, and then either registers that
 * method with the app's backend or uses it to pay another user or business. onCreate reads the
 * intent extras to pick save-only mode or payment mode, which decides the visible buttons and sets
 * addCardType. A click runs vali, stores the chosen action in mMethodType and calls
 * createStripePaymentMethod. Stripe answers in onSuccess/onError, which branch on mMethodType to
 * call the backend through Commonclass.connectAPI. Backend replies come back to
 * interfaceAPIPassResponse by endpoint name, and a PaymentIntent that needs confirming is
 * confirmed with Stripe, whose outcome returns through onActivityResult to PaymentResultCallback.
 */
package com.peldavex.asha.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class addCard extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, ApiResultCallback<PaymentMethod>
{
    /**
     * refCommonAddFundingSource handles every network call, the loading indicator, and the
     * card-number and expiry helpers used by the watchers.
     */
    private Commonclass refCommonAddFundingSource,objCardUtil;
    private SaveSharedPrefernce objSharedPref;
    private AppCompatButton Add;
    private AppCompatEditText cardholder, cardnumber, expiredate, cvv;
    private Card objCard;
    private WebView WV3D;
    /**
     * The client secret from the initiate reply, kept so the same PaymentIntent can be confirmed
     * with Stripe.
     */
    private String paymentIntentClientSecret = "";

    /**
     * A new instance is created by each createStripePaymentMethod call, and both confirmPayment
     * and onActivityResult use that instance.
     */
    private Stripe objStripe;


    /**
     * Holds "saveCard", "sendMoney" or "sendAmtAndSaveCard", set on click and read in onSuccess to
     * choose the next step; onError resets it to empty.
     */
    private String mMethodType = "";
    /**
     * The card params from the last createStripePaymentMethod call, reused to confirm the
     * PaymentIntent; the local maps named params in onSuccess and sendMoneyToAPI hide this field.
     */
    PaymentMethodCreateParams params;
    private String strPaymentMethodID="";
    private String strReceiverId;

    private ConstraintLayout sendMoneyPartLyt;
    private AppCompatEditText amtEtv;
    private AppCompatButton sendMoney_btn,sendAndSaveCard_btn;
    private String paymentBusiId;
    private String businessType;
    private String MyBusinessID;
    /**
     * Filled from amtEtv in sendMoneyToAPI and returned as the "amount" extra when a payment
     * succeeds.
     */
    private String amount="";
    private AppCompatImageButton back_icon;
    private String isFrom = "";


    /**
     * "payment" makes vali also require an amount; any other value skips that check.
     */
    private String addCardType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        objSharedPref = new SaveSharedPrefernce(this);


        refCommonAddFundingSource = new Commonclass(this, addCard.this);
        refCommonAddFundingSource.statusbarForWhiteScreen();
        // Sets the publishable key that createStripePaymentMethod reads back through
        // PaymentConfiguration.getInstance, so this must run first.
        PaymentConfiguration.init(getApplicationContext(), getResources().getString(R.string.stripePublicKey));

        cardholder = findViewById(R.id.edtxCardHolderName);
        cardnumber = findViewById(R.id.edtxCardHolderNumber);
        // Two watchers run on every edit of this field: this one delegates to
        // Commonclass.ModifiyCardNumber, and the anonymous one below groups the digits in fours.
        cardnumber.addTextChangedListener(new GenericTextWatcher(cardnumber));

        cardnumber.addTextChangedListener(new TextWatcher() {
            private static final char space = ' ';

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remove spacing char
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    final char c = s.charAt(s.length() - 1);
                    if (space == c) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
                // Insert char where needed.
                if (s.length() > 0 && (s.length() % 5) == 0) {
                    char c = s.charAt(s.length() - 1);
                    // Only if its a digit where there should be a space we insert a space
                    if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(space)).length <= 3) {
                        s.insert(s.length() - 1, String.valueOf(space));
                    }
                }
            }

        });

        expiredate = findViewById(R.id.edtxExpiry);
        expiredate.addTextChangedListener(new GenericTextWatcher(expiredate));
        back_icon = findViewById(R.id.btnCardInfoBack);

        //payment related
        sendMoneyPartLyt = findViewById(R.id.IdPaymentPartLyt);
        sendMoney_btn = findViewById(R.id.btnCardSendMoney);
        sendAndSaveCard_btn = findViewById(R.id.btnCardSaveAndSendMoney);
        amtEtv = findViewById(R.id.edtxCardSendingAmt);

        cvv = findViewById(R.id.edtxCVV);
        Add = findViewById(R.id.saveCard);
        WV3D = findViewById(R.id.WV3D);
        // JavaScript is enabled and myWebClient handles navigation, but the view stays hidden
        // until something makes it visible.
        WV3D.getSettings().setJavaScriptEnabled(true);
        WV3D.setWebViewClient(new myWebClient());
        WV3D.setVisibility(View.GONE);

        back_icon.setOnClickListener(this);
        // The extras hold paymentBusId, businessType, adminId (the receiver) and an optional
        // MyBusinessID, and forWhat equal to "payment" selects payment mode; with no extras the
        // screen falls back to save-only mode.
        if (getIntent() != null && getIntent().getExtras() != null) {

            paymentBusiId = getIntent().getExtras().getString("paymentBusId");
            businessType = getIntent().getExtras().getString("businessType");
            strReceiverId = getIntent().getExtras().getString("adminId");
            // Only a non-empty MyBusinessID is stored, so in sendMoneyToAPI a null value means
            // none was given.
            if (getIntent().getExtras().getString("MyBusinessID")!=null && !getIntent().getExtras().getString("MyBusinessID").equals("")) {
                MyBusinessID = getIntent().getExtras().getString("MyBusinessID");
            }

            // Payment mode shows the amount section and wires both send buttons; the save button
            // gets no listener in this branch.
            if (getIntent().getExtras().getString("forWhat") != null && getIntent().getExtras().getString("forWhat").equals("payment")) {
                addCardType = "payment";
                sendMoneyPartLyt.setVisibility(View.VISIBLE);
                sendMoney_btn.setOnClickListener(this);
                sendAndSaveCard_btn.setOnClickListener(this);

            } else {
                // Save-only mode: the payment section is hidden, and the save button is made
                // visible and given the listener when it was not already visible.
                if (Add.getVisibility() != View.VISIBLE) {
                    Add.setVisibility(View.VISIBLE);
                    Add.setOnClickListener(this);
                }
                sendMoneyPartLyt.setVisibility(View.GONE);
            }
        } else {
            if (Add.getVisibility() != View.VISIBLE) {
                Add.setVisibility(View.VISIBLE);
                Add.setOnClickListener(this);
            }
            sendMoneyPartLyt.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing a toast and
     * focusing that field. Only emptiness and the expiry length are checked; the card number and
     * CVV are left to Stripe.
     */
    public boolean vali() {
        if (cardholder.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCardHolderName), Toast.LENGTH_LONG).show();
            cardholder.requestFocus();
            return false;
        } else if (cardnumber.getText().toString().equalsIgnoreCase("")) {

            Toast.makeText(this, getString(R.string.invalidCardNumber), Toast.LENGTH_LONG).show();

            cardnumber.requestFocus();
            return false;
        } else if (expiredate.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.NoCardExpieryDate), Toast.LENGTH_LONG).show();
            expiredate.requestFocus();
            return false;
        } else if (expiredate.getText().toString().length() <= 4) {
            Toast.makeText(this, "please enter the valid Expire Date", Toast.LENGTH_LONG).show();
            expiredate.requestFocus();
            return false;
        } else if (cvv.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.noCVV), Toast.LENGTH_LONG).show();
            cvv.requestFocus();
            return false;
        }else if(addCardType.equals("payment") && amtEtv.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(this, R.string.alert_to_empty_amt, Toast.LENGTH_LONG).show();
            amtEtv.requestFocus();
            return false;
        }

        return true;

    }

    private boolean validateAmt(String str) {
        // Create a compiled representation of a regular expression(regex).
        String Regex = "([0-9][2-5])(\\.)([0-9]{2})";
        Pattern pattern = Pattern.compile(Regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            Log.d("*AmtVali*","validateAmt: matches... ");
            return true;
        } else {
            Toast.makeText(this, "Please enter the valid amount", Toast.LENGTH_SHORT).show();
            Log.d("*AmtVali*","validateAmt: not matches... ");
            return false;

        }
    }

    /**
     * The apiName argument carries the endpoint name passed to connectAPI. It is used to tell the
     * two requests apart.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String apiName, Boolean logout, Boolean isSessionExipre, String extraString)
    {
        // Add-card reply: the activity finishes with RESULT_OK only when status is true and
        // data.message is "success"; otherwise the loading indicator is hidden and the screen
        // stays open.
        if (apiName.equals("app/payment-methods/add"))
        {
            if (status == true) {

                try {
                    JSONObject jobjMahesh = response.getJSONObject("data");
                    if (jobjMahesh.getString("message").equals("success")) {
                        callBackWithResultSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
        }else if(apiName.equals("app/payment/send/initiate")){
            Log.d("*CardTest*","initiate success");
            if (status == true) {

                try {
                    if( response.getJSONObject("data").getString("paymentIntentStatus").equals("requires_action")){
                        if(!response.getJSONObject("data").getString("clientSecret").equals("")){
                            paymentIntentClientSecret = response.getJSONObject("data").getString("clientSecret");
                            // The confirmation reuses the card params from the last
                            // createStripePaymentMethod call together with the returned client
                            // secret. confirmPayment may open an authentication screen whose
                            // result arrives in onActivityResult, and the loading indicator stays
                            // shown until PaymentResultCallback runs.
                            ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                                    .createWithPaymentMethodCreateParams(params, paymentIntentClientSecret);

                            objStripe.confirmPayment(this,confirmParams);
                        }else {
                            if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
                            Toast.makeText(addCard.this, getResources().getString(R.string.paymetFailure), Toast.LENGTH_LONG).show();
                        }

                    }else if(response.getJSONObject("data").getString("paymentIntentStatus").equals("succeeded")){
                        // "succeeded" counts as completed. The amount and "money_sent" are
                        // returned, the same as a Succeeded confirmation.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("amount",amount);
                        returnIntent.putExtra("transaction_type","money_sent");
                        setResult(RESULT_OK, returnIntent);
                        finish();

                    }else{
                        if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
                        Toast.makeText(addCard.this, getResources().getString(R.string.paymetFailure), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void interfaceToPassError(String error_message, String apiName) {
        if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
        if (apiName.equals("app/payment-methods/add"))
        {
            Toast.makeText(this, "" + error_message, Toast.LENGTH_LONG).show();

        }else if (apiName.equals("app/payment/send/initiate"))
        {
            Toast.makeText(this, "" + error_message, Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onClick(View v)
    {
        // The three action buttons differ only in the mMethodType they set; the back button
        // finishes without setting a result.
        switch (v.getId())
        {
            case R.id.saveCard:
                if (vali()) {
                    mMethodType = "saveCard";
                    createStripePaymentMethod();
                }
                break;
            case R.id.btnCardInfoBack:
                finish();
                break;
            case R.id.btnCardSendMoney:
                if (vali()) {
                    mMethodType = "sendMoney";
                    createStripePaymentMethod();
                }
                break;
            case R.id.btnCardSaveAndSendMoney:
                if(vali()) {
                    mMethodType = "sendAmtAndSaveCard";
                    createStripePaymentMethod();
                }
                break;
        }

    }


    //card function
    private void createStripePaymentMethod()
    {
        // The loading indicator shown here stays up until one of the Stripe or backend callbacks
        // hides it.
        if (!refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.showLoading();
        // The expiry is split on "/", the month comes from the first part, and the year is "20"
        // followed by the second part, so a "YY" part becomes "20YY". Both parts are parsed as
        // integers, so the text must be digits on each side of one slash.
        String[] splitedDate = expiredate.getText().toString().split("/");

        // Spaces added by the number formatter are stripped before the number is passed to Stripe.
        objCard = Card.create(cardnumber.getText().toString().replaceAll(" ", ""),
                Integer.parseInt(splitedDate[0]), Integer.parseInt("20" + splitedDate[1]), cvv.getText().toString());

        params = PaymentMethodCreateParams.create(objCard.toPaymentMethodParamsCard());

        if (params != null) {
            Context context = getApplicationContext();
            // createPaymentMethod reports back asynchronously to this activity's onSuccess or
            // onError, because the activity implements ApiResultCallback<PaymentMethod>.
            objStripe = new Stripe( context, PaymentConfiguration.getInstance(context).getPublishableKey());
            objStripe.createPaymentMethod(
                    params,
                    this
            );

        }

    }

    void callBackWithResultSuccess(){
        // Returns RESULT_OK with no extras; the send-money paths return amount and
        // transaction_type instead.
        if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }



    @Override
    public void onError(@NonNull Exception e) {
        if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
        // Resetting the action means a later Stripe result cannot reuse the action of the failed
        // attempt.
        mMethodType = "";
        Toast.makeText(this, getResources().getString(R.string.paymetFailure), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(@NonNull PaymentMethod paymentMethod) {
        // A null id shows the failure toast. A non-null id is routed by mMethodType, and an empty
        // or unknown value matches no case, so nothing is sent.
        if (paymentMethod.id != null) {
            // successfully create the payment method;
            switch(mMethodType){
                case "saveCard":
                    strPaymentMethodID = paymentMethod.id;
                    // The new payment method id is posted as tokenId with type "payment" and
                    // defaultPay "yes". Without a network connection the loading indicator is
                    // hidden and nothing is sent.
                    if (refCommonAddFundingSource.checkNetworkConnection()) {
                        if (!refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.showLoading();
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", "payment");
                        params.put("defaultPay","yes");
                        params.put("tokenId", strPaymentMethodID);
                        refCommonAddFundingSource
                                .connectAPI("app/payment-methods/add", params, "POST", "normal", false, false, "");
                    } else {
                        if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
                    }
                    break;

                case "sendMoney":
                    // The first argument is sent as saveCard, so it tells the backend whether to
                    // keep the card as well as charge it.
                    sendMoneyToAPI("no",paymentMethod.id);
                    break;

                case "sendAmtAndSaveCard":
                    sendMoneyToAPI("yes",paymentMethod.id);
                    break;
            }
        } else{
            if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
                Toast.makeText(this, getResources().getString(R.string.paymetFailure), Toast.LENGTH_LONG).show();
        }
    }


    //send money to Api
    private void sendMoneyToAPI(String saveCardType, String payMethodId){
        // Builds the initiate request; without a network connection only the loading indicator is
        // hidden.
        if (refCommonAddFundingSource.checkNetworkConnection()){
            Map<String, Object> params = new HashMap<>();
            params.put("deviceId", objSharedPref.getSavedSharedPrefenceString("device_id"));
            params.put("payType", "new");
            params.put("saveCard", saveCardType);
            params.put("payId", payMethodId);

            amount = amtEtv.getText().toString();
            // The amount is sent only when it is non-empty, and it is stored first in the field so
            // the success paths can return it.
            if (amount.length()>0){params.put("amount", amount);}
            // With "customertocustomer", the receiver is userTouser with paymentBusId. With
            // "business" and an adminId, it is userTobusiness, where companyId is paymentBusId and
            // receiverId is adminId. Otherwise it is businessTouser with companyId MyBusinessID or
            // paymentBusId. A null or other businessType sends no receiver fields.
            if(businessType!=null){
                if(businessType.equals("customertocustomer")){
                    params.put("receiverType", "userTouser");
                    params.put("receiverId", paymentBusiId);
                }else if(businessType.equals("business")){
                    if (strReceiverId!=null && !strReceiverId.equals("")) {
                        params.put("receiverType", "userTobusiness");
                        params.put("companyId", paymentBusiId);
                        params.put("receiverId", strReceiverId);
                    }else {
                        params.put("receiverType", "businessTouser");
                        params.put("receiverId", paymentBusiId);
                        if (MyBusinessID!=null && !MyBusinessID.equals("")){
                            params.put("companyId", MyBusinessID);
                        }else {
                            params.put("companyId", paymentBusiId);
                        }
                    }

                }
            }

            refCommonAddFundingSource.connectAPI("app/payment/send/initiate", params, "POST", "normal", false, false, "");
        } else {
            if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
        }
    }



    /**
     * One instance is attached per field, and afterTextChanged routes by the id of the view it was
     * built with.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;
        private GenericTextWatcher(View view)
        {
            this.view = view;
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        public void afterTextChanged(Editable editable)
        {
            String text = editable.toString();
            switch(view.getId())
            {
                case R.id.edtxCardHolderNumber:
                    if(refCommonAddFundingSource != null)
                        refCommonAddFundingSource.ModifiyCardNumber(editable);
                    break;

                case R.id.edtxExpiry:
                    ValidteExpiry(text);
                    break;

            }
        }


        /**
         * When exactly three characters are present without a slash, the slash is inserted.
         * setText runs this watcher again with the new four-character text, which is not
         * reformatted, and then validateExpiryDate runs on the original text as well.
         */
        private void ValidteExpiry(String text) {

            if(text != null) {
                if (text.length() == 3) {
                    if (!text.contains("/")) {
                        AddExpiryDate(text,expiredate);
                    }
                }
                if(refCommonAddFundingSource != null)
                    refCommonAddFundingSource.validateExpiryDate(text,expiredate, false, null);
            }
        }

        private void AddExpiryDate(String text,AppCompatEditText et) {

            // "123" becomes "12" + "/" + "3" = "12/3". The cursor is moved to the end so typing
            // continues after the inserted slash.
            String strdate= text.substring( 0, 2 ) + "/" + text.substring( 2, text.length() );
            et.setText(strdate);
            et.setSelection(strdate.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed to Stripe's onPaymentResult, which reports the confirmed
        // PaymentIntent to PaymentResultCallback through the objStripe instance that did the
        // confirming; RESULT_CANCELED is only printed.
        if(resultCode == RESULT_OK)
        {

            objStripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));

        }
        else if(resultCode == RESULT_CANCELED)
        {
            System.out.println("Result_Okay_Comment result" + requestCode +" "+resultCode +" "+data);
        }
    }

    /**
     * Receives the outcome of confirmPayment and reads the activity through a weak reference,
     * returning early once that reference has been cleared.
     */
    private final class PaymentResultCallback implements ApiResultCallback<PaymentIntentResult> {
        @NonNull
        private final WeakReference<addCard> activityRef;

        PaymentResultCallback(
                @NonNull addCard activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final addCard activity = activityRef.get();
            if (activity == null) {
                return;
            }

            final PaymentIntent paymentIntent = result.getIntent();
            final StripeIntent.Status status = paymentIntent.getStatus();
            // Succeeded returns the same extras as the initiate reply's "succeeded" path.
            // RequiresPaymentMethod shows Stripe's last payment error and hides the loading
            // indicator, and any other status changes nothing.
            if (status == StripeIntent.Status.Succeeded) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("amount",amount);
                returnIntent.putExtra("transaction_type","money_sent");
                setResult(RESULT_OK, returnIntent);
                finish();

            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                String errorMessage = result.getIntent().getLastPaymentError().getMessage();
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                if (activity.refCommonAddFundingSource != null && activity.refCommonAddFundingSource.isLoading()) {
                    activity.refCommonAddFundingSource.hideLoading();
                }

            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            final addCard activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String errorMessage = e.getMessage();
            // Shows the exception's message and hides the loading indicator, leaving the screen
            // open so the user can try again.
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            if (activity.refCommonAddFundingSource != null && activity.refCommonAddFundingSource.isLoading()) {
                activity.refCommonAddFundingSource.hideLoading();
            }

        }
    }

    /**
     * Loads every navigation inside the same WebView, by calling loadUrl and returning true, and
     * shows the loading indicator until onPageFinished hides it.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.showLoading();
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (refCommonAddFundingSource.isLoading()) refCommonAddFundingSource.hideLoading();
            super.onPageFinished(view, url);
        }
    }

}
