package com.peldavex.asha.addfeed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.peldavex.asha.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time step of the add-feed flow. The "indicator" argument says which date is set (the
 * deal/news/event date or its publication date); the picked values are shown on the step.
 */
public class DateTimeFeedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_time_feed, container, false);
        AppCompatTextView txtIndicator = view.findViewById(R.id.Id_txt_indicator);
        AppCompatTextView txtDate = view.findViewById(R.id.Id_txt_feed_date);
        AppCompatTextView txtTime = view.findViewById(R.id.Id_txt_feed_time);
        if (getArguments() != null) {
            txtIndicator.setText(getArguments().getString("indicator"));
        }
        Calendar now = Calendar.getInstance();
        txtDate.setOnClickListener(v -> new DatePickerDialog(requireContext(), (picker, year, month, day) ->
                txtDate.setText(String.format(Locale.US, "%02d/%02d/%d", month + 1, day, year)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show());
        txtTime.setOnClickListener(v -> new TimePickerDialog(requireContext(), (picker, hour, minute) ->
                txtTime.setText(String.format(Locale.US, "%02d:%02d", hour, minute)),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show());
        return view;
    }
}
