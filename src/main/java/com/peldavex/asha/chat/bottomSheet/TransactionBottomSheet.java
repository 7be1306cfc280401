/*
 * A bottom sheet that takes an amount for sending or requesting money and hands it to a
 * TransactionCallBacks implementation. The caller builds it with the five-argument constructor. It
 * may call setDefaultCard before the sheet is shown, so that declareView can prefill the card
 * label and the ids go back with the amount. onCreateView inflates the layout, and setTitleTxt
 * uses transactionType to choose which button is shown. onClick validates the input, calls
 * sendOrRequestMoney and dismisses the sheet. Tapping the card label opens Payments for a result,
 * and onActivityResult replaces the label and both ids.
 */
package com.peldavex.asha.chat.bottomSheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.callBackInterface.TransactionCallBacks;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.payment.Payments;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and card label, and is passed to Commonclass as
 * that object's response listener.
 */
public class TransactionBottomSheet extends BottomSheetDialogFragment
        implements Dismissfrag, getAPIResponseFromCommonClass, View.OnClickListener{

    //this class is used to  display transaction amount entering view to theSendMoney or recevie money

    private AppCompatTextView tv_money_send_title,tv_select_card,tv_enter_amt_title,tv_select_card_value;
    /**
     * validateAmt can rewrite this field's text to a two-decimal form before the callback reads
     * it.
     */
    private AppCompatEditText etv_enter_amt;
    private AppCompatButton btn_send,btn_receive;
    private ConstraintLayout seletCardlyt;
    private Context context;
    private SaveSharedPrefernce objSaveSharedPref;
    InputMethodManager inputManager;
    private Commonclass objTransactionCommonClass;
    /**
     * pmId and money_ReceiverId stay null unless setDefaultCard or onActivityResult sets them, and
     * they are passed to the callback as they are.
     */
    private String transactionType,pmId,money_ReceiverId;
    private TransactionCallBacks transactionCallBacks;
    /**
     * An empty string means no prefill, so the label keeps the text from the layout.
     */
    String strCardDetails="";

    public TransactionBottomSheet(){}
    /**
     * The context must be non-null, because it is used here to build Commonclass, the preference
     * wrapper and the input manager, and later for toasts and the Payments intent.
     */
    public TransactionBottomSheet(Context  context,String transactionType, TransactionCallBacks transactionCallBacks,String userDefaultCardLast4,String defaultCardNumber){

        this.context=context;
        this.transactionType=transactionType;
        this.transactionCallBacks=transactionCallBacks;

        objTransactionCommonClass = new Commonclass(this.context,this);
        objSaveSharedPref = new SaveSharedPrefernce(this.context);
        inputManager = (InputMethodManager)this.context. getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    /**
     * Must be called before onCreateView for strCardDetails to appear in the label; both ids are
     * sent with the amount for either transaction type.
     */
    public void setDefaultCard(String strCardDetails,String pmId,String money_ReceiverId){

        this.strCardDetails = strCardDetails;
        this.pmId = pmId;
        this.money_ReceiverId = money_ReceiverId;



    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Re-created by the system through the no-argument constructor: no callback could take
        // the amount.
        if (transactionCallBacks == null)
            dismiss();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is not attached to the container here, because the dialog attaches the returned
        // view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.transactionbottomsheet,container,false);

        if (getDialog()!=null) {

            // Tapping outside closes the sheet without calling back.
            getDialog().setCanceledOnTouchOutside(true);
            //noinspection ConstantConditions
            if (getDialog().getWindow()!=null)
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        // All view fields are bound before the view is returned, so the click handlers never see
        // unbound fields.
        declareView(view);
        return view;
    }


    private void declareView(View view) {

        tv_money_send_title=view.findViewById(R.id.IdSendMoneyTv);
        tv_select_card=view.findViewById(R.id.IdSelectCardTv);
        tv_select_card_value=view.findViewById(R.id.IdReqMoneySendingCardValueTv);
        // When strCardDetails is empty, the label keeps its layout text, and validateCard later
        // checks whatever text is there.
        if(!strCardDetails.equals(""))
         tv_select_card_value.setText(strCardDetails);
        tv_enter_amt_title=view.findViewById(R.id.IdEnterAmtTv);
        etv_enter_amt=view.findViewById(R.id.IdAmt_value_etv);
        btn_send=view.findViewById(R.id.btnSendMoney);
        btn_receive=view.findViewById(R.id.btnReceiveMoney);
        seletCardlyt=view.findViewById(R.id.IdConsLytCardValue);
        tv_select_card_value.setOnClickListener(this);
  // Must run after every findViewById above, because it changes the visibility of those views.
  setTitleTxt(transactionType);
    }

    private void setTitleTxt(String transactionType) {
        // Only the exact value "recevieMoney" selects request mode; any other value, including
        // null, gives send mode with card selection shown.
        if (transactionType!=null && transactionType.equals("recevieMoney")){
            tv_money_send_title.setText("Request Money");
            tv_select_card.setVisibility(View.GONE);
            seletCardlyt.setVisibility(View.GONE);
            if (btn_send.getVisibility()==View.VISIBLE){

                btn_send.setVisibility(View.GONE);
            }
            btn_receive.setVisibility(View.VISIBLE);
            // Only the visible button gets the listener, so the hidden one can never fire.
            btn_receive.setOnClickListener(this);
        }else {
            btn_receive.setVisibility(View.GONE);
            btn_send.setVisibility(View.VISIBLE);
            btn_send.setOnClickListener(this);
        }
    }




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void fragmentdismissed() {

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject objResponse, Boolean checkVal, String failedMsg, Boolean errorValue, Boolean apiCallType, String checkTag) {

    }

    @Override
    public void interfaceToPassError(final String error, String errorFor) {

    }


    @Override
    public void onClick(View v) {


        // The keyboard is hidden on every click, including taps on the card label, before the
        // click is routed.
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = new View(getActivity());
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if ((v.getId()==R.id.btnSendMoney))
        {
           // Because of the && short-circuit, the card is only checked if the amount passes;
           // validateAmt may first turn "25" into "25.00", so the callback gets the normalized
           // text.
           if(validateAmt(etv_enter_amt.getText().toString()) && validateCard())
           {
               transactionCallBacks.sendOrRequestMoney(etv_enter_amt.getText().toString(),"money_sent",pmId,money_ReceiverId);
               dismiss();
          }
        }
        else if ((v.getId()==R.id.btnReceiveMoney))
        {

                // The request path checks only the amount, and it still passes whatever pmId and
                // money_ReceiverId hold.
                if(validateAmt(etv_enter_amt.getText().toString()))
                {
                    inputManager.hideSoftInputFromWindow(etv_enter_amt.getWindowToken(), 0);
                    transactionCallBacks.sendOrRequestMoney(etv_enter_amt.getText().toString(),"money_request",pmId,money_ReceiverId);
                    dismiss();
                }

        }
        else if ((v.getId()==R.id.IdReqMoneySendingCardValueTv)) {

            Intent intent = new Intent(context, Payments.class);
            intent.putExtra("isFrom", "sendMoney_CardSelect");
            // Started from the fragment so that the result with code 301 comes back to this
            // fragment's onActivityResult.
            startActivityForResult(intent, 301);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, which leaves the label and both
        // ids unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == 301){
            String cardBrand = data.getExtras().getString("cardBrand");
            // Expects a non-empty cardBrand extra and capitalises its first letter, so "visa"
            // becomes "Visa".
            cardBrand = (cardBrand.substring(0,1)).toUpperCase()+cardBrand.substring(1);
            // Example: brand "visa", last4 "4242", month "3" and year "2027" produce
            // "Visa****4242(03/27)".
            String cardDetails = cardBrand+"****"+data.getExtras().getString("cardlast4")+formatCardValidity(data.getExtras().getString("expire_date"),data.getExtras().getString("expire_year"));

            tv_select_card_value.setText(cardDetails);

            // Both ids are replaced by the result, so a later send uses the card the user just
            // chose.
            pmId = data.getExtras().getString("pmId");
            money_ReceiverId = data.getExtras().getString("userId");
        }
    }
    /**
     * Builds "(MM/YY)": a one-digit month gets a leading zero, and a null part is left out, so two
     * nulls give "()".
     */
    private String formatCardValidity(String expire_date,String expire_year) {
        StringBuilder formatedValidity = new StringBuilder();
        formatedValidity.append("(");
        if (expire_date != null) {
            if(expire_date.length()==1){
                formatedValidity.append("0");
                formatedValidity.append(expire_date);
            }else{
                formatedValidity.append(expire_date);
            }

        }
        if (expire_year != null) {
            formatedValidity.append("/");
            // Keeps everything after the first two characters, so "2027" becomes "27".
            expire_year=expire_year.substring(2);
            formatedValidity.append(expire_year);
        }
        formatedValidity.append(")");
        return formatedValidity.toString();
    }

    private boolean validateCard() {

        // Only a null or empty label counts as no card; any other label text passes.
        if (tv_select_card_value.getText() == null
                || tv_select_card_value.getText().equals("")) {
            Toast.makeText(context,"Please Select Card", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts an amount with at least two digits before a dot and exactly two after it, or an
     * amount with no dot at all; accepted amounts without decimals are rewritten with ".00" added.
     */
    private boolean validateAmt(String amt) {
        if (amt != null) {
            Log.d("AmtValidationTest", "validateAmt: array "+amt);
            if (amt.contains(".")) {
                String[] tempAmt = amt.split("\\.");
                // a trailing dot ("12.") leaves only one part after the split
                Log.d("AmtValidationTest", "validateAmt: array1 "+(tempAmt.length > 0 ? tempAmt[0] : "")+"array2 "+(tempAmt.length > 1 ? tempAmt[1] : ""));
                if(tempAmt.length==1)
                {
                    // "12." is rewritten to "12.00" and accepted, while "5." is rejected with no
                    // toast.
                    if(tempAmt[0].length()>=2)
                    {
                        etv_enter_amt.setText(tempAmt[0]+".00");
                        return true;
                    }
                    else
                        {
                        return false;
                    }
                }
                else {
                    // ".5" splits into "" and "5", so it fails here; "5.50" fails here too.
                    if (tempAmt[0].length() >= 2) {
                        // "12.50" passes, but "12.5" or "12.505" shows the toast.
                        if (tempAmt[1].length() == 2) {
                            return true;
                        } else {
                            Log.d("AmtValidationTest", "validateAmt: before . valied");
                            Toast.makeText(context, "Please enter valid amount", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {
                        Log.d("AmtValidationTest", "Please enter valid amount");
                        Toast.makeText(context, "Please enter valid amount", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else if(amt.length()>0) {
                // With no dot, any non-empty text is accepted and gets ".00" added, so "5" becomes
                // "5.00" even though it has only one digit.
                etv_enter_amt.setText(amt+".00");
                return true;
            }
            else{
                Toast.makeText(context, "Please enter valid amount", Toast.LENGTH_SHORT).show();

            }
        }
        // A null amount returns false without showing a toast.
        return false;
    }

}
