/*
 * Shows a bottom sheet of actions for one pad and runs the one the user picks. declare compares
 * the stored user id and the saved user detail with the pad's company to pick the owner layout
 * (share, notification settings, delete, mute, edit) or the viewer layout (hide, not interested or
 * don't show). Clicks either open other screens or send POST requests through Commonclass.
 * Commonclass reports back to interfaceAPIPassResponse or interfaceToPassError with the request
 * url. The response branch for that url updates the local database, tells the DealdetailsInterface
 * or Dismissfrag listener, and closes the sheet. A constructor must supply the pad before the
 * sheet is shown, because onCreate dismisses a sheet that has no pad.
 */
package com.peldavex.asha.dealsFragments.bottomsheets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.CreatePostActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.settings.PushNotificationActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also implements Dismissfrag so that the hide-post sheet it opens can report back through
 * fragmentdismissed, which this class passes on to its own listener.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener, getAPIResponseFromCommonClass, Dismissfrag {
    View img_view_bar;
    RelativeLayout lyt_close;
    /**
     * Row containers from more_layout. Delete and mute get click listeners only in forOurPost, so
     * those rows do not respond in the viewer layout.
     */
    ConstraintLayout lyt_share_pad, lyt_hide_post, lyt_not_interested, lyt_post_dont_show, lyt_customize_notify, lyt_edit_post, lyt_delete_pad, lyt_mute_notification;
    AppCompatTextView txt_not_intrested;
    /**
     * Bound only in forOurPost. The mute response branch reads and rewrites this label and the
     * icon below.
     */
    private AppCompatTextView mute_notification_tv;
    private AppCompatImageView img_notifications;
    private Context context;
    private Commonclass commonclass;
    /**
     * Supplied by a constructor. declare, forOurPost and most click branches read it without a
     * null check, which is why onCreate dismisses when it is missing.
     */
    private Pad objPad;
    private Dismissfrag dismissfrag;
    /**
     * Passed back to dealdetailsInterface so the caller can find the matching item in its own
     * list.
     */
    private int padPosition;
    private DBHelperClass dbHelperClass;
    private String isFrom;
    /**
     * Each instance keeps the callback passed to its own constructor. The three-argument
     * constructor leaves it null.
     */
    private DealdetailsInterface dealdetailsInterface;

    /**
     * For the system's re-creation (rotation, process restore), which leaves the pad and callbacks
     * unset.
     */
    public BottomSheetFragment() {
    }

    /**
     * isFrom is set only here. The three-argument form leaves it null, so isFrom never matches
     * "MyFeedActivity" and the ownership check decides the layout; context then comes from the
     * activity in declare.
     */
    public BottomSheetFragment(Pad objPad, Dismissfrag dismissfrag, int padPosition, Context context, DealdetailsInterface dealdetailsInterface, String isFrom) {
        this.objPad = objPad;
        this.dismissfrag = dismissfrag;
        this.padPosition = padPosition;
        this.context = context;
        this.dealdetailsInterface = dealdetailsInterface;
        this.isFrom = isFrom;
    }

    /**
     * Leaves context, dealdetailsInterface and isFrom null. declare fills context from the
     * activity, and every callback use checks dealdetailsInterface for null first.
     */
    public BottomSheetFragment(Pad objPad, Dismissfrag dismissfrag, int padPosition) {
        this.objPad = objPad;
        this.dismissfrag = dismissfrag;
        this.padPosition = padPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set here because a DialogFragment style must be in place before its dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Re-created by the system without its pad: the rows could not be set up.
        if (objPad == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds every possible row. forOurPost or forAllPost then decides which rows
        // are visible.
        View view = inflater.inflate(R.layout.more_layout, container, false);

        if (getDialog() != null) {
            // A tap outside the sheet closes it. The translucent status flag lets the sheet's
            // window draw under the status bar.
            getDialog().setCanceledOnTouchOutside(true);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Runs before the view is returned, so listeners and row visibility are set before the
        // sheet first appears.
        declare(view);
        return view;

    }

    private void declare(View view) {
        // Without an attached activity nothing is bound, and the layout stays as inflated.
        if (view != null && getActivity() != null) {
            // Passing this as the listener routes every API result started from this sheet to
            // interfaceAPIPassResponse or interfaceToPassError.
            commonclass = new Commonclass(getActivity(), this);
            if (context == null)
                context = getActivity();
            dbHelperClass = new DBHelperClass(getActivity());
            img_view_bar = view.findViewById(R.id.img_bar);
            lyt_share_pad = view.findViewById(R.id.share_layout);
            lyt_hide_post = view.findViewById(R.id.Id_hide_post);
            lyt_not_interested = view.findViewById(R.id.Id_not_interested);
            lyt_post_dont_show = view.findViewById(R.id.Id_dont_show_post);
            lyt_customize_notify = view.findViewById(R.id.push_layout);
            lyt_close = view.findViewById(R.id.Id_close_lyt);
            lyt_edit_post = view.findViewById(R.id.lyt_edit_post);
            txt_not_intrested = view.findViewById(R.id.Id_txt_not_intrested);
            lyt_delete_pad = view.findViewById(R.id.Id_delete_pad);
            lyt_mute_notification = view.findViewById(R.id.lty_mute_notificaion);

            lyt_close.setOnClickListener(this);
            img_view_bar.setOnClickListener(this);
            lyt_share_pad.setOnClickListener(this);
            lyt_hide_post.setOnClickListener(this);
            lyt_not_interested.setOnClickListener(this);
            lyt_post_dont_show.setOnClickListener(this);
            lyt_customize_notify.setOnClickListener(this);
            lyt_edit_post.setOnClickListener(this);

            // The user id and the JSON user detail come from shared preferences. The pad's company
            // is read without a null check to get the id to compare.
            String userId = commonclass.objSharedPref.getSavedSharedPrefenceString("userId");
            String companyId = objPad.getCompany().getId();
            UserDetail obj = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
            }.getType());

            // Checks run in order: a MyFeedActivity origin forces the owner layout. No user id and
            // no company list gives the viewer layout. A user id equal to the pad's company id, or
            // any listed company matching it, gives the owner layout. Example: userId "u1", pad
            // company "c7", user companies [c3, c7] gives isPadCreator true and the owner layout.
            if (isFrom != null && isFrom.equals("MyFeedActivity")) {
                forOurPost(view);
            } else if ((userId == null && (obj == null || obj.getData() == null || obj.getData().getUser() == null || obj.getData().getUser().getCompany() == null))) {
                forAllPost();
            } else if ((userId != null && userId.equals(companyId)) || (obj != null && obj.getData() != null && obj.getData().getUser() != null && obj.getData().getUser().getCompany() != null && isPadCreator(obj.getData().getUser().getCompany(), companyId))) {
                forOurPost(view);
            } else {
                forAllPost();
            }
        }
    }

    /**
     * Linear scan that skips null entries and null ids and returns on the first match. An empty
     * list gives false.
     */
    private boolean isPadCreator(List<Company> companies, String companyId) {


        for (Company com : companies) {
            if (com != null && com.getId() != null && com.getId().equals(companyId))
                return true;
        }
        return false;

    }

    /**
     * Viewer layout. It shows the not-interested label, hides edit, and picks exactly one of the
     * two report rows. The label is the fixed prefix plus the company name, or the prefix alone
     * when there is no name.
     */
    private void forAllPost() {

        StringBuilder builder = new StringBuilder();
        builder.append("Not interested in Deals/News/Events from ");

        txt_not_intrested.setVisibility(View.VISIBLE);
        lyt_edit_post.setVisibility(View.GONE);
        if (objPad != null) {

            // Pads of type "post" or "forsale" get the don't-show row. Any other type gets the
            // not-interested row. getPadType is read without a null check.
            if (objPad.getPadType().equals("post") || objPad.getPadType().equals("forsale")) {
                lyt_not_interested.setVisibility(View.GONE);
                lyt_post_dont_show.setVisibility(View.VISIBLE);
            } else {
                lyt_not_interested.setVisibility(View.VISIBLE);
                lyt_post_dont_show.setVisibility(View.GONE);
            }
            if (objPad.getCompany() != null) {
                if (objPad.getCompany().getName() != null)
                    builder.append(objPad.getCompany().getName());
                // Runs after the pad-type check, so it overrides it. For example, a "deal" pad
                // from a company of type "user" ends with the don't-show row.
                if (objPad.getCompany().getType() != null && objPad.getCompany().getType().equals("user")) {
                    lyt_not_interested.setVisibility(View.GONE);
                    lyt_post_dont_show.setVisibility(View.VISIBLE);
                }
            }
        }
        txt_not_intrested.setText(builder.toString());

    }

    /**
     * Owner layout. It hides the viewer-only rows and registers the delete and mute listeners that
     * declare does not set.
     */
    private void forOurPost(View view) {

        lyt_share_pad.setVisibility(View.VISIBLE);
        lyt_hide_post.setVisibility(View.GONE);
        lyt_customize_notify.setVisibility(View.VISIBLE);
        lyt_not_interested.setVisibility(View.GONE);
        lyt_post_dont_show.setVisibility(View.GONE);
        lyt_delete_pad.setVisibility(View.VISIBLE);
        lyt_mute_notification.setVisibility(View.VISIBLE);
        lyt_delete_pad.setOnClickListener(this);
        lyt_mute_notification.setOnClickListener(this);
        lyt_edit_post.setOnClickListener(this);
        AppCompatTextView txt_delete = view.findViewById(R.id.Id_txt_delete);
        txt_delete.setText("Remove this post");

        AppCompatTextView txt_edit = view.findViewById(R.id.tv_edit_this_post);
        txt_edit.setText("Edit this post");

        mute_notification_tv = view.findViewById(R.id.Id_txt_mute_notification);
        img_notifications = view.findViewById(R.id.Img_mute_notificaiton);

        // A value of 1 means notifications are active. The row then offers to mute and keeps the
        // layout's default icon. Any other value offers to unmute and swaps in the unmute icon.
        if (objPad.getMuteNotification() == 1)
            mute_notification_tv.setText("Mute notifications from this post");
        else {
            mute_notification_tv.setText("Unmute notifications from this post");
            img_notifications.setImageResource(R.drawable.ic_post_notificaiton_unmute);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 is the request code the edit branch uses. For it, the callback receives position 0
        // and "unMute". resultCode and data are ignored.
        if (requestCode == 123) {//pad edited
            if (dealdetailsInterface != null)
                dealdetailsInterface.getSelectedItem(0, null, "unMute");

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.Id_delete_pad:
                // Delete asks for confirmation first. Only the positive button sends the remove
                // request, whose result comes back in the "app/pads/remove" branch.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure do you want to delete this post?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes,delete it",
                        (dialog, id) -> {
                            // The loading check keeps a second indicator from being shown on top
                            // of one already visible.
                            if (!commonclass.isLoading())
                                commonclass.showLoading();
                            Map<String, Object> map = new HashMap<>();
                            map.put("padId", objPad.getId());
                            map.put("removeType", "remove");
                            commonclass.connectAPI("app/pads/remove", map, "POST", "normal", false, false, "");
                        });

                builder.setNegativeButton(
                        "Cancel",
                        (dialog, id) -> dialog.cancel());

                AlertDialog alert = builder.create();
                alert.show();

                // AlertDialog creates its buttons only during show(), so recoloring has to follow
                // alert.show() or getButton would return null.
                Button nbutton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                nbutton.setTextColor(context.getResources().getColor(R.color.wallet_holo_blue_light));

                Button pbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                pbutton.setTextColor(context.getResources().getColor(R.color.wallet_holo_blue_light));
                break;
            case R.id.push_layout:
                // Opens the notification settings screen, then closes the sheet.
                startActivity(new Intent(getActivity(), PushNotificationActivity.class));
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;
            case R.id.share_layout:
                if (getActivity() != null) {
                    // Logged-in users share the pad's short link through a chooser and then record
                    // a share with addlikeshare. Other users get the share_feed alert and the
                    // sheet stays open.
                    if (commonclass.isLogin()) {
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, objPad.getShortLink());
                        context.startActivity(Intent.createChooser(intent, "Sharing Post"));
                        if (objPad.getId() != null)
                            commonclass.addlikeshare(objPad.getId(), "share", "plus");
                    } else {
                        commonclass.alertBuilderdialog(getActivity().getResources().getString(R.string.share_feed), "", "");
                    }
                }
                break;
            case R.id.Id_hide_post:
                if (getActivity() != null) {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // The hide sheet gets this fragment as its Dismissfrag, so its completion
                    // passes through fragmentdismissed here to this sheet's own listener.
                    BottomSheetFragment1 bottomSheetHidePostFragment = new BottomSheetFragment1(objPad, this, dealdetailsInterface, padPosition);
                    bottomSheetHidePostFragment.show(fragmentManager, bottomSheetHidePostFragment.getTag());

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
                break;
            case R.id.Id_not_interested:
                // Reports the pad's company as not interesting. The result is handled in the
                // "app/pads/report" branch.
                callreportAPi("notinterest");
                break;
            case R.id.Id_close_lyt:
            case R.id.img_bar:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;
            case R.id.Id_dont_show_post:
                // The same report request as above, with type "dontshow".
                callreportAPi("dontshow");
                break;
            case R.id.lty_mute_notificaion:

                // Sends the opposite of the current state: "no" when getMuteNotification is 1,
                // "yes" otherwise. objPad itself is not updated; the response branch flips the
                // label instead.
                if (!commonclass.isLoading())
                    commonclass.showLoading();

                Map<String, Object> padMap = new HashMap<>();
                padMap.put("padId", objPad.getId());

                if (objPad.getMuteNotification() == 1)
                    padMap.put("active", "no");
                else
                    padMap.put("active", "yes");
                commonclass.connectAPI("app/pads/mute", padMap, "POST", "normal", false, false, "");
                break;
            case R.id.lyt_edit_post:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                // The pad is sent as Gson JSON in the "pad" extra with mode "edit". The activity
                // starts it with request code 123, the same code onActivityResult checks.
                Intent intent = new Intent(getActivity(), CreatePostActivity.class);
                intent.putExtra("mode", "edit");
                Gson gson = new GsonBuilder().create();
                intent.putExtra("pad", gson.toJson(objPad));
                getActivity().startActivityForResult(intent, 123);
                break;


        }
    }

    /**
     * Runs only after a remove response whose isSuccess flag is true. It clears loading, deletes the
     * local row, then notifies the callback with padPosition and "detele".
     */
    private void callRemovePad() {
        if (commonclass.isLoading())
            commonclass.hideLoading();

        // The helper exists only if declare ran with an attached activity. Without it the local
        // row is left in place, but the toast and callback still run.
        if (dbHelperClass != null) {
            dbHelperClass.openDatabase();
            dbHelperClass.deletePadFromDB(objPad.getId());
        }

        Toast.makeText(context, "Deleted successfully!", Toast.LENGTH_LONG).show();
        if (dealdetailsInterface != null)
            dealdetailsInterface.getSelectedItem(padPosition, null, "detele");
    }

    /**
     * Builds the report body: reportType always, plus recordId and recordType from the pad's
     * company, leaving out any that are null. The report therefore targets the company, not the
     * pad id.
     */
    private void callreportAPi(String reportType_) {
        if (!commonclass.isLoading())
            commonclass.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("reportType", reportType_);
        if (objPad.getCompany() != null) {
            if (objPad.getCompany().getId() != null)
                map.put("recordId", objPad.getCompany().getId());
            if (objPad.getCompany().getType() != null)
                map.put("recordType", objPad.getCompany().getType());
        }
        commonclass.connectAPI("app/pads/report", map, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject resultObj, Boolean isSuccess, String url, Boolean isLoadMore, Boolean taskCompaniess, String tag) {
        // Branches are chosen by exact equality of the request url. A url matching none of them
        // only clears the loader.
        if (commonclass.isLoading())
            commonclass.hideLoading();
        if (url.equals("app/pad/like/share")) {
            // For a share response with the isSuccess flag true, a second ACTION_SEND is built and
            // started for result 11.
            if (tag.equals("share") && isSuccess) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);

                // The share title is the pad title, or the description if the title is empty, or
                // an empty string if both are.
                String shareTitle = "";
                if (objPad.getPadTitle() != null && objPad.getPadTitle().length() > 0)
                    shareTitle = objPad.getPadTitle();
                else if (objPad.getDescription() != null && objPad.getDescription().length() > 0)
                    shareTitle = objPad.getDescription();

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Look what I found at Asha: " + shareTitle);
                String shareBody = shareTitle + "\nDownload Asha app at:" + "\n" + "https://app-link.example/app";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                if (getActivity() != null)
                    getActivity().startActivityForResult(sharingIntent, 11);

                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            // close the bottom sheet shortly after the share chooser opens
                            if (getDialog() == null) {
                                return;
                            }
                            getDialog().dismiss();
                        }
                    }
                }.start();
            }
            // Runs for every like/share response, whatever the tag or success flag.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } else if (url.equals("app/pads/report")) {
            // This branch does not check isSuccess. Any report response shows the toast, truncates
            // the "not_intrest" table, notifies dismissfrag and closes the sheet.
            System.out.println("CHECK_app/pads/report : " + resultObj);
            Toast.makeText(getContext(), "Reported Successfully", Toast.LENGTH_LONG).show();
            if (dbHelperClass != null) {
                dbHelperClass.openDatabase();
                dbHelperClass.truncateDB("not_intrest");
            }
            if (dismissfrag != null)
                dismissfrag.fragmentdismissed();
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } else if (url.equals("app/pads/remove")) {

            // Local removal runs only when the isSuccess flag is true. The sheet closes either way.
            if (isSuccess) {
                callRemovePad();
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }


        } else if (url.equals("app/pads/mute")) {

            if (isSuccess) {
                // The next state comes from the trimmed label text. The mute text becomes the
                // unmute label with the unmute icon and an "unMute" callback. Any other text
                // returns to the mute text with the mute icon and a "Mute" callback.
                if (mute_notification_tv.getText().toString().trim().equals("Mute notifications from this post")) {
                    mute_notification_tv.setText("UnMute notifications for this post");
                    if (dealdetailsInterface != null)
                        dealdetailsInterface.getSelectedItem(padPosition, null, "unMute");
                    img_notifications.setImageResource(R.drawable.ic_post_notificaiton_unmute);
                } else {
                    mute_notification_tv.setText("Mute notifications from this post");
                    img_notifications.setImageResource(R.drawable.ic_post_notification_mute);
                    if (dealdetailsInterface != null)
                        dealdetailsInterface.getSelectedItem(padPosition, null, "Mute");
                }

                // resultObj is read without a null check on a successful mute response.
                Log.d("NOTIFICATION_MUTE", "resultObj" + resultObj.toString());

            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
        if (commonclass.isLoading())
            commonclass.hideLoading();
    }


    @Override
    public void interfaceToPassError(String strError, String url) {
        // Shows the error text and clears the loader. The sheet stays open so the user can try
        // again.
        Toast.makeText(getActivity(), strError, Toast.LENGTH_LONG).show();
        if (commonclass.isLoading())
            commonclass.hideLoading();
    }

    /**
     * Called by the hide sheet when it finishes. It passes the notice on so the caller can
     * refresh, then closes this sheet.
     */
    @Override
    public void fragmentdismissed() {
        if (dismissfrag != null)
            dismissfrag.fragmentdismissed();
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }
}
