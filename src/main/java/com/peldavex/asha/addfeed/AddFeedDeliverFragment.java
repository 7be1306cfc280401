/*
 * Shows a delivery-option picker. Tapping either the trigger layout or its label opens a
 * single-choice dialog built from the item array, and the chosen entry is written into
 * tv_selectedOption. The choice is kept only as that text.
 */
package com.peldavex.asha.addfeed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.peldavex.asha.R;

public class AddFeedDeliverFragment extends Fragment  implements View.OnClickListener {
    private ConstraintLayout seletOptoin_trigger;
    private AppCompatTextView tv_selectOption,tv_selectedOption;
    /**
     * Dialog entries; the index the dialog passes back points into this array.
     */
    private String[] item = {"Beacons"};


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_feed_deliver2,container,false);
        tv_selectOption = view.findViewById(R.id.txt_selectOption);
        tv_selectedOption = view.findViewById(R.id.tv_selectedOption);
        seletOptoin_trigger = view.findViewById(R.id.trigger_selectOption);
        // Both views get this listener, and onClick opens the dialog for either id.
        seletOptoin_trigger.setOnClickListener(this);
        tv_selectOption.setOnClickListener(this);
        return view;
    }

    private void createOptionDialog(){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Select ");
        // -1 leaves no entry pre-checked; a tap copies the picked label into the text view and
        // dismisses, so one tap both selects and closes.
        alertDialog.setSingleChoiceItems(item, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_selectedOption.setText(item[which]);

                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {
        // Both registered ids share one case, so either view opens the same dialog.
        switch (v.getId()){
            case R.id.txt_selectOption:
            case R.id.trigger_selectOption:
                createOptionDialog();
                break;
        }
    }
}
