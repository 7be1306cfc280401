/*
 * Shows a business's weekly opening hours as up to seven rows, one for each set of days that share
 * the same from and to times, and lets each row be edited, deleted or added through
 * OpeningHoursEditOPtions. onCreate reads one optional parcel per weekday from the launching
 * intent. setData then merges days with equal hours into groups, and createHrsGroup fills row N
 * and stores group N at index N of parcelHrsGroupList. That list goes with every edit or add
 * request, and onActivityResult writes the returned group back into the list and into the matching
 * row. After an edit, add or delete has come back, leaving through the back icon or the back key
 * returns RESULT_OK with an edited flag.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.ArrayList;
import java.util.List;

public class OpeningHoursEdit extends AppCompatActivity implements View.OnClickListener {
    /**
     * Row containers for positions 0 to 6: lyt1 is position 0 and is opened with request code 101,
     * and lyt7 is position 6 with 107. An add result treats the first row that is not VISIBLE as
     * free.
     */
    private ConstraintLayout openingHrEdit_lyt1;
    private ConstraintLayout openingHrEdit_lyt2;
    private ConstraintLayout openingHrEdit_lyt3;
    private ConstraintLayout openingHrEdit_lyt4;
    private ConstraintLayout openingHrEdit_lyt5;
    private ConstraintLayout openingHrEdit_lyt6;
    private ConstraintLayout openingHrEdit_lyt7;

    /**
     * Per-row hours text in the form HH:MM-HH:MM, for example 09:00-17:30.
     */
    private TextView openingHrTxt1;
    private TextView openingHrTxt2;
    private TextView openingHrTxt3;
    private TextView openingHrTxt4;
    private TextView openingHrTxt5;
    private TextView openingHrTxt6;
    private TextView openingHrTxt7;

    /**
     * Per-row day labels: short names such as Mon,Tue,Thur from setData, or the day text the
     * editor returns after an edit or add.
     */
    private TextView openingHrDay1;
    private TextView openingHrDay2;
    private TextView openingHrDay3;
    private TextView openingHrDay4;
    private TextView openingHrDay5;
    private TextView openingHrDay6;
    private TextView openingHrDay7;

    AppCompatImageButton IdBusOpeningHoursPlusIcon;
    private ImageButton back_arrow;
    /**
     * Separator lines that are shown with rows 2 to 7. line1 is only ever hidden here, when the
     * first row is deleted.
     */
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;

    private Commonclass commonclass;
    private String mCompanyId;

    /**
     * One summary parcel per row, kept in row order so that index N matches row N+1 and the
     * editor's edtiPosition. dispDay holds full day names such as Monday,Tuesday, and intDispDay
     * holds quoted day numbers such as ["1","2"]. A deleted row keeps its entry; only its views
     * are hidden.
     */
    private ArrayList<OpeningHrsParcel> parcelHrsGroupList;


    /**
     * Day data received at launch, null for any day the intent did not carry. setData and the add
     * button read these fields, and nothing changes them after onCreate.
     */
    private OpeningHrsParcel parcel_Mon;
    private OpeningHrsParcel parcel_Tues;
    private OpeningHrsParcel parcel_Wed;
    private OpeningHrsParcel parcel_Thurs;
    private OpeningHrsParcel parcel_Frid;
    private OpeningHrsParcel parcel_Sat;
    private OpeningHrsParcel parcel_Sun;
    private OpeningHrsParcel singl_parcel;

    private static final int EDIT_HOURS_REQ_CODE1 = 1;
    private static final int EDIT_HOURS_REQ_CODE2 = 2;
    private static final int EDIT_HOURS_REQ_CODE3 = 3;
    private static final int EDIT_HOURS_REQ_CODE4 = 4;
    private static final int EDIT_HOURS_REQ_CODE5 = 5;
    private static final int EDIT_HOURS_REQ_CODE6 = 6;
    private static final int EDIT_HOURS_REQ_CODE7 = 7;
    /**
     * isOpeningHrsEdited stays true once an edit or add returns. isOpeningHrsDeleted is
     * overwritten by every accepted result, so it reflects only the latest one.
     */
    private boolean isOpeningHrsEdited,isOpeningHrsDeleted;
    private List<List<Integer>> groupList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_hours_edit);
        commonclass = new Commonclass(this);
        commonclass.statusbarForWhiteScreen();

        if(getIntent() != null)
        {
            mCompanyId = getIntent().getStringExtra("companyId");
            parcel_Mon = getIntent().getParcelableExtra("monday");
            parcel_Tues = getIntent().getParcelableExtra("tuesday");
            parcel_Wed = getIntent().getParcelableExtra("wednesday");
            parcel_Thurs = getIntent().getParcelableExtra("thursday");
            parcel_Frid = getIntent().getParcelableExtra("friday");
            parcel_Sat = getIntent().getParcelableExtra("saturday");
            parcel_Sun = getIntent().getParcelableExtra("sunday");

            groupList = new ArrayList(7);

            // createHrsGroup appends to this list during setData, so the list must exist before
            // setData runs.
            parcelHrsGroupList = new ArrayList(7);


        }
        // Views must be bound first because setData writes into them.
        declarView();
        setData();
    }

    /**
     * Only the plus icon, row 1 and the back icon get click listeners here. Rows 2 to 7 get theirs
     * when createHrsGroup or an add result fills them.
     */
    private void declarView()
    {
        IdBusOpeningHoursPlusIcon = findViewById(R.id.IdBusOpeningHoursPlusIcon);
        IdBusOpeningHoursPlusIcon.setOnClickListener(this);

        openingHrEdit_lyt1 = findViewById(R.id.IdOPeningHrEditLyt1);
        openingHrEdit_lyt2 = findViewById(R.id.IdOPeningHrEditLyt2);
        openingHrEdit_lyt3 = findViewById(R.id.IdOPeningHrEditLyt3);
        openingHrEdit_lyt4 = findViewById(R.id.IdOPeningHrEditLyt4);
        openingHrEdit_lyt5 = findViewById(R.id.IdOPeningHrEditLyt5);
        openingHrEdit_lyt6 = findViewById(R.id.IdOPeningHrEditLyt6);
        openingHrEdit_lyt7 = findViewById(R.id.IdOPeningHrEditLyt7);

        openingHrTxt1 = findViewById(R.id.IdOPeningHrsEditTxt1);
        openingHrTxt2 = findViewById(R.id.IdOpeningHrsEditTxt2);
        openingHrTxt3 = findViewById(R.id.IdOPeningHrsEditTxt3);
        openingHrTxt4 = findViewById(R.id.IdOPeningHrsEditTxt4);
        openingHrTxt5 = findViewById(R.id.IdOPeningHrsEditTxt5);
        openingHrTxt6 = findViewById(R.id.IdOPeningHrsEditTxt6);
        openingHrTxt7 = findViewById(R.id.IdOPeningHrsEditTxt7);

        openingHrDay1 = findViewById(R.id.IdBusOpeningHrsDaysHr);
        openingHrDay2 = findViewById(R.id.IdBusOpeningHrsDaysHr2);
        openingHrDay3 = findViewById(R.id.IdBusOpeningHrsDaysHr3);
        openingHrDay4 = findViewById(R.id.IdBusOpeningHrsDaysHr4);
        openingHrDay5 = findViewById(R.id.IdBusOpeningHrsDaysHr5);
        openingHrDay6 = findViewById(R.id.IdBusOpeningHrsDaysHr6);
        openingHrDay7 = findViewById(R.id.IdBusOpeningHrsDaysHr7);
        back_arrow = findViewById(R.id.IdBusOpeingHoursEditBackIcon);

        line1 = findViewById(R.id.IdOpeningHrsEditLine1);
        line2 = findViewById(R.id.IdOpeningHrsEditLine2);
        line3 = findViewById(R.id.IdOpeningHrsEditLine3);
        line4 = findViewById(R.id.IdOpeningHrsEditLine4);
        line5 = findViewById(R.id.IdOpeningHrsEditLine5);
        line6 = findViewById(R.id.IdOpeningHrsEditLine6);
        line7 = findViewById(R.id.IdOpeningHrsEditLine7);

        openingHrEdit_lyt1.setOnClickListener(this);
        back_arrow.setOnClickListener(this);


    }

    /**
     * Groups the launch-time days by identical hours and renders each group into a row. If no day
     * parcel arrived, finalList stays empty, singl_parcel stays null and no row is touched.
     */
    private void setData() {
        // claimedDays holds the dispDay text of each day already placed in an earlier day's group.
        // Days are told apart only by that text.
        ArrayList<String> claimedDays = new ArrayList<>(5);
        List<List<OpeningHrsParcel>> finalList = new ArrayList<>();
        ArrayList<OpeningHrsParcel> presentDays = new ArrayList<>(5);
        // Days are collected in Monday-to-Sunday order. Each group therefore lists its days in
        // that order, and groups come out in the order of their first day.
        if (parcel_Mon != null) {
            presentDays.add(parcel_Mon);
            singl_parcel = parcel_Mon;
        }
        if (parcel_Tues != null) {
            presentDays.add(parcel_Tues);
            singl_parcel = parcel_Tues;
        }
        if (parcel_Wed != null) {
            presentDays.add(parcel_Wed);
            singl_parcel = parcel_Wed;
        }
        if (parcel_Thurs != null) {
            presentDays.add(parcel_Thurs);
            singl_parcel = parcel_Thurs;
        }
        if (parcel_Frid != null) {
            presentDays.add(parcel_Frid);
            singl_parcel = parcel_Frid;
        }
        if (parcel_Sat != null) {
            presentDays.add(parcel_Sat);
            singl_parcel = parcel_Sat;
        }
        if (parcel_Sun != null) {
            presentDays.add(parcel_Sun);
            singl_parcel = parcel_Sun;
        }
        // Group each day with the following days that share the same opening hours
        for (int i = 0; i < presentDays.size(); i++) {
            ArrayList<OpeningHrsParcel> group = new ArrayList();
            // j runs one past the end, and that extra pass maps k back to the last day. The repeat
            // comparison either fails again or is skipped because the day is already claimed. When
            // i is itself the last day, the loop breaks at once and the group stays empty.
            for (int j = i + 1; j <= presentDays.size(); j++) {
                int k;
                if (j == presentDays.size()) {
                    k = j - 1;
                    if (k == i) {
                        break;
                    }
                } else {
                    k = j;
                }
                // A day i already claimed by an earlier group ends this scan. A claimed day k is
                // skipped and the scan goes on with the days after it.
                if (claimedDays.size() > 0) {
                    if (claimedDays.contains(presentDays.get(i).getDispDay())) {
                        break;
                    }
                    if (claimedDays.contains(presentDays.get(k).getDispDay())) {
                        continue;
                    }
                }
                // Two days match only if from hour, from minute, to hour and to minute are all
                // equal. Example: Mon 09:00-17:00, Tue 09:00-17:00, Wed 10:00-18:00 and Thu
                // 09:00-17:00. Mon's scan claims Tue and Thu, Tue's scan breaks because Tue is
                // claimed, and Wed's scan skips the claimed Thu. finalList becomes [Mon,Tue,Thu]
                // then [Wed].
                if (presentDays.get(i).getFromTime_hr() == presentDays.get(k).getFromTime_hr() &&
                        presentDays.get(i).getFromTime_min() == presentDays.get(k).getFromTime_min() &&
                        presentDays.get(i).getToTime_hr() == presentDays.get(k).getToTime_hr() &&
                        presentDays.get(i).getToTime_min() == presentDays.get(k).getToTime_min()) {
                    claimedDays.add(presentDays.get(k).getDispDay());
                    group.add(presentDays.get(k));
                }
            }
            // A day heads its own group only if no earlier day claimed it. Day 0 can never be
            // claimed, since claims go only to later days, so a non-empty presentDays always gives
            // at least one group. Inserting the head at index 0 keeps the group in weekday order.
            if (!claimedDays.contains(presentDays.get(i).getDispDay())) {
                group.add(0, presentDays.get(i));
                finalList.add(group);
            }
        }
        // Each group is drawn into the row equal to its index in finalList, and seven days give at
        // most seven groups, one per row. Size 1 is handled by a separate if, so the else-if chain
        // covers only sizes 2 to 7.
        if (finalList.size() > 0) {
            if (finalList.size()==1){
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(0), 0);
            }
            if (finalList.size() == 2) {
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(0), 0);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(1), 1);
            } else if (finalList.size() == 3) {
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(0), 0);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(1), 1);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(2), 2);
            } else if (finalList.size() == 4) {
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(0), 0);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(1), 1);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(2), 2);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(3), 3);

            } else if (finalList.size() == 5) {
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(0), 0);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(1), 1);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(2), 2);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(3), 3);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(4), 4);
            } else if (finalList.size() == 6) {
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(0), 0);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(1), 1);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(2), 2);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(3), 3);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(4), 4);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(5), 5);
            } else if (finalList.size() == 7) {
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(0), 0);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(1), 1);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(2), 2);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(3), 3);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(4), 4);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(5), 5);
                createHrsGroup((ArrayList<OpeningHrsParcel>) finalList.get(6), 6);

            }
        }
        else if (singl_parcel != null)
        {
            ArrayList<OpeningHrsParcel> singleList = new ArrayList(1);
            singleList.add(singl_parcel);
            createHrsGroup(singleList,0);
        }
    }

    /**
     * Draws one group into row position and appends its summary parcel to parcelHrsGroupList.
     * Calls must come in position order 0, 1, 2 and so on, so that each list index equals its row.
     * All days in a group share hours, so the first entry's times stand for the whole group.
     */
    private void createHrsGroup(ArrayList<OpeningHrsParcel> arrayList,int position) {
        ArrayList<String> fullDayNames = new ArrayList<String>();
        ArrayList<String> shortDayNames = new ArrayList<String>();
        ArrayList<String> dayNumbers = new ArrayList<String>();
        OpeningHrsParcel parcel = arrayList.get(0);
        int fromTime_hr = parcel.getFromTime_hr();
        int fromTime_min = parcel.getFromTime_min();
        int toTime_hr = parcel.getToTime_hr();
        int toTime_min = parcel.getToTime_min();

        // Example: 9:05 to 17:30 gives 09:05-17:30.
        StringBuilder hrs_sb = new StringBuilder();
        hrs_sb.append(  changeTimeFromat(fromTime_hr)+ ":");
        hrs_sb.append(changeTimeFromat(fromTime_min));
        hrs_sb.append("-");
        hrs_sb.append(changeTimeFromat(toTime_hr) + ":");
        hrs_sb.append(changeTimeFromat(toTime_min));

        for (int i = 0; i < arrayList.size(); i++) {
            // Each trimmed full name maps to a day number from 1 for Monday to 7 for Sunday and to
            // a short label. A name that matches none is still kept in fullDayNames but gets no
            // number and no label.
            String day = arrayList.get(i).getDispDay().trim();
           fullDayNames.add(day);
            if (day.equals("Monday")) {
                dayNumbers.add("1");
                shortDayNames.add("Mon");
            }
            else if (day.equals("Tuesday")) {
                dayNumbers.add("2");
                shortDayNames.add("Tue");
            }
            else if (day.equals("Wednesday")) {
                dayNumbers.add("3");
                shortDayNames.add("Wed");
            }
            else if (day.equals("Thursday")) {
                dayNumbers.add("4");
                shortDayNames.add("Thur");

            }
            else if (day.equals("Friday")) {
                dayNumbers.add("5");
                shortDayNames.add("Fri");

            }
            else if (day.equals("Saturday")) {
                dayNumbers.add("6");
                shortDayNames.add("Sat");

            }
            else if (day.equals("Sunday")) {
                dayNumbers.add("7");
                shortDayNames.add("Sun");

            }
        }
        String dispalyDaysString = getDispalyDaysString(fullDayNames);
        String shortDaysString = getDispalyDaysString(shortDayNames);

        String daysNumber = getDaysNumber(dayNumbers);
        // A new parcel holds the group summary. Example: Monday, Tuesday and Thursday at
        // 09:00-17:30 give dispDay Monday,Tuesday,Thursday, intDispDay ["1","2","4"], dispFromTime
        // 09:00:00 and dispToTime 17:30:00, while the row shows Mon,Tue,Thur.
        OpeningHrsParcel openingHrsParcel = new OpeningHrsParcel();
        openingHrsParcel.setFromTime_hr(fromTime_hr);
        openingHrsParcel.setFromTime_min(fromTime_min);
        openingHrsParcel.setToTime_hr(toTime_hr);
        openingHrsParcel.setToTime_min(toTime_min);

        openingHrsParcel.setDispFromTime(changeTimeFromat(fromTime_hr)+":"+changeTimeFromat(fromTime_min)+":00");
        openingHrsParcel.setDispToTime(changeTimeFromat(toTime_hr)+":"+changeTimeFromat(toTime_min)+":00");

        openingHrsParcel.setDispDay(dispalyDaysString);
        openingHrsParcel.setIntDispDay(daysNumber);
        parcelHrsGroupList.add(openingHrsParcel);

        // Rows 1 to 6 show their separator line; row 0 leaves line1 as it is. A position above 6
        // changes no view, but its parcel has still been appended.
        if (position == 0) {
            openingHrEdit_lyt1.setVisibility(View.VISIBLE);
            openingHrTxt1.setText(hrs_sb);
            openingHrDay1.setText(shortDaysString);
            openingHrEdit_lyt1.setOnClickListener(this);
        } else if(position == 1){
            openingHrEdit_lyt2.setVisibility(View.VISIBLE);
            openingHrTxt2.setText(hrs_sb);
            openingHrDay2.setText(shortDaysString);
            openingHrEdit_lyt2.setOnClickListener(this);
            line2.setVisibility(View.VISIBLE);
        } else if(position == 2){
            openingHrEdit_lyt3.setVisibility(View.VISIBLE);
            openingHrTxt3.setText(hrs_sb);
            openingHrDay3.setText(shortDaysString);
            openingHrEdit_lyt3.setOnClickListener(this);
            line3.setVisibility(View.VISIBLE);
        }
        else if(position == 3){
            openingHrEdit_lyt4.setVisibility(View.VISIBLE);
            openingHrTxt4.setText(hrs_sb);
            openingHrDay4.setText(shortDaysString);
            openingHrEdit_lyt4.setOnClickListener(this);
            line4.setVisibility(View.VISIBLE);
        }
        else if(position == 4){
            openingHrEdit_lyt5.setVisibility(View.VISIBLE);
            openingHrTxt5.setText(hrs_sb);
            openingHrDay5.setText(shortDaysString);
            openingHrEdit_lyt5.setOnClickListener(this);
            line5.setVisibility(View.VISIBLE);
        }
        else if(position == 5){
            openingHrEdit_lyt6.setVisibility(View.VISIBLE);
            openingHrTxt6.setText(hrs_sb);
            openingHrDay6.setText( shortDaysString);
            openingHrEdit_lyt6.setOnClickListener(this);
            line6.setVisibility(View.VISIBLE);
        }
        else if(position == 6){
            openingHrEdit_lyt7.setVisibility(View.VISIBLE);
            openingHrTxt7.setText(hrs_sb);
            openingHrDay7.setText(shortDaysString);
            openingHrEdit_lyt7.setOnClickListener(this);
            line7.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the entries with commas and no trailing comma: [Mon, Wed] becomes Mon,Wed, and an
     * empty list gives an empty string.
     */
    private String getDispalyDaysString(ArrayList<String> parcelArrayList)
    {
        int size = parcelArrayList.size()-1;
        StringBuilder days_sb = new StringBuilder();

        for (int i=0;i<parcelArrayList.size();i++)
        {
            days_sb.append(parcelArrayList.get(i));
            if (size!=i)
            {
                days_sb.append(",");
            }
        }
        return days_sb.toString();
    }

    /**
     * Builds an array of quoted strings: [1, 3] becomes ["1","3"], and an empty list gives [].
     */
    private String getDaysNumber(ArrayList<String> parcelArrayList)
    {
        int size = parcelArrayList.size()-1;
        StringBuilder days_sb = new StringBuilder();
        days_sb.append("[");
        for (int i=0;i<parcelArrayList.size();i++)
        {
            days_sb.append("\""+parcelArrayList.get(i)+"\"");
            if (size!=i)
            {
                days_sb.append(",");
            }
        }
        days_sb.append("]");

        return days_sb.toString();
    }

    /**
     * Values up to 9 get a leading zero and larger values are returned as they are, so 7 becomes
     * 07 and 30 stays 30. Hours and minutes are both formatted this way.
     */
    private String changeTimeFromat(int time)
    {
       String hr_formattedHrs;
        if (time<=9)
        {
            hr_formattedHrs = "0"+time;

        }
        else
        {
            hr_formattedHrs = ""+time;
        }
        return hr_formattedHrs;
    }

    /**
     * The system back key reports an edit or deletion like the back icon, with RESULT_OK. Without
     * either it keeps the default result.
     */
    @Override
    public void onBackPressed() {
        if (isOpeningHrsEdited || isOpeningHrsDeleted) {
            Intent result = new Intent();
            // A deletion alone is also reported as true under the isOpeningHrsEdited key. Only
            // this flag is returned, not the groups.
            result.putExtra("isOpeningHrsEdited",true);

            setResult(RESULT_OK, result);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {

            // Row clicks open the editor in editOption mode with request codes 101 to 107 and
            // edtiPosition 0 to 6. The plus icon opens it in addMoreOption mode with code 100.
            // onActivityResult uses these codes to pick the row to update.
            switch (view.getId()) {
                case R.id.IdBusOpeningHoursPlusIcon: {

                    Intent intent = new Intent(OpeningHoursEdit.this, OpeningHoursEditOPtions.class);
                    intent.putExtra("companyId",mCompanyId);
                    intent.putExtra("option","addMoreOption");
                    // The whole current group list is sent, so the editor receives every group's
                    // days and hours.
                    intent.putParcelableArrayListExtra("group",parcelHrsGroupList);

                    // Built from the launch-time day parcels, which this screen never changes, so
                    // these labels name the days received from the intent.
                    ArrayList<String> existingDays = new ArrayList(7);
                  if (parcel_Mon!=null)
                  {
                      existingDays.add("Mon");
                  }
                  if (parcel_Tues!=null)
                  {
                      existingDays.add("Tues");

                  }
                  if (parcel_Wed!=null)
                  {
                      existingDays.add("Wed");

                  }
                  if (parcel_Thurs!=null)
                  {
                      existingDays.add("Thur");

                  }
                  if (parcel_Frid!=null)
                  {
                      existingDays.add("Fri");

                  }
                  if (parcel_Sat!=null)
                  {
                      existingDays.add("Sat");

                  }
                  if (parcel_Sun!=null)
                  {
                      existingDays.add("Sun");

                  }
                    intent.putStringArrayListExtra("exitingDays",existingDays);

                    startActivityForResult(intent, 100);
                    break;
                }

                case R.id.IdOPeningHrEditLyt1: {
                    Intent intent = new Intent(OpeningHoursEdit.this, OpeningHoursEditOPtions.class);
                    intent.putExtra("isFrom", "");
                    intent.putExtra("companyId",mCompanyId);
                    intent.putParcelableArrayListExtra("group",parcelHrsGroupList);
                    intent.putExtra("edtiPosition",0);
                    intent.putExtra("option","editOption");
                    startActivityForResult(intent, 101);
                    break;
                }
                case R.id.IdOPeningHrEditLyt2: {
                    Intent intent = new Intent(OpeningHoursEdit.this, OpeningHoursEditOPtions.class);
                    intent.putExtra("isFrom", "Sat");
                    intent.putExtra("companyId",mCompanyId);
                    intent.putExtra("edtiPosition",1);
                    intent.putParcelableArrayListExtra("group",parcelHrsGroupList);
                    intent.putExtra("option","editOption");
                    startActivityForResult(intent, 102);
                    break;

                }
                case R.id.IdOPeningHrEditLyt3: {
                    Intent intent = new Intent(OpeningHoursEdit.this, OpeningHoursEditOPtions.class);
                    intent.putExtra("isFrom", "Sun");
                    intent.putExtra("companyId",mCompanyId);
                    intent.putExtra("edtiPosition",2);
                    intent.putParcelableArrayListExtra("group",parcelHrsGroupList);
                    intent.putExtra("option","editOption");
                    startActivityForResult(intent, 103);
                    break;

                }
                case R.id.IdOPeningHrEditLyt4: {
                    Intent intent = new Intent(OpeningHoursEdit.this, OpeningHoursEditOPtions.class);
                    intent.putExtra("isFrom", "Sun");
                    intent.putExtra("companyId",mCompanyId);
                    intent.putExtra("edtiPosition",3);
                    intent.putExtra("option","editOption");
                    intent.putParcelableArrayListExtra("group",parcelHrsGroupList);
                    startActivityForResult(intent, 104);
                    break;

                }
                case R.id.IdOPeningHrEditLyt5: {
                    Intent intent = new Intent(OpeningHoursEdit.this, OpeningHoursEditOPtions.class);
                    intent.putExtra("isFrom", "Sun");
                    intent.putExtra("companyId",mCompanyId);
                    intent.putExtra("edtiPosition",4);
                    intent.putExtra("option","editOption");
                    intent.putParcelableArrayListExtra("group",parcelHrsGroupList);
                    startActivityForResult(intent, 105);
                    break;

                }
                case R.id.IdOPeningHrEditLyt6: {
                    Intent intent = new Intent(OpeningHoursEdit.this, OpeningHoursEditOPtions.class);
                    intent.putExtra("isFrom", "Sun");
                    intent.putExtra("companyId",mCompanyId);
                    intent.putExtra("edtiPosition",5);
                    intent.putExtra("option","editOption");
                    intent.putParcelableArrayListExtra("group",parcelHrsGroupList);
                    startActivityForResult(intent, 106);
                    break;

                }
                case R.id.IdOPeningHrEditLyt7: {
                    Intent intent = new Intent(OpeningHoursEdit.this, OpeningHoursEditOPtions.class);
                    intent.putExtra("isFrom", "Sun");
                    intent.putExtra("companyId",mCompanyId);
                    intent.putExtra("edtiPosition",6);
                    intent.putExtra("option","editOption");
                    intent.putParcelableArrayListExtra("group",parcelHrsGroupList);
                    startActivityForResult(intent, 107);
                    break;

                }
                case R.id.IdBusOpeingHoursEditBackIcon: {
                    // If an edit, add or delete has come back, the result is RESULT_OK with the
                    // flag. Otherwise the activity closes with the default result.
                    if (isOpeningHrsEdited||isOpeningHrsDeleted) {
                        Intent answer = new Intent();
                        answer.putExtra("isOpeningHrsEdited",true);
                        setResult(RESULT_OK, answer);
                        finish();
                    }
                    finish();
                    break;
                }
            }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data change nothing.
        if (resultCode==RESULT_OK && data != null)
        {
            // The editor reports a deletion through isHrsDeleted and the new or changed group
            // through editedGroup.
            isOpeningHrsDeleted = data.getBooleanExtra("isHrsDeleted",false);
            OpeningHrsParcel parcel = data.getParcelableExtra("editedGroup");

           // Stays empty when no group came back, so an edit without a group clears the row's
           // hours text.
           StringBuilder hrs_sb = new StringBuilder();
            if (parcel!=null)
            {
                hrs_sb.append(  changeTimeFromat(parcel.getFromTime_hr())+ ":");
                hrs_sb.append(changeTimeFromat(parcel.getFromTime_min()));
                hrs_sb.append("-");
                hrs_sb.append(changeTimeFromat(parcel.getToTime_hr()) + ":");
                hrs_sb.append(changeTimeFromat(parcel.getToTime_min()));
            }


            // Request codes 101 to 107 map to rows 1 to 7 and to list indexes 0 to 6. A deletion
            // hides the row and its line and leaves the list entry in place; an edit updates both
            // texts and replaces the entry.
            if (requestCode == 101) {
                if (isOpeningHrsDeleted)
                {openingHrEdit_lyt1.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE); }
                else {
                    openingHrTxt1.setText(hrs_sb);
                    // The day label is set from the returned parcel before
                    // alterEditedOpeningHrsGroup runs, because that call rewrites the same
                    // parcel's dispDay from short names to full names.
                    if (parcel != null) openingHrDay1.setText(parcel.getDispDay());
                    isOpeningHrsEdited = true;
                    // If no group came back, alterEditedOpeningHrsGroup returns null and null is
                    // stored at this index.
                    parcelHrsGroupList.set(0,alterEditedOpeningHrsGroup(parcel));
                }
            }
            else if (requestCode == 102) {
                if (isOpeningHrsDeleted) {openingHrEdit_lyt2.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
                else {
                    openingHrTxt2.setText(hrs_sb);
                    if (parcel != null) openingHrDay2.setText(parcel.getDispDay());
                    isOpeningHrsEdited = true;
                    parcelHrsGroupList.set(1,alterEditedOpeningHrsGroup(parcel));
                }
            }
            else if (requestCode == 103) {
                if (isOpeningHrsDeleted) {openingHrEdit_lyt3.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                }
                else {
                    openingHrTxt3.setText(hrs_sb);
                    if (parcel != null) openingHrDay3.setText(parcel.getDispDay());
                    isOpeningHrsEdited = true;
                    parcelHrsGroupList.set(2,alterEditedOpeningHrsGroup(parcel));
                }
            }
            else if (requestCode == 104) {
                if (isOpeningHrsDeleted) { openingHrEdit_lyt4.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                }
                else {
                    openingHrTxt4.setText(hrs_sb);
                    if (parcel != null) openingHrDay4.setText(parcel.getDispDay());
                    isOpeningHrsEdited = true;
                    parcelHrsGroupList.set(3,alterEditedOpeningHrsGroup(parcel));
                }
            }
            else if (requestCode == 105) {

                if (isOpeningHrsDeleted) {openingHrEdit_lyt5.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                }
                else {
                    openingHrTxt5.setText(hrs_sb);
                    if (parcel != null) openingHrDay5.setText(parcel.getDispDay());
                    isOpeningHrsEdited = true;
                    parcelHrsGroupList.set(4,alterEditedOpeningHrsGroup(parcel));
                }
            }
            else if (requestCode == 106) {

                if (isOpeningHrsDeleted) {openingHrEdit_lyt6.setVisibility(View.GONE);
                    line6.setVisibility(View.GONE);
                }
                else {
                    openingHrTxt6.setText(hrs_sb);
                    if (parcel != null) openingHrDay6.setText(parcel.getDispDay());
                    isOpeningHrsEdited = true;
                    parcelHrsGroupList.set(5,alterEditedOpeningHrsGroup(parcel));
                }
            }
            else if (requestCode == 107) {
                if (isOpeningHrsDeleted) {openingHrEdit_lyt7.setVisibility(View.GONE);
                    line7.setVisibility(View.GONE);
                }
                else {
                    openingHrTxt7.setText(hrs_sb);
                    if (parcel != null) openingHrDay7.setText(parcel.getDispDay());
                    isOpeningHrsEdited = true;
                    parcelHrsGroupList.set(6,alterEditedOpeningHrsGroup(parcel));
                }
            }
            else if (requestCode == 100) {

                    // Show the new group in the first hidden slot
                    if (openingHrEdit_lyt1.getVisibility() != View.VISIBLE) {
                        // Row 1 already has its listener from declarView and never shows line1, so
                        // only rows 2 to 7 register a listener and show a line in this branch.
                        openingHrEdit_lyt1.setVisibility(View.VISIBLE);
                        openingHrTxt1.setText(hrs_sb);
                        if (parcel != null) openingHrDay1.setText(parcel.getDispDay());
                        putGroupAt(0, alterEditedOpeningHrsGroup(parcel));
                        isOpeningHrsEdited = true;
                    } else if (openingHrEdit_lyt2.getVisibility() != View.VISIBLE) {
                        openingHrEdit_lyt2.setVisibility(View.VISIBLE);
                        openingHrTxt2.setText(hrs_sb);
                        if (parcel != null) openingHrDay2.setText(parcel.getDispDay());
                        openingHrEdit_lyt2.setOnClickListener(this);
                        line2.setVisibility(View.VISIBLE);
                        // putGroupAt replaces the entry of a deleted row and appends for a row
                        // that never had one. Example: with three groups and row 2 deleted, the
                        // new group replaces index 1. With rows 1 to 3 visible and row 4 hidden,
                        // index 3 equals the list size, so the group is appended.
                        putGroupAt(1, alterEditedOpeningHrsGroup(parcel));
                        isOpeningHrsEdited = true;
                    } else if (openingHrEdit_lyt3.getVisibility() != View.VISIBLE) {
                        openingHrEdit_lyt3.setVisibility(View.VISIBLE);
                        openingHrTxt3.setText(hrs_sb);
                        if (parcel != null) openingHrDay3.setText(parcel.getDispDay());
                        openingHrEdit_lyt3.setOnClickListener(this);
                        line3.setVisibility(View.VISIBLE);
                        putGroupAt(2, alterEditedOpeningHrsGroup(parcel));
                        isOpeningHrsEdited = true;
                    } else if (openingHrEdit_lyt4.getVisibility() != View.VISIBLE) {
                        openingHrEdit_lyt4.setVisibility(View.VISIBLE);
                        openingHrTxt4.setText(hrs_sb);
                        if (parcel != null) openingHrDay4.setText(parcel.getDispDay());
                        openingHrEdit_lyt4.setOnClickListener(this);
                        line4.setVisibility(View.VISIBLE);
                        putGroupAt(3, alterEditedOpeningHrsGroup(parcel));
                        isOpeningHrsEdited = true;
                    } else if (openingHrEdit_lyt5.getVisibility() != View.VISIBLE) {
                        openingHrEdit_lyt5.setVisibility(View.VISIBLE);
                        openingHrTxt5.setText(hrs_sb);
                        if (parcel != null) openingHrDay5.setText(parcel.getDispDay());
                        openingHrEdit_lyt5.setOnClickListener(this);
                        line5.setVisibility(View.VISIBLE);
                        putGroupAt(4, alterEditedOpeningHrsGroup(parcel));
                        isOpeningHrsEdited = true;
                    } else if (openingHrEdit_lyt6.getVisibility() != View.VISIBLE) {
                        openingHrEdit_lyt6.setVisibility(View.VISIBLE);
                        openingHrTxt6.setText(hrs_sb);
                        if (parcel != null) openingHrDay6.setText(parcel.getDispDay());
                        openingHrEdit_lyt6.setOnClickListener(this);
                        line6.setVisibility(View.VISIBLE);
                        putGroupAt(5, alterEditedOpeningHrsGroup(parcel));
                        isOpeningHrsEdited = true;
                    } else if (openingHrEdit_lyt7.getVisibility() != View.VISIBLE) {
                        openingHrEdit_lyt7.setVisibility(View.VISIBLE);
                        openingHrTxt7.setText(hrs_sb);
                        if (parcel != null) openingHrDay7.setText(parcel.getDispDay());
                        openingHrEdit_lyt7.setOnClickListener(this);
                        line7.setVisibility(View.VISIBLE);
                        putGroupAt(6, alterEditedOpeningHrsGroup(parcel));
                        isOpeningHrsEdited = true;
                    }
                }
            }
        }

    /**
     * Turns the editor's short day list in dispDay back into the stored form and returns the same
     * parcel, changed in place, with its times untouched; null input returns null. Example:
     * Mon,Wed becomes dispDay Monday,Wednesday and intDispDay ["1","3"]. Tokens from a plain comma
     * split must equal Mon, Tue, Wed, Thur, Fri, Sat or Sun exactly, and others are dropped. If
     * none match, dispDay becomes empty and intDispDay becomes [].
     */
    private OpeningHrsParcel alterEditedOpeningHrsGroup(OpeningHrsParcel editedGroup)
    {
        OpeningHrsParcel parcel = editedGroup;
        if (parcel != null) {
            String[] split = parcel.getDispDay().split(",");
            ArrayList<String> dayNumbers = new ArrayList(7);
            ArrayList<String> fullDayNames = new ArrayList(7);

            for (String shortDay : split) {
                if (shortDay != null) {
                    if (shortDay.equals("Mon")) {
                        fullDayNames.add("Monday");
                        dayNumbers.add("1");
                    } else if (shortDay.equals("Tue")) {
                        fullDayNames.add("Tuesday");
                        dayNumbers.add("2");
                    } else if (shortDay.equals("Wed")) {
                        fullDayNames.add("Wednesday");
                        dayNumbers.add("3");
                    } else if (shortDay.equals("Thur")) {
                        fullDayNames.add("Thursday");
                        dayNumbers.add("4");
                    } else if (shortDay.equals("Fri")) {
                        fullDayNames.add("Friday");
                        dayNumbers.add("5");
                    } else if (shortDay.equals("Sat")) {
                        fullDayNames.add("Saturday");
                        dayNumbers.add("6");
                    } else if (shortDay.equals("Sun")) {
                        fullDayNames.add("Sunday");
                        dayNumbers.add("7");
                    }

                }
            }
            String dispalyDaysString = getDispalyDaysString(fullDayNames);
            String daysNumber = getDaysNumber(dayNumbers);
            parcel.setDispDay(dispalyDaysString);
            parcel.setIntDispDay(daysNumber);
            return parcel;
        }
return null;
    }

    /**
     * Stores a group for the row at index, replacing a hidden row's entry or appending a new one.
     */
    private void putGroupAt(int index, OpeningHrsParcel group)
    {
        // An index beyond the list size is not padded: the group is appended at the end of the
        // list rather than at that index.
        if (index < parcelHrsGroupList.size()) {
            parcelHrsGroupList.set(index, group);
        } else {
            parcelHrsGroupList.add(group);
        }
    }

}
