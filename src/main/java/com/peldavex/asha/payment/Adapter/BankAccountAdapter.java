/*
 * Renders a list of PayList entries as bank-account rows in a RecyclerView, each row showing a
 * colored status, the masked IBAN ending, the holder name and an optional default badge. The list,
 * the Activity used for color lookups and the callback are all supplied once in the constructor
 * and never replaced, so the caller keeps ownership of the list. Tapping a row's more icon reports
 * that row's adapter position to paymentMethodMoreCallBack with an empty field string, and the
 * receiver decides what to do with it.
 */
package com.peldavex.asha.payment.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.payment.Interface.paymentMethodMoreCallBack;
import com.peldavex.asha.payment.pojo.PayList;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>this is used to show the bank account details</p>
 */

public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument, so this initial empty list is never used once an
     * instance exists; the adapter keeps the caller's list reference.
     */
    private List<PayList> objCardList = new ArrayList<>();
    /**
     * Only used to look up status colors in onBindViewHolder.
     */
    private Activity objActivity;
    /**
     * Receives the adapter position when a row's more icon is tapped.
     */
    private paymentMethodMoreCallBack objCallBack;

    public BankAccountAdapter(List<PayList> objCardList, Activity objActivity, paymentMethodMoreCallBack objPaymentCallBack) {
        this.objActivity = objActivity;
        this.objCallBack = objPaymentCallBack;
        this.objCardList = objCardList;
    }


    @NonNull
    @Override
    public BankAccountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_account_list, parent, false);
        return new BankAccountAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BankAccountAdapter.ViewHolder holder, int position) {

        // Null entries are skipped entirely, so a recycled holder bound to a null slot keeps the
        // text and visibility it showed before.
        if (objCardList.get(position) != null) {

            String accStatus =objCardList.get(position).getStatus();
                holder.accStatus.setText(accStatus);
            // The comparison is exact and case-sensitive: "verified" gets color_approved,
            // "pending" or "unverified" get bank_status_pending, and any other value, such as
            // "Verified" or "rejected", falls through to red.
            if(objCardList.get(position).getStatus().equals("verified")){
                holder.accStatus.setTextColor(objActivity.getResources().getColor(R.color.color_approved));
            }else if(objCardList.get(position).getStatus().equals("pending") || objCardList.get(position).getStatus().equals("unverified")){
                holder.accStatus.setTextColor(objActivity.getResources().getColor(R.color.bank_status_pending));

            }else{
                holder.accStatus.setTextColor(objActivity.getResources().getColor(R.color.red));

            }
            // For last4 "1234" the row reads "IBAN **** 1234".
            String account = "IBAN **** "+objCardList.get(position).getLast4();

            holder.IdPaymentMethodsDefaultCardNo.setText(account);
            holder.IdPaymentMethodsDefaultDateTxt.setText(objCardList.get(position).getAccountHolderName());


            // 0 hides the default badge and any other value shows it; both branches set visibility
            // explicitly so a recycled holder never carries over the badge of an earlier row.
            if (objCardList.get(position).getDefault() == 0) {
                holder.imgDefaultBG.setVisibility(View.GONE);
                holder.IdPaymentMethodsDefaultTxt.setVisibility(View.GONE);
            } else {
                holder.imgDefaultBG.setVisibility(View.VISIBLE);
                holder.IdPaymentMethodsDefaultTxt.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public int getItemCount() {

        return objCardList.size();
    }

    /**
     * Looks up each row's child views once at creation so binding only has to set their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView imgDefaultBG;
        AppCompatTextView IdPaymentMethodsDefaultTxt, IdPaymentMethodsDefaultCardNo, IdPaymentMethodsDefaultDateTxt, accStatus;
        AppCompatImageButton IdPaymentMethodsDefaultCardMoreIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            accStatus = itemView.findViewById(R.id.accStatus);
            imgDefaultBG = itemView.findViewById(R.id.imgDefaultBG);
            IdPaymentMethodsDefaultTxt = itemView.findViewById(R.id.IdPaymentMethodsDefaultTxt);
            IdPaymentMethodsDefaultCardNo = itemView.findViewById(R.id.IdPaymentMethodsDefaultCardNo);
            IdPaymentMethodsDefaultCardMoreIcon = itemView.findViewById(R.id.IdPaymentMethodsDefaultCardMoreIcon);
            IdPaymentMethodsDefaultDateTxt = itemView.findViewById(R.id.IdPaymentMethodsDefaultDateTxt);


            IdPaymentMethodsDefaultCardMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition() is read at click time rather than bind time, so it
                    // follows the row after insertions or removals, and it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    objCallBack.getSelectedPaymentPostion(getAdapterPosition(), "");
                }
            });
        }

    }
}
