/*
 * Shows a business's products in a two-column grid that loads six at a time. onCreateView reads
 * the business id, store type, source tag and ownership flag, requests the first page, then binds
 * the grid and empty layouts in declarView. Each result is handled in interfaceAPIPassResponse,
 * which replaces the list or, for the loadmore tag, appends to it. Non-empty results also store
 * the server's count and last sync id in shared preferences under BUSINESS_PRODUCTS, which
 * onLoadMore sends with the next page. A single trailing null in products marks that another page
 * may follow, and empty results show one of two empty layouts with the add-product prompt set by
 * login state and ownership.
 */
package com.peldavex.asha.BusinessSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.ProductAddingActivity;
import com.peldavex.asha.BusinessSearch.Adapter.BusinessProductAdapter;
import com.peldavex.asha.BusinessSearch.Pojo.BusinessProductList;
import com.peldavex.asha.BusinessSearch.Pojo.Product;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.serializeable_class.Padslist.GetLastSyncDetailsForPad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BusinessProductsFragment extends Fragment implements getAPIResponseFromCommonClass, LoadMoreShops {


    /**
     * Created in the constructor and handed to the adapter; after a full page of 6 it ends with
     * one null placeholder.
     */
    List<Product> products;
    /**
     * Bundle keys shared by newInstance and onCreateView.
     */
    private static String BUSINESS_ID = "businessId", STORE_TYPE = "storeType",
            ISFROM = "isFrom", IS_MYBUSINESS = "Is_MyBusiness";

    private RecyclerView product_recyclerView;
    private BusinessProductAdapter productAdapter;
    private ConstraintLayout emptyLyt, emptyLyt1;
    private SaveSharedPrefernce objSharedPref;

    private Context context;
    private AppCompatTextView IdNoProductText2;
    private Button addProductBtn, addProdcutBtn1;
    private Commonclass commonclass;
    private String mBusinessId, mStoreType;


    /**
     * page is the last page number requested: it starts at 1, onLoadMore increments it and
     * getProductList resets it for the update tag.
     */
    private int page = 1, count = 0;
    /**
     * Read from the arguments, passed to the adapter, and used to decide whether the empty layouts
     * show the add-product prompt.
     */
    private boolean isMybusiness;
    private String isFrom = "";
  public BusinessProductsFragment() {
        // Required empty public constructor
        products = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_business_products, container, false);
        commonclass = new Commonclass(getActivity(), this);
        objSharedPref = new SaveSharedPrefernce(getActivity());
        context = getActivity();
        if (getArguments() != null) {
            mBusinessId = getArguments().getString(BUSINESS_ID);
            mStoreType = getArguments().getString(STORE_TYPE);
            isFrom = getArguments().getString(ISFROM);
            isMybusiness = getArguments().getBoolean(IS_MYBUSINESS,false);
            // Both branches make the same call, and the load tag keeps the current page, which is
            // 1 on a fresh fragment.
            if (isFrom.equals("businessDetail"))
                getProductList(mBusinessId, mStoreType, "load");
            else
                getProductList(mBusinessId, mStoreType, "load");
        }

        // The request is sent before declarView binds the adapter and empty layouts that the
        // response handler uses.
        declarView(view);


        return view;
    }


    /**
     * Packs all four values into the arguments; onCreateView loads products only when arguments
     * exist.
     */
    public static BusinessProductsFragment newInstance(String businessId, String storeType, String isFrom,boolean isMybusiness) {
        BusinessProductsFragment businessProductsFragment = new BusinessProductsFragment();
        Bundle args = new Bundle();
        args.putString(BUSINESS_ID, businessId);
        args.putString(STORE_TYPE, storeType);
        args.putString(ISFROM, isFrom);
        args.putBoolean(IS_MYBUSINESS, isMybusiness);
        businessProductsFragment.setArguments(args);
        return businessProductsFragment;
    }


    private void declarView(View view) {
        product_recyclerView = view.findViewById(R.id.IdBusinessProdcutRecycleView);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        product_recyclerView.setLayoutManager(gridLayoutManager);
        // The fragment is passed as the load-more listener, together with the business id and
        // ownership flag.
        productAdapter = new BusinessProductAdapter(getActivity(), product_recyclerView, this, mBusinessId,isMybusiness);
        product_recyclerView.setAdapter(productAdapter);


        emptyLyt = view.findViewById(R.id.IdEmptyPorductLty);
        emptyLyt1 = view.findViewById(R.id.IdBusiProductEmptyLyt1);
        IdNoProductText2 = view.findViewById(R.id.IdNoProductText2);
        addProductBtn = view.findViewById(R.id.IdAddProductNowBtn);
        addProdcutBtn1 = view.findViewById(R.id.IdAddProductNowBtn1);

        // Both add buttons launch ProductAddingActivity with the business id, using the host
        // activity's startActivityForResult with code 11, so the result is delivered to the
        // activity.
        addProdcutBtn1.setOnClickListener(view1 -> {

            Intent intent = new Intent(getActivity(), ProductAddingActivity.class);
            intent.putExtra("businessId", mBusinessId);
            getActivity().startActivityForResult(intent, 11);
        });

        addProductBtn.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), ProductAddingActivity.class);
            intent.putExtra("businessId", mBusinessId);
            getActivity().startActivityForResult(intent, 11);
        });
    }


    /**
     * Requires storeType and tag to be non-null. "google_own" maps to company_type google and any
     * other store type to own. If two load-mores have set page to 3, tag update sends page 1 while
     * tag load sends page 3. Unlike onLoadMore, no last_sync_id is sent.
     */
    public void getProductList(String businessId, String storeType, String tag) {
        Map<String, Object> params = new HashMap<>();
        if (storeType.equals("google_own")) {
            params.put("company_type", "google");
        } else {
            params.put("company_type", "own");
        }
        params.put("companyId", businessId);
        params.put("limit", "6");

        if (tag.equals("update"))
            page = 1;

        params.put("page", page);

        // The loader is hidden again in either callback.
        commonclass.showLoading();
        commonclass.connectAPI("app/product/list", params, "POST", "normal",
                false, false, "");
    }

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }

    /**
     * Only logs; the product list is not reloaded here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("*ComeBackAfterP_A", "in bus pro frag");
    }


    /**
     * Sends the next page with the loadmore tag, so its result goes to the appending branch. From
     * page 1 the request carries page 2, limit 6, and the last_sync_id from the BUSINESS_PRODUCTS
     * record that an earlier non-empty response saved.
     */
    @Override
    public void onLoadMore() {
        Log.d("**LoadMore**", "called");


        // Unlike getProductList, this shows no loader.
        Map<String, Object> params = new HashMap<>();
        params.put("company_type", "google_own".equals(mStoreType) ? "google" : "own");
        params.put("companyId", mBusinessId);
        params.put("limit", "6");
        page = page + 1;
        params.put("page", page);

        GetLastSyncDetailsForPad responseArray =
                new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("BUSINESS_PRODUCTS"),
                        GetLastSyncDetailsForPad.class);
        // The saved last sync id is sent in the form returned by commonclass.returnArray.
        params.put("last_sync_id", commonclass.returnArray(responseArray.last_sync_id));
        commonclass.connectAPI("app/product/list", params, "POST", "normal",
                false, false, "loadmore");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isFound,
                                         String APIName, Boolean isLogin,
                                         Boolean isRefreshCalled, String tag) {

        // Hidden before any parsing, whatever API answered.
        if (commonclass.isLoading())
            commonclass.hideLoading();
        Log.d("**ProductList**", response.toString());

        if (APIName.equals("app/product/list")) {
            // The whole response is parsed into BusinessProductList; the check below dereferences
            // getData and getProduct.
            BusinessProductList businessProductList = new Gson().fromJson(response.toString(),
                    new TypeToken<BusinessProductList>() {
                    }.getType());

            if (businessProductList != null
                    && businessProductList.getData().getProduct().size() > 0) {
                // Reads the stored record, or starts a new one if none is saved, then overwrites
                // count and last_sync_id from this response and saves it back for the next
                // onLoadMore.
                GetLastSyncDetailsForPad responseArray =
                        new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("BUSINESS_PRODUCTS"),
                                GetLastSyncDetailsForPad.class);
                if (responseArray == null)
                    responseArray = new GetLastSyncDetailsForPad();
                responseArray.count = businessProductList.getData().getCount();
                responseArray.last_sync_id = businessProductList.getData().getLastSyncId();
                objSharedPref.saveAStringToSharedPrefernce("BUSINESS_PRODUCTS", new Gson().toJson(responseArray));


                emptyLyt.setVisibility(View.GONE);
                emptyLyt1.setVisibility(View.GONE);
                if (product_recyclerView.getVisibility() != View.VISIBLE)
                    product_recyclerView.setVisibility(View.VISIBLE);
                // Appending example: 6 products plus a null placeholder, then a page of 6, gives
                // 12 plus a null; a following page of 4 gives 16 with no placeholder, since only a
                // full page of 6 adds one.
                if (tag.equals("loadmore")) {
                    // drop the trailing null placeholder before appending the next page
                    if (products.get(products.size() - 1) == null) {
                        products.remove(products.size() - 1);
                    }
                    products.addAll(businessProductList.getData().getProduct());
                    if (businessProductList.getData().getProduct().size() == 6)
                        products.add(null);

                    productAdapter.passProducts(products);
                } else {

                    // Replaces the list with the parsed one. A first page of 6 or 12 gives 6 % 6
                    // == 0, so a null placeholder is appended, while 5 products get none.
                    products = businessProductList.getData().getProduct();
                    if ((products.size() % 6) == 0) {
                        products.add(null);
                    }
                    productAdapter.passProducts(products);
                }

            } else {
                // Only a first or update load that comes back empty hides the grid and shows an
                // empty layout; an empty load-more leaves them as they are.
                if (!tag.equals("loadmore")) {
                    product_recyclerView.setVisibility(View.GONE);
                    // In the detail-page layout, the no-product text and add button are shown only
                    // when the user is logged in and isMybusiness is true, and hidden otherwise.
                    if (isFrom != null && isFrom.equals("business_detail_page")) {
                        emptyLyt1.setVisibility(View.VISIBLE);
                        if (!commonclass.isLogin()) {
                            AppCompatButton addButton = emptyLyt1.findViewById(R.id.IdAddProductNowBtn1);
                            AppCompatTextView noProductText = emptyLyt1.findViewById(R.id.IdNoProductText2);
                            noProductText.setVisibility(View.GONE);
                            addButton.setVisibility(View.GONE);
                        } else {
                            if (!isMybusiness) {
                                AppCompatButton addButton = emptyLyt1.findViewById(R.id.IdAddProductNowBtn1);
                                AppCompatTextView noProductText = emptyLyt1.findViewById(R.id.IdNoProductText2);
                                noProductText.setVisibility(View.GONE);
                                addButton.setVisibility(View.GONE);
                            } else {
                                AppCompatButton addButton = emptyLyt1.findViewById(R.id.IdAddProductNowBtn1);
                                AppCompatTextView noProductText = emptyLyt1.findViewById(R.id.IdNoProductText2);
                                noProductText.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            }
                        }
                        emptyLyt.setVisibility(View.GONE);
                    } else {
                        // In the other layout, the prompt is changed only for logged-out users,
                        // shown if isMybusiness and hidden if not; for logged-in users it keeps
                        // its current visibility.
                        emptyLyt.setVisibility(View.VISIBLE);
                        emptyLyt1.setVisibility(View.GONE);

                        if (!commonclass.isLogin()) {
                            if (!isMybusiness) {
                                AppCompatButton addButton = emptyLyt.findViewById(R.id.IdAddProductNowBtn);
                                AppCompatTextView noProductText = emptyLyt.findViewById(R.id.IdNoProductText1);
                                noProductText.setVisibility(View.GONE);
                                addButton.setVisibility(View.GONE);
                            } else {
                                AppCompatButton addButton = emptyLyt.findViewById(R.id.IdAddProductNowBtn);
                                AppCompatTextView noProductText = emptyLyt.findViewById(R.id.IdNoProductText1);
                                noProductText.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            }
                        }

                    }


                }
                // An empty first load clears the list, while an empty load-more keeps its items
                // and drops the trailing null so no placeholder remains. For example, 12 plus a
                // null becomes 12.
                if (!tag.equals("loadmore")) {
                    products.clear();
                } else if (!products.isEmpty() && products.get(products.size() - 1) == null) {
                    products.remove(products.size() - 1);
                }
                productAdapter.passProducts(products);
            }
        }
    }

    @Override
    public void interfaceToPassError(String response, String APIName) {
        // Only logs and hides the loader; a page number already raised by onLoadMore stays raised,
        // so the next load-more asks for the page after it.
        Log.d("API ERROR",APIName+" "+response);
        if (commonclass.isLoading())
            commonclass.hideLoading();
    }
}
