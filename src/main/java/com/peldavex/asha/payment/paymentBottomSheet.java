/*
 * Shows a bottom-sheet menu with two actions, set as default and remove, that report "default" or
 * "remove" to the callback given at construction and then close the dialog. strFromWhere "bank"
 * swaps both labels for payout-account wording, and isDefault hides the default action and its
 * divider line. onViewCreated finds the views and sets listeners, then setView applies the labels
 * and visibility and sets the same listeners again.
 */
package com.peldavex.asha.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.R;
import com.peldavex.asha.payment.Interface.defaultorRemoveCallBack;

public class paymentBottomSheet extends BottomSheetDialogFragment {
    AppCompatTextView txtDefault;
    AppCompatTextView txtRemove;
    View line1;
    /**
     * Only "bank" changes anything; the default empty string keeps the layout's own labels.
     */
    String strFromWhere = "";
    /**
     * True when the item is already the default, so offering that action again is pointless and it
     * is hidden.
     */
    boolean isDefault = false;
    defaultorRemoveCallBack objDefaultorRemoveCallBack;
    /**
     * For the system's re-creation (rotation, process restore), which leaves the callback null.
     */
    public paymentBottomSheet() {
    }
    /**
     * Keeps strFromWhere empty and isDefault false, so both actions show with the layout's labels.
     */
    public paymentBottomSheet(defaultorRemoveCallBack objDefaultorRemoveCallBack) {
        this.objDefaultorRemoveCallBack = objDefaultorRemoveCallBack;
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }
    public paymentBottomSheet(defaultorRemoveCallBack objDefaultorRemoveCallBack, String strFromWhere,boolean isDefault) {
        this.objDefaultorRemoveCallBack = objDefaultorRemoveCallBack;
        this.strFromWhere = strFromWhere;
        this.isDefault  = isDefault;
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its callback: nothing could take the taps.
        if (objDefaultorRemoveCallBack == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The style is also set in the constructors; it is set here again just before the layout
        // is inflated.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        return inflater.inflate(R.layout.fragment_payment_bottom_sheet, container, false);

    }
    private void setView(){
        // Must run after onViewCreated has found txtDefault, txtRemove and line1, otherwise these
        // calls would hit null views.
        if (this.strFromWhere.equals("bank")){
            txtDefault.setText(requireActivity().getResources().getString(R.string.default_payout));
            txtRemove.setText(getActivity().getResources().getString(R.string.removeAccount));
        }


        // Both views are made visible first, so the isDefault check below is the only thing that
        // hides them.
        txtDefault.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        if (isDefault){
            txtDefault.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        // These listeners replace the identical ones set in onViewCreated; both send the same
        // string and dismiss the dialog when it exists.
        txtDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                objDefaultorRemoveCallBack.fromRemoveOrDefault("default");

                if (getDialog() != null) { getDialog().dismiss(); }

            }
        });
        txtRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objDefaultorRemoveCallBack.fromRemoveOrDefault("remove");
                if (getDialog() != null) { getDialog().dismiss(); }

            }
        });
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        line1 = view.findViewById(R.id.line1);
        txtDefault = view.findViewById(R.id.txtDefault);
        txtDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objDefaultorRemoveCallBack.fromRemoveOrDefault("default");
                if (getDialog() != null) { getDialog().dismiss(); }

            }
        });
        txtRemove = view.findViewById(R.id.txtRemove);
        txtRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objDefaultorRemoveCallBack.fromRemoveOrDefault("remove");
                if (getDialog() != null) { getDialog().dismiss(); }

            }
        });
        setView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
