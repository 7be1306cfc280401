/*
 * Lets a signed-in user write a text review and pick a star rating for the course whose id comes
 * in the launching intent, then posts it to the review-add endpoint through Commonclass. The
 * rating bar listener keeps the rating at one star or more and shows a word label for it.
 * Publishing checks the text, the rating and the course id in turn, and shows a toast for the
 * first check that fails. The screen closes when Commonclass reports a successful response for
 * that endpoint; an error shows its body in a toast and hides the loader.
 */
package com.peldavex.asha.reviews;

import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddReview extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, View.OnDragListener {
    AppCompatImageButton imgBack;
    AppCompatButton publishReview;
    /**
     * Built in onCreate with this activity as both context and response listener, so API results
     * come back to interfaceAPIPassResponse and interfaceToPassError.
     */
    private Commonclass objCommon;
    /**
     * Stays null if the intent has no "courseId" extra, and then publishReview sends nothing.
     */
    private String courseId;
    private AppCompatEditText writeReview;
    private RatingBar ratingBar;
    private AppCompatTextView txtReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_review);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        imgBack = findViewById(R.id.img_back);
        publishReview = findViewById(R.id.publishReview);
        writeReview = findViewById(R.id.txt_write_review);
        ratingBar = findViewById(R.id.reviews);
        txtReview = findViewById(R.id.txt_review);
        publishReview.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        objCommon = new Commonclass(this, this);
        objCommon.statusbarForWhiteScreen();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("courseId") != null) {
            courseId = getIntent().getExtras().getString("courseId");
        }

        // The label follows the whole-star part of the rating: 3.5 is cast to 3 and shows "
        // Average". A rating below one star, such as 0.5, is pushed back up to 1.0 and labelled "
        // Terrible".
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            System.out.println("RATING " + rating);
            if (rating < 1.0f) {
                ratingBar.setRating(1.0f);
                txtReview.setText(" Terrible");
            } else
                switch ((int) rating) {
                    case 1:
                        txtReview.setText(" Terrible");
                        break;
                    case 2:
                        txtReview.setText(" Poor");
                        break;
                    case 3:
                        txtReview.setText(" Average");
                        break;
                    case 4:
                        txtReview.setText(" Very Good");
                        break;
                    case 5:
                        txtReview.setText(" Excellent");
                        break;
                }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: {
                finish();
                break;
            }
            case R.id.publishReview:
                publishReview();
                break;
        }
    }

    /**
     * Each check runs only if the one before it passed. Text must be 1 to 1000 characters and the
     * rating non-zero; a null course id returns with no toast and no request.
     */
    private void publishReview() {
        if (writeReview.getText() != null) {
            if (writeReview.getText().toString().length() > 0) {
                if (writeReview.getText().toString().length() <= 1000) {
                    if (String.valueOf(ratingBar.getRating()) != null) {
                        if (ratingBar.getRating() != 0.0f) {
                            if (courseId != null) {
                                Map<String, Object> obj = new HashMap<>();
                                obj.put("reviewComment", writeReview.getText().toString());
                                // The rating is sent as its float text, so four stars goes as
                                // "4.0".
                                obj.put("rating", String.valueOf(ratingBar.getRating()));
                                obj.put("courseId", courseId);
                                objCommon.connectAPI("app/course/review/add", obj, "POST", "normal", false, false, "addReview");
                                // Shown only after the request is queued, and hidden again in
                                // whichever callback answers it.
                                if (objCommon.isLoading() == false)
                                    objCommon.showLoading();
                            }
                        } else {
                            Toast.makeText(this, "Please give your ratings", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "Please give your ratings", Toast.LENGTH_LONG).show();
                    }
                } else
                    Toast.makeText(this, "Review content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Please, enter your review", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responseJsonobj, Boolean isSuccess, String apiName, Boolean isLoadMore, Boolean isPad, String sharedPrefName) {
        // Only a successful reply to the add endpoint closes the screen. An unsuccessful reply
        // under that name leaves the screen and the loader as they are.
        if (apiName.equals("app/course/review/add") && isSuccess) {
            System.out.println("CHECK_RESPONSE_REVIEW " + responseJsonobj.toString());

            if (objCommon.isLoading())
                objCommon.hideLoading();
            finish();
        }
    }

    @Override
    public void interfaceToPassError(String errorBody, String methodTag) {
        if (objCommon.isLoading())
            objCommon.hideLoading();
        Toast.makeText(this, errorBody, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (v.getId() == R.id.reviews) {
            // Sets the bar to one star when the event reaches the rating bar; returning false
            // tells Android this view takes no further drag events.
            ratingBar.setRating(1.0f);
        }
        return false;
    }
}
