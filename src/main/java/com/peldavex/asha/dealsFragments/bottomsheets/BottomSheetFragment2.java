/*
 * Shows a free-text report sheet, opened by BottomSheetFragment1's "something" option. Typing
 * changes the colour of the send button. Send POSTs the text as problemComment, with problemType
 * "something else", to app/pads/report through Commonclass. On a successful callback the sheet
 * clears the not_intrest table, calls its Dismissfrag (the opening sheet, which then closes
 * itself) and closes. While the view exists, the inner KeyboardUtil pads the content by the
 * keyboard height, and onDestroyView removes its layout listener.
 */
package com.peldavex.asha.dealsFragments.bottomsheets;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.serializeable_class.Padslist.Pad;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BottomSheetFragment2 extends BottomSheetDialogFragment implements View.OnClickListener, getAPIResponseFromCommonClass {
    private AppCompatEditText edt_report_txt;
    private Commonclass commonclass;
    private String padId = "";
    private Pad objPad;
    private DBHelperClass dbHelperClass;
    private Dismissfrag dismissfrag;
    /**
     * Non-null only from an onCreateView that had an activity until onDestroyView clears it.
     */
    private KeyboardUtil keyboardUtil;


    /**
     * For the system's re-creation (rotation, process restore), which leaves the pad and dismissfrag
     * unset.
     */
    public BottomSheetFragment2() {
    }

    BottomSheetFragment2(Pad objPad, Dismissfrag dismissfrag) {
        this.objPad = objPad;
        this.dismissfrag = dismissfrag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Re-created by the system without its pad: nothing could be reported.
        if (objPad == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.something_layout, container, false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            if (getDialog().getWindow() != null)
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        if (getActivity() != null) {
            // The constructor registers the layout listener itself. The instance is kept so the
            // listener can be removed when the view is destroyed.
            keyboardUtil = new KeyboardUtil(getActivity(), v);
        }

        declare(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        if (keyboardUtil != null) {
            // Removes the same listener instance the constructor added; otherwise the decor view's
            // observer would keep padding a destroyed view.
            keyboardUtil.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardUtil.onGlobalLayoutListener);
            keyboardUtil = null;
        }
        super.onDestroyView();
    }

    // Pads the content view by the keyboard height so the sheet stays above the keyboard
    public  class KeyboardUtil
    {
        private View decorView;
        private View contentView;

        KeyboardUtil(Activity act,View contentView)
        {
            this.decorView=act.getWindow().getDecorView();
            this.contentView=contentView;
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        /**
         * Java runs field initializers before the constructor body, so this listener is already
         * set when the constructor registers it.
         */
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r=new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                Resources res=decorView.getContext().getResources();

                // Screen height minus the bottom of the visible frame; e.g. 2000 px tall with the
                // visible frame ending at 1200 gives 800 px of bottom padding, and once the
                // keyboard hides the bottom is 2000 and the padding returns to 0.
                int heightDiff=res.getDisplayMetrics().heightPixels-r.bottom;

                if(heightDiff != 0)
                {
                    // Comparing first skips a setPadding on every layout pass; setPadding here
                    // also zeroes the left, top and right padding.
                    if(contentView.getPaddingBottom() != heightDiff)
                    contentView.setPadding(0, 0, 0, heightDiff);
                }
                else{
                    if(contentView.getPaddingBottom() != 0)
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        };
    }

    private void declare(View v) {
        // Unlike BottomSheetFragment1, these are built even when no activity is attached.
        commonclass = new Commonclass(getActivity(), this);
        dbHelperClass = new DBHelperClass(getActivity());
        edt_report_txt = v.findViewById(R.id.Id_edt_report);
        AppCompatButton btn_send_something = v.findViewById(R.id.Id_btn_send_something);
        AppCompatImageView img_close = v.findViewById(R.id.Id_close_sheet);
        edt_report_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes only the colour; send does not depend on it and checks the text length
                // again itself.
                if (s != null) {
                    if (s.toString().length() > 0) {
                        btn_send_something.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        btn_send_something.setTextColor(getResources().getColor(R.color.color_hint));
                    }
                }
            }
        });
        btn_send_something.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Id_btn_send_something:
                if (edt_report_txt != null && edt_report_txt.getText() != null) {
                    // Empty text only shows a toast and sends nothing.
                    if (edt_report_txt.getText().toString().length() > 0) {
                        Map<String, Object> jsonParams = new HashMap<>();
                        jsonParams.put("reportType", "report");
                        // Here recordType, like recordId, is sent only when the pad has an id.
                        if (objPad.getId() != null) {
                            jsonParams.put("recordId", objPad.getId());
                            jsonParams.put("recordType", "pad");
                        }
                        jsonParams.put("problemType", "something else");
                        jsonParams.put("problemComment", edt_report_txt.getText().toString());
                        commonclass.connectAPI("app/pads/report",
                                jsonParams, "POST", "normal", false, false, "");
                    } else {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Please write something to report", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.Id_close_sheet:
                if (getActivity() != null)
                    if (getDialog() != null)
                        getDialog().dismiss();
                break;
        }
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String url_code, Boolean aBoolean1, Boolean aBoolean2, String tag) {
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
                        dbHelperClass.openDatabase();
                        dbHelperClass.truncateDB("not_intrest");
                    }
                    // Calls BottomSheetFragment1.fragmentdismissed when opened from there, which
                    // closes that sheet too; this sheet closes after.
                    dismissfrag.fragmentdismissed();
                    if (getDialog() != null)
                        getDialog().dismiss();
                }
            }

        }
    }

    @Override
    public void interfaceToPassError(String error, String url_code) {
        // Hides the loader and prints the error only; the typed text stays for another try.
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

}
