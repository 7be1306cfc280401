/*
 * Bottom sheet fragment: onCreate applies its theme, and onCreateView inflates the layout and
 * calls declare to bind rows and attach listeners. onClick maps the tapped view id to one of two
 * screens. Claim rows open UnClaimedCourseOrBusinessActivity with a "claimType" extra, and create
 * rows open CreatingBusinessActivity with a "createType" extra. The sheet dismisses itself after
 * each choice. The API callback methods exist only to satisfy the response interface and have
 * empty bodies.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;

import org.json.JSONObject;

/**
 * Bottom sheet of business actions. The claim-course and create-course rows are hidden. Every other
 * choice opens its screen and then dismisses the sheet.
 */
public class ClaimCourseBottomSheet extends BottomSheetDialogFragment implements OnClickListener, getAPIResponseFromCommonClass {

    private DBHelperClass dbHelperClass;
    private Context context;
    private int requestCode = 101;
    private Commonclass commonclass;
    private static DealdetailsInterface dealdetailsInterface;
    private String isFrom;
    AppCompatTextView tv_claimCoures, tv_createCourese, tv_createBusiness, tv_claimBusiness;
    AppCompatButton btn_cancel;
    View line1, line2, line3, line4;

    /**
     * The framework recreates fragments through this empty constructor; in that case context and
     * isFrom stay null.
     */
    public ClaimCourseBottomSheet() {
    }

    public ClaimCourseBottomSheet(Context context, String isFrom) {
        this.context = context;
        this.isFrom = isFrom;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it goes in onCreate rather than
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.claim_course_bottomsheet, container, false);
        // getDialog() is null when the fragment is not shown as a dialog, hence the guards.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            if (getDialog().getWindow() != null) {
                // Lets the sheet's window draw under the status bar.
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        declare(view);
        return view;
    }

    /**
     * Must run after inflation, since every view is looked up from the inflated root.
     */
    private void declare(View view) {
        tv_claimCoures = view.findViewById(R.id.claimCourse);
        tv_createCourese = view.findViewById(R.id.createNewCourse);
        tv_createBusiness = view.findViewById(R.id.createNewBusiness);
        btn_cancel = view.findViewById(R.id.btn_close);
        tv_claimCoures.setOnClickListener(this);
        // The listeners stay attached, but GONE views cannot be tapped. Create-business,
        // claim-business and close are reachable from this layout.
        tv_claimCoures.setVisibility(View.GONE);
        tv_createCourese.setOnClickListener(this);
        tv_createCourese.setVisibility(View.GONE);
        tv_createBusiness.setOnClickListener(this);
        tv_claimBusiness = view.findViewById(R.id.claimBusiness);
        tv_claimBusiness.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Both intents are built on every click, but each branch uses at most one, and close uses
        // neither.
        Intent intent = new Intent(getActivity(), UnClaimedCourseOrBusinessActivity.class);
        Intent intent1 = new Intent(getActivity(), CreatingBusinessActivity.class);
        switch (id) {
            case R.id.claimCourse:
                intent.putExtra("claimType", "golfcourse");
                // getActivity() returns null once the fragment is detached, and this call would
                // then throw NullPointerException. The createNewBusiness branch uses
                // requireActivity, which throws IllegalStateException instead.
                getActivity().startActivity(intent);
                // Dismissing after the start keeps the sheet from staying on top of the new
                // screen.
                dismiss();
                break;
            case R.id.claimBusiness:
                intent.putExtra("claimType", "store");
                getActivity().startActivity(intent);
                dismiss();
                break;
            case R.id.createNewCourse:
                intent1.putExtra("createType", "course");
                getActivity().startActivity(intent1);
                dismiss();
                break;
            case R.id.createNewBusiness:
                // The same CreatingBusinessActivity serves both create rows, and the "createType"
                // extra tells them apart.
                intent1.putExtra("createType", "business");
                requireActivity().startActivity(intent1);
                dismiss();
                break;
            // Close only dismisses and opens no screen.
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String apiName, Boolean show, Boolean cacheAvabile, String from) {
    }

    @Override
    public void interfaceToPassError(String errorMsg, String from) {

    }
}
