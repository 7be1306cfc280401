/*
 * Shows the signed-in user's alerts in a list and handles what happens when the user taps a row,
 * opens its menu, or clears them all. Every server call goes through Commonclass.connectAPI, and
 * each answer comes back through interfaceAPIPassResponse, which acts on the endpoint path and the
 * tag that was sent. The list is drawn from the last alert list response, which is cached in
 * shared preferences under "notify_List" and re-read by setNotificationList. The tab triggers a
 * refresh when it is shown, resumed or un-hidden, or when a local "NEW_PUSH_NOTIFICATION"
 * broadcast arrives. A row's more menu records its position in lastSelectedPos, and that position
 * is read later by the remove and mute callbacks.
 */
package com.peldavex.asha.BaseFragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.MyBusinessProfileActivity;
import com.peldavex.asha.BaseFragment.adapters.NotificationsAdapter;
import com.peldavex.asha.BusinessSearch.BusinessDetailActivity;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.chatHome;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.dealsFragments.DealsDetails;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.login.MainActivity;
import com.peldavex.asha.notification.Interface.NotificationListInterface;
import com.peldavex.asha.notification.pojo.Getnotification;
import com.peldavex.asha.notification.pojo.Notification;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.payment.Interface.defaultorRemoveCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the API callback, the click listener, the adapter's row callback and the bottom
 * sheet's remove-or-mute callback, so all of those results return to this one instance.
 */
public class NotificationsFragment extends Fragment implements getAPIResponseFromCommonClass, View.OnClickListener, NotificationListInterface, defaultorRemoveCallBack {

    private RecyclerView recyclerView;
    private ConstraintLayout Id_Empty_lyt, lyt_empyt_login;
    private AppCompatTextView tv_login, tv_login_empyt_text, clearAll;
    private NotificationsAdapter notificationsAdapter;
    /**
     * The same list object is handed to the adapter. It is cleared and refilled in place, and
     * items are removed from it by position, so the adapter sees those changes.
     */
    private List<Notification> notificationsList = new ArrayList<>();

    private String mPlaceId, mstoreId;
    private SaveSharedPrefernce objSharePref;
    private BroadcastReceiver broadcastReceiver;
    private Commonclass commonclass;
    /**
     * Set once the push broadcast asks for a sync. After that, NotificationApi stops showing the
     * loading indicator, and nothing shown here sets it back to false.
     */
    private boolean isApiSync = false;
    /**
     * isnotify_item_clicked blocks a second row tap until it is reset by a visibility change, by
     * onResume, or by a pad detail answer that arrives while another tab is selected.
     */
    private Boolean isUserVisible = false, isnotify_item_clicked = false;
    /**
     * Set only by the push broadcast receiver, from its "id" and "type" extras.
     */
    private String padDetailId = "", padDetailType = "";
    private int rowHeight;
    /**
     * Starts at -1 and is set by getSelectedMore. The remove and mute callbacks and the
     * "app/alert/clear" response all index notificationsList with it, so a row's menu has to be
     * opened before any of them runs.
     */
    private int lastSelectedPos = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeping the instance keeps fields such as notificationsList and isApiSync across
        // configuration changes, while onCreateView still rebuilds the views each time.
        super.onCreate(savedInstanceState);
        //Retain the Instance
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        Log.d("NOTIFICAITON_BACK", "1");
        // Declare must run first, because it creates commonclass and objSharePref, and
        // clearBadgeCount and the loading check below both rely on them.
        Declare(root);
        //clear the Badge Count
        clearBadgeCount();
        // The receiver is registered here and unregistered in onDestroyView, so there is one
        // registration for each view the fragment creates.
        registerPushNotificationReceiver();

