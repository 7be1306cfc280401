/*
 * Lists the user's payout bank accounts and runs the add-account flow. On start it either asks the
 * server to create a payout account or decrypts the saved account ID, then loads accounts from
 * app/payment-methods/list. Every request goes through Commonclass.connectAPI, and each reply
 * comes back to interfaceAPIPassResponse, which branches on the endpoint URL and on the tag sent
 * with the request. Adding an account loads a page in a WebView, reports "initiate" to the server,
 * then listens on a Firebase path until it reports success, after which it reports "delete" and
 * reloads the list. A receiver registered in onCreate and removed in onDestroy reloads the list
 * whenever BROADCAST_BANKACCOUNT_ADDED is sent.
 */
package com.peldavex.asha.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.AESEncyption;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.payment.Adapter.BankAccountAdapter;
import com.peldavex.asha.payment.Interface.defaultorRemoveCallBack;
import com.peldavex.asha.payment.Interface.paymentMethodMoreCallBack;
import com.peldavex.asha.payment.pojo.PayList;
import com.peldavex.asha.payment.pojo.paymentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankAccounts extends AppCompatActivity implements getAPIResponseFromCommonClass, paymentMethodMoreCallBack, defaultorRemoveCallBack {

    //region View Declaration
    private SaveSharedPrefernce objSharedPref;
    /**
     * Built in onCreate with this activity passed twice; all requests, and the loading spinner
     * shown around them, go through this object.
     */
    private Commonclass commonclass;
    private AppCompatButton addbankacc_btn;
    private RecyclerView IdBankAccountRecycle;
    private AppCompatTextView emptyTv;
    private Context context;
    /**
     * Holds the encrypted ID from shared preferences until it is decrypted; after that it is the
     * plain ID appended to the payout link in callAddAccWebView.
     */
    private String strAccID;
    /**
     * addAccWebView loads the payout link for adding a bank account; personDetailsWebV loads the
     * accountLink returned by app/account/link.
     */
    private WebView addAccWebView, personDetailsWebV;
    private ImageButton back_icon;
    //endregion

    //region Variable Declaration
    private String strUserID;

    /**
     * Action watched by the receiver from onCreate; initializeFirebase sends it so the list
     * reloads after a status change.
     */
    public final String BROADCAST_BANKACCOUNT_ADDED = "BROADCAST_BANKACCOUNT_ADDED";
    /**
     * Rows shown by the adapter, refilled in place from each list reply; fromRemoveOrDefault reads
     * the row at selectedPostion.
     */
    private List<PayList> bankList = new ArrayList<>();
    private BroadcastReceiver accountUpdateReceived;
    /**
     * Set by getSelectedPaymentPostion before the bottom sheet opens, so a later default-or-remove
     * choice acts on that row.
     */
    private int selectedPostion;
    /**
     * strStatus is "initiate" while an add is open and becomes "delete" once Firebase reports
     * success. isFrom comes from the intent, and "chat_bottomsheet" makes list replies finish with
     * a result. whichWebView records which page was loaded last.
     */
    String strStatus = "", isFrom = "", whichWebView = "";
    //endregion

    private boolean tempVariable = true;
    private boolean isAccSetUp = false;
    /**
     * Reference and listener from the latest establishSocketConnection, kept so the listener can
     * be removed before a new one is added or in onDestroy.
     */
    private DatabaseReference externalAccountRef;
    private ValueEventListener externalAccountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_accounts);
        commonclass = new Commonclass(BankAccounts.this, BankAccounts.this);
        commonclass.statusbarForWhiteScreen();
        context = this;
        objSharedPref = new SaveSharedPrefernce(this);
        declareView();
        // Any matching broadcast reloads the list with tag "none", so the unverified check in the
        // list reply still applies.
        accountUpdateReceived = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("*StripACCTest*", "getAccountDetails BroadCast called...");
                getAccountDetails("none");
            }
        };
        // Paired with unregisterReceiver in onDestroy; removing one without the other leaks the
        // receiver or throws on unregister.
        registerReceiver(accountUpdateReceived, new IntentFilter(BROADCAST_BANKACCOUNT_ADDED));
    }

    /**
     * Binds views, sets up both WebViews, then picks the start path from the isACCSetUp extra and
     * whether an account ID is already saved.
     */
    private void declareView() {

        addbankacc_btn = findViewById(R.id.IdAddBankAcBtn);
        IdBankAccountRecycle = findViewById(R.id.IdBankAccListRcyV);
        emptyTv = findViewById(R.id.IdEmptyBnkTV);
        addAccWebView = findViewById(R.id.WV3D);
        addAccWebView.getSettings().setJavaScriptEnabled(true);
        // Each WebView gets its own client, so page-finish counts and redirect flags are not
        // shared.
        addAccWebView.setWebViewClient(new myWebClient());
        back_icon = findViewById(R.id.IdBankAccoutnsBackIcon);

        personDetailsWebV = findViewById(R.id.IdPersonalInfoWebView);
        personDetailsWebV.getSettings().setJavaScriptEnabled(true);
        personDetailsWebV.setWebViewClient(new myWebClient());

        strAccID = objSharedPref.getSavedSharedPrefenceString("accountID");

        if (getIntent() != null) {
            Log.d("*+AccTest+*", "111: ");
            // Setup path: with no saved ID the account is created first, and isFrom rides along as
            // the tag so the create reply opens the matching dialog; otherwise the dialog opens at
            // once.
            if (getIntent().getBooleanExtra("isACCSetUp", false)) {
                isFrom = getIntent().getExtras().getString("isFrom", "");
                Log.d("*+AccTest+*", "222: ");
                if (strAccID == null || strAccID.equals("")) {
                    Log.d("*+AccTest+*", "333: ");
                    creatStripACC(isFrom);
                } else {
                    Log.d("*+AccTest+*", "444: ");
                    try {
                        // Decrypts with the secret and IV from string resources; if this throws,
                        // the trace is printed and strAccID keeps the stored value.
                        strAccID = AESEncyption.decryptNew(strAccID, getResources().getString(R.string.encryptionSecret), getResources().getString(R.string.Iv));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isFrom != null && isFrom.equals("chat_bottomsheet")) {
                        Log.d("+ReqMoneyFlow+", "onActivityResult: 2");
                        showAccSetUpDialog("chat_bottomsheet");
                    } else {
                        showAccSetUpDialog("payout");
                    }
                }
            } else {
                if (strAccID == null || strAccID.equals("")) {
                    // The tag "none" is non-empty and is not "chat_bottomsheet", so the create
                    // reply routes it to showAccSetUpDialog("payout") rather than to the list
                    // branch.
                    creatStripACC("none");
                } else {
                    try {
                        strAccID = AESEncyption.decryptNew(strAccID, getResources().getString(R.string.encryptionSecret), getResources().getString(R.string.Iv));
                        // Inside the try, so a failed decryption skips loading the list as well.
                        getAccountDetails("none");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This is the only place in declareView that attaches the add handler.
                    addbankacc_btn.setOnClickListener(view -> {
                        callAddAccWebView();
                    });
                }
            }
            // Read after the branches above because only establishSocketConnection uses it, and
            // that runs later, after the initiate reply arrives.
            strUserID = objSharedPref.getSavedSharedPrefenceString("userId");
        }

        back_icon.setOnClickListener(view -> {
            // Back returns RESULT_OK with an empty intent whether or not an account was added.
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }

    /**
     * "chat_bottomsheet" shows a single request-money line with "Add Account"; any other value
     * shows all four detail lines with "Set up now".
     */
    private void showAccSetUpDialog(String payout_dialog) {
        View view = LayoutInflater.from(this).inflate(R.layout.payout_custom_dialog, null);

        AppCompatButton ok, setUpButton;
        AppCompatTextView tv1, detailTv1, detailTv2, detailTv3, detailTv4;
        ok = view.findViewById(R.id.IdBtnDialogCancle);

        setUpButton = view.findViewById(R.id.IdBtnSetUp);
        tv1 = view.findViewById(R.id.tv1);

        detailTv1 = view.findViewById(R.id.IdPayoutDialogTv1);
        detailTv2 = view.findViewById(R.id.IdPayoutDialogTv2);
        detailTv3 = view.findViewById(R.id.IdPayoutDialogTv3);
        detailTv4 = view.findViewById(R.id.IdPayoutDialogTv4);

        if (payout_dialog.equals("chat_bottomsheet")) {
            Log.d("+ReqMoneyFlow+", "onActivityResult: 3");
            detailTv2.setVisibility(View.GONE);
            detailTv3.setVisibility(View.GONE);
            detailTv4.setVisibility(View.GONE);
            tv1.setText("Add Bank Account");
            detailTv1.setText("To Request money, you need to set up a Bank Account to receive the money." +
                    "This account should be an Indian bank account.");
            setUpButton.setText("Add Account");
        } else {
            detailTv2.setVisibility(View.VISIBLE);
            detailTv3.setVisibility(View.VISIBLE);
            detailTv4.setVisibility(View.VISIBLE);
            setUpButton.setText("Set up now");
        }

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(view);
        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        Log.d("*SwithTest*", "showAccSetUpDialog: " + getScreenWidth());
        // Width is set after show(), using the full screen width minus 160 px; for example a 1080
        // px screen gives a 920 px dialog.
        dialog.getWindow().setLayout(getScreenWidth() - 160, ViewGroup.LayoutParams.WRAP_CONTENT);

        ok.setOnClickListener(v -> {
            // Cancel also reports RESULT_OK and closes the screen, like the back icon.
            setResult(RESULT_OK, new Intent());
            finish();
            dialog.dismiss();
        });
        setUpButton.setOnClickListener(
                v -> {
                    // Starts the add flow before dismissing; the WebView sits behind the dialog in
                    // this activity.
                    callAddAccWebView();
                    dialog.dismiss();
                });

        mBuilder.setCancelable(true);
    }

    /**
     * Reports the add state as methodType "initiate" or "delete" to one endpoint; the reply is
     * acted on only while strStatus is "initiate".
     */
    private void initateOrDelete(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("methodType", type);
        commonclass.connectAPI("app/bank/add/initiate", params, "POST", "normal", false, false, "");
    }

    /**
     * Shows the add WebView, loads the payout link and reports "initiate"; the link is built as
     * the resource prefix, then strAccID, then "?token=" and the saved token. For example ID "a1"
     * and token "t" give prefix + "a1?token=t".
     */
    public void callAddAccWebView() {
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        Log.d("+ReqMoneyFlow+", "onActivityResult: 4");
        addAccWebView.setVisibility(View.VISIBLE);
        addbankacc_btn.setVisibility(View.GONE);
        String token = commonclass.objSharedPref.getSavedSharedPrefenceString("firebaseToken");
        String mURL = getResources().getString(R.string.str_payout_link) + strAccID + "?token=" + token;
        whichWebView = "addBankAcc";
        // Set before the initiate request so that, when its reply arrives, the check in
        // interfaceAPIPassResponse passes and the Firebase listener starts.
        strStatus = "initiate";
        addAccWebView.loadUrl(mURL);
        initateOrDelete("initiate");
    }

    public int getScreenWidth() {
        // Whole-screen width in pixels from the system metrics, not the width of this window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Builds a new adapter over the shared bankList on each refresh, passing this activity for
     * both adapter callbacks.
     */
    private void BankAccountData() {
        BankAccountAdapter bankAccountAdapter = new BankAccountAdapter(bankList, this, this);
        IdBankAccountRecycle.setHasFixedSize(true);
        IdBankAccountRecycle.setLayoutManager(new LinearLayoutManager(this));
        IdBankAccountRecycle.setAdapter(bankAccountAdapter);
    }

    /**
     * The tag str comes back as calledTag. "bankAccAct" lets the reply go on past the unverified
     * check, and every tag except "accList" gets the spinner hidden at the start of the reply.
     */
    private void getAccountDetails(String str) {
        Log.d("*+AccTest+*", "666: ");
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", "payout");
        commonclass.connectAPI("app/payment-methods/list", params, "POST", "normal", false, false, str);

    }

    /**
     * Requests an account link; the reply loads it into personDetailsWebV.
     */
    private void getAccLink() {
        HashMap<String, Object> params = new HashMap<>();
        commonclass.connectAPI("app/account/link", params, "POST", "normal", false, false, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 900 returning OK reloads with "bankAccAct", so the list is handled fully even
        // when the user is unverified.
        if (resultCode == RESULT_OK && requestCode == 900) {
            getAccountDetails("bankAccAct");

        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the Firebase listener so it cannot touch views after the activity is gone.
        if (externalAccountRef != null && externalAccountListener != null) {
            externalAccountRef.removeEventListener(externalAccountListener);
        }
        unregisterReceiver(accountUpdateReceived);
        super.onDestroy();
    }

    /**
     * Single entry point for every server reply; it branches on url, and calledTag carries the tag
     * given to connectAPI.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String url, Boolean
            isLocal, Boolean isRefresh, String calledTag) {
        // Hides the spinner early for every tag except "accList".
        if (isFrom != null && !calledTag.equals("accList")) {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
        }
        if (url.equals("app/payment-methods/list")) {
            try {
                paymentData resObj;
                // Parses the data object into paymentData; a missing key or a null field throws
                // and is caught below, leaving the views as they were.
                resObj = (new Gson()).fromJson(jsonObject.getJSONObject("data").toString(), new TypeToken<paymentData>() {
                }.getType());

                // This first pass always updates the views from the reply, whatever the
                // verification status.
                if (resObj.getPayLists().size() > 0) {
                    if (bankList.size() > 0) {
                        bankList.removeAll(bankList);
                    }
                    bankList.addAll(resObj.getPayLists());
                    BankAccountData();
                    IdBankAccountRecycle.setVisibility(View.VISIBLE);
                    addbankacc_btn.setVisibility(View.VISIBLE);
                    emptyTv.setVisibility(View.GONE);
                    personDetailsWebV.setVisibility(View.GONE);
                    addAccWebView.setVisibility(View.GONE);
                } else {
                    emptyTv.setVisibility(View.VISIBLE);
                    addbankacc_btn.setVisibility(View.VISIBLE);
                    IdBankAccountRecycle.setVisibility(View.GONE);
                    personDetailsWebV.setVisibility(View.GONE);
                    addAccWebView.setVisibility(View.GONE);
                }
                // For example, tag "none" with status "unverified" stops after the first pass,
                // while tag "bankAccAct" goes on to the result and refill steps below.
                if (resObj.getUserDetails().getVerifyStatus().equals("unverified") && !calledTag.equals("bankAccAct")) {
                    Log.d("*+AccTest+*", "888: ");
                } else {
                    if (resObj.getPayLists().size() > 0) {
                        // A chat_bottomsheet caller gets RESULT_OK with tempVariable "Ok" whether
                        // or not accounts came back; both branches finish the activity.
                        if (isFrom.equals("chat_bottomsheet")) {
                            Log.d("+ReqMoneyFlow+", "onActivityResult: 7");
                            Intent intent = new Intent();
                            intent.putExtra("tempVariable", "Ok");
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            if (bankList.size() > 0) {
                                bankList.removeAll(bankList);
                            }
                            bankList.addAll(resObj.getPayLists());
                            BankAccountData();
                            IdBankAccountRecycle.setVisibility(View.VISIBLE);
                            addbankacc_btn.setVisibility(View.VISIBLE);
                            emptyTv.setVisibility(View.GONE);
                            personDetailsWebV.setVisibility(View.GONE);
                            addAccWebView.setVisibility(View.GONE);
                        }
                    } else {
                        if (isFrom.equals("chat_bottomsheet")) {
                            Log.d("+ReqMoneyFlow+", "onActivityResult: 8");
                            Intent intent = new Intent();
                            intent.putExtra("tempVariable", "Ok");
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            emptyTv.setVisibility(View.VISIBLE);
                            addbankacc_btn.setVisibility(View.VISIBLE);
                            IdBankAccountRecycle.setVisibility(View.GONE);
                            personDetailsWebV.setVisibility(View.GONE);
                            addAccWebView.setVisibility(View.GONE);
                        }
                    }
                    if (commonclass.isLoading()) {
                        commonclass.hideLoading();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.equals("app/payout/bank/default") || url.equals("app/payout/bank/delete")) {
            // After setting a default or deleting, the list is reloaded so the rows show the
            // server's state.
            getAccountDetails("none");
        } else if (url.equals("app/stripe/account/create")) {
            if (isSuccess) {
                try {
                    // The server's ID is decrypted for use in memory, while the encrypted string
                    // is what gets saved to preferences below.
                    String stripeACC = jsonObject.getJSONObject("data").getString("stripeAccountId");
                    strAccID = AESEncyption.decryptNew(stripeACC, getResources().getString(R.string.encryptionSecret), getResources().getString(R.string.Iv));
                    // Routing: "chat_bottomsheet" opens the short dialog; any other non-empty tag,
                    // such as "none" or "payout", opens the full one; an empty or null tag loads
                    // the list and attaches the add handler.
                    if (calledTag != null && !calledTag.equals("")) {
                        if (calledTag.equals("chat_bottomsheet")) {
                            showAccSetUpDialog("chat_bottomsheet");
                        } else {
                            showAccSetUpDialog("payout");
                        }
                    } else {
                        getAccountDetails("none");
                        addbankacc_btn.setOnClickListener(view -> {
                            callAddAccWebView();
                        });
                    }
                    objSharedPref.saveAStringToSharedPrefernce("accountID", stripeACC);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("BankAcc*+-", "interfaceAPIPassResponse: " + jsonObject.toString());
        } else if (url.equals("app/account/link")) {
            try {
                // The page is shown only when message is "success", but the add page, add button
                // and list are hidden either way.
                if (jsonObject.getJSONObject("data").getString("message").equals("success")) {
                    if (personDetailsWebV.getVisibility() != View.VISIBLE) {
                        personDetailsWebV.setVisibility(View.VISIBLE);
                    }
                    whichWebView = "personalWebView";
                    personDetailsWebV.loadUrl(jsonObject.getJSONObject("data").getString("accountLink"));
                }
                addAccWebView.setVisibility(View.GONE);
                addbankacc_btn.setVisibility(View.GONE);
                IdBankAccountRecycle.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            Log.d("BankAcc*+-", "interfaceAPIPassResponse:  verify stripAcc " + jsonObject.toString());
        } else if (url.equals("app/bank/add/initiate")) {
            // The "delete" report goes to this same endpoint, so the strStatus check stops its
            // reply from starting a second listener.
            if (isSuccess && strStatus.equals("initiate")) {
                establishSocketConnection();
            }
        }
    }

    @Override
    public void interfaceToPassError(String s, String url) {
        // Only delete failures are shown to the user; the spinner is hidden for any failed call.
        if (url.equals("app/payout/bank/delete"))
            Toast.makeText(this, s, Toast.LENGTH_LONG).show();
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    @Override
    public void fromRemoveOrDefault(String type) {
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        // Uses the row saved by getSelectedPaymentPostion; "default" goes to the default endpoint,
        // and any other type deletes.
        params.put("payId", bankList.get(selectedPostion).getId());
        if (type.equals("default")) {
            commonclass.connectAPI("app/payout/bank/default", params, "POST", "normal", false, false, "default");
        } else {
            commonclass.connectAPI("app/payout/bank/delete", params, "POST", "normal", false, false, "");
        }
    }

    @Override
    public void getSelectedPaymentPostion(int postion, String type) {
        selectedPostion = postion;
        boolean isDefault = false;
        // A default flag of 1 marks the default row, which the bottom sheet receives as isDefault.
        if (bankList.get(postion).getDefault() == 1) {
            isDefault = true;
        }
        paymentBottomSheet paymentBottomSheet = new paymentBottomSheet(this, "bank", isDefault);
        paymentBottomSheet.show(getSupportFragmentManager(), paymentBottomSheet.getTag());
    }

    private void establishSocketConnection() {
        // Watches user/external_account/<userId>. A value listener also fires once with the
        // current data, so a status already set to "success" triggers the steps below at once. The
        // previous listener is removed first, and the last one when the screen is destroyed.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user/external_account/" + strUserID);
        if (externalAccountRef != null && externalAccountListener != null) {
            externalAccountRef.removeEventListener(externalAccountListener);
        }
        externalAccountRef = databaseReference;
        externalAccountListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                if (snapshot.hasChild("status")) {
                    if (snapshot.child("status").getValue().equals("success")) {
                        // Set before initateOrDelete so that the reply to the "delete" report
                        // fails the initiate check and no new listener is started.
                        strStatus = "delete";
                        Log.d("*StripACCTest*", "onDataChange: establishConnection");
                        initateOrDelete("delete");
                        addAccWebView.setVisibility(View.GONE);
                        // "bankAccAct" makes the list reply skip the unverified stop. The listener
                        // stays attached, so any later change that still reads success repeats
                        // these steps.
                        getAccountDetails("bankAccAct");

                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Watches user/account/<userId>. "unverified", "verified" or "success" hides both WebViews and
     * the spinner, then sends the broadcast so the receiver reloads the list; "pending" only logs.
     */
    private void initializeFirebase() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user/account/" + commonclass.objSharedPref.getSavedSharedPrefenceString("userId"));
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChild("status")) {
                    if (snapshot.child("status").getValue().equals("unverified")) {
                        personDetailsWebV.setVisibility(View.GONE);
                        addAccWebView.setVisibility(View.GONE);
                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                        Log.d("*PersonalInfoTest*", "onDataChange: unverified");
                        Intent broadcastIntent = new Intent(BROADCAST_BANKACCOUNT_ADDED);
                        sendBroadcast(broadcastIntent);
                    } else if (snapshot.child("status").getValue().equals("verified") || snapshot.child("status").getValue().equals("success")) {
                        Log.d("*PersonalInfoTest*", "onDataChange: " + snapshot.child("status").getValue());
                        personDetailsWebV.setVisibility(View.GONE);
                        addAccWebView.setVisibility(View.GONE);
                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                        Intent broadcastIntent = new Intent(BROADCAST_BANKACCOUNT_ADDED);
                        sendBroadcast(broadcastIntent);
                    } else if (snapshot.child("status").getValue().equals("pending")) {
                        Log.d("*PersonalInfoTest*", "onDataChange: " + snapshot.child("status").getValue());
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * The tag passes through unchanged and decides, in the create reply, which dialog or list path
     * follows.
     */
    private void creatStripACC(String str) {
        HashMap<String, Object> params = new HashMap<>();
        commonclass.connectAPI("app/stripe/account/create", params, "POST", "normal", false, false, str);

    }

    /**
     * Posts to the same endpoint as getAccLink, so its reply is handled the same way.
     */
    private void verifyStripACC() {
        HashMap<String, Object> params = new HashMap<>();
        commonclass.connectAPI("app/account/link", params, "POST", "normal", false, false, "");
    }

    //region Adding Web client
    public class myWebClient extends WebViewClient {

        /**
         * Counts finished pages for this WebView; the count is only logged.
         */
        int pageFinishCount = 0;
        private String urlFinishing = " ";
        boolean loadingFinished = true;
        boolean redirect = false;

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingFinished = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (!commonclass.isLoading()) {
                commonclass.showLoading();
            }
            // A new URL arriving before the current page finishes is recorded as a redirect.
            if (!loadingFinished) {
                redirect = true;
            }
            loadingFinished = false;
            view.loadUrl(url);
            // Returning true after loading the URL in the same view keeps navigation inside the
            // app's WebView.
            return true;
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            String err="";
            // getDescription is used only on API 23 and up; on older devices the toast gets an
            // empty suffix.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                err= (String) error.getDescription();
            }
            Toast.makeText(BankAccounts.this, "Your Internet Connection May not be active Or "+err, Toast.LENGTH_LONG).show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageFinishCount++;

            Log.d("+ReqMoneyFlow+", "on Page finish: 5 " + pageFinishCount);

            // The spinner shown on navigation is hidden on each finished page.
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
        }
    }
    //endregion
}
