/*
 * Shows the comments on one pad, passed in the intent as JSON, lets a logged-in user post a new
 * comment, and pages through the list from the server. setData reads the pad first, then
 * callCommentList asks Commonclass for the list; replies come back through
 * interfaceAPIPassResponse and failures through interfaceToPassError, each told apart by the
 * endpoint name. The activity owns commentsList and hands a copy to CommentsAdapter after each
 * change; a null at its end makes the adapter call onLoadMore, which fetches again with isLoadMore
 * set. Paging state is kept as JSON under the shared-preference key "comments_sync_id".
 */
package com.peldavex.asha.comments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.comments.pojo.Comment;
import com.peldavex.asha.comments.pojo.PadCommentsPojo;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener, LoadMoreShops {
    private AppCompatEditText writeComment;
    private AppCompatImageButton addComment;
    /**
     * Activity-side list of comments, copied into the adapter whenever it changes; while more
     * pages remain it ends in one null placeholder.
     */
    private List<Comment> commentsList = new ArrayList<>();
    private CommentsAdapter commentsAdapter;
    private Commonclass objCommon;
    private Pad padDetail;
    private DBHelperClass dbHelperClass;
    private CircleImageView imgProfile;
    private AppCompatTextView profile_initial, company_name, padDesc, pad_title;
    ConstraintLayout lyt_write_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        objCommon = new Commonclass(this, this);
        dbHelperClass = new DBHelperClass(this);
        // The database is opened here because both API replies write the pad back into it.
        dbHelperClass.openDatabase();
        objCommon.statusbarForWhiteScreen();
        addComment = findViewById(R.id.add_comment);
        profile_initial = findViewById(R.id.id_profile_initial);
        writeComment = findViewById(R.id.txt_write_comment);
        imgProfile = findViewById(R.id.img_profile);
        company_name = findViewById(R.id.txt_pad_user);
        padDesc = findViewById(R.id.txt_pad_desc);
        pad_title = findViewById(R.id.txt_pad_title);
        RecyclerView recyclerView = findViewById(R.id.comments_recycler);
        lyt_write_comment = findViewById(R.id.Id_write_comment_lyt);
        AppCompatImageView imgBack = findViewById(R.id.arrow_back);
        imgBack.setOnClickListener(this);
        AppCompatTextView txtHeader = findViewById(R.id.header);
        txtHeader.setText(getResources().getString(R.string.str_comments));
        lyt_write_comment.setOnClickListener(this);
        writeComment.setOnClickListener(this);
        addComment.setOnClickListener(this);
        // A logged-out user gets a field that cannot take focus, so a tap reaches onClick, which
        // shows a dialog instead of the keyboard.
        if (objCommon.isLogin()) {
            writeComment.setFocusableInTouchMode(true);

        } else {
            writeComment.setFocusable(false);
        }
        // setData must run before callCommentList, because the request is skipped while padDetail
        // or its id is null.
        setData();

        callCommentList(false);
        LinearLayoutManager llm = new LinearLayoutManager(CommentsActivity.this);
        recyclerView.setLayoutManager(llm);
        //Adapter
        commentsAdapter = new CommentsAdapter(getApplicationContext(), recyclerView, this, "");
        recyclerView.setAdapter(commentsAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // addComment disables the post button until the add request answers; returning to the
        // screen makes it clickable again.
        addComment.setClickable(true);
    }

    /**
     * Builds the list request for the current pad and sends nothing if the pad or its id is
     * missing. The loader is shown only on a first load, not on a load-more. With ascending order,
     * the end of the list is where a newly posted comment is appended.
     */
    private void callCommentList(boolean isLoadMore) {
        if (padDetail != null && padDetail.getId() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("padId", padDetail.getId());
            params.put("storeType", "golfcourse");
            params.put("order", "asc");
            if (!isLoadMore) {
                if (!objCommon.isLoading()) {
                    objCommon.showLoading();
                }
            }
            // The reply is handled in interfaceAPIPassResponse under apiName
            // "app/pad/comment/list", with isLoadMore passed back.
            objCommon.syncCommentReviewAPI("comments", isLoadMore, params, "app/pad/comment/list");
        }


    }


    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String apiName, Boolean isLoadMore, Boolean IsFromCacheController, String loadcontroller) {
        // Only the add and list endpoint names are handled; a reply under any other name does
        // nothing.
        if (apiName.equals("app/pad/comment/add")) {
            if (isSuccess) {
                System.out.println("CHECK_RESPONSE_COMMENTS ADDED" + response.toString());
                try {
                    // The button is re-enabled as soon as a success arrives, before any parsing,
                    // so a JSON error cannot leave it disabled.
                    addComment.setClickable(true);
                    // The new comment is built locally from the server's new id, the text still in
                    // the field and the stored user profile, rather than by fetching the list
                    // again. The field is cleared only after this block, so the text is still
                    // there to read.
                    if (response.has("data") && response.getJSONObject("data").has("padCommentId")) {
                        Comment comment = new Comment();
                        comment.setId(response.getJSONObject("data").getString("padCommentId"));
                        if (writeComment.getText() != null) {
                            comment.setComment(writeComment.getText().toString());
                        }
                        if (objCommon.objSharedPref != null && objCommon.objSharedPref.getSavedSharedPrefenceString("user_detail") != null) {
                            UserDetail objUserDetailClass = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
                            }.getType());
                            if (objUserDetailClass.getData() != null && objUserDetailClass.getData().getUser() != null) {
                                User user = objUserDetailClass.getData().getUser();
                                if (user != null) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Worked name: first "Jo", last "Lee" gives "Jo Lee"; first
                                    // "Jo" with an empty last name gives "Jo"; a null first name
                                    // with last "Lee" gives " Lee" with a leading space.
                                    if (user.getFirstName() != null && user.getFirstName().length() > 0) {
                                        stringBuilder.append(user.getFirstName());
                                    }
                                    if (user.getLastName() != null && user.getLastName().length() > 0) {
                                        stringBuilder.append(" ");
                                        stringBuilder.append(user.getLastName());
                                    }
                                    comment.setPostByName(String.valueOf(stringBuilder));
                                    if (user.getImage() != null && user.getImage().length() > 0) {
                                        comment.setPostByImage(user.getImage());
                                    } else {
                                        comment.setPostByImage("");
                                    }

                                }
                            }
                        }
                        // The pad as it was loaded is written to both pad tables after a post.
                        if (padDetail != null && dbHelperClass != null) {
                            System.out.println("CHECK_PAD_DETAILS: ID:" + new Gson().toJson(padDetail));
                            dbHelperClass.insertPadDetails("TBL_ALL_PADS", padDetail);
                            dbHelperClass.insertPadDetails("TBL_SOCIAL_PADS", padDetail);
                        }
                        // The stored sync record gets the new comment id and, when it has a count,
                        // a count one higher. If no record is stored, nothing is updated and
                        // nothing is saved below.
                        GetLastSyncDetailsForPad syncRecord = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("comments_sync_id"), GetLastSyncDetailsForPad.class);
                        if (syncRecord != null) {
                            syncRecord.last_sync_id.add(response.getJSONObject("data").getString("padCommentId"));
                            if (syncRecord.count != null) {
                                syncRecord.count = syncRecord.count + 1;
                            }
                        }
                        if (commentsList != null) {
                            commentsList.add(comment);
                            commentsAdapter.commentsList(commentsList);
                        }
                        if (syncRecord != null) {
                            objCommon.objSharedPref.saveAStringToSharedPrefernce("comments_sync_id", new Gson().toJson(syncRecord));
                        }

                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Runs after the try block, so the field is cleared even if parsing the reply
                // failed.
                writeComment.setText("");
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
            } else {
                // An unsuccessful reply only restores the button and hides the loader; the typed
                // text stays in the field.
                addComment.setClickable(true);
                if (objCommon.isLoading()) {
                    objCommon.hideLoading();
                }
            }
        } else {
            if (apiName.equals("app/pad/comment/list")) {
                if (isSuccess) {
                    System.out.println("CHECK_RESPONSE_COMMENTS_LIST " + response.toString());
                    if (objCommon.isLoading()) {
                        objCommon.hideLoading();
                    }
                    PadCommentsPojo padCommentsPojo = new Gson().fromJson(response.toString(), new TypeToken<PadCommentsPojo>() {
                    }.getType());
                    // Without a data object, nothing changes: neither the list nor the sync record
                    // is touched.
                    if (padCommentsPojo != null && padCommentsPojo.getData() != null) {
                        GetLastSyncDetailsForPad lastSyncId = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("comments_sync_id"), GetLastSyncDetailsForPad.class);
                        if (lastSyncId == null) {
                            lastSyncId = new GetLastSyncDetailsForPad();
                        }
                        // The sync record is rebuilt from this reply. page is the id count divided
                        // by 10 with integer division, so 25 ids give page 2 and 9 ids give page
                        // 0.
                        lastSyncId.last_sync_id = padCommentsPojo.getData().getLastSyncId();
                        lastSyncId.page = padCommentsPojo.getData().getLastSyncId().size() / 10;
                        lastSyncId.count = padCommentsPojo.getData().getCount();
                        // A non-empty list means this reply continues an earlier load, so the
                        // placeholder is dropped before new items arrive. ts is stored only when
                        // the list was empty, that is, on the first load.
                        if (commentsList != null) {
                            if (commentsList.size() > 0) {
                                // drop the trailing load-more placeholder
                                if (commentsList.get(commentsList.size() - 1) == null) {
                                    commentsList.remove(commentsList.size() - 1);
                                    commentsAdapter.commentsList(commentsList);
                                }
                            } else {
                                lastSyncId.ts = padCommentsPojo.getTs();
                            }
                        }
                        // padDetail is non-null here because callCommentList sends nothing without
                        // it; the new comment count is saved to both pad tables.
                        if (padCommentsPojo.getData().getCount() != null) {
                            padDetail.setCommentsCount(padCommentsPojo.getData().getCount());
                            if (dbHelperClass != null) {
                                System.out.println("CHECK_PAD_DETAILS: ID:" + new Gson().toJson(padDetail));
                                dbHelperClass.insertPadDetails("TBL_ALL_PADS", padDetail);
                                dbHelperClass.insertPadDetails("TBL_SOCIAL_PADS", padDetail);
                            }
                        }
                        if (padCommentsPojo.getData() != null) {

                            // A first load replaces the list and a load-more appends to it. An
                            // empty page changes nothing, and because the placeholder was already
                            // removed, no further load-more is triggered.
                            if (padCommentsPojo.getData().getComments() != null && padCommentsPojo.getData().getComments().size() > 0) {
                                if (!isLoadMore) {
                                    commentsList.clear();
                                }
                                commentsList.addAll(padCommentsPojo.getData().getComments());
                                // A placeholder is added while fewer comments are held than the
                                // server's count. With count 25: after 10 items a null is appended
                                // (size 11), after the next page 20 plus null, and at 25 none, so
                                // paging stops.
                                if (padCommentsPojo.getData().getCount() != null && commentsList.size() < padCommentsPojo.getData().getCount()) {
                                    if (commentsList.size() > 0) {
                                        commentsList.add(null);
                                    }
                                }
                                if (commentsList != null && commentsList.size() > 0) {
                                    commentsAdapter.commentsList(commentsList);
                                }
                            }
                        }

                        // The rebuilt sync record is saved whenever the reply had data, even if it
                        // carried no comments.
                        objCommon.objSharedPref.saveAStringToSharedPrefernce("comments_sync_id", new Gson().toJson(lastSyncId));


                    }
                }
            }
        }

    }

    @Override
    public void interfaceToPassError(String response, String apiName) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        // Both API failures hide the loader and log, and a failed post makes the button clickable
        // again. The list and the field stay as they were.
        if (apiName.equals("app/pad/comment/add")) {
            addComment.setClickable(true);
            System.out.println("CHECK_RESPONSE_COMMENTS_ERROR " + response);
        } else {
            if (apiName.equals("app/pad/comment/list")) {
                System.out.println("CHECK_RESPONSE_COMMENTS_LIST_ERROR " + response);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The write field and its surrounding layout share one branch, so a tap on either is
        // checked against login in the same way.
        switch (v.getId()) {
            case R.id.Id_write_comment_lyt:
            case R.id.txt_write_comment:
                if (!objCommon.isLogin()) {
                    writeComment.setFocusable(false);
                    objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");
                } else {
                    // Focus is set again on each tap because login state can change after onCreate
                    // set it.
                    writeComment.setFocusableInTouchMode(true);
                }
                break;
            case R.id.add_comment:
                // Posting needs login; the keyboard is hidden before the request starts.
                if (objCommon.isLogin()) {
                    writeComment.setFocusableInTouchMode(true);
                    objCommon.hideKeyboard();
                    addComment();
                } else {
                    writeComment.setFocusable(false);
                    objCommon.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");
                }
                break;

            case R.id.arrow_back:
                finish();
                break;
        }
    }

    /**
     * Reads the pad from the "padDetail" extra and fills the header: the company photo, or its
     * initials when there is no image URL, then the company name, the title (hidden when empty)
     * and the description. Without the extra, padDetail stays null and no list request is made.
     */
    private void setData() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("padDetail") != null) {
            padDetail = new Gson().fromJson(getIntent().getExtras().getString("padDetail"), new TypeToken<Pad>() {
            }.getType());
            System.out.println("padDetail " + padDetail);
            if (padDetail != null) {
                if (padDetail.getCompany() != null) {
                    if (padDetail.getCompany().getImage() != null && padDetail.getCompany().getImage().length() > 0) {
                        profile_initial.setVisibility(View.GONE);
                        try {
                            Picasso.get().load(String.valueOf(padDetail.getCompany().getImage())).placeholder(R.drawable.default_profile_photo).into(imgProfile);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // Initials come from the first letters of the first two space-separated
                        // words: "Green Valley Club" gives "GV" and "Acme" gives "A". An empty
                        // name leaves the initial view as it was.
                        String companyName = padDetail.getCompany().getName() != null ? padDetail.getCompany().getName().trim() : "";
                        String[] words = companyName.split(" ");
                        StringBuilder initials = new StringBuilder();
                        if (words.length > 0 && words[0].length() > 0) {
                            profile_initial.setVisibility(View.VISIBLE);
                            if (words.length == 1) {
                                profile_initial.setText("" + words[0].charAt(0));
                            } else {
                                initials.append(words[0].charAt(0));
                                if (words[1] != null && !(words[1].equals(""))) {
                                    initials.append(words[1].charAt(0));
                                    profile_initial.setText(initials);
                                }

                            }


                        }
                        // A plain colour fill stands in for the photo behind the initials.
                        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.colorLightWhite));
                        imgProfile.setImageDrawable(drawable);
                    }
                    if (padDetail.getCompany().getName() != null) {
                        company_name.setText(padDetail.getCompany().getName());
                    }
                }
                if (padDetail.getPadTitle() != null && padDetail.getPadTitle().length() > 0) {
                    pad_title.setVisibility(View.VISIBLE);
                    pad_title.setText(padDetail.getPadTitle());
                } else {
                    pad_title.setVisibility(View.GONE);
                }
                if (padDetail.getDescription() != null) {
                    padDesc.setText(padDetail.getDescription());
                }
            }
        }
    }

    /**
     * Checks the text and sends the add request; the button is disabled after sending so repeated
     * taps cannot post again before the reply, which restores it.
     */
    private void addComment() {
        if (writeComment.getText() != null) {

            if (writeComment.getText().toString().length() > 0) {
                // The length must be between 1 and 1000 characters; more is refused.
                if (writeComment.getText().toString().length() <= 1000) {
                    if (!objCommon.isLoading()) {
                        objCommon.showLoading();
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("comment", writeComment.getText().toString());
                    params.put("padId", padDetail.getId());
                    // The reply arrives in interfaceAPIPassResponse or interfaceToPassError under
                    // apiName "app/pad/comment/add".
                    objCommon.connectAPI("app/pad/comment/add", params, "POST", "normal", false, false, "comment");
                    addComment.setClickable(false);
                } else {
                    Toast.makeText(this, "Review content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Please write Comments", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onLoadMore() {
        callCommentList(true);
    }
}
