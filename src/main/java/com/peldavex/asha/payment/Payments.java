package com.peldavex.asha.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.payment.Adapter.paymentListAdapter;
import com.peldavex.asha.payment.Interface.defaultorRemoveCallBack;
import com.peldavex.asha.payment.Interface.showBottomBarCallBack;
import com.peldavex.asha.payment.pojo.PayList;
import com.peldavex.asha.payment.pojo.paymentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** This activity shown the list of saved payment cards from the user */
public class Payments extends AppCompatActivity
    implements View.OnClickListener,
        getAPIResponseFromCommonClass,
        showBottomBarCallBack,
        defaultorRemoveCallBack {
  private AppCompatButton IdPaymentMethodsAddCardBtn, addCard;
  private RecyclerView cardList; // List of saved cards
  private paymentListAdapter objPaymentListAdapter; // Adapter for displaying saved cards
  private Commonclass objCommonClass;
  private ConstraintLayout paymentEmpty;

  /** Bottom sheet which offers to remove the selected card or make it the default one */
  private paymentBottomSheet objPaymentBottomSheet;

  /**
   * Stays -1 until a card is tapped. fromRemoveOrDefault reads objArrayCard at this index, so
   * getSelectedPaymentPostion must set it before the bottom sheet action runs.
   */
  int selectedPostion = -1; // selected card postion
  // This flag used for to determine the screen from which this activity launched
  private String isFrom = "";
  // List of Payment card items
  ArrayList<PayList> objArrayCard = new ArrayList<PayList>();

  /**
   * Initialize the components and call the methods required for onCreate lifecycle of activity
   *
   * @param savedInstanceState : If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle) . Note: Otherwise it is null.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payments);
    objCommonClass = new Commonclass(this, this);
    // Method helps to display the text and icon of phone status bar in DARK Colour for showing
    // in light background
    objCommonClass.statusbarForWhiteScreen();

    // checking for the bundle which comes from other screens
    if (getIntent() != null) {
      if (getIntent().getExtras() != null) {
        Bundle bundle = getIntent().getExtras();
        // Only the exact value "sendMoney_CardSelect" changes how the adapter shows the list. Any
        // other value gives the normal list.
        isFrom = bundle.getString("isFrom");
      }
    }
    // THIS WILL LOAD THE SAVED CARDLIST
    getCardList();

    addCard = findViewById(R.id.addCard);
    addCard.setOnClickListener(this);
    IdPaymentMethodsAddCardBtn = findViewById(R.id.IdPaymentMethodsAddCardBtn);
    IdPaymentMethodsAddCardBtn.setOnClickListener(this);

    cardList = findViewById(R.id.cardList);
    // Hidden until a response with at least one card arrives.
    cardList.setVisibility(View.GONE);
    cardList.addItemDecoration(
        new DividerItemDecoration(cardList.getContext(), DividerItemDecoration.VERTICAL));
    LinearLayoutManager objLinearLayoutManagerForCardList =
        new LinearLayoutManager(Payments.this, LinearLayoutManager.VERTICAL, false);
    cardList.setLayoutManager(objLinearLayoutManagerForCardList);
    objPaymentListAdapter = new paymentListAdapter(this, this);
    cardList.setAdapter(objPaymentListAdapter);
    paymentEmpty = findViewById(R.id.paymentEmpty);
    AppCompatImageButton IdPaymentMethodsBackIcon = findViewById(R.id.IdPaymentMethodsBackIcon);
    IdPaymentMethodsBackIcon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
  }

  /** This method will load the list of cards using API request/response */
  private void getCardList() {
    // The guard keeps a second loader from opening. This path is also reached after delete or
    // default, which already showed one.
    if (!objCommonClass.isLoading()) {
      objCommonClass.showLoading();
    }
    Map<String, Object> params = new HashMap<String, Object>();
    // "payment" asks this endpoint for saved cards. PayoutMethods sends "payout" to the same
    // endpoint for payout accounts.
    params.put("type", "payment");
    objCommonClass.connectAPI(
        "app/payment-methods/list", params, "POST", "normal", false, false, "");
  }

  /**
   * Defining behaviour for Button click
   *
   * @param v : The view that was clicked
   */
  @Override
  public void onClick(View v) {
    // Both add buttons open the same screen with request code 11, which onActivityResult matches.
    switch (v.getId()) {
        /** check the click action for the button click and redirect to the other action */
      case R.id.addCard:
      case R.id.IdPaymentMethodsAddCardBtn:
        Intent objintent = new Intent(Payments.this, addCard.class);
        startActivityForResult(objintent, 11);
        break;
    }
  }

  @Override
  /**
   * Handling the incoming data from other activity using the call back interface
   * @param requestCode   * If the activity launch was provided with a request code for the new activity then the parent can inspect the code to check if it is from the launch of the activity whose result is being provided in this call. * @param resultCode : Will be a RESULT_ integer like RESULT_OK , RESULT_CANCELED , etc that one can propagate from one activity to the other using the setResult(int, Intent)
   * @param data : Any result data by startActivityForResult(Intent, int) as an Intent data object.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The list reloads only when the add-card screen returns RESULT_OK. A cancel keeps the current
    // list.
    if (requestCode == 11) {
      if (resultCode == RESULT_OK) {
        getCardList();
      }
    }
  }

  @Override
  /**
   * This is call back method from Interface getAPIResponseFromCommonClass, It will give you Response of API using Interface
   * @param response          :This is Entire Response from API
   * @param status            :This is status of API
   * @param apiName           :This is API End Point Name
   * @param jsonArray         :Unused here
   * @param callSeamlessCoins :Unused here
   * @param noPayment         :Unused here
   */
  public void interfaceAPIPassResponse(
          JSONObject response,
          Boolean status,
          String apiName,
          Boolean jsonArray,
          Boolean callSeamlessCoins,
          String noPayment) {
    // One callback serves list, delete and default, so the branch is chosen by the endpoint name.
    if (apiName.equals("app/payment-methods/list")) {
      Log.d("+PmId+Test", "interfaceAPIPassResponse:  " + response.toString());
      try {
        // convert the response JSON  into POJO class
        // Only the "data" object is parsed. If it is missing, JSONException is thrown and caught
        // below, and the loader is still hidden after the catch.
        paymentData objData =
                new Gson().fromJson(
                        response.getJSONObject("data").toString(),
                        new TypeToken<paymentData>() {}.getType());

        // Check the response is empty or not
        if (objData.getPayLists().size() > 0) {
          cardList.setVisibility(View.VISIBLE);
          paymentEmpty.setVisibility(View.GONE);
          IdPaymentMethodsAddCardBtn.setVisibility(View.VISIBLE);
          // Clear the previous items before adding the new list
          if (objArrayCard.size() > 0) {
            // The list is emptied and refilled in place rather than replaced, so the same instance
            // is handed to the adapter each time.
            objArrayCard.removeAll(objArrayCard);
          }
          objArrayCard.addAll(objData.getPayLists());
          // check the request from sendmoney screen
          if (isFrom.equals("sendMoney_CardSelect")) {
            // The card-select mode is passed through to the adapter when this screen was opened
            // from send money.
            objPaymentListAdapter.getPaymentList(objArrayCard, "sendMoney_CardSelect");
          } else {
            objPaymentListAdapter.getPaymentList(objArrayCard);
          }
        } else {
          // No cards: the empty layout is shown and the bottom add button is hidden. The addCard
          // button stays as the way to add one.
          cardList.setVisibility(View.GONE);
          paymentEmpty.setVisibility(View.VISIBLE);
          IdPaymentMethodsAddCardBtn.setVisibility(View.GONE);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // This runs after the try/catch, so a parse failure does not leave the loader on screen.
      if (objCommonClass.isLoading()) {
        objCommonClass.hideLoading();
      }
    } else if (apiName.equals("app/payment-methods/delete")) {
      // On success the list is reloaded. The list response hides the loader that
      // fromRemoveOrDefault showed.
      if (status) getCardList();
    } else if (apiName.equals("app/payment-methods/default")) {
      if (status) getCardList();
    }
  }

  /**
   * This is call back method from Interface getAPIResponseFromCommonClass for errors
   * @param message : Error Message from Api
   * @param apiName : APIName in which Error occured
   */
  @Override
  public void interfaceToPassError(String message, String apiName) {
    // An error from any endpoint only hides the loader. The list and views keep their last state.
    if (objCommonClass.isLoading()) {
      objCommonClass.hideLoading();
    }
  }

  @Override
  /**
   * Called when a card is selected; opens the bottom sheet for remove or make default
   * @param i : The index of the selected card
   */
  public void getSelectedPaymentPostion(int i) {
    // The position is stored before the sheet opens, so its callback can find the card.
    selectedPostion = i;
    FragmentManager fragmentManager = getSupportFragmentManager();
    objPaymentBottomSheet = new paymentBottomSheet(this);
    objPaymentBottomSheet.show(fragmentManager, objPaymentBottomSheet.getTag());
  }

  /**
   * This is call back method from bottom sheet fragment to perform the action of remove or make default card (defaultorRemoveCallBack) interface to this this activity class
   * @param s : This gives the action text to call the API accordingly
   */
  @Override
  public void fromRemoveOrDefault(String s) {
    if (!objCommonClass.isLoading()) {
      objCommonClass.showLoading();
    }

    Map<String, Object> params = new HashMap<String, Object>();
    params.put("type", "payment");
    // payId is read from the current objArrayCard at selectedPostion. A reload in between makes
    // the index refer to the new list.
    params.put("payId", objArrayCard.get(selectedPostion).getId());

    // Any action text other than "remove" sets the card as default.
    if (s.equals("remove")) {
      objCommonClass.connectAPI(
              "app/payment-methods/delete",
              params,
              "POST",
              "normal",
              false,
              false,
              "");
    } else {
      objCommonClass.connectAPI(
              "app/payment-methods/default",
              params,
              "POST",
              "normal",
              false,
              false,
              "");
    }
  }
}
