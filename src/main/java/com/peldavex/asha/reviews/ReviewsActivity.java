/*
 * Shows the reviews of one course in a paged list and offers a button to add a review, or to go to
 * sign-in when the user is not logged in. The list is fetched through Commonclass on create, again
 * on every resume, and as a further page whenever the adapter asks for more. Each reply is merged
 * into reviewList, where a trailing null entry marks that more reviews remain, and the whole list
 * is handed to ReviewsAdapter. Paging details from each reply are saved as JSON under the
 * "review_sync_id" preference.
 */
package com.peldavex.asha.reviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.reviews.pojo.Course;
import com.peldavex.asha.reviews.pojo.Review;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReviewsActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, LoadMoreShops {
    AppCompatButton Addreview;
    AppCompatImageButton add_feed_back;
    RecyclerView recyclerView;
    ReviewsAdapter reviewsAdapter;
    AppCompatTextView txt_title;
    AppCompatImageView img_back_btn;
    AppBarLayout appBarLayout;
    private String courseId;
    /**
     * The activity's working copy of all loaded reviews; a null at the end is the load-more marker
     * that the adapter turns into a loading row.
     */
    private List<Course> reviewList = new ArrayList<>();
    private Commonclass objCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        Addreview = findViewById(R.id.Addreview);
        Addreview.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_review);
        objCommon = new Commonclass(this, this);

        img_back_btn = findViewById(R.id.arrow_back);
        img_back_btn.setOnClickListener(this);
        txt_title = findViewById(R.id.header);
        txt_title.setText("Reviews");
        // The loader is shown before the first request and hidden by whichever response or error
        // callback comes back.
        if (objCommon.isLoading() == false)
            objCommon.showLoading();

        if (objCommon != null)
            objCommon.statusbarForWhiteScreen();

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("courseId") != null) {
            courseId = getIntent().getExtras().getString("courseId");
        }
        callReviewList(false);
        // The layout manager has to be set before the adapter is built, because the adapter's
        // constructor reads it to watch for the end of the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        reviewsAdapter = new ReviewsAdapter(this, recyclerView, this);
        recyclerView.setAdapter(reviewsAdapter);

        // For a signed-out user the button text changes, and a tap opens the sign-in screen and
        // closes this one.
        if (!objCommon.isLogin()) Addreview.setText(getResources().getString(R.string.msg_review));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Addreview:
                if (objCommon.isLogin()) {
                    Intent intent = new Intent(this, AddReview.class);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case R.id.arrow_back:
                finish();
                break;
        }

    }

    /**
     * With no course id nothing is requested. isLoadMore is false for a fresh load and true for
     * the next page.
     */
    private void callReviewList(boolean isLoadMore) {
        if (courseId != null) {
            Map<String, Object> obj = new HashMap<>();
            obj.put("courseId", courseId);
            objCommon.syncCommentReviewAPI("reviews", isLoadMore, obj, "app/course/review/list");
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responseJsonobj, Boolean isSuccess, String apiName, Boolean isLoadMore, Boolean isPad, String sharedPrefName) {
        if (apiName.equals("app/course/review/list") && isSuccess) {
            System.out.println("CHECK_RESPONSE_REVIEW_LIST " + responseJsonobj.toString());
            if (objCommon.isLoading())
                objCommon.hideLoading();

            Review model = new Gson().fromJson(responseJsonobj.toString(), new TypeToken<Review>() {
            }.getType());

            if (model != null && model.getData() != null) {
                // Earlier paging details are read back so that fields this reply does not set,
                // such as ts after the first page, keep their saved values.
                GetLastSyncDetailsForPad mLastSyncDetails = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("review_sync_id"), GetLastSyncDetailsForPad.class);
                if (mLastSyncDetails == null) {
                    mLastSyncDetails = new GetLastSyncDetailsForPad();
                }
                mLastSyncDetails.last_sync_id = model.getData().getLastSyncId();
                // Integer division gives the number of full pages of ten already synced: 25 ids
                // give page 2.
                mLastSyncDetails.page = model.getData().getLastSyncId().size()/ 10;
                mLastSyncDetails.count = model.getData().getCount();
                if (reviewList != null) {
                    if (reviewList.size() > 0) {
                        // The load-more marker is dropped before new rows are added, so it never
                        // ends up in the middle of the list.
                        if (reviewList.get(reviewList.size() - 1) == null)
                            reviewList.remove(reviewList.size() - 1);
                    } else {
                        // ts is taken only when nothing is loaded yet, that is on the first page.
                        mLastSyncDetails.ts = model.getTs();
                    }
                }
                if (model.getData() != null && model.getData().getCourse() != null) {
                    if (model.getData().getCourse().size() > 0) {
                        if (isLoadMore == false) {
                            // A fresh load, from create or resume, replaces the list instead of
                            // appending to it.
                            reviewList.clear();
                        }
                        reviewList.addAll(model.getData().getCourse());
                        // The marker is added back while fewer reviews are held than the server
                        // count: 10 held of 25 adds a null, and 25 of 25 adds none.
                        if (reviewList.size() < model.getData().getCount() && reviewList.size() > 0) {
                            reviewList.add(null);
                        }

                        if (reviewList != null) {
                            if (reviewList.size() > 0) {
                                System.out.println("CHECK_REVIEW_LIST " + reviewList.size());
                                // Both branches hand the same list over; the adapter keeps its own
                                // copy and clears its load-in-progress flag.
                                reviewsAdapter.reviewList(reviewList);
                            } else {
                                reviewsAdapter.reviewList(reviewList);
                            }
                        }
                    } else {
                        // An empty page clears the whole list on a fresh load. During load-more it
                        // only drops the load-more row.
                        if (isLoadMore == false) {
                            reviewList.clear();
                        }
                        reviewsAdapter.reviewList(reviewList);
                    }
                }
                // Saved after every successful reply that has a data section, including empty
                // pages.
                objCommon.objSharedPref.saveAStringToSharedPrefernce("review_sync_id", new Gson().toJson(mLastSyncDetails));

            }
        }
    }

    @Override
    public void interfaceToPassError(String errorBody, String methodTag) {
        if (objCommon.isLoading())
            objCommon.hideLoading();
        // Only logged, unlike AddReview, so a failed fetch leaves the list as it was with no
        // message to the user.
        System.out.println("CHECK_RESPONSE_REVIEW_ERROR " + errorBody);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first list request is sent twice; coming back
        // from AddReview reloads the list and shows the new review.
        callReviewList(false);
    }

    @Override
    public void onLoadMore() {
        callReviewList(true);
    }
}
