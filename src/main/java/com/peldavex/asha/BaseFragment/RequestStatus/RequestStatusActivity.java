/*
 * Lists the entries returned by the app/business/claim/list endpoint. onCreate wires a
 * RecyclerView to a RequestStatusAdapter, shows the loader and posts that request through
 * Commonclass. interfaceAPIPassResponse parses the reply with Gson into CompanyClaimList and
 * either hands its company list to the adapter or swaps in the empty-state layout when the list
 * has no entries, while interfaceToPassError just hides the loader. The back button finishes the
 * activity, and the claim button opens ClaimCourseBottomSheet.
 */
package com.peldavex.asha.BaseFragment.RequestStatus;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RequestStatusActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener {

    // ----- Custom Class
    private Commonclass commonclass;
    private AppCompatImageButton btn_img_back;

    // ----- Recyclerview
    private RecyclerView rcycle_req_stus;
    /**
     * Created in onCreate before the request is sent, so the response callback has an adapter to
     * pass data to.
     */
    private RequestStatusAdapter adapter;

    // ---- Empty state layout
    private ConstraintLayout lty_empty;

    // ---- List
    private List<CompanyList> requestCompanyList = new ArrayList<CompanyList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_status);
        // Commonclass is given this activity, which implements getAPIResponseFromCommonClass; the
        // reply for connectAPI's url is handled in interfaceAPIPassResponse below.
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();

        // Empty map: the claim list request is sent with no parameters.
        HashMap<String, Object> params = new HashMap<>();

        rcycle_req_stus = findViewById(R.id.rcycle_req_stus);

        lty_empty = findViewById(R.id.IdReqeustStatusEmptyLyt);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(RequestStatusActivity.this);
        rcycle_req_stus.setLayoutManager(layoutManager);

        adapter = new RequestStatusAdapter(RequestStatusActivity.this);
        rcycle_req_stus.setAdapter(adapter);

        btn_img_back = findViewById(R.id.btn_img_request_status_back);
        btn_img_back.setOnClickListener(this);
        // The claim button uses its own lambda, so onClick never sees its id.
        findViewById(R.id.IdRequestStatusClaimBtn).setOnClickListener(v -> new com.peldavex.asha.BaseFragment.MyBusinessOperations.ClaimCourseBottomSheet(this, "RequestStatus").show(getSupportFragmentManager(), "claim"));

        // The loader is hidden only in the success callback when isSuccess is true, and in the
        // error callback. Any other exit path leaves it showing.
        commonclass.showLoading();
        // Load the list of claimed business requests
        commonclass.connectAPI("app/business/claim/list", params, "POST", "normal", false, false, "");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_img_request_status_back:
                finish();
                break;

        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responseObject, Boolean isSuccess, String url, Boolean next, Boolean inside, String TAB) {

        // Responses for any other url are ignored.
        if (url.equals("app/business/claim/list")) {

            // Nothing happens, including hiding the loader, unless isSuccess is true.
            if (isSuccess) {

                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }

                Log.d("REQUEST STATUS", "responseObject " +  responseObject.toString());

                CompanyClaimList companyClaimModelPojo = new Gson().fromJson(responseObject.toString(), new TypeToken<CompanyClaimList>() {
                }.getType());

                if (companyClaimModelPojo != null) {

                    if (companyClaimModelPojo.getData().getCompanyList().size() > 0) {

                        // Entries are appended to the activity's list. passList then clears the
                        // adapter's own list and copies this whole list in, so a second successful
                        // response would show both batches.
                        requestCompanyList.addAll(companyClaimModelPojo.getData().getCompanyList());
                        adapter.passList(requestCompanyList);

                    } else {
                        // Reached when the parsed company list has zero entries: the RecyclerView
                        // is hidden and IdReqeustStatusEmptyLyt is shown instead.
                        rcycle_req_stus.setVisibility(View.GONE);
                        lty_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void interfaceToPassError(String error, String url) {

        // Only the loader is touched. The error text and url are unused, and neither the list nor
        // the empty layout changes.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

}
