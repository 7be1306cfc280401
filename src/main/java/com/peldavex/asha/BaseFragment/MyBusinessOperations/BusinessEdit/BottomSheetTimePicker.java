/*
 * Shows a 24-hour TimePicker in a bottom sheet. When the done button is tapped, it reads the hour
 * and minute and passes them, with the isFrom tag, to the SelectedTime callback, then dismisses
 * itself. The three-argument constructor supplies the callback and tag, and onCreateView inflates
 * the layout and wires the views through declarView. When the system re-creates the sheet through
 * the no-argument constructor, there is no callback, so onCreate dismisses it at once.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.R;

public class BottomSheetTimePicker extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Passed back unchanged with every picked time, so one SelectedTime receiver can tell which of
     * several pickers produced the value.
     */
    private String isFrom;

    private TimePicker timePicker;
    private ImageButton left_arrow, right_arrow;
    private Button doneBtn;
    private Context context;
    private SelectedTime selectedTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its callback: nothing could take the picked time.
        if (selectedTime == null)
            dismiss();
    }

    /**
     * For the system's re-creation (rotation, process restore), which leaves the callback null.
     */
    public BottomSheetTimePicker() {
    }

    public BottomSheetTimePicker(Context context, SelectedTime selectedTimePicker, String isFrom) {
        this.context = context;
        this.selectedTime = selectedTimePicker;
        this.isFrom = isFrom;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.bottom_sheet_timepicker, container, false);
        declarView(mView);
        return mView;
    }

    /**
     * All three buttons route to this fragment's onClick. The 24-hour flag changes only how the
     * clock is shown; the hour read later is 0–23 either way.
     */
    private void declarView(View mView) {
        timePicker = mView.findViewById(R.id.IdOpeningHrsTimePicker);
        left_arrow = mView.findViewById(R.id.IdOpeningHrsTimePickerLeftArrow);
        right_arrow = mView.findViewById(R.id.IdOpeningHrsTimePickerRightArrow);
        doneBtn = mView.findViewById(R.id.IdOpeningHrsTimePickerDoneBtn);
        left_arrow.setOnClickListener(this);
        right_arrow.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        timePicker.setIs24HourView(true);
    }

    @Override
    public void onClick(View v) {
        int hour, min;
        switch (v.getId()) {
            case R.id.IdOpeningHrsTimePickerDoneBtn:
                // getHour and getMinute exist only from API 23 (M). Older devices use the
                // deprecated getCurrentHour and getCurrentMinute, whose Integer results are
                // auto-unboxed here.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    hour=timePicker.getHour();
                    min=timePicker.getMinute();
                }else {
                    hour=timePicker.getCurrentHour();
                    min=timePicker.getCurrentMinute();
                }
                // The callback receives the values before dismiss, while the fragment is still
                // attached.
                selectedTime.sendSelectdTime(hour,min,isFrom);
                dismiss();
                break;
        }
    }
}
