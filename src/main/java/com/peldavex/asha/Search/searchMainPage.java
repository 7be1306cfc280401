/*
 * Search start screen: a text box that launches a full search, shortcuts to people and location
 * search, and a list of recent searches that reopens an earlier result. onStart reloads the
 * history from Commonclass into a list shared by reference with RecentSearchAdapter. A tap calls
 * selected_pos, which opens a business directly or requests a profile or pad from the server, then
 * moves the tapped entry to the front and saves the list. Server replies arrive in
 * interfaceAPIPassResponse, matched by request path, which opens the matching detail screen. Both
 * reply callbacks hide the loading indicator that is shown before each request.
 */
package com.peldavex.asha.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.SearchByLocationActivity;
import com.peldavex.asha.Search.Adapter.RecentSearchAdapter;
import com.peldavex.asha.addfeed.SelectedPos;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.dealsFragments.SocialDetails;
import com.peldavex.asha.padPeopleSearch.PeopleNameFilter;
import com.peldavex.asha.padPeopleSearch.PersonDetailActivity;
import com.peldavex.asha.padPeopleSearch.pojo.GetUserDetailPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.UserDetail;
import com.peldavex.asha.shops.ShopsDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class searchMainPage extends AppCompatActivity implements SelectedPos, getAPIResponseFromCommonClass {
    /**
     * Created in onCreate with the activity as both arguments; the history is read and saved
     * through it, and both request helpers send their calls through it.
     */
    Commonclass objCommon;

    private RecyclerView recyclerRecentSearch;
    /**
     * Refilled in place on every onStart and handed to the adapter by reference, so the adapter
     * binds this same list.
     */
    private List<Map<String, String>> arraySaveLastSearch = new ArrayList<>();
    private AppCompatEditText editTextSearchInAsha;
    /**
     * Shown only while there is saved history to list.
     */
    private AppCompatTextView txtSearchTitle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_main_page);
        recyclerRecentSearch = findViewById(R.id.recyclerRecentSearch);
        txtSearchTitle = findViewById(R.id.txtSearchTitle);
        txtSearchTitle.requestFocus();
        txtSearchTitle.setFocusable(true);
        // onStart dereferences it without a check, so it must be created here first.
        objCommon = new Commonclass(this, this);
        objCommon.statusbarColorCommon();

        findViewById(R.id.Id_img_search_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // editTextSearchInAsha is assigned further down in onCreate; this listener reads
                // the field only when tapped, by which point it is set.
                imm.hideSoftInputFromWindow(editTextSearchInAsha.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });

        findViewById(R.id.txtSearchPeopleByName).setOnClickListener(v -> startActivity(new Intent(this, PeopleNameFilter.class)));
        findViewById(R.id.txtSearchByLocation).setOnClickListener(v -> startActivity(new Intent(this, SearchByLocationActivity.class)));

        editTextSearchInAsha = findViewById(R.id.editTextSearchInAsha);
        editTextSearchInAsha.requestFocus();
        editTextSearchInAsha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled; every other action returns false
                // and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Non-empty text opens SearchResult with the trimmed text and the search type
                    // "all", and returning true marks the action as handled.
                    if (editTextSearchInAsha.getText().length() > 0) {

                        Intent objIntent = new Intent(searchMainPage.this, SearchResult.class);
                        objIntent.putExtra("searchText", v.getText().toString().trim());
                        objIntent.putExtra("searchType", "all");
                        startActivity(objIntent);


                        return true;
                    } else {
                        // With an empty box the keyboard is only hidden, and false is returned.
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editTextSearchInAsha.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }


                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        /* clear previous search array values */
        if (arraySaveLastSearch.size() > 0) {
            // removeAll with the list itself as the argument empties it; without this, every
            // return to the screen would append the saved history again as duplicates.
            arraySaveLastSearch.removeAll(arraySaveLastSearch);
        }
        // A null history leaves the list empty, so the recent-search list and its title are hidden
        // below.
        if (objCommon.getLastSearch() != null) {
            arraySaveLastSearch.addAll(objCommon.getLastSearch());

        }

        /* get search array into adapter */



        if (arraySaveLastSearch.size() > 0) {
            // A new layout manager and adapter are attached on each onStart, so the view shows the
            // history just loaded, in its saved order.
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            recyclerRecentSearch.setLayoutManager(llm);

            RecentSearchAdapter adapter = new RecentSearchAdapter(this, arraySaveLastSearch, this);
            recyclerRecentSearch.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            recyclerRecentSearch.setVisibility(View.VISIBLE);
            txtSearchTitle.setVisibility(View.VISIBLE);
        } else {
            recyclerRecentSearch.setVisibility(View.GONE);
            txtSearchTitle.setVisibility(View.GONE);
        }

        // Registered on each onStart, replacing any previous listener; when the box gains focus,
        // the window's soft input mode is switched so the keyboard stays shown.
        editTextSearchInAsha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    searchMainPage.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        editTextSearchInAsha.setFocusable(true);
    }


    @Override
    public void selected_pos(int pos) {
        Map<String, String> objSelectedContact = new HashMap<>();

        // The stored map itself is used, so the same object is re-inserted at the front below.
        objSelectedContact = arraySaveLastSearch.get(pos);

        /* open the details page for the selected entry type */
        if (objSelectedContact.get("type").equals("business")) {
            Intent objIntent = new Intent(this, ShopsDetails.class);
            objIntent.putExtra("placeId", objSelectedContact.get("id"));
            objIntent.putExtra("selectedCategory", "");
            objIntent.putExtra("from_tag", "all_shop");
            startActivityForResult(objIntent, 11);
        } else if (objSelectedContact.get("type").equals("people")) {
            getPeopleDetail(objSelectedContact.get("id"));

        } else if (objSelectedContact.get("type").equals("pad")) {
            callPadDetailsApi(objSelectedContact.get("id"));
        }

        /* remove same search and add at zero index */
        arraySaveLastSearch.remove(pos);
        arraySaveLastSearch.add(0, objSelectedContact);

        /* Save search value */

        objCommon.insertLastSearch(arraySaveLastSearch);


    }




    public void getPeopleDetail(String userId) {
        // The indicator is shown only if it is not already visible; either API callback hides it.
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        Map<String, Object> param = new HashMap<>();

        param.put("userId", userId);

        // The path string is also what interfaceAPIPassResponse matches to route the reply.
        objCommon.connectAPI("app/user/profile", param, "POST", "normal", false, false, "cancelRequest");
    }
    /*
    Api  for Pad Details
     */
    private void callPadDetailsApi(String padId) {
        Map<String, Object> jsonParams = new HashMap<>();
        // A null id leaves pad_id out of the request body, and the request is still sent.
        if (padId != null) {
            jsonParams.put("pad_id", padId);
        }

        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        objCommon.connectAPI("app/pad/detail", jsonParams, "POST", "normal", false, false, "paddetails");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responseObject, Boolean isSuccess, String requestUrl, Boolean isAwsImage, Boolean justCount, String tagaddress) {
        // Replies are routed by the request path given to connectAPI; a path that matches neither
        // branch only hides the loading indicator at the end.
        if (requestUrl.equals("app/user/profile")) {
            Gson gson = new Gson();
            // The profile reply is parsed whether or not isSuccess is true; only a non-null data
            // object opens PersonDetailActivity.
            GetUserDetailPOJO objGetUserDetail = gson.fromJson(responseObject.toString(), new TypeToken<GetUserDetailPOJO>() {
            }.getType());

            if (objGetUserDetail.getData() != null) {
                UserDetail objData = objGetUserDetail.getData();
                String image = objData.getImage();
                String userFirstName = objData.getFirstName();

                String userLastName = objData.getLastName();
                Intent objPersonDetails = new Intent(searchMainPage.this, PersonDetailActivity.class);
                objPersonDetails.putExtra("userId", objData.getId());
                objPersonDetails.putExtra("user_first_name", objData.getFirstName());
                objPersonDetails.putExtra("user_last_name", objData.getLastName());
                objPersonDetails.putExtra("image", image);
                // The follower count is passed as a String through String.valueOf.
                objPersonDetails.putExtra("followers", String.valueOf(objData.getFollowers()));
                objPersonDetails.putExtra("bannerImage", objData.getBannerImage());
                objPersonDetails.putExtra("follow", objData.getFollow());
                startActivity(objPersonDetails);
            }

        } else if (requestUrl.equals("app/pad/detail")) {
            // Pad replies are used only on success and only when a data object is present.
            if (isSuccess) {

                try {
                    if (responseObject.has("data")) {
                        JSONObject objectDetails = responseObject.getJSONObject("data");
                        Intent selectedPad = new Intent(this, SocialDetails.class);
                        // The whole data object travels to SocialDetails as one JSON string extra.
                        selectedPad.putExtra("padlist", objectDetails.toString());
                        selectedPad.putExtra("fromTag", "fav_pads");
                        // getString and getJSONArray throw JSONException when id, images or
                        // pad_title is absent, or when description is absent while pad_title is
                        // empty. The catch then skips startActivityForResult, so no screen opens.
                        String padId = objectDetails.getString("id");
                        JSONArray jArrPadImages = objectDetails.getJSONArray("images");
                        String selectedImage = "";
                        if (jArrPadImages.length() > 1) {
                            selectedImage = jArrPadImages.getString(0);
                        }
                        String caption = (!objectDetails.getString("pad_title").equals("")) ? objectDetails.getString("pad_title") : objectDetails.getString("description");
                        startActivityForResult(selectedPad, 11);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Reached after either branch, so the indicator shown before the request is hidden once a
        // reply arrives.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }

    @Override
    public void interfaceToPassError(String strError, String requestUrl) {
        // An error only hides the loading indicator; nothing is shown to the user and no screen
        // opens.
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
    }
}
