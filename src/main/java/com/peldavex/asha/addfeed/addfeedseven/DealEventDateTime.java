/*
 * Collects a publish start date and time and, for the "deal" and "event" pad types, a publish end
 * date and time, then moves on to ImageUploadActivity. onCreate calls declare, which wires the
 * views, reads "pad_type" from the shared TitleActivity.params map and tags each field with its
 * params key. checksetdata then restores saved values from that map, and it runs again in
 * onResume. The date and time pickers write the shown text into params and also keep the fromDate,
 * fromTime, toDate and toTime fields, which the Next button checks in a fixed order before saving
 * and leaving.
 */
package com.peldavex.asha.addfeed.addfeedseven;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Objects;

public class DealEventDateTime extends AppCompatActivity implements View.OnClickListener {


    /**
     * Start values for the date picker; currentMonth is zero-based, as Calendar.MONTH is, and
     * datePicker recomputes all three each time it opens.
     */
    private int currentYear;
    private int currentMonth;
    private int today;
    /**
     * Start values for the time picker, as a 24-hour hour and a minute.
     */
    private int mHour, mMinute;
    private AppCompatTextView txt_from_date, txt_to_date, txt_from, txt_from_time, txt_to_time;
    private CircleImageView from_dot, to_dot;
    private AppCompatImageButton btn_next_page;
    private CardView from_date, from_time, to_date, to_time;
    /**
     * Day, month and year joined by slashes, as built in setcurrentdate or restored from params;
     * an empty string means not chosen yet, which is what Next tests with length().
     */
    private String fromDate = "";
    private String toDate = "";
    /**
     * Time as hour, minute and ":00" seconds, kept apart from the text shown in the views so that
     * checkIfDateisBefore gets this form instead of the setTwelveHoursTime text.
     */
    private String fromTime = "";
    private String toTime = "";
    private AppCompatImageView img_right_arrow;
    /**
     * Stays empty unless params holds a non-empty "pad_type"; only the value "news" skips the end
     * date and time, so an empty value still requires them.
     */
    private String str_padtype = "";
    private Commonclass commonclass;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deal_event_date_time);

        // getSupportActionBar can return null when the theme has no action bar, so hide() is
        // called only if one exists.
        if (getSupportActionBar()!=null)
            getSupportActionBar().hide();

        declare();

    }

    private void declare() {

        commonclass = new Commonclass(this);

        commonclass.statusbarForWhiteScreen();

        //-----------------button---------------

        btn_next_page = findViewById(R.id.Id_btn_next);
        btn_next_page.setOnClickListener(this);
        // Next starts disabled; checksetdata, the "To" tab and, for news, the pickers are the
        // places that enable it.
        btn_next_page.setEnabled(false);

        AppCompatImageButton btn_back = findViewById(R.id.Id_btn_back);
        btn_back.setOnClickListener(this);


        //------------------Image------------------------

        AppCompatImageView img_back = findViewById(R.id.arrow_back);

        //--------------------Textview----------------------

        txt_from = findViewById(R.id.IdAddProductTitleTxt);
       final AppCompatTextView txt_to = findViewById(R.id.txt_to);

        //--------------------CardView---------------------

        from_date = findViewById(R.id.IdAddProductTitleCardView);
        from_time = findViewById(R.id.from_time);
        to_date = findViewById(R.id.to_date);
        to_time = findViewById(R.id.to_time);

        //-----------------------Date and time fields-------------------


        txt_from_date = findViewById(R.id.IdAddProductTitleValueEtxt);
        txt_from_time = findViewById(R.id.txt_from_time);
        txt_to_date = findViewById(R.id.txt_to_date);
        txt_to_time = findViewById(R.id.txt_to_time);

        //--------------- circle image-------------------

        from_dot = findViewById(R.id.IdDotProdcut);
        to_dot = findViewById(R.id.to_dot);

        //-----------------------Bottom line---------------------
        View bottom_line = findViewById(R.id.bottom_line);
        // bottom_dot is looked up inside the bottom_line view, not across the whole layout.
        AppCompatImageView bottom_dot = bottom_line.findViewById(R.id.Id_bootom_two);
        final AppCompatTextView select = findViewById(R.id.txt_select);
        final View connect_dots=findViewById(R.id.Id_connect_dots);
        txt_from.setOnClickListener(this);
        txt_to.setOnClickListener(this);
        txt_from_date.setOnClickListener(this);
        txt_from_time.setOnClickListener(this);
        txt_to_date.setOnClickListener(this);
        txt_to_time.setOnClickListener(this);
        img_back.setOnClickListener(this);
        bottom_dot.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
        // The key must exist and its value must be non-null and non-empty; otherwise the label and
        // the visibility of the "to" views stay as the layout defines them.
        if (TitleActivity.params.containsKey("pad_type") && TitleActivity.params.get("pad_type") != null && Objects.requireNonNull(TitleActivity.params.get("pad_type")).toString().length() > 0) {

            str_padtype = Objects.requireNonNull(TitleActivity.params.get("pad_type")).toString();

            StringBuilder builder = new StringBuilder();

            builder.append(getResources().getString(R.string.str_pad_type1));
            // If the value matches no case, no visibility changes, but the label is still set to
            // the str_pad_type1 text alone.
            switch (str_padtype) {
                case "deal":
                    builder.append(" ");
                    builder.append("deal");
                    connect_dots.setVisibility(View.VISIBLE);
                    txt_to.setVisibility(View.VISIBLE);
                    to_dot.setVisibility(View.VISIBLE);
                    break;
                // News has no end date, so the "to" tab, its dot and the connecting line are
                // hidden.
                case "news":
                    builder.append(" ");
                    builder.append("News");
                    connect_dots.setVisibility(View.GONE);
                    txt_to.setVisibility(View.GONE);
                    to_dot.setVisibility(View.GONE);

                    break;

                case "event":
                    builder.append(" ");
                    builder.append("event");
                    connect_dots.setVisibility(View.VISIBLE);
                    txt_to.setVisibility(View.VISIBLE);
                    to_dot.setVisibility(View.VISIBLE);
                    break;


            }
            select.setText(builder.toString());
        }
        // Each tag doubles as the params key for its field; checksetdata reads by these keys and
        // checkandparams writes by them.
        txt_from_date.setTag("event_fromDate");
        txt_from_time.setTag("event_fromTime");
        txt_to_date.setTag("event_toDate");
        txt_to_time.setTag("event_toTime");
        checksetdata();

    }

    /**
     * For each field whose tag has a non-empty value in params, shows that value and copies it
     * into the matching member. Times are passed through convert24hrs with ":00" appended to match
     * the form the time picker stores. A stored end time also enables Next.
     */
    private void checksetdata() {

        for (AppCompatTextView view : new AppCompatTextView[]{txt_from_date, txt_from_time, txt_to_date, txt_to_time}) {
            if (view != null && view.getTag() != null && TitleActivity.params.containsKey(view.getTag().toString()) && TitleActivity.params.get(view.getTag()) != null && TitleActivity.params.get(view.getTag()).toString().length() > 0) {
                String datetime = TitleActivity.params.get(view.getTag()).toString();
                view.setText(datetime);
                if (view.getTag().equals("event_fromDate"))
                    fromDate = datetime;

                if (view.getTag().equals("event_fromTime"))
                    fromTime = commonclass.convert24hrs(datetime)+":00";


                if (view.getTag().equals("event_toDate"))
                    toDate = datetime;

                if (view.getTag().equals("event_toTime")) {
                    btn_next_page.setImageResource(R.drawable.arrow_right);
                    btn_next_page.setEnabled(true);
                    toTime = commonclass.convert24hrs(datetime)+":00";

                }

            }
        }
    }

    /**
     * Reapplies values from params each time the screen returns to the front. On first start this
     * runs right after the call in declare, which does no harm because it only sets the same
     * values again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checksetdata();
    }

    /**
     * Plays the reverse slide animation, mirroring the one used when moving forward to the upload
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // "From" tab: shows the start cards, hides the end cards and swaps the dot colours.
            // Next is enabled only if both start text views are non-empty.
            case R.id.IdAddProductTitleTxt:
                from_dot.setImageResource(R.color.colorTextLightBlack);
                txt_from.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                from_date.setVisibility(View.VISIBLE);
                from_time.setVisibility(View.VISIBLE);
                to_date.setVisibility(View.GONE);
                to_time.setVisibility(View.GONE);
                to_dot.setImageResource(R.color.deal_background);
                if (checkifdateselected()) {
                    btn_next_page.setImageResource(R.drawable.arrow_right);
                    btn_next_page.setEnabled(true);
                } else {
                    btn_next_page.setImageResource(R.drawable.arrow_right_light);
                    btn_next_page.setEnabled(false);
                }

                break;


            case R.id.IdAddProductTitleValueEtxt:
                datePicker("fromDate");
                break;

            case R.id.txt_from_time:
                timePicker("fromTime");
                break;


            case R.id.txt_to_date:
                datePicker("toDate");
                break;

            case R.id.txt_to_time:
                timePicker("toTime");
                break;


            // "To" tab: always enables Next, leaving the full check to the Next click.
            case R.id.txt_to:
                to_dot.setImageResource(R.color.colorTextLightBlack);
                txt_from.setTextColor(getResources().getColor(R.color.deal_background));
                from_date.setVisibility(View.GONE);
                from_time.setVisibility(View.GONE);
                to_date.setVisibility(View.VISIBLE);
                to_time.setVisibility(View.VISIBLE);
                from_dot.setImageResource(R.color.deal_background);
                btn_next_page.setImageResource(R.drawable.arrow_right);
                btn_next_page.setEnabled(true);
                break;

            // Checks run in order (start date, start time, then for non-news end date, end time
            // and start-before-end), and the first failure shows a toast and stays on the screen.
            // For example, a deal with a start date and time and an end date but no end time stops
            // with "Please select Publish end time".
            case R.id.Id_btn_next:
                if (fromDate.length()>0)
                {
                    if (fromTime.length()>0)
                    {
                        if (str_padtype.equals("news")) {
                            // Copies the shown values into params before leaving, so the next
                            // screen and a later return see them.
                            checkandparams();
                            startActivity(new Intent(DealEventDateTime.this,ImageUploadActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);

                        }
                        else {

                            if (toDate.length()>0)
                            {
                                if (toTime.length()>0)
                                {

                                    // The field values are passed here, not the shown text, so the
                                    // times are in the hour:minute:00 form.
                                    if (commonclass.checkIfDateisBefore(fromDate,toDate,fromTime,toTime))
                                    {
                                        checkandparams();
                                        startActivity(new Intent(DealEventDateTime.this,ImageUploadActivity.class));
                                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                    }
                                    else

                                        commonclass.showToast("Publish To date/time should be greater than or equal to current date/time");



                                }
                                else
                                    commonclass.showToast("Please select Publish end time");

                            }
                            else
                                commonclass.showToast("Please select Publish end date");
                        }

                    }
                    else
                        commonclass.showToast("Please select Publish start time");

                }
                else
                    commonclass.showToast("Please select Publish start date");

                break;

            case R.id.arrow_back:
                onBackPressed();
                break;

            case R.id.Id_btn_back:
                onBackPressed();
                break;

        }

    }

    /**
     * Reads the text views, not the fields, so a value restored by checksetdata also counts as
     * selected.
     */
    private boolean checkifdateselected() {
        return txt_from_date != null && txt_from_date.getText() != null && txt_from_date.getText().toString().length() >0 && txt_from_time != null && txt_from_time.getText().toString().length()>0;
    }

    /**
     * Writes only non-empty views, so an empty view leaves any earlier params entry under its key
     * in place.
     */
    private void checkandparams() {

        for (AppCompatTextView view : new AppCompatTextView[]{txt_from_date, txt_from_time, txt_to_date, txt_to_time}) {
            if (view != null && view.getText() != null && view.getText().toString().length() > 0) {
                TitleActivity.params.put(view.getTag().toString(), view.getText().toString());
            }
        }


    }

    /**
     * Opens a date picker that starts on today, or on the saved date for that side when params has
     * its key, parsed with commonclass.dateparsing. The chosen date goes to setcurrentdate along
     * with type.
     */
    private void datePicker(final String type) {

        final Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        today = calendar.get(Calendar.DATE);

        if (type.equals("fromDate")) {

            if (TitleActivity.params.containsKey("event_fromDate")) {

                final Calendar event_date = Calendar.getInstance();

                String eventDate = Objects.requireNonNull(TitleActivity.params.get("event_fromDate")).toString();

                event_date.setTime(commonclass.dateparsing(eventDate));

                currentYear = event_date.get(Calendar.YEAR);
                currentMonth = event_date.get(Calendar.MONTH);
                today = event_date.get(Calendar.DAY_OF_MONTH);

            }
        } else {
            if (TitleActivity.params.containsKey("event_toDate")) {

                final Calendar event_date = Calendar.getInstance();

                String eventDate = Objects.requireNonNull(TitleActivity.params.get("event_toDate")).toString();

                event_date.setTime(commonclass.dateparsing(eventDate));

                currentYear = event_date.get(Calendar.YEAR);
                currentMonth = event_date.get(Calendar.MONTH);
                today = event_date.get(Calendar.DAY_OF_MONTH);

            }
        }

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                (view, year, month, dayOfMonth) -> setcurrentdate(year, month, dayOfMonth, type), currentYear, currentMonth, today);

        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();


    }

    /**
     * Builds the day/month/year text, adding 1 to the month because the picker's months are
     * zero-based; for example, c_mon 0 gives getcovering(1) as the month part. The text goes into
     * params, the view and the matching field.
     */
    private void setcurrentdate(int c_year, int c_mon, int c_date, String type) {

        String date = commonclass.getcovering(c_date) + "/" + commonclass.getcovering(c_mon + 1) + "/" + c_year;
        if (type.equals("fromDate")) {
            TitleActivity.params.put("event_fromDate", date);
            txt_from_date.setText(date);
            fromDate=date;

            // Only the start date updates these fields, and datePicker overwrites them anyway on
            // its next call.
            currentYear = c_year;
            currentMonth = c_mon;
            today = c_date;

        } else {
            TitleActivity.params.put("event_toDate", date);
            txt_to_date.setText(date);
            toDate=date;

        }

        // Only news re-evaluates Next here; for deal and event, Next is enabled by the "To" tab or
        // by a restored end time.
        if (str_padtype.equals("news")) {
            if (checkifdateselected()) {
                btn_next_page.setImageResource(R.drawable.arrow_right);
                btn_next_page.setEnabled(true);
            } else {
                btn_next_page.setImageResource(R.drawable.arrow_right_light);
                btn_next_page.setEnabled(false);
            }
        }

    }

    /**
     * Opens a time picker that starts at the current time, or at the saved time for that side when
     * params has its key, parsed with commonclass.timeparsing.
     */
    private void timePicker(final String type) {

        final Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        if (type.equals("fromTime")) {
            if (TitleActivity.params.containsKey("event_fromTime")) {

                final Calendar time = Calendar.getInstance();

                String event_time = Objects.requireNonNull(TitleActivity.params.get("event_fromTime")).toString();

                time.setTime(commonclass.timeparsing(event_time));

                mHour = time.get(Calendar.HOUR_OF_DAY);
                mMinute = time.get(Calendar.MINUTE);
            }
        } else {
            if (TitleActivity.params.containsKey("event_toTime")) {

                final Calendar time = Calendar.getInstance();

                String event_time = Objects.requireNonNull(TitleActivity.params.get("event_toTime")).toString();
                time.setTime(commonclass.timeparsing(event_time));

                mHour = time.get(Calendar.HOUR_OF_DAY);
                mMinute = time.get(Calendar.MINUTE);

            }
        }


        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.DialogTheme,
                (timePicker, hourOfDay, minute) -> {
                    mHour = hourOfDay;
                    mMinute = minute;

                    // Internal form built from the 24-hour values; for example, hourOfDay 14 and
                    // minute 5 give getcovering(14) + ":" + getcovering(5) + ":00".
                    String time = commonclass.getcovering(mHour) + ":" + commonclass.getcovering(mMinute)+":00";
                    if (type.equals("fromTime")) {

                        // params and the view get the setTwelveHoursTime text, while fromTime
                        // keeps the 24-hour form. checksetdata turns the stored text back with
                        // convert24hrs.
                        TitleActivity.params.put("event_fromTime", commonclass.setTwelveHoursTime(hourOfDay, minute));
                        txt_from_time.setText(commonclass.setTwelveHoursTime(hourOfDay, minute));
                        fromTime=time;
                    } else {
                        TitleActivity.params.put("event_toTime", commonclass.setTwelveHoursTime(hourOfDay, minute));
                        txt_to_time.setText(commonclass.setTwelveHoursTime(hourOfDay, minute));
                        toTime=time;
                    }

                    // As with dates, only news toggles Next as soon as a time is picked.
                    if (str_padtype.equals("news")) {
                        if (checkifdateselected()) {
                            btn_next_page.setImageResource(R.drawable.arrow_right);
                            btn_next_page.setEnabled(true);
                        } else {
                            btn_next_page.setImageResource(R.drawable.arrow_right_light);
                            btn_next_page.setEnabled(false);
                        }
                    }

                }, mHour, mMinute, false);

        timePickerDialog.updateTime(mHour, mMinute);

        timePickerDialog.show();


    }


}
