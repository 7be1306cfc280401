/*
 * Android screen where the user picks a payout withdrawal schedule (daily, weekly or monthly),
 * with a day for weekly or monthly, and posts it to the server. onCreate binds the views, tags the
 * three option buttons and highlights the option named by the intent extra "withdraw_option".
 * setselectedColor records the chosen type in withDrawType, fills the spinner from the days or
 * month array and preselects the saved "withdraw_value" through getAdapterIndexOfSpinner.
 * saveWithdraw builds its request from withDrawType and the spinner item. interfaceAPIPassResponse
 * returns RESULT_OK to the caller on success.
 */
package com.peldavex.asha.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Withdraw extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, getAPIResponseFromCommonClass {

    private AppCompatButton daily_btn,weekly_btn,monthly_btn,save_withdraw_btn;
    private AppCompatTextView description_tv;
    private Commonclass commonclass;
    private Spinner spinner;
    /**
     * Current schedule type; setselectedColor overwrites it and saveWithdraw switches on it to
     * decide which parameters to send.
     */
    private String withDrawType = "daily";
    private String withDrawValue = "2";
    String withDrawDateForWeek;
    /**
     * Saved day or month value, first taken from the "withdraw_value" extra and later overwritten
     * by onItemSelected; it is used to preselect a spinner row.
     */
    private String withDrawValue_ForWeekly;
    private AppCompatImageButton back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        //setting white status bar style.
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();

        //getting views from layout using id.
        daily_btn = findViewById(R.id.IdDailyWithdrawBtn);
        weekly_btn = findViewById(R.id.IdWeeklyWithdrawbtn);
        monthly_btn = findViewById(R.id.IdMonthlyWithDrawBtn);
        description_tv = findViewById(R.id.IdDescriptionOfOption);
        back_icon = findViewById(R.id.IdWithdrawBackIcon);
        save_withdraw_btn = findViewById(R.id.IdSaveWithdrawBtn);

        // The tag strings must equal the values setselectedColor compares against and the case
        // labels in saveWithdraw.
        daily_btn.setTag("daily");
        weekly_btn.setTag("weekly");
        monthly_btn.setTag("monthly");

        daily_btn.setOnClickListener(this);
        weekly_btn.setOnClickListener(this);
        monthly_btn.setOnClickListener(this);
        back_icon.setOnClickListener(this);
        save_withdraw_btn.setOnClickListener(this);

        spinner = findViewById(R.id.spinner_days);

        //highlight the option passed in the intent.
        if(getIntent() != null) {
            // Lowercases only the first letter of the extra, so "Weekly" becomes "weekly" and
            // matches a button tag. The extra must be present and non-empty, or the substring
            // calls throw.
            setselectedColor(getIntent().getStringExtra("withdraw_option").substring(0, 1).toLowerCase() + getIntent().getStringExtra("withdraw_option").substring(1));
            withDrawValue_ForWeekly = getIntent().getStringExtra("withdraw_value");
        }

    }

    @Override
    public void onClick(View view) {

        // Each option button re-runs setselectedColor with its own tag; the back icon closes the
        // screen without saving.
        switch (view.getId()) {
            case R.id.IdDailyWithdrawBtn:
                setselectedColor((String) daily_btn.getTag());
                break;
            case R.id.IdWeeklyWithdrawbtn:
                setselectedColor((String) weekly_btn.getTag());
                break;
            case R.id.IdMonthlyWithDrawBtn:
                setselectedColor((String) monthly_btn.getTag());
                break;
            case R.id.IdWithdrawBackIcon:
                finish();
                break;
            case R.id.IdSaveWithdrawBtn:
                saveWithdraw();
                break;
        }
    }

    private void saveWithdraw() {
        // Lowercases the first letter of the spinner's current item, so "Monday" becomes "monday".
        // The spinner must already hold an adapter with a selected item when this runs.
        withDrawDateForWeek = spinner.getSelectedItem().toString().substring(0,1).toLowerCase() + spinner.getSelectedItem().toString().substring(1);
        Map<String, Object> params = new HashMap<>();
        // Daily sends only withdrawType; weekly and monthly also send withDrawDay taken from the
        // spinner. A type matching no case sends an empty map.
        switch (withDrawType){

            case "daily":
                params.put("withdrawType", withDrawType);
                break;
            case "weekly":
                params.put("withdrawType", withDrawType);
                params.put("withDrawDay", withDrawDateForWeek);
                break;
            case "monthly":
                params.put("withdrawType", withDrawType);
                params.put("withDrawDay", withDrawDateForWeek);
                break;
        }

        // The loader shown here is hidden in interfaceAPIPassResponse, which also matches on the
        // same "app/payout/setting" name passed below.
        commonclass.showLoading();
        commonclass.connectAPI("app/payout/setting", params, "POST", "normal",false, false, "");
    }

    /**
     * Updates the highlighting, withDrawType and the spinner contents together. Daily hides the
     * spinner and the description. Weekly and monthly rebuild the adapter on every call, so any
     * earlier spinner choice is replaced. A null tag or one that matches no button changes
     * nothing.
     */
    private void setselectedColor(String selectedTag) {

        if (daily_btn.getTag() != null && daily_btn.getTag().equals(selectedTag)) {
            spinner.setVisibility(View.GONE);
            description_tv.setVisibility(View.GONE);
            daily_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_selected_bg));
            daily_btn.setTextColor(getResources().getColor(R.color.quantum_white_100));
            weekly_btn.setTextColor(getResources().getColor(R.color.unselectsearch_type));
            weekly_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_bg));
            monthly_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_bg));
            monthly_btn.setTextColor(getResources().getColor(R.color.unselectsearch_type));
            withDrawType = "daily";
        } else if (weekly_btn.getTag() != null && weekly_btn.getTag().equals(selectedTag)) {
            withDrawType = "weekly";
            // getAdapterIndexOfSpinner maps monday to sunday onto indexes 0 to 6, so it assumes
            // this array lists the days in that order.
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.days));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            //selecting the value passed in the intent
            if(getIntent()!=null) {
                // Reads the intent again, so switching back to weekly restores the saved value
                // rather than the user's last spinner pick.
                withDrawValue_ForWeekly = getIntent().getStringExtra("withdraw_value");
                spinner.setSelection(getAdapterIndexOfSpinner("weekly",withDrawValue_ForWeekly));
            }

            spinner.setVisibility(View.VISIBLE);
            description_tv.setVisibility(View.VISIBLE);
            weekly_btn.setTextColor(getResources().getColor(R.color.colorBrightWhite));
            weekly_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_selected_bg));
            daily_btn.setTextColor(getResources().getColor(R.color.unselectsearch_type));
            daily_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_bg));
            monthly_btn.setTextColor(getResources().getColor(R.color.unselectsearch_type));
            monthly_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_bg));

        } else if (monthly_btn.getTag() != null && monthly_btn.getTag().equals(selectedTag)) {
            withDrawType = "monthly";
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.month));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // Selects using the field's current value; when an intent exists, the setSelection
            // just below replaces this selection with the intent value.
            spinner.setSelection(getAdapterIndexOfSpinner("monthly",withDrawValue_ForWeekly));

            //selecting the value passed in the intent
            if(getIntent()!=null) {
                withDrawValue_ForWeekly = getIntent().getStringExtra("withdraw_value");
                spinner.setSelection(getAdapterIndexOfSpinner("monthly",withDrawValue_ForWeekly));
            }

            spinner.setVisibility(View.VISIBLE);
            description_tv.setVisibility(View.VISIBLE);
            monthly_btn.setTextColor(getResources().getColor(R.color.colorBrightWhite));
            monthly_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_selected_bg));
            daily_btn.setTextColor(getResources().getColor(R.color.unselectsearch_type));
            daily_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_bg));
            weekly_btn.setTextColor(getResources().getColor(R.color.unselectsearch_type));
            weekly_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.withdraw_day_bg));
        }

    }

    /**
     * Turns a saved value into a spinner position. For weekly, lowercase day names give 0 to 6.
     * Any other value containing "day" gives 0; "Monday" is one, because the match is
     * case-sensitive. For monthly, a number string gives that number minus one. A null value or
     * anything else gives 0.
     */
    private int getAdapterIndexOfSpinner(String withDrawType, String savedValue) {

        if(savedValue!=null) {
            if (withDrawType.equals("weekly")) {
                switch (savedValue) {
                    case "monday":
                        return 0;
                    case "tuesday":
                        return 1;
                    case "wednesday":
                        return 2;
                    case "thursday":
                        return 3;
                    case "friday":
                        return 4;
                    case "saturday":
                        return 5;
                    case "sunday":
                        return 6;
                }
            }

            if(savedValue!=null){
                if(savedValue.contains("day")){
                    return 0;
                }else if(withDrawType.equals("monthly")) {
                    // "15" gives 14, which assumes the month array starts at 1. A non-numeric
                    // value throws NumberFormatException here.
                    return Integer.valueOf(savedValue)-1;
                }
            }

        }

        return 0;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Toast.makeText(getApplicationContext(), "Item Selected",Toast.LENGTH_SHORT).show();
        // Both fields take the chosen item's text, so a later setselectedColor for monthly
        // preselects using it.
        withDrawValue = (String) adapterView.getItemAtPosition(i);
        withDrawValue_ForWeekly = (String) adapterView.getItemAtPosition(i);

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String api_name, Boolean isResponseAPI, Boolean isNavigation, String api_URL) {
        // Hides the loader for every response, whatever its API name.
        if (commonclass.isLoading()) commonclass.hideLoading();

        if(api_name.equals("app/payout/setting")){
            // On success, returns RESULT_OK with extra IsSuccess = "ResponseOkay" to the calling
            // activity and closes. On failure, the screen stays open so the user can retry.
            if(status){
                Intent intent = new Intent();
                intent.putExtra("IsSuccess","ResponseOkay");
                setResult(RESULT_OK,intent);
                finish();
            }
            Log.d("*WithDraw*", "interfaceAPIPassResponse: save success ");
        }
    }

    @Override
    public void interfaceToPassError(String error_type, String error_message_from_server) {

    }
}
