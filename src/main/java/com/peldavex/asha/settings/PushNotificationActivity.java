/*
 * Shows and edits the user's notification settings on one screen, plus a list of store categories
 * read from saved preferences. On start it fetches the user detail, sets each switch from the
 * returned preferences, and sends later switch changes to the alert-status endpoint. Touch
 * listeners raise per-switch flags, and onCheckedChanged reads those flags to tell touches from
 * setChecked calls made in code. Replies arrive in interfaceAPIPassResponse, which branches on the
 * endpoint path and the request tag. The schedule is kept in shared preferences under from_time,
 * to_time and days: onResume derives the schedule switch from those keys, and unchecking the
 * switch deletes them.
 */
package com.peldavex.asha.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.CategorySelection;
import com.peldavex.asha.BaseFragment.pojo.CategoryPojo;
import com.peldavex.asha.BaseFragment.pojo.Data;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.login.pojo.NotificationPref;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.settings.adapters.Store_Cat_Adapter;
import com.peldavex.asha.settings.models.NotificationPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, switch changes, API replies and category taps, so every
 * callback reads and writes the same fields below.
 */
public class PushNotificationActivity extends AppCompatActivity implements View.OnClickListener, getAPIResponseFromCommonClass, CompoundButton.OnCheckedChangeListener , CategorySelection {
    public SaveSharedPrefernce objSharedPref;
    Commonclass commonclass;
    AppCompatTextView txt_schedule;
    /**
     * Schedule values copied from shared preferences in onResume; the schedule counts as set only
     * when all three are non-null.
     */
    String fromtime = null, totime = null, day = null;
    /**
     * Last status sent by pushstatusApi, read when the push reply arrives to decide whether to
     * unlock or clear the dependent switches.
     */
    String pushstatus = "no";
    Switch switch_fav, switch_deals, switch_news, switch_business, switch_event, switch_post,pushswitch,scheduleswitch;
    /**
     * Cached favourite and post values (0 or 1) from the user detail or the last change, so
     * alertstatusApi can send both even when only one switch moved.
     */
    int preferenceFavorite, preferencePost;
    // Set by touch listeners so that only user-initiated changes trigger API calls
    Boolean schedule_touch = false, dealswitch_touch = false, newsswitch_touch = false, favSwitch_touch = false, pushSwitch_touch = false,
            business_switch_touch = false, postswitch_touch = false, eventswitch_touch = false;
    String strNews = "0", strEvents = "0", strDeals = "0", strFavorites = "0", strBusiness = "no", strPost = "0";
    RecyclerView ryclrCats;
    Store_Cat_Adapter objCatAdapter;
    /**
     * Store categories from saved preferences, with the "all" entry removed; selectedCat indexes
     * this list by the tapped position.
     */
    private List<Data> objCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_push_notification);

        commonclass = new Commonclass(PushNotificationActivity.this, this);
        objSharedPref = new SaveSharedPrefernce(PushNotificationActivity.this);

        commonclass.statusbarForWhiteScreen();
        txt_schedule = findViewById(R.id.txt_schedule);
        pushswitch = findViewById(R.id.pushswitch);
        scheduleswitch = findViewById(R.id.scheduleswitch);
        // Registered again after statusApi below; setOnCheckedChangeListener replaces the previous
        // listener, so the method still runs once per change.
        scheduleswitch.setOnCheckedChangeListener(this);
        switch_deals = findViewById(R.id.switch_deals);
        switch_news = findViewById(R.id.switch_news);
        switch_fav = findViewById(R.id.switch_fav);
        switch_business = findViewById(R.id.switch_business);
        switch_post = findViewById(R.id.switch_post);
        switch_event = findViewById(R.id.switch_event);
        ryclrCats = findViewById(R.id.ryclrCats);
        objCatAdapter = new Store_Cat_Adapter(this, this);
        ryclrCats.setAdapter(objCatAdapter);
        setstoreCats();

        AppCompatImageView arrow_imageBack = findViewById(R.id.arrow_back);
        arrow_imageBack.setImageResource(R.drawable.arrow_left);
        arrow_imageBack.setOnClickListener(v -> finish());

        AppCompatTextView header = findViewById(R.id.header);
        header.setVisibility(View.GONE);
        AppCompatTextView header1 = findViewById(R.id.header1);
        header1.setVisibility(View.VISIBLE);

        // Returning false leaves the touch unconsumed, so the switch still toggles itself; this
        // listener only raises the flag, and onCheckedChanged clears it.
        pushswitch.setOnTouchListener((v, event) -> {
            pushSwitch_touch = true;
            return false;
        });

        scheduleswitch.setOnTouchListener((v, event) -> {
            schedule_touch = true;
            return false;
        });

        switch_deals.setOnTouchListener((v, event) -> {
            dealswitch_touch = true;
            return false;
        });

        switch_news.setOnTouchListener((v, event) -> {
            newsswitch_touch = true;
            return false;
        });

        switch_fav.setOnTouchListener((v, event) -> {
            favSwitch_touch = true;
            return false;
        });

        switch_business.setOnTouchListener((v, event) -> {
            business_switch_touch = true;
            return false;
        });

        switch_post.setOnTouchListener((v, event) -> {
            postswitch_touch = true;
            return false;
        });

        switch_event.setOnTouchListener((v, event) -> {
            eventswitch_touch = true;
            return false;
        });

        // Sent before the remaining change listeners are attached; its reply sets the switches
        // through setChecked, which reaches onCheckedChanged whenever a listener is attached at
        // that moment.
        statusApi();
        scheduleswitch.setOnCheckedChangeListener(this);
        switch_news.setOnCheckedChangeListener(this);
        switch_deals.setOnCheckedChangeListener(this);
        switch_fav.setOnCheckedChangeListener(this);
        pushswitch.setOnCheckedChangeListener(this);
        switch_business.setOnCheckedChangeListener(this);
        switch_post.setOnCheckedChangeListener(this);
        switch_event.setOnCheckedChangeListener(this);

    }

    /**
     * Parses the STORE_CATEGORIES JSON saved in shared preferences into a CategoryPojo and hands
     * its entries to the adapter. A missing key, a null parse result or an empty data list leaves
     * both the list and the adapter unchanged.
     */
    private void setstoreCats() {
        if (objSharedPref != null && objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
            Gson gson = new Gson();
            CategoryPojo allCategories = gson.fromJson(objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES"),
                    new com.google.gson.reflect.TypeToken<CategoryPojo>() {
                    }.getType());
            if (allCategories != null && allCategories.getData() != null && allCategories.getData().size() > 0) {
                // Cleared first so that repeated calls do not append duplicates.
                objCategories.clear();
                objCategories.addAll(allCategories.getData());
                // Walks backwards so that removing an entry does not shift indices still to be
                // visited; for example, keys [all, food, all] leave [food].
                for (int i = objCategories.size() - 1; i >= 0; i--) {
                    if (objCategories.get(i).getCategoryKey().equals("all"))
                        objCategories.remove(i);
                }
                objCatAdapter.addCatList(objCategories);
            }
        }
    }

    /**
     * Posts with no body; the reply is handled in the app/user/detail branch of
     * interfaceAPIPassResponse, which fills in the switches.
     */
    private void statusApi() {
        commonclass.connectAPI("app/user/detail", null, "POST", "normal", false, false, "pads");
    }

    /**
     * Turns all alerts on or off with type all. The status is stored first because the reply
     * handler reads this field, not the request, to decide what to change.
     */
    private void pushstatusApi(String pushstatus) {
        this.pushstatus = pushstatus;
        Map<String, Object> addAlertStatusRequest = new HashMap<>();
        addAlertStatusRequest.put("status", pushstatus);
        addAlertStatusRequest.put("type", "all");

        // Every reply and the error callback hide this loader if it is still visible.
        commonclass.showLoading();
        commonclass.connectAPI("app/alert/status", addAlertStatusRequest, "POST", "normal", false, false, "push");
    }

    /**
     * Builds one alert-status request from a switch change, and a null type sends nothing. The
     * business switch passes its status through with type store-all and an array_value made from a
     * new NotificationPreference whose setters are never called. Every other type sends status
     * yes, type other, and an array_value carrying the changed preference.
     */
    private void alertstatusApi(String status, String type) {
        Gson gson = new GsonBuilder().create();
        NotificationPreference notificationPreferenceClass = new NotificationPreference();
        Map<String, ArrayList> addAlertStatusRequest = new HashMap<>();
        Map<String, Object> post = new HashMap<>();
        if (type != null) {
            JSONObject jsonObject = null;
            if (type.equals("business")) {
                post.clear();
                post.put("status", status);
                post.put("type", "store-all");
                try {
                    // The Gson output is parsed again into a JSONObject; if that throws, the error
                    // is logged and array_value is sent as null.
                    String json = gson.toJson(notificationPreferenceClass);
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    Log.d("PNotificationActivity", "Exception");
                    e.printStackTrace();
                }
                post.put("array_value", jsonObject);
            } else {
                post.clear();
                // The status here is fixed to yes, so turning a preference off travels only as a 0
                // inside array_value.
                post.put("status", "yes");
                post.put("type", "other");
                // Favourites and post are sent as a pair: the changed value comes from the switch
                // and the other from its cached field. For example, turning favourites off while
                // preferencePost is 1 sends favourite 0 and post 1, and sets preferenceFavorite to
                // 0.
                if (type.equals("favourites")) {
                    if (status.equals("yes")) {
                        notificationPreferenceClass.setFavourite(1);
                        preferenceFavorite = 1;
                    } else {
                        notificationPreferenceClass.setFavourite(0);
                        preferenceFavorite = 0;
                    }
                    notificationPreferenceClass.setPost(preferencePost);

                } else if (type.equals("post")) {
                    if (status.equals("yes")) {
                        notificationPreferenceClass.setPost(1);
                        preferencePost = 1;
                    } else {
                        notificationPreferenceClass.setPost(0);
                        preferencePost = 0;
                    }
                    notificationPreferenceClass.setFavourite(preferenceFavorite);

                } else if (type.equals("deals")) {
                    // Deals, news and event set only their own field and leave the favourite and
                    // post cache unchanged.
                    notificationPreferenceClass.setDeal(status.equals("yes") ? 1 : 0);
                } else if (type.equals("news")) {
                    notificationPreferenceClass.setNews(status.equals("yes") ? 1 : 0);
                } else if (type.equals("event")) {
                    notificationPreferenceClass.setEvent(status.equals("yes") ? 1 : 0);
                }
                try {
                    String json = gson.toJson(notificationPreferenceClass);
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    Log.d("PNotificationActivity", "Exception");
                    e.printStackTrace();
                }
                post.put("array_value", jsonObject);
            }
            // Sent under the tag DealsandNews, whose reply only hides the loader.
            commonclass.connectAPI("app/alert/status", post, "POST", "normal", false, false, "DealsandNews");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before reloading so that a schedule deleted elsewhere does not linger from an
        // earlier resume.
        fromtime = totime = day = null;
        if (objSharedPref.getSavedSharedPrefenceString("from_time") != null) {
            fromtime = objSharedPref.getSavedSharedPrefenceString("from_time");
        }
        if (objSharedPref.getSavedSharedPrefenceString("to_time") != null) {
            totime = objSharedPref.getSavedSharedPrefenceString("to_time");
        }
        if (objSharedPref.getSavedSharedPrefenceString("days") != null) {
            day = objSharedPref.getSavedSharedPrefenceString("days");
        }
        // All three keys must be present. For example, saved times with no days leave the switch
        // off and the schedule label not clickable.
        if (fromtime != null && totime != null && day != null) {
            // When this changes the state, onCheckedChanged runs. A check with schedule_touch
            // false only raises the flag, while an uncheck calls removefromDays and clears any
            // partial schedule.
            scheduleswitch.setChecked(true);
            scheduleswitch.setOnCheckedChangeListener(this);
            // The label opens the schedule editor only while a full schedule exists.
            txt_schedule.setOnClickListener(this);
        } else {
            scheduleswitch.setChecked(false);
            scheduleswitch.setOnCheckedChangeListener(this);

            txt_schedule.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the schedule label registers this listener, in onResume.
        switch (v.getId()) {
            case R.id.txt_schedule:
                Intent objscheduleNotify = new Intent(getApplicationContext(), ScheduleNotification.class);
                startActivity(objscheduleNotify);
                break;

        }
    }


    @Override
    public void interfaceAPIPassResponse(JSONObject apiResponse, Boolean success, String tagType, Boolean flag, Boolean base64, String tagName) {

        // Runs for every reply; the branches below repeat the same guarded hide.
        if (commonclass.isLoading())
            commonclass.hideLoading();
        if (tagType.equals("app/user/detail")) {
            Log.d("PushTest", "UserDetails" + apiResponse.toString());
            if (success) {
                Gson gson = new GsonBuilder().create();
                // Parses the whole reply into UserDetail. The chain below assumes data and user
                // are present and guards only the notification preference object.
                UserDetail userDetail = gson.fromJson(apiResponse.toString(),
                        new TypeToken<UserDetail>() {
                        }.getType());


                if (userDetail.getData().getUser().getNotificationPref() != null) {
                    NotificationPref notificationPref = userDetail.getData().getUser().getNotificationPref();
                    if (userDetail.getData().getUser().getNotificationPref() != null) {
                        // primary acts as the master setting: any value other than 1 turns push
                        // off and makes schedule, favourites, business and post unclickable, while
                        // deals, news and event stay clickable.
                        if (notificationPref.getPrimary().intValue() == 1) {
                            pushswitch.setChecked(true);
                        } else {
                            pushswitch.setChecked(false);
                            scheduleswitch.setClickable(false);
                            switch_fav.setClickable(false);
                            switch_business.setClickable(false);
                            switch_post.setClickable(false);

                        }
                    }
                    // Each preference is applied only when present, so a missing value leaves its
                    // switch as it was. Favourite and post are also copied into the cache that
                    // alertstatusApi reads.
                    if (notificationPref.getFavourite() != null) {
                        if (notificationPref.getFavourite().intValue() == 1) {
                            switch_fav.setChecked(true);
                            preferenceFavorite = notificationPref.getFavourite();
                        } else {
                            switch_fav.setChecked(false);
                            preferenceFavorite = 0;

                        }
                    }
                    if (notificationPref.getPosts() != null) {
                        if (notificationPref.getPosts().intValue() == 1) {
                            switch_post.setChecked(true);
                            preferencePost = notificationPref.getPosts();
                        } else {
                            switch_post.setChecked(false);
                            preferencePost = 0;

                        }
                    }
                    if (notificationPref.getBusiness() != null) {
                        if (notificationPref.getBusiness().intValue() == 1) {
                            switch_business.setChecked(true);
                        } else {
                            switch_business.setChecked(false);
                        }
                    }
                    if (notificationPref.getDeal() != null)
                        switch_deals.setChecked(notificationPref.getDeal().intValue() == 1);
                    if (notificationPref.getNews() != null)
                        switch_news.setChecked(notificationPref.getNews().intValue() == 1);
                    if (notificationPref.getEvent() != null)
                        switch_event.setChecked(notificationPref.getEvent().intValue() == 1);


                }

            } else {
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
            }
        } else if (tagType.equals("app/alert/status")) {
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
            Log.d("PushTest", "alertStatus" + apiResponse.toString());
            // On a successful yes, the dependent switches are unlocked and the detail is fetched
            // again so they show the server's values. On a successful no, they are unchecked and
            // locked. A failed reply changes nothing, so pushswitch stays where the user put it.
            if (tagName.equals("push")) {
                if (success) {
                    if (pushstatus.equals("yes")) {
                        scheduleswitch.setClickable(true);
                        favSwitch_touch=false;
                        postswitch_touch=false;
                        business_switch_touch=false;
                        switch_fav.setClickable(true);
                        switch_post.setClickable(true);
                        switch_business.setClickable(true);
                        statusApi();
                    } else {
                        // If the schedule switch was checked, unchecking it runs onCheckedChanged,
                        // which deletes the saved schedule through removefromDays.
                        scheduleswitch.setChecked(false);
                        scheduleswitch.setClickable(false);
                        // The flags are cleared before the setChecked calls below, so those
                        // changes send no request. The listener then raises the flag again for fav
                        // and post, but business keeps it false.
                        favSwitch_touch=false;
                        postswitch_touch=false;
                        business_switch_touch=false;
                        switch_fav.setClickable(false);
                        switch_business.setClickable(false);
                        switch_post.setClickable(false);
                        switch_fav.setChecked(false);
                        switch_business.setChecked(false);
                        switch_post.setChecked(false);
                    }
                }
            } else if (tagName.equals("DealsandNews")) {
                if (commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
            }
        }
    }

    @Override
    public void interfaceToPassError(String tagType, String tagName) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }


    /**
     * When a switch's touch flag is set, the flag is cleared and the change is sent. When the flag
     * is clear, the change is treated as coming from code and, for every switch except business,
     * the flag is raised, so the next change of that switch is sent whatever causes it. For
     * example, the detail reply turning news on while newsswitch_touch is false sends nothing but
     * raises the flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The schedule switch sends no request. Checking it opens the schedule editor only when
        // its flag is set, and unchecking it deletes the saved schedule whatever the flag holds.
        if (buttonView.getId() == R.id.scheduleswitch) {
            if (buttonView.isChecked()) {
                if (schedule_touch) {
                    schedule_touch = false;
                    Intent objscheduleNotify = new Intent(getApplicationContext(), ScheduleNotification.class);
                    startActivity(objscheduleNotify);
                } else {
                    schedule_touch = true;
                }
            } else {
                removefromDays();
                txt_schedule.setOnClickListener(null);
            }
        } else if (buttonView.getId() == R.id.pushswitch) {
            // The master switch goes through pushstatusApi rather than alertstatusApi, so its
            // reply is handled under the tag push.
            if (pushSwitch_touch) {
                pushSwitch_touch = false;
                if (isChecked) {
                    pushstatusApi("yes");
                } else {
                    pushstatusApi("no");
                }
            } else {
                pushSwitch_touch = true;

            }
        } else if (buttonView.getId() == R.id.switch_post) {
            if (postswitch_touch) {
                postswitch_touch = false;
                if (isChecked) {
                    alertstatusApi("yes", "post");
                } else {
                    alertstatusApi("no", "post");
                }

            } else {
                postswitch_touch = true;

            }
        } else if (buttonView.getId() == R.id.switch_fav) {
            if (favSwitch_touch) {
                favSwitch_touch = false;
                if (isChecked) {
                    alertstatusApi("yes", "favourites");
                } else {
                    alertstatusApi("no", "favourites");
                }

            } else {
                favSwitch_touch = true;

            }
        } else if (buttonView.getId() == R.id.switch_business) {
            if (business_switch_touch) {
                business_switch_touch = false;
                if (isChecked) {
                    alertstatusApi("yes", "business");
                } else {
                    alertstatusApi("no", "business");
                }
            } else {
                // Unlike the other switches, a change made in code leaves this flag false, so only
                // a touch arms a request.
                business_switch_touch = false;

            }
        } else if (buttonView.getId() == R.id.switch_deals) {
            if (dealswitch_touch) {
                dealswitch_touch = false;
                alertstatusApi(isChecked ? "yes" : "no", "deals");
            } else {
                dealswitch_touch = true;
            }
        } else if (buttonView.getId() == R.id.switch_news) {
            if (newsswitch_touch) {
                newsswitch_touch = false;
                alertstatusApi(isChecked ? "yes" : "no", "news");
            } else {
                newsswitch_touch = true;
            }
        } else if (buttonView.getId() == R.id.switch_event) {
            if (eventswitch_touch) {
                eventswitch_touch = false;
                alertstatusApi(isChecked ? "yes" : "no", "event");
            } else {
                eventswitch_touch = true;
            }
        }
    }

    /**
     * Writes null for each schedule key that is set; onResume then treats the schedule as absent.
     */
    private void removefromDays() {
        if (objSharedPref.getSavedSharedPrefenceString("from_time") != null) {
            objSharedPref.saveAStringToSharedPrefernce("from_time", null);
        }
        if (objSharedPref.getSavedSharedPrefenceString("to_time") != null) {
            objSharedPref.saveAStringToSharedPrefernce("to_time", null);
        }
        if (objSharedPref.getSavedSharedPrefenceString("days") != null) {
            objSharedPref.saveAStringToSharedPrefernce("days", null);
        }
    }


    @Override
    public void selectedCat(String type, int position) {
        Intent intent=new Intent(this,ShopsActivity.class);
        intent.putExtra("shoptype",type);
        intent.putExtra("shop_title",objCategories.get(position).getCategoryPlural());
        startActivity(intent);
    }
}
