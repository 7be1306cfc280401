/*
 * Shows the business page: a two-column grid of categories and a search box. The grid first shows
 * categories cached under STORE_CATEGORIES in shared preferences. callCategoryApi then asks
 * app/dropdowns for fresh ones. Commonclass gets this fragment as its callback, so the answer
 * arrives in interfaceAPIPassResponse, which stores it under the same key and reloads the grid. A
 * search with more than three characters opens SearchResult with searchType business.
 */
package com.peldavex.asha.BaseFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.adapters.categoryHomePageAdapter;
import com.peldavex.asha.R;
import com.peldavex.asha.Search.SearchResult;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.padPeopleSearch.GridSpacingItemDecoration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
* Business page AsHa
* */

public class bussinesFragment extends Fragment implements getAPIResponseFromCommonClass {

    /**
     * Obtained in onCreateView and used by the search action to close the keyboard before checking
     * the text.
     */
    InputMethodManager inputManager;
    private AppCompatEditText txtBusinessSearch;
    private View rootView;
    private Commonclass objCommon;
    private RecyclerView recycleCategory;
    private categoryHomePageAdapter objCategoryHomePageAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        //Initializing view and binding the xml
        rootView = inflater.inflate(R.layout.fragment_bussines, container, false);

        // ADJUST_NOTHING leaves the window size alone when the keyboard opens, unlike the resize
        // mode that PadsFragment sets on the same activity window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Passing this makes the fragment the receiver of connectAPI results and errors.
        objCommon = new Commonclass(getActivity(), this);
        objCommon.statusbarForWhiteScreen();

        recycleCategory = rootView.findViewById(R.id.recycleCategory);
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // spanCount repeats the grid's column count so the spacing decoration lines up with the
        // two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        int spanCount = 2; // 2 columns
        getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int spacing = 16;
        boolean includeEdge = false;

        //Category list recycler view
        recycleCategory.setLayoutManager(gridLayoutManager);
        recycleCategory.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        objCategoryHomePageAdapter = new categoryHomePageAdapter();
        recycleCategory.setAdapter(objCategoryHomePageAdapter);
        // init gets the activity before any loadCategoryList call, both here and in the API
        // callback.
        objCategoryHomePageAdapter.init(getActivity());

        //Load the categories stored in shared preference
        if (objCommon.objSharedPref.getSavedSharedPrefenceString("STORE_CATEGORIES") != null) {
            objCategoryHomePageAdapter.loadCategoryList();
        }

        /*Business search*/
        txtBusinessSearch = rootView.findViewById(R.id.txtBusinessSearch);

        txtBusinessSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    inputManager.hideSoftInputFromWindow(
                            txtBusinessSearch.getWindowToken(),
                            0);
                    // More than three characters are needed: "golf" (4) opens the search, "gol"
                    // (3) only clears focus. The keyboard is hidden in both cases.
                    if (txtBusinessSearch.getText().length() > 3) {
                        Intent intent = new Intent(getActivity(), SearchResult.class);
                        intent.putExtra("searchText", txtBusinessSearch.getText().toString());
                        intent.putExtra("searchType", "business");
                        startActivity(intent);
                        txtBusinessSearch.setText("");
                        // true consumes the action only when a search was started. Short text and
                        // other actions return false.
                        return true;
                    } else {
                        txtBusinessSearch.clearFocus();
                    }
                }
                return false;
            }
        });
        callCategoryApi();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String apiUrl, Boolean isOffline, Boolean isNotify, String notifyFlag) {
        // Only successful app/dropdowns answers are handled. Other URLs and failures leave the
        // cache and the grid as they were.
        if (apiUrl.equals("app/dropdowns") && isSuccess) {
            if (response != null) {
                // Saved under the key checked in onCreateView, so the next visit shows this list
                // before the network answers.
                objCommon.objSharedPref.saveAStringToSharedPrefernce("STORE_CATEGORIES", response.toString());
                objCategoryHomePageAdapter.loadCategoryList();
            }
        }
    }

    @Override
    public void interfaceToPassError(String error, String name) {
    }

    /**
     * Category list API
     */
    private void callCategoryApi() {
        // With no connection no request is made, and the cached list, if any, stays on screen.
        if (objCommon.checkNetworkConnection()) {
            Map<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("type", "category");
            // Sends a POST body of type=category. The reply comes back through
            // interfaceAPIPassResponse.
            objCommon.connectAPI("app/dropdowns", hashMap, "POST", "normal", false, false, "readunread");
        }
    }
}