        // Hides any loading indicator still showing when the view is created.
        if (this.commonclass.isLoading())
            this.commonclass.hideLoading();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The commonclass null check skips this until onCreateView has run. A null "user_detail"
        // means no one is signed in, so the login prompt is shown and no request is sent.
        if (!hidden && commonclass != null) {
            if (objSharePref.getSavedSharedPrefenceString("user_detail") == null)
                lyt_empyt_login.setVisibility(View.VISIBLE);
            else {
                if (commonclass.checkNetworkConnection()) {
                    NotificationApi();
                    clearBadgeCount();
                }


            }
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Kept so that onResume only refreshes when this tab is the one in view.
        isUserVisible = menuVisible;
        // Re-enables row taps each time the tab's visibility changes.
        isnotify_item_clicked = false;
        Log.d("NOTIFY_FRAG_TEST", "3");
        //reload the notifications and clear the notification count when the tab becomes visible
        if (menuVisible) {
            Log.d("NOTIFY_FRAG_TEST", "4");
            // The first call can come before onCreateView, when commonclass is still null, so the
            // refresh is skipped in that case.
            if (commonclass != null) {
                if (objSharePref.getSavedSharedPrefenceString("user_detail") == null)
                    lyt_empyt_login.setVisibility(View.VISIBLE);
                else {
                    if (commonclass.checkNetworkConnection()) {
                        Log.d("NOTIFICAITON_BACK", "2");
                        NotificationApi();
                        clearBadgeCount();
                    }


                }

            }
        }
    }


    //<---------------clearBadgeCount------------>
    private void clearBadgeCount() {
        if (commonclass != null) {
            // Two requests go to the same endpoint. The "badge" tagged one is the only one whose
            // success leads to further work, which is cancelling the system notifications and
            // removing the launcher badge. The "view" update, tagged "d", has no handler of its
            // own.
            Map<String, Object> notifyBadgeParam = new HashMap<>();
            notifyBadgeParam.put("update_type", "badge");
            commonclass.connectAPI("app/alert/all/update", notifyBadgeParam, "POST", "normal", false, false, "badge");

            Map<String, Object> notifyParam = new HashMap<>();
            notifyParam.put("update_type", "view");
            commonclass.connectAPI("app/alert/all/update", notifyParam, "POST", "normal", false, false, "d");
        }
    }

    //<--------------Api Call for Pad Id ----------->
    private void callPadDetailsPage(String id) {
        // A null id sends nothing. The response is handled under "app/pad/detail", which opens the
        // detail screen.
        if (id != null) {
            Map<String, Object> padDetails = new HashMap<>();
            padDetails.put("pad_id", id);

            // Builds commonclass on demand when the view has not set it up yet. If there is no
            // activity either, commonclass stays null.
            if (commonclass == null && getActivity() != null)
                commonclass = new Commonclass(getActivity(), this);

            commonclass.connectAPI("app/pad/detail", padDetails, "POST", "normal", false, false, "paddetails");
        }

    }


    private void Declare(View root) {
        // Without an attached activity, nothing is set up and every view field stays null.
        if (getActivity() != null) {
            commonclass = new Commonclass(getActivity(), this);
            objSharePref = new SaveSharedPrefernce(getActivity());

            clearAll = root.findViewById(R.id.clearAll);
            clearAll.setOnClickListener(this);
            Id_Empty_lyt = root.findViewById(R.id.Id_Empty_lyt);
            recyclerView = root.findViewById(R.id.recycler_notify);
            // Adds divider lines between the alert rows.
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
            lyt_empyt_login = root.findViewById(R.id.login_empty_view);
            tv_login = lyt_empyt_login.findViewById(R.id.txt_log_in);
            tv_login_empyt_text = lyt_empyt_login.findViewById(R.id.Id_empty_text);

            tv_login_empyt_text.setText("Login to see Notifications");

            // Draws the cached list straight away, so the screen shows something before the
            // network refresh below comes back.
            setNotificationList();

            // The login link always listens, since the prompt may be shown later after a logout.
            tv_login.setOnClickListener(this);
            // A null "user_detail" means the user is signed out, so the login prompt is shown over
            // the list.
            if (objSharePref.getSavedSharedPrefenceString("user_detail") == null) {
                lyt_empyt_login.setVisibility(View.VISIBLE);
            }
            if (commonclass.checkNetworkConnection())
                NotificationApi();

        }
    }

