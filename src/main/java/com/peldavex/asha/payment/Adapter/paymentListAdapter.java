/*
 * Renders saved payment cards in a RecyclerView, each row showing the upper-cased brand with a
 * masked number, a month/year expiry line and an optional default badge. The list starts empty and
 * is swapped in whole by getPaymentList, which can also set the display mode and then redraws
 * every row. In normal mode a row's more icon reports its position to showBottomBarCallBack. In
 * "sendMoney_CardSelect" mode that icon is hidden, and tapping the row instead returns the card's
 * details to the hosting Activity as a RESULT_OK result and finishes it.
 */
package com.peldavex.asha.payment.Adapter;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.payment.Interface.showBottomBarCallBack;
import com.peldavex.asha.payment.pojo.PayList;

import java.util.ArrayList;

/**
 * <h1> paymentListAdapter </h1>
 * paymentListAdapter is used to show the payment list to the user
 */

public class paymentListAdapter extends RecyclerView.Adapter<paymentListAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference; it starts empty so getItemCount returns 0 before any
     * getPaymentList call.
     */
    private ArrayList<PayList> objCardList = new ArrayList<>();
    private showBottomBarCallBack objShowBottomBarCallBack;
    /**
     * Receives the card result and is finished when a row is picked in card-select mode.
     */
    private Activity objActivity;
    /**
     * Mode flag compared in onBindViewHolder; it defaults to an empty string, so it is non-null
     * even if only the one-argument getPaymentList is used.
     */
    private String isFrom = "";


    public paymentListAdapter(Activity objActivity, showBottomBarCallBack objPaymentCallBack) {
        this.objActivity = objActivity;
        this.objShowBottomBarCallBack = objPaymentCallBack;
    }

    /**
     * Replaces the list but leaves isFrom unchanged, so a mode set earlier by the two-argument
     * overload stays in effect.
     */
    public void getPaymentList(ArrayList<PayList> objCardList) {
        this.objCardList = objCardList;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the new mode applies to rows already on screen as
     * well as new ones.
     */
    public void getPaymentList(ArrayList<PayList> objCardList, String isFrom) {
        this.objCardList = objCardList;
        this.isFrom = isFrom;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Null entries are skipped, so a recycled holder keeps its previous content.
        if (objCardList.get(position) != null) {

            // Example: brand "visa" with last4 "4242" gives "VISA **** **** **** 4242".
            String cardNo = objCardList.get(position).getBrand().toUpperCase() + " **** **** **** " + objCardList.get(position).getLast4();
            String expDate;
            String year;

            holder.IdPaymentMethodsDefaultCardNo.setText(cardNo);
            String tempYear = String.valueOf(objCardList.get(position).getExpYear());
            // Keeps the last two digits: 2027 becomes "27", while a one-digit value such as 7 has
            // length 1, so Math.max clamps the start to 0 and "7" is kept whole.
            year = tempYear.substring(Math.max(tempYear.length() - 2, 0));

            // Pads one-digit months with a leading zero by checking the string length: month 3
            // with year 2027 gives "Expired on 03/27", and month 11 gives "Expired on 11/27".
            if (objCardList.get(position).getExpMonth().toString().length() == 1) {
                expDate = "Expired on 0" + objCardList.get(position).getExpMonth() + "/" + year;
                holder.IdPaymentMethodsDefaultDateTxt.setText(expDate);

            } else {
                expDate = "Expired on " + objCardList.get(position).getExpMonth() + "/" + year;
                holder.IdPaymentMethodsDefaultDateTxt.setText(expDate);

            }
            // 0 hides the default badge and any other value shows it; both branches set visibility
            // so recycled holders do not keep a stale badge.
            if (objCardList.get(position).getDefault() == 0) {
                holder.imgDefaultBG.setVisibility(View.GONE);
                holder.IdPaymentMethodsDefaultTxt.setVisibility(View.GONE);
            } else {
                holder.imgDefaultBG.setVisibility(View.VISIBLE);
                holder.IdPaymentMethodsDefaultTxt.setVisibility(View.VISIBLE);
            }
            // Only in this mode is the more icon hidden and a row click listener installed; other
            // modes change neither here.
            if (isFrom.equals("sendMoney_CardSelect")){
                holder.IdPaymentMethodsDefaultCardMoreIcon.setVisibility(View.GONE);
                // The lambda captures the bind-time position and reads the card at that index of
                // the current list when tapped.
                holder.cardDetailHodlerLyt.setOnClickListener(v -> {
                    // The extras carry the card's payment-method id, the entry id under the key
                    // "userId", the brand, the last four digits, and the expiry month and year as
                    // strings, for the Activity that started this one to read as its result.
                    Intent i =new Intent();
                    i.putExtra("pmId",objCardList.get(position).getPmId());
                    Log.d("+PmId+Test", "onBindViewHolder: "+objCardList.get(position).getPmId());
                    i.putExtra("userId",objCardList.get(position).getId());
                    i.putExtra("cardBrand",objCardList.get(position).getBrand());
                    i.putExtra("cardlast4",objCardList.get(position).getLast4());
                    i.putExtra("expire_date",String.valueOf(objCardList.get(position).getExpMonth()));
                    i.putExtra("expire_year",String.valueOf(objCardList.get(position).getExpYear()));
                    // The result must be set before finish(), because it is delivered to the
                    // caller when this Activity finishes.
                    objActivity.setResult(RESULT_OK,i);
                    objActivity.finish();
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        return objCardList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView imgDefaultBG;
        AppCompatTextView IdPaymentMethodsDefaultTxt, IdPaymentMethodsDefaultCardNo, IdPaymentMethodsDefaultDateTxt;
        AppCompatImageButton IdPaymentMethodsDefaultCardMoreIcon;
        /**
         * Row container that becomes the tap target in card-select mode.
         */
        ConstraintLayout cardDetailHodlerLyt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgDefaultBG = itemView.findViewById(R.id.imgDefaultBG);
            IdPaymentMethodsDefaultTxt = itemView.findViewById(R.id.IdPaymentMethodsDefaultTxt);
            IdPaymentMethodsDefaultCardNo = itemView.findViewById(R.id.IdPaymentMethodsDefaultCardNo);
            IdPaymentMethodsDefaultCardMoreIcon = itemView.findViewById(R.id.IdPaymentMethodsDefaultCardMoreIcon);
            IdPaymentMethodsDefaultDateTxt = itemView.findViewById(R.id.IdPaymentMethodsDefaultDateTxt);
            cardDetailHodlerLyt = itemView.findViewById(R.id.IdPaymentMethodsItemLyt1);


            IdPaymentMethodsDefaultCardMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so it follows the row after list changes
                    // and may be RecyclerView.NO_POSITION while the row is being removed.
                    objShowBottomBarCallBack.getSelectedPaymentPostion(getAdapterPosition());
                }
            });
        }

    }
}
