/*
 * Lets the user choose a daily from/to time and a set of weekdays, sends them to the server as a
 * sleep-mode setting, and saves them locally only after the server reports success. onCreate fills
 * the two time labels and the day switches from shared preferences, then attaches the switch
 * listeners. The time pickers only rewrite the labels. The next button reads the labels, daylist
 * and checkedDay, checks them and posts the request. The success callback writes the same values
 * back to preferences and closes the screen. Day codes run from "0" for Monday to "6" for Sunday.
 */
package com.peldavex.asha.settings;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class ScheduleNotification extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass  {

    public SaveSharedPrefernce objSharedPref;
    AppCompatTextView fromTime, toTime;
    String from_time = null, to_time = null;
    AppCompatImageButton back_arrow;
    Switch MondaySwitch, wednesdaySwitch, thursdaySwitch, tuesdaySwitch, fridaySwitch, saturdaySwitch, sundaySwitch;
    Commonclass commonclass;
    Gson gson;
    /**
     * Holds the code of the last day switched on. sleepApi treats null as "no day chosen", but
     * unchecking a switch never resets it, so sleepApi also checks daylist's size.
     */
    String checkedDay;
    /**
     * Holds the chosen day codes as strings, in the order they were switched on. sleepApi sends it
     * in the request, and the success callback stores it as JSON under "days".
     */
    List<String> daylist = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_notification);

        // The second argument is this activity, which implements getAPIResponseFromCommonClass;
        // interfaceAPIPassResponse and interfaceToPassError below handle the request results.
        commonclass= new Commonclass(ScheduleNotification.this,ScheduleNotification.this);
        commonclass.statusbarForWhiteScreen();
        objSharedPref = new SaveSharedPrefernce(getApplicationContext());

        gson = new Gson();

        fromTime = findViewById(R.id.fromTime);
        toTime = findViewById(R.id.toTime);
        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);

        MondaySwitch = findViewById(R.id.MondaySwitch);
        tuesdaySwitch = findViewById(R.id.tuesdaySwitch);
        wednesdaySwitch = findViewById(R.id.wednesdaySwitch);
        thursdaySwitch = findViewById(R.id.thursdaySwitch);
        fridaySwitch = findViewById(R.id.fridaySwitch);
        saturdaySwitch = findViewById(R.id.saturdaySwitch);
        sundaySwitch = findViewById(R.id.sundaySwitch);

        if (commonclass != null) {
            commonclass.statusbarForWhiteScreen();
        }

        back_arrow = findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(view -> {
            finish();
        });

        // The saved text is the label value from the last successful save in "HH:mm" form, which
        // setTime must be able to split on ':'.
        if (objSharedPref.getSavedSharedPrefenceString("from_time") != null) {
            fromTime.setText(objSharedPref.getSavedSharedPrefenceString("from_time"));
        }

        if (objSharedPref.getSavedSharedPrefenceString("to_time") != null) {
            toTime.setText(objSharedPref.getSavedSharedPrefenceString("to_time"));
        }

        // restore the saved day selection; switches are set before their listeners are attached
        if (objSharedPref.getSavedSharedPrefenceString("days") != null) {
            new TypeToken<List<String>>() {
            }.getType();
            // Gson turns the stored JSON array, for example ["0","4"], back into a list of
            // strings; a stored value that is not valid JSON makes fromJson throw here.
            List<String> check_days_list = gson.fromJson(objSharedPref.getSavedSharedPrefenceString("days"), new TypeToken<List<String>>() {
            }.getType());
            System.out.println("check_days_list : "  + check_days_list.size());
            // Each known code switches on its matching switch and is added to daylist again, which
            // rebuilds the in-memory selection. Codes outside "0".."6" fall to default and are
            // ignored. After the loop, checkedDay holds the last code restored.
            if (check_days_list.size() > 0) {
                for (int i = 0; i < check_days_list.size(); i++) {
                    switch (check_days_list.get(i)) {
                        case "0":

                            checkedDay = "0";
                            MondaySwitch.setChecked(true);
                            daylist.add(checkedDay);
                            break;
                        case "1":

                            checkedDay = "1";

                            tuesdaySwitch.setChecked(true);
                            daylist.add(checkedDay);
                            break;
                        case "2":
                            checkedDay = "2";

                            wednesdaySwitch.setChecked(true);
                            daylist.add(checkedDay);
                            break;
                        case "3":
                            checkedDay = "3";

                            thursdaySwitch.setChecked(true);
                            daylist.add(checkedDay);
                            break;
                        case "4":
                            checkedDay = "4";

                            fridaySwitch.setChecked(true);
                            daylist.add(checkedDay);
                            break;
                        case "5":
                            checkedDay = "5";

                            saturdaySwitch.setChecked(true);
                            daylist.add(checkedDay);
                            break;
                        case "6":
                            checkedDay = "6";

                            sundaySwitch.setChecked(true);
                            daylist.add(checkedDay);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // If this ran before the restore loop, each setChecked(true) above would fire a listener
        // and add the same day to daylist a second time.
        switchmethod();
    }

    /**
     * Each listener adds its day code when switched on and removes it when switched off. The
     * setChecked(true) call inside a listener does not fire the listener again, because the switch
     * is already checked at that point.
     */
    private void switchmethod() {
        MondaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){

                checkedDay = "0";
                MondaySwitch.setChecked(true);
                daylist.add(checkedDay);

            }else{

                // Calls remove(Object) with a String, so it deletes the first "0" entry rather
                // than an element at an index.
                daylist.remove("0");

            }
        });
        tuesdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){

                checkedDay = "1";

                tuesdaySwitch.setChecked(true);
                daylist.add(checkedDay);

            }else{

                daylist.remove("1");
            }
        });
        wednesdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){

                checkedDay = "2";

                wednesdaySwitch.setChecked(true);
                daylist.add(checkedDay);
            }else{
                daylist.remove("2");
            }
        });
        thursdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                checkedDay = "3";

                thursdaySwitch.setChecked(true);
                daylist.add(checkedDay);
            }else {
                daylist.remove("3");
            }
        });
        fridaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){

                checkedDay = "4";

                fridaySwitch.setChecked(true);
                daylist.add(checkedDay);

            }else{

                daylist.remove("4");
            }
        });
        saturdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){

                checkedDay = "5";

                saturdaySwitch.setChecked(true);
                daylist.add(checkedDay);

            }else{

                daylist.remove("5");

            }
        });
        sundaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){


                checkedDay = "6";

                sundaySwitch.setChecked(true);
                daylist.add(checkedDay);

            }else{

                daylist.remove("6");

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Passes the label's current text so the picker opens at the time already shown.
        switch (view.getId()) {
            case R.id.fromTime:
                setTime("from", fromTime.getText().toString());
                break;
            case R.id.toTime:
                setTime("to", toTime.getText().toString());
                break;
        }
    }

    /**
     * Expects oldTime as "H:M" digits split on ':'; any other label text makes the array index or
     * parseInt throw.
     */
    private void setTime(String isFrom, String oldTime) {
        String[] oldTimeArray = oldTime.split(":");
        int hour = Integer.parseInt(oldTimeArray[0]);
        int minutes = Integer.parseInt(oldTimeArray[1]);
        // no time chosen yet: start the picker at the current time
        if (hour == 0 && minutes == 0) {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minutes = calendar.get(Calendar.MINUTE);
        }
        // The final true argument selects a 24-hour picker. onTimeSet zero-pads both fields, so 7
        // and 5 become "07:05", which matches the "00:00" form that sleepApi compares against.
        TimePickerDialog timePickerDialog = new TimePickerDialog(ScheduleNotification.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                String formattedHour = String.valueOf(hourOfDay), formattedMinutes = String.valueOf(minuteOfHour);
                if ((hourOfDay < 10)) formattedHour = "0" + hourOfDay;
                if (minuteOfHour < 10) formattedMinutes = "0" + minuteOfHour;

                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                try {

                    if (isFrom.equals("from")) {
                        Date oldTime = dateFormat.parse(formattedHour + ":" + formattedMinutes);
                        System.out.println("check_time_from : " + oldTime);
                    } else {
                        Date fromTime = dateFormat.parse(ScheduleNotification.this.fromTime.getText().toString());
                    }
                    if (isFrom.equals("to")) {
                        Date newTime = dateFormat.parse(formattedHour + ":" + formattedMinutes);
                    } else {
                        Date toTime = dateFormat.parse(ScheduleNotification.this.toTime.getText().toString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only the tapped label changes; nothing is sent or saved until the next button is
                // pressed and the request succeeds.
                if (isFrom.equals("from")) {
                    ScheduleNotification.this.fromTime.setText(formattedHour + ":" + formattedMinutes);
                } else {
                    ScheduleNotification.this.toTime.setText(formattedHour + ":" + formattedMinutes);
                }
            }
        }, hour, minutes, true);
        // On API level 24 (N) the dialog keeps its default window background. On every other level
        // it gets a white background if the dialog has a window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            System.out.println("CHECK_");

        } else {
            if (timePickerDialog.getWindow() != null) timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        timePickerDialog.show();
    }


    /**
     * Is public and takes a View, the form Android requires for a handler named in a layout's
     * android:onClick attribute.
     */
    public void btnNextClick(View view) {
        sleepApi();
    }

    /**
     * Checks run in this order: from time not "00:00", to time not "00:00", checkedDay set, and
     * daylist not empty. The first check that fails shows its toast, and no request is sent.
     */
    private void sleepApi() {
        TimeZone tz = TimeZone.getDefault();
        System.out.println("Check_timezoone : " + tz.getID());
        from_time = fromTime.getText().toString();
        to_time = toTime.getText().toString();
        if (!fromTime.getText().toString().equals("00:00")) {
            if (!toTime.getText().toString().equals("00:00")) {

                if (checkedDay != null) {
                    if (daylist.size() > 0) {
                        Map<String, String> sleepModeParams = new HashMap<String, String>();
                        sleepModeParams.put("status", "on");
                        // Adds seconds to each time, so "22:30" is sent as "22:30:00".
                        sleepModeParams.put("from_time", fromTime.getText().toString() + ":00");
                        sleepModeParams.put("to_time", toTime.getText().toString() + ":00");
                        // A daylist of ["0","4"] prints as "[0, 4]"; removing all whitespace sends
                        // "[0,4]".
                        sleepModeParams.put("days", daylist.toString().replaceAll("\\s+", ""));
                        sleepModeParams.put("country_code", "US");
                        sleepModeParams.put("language", "en");
                        // Sends the device's default zone ID, for example "America/New_York", so
                        // the server can read the times in the user's local time.
                        sleepModeParams.put("timeZone", tz.getID());

                        System.out.println("check_hashmap_response : " + sleepModeParams);

                        // The loader shown here is hidden again in either callback below.
                        commonclass.showLoading();
                        commonclass.connectAPI("app/alert/sleep/mode", sleepModeParams,"POST","normal",false,false,"pads");
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Day.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Day.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please select To time.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please select From time.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responseObj, Boolean success, String apiname, Boolean isbackground, Boolean loginrequired, String calltype) {
        // Hides the loader for any API that reports back; only the sleep-mode endpoint's success
        // is acted on.
        if (commonclass.isLoading()){
            commonclass.hideLoading();
        }
        if (apiname.equals("app/alert/sleep/mode")){
            if (success){
                System.out.println("check_sleepmode_response : " + responseObj.toString());
                // Saves exactly what was sent, in the same forms onCreate reads back: label text
                // for the times and a Gson JSON array for the days.
                objSharedPref.saveAStringToSharedPrefernce("from_time",fromTime.getText().toString());
                objSharedPref.saveAStringToSharedPrefernce("to_time",toTime.getText().toString());
                objSharedPref.saveAStringToSharedPrefernce("days", new Gson().toJson(daylist));
                finish();
            }
        }
    }

    @Override
    public void interfaceToPassError(String errortext, String apiname) {
        if (commonclass.isLoading()){
            commonclass.hideLoading();
        }
        if ("app/alert/sleep/mode".equals(apiname)) {
            System.out.println("check_sleepmode_response : " + errortext);
        }
    }
}
