/*
 * Lets a user add, change or delete one period of a business's opening hours, then saves the
 * result to a server. onCreate reads the company id, the list of existing periods, the position
 * being edited and an option string from the Intent. setData then fills the two time texts and the
 * weekday boxes from the period at that position. Time texts are filled by a bottom-sheet picker
 * that calls back into sendSelectdTime. Save or delete in onClick rebuilds the list of periods as
 * OpenHours objects and hands it to callOpenHoursAPI, which signs the request with an HMAC and
 * sends it through Retrofit. The option field, set to deletion when delete is pressed, decides
 * what result the response callback returns before the activity finishes.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.hash.Hashing;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldavex.asha.APIInterface.Api;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.pojo.OpenHours;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.pojo.OpeningHoursApiParams;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessFromTime;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own click, checkbox and time-picker listener, so all user input arrives through
 * onClick and sendSelectdTime on this one instance; the box states are read only when save is
 * pressed.
 */
public class OpeningHoursEditOPtions extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, CheckBox.OnCheckedChangeListener,SelectedTime {
    /**
     * One box per weekday; on save the checked boxes map Monday to Sunday onto day numbers 1 to 7,
     * always in that order.
     */
    private CheckBox checkBox_Sun,
                    checkBox_Mon,
                    checkBox_Tues,
                    checkBox_Wed,
                    checkBox_Thurs,
                    checkBox_Fri,
                    checkBox_Sat;
    private CardView endHrCV,startHrCV;
    private Commonclass commonclass;
    private Gson gson;
    private Button saveBtn;
    private MyBusinessFromTime fromTime,toTime;
    private SaveSharedPrefernce objPreference;
    /**
     * option is addOption, addMoreOption or editOption as passed in the Intent, or deletion once
     * delete is pressed; it selects the save branch in onClick and the result built in the API
     * callback.
     */
    private String option,isFrom, mCompanyId;
    /**
     * editionHrsParcel is the period loaded in setData; editedOpeningHrsParcel is built on save
     * for addMoreOption and editOption and returned to the caller in the result Intent.
     */
    private OpeningHrsParcel editionHrsParcel,editedOpeningHrsParcel;
    /**
     * Index into openingHrsParcels of the period being edited or deleted, read from the Intent
     * with a default of 0.
     */
    private int editionPostion;
    private List<OpenHours> openHoursList;
    /**
     * The existing periods as passed in; delete and the addMoreOption and editOption saves resend
     * this whole list with one entry removed, appended or replaced, because the request carries
     * all periods at once.
     */
    private ArrayList<OpeningHrsParcel> openingHrsParcels;
    /**
     * Short day names already held by other periods, checked only on an addMoreOption save by
     * isDayAlreadyExits.
     */
    private ArrayList<String> exitingDays;
    /**
     * ishrsEdit becomes true in the edit branch when any start or end hour or minute differs from
     * the stored period; nothing in this class sets it back to false.
     */
    private boolean ishrsAdd,ishrsDelete,ishrsEdit;
    private TextView delete_period_txt,startHrsTxt,endHrsTxt;
    private ImageButton back_arrow;
    /**
     * Set just before a delete request so that the callback's default branch knows to report the
     * deletion.
     */
    private boolean isOpeningHrsDeleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_hours_edit_options);
        commonclass = new Commonclass(this, this);
        objPreference = new SaveSharedPrefernce(this);
        commonclass.statusbarForWhiteScreen();
        gson = new GsonBuilder().create();
        fromTime = new MyBusinessFromTime();
        toTime = new MyBusinessFromTime();
        // This list is replaced by the Intent extra below; getParcelableArrayListExtra returns
        // null when the extra is absent, which is why setData checks for null first.
        openingHrsParcels = new ArrayList<>(7);

        if (getIntent() != null) {
            mCompanyId = getIntent().getStringExtra("companyId");
            isFrom = getIntent().getStringExtra("isFrom");
            openingHrsParcels = getIntent().getParcelableArrayListExtra("group");
            // The extra key is spelled edtiPosition, so the caller must use exactly this spelling.
            editionPostion = getIntent().getIntExtra("edtiPosition", 0);
            option = getIntent().getStringExtra("option");
            exitingDays = getIntent().getStringArrayListExtra("exitingDays");
        }
        // declareView must run first because setData writes into the views it looks up.
        declareView();
        setData();
    }
    /**
     * Looks up each view once and registers this activity as the listener for every weekday box,
     * the save button, the delete text, both time cards and texts, and the back arrow.
     */
    private void declareView(){
        endHrCV = findViewById(R.id.IdOpeningHoursEndCV);
        startHrCV =findViewById(R.id.IdOpeningHrStartCV);
        checkBox_Mon = findViewById(R.id.IdMondaycheckBox);
        checkBox_Tues = findViewById(R.id.IdTuesdaycheckBox);
        checkBox_Wed = findViewById(R.id.IdWednesdaycheckBox);
        checkBox_Thurs = findViewById(R.id.IdThuresdaycheckBox);
        checkBox_Fri = findViewById(R.id.IdFridaycheckBox);
        checkBox_Sat = findViewById(R.id.IdSaturedaycheckBox);
        checkBox_Sun = findViewById(R.id.IdSundaycheckBox);
        saveBtn = findViewById(R.id.IdBusOpeningHrsEditSaveBtn);
        delete_period_txt = findViewById(R.id.IdBusOpeningHrsDeletTxt);
        startHrsTxt = findViewById(R.id.IdOpeningHourStartTxt);
        endHrsTxt = findViewById(R.id.IdOpeningHrsEndTxt);

        back_arrow = findViewById(R.id.IdBusOpeingHoursEditBackIcon);
        checkBox_Sun.setOnCheckedChangeListener(this);
        checkBox_Tues.setOnCheckedChangeListener(this);
        checkBox_Wed.setOnCheckedChangeListener(this);
        checkBox_Thurs.setOnCheckedChangeListener(this);
        checkBox_Fri.setOnCheckedChangeListener(this);
        checkBox_Sat.setOnCheckedChangeListener(this);
        checkBox_Mon.setOnCheckedChangeListener(this);
        saveBtn.setOnClickListener(this);
        delete_period_txt.setOnClickListener(this);
        endHrCV.setOnClickListener(this);
        startHrCV.setOnClickListener(this);
        startHrsTxt.setOnClickListener(this);
        endHrsTxt.setOnClickListener(this);
        back_arrow.setOnClickListener(this);
        // ORs the underline flag into the existing paint flags so the delete text is underlined
        // without losing its other flags.
        delete_period_txt.setPaintFlags(delete_period_txt.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
    }
    private void setData(){
        if (openingHrsParcels!=null&&openingHrsParcels.size()>0){
        // addMoreOption skips this prefill so a new period starts with empty times and no boxes
        // ticked.
        if (!option.equals("addMoreOption")){
            editionHrsParcel = openingHrsParcels.get(editionPostion);
            if (editionHrsParcel!=null){
                // Each digit 1 to 7 found anywhere in this string ticks the matching box, Monday
                // being 1 and Sunday 7; a value such as ["1","5"] ticks Monday and Friday, since
                // the check is a plain substring search that ignores brackets, quotes and commas.
                String dayNumbers = editionHrsParcel.getIntDispDay();
                int fromHr =editionHrsParcel.getFromTime_hr();
                int fromMin =editionHrsParcel.getFromTime_min();
                int toHr = editionHrsParcel.getToTime_hr();
                int toMin = editionHrsParcel.getToTime_min();
                // The texts use the same HH:MM shape the time picker writes, e.g. 9 and 5 become
                // 09:05, so the save branch can split them on the colon.
                String fromStringHr = changeTimeFromat(fromHr)+":";
                String fromStringMin = changeTimeFromat(fromMin);
                String toStringHr = changeTimeFromat(toHr)+ ":";
                String toStringMin = changeTimeFromat(toMin);


                startHrsTxt.setText(fromStringHr + fromStringMin);
                endHrsTxt.setText(toStringHr + toStringMin);

                if (dayNumbers.contains("1")) {
                    checkBox_Mon.setChecked(true);
                }
                if (dayNumbers.contains("2")) {
                    checkBox_Tues.setChecked(true);
                }
                if (dayNumbers.contains("3")) {
                    checkBox_Wed.setChecked(true);
                }
                if (dayNumbers.contains("4")) {
                    checkBox_Thurs.setChecked(true);
                }
                if (dayNumbers.contains("5")) {
                    checkBox_Fri.setChecked(true);
                }
                if (dayNumbers.contains("6")) {
                    checkBox_Sat.setChecked(true);
                }
                if (dayNumbers.contains("7")) {
                    checkBox_Sun.setChecked(true);
                }
            }
        }
    }
        // The delete link is hidden only for addOption, where there is no stored period to remove.
        if (option!=null&&option.equals("addOption")){
            delete_period_txt.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // Builds the request fields shared by every branch, then switches on the clicked view to
        // handle back, delete, save and the two time pickers.
        FragmentManager fragmentManager = getSupportFragmentManager();
        int id = v.getId();
        OpeningHoursApiParams hoursApiParams = new OpeningHoursApiParams();
        hoursApiParams.setCompanyId(mCompanyId);
        // Country, language and time zone are fixed values sent with every request; the device id
        // comes from shared preferences.
        hoursApiParams.setCountryCode("US");
        hoursApiParams.setLanguage("en");
        hoursApiParams.setTimeZone("Asia/Kolkata");
        hoursApiParams.setDeviceId(objPreference.getSavedSharedPrefenceString("device_id"));

        OpenHours openHours = new OpenHours();
        MyBusinessFromTime myBusinessFromTime = new MyBusinessFromTime();
        MyBusinessFromTime myBusinessToTime = new MyBusinessFromTime();
        switch (id){
            case R.id.IdBusOpeingHoursEditBackIcon:
                finish();
                break;
            case R.id.IdBusOpeningHrsDeletTxt:
                List<OpenHours> openHoursList = new ArrayList<>();
                // With a single stored period the request carries an empty list, clearing all
                // hours; otherwise every period except the one at editionPostion is converted back
                // to OpenHours and sent, so the server receives the remaining list.
                if (openingHrsParcels!=null&&openingHrsParcels.size()==1){
                    isOpeningHrsDeleted = true;
                    // Setting option to deletion makes the response fall to the callback's default
                    // branch, which returns isHrsDeleted.
                    option = "deletion";
                    hoursApiParams.setOpenHours(openHoursList);
                    callOpenHoursAPI(hoursApiParams);
                }else{
                    for (int i = 0; i < openingHrsParcels.size(); i++) {
                        OpeningHrsParcel hrsParcel = openingHrsParcels.get(i);
                        OpenHours openHours1 = new OpenHours();
                        MyBusinessFromTime myBusinessFromTime1 = new MyBusinessFromTime();
                        MyBusinessFromTime myBusinessToTime1 = new MyBusinessFromTime();
                        if (i != editionPostion) {
                            int fromHr =hrsParcel.getFromTime_hr();
                            int fromMin =hrsParcel.getFromTime_min();
                            int toHr = hrsParcel.getToTime_hr();
                            int toMin = hrsParcel.getToTime_min();
                            myBusinessFromTime1.setHour(fromHr);
                            myBusinessFromTime1.setMinute(fromMin);
                            myBusinessFromTime1.setSecond(0);
                            myBusinessToTime1.setHour(toHr);
                            myBusinessToTime1.setMinute(toMin);
                            myBusinessToTime1.setSecond(0);
                            openHours1.setFromTime(myBusinessFromTime1);
                            openHours1.setToTime(myBusinessToTime1);
                            openHours1.setDispFTime(hrsParcel.getDispFromTime());
                            openHours1.setDispTTime(hrsParcel.getDispToTime());
                            // Day numbers are rebuilt from the display day text;
                            // getStringArrayListFromString maps only full names such as Monday and
                            // skips other tokens.
                            openHours1.setDays(getStringArrayListFromString(hrsParcel.getDispDay()));
                            openHours1.setDispDays(hrsParcel.getDispDay());
                            openHoursList.add(openHours1);
                        }
                    }
                    isOpeningHrsDeleted = true;
                    option = "deletion";
                    hoursApiParams.setOpenHours(openHoursList);
                    callOpenHoursAPI(hoursApiParams);
                }

                break;
            case R.id.IdBusOpeningHrsEditSaveBtn:
                // A fresh list on each press, so a second press never resends the period from an
                // earlier attempt.
                this.openHoursList = new ArrayList<>();
                // Because && binds tighter than ||, this reads as option not null and addOption,
                // or option equal to addMoreOption.
                if (option!=null&&option.equals("addOption")||option.equals("addMoreOption")){
                    // Both times must have been picked; an empty text shows Select Hrs and stops.
                    if (startHrsTxt.getText().toString().length()>0&&endHrsTxt.getText().toString().length()>0){
                        if (option.equals("addMoreOption")){
                            // For addMoreOption, any checked day that another period already holds
                            // stops the save, with a toast naming that day.
                            if(isDayAlreadyExits(exitingDays)){
                                return;
                            }
                        }
                        // At least one weekday must be ticked before anything is parsed or sent.
                        if (!isDaySelected()){
                            Toast.makeText(this, "Select Day", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The texts hold HH:MM as written by sendSelectdTime, so index 0 is the
                        // hour and index 1 the minute; 09:30 gives 9 and 30.
                        String[] fromHr = startHrsTxt.getText().toString().split(":");
                        String[] toHr = endHrsTxt.getText().toString().split(":");
                        int fromHour = Integer.valueOf(fromHr[0]);
                        int fromMin = Integer.valueOf(fromHr[1]);
                        int toHour = Integer.valueOf(toHr[0]);
                        int toMin = Integer.valueOf(toHr[1]);
                        // Display times carry zero seconds, so 9 and 30 become 09:30:00.
                        String disFromTime = changeTimeFromat(fromHour)+":"+changeTimeFromat(fromMin)+":00";
                        String disToTime = changeTimeFromat(toHour)+":"+changeTimeFromat(toMin)+":00";
                        ArrayList<String> dayString = new ArrayList<>(7);
                        ArrayList<String> daysArrayList = new ArrayList<>(7);
                        // Fills full names and day numbers in parallel, Monday first; Monday and
                        // Wednesday checked give [Monday, Wednesday] and [1, 3].
                        addDaysNameAndNumberToList(dayString, daysArrayList);
                        // Joins the full names with commas, e.g. Monday,Wednesday, as the display
                        // days sent to the server.
                        String dispDay  = getDispalyDaysString(dayString);
                        getDaysNumber(dayString);
                        myBusinessFromTime.setHour(fromHour);
                        myBusinessFromTime.setMinute(fromMin);
                        myBusinessFromTime.setSecond(0);
                        myBusinessToTime.setHour(toHour);
                        myBusinessToTime.setMinute(toMin);
                        myBusinessToTime.setSecond(0);
                        openHours.setFromTime(myBusinessFromTime);
                        openHours.setToTime(myBusinessToTime);
                        openHours.setDays(daysArrayList);
                        openHours.setDispFTime(disFromTime);
                        openHours.setDispTTime(disToTime);
                        openHours.setDispDays(dispDay);
                        // addMoreOption sends every existing period followed by the new one, and
                        // builds editedOpeningHrsParcel with short day names for the caller to
                        // show.
                        if (option.equals("addMoreOption")){

                            // Short names follow the same Monday to Sunday order as the boxes.
                            ArrayList<String> shortDays = new ArrayList<>(7);
                            List<OpenHours> openHoursList1 = new ArrayList<>();

                            if (dayString.contains("Monday")) {
                                shortDays.add("Mon");
                            }
                            if (dayString.contains("Tuesday")) {
                                shortDays.add("Tue");
                            }
                            if (dayString.contains("Wednesday")) {
                                shortDays.add("Wed");
                            }
                            if (dayString.contains("Thursday")) {
                                shortDays.add("Thur");
                            }
                            if (dayString.contains("Friday")) {
                                shortDays.add("Fri");
                            }
                            if (dayString.contains("Saturday")) {
                                shortDays.add("Sat");
                            }
                            if (dayString.contains("Sunday")) {
                                shortDays.add("Sun");
                            }

                            editedOpeningHrsParcel = new OpeningHrsParcel();
                            // The parcel takes its numbers straight from the split HH:MM texts,
                            // the same values placed in the request.
                            editedOpeningHrsParcel.setFromTime_min(Integer.parseInt(fromHr[1]));
                            editedOpeningHrsParcel.setFromTime_hr(Integer.parseInt(fromHr[0]));
                            editedOpeningHrsParcel.setFromTime_sec(0);
                            editedOpeningHrsParcel.setToTime_hr(Integer.parseInt(toHr[0]));
                            editedOpeningHrsParcel.setToTime_min(Integer.parseInt(toHr[1]));
                            editedOpeningHrsParcel.setToTime_sec(0);
                            editedOpeningHrsParcel.setDispFromTime(disFromTime);
                            editedOpeningHrsParcel.setDispToTime(disToTime);
                            // The returned parcel stores short names joined by commas, e.g.
                            // Mon,Wed, while the request carries full names.
                            editedOpeningHrsParcel.setDispDay(getDispalyDaysString(shortDays));
                            // Existing periods are converted back to OpenHours from their stored
                            // times with zero seconds, keeping their list order.
                            for (int i = 0; i < openingHrsParcels.size(); i++) {
                                OpeningHrsParcel hrsParcel = openingHrsParcels.get(i);
                                OpenHours openHours1 = new OpenHours();
                                MyBusinessFromTime myBusinessFromTime1 = new MyBusinessFromTime();
                                MyBusinessFromTime myBusinessToTime1 = new MyBusinessFromTime();
                                int fromHr1 =hrsParcel.getFromTime_hr();
                                int fromMin1 =hrsParcel.getFromTime_min();
                                int toHr1 = hrsParcel.getToTime_hr();
                                int toMin1 = hrsParcel.getToTime_min();
                                myBusinessFromTime1.setHour(fromHr1);
                                myBusinessFromTime1.setMinute(fromMin1);
                                myBusinessFromTime1.setSecond(0);
                                myBusinessToTime1.setHour(toHr1);
                                myBusinessToTime1.setMinute(toMin1);
                                myBusinessToTime1.setSecond(0);
                                openHours1.setFromTime(myBusinessFromTime1);
                                openHours1.setToTime(myBusinessToTime1);
                                openHours1.setDispFTime(hrsParcel.getDispFromTime());
                                openHours1.setDispTTime(hrsParcel.getDispToTime());
                                openHours1.setDays(getStringArrayListFromString(hrsParcel.getDispDay()));
                                openHours1.setDispDays(hrsParcel.getDispDay());
                                openHoursList1.add(openHours1);
                            }
                            // The new period goes last, after all existing ones.
                            openHoursList1.add(openHours);
                            hoursApiParams.setOpenHours(openHoursList1);
                        }else {
                            // addOption sends only the new period, so the list holds one entry.
                            this.openHoursList.add(openHours);
                            hoursApiParams.setOpenHours(this.openHoursList);
                        }
                        callOpenHoursAPI(hoursApiParams);
                    }else{
                        Toast.makeText(this, "Select Hrs", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Edit path: re-checks the form, returns without a request when nothing changed,
                // refuses days another period already holds, then sends the whole list with the
                // edited period in its place.
                if (option!=null&&option.equals("editOption")){
                    if (startHrsTxt.getText().toString().length()>0&&endHrsTxt.getText().toString().length()>0){
                        if (!isDaySelected()){
                            Toast.makeText(this, "Select Day", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<OpenHours> openHoursList1 = new ArrayList<>();
                        // The stored period at editionPostion is the baseline for deciding whether
                        // the hours changed.
                        OpeningHrsParcel openingHrsParcel = openingHrsParcels.get(editionPostion);
                        int fromHH = openingHrsParcel.getFromTime_hr();
                        int fromMM = openingHrsParcel.getFromTime_min();
                        int toHH = openingHrsParcel.getToTime_hr();
                        int toMM = openingHrsParcel.getToTime_min();
                        String [] fromHr = startHrsTxt.getText().toString().split(":");
                        String [] toHr = endHrsTxt.getText().toString().split(":");
                        int fromHour = Integer.valueOf(fromHr[0]);
                        int fromMin = Integer.valueOf(fromHr[1]);
                        int toHour = Integer.valueOf(toHr[0]);
                        int toMin = Integer.valueOf(toHr[1]);
                        // Any one of the four values differing marks the hours as changed; the
                        // nested checks stop at the first difference found.
                        if (fromHour!=fromHH){
                            ishrsEdit = true;
                        }else {
                            if (fromMin!=fromMM){
                                ishrsEdit = true;
                            }else {
                                if (toHour!=toHH){
                                    ishrsEdit = true;
                                }else {
                                    if (toMin!=toMM) {
                                        ishrsEdit = true;
                                    }
                                }
                            }
                        }
                        // Builds full names, short names and day numbers together from the boxes,
                        // in Monday to Sunday order, so the same index refers to the same day in
                        // all three lists.
                        ArrayList<String> dayString = new ArrayList<>(7);
                        ArrayList<String> shortDays = new ArrayList<>(7);
                        ArrayList<String> daysArrayList = new ArrayList<>(7);
                        if (checkBox_Mon.isChecked()) {
                            dayString.add("Monday");
                            shortDays.add("Mon");
                            daysArrayList.add("1");
                        }
                        if (checkBox_Tues.isChecked()) {
                            dayString.add("Tuesday");
                            shortDays.add("Tue");
                            daysArrayList.add("2");
                        }
                        if (checkBox_Wed.isChecked()) {
                            dayString.add("Wednesday");
                            shortDays.add("Wed");
                            daysArrayList.add("3");
                        }
                        if (checkBox_Thurs.isChecked()) {
                            dayString.add("Thursday");
                            shortDays.add("Thur");
                            daysArrayList.add("4");
                        }
                        if (checkBox_Fri.isChecked()) {
                            dayString.add("Friday");
                            shortDays.add("Fri");
                            daysArrayList.add("5");
                        }
                        if (checkBox_Sat.isChecked()) {
                            dayString.add("Saturday");
                            shortDays.add("Sat");
                            daysArrayList.add("6");
                        }
                        if (checkBox_Sun.isChecked()) {
                            dayString.add("Sunday");
                            shortDays.add("Sun");
                            daysArrayList.add("7");
                        }

                        // Produces a bracketed list of quoted numbers, e.g. Monday and Friday give
                        // ["1","5"], so the unchanged-days test only matches when getIntDispDay
                        // holds the days in this exact form and order.
                        String editedDays = getDaysNumber(daysArrayList);
                        // Nothing changed: leave without calling the API
                        if (ishrsEdit == false && editionHrsParcel.getIntDispDay().equals(editedDays)) {
                            return;
                        }
                        // isDayExits shows its own toast and returns false when another period's
                        // day value is among the selected days.
                        if (!isDayExits(openingHrsParcels,editionPostion,daysArrayList)) {
                            return;
                        }
                        myBusinessFromTime.setHour(Integer.valueOf(fromHr[0]));
                        myBusinessFromTime.setMinute(Integer.valueOf(fromHr[1]));
                        myBusinessFromTime.setSecond(0);
                        myBusinessToTime.setHour(Integer.valueOf(toHr[0]));
                        myBusinessToTime.setMinute(Integer.valueOf(toHr[1]));
                        myBusinessToTime.setSecond(0);
                        String disFromTime = changeTimeFromat(Integer.valueOf(fromHr[0]))+":"+changeTimeFromat(Integer.valueOf(fromHr[1]))+":00";
                        String disToTime = changeTimeFromat(Integer.valueOf(toHr[0]))+":"+changeTimeFromat(Integer.valueOf(toHr[1]))+":00";
                        openHours.setFromTime(myBusinessFromTime);
                        openHours.setToTime(myBusinessToTime);
                        openHours.setDispFTime(disFromTime);
                        openHours.setDispTTime(disToTime);
                        openHours.setDays(daysArrayList);
                        openHours.setDispDays(getDispalyDaysString(dayString));

                        // The edited parcel, with short day names, goes back to the caller
                        // together with editionPostion so the caller can replace that entry.
                        editedOpeningHrsParcel = new OpeningHrsParcel();
                        editedOpeningHrsParcel.setFromTime_min(Integer.valueOf(fromHr[1]));
                        editedOpeningHrsParcel.setFromTime_hr(Integer.valueOf(fromHr[0]));
                        editedOpeningHrsParcel.setFromTime_sec(0);
                        editedOpeningHrsParcel.setToTime_hr(Integer.valueOf(toHr[0]));
                        editedOpeningHrsParcel.setToTime_min(Integer.valueOf(toHr[1]));
                        editedOpeningHrsParcel.setToTime_sec(0);
                        editedOpeningHrsParcel.setDispFromTime(disFromTime);
                        editedOpeningHrsParcel.setDispToTime(disToTime);
                        editedOpeningHrsParcel.setDispDay(getDispalyDaysString(shortDays));
                        // Keeps list order: the edited period takes the slot at editionPostion and
                        // every other entry is rebuilt from its stored values.
                        for (int i = 0; i < openingHrsParcels.size(); i++) {
                            OpeningHrsParcel hrsParcel = openingHrsParcels.get(i);
                            OpenHours openHours1 = new OpenHours();
                            MyBusinessFromTime myBusinessFromTime1 = new MyBusinessFromTime();
                            MyBusinessFromTime myBusinessToTime1 = new MyBusinessFromTime();
                            if (i == editionPostion) {
                                openHoursList1.add(openHours);
                            } else {
                                int fromHr1 =hrsParcel.getFromTime_hr();
                                int fromMin1 =hrsParcel.getFromTime_min();
                                int toHr1 = hrsParcel.getToTime_hr();
                                int toMin1 = hrsParcel.getToTime_min();
                                myBusinessFromTime1.setHour(fromHr1);
                                myBusinessFromTime1.setMinute(fromMin1);
                                myBusinessFromTime1.setSecond(0);
                                myBusinessToTime1.setHour(toHr1);
                                myBusinessToTime1.setMinute(toMin1);
                                myBusinessToTime1.setSecond(0);
                                openHours1.setFromTime(myBusinessFromTime1);
                                openHours1.setToTime(myBusinessToTime1);
                                openHours1.setDispFTime(hrsParcel.getDispFromTime());
                                openHours1.setDispTTime(hrsParcel.getDispToTime());
                                openHours1.setDays(getStringArrayListFromString(hrsParcel.getDispDay()));
                                openHours1.setDispDays(hrsParcel.getDispDay());
                                openHoursList1.add(openHours1);
                            }
                        }
                        hoursApiParams.setOpenHours(openHoursList1);

                        callOpenHoursAPI(hoursApiParams);
                    }
                }
                break;
            case R.id.IdOpeningHourStartTxt:
            case R.id.IdOpeningHrStartCV:
                // Both the start card and its text open the picker; the startTime tag comes back
                // to sendSelectdTime to choose which text to fill.
                BottomSheetTimePicker bottomSheetTimePicker =new BottomSheetTimePicker(this,this,"startTime");
                bottomSheetTimePicker.show(fragmentManager, bottomSheetTimePicker.getTag());
                break;
            case R.id.IdOpeningHoursEndCV:
            case R.id.IdOpeningHrsEndTxt:
                // The end card and its text pass endTime, so the picked time lands in the end
                // text.
                BottomSheetTimePicker bottomSheetTimePicker1 =new BottomSheetTimePicker(this,this,"endTime");
                bottomSheetTimePicker1.show(fragmentManager, bottomSheetTimePicker1.getTag());
                break;
        }
    }

    /**
     * Returns true when the selected days may be used. For each period other than editionPostion,
     * its stored day string is looked up as a whole element of daysArrayList, so a conflict is
     * found only when that string equals one selected number exactly; the first conflict shows a
     * toast and returns false.
     */
    private boolean isDayExits(ArrayList<OpeningHrsParcel> openingHrsParcels1, int editionPostion, ArrayList<String> daysArrayList) {

        for (int i = 0; i < openingHrsParcels1.size(); i++) {
            OpeningHrsParcel hrsParcel = openingHrsParcels1.get(i);
            if (i != editionPostion) {
                String days = hrsParcel.getIntDispDay();
                if (daysArrayList.contains(days)){
                    Toast.makeText(this, "Day already exits", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
      }
       return true;
    }

    /**
     * Turns comma-separated full day names into day numbers, trimming spaces: Monday, Friday gives
     * [1, 5]. Tokens that are not full English day names, such as Mon, add nothing, so a string of
     * short names yields an empty list.
     */
    private List<String> getStringArrayListFromString(String days){
        String[] dayArray = days.split(",");
        List<String> daysList = new ArrayList<>(7);
        if (dayArray!=null){
            for (int i = 0; i < dayArray.length; i++) {
                String day = dayArray[i].trim();
                switch (day){
                    case "Monday":
                        daysList.add("1");
                        break;
                    case "Tuesday":
                        daysList.add("2");
                        break;
                    case "Wednesday":
                        daysList.add("3");
                        break;
                    case "Thursday":
                        daysList.add("4");
                        break;
                    case "Friday":
                        daysList.add("5");
                        break;
                    case "Saturday":
                        daysList.add("6");
                        break;
                    case "Sunday":
                        daysList.add("7");
                        break;
                }
            }

        }
        return  daysList;
    }
    //Api Call for Opening Hrs depending upon the selected option
    private void callOpenHoursAPI(OpeningHoursApiParams openingHoursApiParams) {

        // The request is signed with the HMAC-SHA256 of the parameters' toString text, keyed with
        // the SecretKey resource, so any change to OpeningHoursApiParams.toString changes the
        // signature the server receives.
        String secretKey = getResources().getString(R.string.SecretKey);
        String apiHash = generateHashWithHmac256(openingHoursApiParams.toString(), secretKey);
        // Uses the token saved before this call; the refresh it starts completes later and only
        // affects a later request.
        String accessToken = getSavedFirebaseToken();

            Call<ResponseBody> apiCall = connectRetroFitGet().saveOpeningHrs(getResources().getString(R.string.APPKEY), apiHash, accessToken,openingHoursApiParams);
            // enqueue runs the request in the background, and on Android Retrofit posts onResponse
            // and onFailure to the main thread, so views, toasts and finish can be used directly.
            apiCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  Log.d("**OpneHrsEDIT**",response.toString());
                    // A successful status ends the activity with RESULT_OK and extras that depend
                    // on option; the caller tells the outcomes apart by these extra keys.
                    if (response.isSuccessful()){
                        // option is read when the response arrives, so a delete press that changed
                        // it to deletion takes the default branch.
                        switch (option){
                            case "editOption":
                                Intent intent = new Intent();
                                intent.putExtra("edtitedPostion",editionPostion);
                                intent.putExtra("editedGroup",editedOpeningHrsParcel);
                                setResult(RESULT_OK,intent);
                                finish();
                                break;
                            case "addOption":
                                Intent intent1 = new Intent();
                                intent1.putExtra("isOpeningHrsAdded",true);
                                intent1.putExtra("companyId",mCompanyId);
                                setResult(RESULT_OK,intent1);
                                finish();
                                break;
                            case "addMoreOption":
                                Intent intent2 = new Intent();
                                intent2.putExtra("editedGroup",editedOpeningHrsParcel);
                                setResult(RESULT_OK,intent2);
                                finish();
                                break;
                            // Reached for deletion; the flag is cleared and isHrsDeleted is
                            // returned before finishing.
                            default:
                                if(isOpeningHrsDeleted==true){
                                    isOpeningHrsDeleted = false;
                                    Intent intent3 = new Intent();
                                    intent3.putExtra("isHrsDeleted",true);
                                    setResult(RESULT_OK,intent3);
                                    finish();
                                }
                                break;
                        }

                    }else{
                        // On an error status the body is parsed as JSON and its error_msg, if
                        // present, is shown; a body that is not JSON or cannot be read is only
                        // logged.
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody!= null) {
                            try {
                                JSONObject jsonObject = new JSONObject(errorBody.string());
                                if (jsonObject.has("error_msg")) {
                                    Toast.makeText(OpeningHoursEditOPtions.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                                }
                            }  catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> request, Throwable t) {
                    Log.d("**OpneHrsEDIT**",request.toString());
                    Toast.makeText(OpeningHoursEditOPtions.this, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
                }
            });
    }
    /**
     * Appends to both lists in step, so the same index holds a day's name and its number;
     * unchecked days are skipped.
     */
    private void addDaysNameAndNumberToList(ArrayList<String> dayString,ArrayList<String> daysArrayList){
        if (checkBox_Mon.isChecked()) {
            dayString.add("Monday");
            daysArrayList.add("1");
        }
        if (checkBox_Tues.isChecked()) {
            dayString.add("Tuesday");
            daysArrayList.add("2");
        }
        if (checkBox_Wed.isChecked()) {
            dayString.add("Wednesday");
            daysArrayList.add("3");
        }
        if (checkBox_Thurs.isChecked()) {
            dayString.add("Thursday");
            daysArrayList.add("4");
        }
        if (checkBox_Fri.isChecked()) {
            dayString.add("Friday");
            daysArrayList.add("5");
        }
        if (checkBox_Sat.isChecked()) {
            dayString.add("Saturday");
            daysArrayList.add("6");
        }
        if (checkBox_Sun.isChecked()) {
            dayString.add("Sunday");
            daysArrayList.add("7");
        }

    }
    //Retrofit Connection get Instance
    private Api connectRetroFitGet() {
        // Builds a new lenient Gson, OkHttp client and Retrofit instance on every call; each
        // timeout is 90 seconds and only request and response headers are logged.
        Gson gson = new GsonBuilder().setLenient().create();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging)
                .readTimeout(90, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS).build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.BaseUrl))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Retrofit generates the Api implementation from the interface's annotations, bound to the
        // BaseUrl resource.
        return retrofit.create(Api.class);
    }
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String endPoint, Boolean isErrorThrown, Boolean isInternetProblem, String errorBody) {
        // Callback from Commonclass: hides any loading indicator and logs successful responses for
        // the openHours endpoint, while saves here go through callOpenHoursAPI instead.
        if (commonclass.isLoading()){
            commonclass.hideLoading();
        }
        if (endPoint.equals("app/business/edit/openHours")){
            if (isSuccess){
                Log.d("**HrEDit**",jsonObject.toString());

            }
        }
    }

    @Override
    public void interfaceToPassError(String errorTitle, String errorBody) {
    }

    /**
     * Left empty; box states are read on save rather than tracked as they change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
    /**
     * True if at least one weekday box is checked; the order of the checks does not affect the
     * result.
     */
    private boolean isDaySelected(){
        if(checkBox_Mon.isChecked()){
            return true;
        }if (checkBox_Sun.isChecked()){
            return true;
        }if (checkBox_Tues.isChecked()){
            return true;
        }if (checkBox_Wed.isChecked()){
            return true;
        }if (checkBox_Thurs.isChecked()){
            return true;
        }if (checkBox_Fri.isChecked()){
            return true;
        }if (checkBox_Sat.isChecked()){
            return true;
        }
        return false;
    }
    /**
     * Returns true at the first checked day whose short name appears in exitingDaysList, with a
     * toast for that day; names are compared exactly as spelled in each check, so Tuesday looks
     * for Tues and Thursday for Thur.
     */
    private boolean isDayAlreadyExits(ArrayList<String> exitingDaysList){
        if (checkBox_Mon.isChecked()) {
            if (exitingDaysList.contains("Mon")) {
                Toast.makeText(this, "Monday Already Added", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if (checkBox_Tues.isChecked()) {
            if (exitingDaysList.contains("Tues")) {
                Toast.makeText(this, "Tuesday Already Added", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if (checkBox_Wed.isChecked()) {
            if (exitingDaysList.contains("Wed")) {
                Toast.makeText(this, "Wednesday Already Added", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if (checkBox_Thurs.isChecked()) {
            if (exitingDaysList.contains("Thur")) {
                Toast.makeText(this, "Thursday Already Added", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if (checkBox_Fri.isChecked()) {
            if (exitingDaysList.contains("Fri")) {
                Toast.makeText(this, "Friday Already Added", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if (checkBox_Sat.isChecked()) {
            if (exitingDaysList.contains("Sat")) {
                Toast.makeText(this, "Saturday Already Added", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        if (checkBox_Sun.isChecked()) {
            if (exitingDaysList.contains("Sun")) {
                Toast.makeText(this, "Sunday Already Added", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }
    /**
     * Writes the entries as a bracketed list of quoted strings: [1, 5] gives ["1","5"] and an
     * empty list gives [].
     */
    private String getDaysNumber(ArrayList<String> daysArray){
        int daysArrLength = daysArray.size();
        int lastInddex = daysArrLength - 1;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 0; i < daysArray.size(); i++) {
            stringBuilder.append("\"" + daysArray.get(i) + "\"");
            if (lastInddex != i) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("]");

        return stringBuilder.toString();
    }
    /**
     * Joins with commas and no spaces: [Mon, Fri] gives Mon,Fri, and an empty list gives an empty
     * string.
     */
    private String getDispalyDaysString(ArrayList<String> daysArray){
        int arrSize = daysArray.size();
        int lastIndex = arrSize - 1;
        StringBuilder stringDisBuilder = new StringBuilder();
        for (int i = 0; i < daysArray.size(); i++) {
            stringDisBuilder.append(daysArray.get(i));
            if (lastIndex != i) {
                stringDisBuilder.append(",");
            }
        }
        return stringDisBuilder.toString();
    }
    /**
     * Pads single digits with a leading zero: 7 gives 07, 0 gives 00, and 23 stays 23.
     */
    private String changeTimeFromat(int time){
        String timeFormat = null;
         if (time<=9){
             timeFormat ="0"+time;
         }else{
             timeFormat = ""+time;
         }
        return timeFormat;
    }

    /**
     * Keys Guava's HMAC-SHA256 with the UTF-8 bytes of key, hashes the UTF-8 message, and returns
     * the 32-byte result as 64 lowercase hex characters.
     */
    public String generateHashWithHmac256(String message, String key){
        return Hashing.hmacSha256(key.getBytes(StandardCharsets.UTF_8)).hashString(message, StandardCharsets.UTF_8).toString();
    }

    /**
     * Returns the saved firebase token used to validate the api and refreshes the saved token in the background
     */
    private String getSavedFirebaseToken(){
        // Returns null without starting a refresh when no token was saved; getIdToken(true) forces
        // Firebase to issue a new token even if the current one has not expired.
        String token = objPreference.getSavedSharedPrefenceString("firebaseToken");
        if(token!=null){
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = mAuth.getCurrentUser();
            if (currentUser!=null) {
                currentUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            String idToken = task.getResult().getToken();
                            objPreference.saveAStringToSharedPrefernce("firebaseToken",idToken);
                        }
                    }
                });
            }

        }
        return token;
    }

    @Override
    public void sendSelectdTime(int hr, int min, String timeSpinner) {
        // Called by BottomSheetTimePicker with the tag it was opened with; startTime and endTime
        // choose the text to fill and any other tag is ignored. The HH:MM text written here, e.g.
        // 8 and 0 as 08:00, is what the save branch later splits on the colon.
        Log.d("**SelectedTime*",hr +"   "+min);
        String selectedTime  = changeTimeFromat(hr)+ ":"+ changeTimeFromat(min);
        if (timeSpinner!=null){
          if (timeSpinner.equals("startTime")){
              startHrsTxt.setText(selectedTime);
          }
          if (timeSpinner.equals("endTime")){
              endHrsTxt.setText(selectedTime);
          }
        }

    }
}
