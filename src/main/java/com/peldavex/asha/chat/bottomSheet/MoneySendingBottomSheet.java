/*
 * Bottom sheet that shows a money request's amount and requester name and lets the user reject it,
 * pick a payment card, or send. Rejecting reports the amount through sendOrRequestedMoney with
 * "money_req_rejected" and closes the sheet. Sending needs a card: tapping the card row starts
 * Payments for a result, and onActivityResult then stores pmId and the receiver id and shows the
 * masked card. Only after that does sendOrRequestMoney receive the amount, "money_sent", pmId and
 * the receiver id before the sheet closes.
 */
package com.peldavex.asha.chat.bottomSheet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.callBackInterface.TransactionCallBacks;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.payment.Payments;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MoneySendingBottomSheet extends BottomSheetDialogFragment implements Dismissfrag, getAPIResponseFromCommonClass, View.OnClickListener {
    private ConstraintLayout selectCardLyt;
    private AppCompatTextView tv_amt ,tv_title , tv_select_card ,tv_select_card_value;
    private AppCompatEditText etv_enter_amt;
    private AppCompatButton btn_send ,btn_reject;
    /**
     * amt and requesterName come from the constructor; pmId and money_ReceiverId stay null until a
     * card result arrives.
     */
    private String amt ,money_ReceiverId, requesterName ,pmId;
    private   TransactionCallBacks transactionCallBacks;
    private Context context;
    /**
     * Fields stay null when the sheet is built this way; only the four-argument constructor
     * supplies the context, callback, amount and name the click handlers use.
     */
    public MoneySendingBottomSheet() {

    }

    public MoneySendingBottomSheet(Context context, TransactionCallBacks transactionCallBacks ,String amt , String requesterName) {
        this.context =context;
        this.amt=amt;
        this.requesterName=requesterName;
        this.transactionCallBacks=transactionCallBacks;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called here, before the dialog is created, for BottomSheetDialogTheme
        // to apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.money_sending_bottom_sheet, container, false);
        // getDialog() and its window may be null, so both are checked before the outside-touch and
        // translucent-status settings are applied.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            if (getDialog().getWindow() != null)
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        declareView(view);
        return view;
    }

    private void declareView(View view) {
        tv_amt=view.findViewById(R.id.IdReqAmountTv);
        tv_title=view.findViewById(R.id.IdUserNameTv);
        btn_send=view.findViewById(R.id.btnReqSendMoney);
        btn_reject=view.findViewById(R.id.btnReqRejectMoney);

        selectCardLyt=view.findViewById(R.id.IdConsLytCardValue);
        tv_select_card_value=view.findViewById(R.id.IdReqMoneySendingCardValueTv);
        // The amount is shown as the raw constructor string after the R.string.Rs text, with no
        // formatting or parsing.
        tv_amt.setText(getActivity().getResources().getString(R.string.Rs)+amt);
        tv_title.setText(requesterName);

        btn_reject.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        selectCardLyt.setOnClickListener(this);
        tv_select_card_value.setOnClickListener(this);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void fragmentdismissed() {
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String Message, Boolean isAlertMessage, Boolean isErrorOccurred, String path) {


    }

    @Override
    public void interfaceToPassError(String ErrorCode, String ErrorMessage) {

    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Rejecting uses sendOrRequestedMoney, a different callback method from the one used
            // for sending.
            case R.id.btnReqRejectMoney:
                transactionCallBacks.sendOrRequestedMoney(amt,"money_req_rejected");
                dismiss();
                break;
            case R.id.btnReqSendMoney:
                Log.d("*MoneyRequestTest*", "onClick: amt in botm sheet "+amt);

                    // pmId is set only in onActivityResult. Until a card has been picked, the
                    // toast shows and the sheet stays open.
                    if(pmId == null){

                        Toast.makeText(context, "Please Select Payment Card", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        transactionCallBacks.sendOrRequestMoney(amt,"money_sent",pmId,money_ReceiverId);
                        dismiss();
                    }
                break;

            case R.id.IdConsLytCardValue:
            case R.id.IdReqMoneySendingCardValueTv:
                // Both the card row and its value text open Payments with the
                // "sendMoney_CardSelect" marker. Started through the fragment, the result comes
                // back to this fragment's onActivityResult, where request code 301 is matched.
                Intent intent =new Intent(context, Payments.class);
                intent.putExtra("isFrom","sendMoney_CardSelect");
                startActivityForResult(intent, 301);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the earlier card, pmId and
        // receiver id unchanged.
        if (resultCode == getActivity().RESULT_OK) {

            Log.d("*CardTest*", "onActivityResult: is called in bottomsheet 1 ");
            if (requestCode == 301){
                Log.d("*CardTest*", "onActivityResult: is called in bottomsheet 2 ");
                // For brand "Visa" and last4 "4242" the label becomes "Visa**** **** **** 4242",
                // with no space after the brand.
                tv_select_card_value.setText(data.getExtras().getString("cardBrand")+"**** **** **** "
                        +data.getExtras().getString("cardlast4"));

                pmId=data.getExtras().getString("pmId");
                money_ReceiverId=data.getExtras().getString("userId");
            }
        }
    }
    /**
     * matches() must cover the whole string: exactly two digits, a dot, then two digits from 0 to
     * 2. "12.20" passes, while "5.00" and "12.50" fail and show the toast.
     */
    private boolean validateAmt(String amt) {
        Pattern pattern = Pattern.compile("([0-9]{2})(\\.)([0-2]{2})");
        Matcher matcher = pattern.matcher(amt);
        if (matcher.matches()){
            Log.d("*AmtVali*", "validateAmt: matches... ");
            return true;
        }else{
            Toast.makeText(context, "Please enter the valid amount", Toast.LENGTH_SHORT).show();
            Log.d("*AmtVali*", "validateAmt: not matches... ");
            return false;
        }
    }



}
