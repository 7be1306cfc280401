/*
 * Shows a report sheet for one pad. The user taps one of eleven problem buttons, which highlights
 * it and stores its lowercased label. Tapping send then POSTs that label to app/pads/report
 * through Commonclass. The "something" button instead opens BottomSheetFragment2 for a free-text
 * report and passes this sheet to it as its Dismissfrag. Commonclass answers through
 * interfaceAPIPassResponse or interfaceToPassError. On success this sheet clears the not_intrest
 * table, notifies its Dismissfrag and the static DealdetailsInterface, and closes; a success in
 * the child sheet arrives at fragmentdismissed, which forwards it and closes this sheet too.
 */
package com.peldavex.asha.dealsFragments.bottomsheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.serializeable_class.Padslist.Pad;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BottomSheetFragment1 extends BottomSheetDialogFragment implements View.OnClickListener, getAPIResponseFromCommonClass, Dismissfrag {
    private AppCompatButton btn_nudity, btn_violence, btn_harassment, btn_suicide, btn_false, btn_unathourised, btn_hate, btn_incorrect, btn_fraud, btn_spam, btn_terrisom, btn_something, btn_send;

    private Commonclass commonclass;
    private String padId = "";
    private DBHelperClass dbHelperClass;
    private Pad objPad;
    /**
     * Position handed back to dealdetailsInterface after a successful report from this sheet.
     */
    private int pos;
    private Dismissfrag dismissfrag;
    /**
     * Static, so every instance shares one value: each call to the four-argument constructor
     * replaces it, and a re-created sheet sees whatever was set last.
     */
    private static DealdetailsInterface dealdetailsInterface;
    /**
     * Lowercased label of the chosen problem button; while it stays empty, send only shows a
     * toast.
     */
    private String str_problem = "";


    /**
     * For the system's re-creation (rotation, process restore), which leaves the pad and callbacks
     * unset.
     */
    public BottomSheetFragment1() {
    }

    /**
     * Constructor the app uses; the pad, callbacks and position are held only in fields, so the
     * system's re-creation loses them.
     */
    BottomSheetFragment1(Pad objPad, Dismissfrag dismissfrag,DealdetailsInterface dealdetailsInterface, int pos) {
        this.objPad = objPad;
        this.dismissfrag = dismissfrag;
        BottomSheetFragment1.dealdetailsInterface = dealdetailsInterface;
        this.pos = pos;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the bottom-sheet theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Re-created by the system without its pad: nothing could be reported.
        if (objPad == null)
            dismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_layout, container, false);
        // Tapping outside the sheet cancels it, the same as the close image.
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(true);
        declare(v);
        return v;
    }

    private void declare(View v) {
        // Commonclass and DBHelperClass are built only while an activity is attached; send and the
        // callbacks use commonclass without a null check.
        if (getActivity() != null) {
            commonclass = new Commonclass(getActivity(), this);
            dbHelperClass = new DBHelperClass(getActivity());
        }
        AppCompatImageView img_report_close = v.findViewById(R.id.Id_close_report_options);

        btn_nudity = v.findViewById(R.id.Id_txt_nudity);
        btn_violence = v.findViewById(R.id.Id_txt_violence);
        btn_harassment = v.findViewById(R.id.Id_txt_harassment);
        btn_suicide = v.findViewById(R.id.Id_txt_suicide);
        btn_false = v.findViewById(R.id.Id_txt_false);
        btn_unathourised = v.findViewById(R.id.Id_txt_unauthorized);
        btn_hate = v.findViewById(R.id.Id_txt_hate);
        btn_incorrect = v.findViewById(R.id.Id_txt_incoreect);
        btn_fraud = v.findViewById(R.id.Id_txt_Fraud);
        btn_spam = v.findViewById(R.id.Id_txt_spam);
        btn_terrisom = v.findViewById(R.id.Id_txt_terrisom);
        btn_something = v.findViewById(R.id.Id_txt_something);
        btn_send = v.findViewById(R.id.Id_btn_send);

        img_report_close.setOnClickListener(this);
        setbtnOnclicklistener();
    }

    private void setbtnOnclicklistener() {
        // Includes send and "something" but not the close image, which declare registers
        // separately; the null check skips any id absent from the layout.
        AppCompatButton[] btnlist = new AppCompatButton[]{
                btn_nudity,
                btn_violence,
                btn_harassment,
                btn_suicide,
                btn_false,
                btn_unathourised,
                btn_hate,
                btn_incorrect,
                btn_fraud,
                btn_spam,
                btn_terrisom,
                btn_something,
                btn_send
        };

        for (AppCompatButton appCompatButton : btnlist) {
            if (appCompatButton != null) {

                appCompatButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Id_txt_nudity:
                setselectedColor(R.id.Id_txt_nudity);
                break;
            case R.id.Id_txt_violence:
                setselectedColor(R.id.Id_txt_violence);
                break;
            case R.id.Id_txt_harassment:
                setselectedColor(R.id.Id_txt_harassment);
                break;
            case R.id.Id_txt_suicide:
                setselectedColor(R.id.Id_txt_suicide);
                break;
            case R.id.Id_txt_false:
                setselectedColor(R.id.Id_txt_false);
                break;
            case R.id.Id_txt_unauthorized:
                setselectedColor(R.id.Id_txt_unauthorized);
                break;
            case R.id.Id_txt_hate:
                setselectedColor(R.id.Id_txt_hate);
                break;
            case R.id.Id_txt_incoreect:
                setselectedColor(R.id.Id_txt_incoreect);
                break;
            case R.id.Id_txt_Fraud:
                setselectedColor(R.id.Id_txt_Fraud);
                break;
            case R.id.Id_txt_spam:
                setselectedColor(R.id.Id_txt_spam);
                break;
            case R.id.Id_txt_terrisom:
                setselectedColor(R.id.Id_txt_terrisom);
                break;
            // "something" is not in setselectedColor's list, so every listed button goes back to
            // the unselected style, while str_problem keeps any earlier choice.
            case R.id.Id_txt_something:
                setselectedColor(R.id.Id_txt_something);
                btn_send.setTextColor(getResources().getColor(R.color.color_hint));
                if (getActivity() != null) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // Passing this as the Dismissfrag lets a successful free-text report close
                    // this sheet as well, through fragmentdismissed.
                    BottomSheetFragment2 bottomSheetFragment = new BottomSheetFragment2(objPad, this);
                    bottomSheetFragment.show(fm, bottomSheetFragment.getTag());
                }
                break;
            case R.id.Id_btn_send:
                // Requires a prior tap on a listed problem; otherwise only a toast is shown.
                if (str_problem.length() > 0) {
                    // The check keeps a second tap from stacking another loader.
                    if (!commonclass.isLoading())
                        commonclass.showLoading();
                    Map<String, Object> jsonParams = new HashMap<>();
                    jsonParams.put("reportType", "report");
                    // A pad without an id sends no recordId; reportType, problemType and
                    // recordType are sent regardless.
                    if (objPad.getId() != null) {
                        jsonParams.put("recordId", objPad.getId());
                    }
                    jsonParams.put("problemType", str_problem);
                    jsonParams.put("recordType", "pad");
                    // The callbacks below act only when url_code equals this same path string.
                    commonclass.connectAPI("app/pads/report",
                            jsonParams, "POST", "normal", false, false, "");
                    break;
                } else {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Please select a problem to report", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.Id_close_report_options:
                if (getActivity() != null)
                    if (getDialog() != null)
                        getDialog().dismiss();
                break;
        }
    }

    /**
     * Highlights the tapped button and stores its label; e.g. tapping a button labelled "Spam"
     * sets str_problem to "spam", gives that button buttonbackground_style with white text, resets
     * the other ten to report_rounded, and turns the send text primary.
     */
    private void setselectedColor(int id) {
        AppCompatButton[] btnlist = new AppCompatButton[]{
                btn_nudity,
                btn_violence,
                btn_harassment,
                btn_suicide,
                btn_false,
                btn_unathourised,
                btn_hate,
                btn_incorrect,
                btn_fraud,
                btn_spam,
                btn_terrisom
        };

        for (AppCompatButton appCompatButton : btnlist) {
            if (appCompatButton != null) {
                if (appCompatButton.getId() == id) {
                    str_problem = appCompatButton.getText().toString().toLowerCase();
                    System.out.println("CHECK_PROBLEM_TYPE: " + str_problem);
                    btn_send.setTextColor(getResources().getColor(R.color.colorPrimary));
                    appCompatButton.setClickable(true);
                    appCompatButton.setBackground(getResources().getDrawable(R.drawable.buttonbackground_style));
                    appCompatButton.setTextColor(getResources().getColor(R.color.colorBrightWhite));
                } else {
                    appCompatButton.setBackground(getResources().getDrawable(R.drawable.report_rounded));
                    appCompatButton.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                }
            }
        }
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String url_code, Boolean aBoolean1, Boolean aBoolean2, String tag) {
        // The loader is hidden before the url check, so any response clears it.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        if (url_code.equals("app/pads/report")) {
            /**
             * Handle API Response
             */
            if (jsonObject != null && isSuccess == true) {
                if (getActivity() != null) {
                    System.out.println("CHECK_" + url_code + " : " + jsonObject);
                    Toast.makeText(getActivity(), "Reported Successfully", Toast.LENGTH_LONG).show();
                    if (dbHelperClass != null) {
                        // The database is opened first, then the not_intrest table is truncated.
                        dbHelperClass.openDatabase();
                        dbHelperClass.truncateDB("not_intrest");
                    }
                    // The owner is told first, then the shared interface receives pos, a null item
                    // and "detele", and only then does the dialog close.
                    dismissfrag.fragmentdismissed();
                    dealdetailsInterface.getSelectedItem(pos, null, "detele");

                    if (getDialog() != null)
                        getDialog().dismiss();
                }
            }

        }
    }

    @Override
    public void interfaceToPassError(String error, String url_code) {
        // On an error the loader is hidden and the error only printed; the sheet stays open, so
        // send can be tapped again.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        if (url_code.equals("app/pads/report")) {
            /**
             * Handle API Error response
             */
            System.out.println("CHECK_" + url_code + " : " + error);
        }
    }

    @Override
    public void fragmentdismissed() {
        // Reached when BottomSheetFragment2's report succeeds; it forwards the event to this
        // sheet's owner and closes this sheet.
        dismissfrag.fragmentdismissed();
        if (getDialog() != null)
            getDialog().dismiss();
    }
}