    //<-------------set notification list from the cached response-------------->
    private void setNotificationList() {

        // Runs only when the user is signed in and a cached response exists. Each call re-parses
        // the whole cached JSON text and builds a new adapter.
        if (commonclass != null && commonclass.objSharedPref != null && objSharePref.getSavedSharedPrefenceString("user_detail") != null && commonclass.objSharedPref.getSavedSharedPrefenceString("notify_List") != null) {
            Gson gson = new Gson();
            Getnotification notifyListResponse = gson.fromJson((commonclass.objSharedPref.getSavedSharedPrefenceString("notify_List")), new TypeToken<Getnotification>() {
            }.getType());
            // A parsed response without data or a notifications array leaves the screen as it was.
            // An empty array switches to the empty view and hides the clear-all link.
            if (notifyListResponse != null && notifyListResponse.getData() != null && notifyListResponse.getData().getNotifications() != null) {
                if (notifyListResponse.getData().getNotifications().size() > 0) {
                    // Cleared before refilling, so a repeat call swaps in the new contents instead
                    // of adding duplicate rows.
                    notificationsList.clear();
                    Id_Empty_lyt.setVisibility(View.GONE);
                    clearAll.setVisibility(View.VISIBLE);
                    notificationsList.addAll(notifyListResponse.getData().getNotifications());

                    LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

                    if (getActivity() != null) {
                        notificationsAdapter = new NotificationsAdapter(getActivity(), notificationsList, this);
                        recyclerView.setAdapter(notificationsAdapter);
                        recyclerView.setLayoutManager(llm);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Hides the login prompt if alerts were loaded from the cache.
                        if (lyt_empyt_login.getVisibility() == View.VISIBLE)
                            lyt_empyt_login.setVisibility(View.GONE);
                    }
                } else {
                    clearAll.setVisibility(View.GONE);
                    Id_Empty_lyt.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen re-enables row taps that getSelectedItem had blocked before
        // it navigated away.
        isnotify_item_clicked = false;
        // Refreshes only when the tab is the one in view, which was recorded by setMenuVisibility.
        // It redraws from the cache first, then fetches new data.
        if (isUserVisible) {
            Log.d("NOTIFICAITON_BACK", "2");
            setNotificationList();
            if (commonclass != null) {
                if (commonclass.checkNetworkConnection()) {
                    NotificationApi();
                    clearBadgeCount();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the one used when a pad detail screen is opened from the
        // "app/pad/detail" response.
        if (requestCode == 11) {
            Log.d("NOTIFIY_DETAIL_TEST", "7");
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getExtras() != null && data.getExtras().getString("fromTag") != null) {
                    if (data.getExtras().getString("padId") != null) {
                        Log.d("NOTIFIY_DETAIL_TEST", "8");
                        // The "padId" extra is read as a list position, not as an id. For example,
                        // "3" marks notificationsList item 3 with status 1. A non-numeric value
                        // makes Integer.parseInt throw, and an out-of-range value makes get throw.
                        int pos = Integer.parseInt(Objects.requireNonNull(data.getExtras().getString("padId")));
                        Log.d("NOTIFIY_DETAIL_TEST", "9" + pos);

                        if (notificationsList != null)
                            notificationsList.get(pos).setStatus(1);
                    }
                    // Both branches build a new adapter. The only difference is whether the list
                    // or the empty view is shown.
                    if (notificationsList != null) {
                        if (notificationsList.size() > 0) {
                            notificationsAdapter = new NotificationsAdapter(getActivity(), notificationsList, this);
                            recyclerView.setAdapter(notificationsAdapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            Id_Empty_lyt.setVisibility(View.GONE);
                        } else {
                            notificationsAdapter = new NotificationsAdapter(getActivity(), notificationsList, this);
                            recyclerView.setAdapter(notificationsAdapter);
                            recyclerView.setVisibility(View.GONE);
                            Id_Empty_lyt.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    //<------------Notificaiton Api Call---------->
    private void NotificationApi() {
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page with a limit of 100, so a single refresh asks for no more than
        // 100 alerts.
        params.put("page", "1");
        params.put("limit", "100");
        // Once a push sync has set isApiSync, refreshes run without a loading indicator.
        if (!isApiSync) {
            if (!commonclass.isLoading())
                commonclass.showLoading();
        }
        // The response is handled under "app/alert/list", which caches it and redraws the list.
        commonclass.connectAPI("app/alert/list", params, "POST", "normal", false, false, "pads");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean SuccessStatus, String FromWhichAPI, Boolean isTokenExpired, Boolean isEmptyResponse, String tag) {
        // Cases are matched on the same path strings given to connectAPI. Any path not listed here
        // only reaches the loading-indicator cleanup after the switch.
        switch (FromWhichAPI) {

            case "app/alert/status": {
                // This is the answer to the mute toggle sent from fromRemoveOrDefault. The list is
                // fetched again so the rows show the new mute state, whether or not the call
                // succeeded.
                NotificationApi();
                break;
            }

            case "app/alert/list": {
                if (SuccessStatus) {
                    if (commonclass.objSharedPref != null) {
                        // The raw response is saved before setNotificationList runs, because
                        // setNotificationList reads only the cached text and never this object.
                        commonclass.objSharedPref.saveAStringToSharedPrefernce("notify_List", response.toString());
                        Log.d("NOTIFICATION_TEST", "notificaitonlist" + response.toString());
                    }
                    setNotificationList();
                }
                break;
            }

            case "app/alert/all/update": {
                if (SuccessStatus) {
                    // The tag tells apart the two requests that share this endpoint: "badge" from
                    // clearBadgeCount and "clearall" from claerAllApi.
                    if (tag.equals("badge")) {
                        clearNotification();
                        if (getActivity() != null)
                            ShortcutBadger.removeCount(getActivity().getApplicationContext());

                    } else if (tag.equals("clearall")) {
                        // Clears the in-memory list and blanks the cache, so that
                        // setNotificationList finds nothing to show on its next call.
                        notificationsList.clear();
                        if (commonclass.objSharedPref != null)
                            commonclass.objSharedPref.saveAStringToSharedPrefernce("notify_List", "");
                        clearAll.setVisibility(View.GONE);
                        Id_Empty_lyt.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case "app/alert/read/update": {
                if (SuccessStatus) {
                    if (commonclass.isLoading())
                        commonclass.hideLoading();
                }
                break;
            }
            case "app/pad/detail": {
                if (SuccessStatus)
                    try {
                        if (response.has("data")) {
                            // The whole pad object is sent to the detail screen as JSON text under
                            // "padlist".
                            JSONObject getData = response.getJSONObject("data");

                            if (getActivity() != null) {
                                if (commonclass.isLoading())
                                    commonclass.hideLoading();

                                // Opens the detail screen only if the bottom navigation still has
                                // the notifications tab selected. Otherwise it re-enables taps so
                                // the row can be tapped again later.
                                if (commonclass.getSelectedItem((BottomNavigationView) getActivity().findViewById(R.id.navigation)) == R.id.navigation_notify) {

                                    // A pad_type of "post" opens SocialDetails, and any other type
                                    // opens DealsDetails. org.json's getString throws if the key
                                    // is missing, and that is caught below.
                                    if (getData.getString("pad_type") != null && getData.getString("pad_type").equals("post")) {

                                        Intent intent = new Intent(getActivity(), SocialDetails.class);
                                        intent.putExtra("padlist", getData.toString());
                                        intent.putExtra("fromTag", "notifyList");
                                        // Started from the activity with request code 11, the code
                                        // checked in onActivityResult.
                                        getActivity().startActivityForResult(intent, 11);
                                    } else {
                                        Intent intent = new Intent(getActivity(), DealsDetails.class);
                                        intent.putExtra("padlist", getData.toString());
                                        intent.putExtra("fromTag", "notifyList");
                                        getActivity().startActivityForResult(intent, 11);
                                    }
                                } else isnotify_item_clicked = false;
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                break;
            }

            case "app/store/detail": {
                if (SuccessStatus) {
                    try {
                        JSONObject getData = response.getJSONObject("data");

                        if (getActivity() != null) {
                            if (commonclass.isLoading())
                                commonclass.hideLoading();

                            // The tag is the one given to callStorePageDetails. "google" passes
                            // the saved mPlaceId and the full response to the business detail
                            // screen. Any other tag opens the profile screen using the returned
                            // data id.
                            if (tag.equals("google")) {
                                Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
                                intent.putExtra("storeType", "google");
                                intent.putExtra("business_Id", mPlaceId);
                                intent.putExtra("google_business_details", response.toString());
                                startActivity(intent);
                            } else {
                                Intent i = new Intent(getActivity(), MyBusinessProfileActivity.class);
                                i.putExtra("businessId", getData.getString("id"));
                                startActivity(i);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
            case "app/alert/clear": {
                if (SuccessStatus) {
                    if (commonclass.isLoading())
                        commonclass.hideLoading();
                    try {
                        // Removes the row only when the server's data message equals "success".
                        // The row removed is whichever one lastSelectedPos points to, which was
                        // set when its menu was opened.
                        JSONObject jsonObject = response.getJSONObject("data");
                        if (jsonObject.getString("message") != null && jsonObject.getString("message").equals("success")) {
                            notificationsList.remove(lastSelectedPos);
                            // When the last row is removed, the empty view is shown, but the
                            // clear-all link keeps its current visibility.
                            if (notificationsList.size() == 0) {
                                Id_Empty_lyt.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);

                            }
                            notificationsAdapter.refreshNotification(notificationsList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        }
        // Runs after every case, so any response handled here leaves the loading indicator hidden.
        if (commonclass.isLoading())
            this.commonclass.hideLoading();
    }

    private void callStorePageDetails(String storeId, String tag) {
        if (storeId != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("companyId", storeId);
            // Only the tag "google" sends companyType "google". Any other tag, null included,
            // sends "own". The same tag is passed through so the response handler can choose the
            // target screen.
            if (tag != null && tag.equals("google"))
                params.put("companyType", "google");
            else params.put("companyType", "own");

            commonclass.connectAPI("app/store/detail", params, "POST", "normal", false, false, tag);
        }
    }


    //<----------Clear Notificaiton---------->
    private void clearNotification() {
        if (getActivity() != null) {
            // Removes all of this app's notifications from the system tray. It is called after the
            // server confirms the badge reset.
            NotificationManager nMgr = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nMgr != null)
                nMgr.cancelAll();
        }
    }

    //<----------register Push Notification --------->
    private void registerPushNotificationReceiver() {
        //Initialize the broadcast receiver
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent without a "forWhat" extra is ignored. "apiSync" fetches the list again
                // and saves the "isReadIcon" flag. Any other value only records the id and type
                // and redraws from the cache.
                if (intent != null && intent.getStringExtra("forWhat") != null) {
                    if (intent.getExtras().getString("forWhat").equals("apiSync")) {
                        isApiSync = true;
                        NotificationApi();
                        commonclass.objSharedPref.saveABoolean("isReadIcon", true);
                    } else {
                        if (intent.getStringExtra("id") != null) {
                            padDetailId = intent.getStringExtra("id");
                        }
                        if (intent.getStringExtra("type") != null) {
                            padDetailType = intent.getStringExtra("type");
                        }
                        setNotificationList();
                    }
                }
            }
        };

        //Registering the broadcast receiver to receive notification..
        if (getActivity() != null) {
            // Uses LocalBroadcastManager, so only broadcasts sent inside this app with the action
            // "NEW_PUSH_NOTIFICATION" reach the receiver.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("NEW_PUSH_NOTIFICATION"));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver so it does not keep running against views that have been
        // destroyed. This pairs with the registration in onCreateView.
        if (broadcastReceiver != null && getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void interfaceToPassError(String error, String FromWhichAPI) {
        // A failed call only hides the loading indicator. The list and the screen are left as they
        // were.
        if (getActivity() != null) {
            if (commonclass.isLoading())
                this.commonclass.hideLoading();
        }

    }


    //<---------------Onclick of the View------------->
    @Override
    public void onClick(View v) {
        // The two ids are checked separately, but a view has only one id, so at most one branch
        // runs.
        if (v.getId() == R.id.clearAll) {
            //ask for confirmation before clearing all the notifications
            showClearNotificationAlertDialog();
        }
        if (v.getId() == R.id.txt_log_in) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }

    //<-------------showClearNotificationAlertDialog----------->
    private void showClearNotificationAlertDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(getActivity());
            confirmDialog.setMessage("Are you sure want\nto clear all the Notifications?");
            confirmDialog.setCancelable(true);

            confirmDialog.setPositiveButton("Yes", (dialog, id) -> {
                // With no network connection, choosing "Yes" just closes the dialog without
                // sending anything.
                if (commonclass.checkNetworkConnection()) {
                    claerAllApi();
                }
                dialog.cancel();
            });

            confirmDialog.setNegativeButton("No", (dialog, id) -> dialog.cancel());

            AlertDialog alertDialog = confirmDialog.create();
            alertDialog.show();
            // The buttons are coloured after show(), because AlertDialog creates its buttons only
            // when it is shown.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.colorTextBlue));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getActivity().getResources().getColor(R.color.colorTextBlue));
        }
    }

    //<----------------Clear All Api call------------------>
    private void claerAllApi() {
        Map<String, Object> notifyParam = new HashMap<>();
        notifyParam.put("update_type", "clear");
        // The loading indicator is hidden again by the "clearall" response or by the error
        // callback.
        commonclass.showLoading();
        commonclass.connectAPI("app/alert/all/update", notifyParam, "POST", "normal", false, false, "clearall");
    }

    private void readUnreadApi(String notificationId) {
        Map<String, Object> notifyreadParam = new HashMap<>();
        notifyreadParam.put("nty_id", notificationId);
        notifyreadParam.put("update_type", "read");

        // Builds commonclass on demand in the same way as callPadDetailsPage.
        if (commonclass == null && getActivity() != null)
            commonclass = new Commonclass(getActivity(), this);

        // The response only hides the loading indicator, and the row is not redrawn here.
        // onActivityResult is what marks an opened pad as read in the list.
        commonclass.connectAPI("app/alert/read/update", notifyreadParam, "POST", "normal", false, false, "readunread");
    }

    //Ineterface Responses
    @Override
    public void getSelectedItem(int pos, List<Notification> notificationList) {
        // Only the first tap counts. The flag stays set until one of the reset points, so quick
        // repeated taps do not send duplicate requests or open the screen twice.
        if (!isnotify_item_clicked) {
            isnotify_item_clicked = true;
            if (commonclass != null)
                if (!commonclass.isLoading())
                    commonclass.showLoading();

            Notification notification = notificationList.get(pos);
            if (notification != null) {
                //api call to update the read notification
                if (notification.getId() != null)
                    readUnreadApi(notification.getId());

                if (notification.getAlertType() != null) {
                    // The "pad", "store" and "follow" checks ignore case, but "chatMessage" must
                    // match exactly.
                    if (notification.getAlertType().toLowerCase().equals("pad")) {
                        if (notification.getNotificationData().getPadId() != null) {
                            callPadDetailsPage(notification.getNotificationData().getPadId());
                        }
                    } else if (notification.getAlertType().toLowerCase().equals("store")) {
                        notification.getStatus().equals("storeRejected");
                        // An empty place id means the business is the app's own store, so its
                        // store id is sent with tag "own". Otherwise the place id is saved in
                        // mPlaceId for the response handler and sent with tag "google".
                        if (notification.getNotificationData().getPlaceId().equals("")) {
                            mstoreId = notification.getStoreId();
                            callStorePageDetails(mstoreId, "own");
                        } else {
                            mPlaceId = notification.getNotificationData().getPlaceId();
                            callStorePageDetails(mPlaceId, "google");
                        }

                    } else if (notification.getAlertType().toLowerCase().equals("follow")) {
                        // Follow alerts open the follower's profile straight away, with no server
                        // call.
                        Intent intent = new Intent(getActivity(), PersonDetailActivity.class);
                        intent.putExtra("userId", notification.getFollowerId());
                        startActivity(intent);
                    } else if (notification.getAlertType().equals("chatMessage")) {
                        Intent in = new Intent(getActivity(), chatHome.class);
                        in.putExtra("category", "");
                        in.putExtra("channelID", notification.getNotificationData().getChannelId());
                        in.putExtra("image", notification.getNotificationData().getMainImage());

                        // For business channels, a signed-in user whose id differs from the chat
                        // user id is the customer and also gets "adminId". A matching id means the
                        // user is the business side. Any other channel type is a chat between two
                        // customers and uses the sender's name and id.
                        if (notification.getNotificationData().getChannelType().equals("business")) {
                            if (!commonclass.objSharedPref.getSavedSharedPrefenceString("userId").equals(notification.getNotificationData().getChatUserId())) {
                                in.putExtra("businessName", notification.getNotificationData().getCompanyName());
                                in.putExtra("businessID", notification.getNotificationData().getCompanyId());
                                in.putExtra("adminId", notification.getNotificationData().getChatUserId());
                                in.putExtra("type", "customer");
                            } else {
                                in.putExtra("businessName", notification.getNotificationData().getCompanyName());
                                in.putExtra("businessID", notification.getNotificationData().getCompanyId());
                                in.putExtra("type", "business");
                            }
                        } else {
                            in.putExtra("businessName", notification.getNotificationData().getUserName());
                            in.putExtra("businessID", notification.getNotificationData().getFromId());
                            in.putExtra("type", "customertocustomer");
                        }

                        Log.d("()ChatTest()", "getSelectedItem: " + in.toString());
                        Objects.requireNonNull(requireActivity()).startActivity(in);

                    }
                }
            }

        }

    }


    @Override
    public void getSelectedMore(int pos) {
        // Stores the position for the bottom sheet's later callback into fromRemoveOrDefault.
        lastSelectedPos = pos;
        FragmentManager fm = Objects.requireNonNull(requireActivity()).getSupportFragmentManager();
        // Passes the row's alert type and mute state to the bottom sheet, so the sheet can show
        // the right options for that row.
        NotificationBottomsheet notificationBottomsheet = new NotificationBottomsheet(this, notificationsList.get(pos).getAlertType(), false, notificationsList.get(pos).getMuteNotification(), true);
        notificationBottomsheet.show(fm, notificationBottomsheet.getTag());
    }


    @Override
    public void fromRemoveOrDefault(String Tag) {
        // "remove" asks the server to delete the selected alert, and the row is dropped from the
        // list in the "app/alert/clear" response. "turnOFF" toggles muting for that alert. Any
        // other tag does nothing.
        if (Tag.equals("remove")) {
            commonclass.showLoading();

            Map<String, Object> notifyreadParam = new HashMap<>();
            notifyreadParam.put("nty_id", notificationsList.get(lastSelectedPos).getId());
            // The alert's id is sent as "nty_id" with tag "readunread".
            commonclass.connectAPI("app/alert/clear", notifyreadParam, "POST", "normal", false, false, "readunread");
        } else {
            if (Tag.equals("turnOFF")) {
                if (!commonclass.isLoading())
                    commonclass.showLoading();
                Map<String, Object> updatenotificationparams = new HashMap<>();
                // Pad alerts mute by pad id and chat alerts by channel id. Every other alert type
                // is sent as "storeIndv" with the store id.
                if (notificationsList.get(lastSelectedPos).getAlertType().equals("pad")) {
                    updatenotificationparams.put("type", "padIndv");
                    updatenotificationparams.put("record_id", notificationsList.get(lastSelectedPos).getNotificationData().getPadId());
                } else if (notificationsList.get(lastSelectedPos).getAlertType().equals("chatMessage")) {
                    updatenotificationparams.put("type", "chatIndv");
                    updatenotificationparams.put("channelId", notificationsList.get(lastSelectedPos).getNotificationData().getChannelId());
                } else {
                    updatenotificationparams.put("type", "storeIndv");
                    updatenotificationparams.put("record_id", notificationsList.get(lastSelectedPos).getStoreId());
                }


                // Inverts the current state. For example, a mute value of 1 sends "no", and 0 or
                // any other value sends "yes". The list is fetched again in the "app/alert/status"
                // response.
                if (notificationsList.get(lastSelectedPos).getMuteNotification() == 1) {
                    updatenotificationparams.put("status", "no");
                } else updatenotificationparams.put("status", "yes");
                commonclass.connectAPI("app/alert/status", updatenotificationparams, "POST", "normal", false, false, "readunread");
            }
        }
    }
}
