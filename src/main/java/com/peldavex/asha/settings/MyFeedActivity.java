/*
 * Shows one person's pads in a list, with a header holding their name, country and either a
 * profile photo or their initials, all taken from the launching intent's extras. The list comes
 * from the "app/pads/list" request made through Commonclass, and replies come back asynchronously
 * to interfaceAPIPassResponse, which branches on the API name: list, pad detail, or comment add.
 * Tapping a row either fetches details first or opens a detail screen directly. The
 * isBackFromDetail flag makes onStart reload the list after such a screen closes. Commenting runs
 * from writeComment (which remembers the target pad and row) to addComment, whose reply bumps that
 * row's comment count.
 */
package com.peldavex.asha.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.dealsFragments.DealsDetails;
import com.peldavex.asha.dealsFragments.FeedAllRecycAdapter;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.dealsFragments.bottomsheets.BottomSheetFragment;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.padPeopleSearch.pojo.GetPersonRecentPadsPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.PersonRecentPads;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedActivity extends AppCompatActivity implements getAPIResponseFromCommonClass,
                 DealdetailsInterface, LoadMoreShops, Dismissfrag {
    private RecyclerView my_feeds_recycler;
    private AppCompatTextView tv_initial, tv_creator_name,tv_country;
    private CircleImageView img_profile;
    private ImageButton btnImg_back;
    private ConstraintLayout empty_myfeed;
    private FeedAllRecycAdapter feedAllRecycAdapter;
    private Commonclass commonclass;
    /**
     * Backing list for the adapter. It is emptied and refilled in place on each list reply, and
     * shrunk by position when a pad is deleted, so the adapter keeps getting the same list object.
     */
    private List<Pad> objDPadList = new ArrayList<>();
    /**
     * Set to true just before a detail screen is opened. onStart reloads only while it is true,
     * and setData puts it back to false.
     */
    private boolean isBackFromDetail = false;

    // Comment Variable
    private ConstraintLayout commentLyt,feedHome;
    private AppCompatEditText writeComment;
    private AppCompatImageButton addComment;
    // Comment Variable ends
    private int position;
    /**
     * This field and the position above it are written only by writeComment. addComment reads the
     * pad's id from it, and the comment reply uses both to update the right adapter row.
     */
    private Pad objPad;

    /**
     * Called by the adapter when a row's comment action is used. It forces the soft keyboard open,
     * and the layout listener in onCreate reacts to the keyboard by showing the comment bar.
     */
    @Override
    public void writeComment(int position, Pad objPad) {
        this.objPad = objPad;
        this.position = position;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    /**
     * Posts the typed text as a comment on the pad stored by writeComment. Nothing happens if no
     * pad or id is stored. Empty text and text over 1000 characters (for example 1001) each show a
     * toast instead of sending.
     */
    private void addComment() {
        if (objPad != null && objPad.getId() != null && writeComment.getText() != null) {
            if (writeComment.getText().toString().length() > 0) {
                // Accepted lengths run from 1 to 1000 characters. Longer text is rejected with the
                // toast.
                if (writeComment.getText().toString().length() <= 1000) {
                    if (!commonclass.isLoading()) {
                        commonclass.showLoading();
                    }
                    String comment = writeComment.getText().toString();
                    Map<String, Object> params = new HashMap<>();
                    params.put("comment", comment);
                    params.put("padId", objPad.getId());
                    commonclass.connectAPI("app/pad/comment/add", params, "POST", "normal",
                            false, false, "comment");
                    // The button stays unclickable until the "app/pad/comment/add" reply
                    // re-enables it, so repeated taps cannot send the same comment twice while the
                    // request is in flight.
                    addComment.setClickable(false);
                    writeComment.setText("");
                } else {
                    Toast.makeText(this, "Review content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Please write Comments", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feed);

        my_feeds_recycler = findViewById(R.id.my_feeds_recycler);
        img_profile = findViewById(R.id.Id_social_creater_img1);
        tv_initial = findViewById(R.id.Id_txt_initials1);
        tv_creator_name = findViewById(R.id.Id_creater_name1);
        tv_country = findViewById(R.id.Id_created_country1);
        btnImg_back = findViewById(R.id.Id_social_back);
        empty_myfeed = findViewById(R.id.empty_myfeed);
        feedHome = findViewById(R.id.feedHome);
        // Commonclass gets this activity both as its context and as the receiver of API replies,
        // which is how interfaceAPIPassResponse and interfaceToPassError get called.
        commonclass = new Commonclass(MyFeedActivity.this, MyFeedActivity.this);
        commonclass.statusbarForWhiteScreen();

        //Write comment
        commentLyt = findViewById(R.id.Id_write_comment_lyt);
        commentLyt.setBackground(getResources().getDrawable(R.drawable.bg_gradient));
        addComment = findViewById(R.id.add_comment);
        addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonclass.hideKeyboard();
                addComment();
            }
        });
        writeComment = findViewById(R.id.txt_write_comment);
        writeComment.setHintTextColor(getResources().getColor(R.color.write_comment));

        // Logged-out users get a field that cannot take focus, so they cannot type a comment. The
        // Done action below shows them a dialog instead.
        if (commonclass.isLogin()) {
            writeComment.setFocusableInTouchMode(true);
        } else {
            writeComment.setFocusable(false);
        }

        writeComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Stays false unless Done is pressed and then either the login dialog is shown or
                // non-empty text is submitted. Returning false lets the default editor action run.
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!commonclass.isLogin()) {
                        writeComment.setFocusable(false);
                        commonclass.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title), "", "");

                        handled = true;
                    } else if(writeComment != null && !writeComment.getText().toString().equals("")) {
                        writeComment.setFocusableInTouchMode(true);
                        commonclass.hideKeyboard();
                        addComment();
                        handled = true;
                    }
                }
                return handled;
            }
        });



        // Detects the soft keyboard by comparing the root view height with the visible window
        // frame. For example, a root of 2000 px and a visible frame of 1200 px give a gap of 800,
        // which is over 500, so the comment bar is shown and focused. A gap of 100 hides the bar.
        feedHome.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                v.getWindowVisibleDisplayFrame(r);
                int screenHeight = v.getRootView().getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);
                if (keypadHeight > 500) {
                    // keyboard is opened
                    commentLyt.setVisibility(View.VISIBLE);
                    writeComment.requestFocus();
                } else {
                    // keyboard is closed
                    commentLyt.setVisibility(View.GONE);
                }
            }
        });


        //Write comment ends

        //Feed list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        my_feeds_recycler.setLayoutManager(layoutManager);
        feedAllRecycAdapter = new FeedAllRecycAdapter(this, this, my_feeds_recycler, this, false);
        my_feeds_recycler.setAdapter(feedAllRecycAdapter);

        // Starts false, so the onStart that follows this onCreate does not repeat the setData call
        // made just below.
        isBackFromDetail = false;

        setData();


        btnImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back handling directly, so any onBackPressed override in
                // this class is skipped.
                MyFeedActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }
    /**
     * Reloads the list only when returning from a screen opened by a row tap, that is, when
     * isBackFromDetail was set before the launch.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isBackFromDetail) {
            setData();
        }
    }

    /**
     * Fills the header from the extras "first_name", "last_name", "country" and "image", then
     * requests the list. It expects getExtras() to return a bundle; a missing bundle would throw
     * here.
     */
    private void setData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            String fName = intent.getExtras().getString("first_name");
            String lName = intent.getExtras().getString("last_name");
            String imgPath = intent.getExtras().getString("image");

            tv_creator_name.setText(fName + " " + lName);
            tv_country.setText(getIntent().getExtras().getString("country"));
            if (imgPath != null && !"".equals(imgPath)) {
                tv_initial.setVisibility(View.GONE);
                img_profile.setVisibility(View.VISIBLE);
                try {
                    Picasso.get().load(imgPath).into(img_profile);
                } catch (Exception ex) {
                }
            } else {
                tv_initial.setVisibility(View.VISIBLE);
                img_profile.setVisibility(View.INVISIBLE);
                // The initials come from the first letter of each space-separated word,
                // upper-cased. Empty tokens from repeated spaces are skipped. For example, "maria
                // de souza" gives "MDS".
                String nameValue = fName + " " + lName;
                String[] words = nameValue.split(" ");
                StringBuilder initialsName = new StringBuilder();
                for (String word : words) {
                    if (!word.equals(""))
                        initialsName.append(word.substring(0, 1).toUpperCase());
                }
                tv_initial.setText(initialsName);
            }
            // On a first load the empty placeholder is shown until the list reply decides. On a
            // reload after a detail screen, the flag is cleared and the placeholder is left as it
            // was.
            if (isBackFromDetail) {
                isBackFromDetail = false;
            } else {
                empty_myfeed.setVisibility(View.VISIBLE);
            }
            callList();
        }
    }

    private void setTransparentStatusBar() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            Log.d("FULLSCREE_TEST","api 28 and lse");
        }
        else {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }



    }

    /**
     * Asks the server for the pads of the user in the "user_id" extra, with "myPads" set to "yes".
     * The empty tag marks this as a plain list call, and the reply arrives in the "app/pads/list"
     * branch.
     */
    private void callList() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("myPads", "yes");
        mapParams.put("userId", getIntent().getExtras().getString("user_id"));

        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        commonclass.connectAPI("app/pads/list", mapParams, "POST", "normal", false, false, "");
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String apiName, Boolean fromCatchMethod, Boolean isAuthkeyRequried, String tagActivity) {
        // The loading indicator is hidden for every reply before branching, so each branch runs
        // with the loader already gone.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        if (apiName.equals("app/pads/list")) {
            Gson mGson = new Gson();
            GetPersonRecentPadsPOJO mGetPersonRecentPads = mGson.fromJson(jsonObject.toString(), new TypeToken<GetPersonRecentPadsPOJO>() {
            }.getType());
            if (mGetPersonRecentPads != null) {
                PersonRecentPads objPersonRecentPads = mGetPersonRecentPads.getData();
                // Removing all of the list's own elements empties it in place, so the reference
                // held by the adapter stays valid before the new pads are added.
                if (objDPadList.size() > 0) {
                    objDPadList.removeAll(objDPadList);
                }
                // Pads are added only when the response carries a data object.
                if (objPersonRecentPads != null) {
                    objDPadList.addAll(objPersonRecentPads.getPads());
                }

                // A non-empty result hides the placeholder and hands the list to the adapter. An
                // empty result only shows the placeholder.
                if (objDPadList.size() > 0) {
                    empty_myfeed.setVisibility(View.GONE);
                    feedAllRecycAdapter.passPadList(objDPadList, "yes");
                } else {
                    empty_myfeed.setVisibility(View.VISIBLE);
                }
            }

        }
        else if (apiName.equals("app/pad/detail")) {
            // A successful detail reply opens SocialDetails with the raw "data" JSON under request
            // code 11. The flag is set so that onStart reloads the list when that screen closes.
            if (isSuccess) {
                try {
                    if (jsonObject.has("data")) {
                        isBackFromDetail = true;
                        JSONObject datObj = jsonObject.getJSONObject("data");
                        Intent intent = new Intent(this, SocialDetails.class);
                        intent.putExtra("padlist", datObj.toString());

                        intent.putExtra("fromTag", "fav_pads");

                        startActivityForResult(intent, 11);

                        if (commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (apiName.equals("app/pad/comment/add")) {

            // The comment count is raised locally by one rather than re-fetched. For example, a
            // pad with 4 comments shows 5, and the adapter refreshes only the row at the stored
            // position.
            if(commonclass != null && commonclass.isLoading())
            {
                commonclass.hideLoading();
            }

            addComment.setClickable(true);
            int count = objPad.getCommentsCount();
            objPad.setCommentsCount(count+1);
            feedAllRecycAdapter.updateCommentCount(position, objPad);

        }
    }


    @Override
    public void interfaceToPassError(String errorCode, String errorMessage) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    /**
     * Only request code 123 triggers a reload. The detail screens launched from this activity use
     * 11 and rely on the onStart flag instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123)
            callList();
    }

    /**
     * The adapter reports row actions through the tag. "detele" drops the row at pos locally and
     * either shows the placeholder or re-passes the shortened list. "unMute" reloads from the
     * server. Any other tag opens the pad.
     */
    @Override
    public void getSelectedItem(int pos, List<Pad> padList, String hintTag) {
        if (hintTag.equals("detele")) {
            objDPadList.remove(pos);
            if (objDPadList.size() == 0) {
                empty_myfeed.setVisibility(View.VISIBLE);
            } else {
                feedAllRecycAdapter.passPadList(objDPadList, "yes");
            }
        } else if (hintTag.equals("unMute")) {
            callList();
        } else {
            if (padList != null) {
                if (padList.get(pos) != null) {
                    if (padList.get(pos).getPadType() != null) {
                        // The "post" and "forsale" types need their full detail fetched first,
                        // which leads to SocialDetails. Any other type opens DealsDetails directly
                        // with the pad serialized by Gson and its position passed as a string.
                        if (padList.get(pos).getPadType().equals("post") ||
                                padList.get(pos).getPadType().equals("forsale")) {
                            callPadDetailsApi(padList.get(pos).getId());
                        } else {
                            isBackFromDetail = true;
                            Intent intent = new Intent(this, DealsDetails.class);
                            intent.putExtra("padlist", new Gson().toJson(padList.get(pos)));
                            intent.putExtra("position", String.valueOf(pos));

                            intent.putExtra("fromTag", "fav_pads");


                            startActivityForResult(intent, 11);
                        }
                    }
                }
            }
        }
    }

    /**
     * With a null id, the request is sent with no "pad_id" parameter. The "paddetails" tag goes
     * along, and the reply is handled in the "app/pad/detail" branch.
     */
    private void callPadDetailsApi(String padId) {
        Map<String, Object> params = new HashMap<>();
        if (padId != null) {
            params.put("pad_id", padId);
        }
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        commonclass.connectAPI("app/pad/detail", params, "POST", "normal", false, false, "paddetails");
    }


    /**
     * Logged-in users get the bottom sheet, which receives this activity for several of its
     * callbacks along with the "MyFeedActivity" tag. Logged-out users get a sign-in prompt dialog.
     */
    @Override
    public void moreButton(Pad objPad, int position) {
        if( commonclass != null) {
            if (commonclass.isLogin()) {

                FragmentManager fm = getSupportFragmentManager();
                BottomSheetFragment bsDialog = new BottomSheetFragment(objPad, this, position, this, this, "MyFeedActivity");
                bsDialog.show(fm, bsDialog.getTag());

            } else {
                commonclass.alertBuilderdialog(getResources().getString(R.string.dlg_msg_title_more), "", "");
            }
        }

    }



    /**
     * Runs when the bottom sheet is dismissed. When a network connection is available, it shows
     * the loader and syncs pads under "TBL_ALL_PADS". Otherwise it shows a toast asking the user
     * to try again.
     */
    @Override
    public void fragmentdismissed() {
        if (commonclass.checkNetworkConnection()) {
            if (!commonclass.isLoading()) {
                commonclass.showLoading();
            }
            commonclass.syncPadAPI("TBL_ALL_PADS", false);
        } else {
            Toast.makeText(this, "There is no internet connection please try again", Toast.LENGTH_LONG).show();
        }
    }
}
