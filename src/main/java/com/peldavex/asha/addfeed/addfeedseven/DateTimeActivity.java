/*
 * Holds the second step of the feed flow, and its shown values can come from two places. On open,
 * the start fields default to today and the current time. checksetdata then replaces them with
 * anything already stored in TitleActivity.params, and onResume runs it again on every return. The
 * date and time pickers write to params, to the text views and to the matching String fields. The
 * String fields hold times as 24-hour "HH:mm:00", while params and the views hold the 12-hour
 * text. Next copies every non-empty text view into params by its tag, then opens
 * DealEventDateTime.
 */
package com.peldavex.asha.addfeed.addfeedseven;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Step of the deal/event/news flow that picks start and end date and time. Values are kept in the
 * static TitleActivity.params under keys equal to each text view's tag, then the flow moves on to
 * DealEventDateTime.
 */
public class DateTimeActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatImageButton btn_next_page;
    private AppCompatTextView txt_from_date, txt_from_time, txt_to_date, txt_to_time, txt_from, txt_header;
    private CardView from_date, to_date, to_time, from_time;
    private Commonclass commonclass;
    private CircleImageView from_dot, to_dot;
    /**
     * Hour and minute seed the time dialog. Each open first sets them to now, then to the stored
     * param if there is one, and the chosen time finally overwrites them.
     */
    private int mHour , mMinute ;
    private int currentYear, currentMonth, today;
    /**
     * An empty string means "not chosen". Dates use day/month/year text. Times are normally
     * 24-hour "HH:mm:00", except right after declare, where fromTime holds the 12-hour display
     * text.
     */
    private String fromDate = "", toDate = "", fromTime = "", toTime = "";
    private AppCompatImageView img_right_arrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_time);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        declare();

    }

    private void declare() {
        commonclass = new Commonclass(DateTimeActivity.this);
        commonclass.statusbarForWhiteScreen();

        btn_next_page = findViewById(R.id.Id_btn_next);
        AppCompatImageButton previous = findViewById(R.id.Id_btn_back);
        previous.setOnClickListener(this);
        btn_next_page.setOnClickListener(this);
        // Next starts enabled with the dark arrow. Only a click on the "from" header can dim and
        // disable it.
        btn_next_page.setImageResource(R.drawable.arrow_right);

        txt_header = findViewById(R.id.header);
        txt_header.setTextColor(getResources().getColor(R.color.black));
        AppCompatImageView arrow_back = findViewById(R.id.arrow_back);
        txt_from = findViewById(R.id.IdAddProductTitleTxt);
        AppCompatTextView txt_to = findViewById(R.id.txt_to);
        from_date = findViewById(R.id.IdAddProductTitleCardView);

        from_time = findViewById(R.id.from_time);
        to_date = findViewById(R.id.to_date);
        to_time = findViewById(R.id.to_time);
        txt_from_date = findViewById(R.id.IdAddProductTitleValueEtxt);
        txt_from_time = findViewById(R.id.txt_from_time);
        txt_to_date = findViewById(R.id.txt_to_date);
        txt_to_time = findViewById(R.id.txt_to_time);
        from_dot = findViewById(R.id.IdDotProdcut);
        to_dot = findViewById(R.id.to_dot);
        AppCompatTextView txt_select_feedpadtype = findViewById(R.id.txt_select);


        txt_from.setOnClickListener(this);
        txt_to.setOnClickListener(this);
        txt_from_date.setOnClickListener(this);
        txt_from_time.setOnClickListener(this);
        txt_to_date.setOnClickListener(this);
        txt_to_time.setOnClickListener(this);
        arrow_back.setOnClickListener(this);
        // "pad_type" is set by AddFeedActivities. The header shows the raw value, for example
        // "Your new event". The label below appends a capitalised word to the base string, and any
        // value other than "deal" or "event" is labelled News.
        if(TitleActivity.params.containsKey("pad_type")&& TitleActivity.params.get("pad_type")!=null && Objects.requireNonNull(TitleActivity.params.get("pad_type")).toString().length()>0){
            StringBuilder pad_type = new StringBuilder();
            pad_type.append(getResources().getString(R.string.str_pad_type_deal));
            txt_header.setText(("Your new " + (TitleActivity.params.get("pad_type"))));
            if(Objects.requireNonNull(TitleActivity.params.get("pad_type")).toString().equals("deal")){
                pad_type.append(" ");
                pad_type.append("Deal");
            }else if(Objects.requireNonNull(TitleActivity.params.get("pad_type")).toString().equals("event")){
                pad_type.append(" ");
                pad_type.append("Event");
            }else {
                pad_type.append(" ");
                pad_type.append("News");
            }
            txt_select_feedpadtype.setText(pad_type.toString());
        }
        View bottom_line = findViewById(R.id.bottom_line);
        AppCompatImageView bottom_dot = bottom_line.findViewById(R.id.Id_bootom_two);
        // Colours the Id_bootom_two view inside the bottom line light blue.
        bottom_dot.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));


        // These tags are the keys used for params. checksetdata, checkandparams and the pickers
        // all rely on the same four names, so a view's tag and its picker key must match.
        txt_from_date.setTag("fromDate");
        txt_from_time.setTag("fromTime");
        txt_to_date.setTag("toDate");
        txt_to_time.setTag("toTime");

        final Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // Uses the same day/month/year layout that setselectedDate writes and that dateparsing is
        // given later.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(currentTime);
        txt_from_date.setText(formattedDate);
        fromDate = formattedDate;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        txt_from_time.setText(commonclass.setTwelveHoursTime(hour, minute));
        // For now fromTime holds the 12-hour text from setTwelveHoursTime. checksetdata or the
        // time picker replaces it with the 24-hour form.
        fromTime = commonclass.setTwelveHoursTime(hour, minute);
        // Runs after the defaults so stored params win. This keeps earlier choices when the screen
        // is rebuilt.
        checksetdata();
    }

    /**
     * Goes through the four tagged views. Each one whose tag has a non-empty value in params shows
     * that value and refreshes its field. Stored times are turned back to 24-hour form with
     * convert24hrs plus ":00". A stored start or end time also re-enables Next.
     */
    private void checksetdata() {
        for (AppCompatTextView view : new AppCompatTextView[]{txt_from_date, txt_from_time, txt_to_date, txt_to_time}) {
            if (view != null && view.getTag() != null && TitleActivity.params.containsKey(view.getTag().toString())) {
                if (TitleActivity.params.get(view.getTag()) != null && TitleActivity.params.get(view.getTag()).toString().length() > 0) {
                    String data = TitleActivity.params.get(view.getTag()).toString();
                    view.setText(data);
                    if (view.getTag().equals("fromDate")) {
                        fromDate = data;
                    }
                    if (view.getTag().equals("fromTime")) {
                        fromTime = commonclass.convert24hrs(data) + ":00";
                        btn_next_page.setImageResource(R.drawable.arrow_right);
                        btn_next_page.setEnabled(true);
                    }
                    if (view.getTag().equals("toDate")) {
                        toDate = data;
                    }
                    if (view.getTag().equals("toTime")) {
                        btn_next_page.setImageResource(R.drawable.arrow_right);
                        btn_next_page.setEnabled(true);
                        toTime = commonclass.convert24hrs(data) + ":00";
                    }
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores values when coming back from DealEventDateTime. On first show it runs right
        // after the call at the end of declare, which does no harm because it only copies values
        // again.
        checksetdata();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Id_btn_back:
            case R.id.arrow_back:
                onBackPressed();
                break;

            case R.id.Id_btn_next:
                // Only start date and start time are required; the end date and end time are
                // optional. checkandparams must run before startActivity so the next screen sees
                // the current values in params.
                if (fromDate.length() > 0) {
                    if (fromTime.length() > 0) {
                        checkandparams();
                        startActivity(new Intent(this, DealEventDateTime.class));
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);

                    } else {
                        Toast.makeText(this, "Please select start time.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Please select start date.", Toast.LENGTH_LONG).show();
                }
                break;

            // Shows the start cards and hides the end cards. Next is enabled only if both start
            // text views hold text, as checked by checkifdateselected.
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
            // Shows the end cards instead and always enables Next, since an end time is optional.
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
                setlatesttime();
                timePicker("toTime");
                break;
        }
    }

    /**
     * Checks the visible text, not the String fields, so a value typed from params or a default
     * counts as selected.
     */
    private boolean checkifdateselected() {
        return txt_from_date != null && txt_from_date.getText() != null && txt_from_date.getText().toString().length() > 0 && txt_from_time != null && txt_from_time.getText().toString().length() > 0;
    }

    /**
     * Copies the displayed text, not the fields. Params therefore get 12-hour time text and
     * day/month/year dates. Empty views are skipped, so an older value for that key stays in
     * params.
     */
    private void checkandparams() {
        for (AppCompatTextView text : new AppCompatTextView[]{txt_from_date, txt_from_time, txt_to_date, txt_to_time}) {
            if (text != null && text.getText() != null && text.getText().toString().length() > 0) {
                TitleActivity.params.put(text.getTag().toString(), text.getText().toString());
            }
        }
    }

    /**
     * The dialog opens on today unless params already hold a date for the same side. That stored
     * date is parsed with commonclass.dateparsing. The choice is passed to setselectedDate with
     * the same key, so a start date never overwrites an end date.
     */
    private void datePicker(String from) {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        today = calendar.get(Calendar.DAY_OF_MONTH);
        if (from.equals("fromDate")) {
            if (TitleActivity.params.containsKey("fromDate")) {
                Calendar calendar1 = Calendar.getInstance();
                String data = Objects.requireNonNull(TitleActivity.params.get("fromDate")).toString();
                Date date = commonclass.dateparsing(data);
                calendar1.setTime(date);
                currentYear = calendar1.get(Calendar.YEAR);
                currentMonth = calendar1.get(Calendar.MONTH);
                today = calendar1.get(Calendar.DAY_OF_MONTH);
            }
        } else {
            if (TitleActivity.params.containsKey("toDate")) {
                Calendar calendar1 = Calendar.getInstance();
                String data = Objects.requireNonNull(TitleActivity.params.get("toDate")).toString();
                Date date = commonclass.dateparsing(data);
                calendar1.setTime(date);
                currentYear = calendar1.get(Calendar.YEAR);
                currentMonth = calendar1.get(Calendar.MONTH);
                today = calendar1.get(Calendar.DAY_OF_MONTH);
            }
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(DateTimeActivity.this, R.style.DialogTheme,
                (datePicker, year, month, dayOfMonth) -> setselectedDate(year, month, dayOfMonth, from), currentYear, currentMonth, today);
        // The minimum is the current moment less one second, which stops the user choosing any
        // earlier day.
        pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        pickerDialog.show();
    }

    private void setlatesttime() {
        Date da = null;
        SimpleDateFormat sdf = new SimpleDateFormat("hh:ss");
        try {
            da = sdf.parse(fromTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (da != null) {
            calendar.setTime(da);
            TimePicker timePicker = new TimePicker(getApplicationContext());
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

    /**
     * The dialog opens on the current time, or on the stored param for that side as read by
     * commonclass.timeparsing. The last constructor argument, false, asks for a 12-hour dialog.
     */
    private void timePicker(String from) {
        Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        if (from.equals("fromTime")) {
            if (TitleActivity.params.containsKey("fromTime")) {
                Calendar calendar1 = Calendar.getInstance();
                String data = Objects.requireNonNull(TitleActivity.params.get("fromTime")).toString();
                Date date = commonclass.timeparsing(data);
                calendar1.setTime(date);
                mHour = calendar1.get(Calendar.HOUR_OF_DAY);
                mMinute = calendar1.get(Calendar.MINUTE);
            }
        } else {
            if (TitleActivity.params.containsKey("toTime")) {
                Calendar calendar1 = Calendar.getInstance();
                String data = Objects.requireNonNull(TitleActivity.params.get("toTime")).toString();
                Date date = commonclass.timeparsing(data);
                calendar1.setTime(date);
                mHour = calendar1.get(Calendar.HOUR_OF_DAY);
                mMinute = calendar1.get(Calendar.MINUTE);
            }
        }
        TimePickerDialog dialog = new TimePickerDialog(DateTimeActivity.this, R.style.DialogTheme, (timePicker, hourOfDay, minute) -> {
            mHour = hourOfDay;
            mMinute = minute;
            // select is built from hourOfDay, which is 0–23, so the field gets the 24-hour form.
            // Params and the view get the 12-hour text from setTwelveHoursTime.
            String select = commonclass.getcovering(mHour) + ":" + commonclass.getcovering(mMinute) + ":00";
            if (from.equals("fromTime")) {
                TitleActivity.params.put("fromTime", commonclass.setTwelveHoursTime(hourOfDay, minute));
                txt_from_time.setText(commonclass.setTwelveHoursTime(hourOfDay, minute));
                fromTime = select;
            } else {
                TitleActivity.params.put("toTime", commonclass.setTwelveHoursTime(hourOfDay, minute));
                txt_to_time.setText(commonclass.setTwelveHoursTime(hourOfDay, minute));
                toTime = select;
            }

        }, mHour, mMinute, false);
        // Sets the same hour and minute that were passed to the constructor.
        dialog.updateTime(mHour, mMinute);
        dialog.show();
    }

    private void getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        today = calendar.get(Calendar.DAY_OF_MONTH);
        fromDate = commonclass.getcovering(today) + "/" + commonclass.getcovering(currentMonth + 1) + "/" + currentYear;
        txt_from_date.setText(fromDate);
        txt_to_date.setText(fromDate);
        toDate = fromDate;
    }

    private void setselectedDate(int year, int month, int dayOfMonth, String from) {
        // DatePicker months are zero-based, so month + 1 is written. For example, month = 2 is stored as
        // month 3. The text is day/month/year, matching what dateparsing is given when the picker
        // reopens.
        String select = commonclass.getcovering(dayOfMonth) + "/" + commonclass.getcovering(month + 1) + "/" + year;
        // Only a start date updates currentYear, currentMonth and today. datePicker resets all
        // three each time it opens, so the end branch has no need to.
        if (from.equals("fromDate")) {
            TitleActivity.params.put("fromDate", select);
            txt_from_date.setText(select);
            fromDate = select;
            currentYear = year;
            currentMonth = month;
            today = dayOfMonth;
        } else {
            TitleActivity.params.put("toDate", select);
            txt_to_date.setText(select);
            toDate = select;
        }
    }


    private void getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        txt_from_time.setText(commonclass.setTwelveHoursTime(mHour, mMinute));
        txt_to_time.setText(commonclass.setTwelveHoursTime(mHour, mMinute));
        fromTime = commonclass.getcovering(mHour) + ":" + commonclass.getcovering(mMinute) + ":00";
        toTime = fromTime;
    }
}
