/*
 * Shows a list of place results in a RecyclerView, one card per result with its name, photo, type
 * label, address, distance and favourite marker, plus an extra footer row unless the list came
 * from a search. The constructor adds a scroll listener that asks the LoadMoreShops callback for
 * the next page once the footer is reached and the list ends with a null loader entry; a flag
 * stops repeat requests until passtoreList or refreshStatus clears it. The same listener sends the
 * scroll direction as a local "SCROLLED" broadcast. Favourites are toggled against the local
 * TBL_FAVOURITES table through DBHelperClass and reported through Commonclass.addToFav.
 */
package com.peldavex.asha.shops;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.BaseFragment.pojo.googleResult.Result;
import com.peldavex.asha.OnClickInterface.ShopdetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.RoundedCornersTransformation;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopslistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by the store and favourite tap handlers, measured with SystemClock.uptimeMillis; a
     * tap arriving 2000 ms or less after the previous tap of the same kind is dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 2000; //Prevents double click or rapid click
    /**
     * Returned by getItemViewType for the position just past the last list entry, which only
     * exists outside search mode.
     */
    private static final int TYPE_FOOTER = 4;
    private final Activity context;
    /**
     * Filled only by clearing and re-adding in passtoreList, so the caller's list object is not
     * kept; a trailing null entry marks a row still loading more results.
     */
    private List<Result> shoplist = new ArrayList<>();
    private ShopdetailsInterface ShopdetailsInterface;
    private String category;
    private DBHelperClass dbHelperClass;
    private Commonclass objCommon;
    private static int incrementor = 0;
    private Favourite objRecord;
    /**
     * Set when a load-more request fires and cleared only by refreshStatus, which both
     * passtoreList overloads call.
     */
    private Boolean isPadLoadMoreIsInProgress = false;
    /**
     * Decides whether getItemCount adds the footer row and whether every row gets view type 5.
     */
    private boolean isFromSearch = false;
    /**
     * Held on the adapter, not per row, so taps on different rows still count against one timer
     * per tap kind.
     */
    private long mLastClickTimeOfFav;
    private long mLastClickTimeOfStore;
    LoadMoreShops objCallLoadMore;
    /**
     * Opens the database at once; the RecyclerView must already have a LinearLayoutManager set,
     * because it is cast and used by the scroll listener.
     */
    public ShopslistAdapter(Activity context, ShopdetailsInterface si, LoadMoreShops loadMoreShops, RecyclerView recyclerViewForShops) {
        this.ShopdetailsInterface = si;
        this.context = context;

        this.objCallLoadMore = loadMoreShops;
        this.dbHelperClass = new DBHelperClass(context);
        this.dbHelperClass.openDatabase();

        this.objCommon = new Commonclass(context);

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewForShops.getLayoutManager();

        recyclerViewForShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (shoplist != null) {

                    int lastVisibleItemPositio = linearLayoutManager.findLastVisibleItemPosition();

                    //Load more when the last item is visible, the list ends with a null loader entry and no load is in progress
                    if (shoplist != null && shoplist.size() > 0 && (lastVisibleItemPositio + 1 == linearLayoutManager.getItemCount()) && shoplist.get(shoplist.size() - 1) == null && isPadLoadMoreIsInProgress == false && linearLayoutManager.getItemCount() >= 2) {

                        // Set before the callback so further scroll state changes cannot start a
                        // second request for the same page. Example: 10 results plus a null entry
                        // give size 11 and item count 12, so the request fires only when the last
                        // visible position is 11, the footer.
                        isPadLoadMoreIsInProgress = true;

                        // The key joins the category and "token", so "golfcourse" reads
                        // "golfcoursetoken"; the value is only printed, and onLoadMore takes no
                        // argument.
                        String pagtoken = objCommon.objSharedPref.getSavedSharedPrefenceString(category + "token");
                        System.out.println(pagtoken);
                        objCallLoadMore.onLoadMore();


                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moved toward the end of the list; a dy of
                // exactly 1 or 0 sends nothing.
                super.onScrolled(recyclerView, dx, dy);
                //BROADCAST THE SCROLL DIRECTION
                if (dy > 1) {
                    // Scrolling up
                    if (shoplist != null && shoplist.size() > 4) {
                        // Each qualifying scroll event posts its own broadcast 100 ms later, so
                        // one fling can send many; nothing is sent for lists of four entries or
                        // fewer.
                        new Handler().postDelayed(() -> {
                            //Send scroll broadcast
                            Intent intent = new Intent("SCROLLED");
                            intent.putExtra("SCROLL", "UP");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }, 100);

                    }
                } else if (dy < 0) {
                    // Scrolling down
                    if (shoplist != null && shoplist.size() > 4) {
                        new Handler().postDelayed(() -> {
                            //Send scroll broadcast
                            Intent intent = new Intent("SCROLLED");
                            intent.putExtra("SCROLL", "DOWN");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }, 100);

                    }
                }
            }
        });


    }


    //**************************TO PASS THE STORE LIST***********************
    public void passtoreList(List<Result> item, boolean isSearch) {
        // Sets search mode but leaves category untouched, so the labels keep following the last
        // category passed to the other overload.
        isFromSearch = isSearch;
        this.shoplist.clear();
        this.shoplist.addAll(item);

        // Lists with under four entries never trigger the scroll broadcasts, so DOWN is sent here
        // right away to give listeners a direction.
        if (shoplist.size() < 4) {
            Intent intent = new Intent("SCROLLED");
            intent.putExtra("SCROLL", "DOWN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        // Clearing the flag lets the next scroll to the end request another page.
        refreshStatus();
        notifyDataSetChanged();
    }

    public void passtoreList(List<Result> item, String cate) {
        // Sets the category used for labels, default images and saved favourites, but does not
        // change isFromSearch.
        category = cate;
        this.shoplist.clear();

        this.shoplist.addAll(item);

        if (shoplist.size() < 4) {
            Intent intent = new Intent("SCROLLED");
            intent.putExtra("SCROLL", "DOWN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        refreshStatus();
        notifyDataSetChanged();
    }

    //**************************TO REFRESH THE LIST***********************
    public void refreshTable() {

        // Rebinds every row without changing the data, so favourite icons and distances are read
        // again from the database and shared preferences.
        notifyDataSetChanged();
    }

    public void refreshStatus() {
        isPadLoadMoreIsInProgress = false;
    }

    /**
     * Holds no views; onBindViewHolder skips it because it is not a ViewHolder.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemview) {
            super(itemview);
        }
    }

    //**************************TO CREATE VIEW HOLDER***********************
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Type 5 is search rows, 1 normal rows, 2 the loader and 4 the footer; any other value,
        // including 3 for the no-data label, falls to the last branch and uses the normal row
        // layout.
        if (viewType == 5) {//FOR SEARCH POSITION

            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_all_search, parent, false);

            return new ViewHolder(listItem);

        } else if (viewType == 1)//FOR NORMAL TYPE OF ITEMS
        {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.others_all_recycler_img_layout, parent, false);

            return new ViewHolder(listItem);

        } else if (viewType == 2)//FOR PROGRESS BAR
        {
            //LOADING FOR PROGRESS BAR
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsloadmore, parent, false);

            return new ViewHolder(listItem);
        } else if (viewType == TYPE_FOOTER) {
            //Inflating footer
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FooterViewHolder(listItem);
        } else//FOR NO DATA FOUND
        {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.others_all_recycler_img_layout, parent, false);

            return new ViewHolder(listItem);
        }

    }

    //**************************SET VALUES IN VIEW HOLDER***********************
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Footer holders are skipped, and the null check below also skips loader and no-data rows,
        // which keep their inflated layout unfilled.
        if (holder instanceof ViewHolder) {
            // TXT_PING

            final ViewHolder objHolder = (ViewHolder) holder;
            if (shoplist != null && shoplist.size() > 0 && shoplist.get(position) != null) {
                if (shoplist.get(position).getName() != null) {
                    objHolder.coursename.setText(shoplist.get(position).getName());
                    objHolder.coursename.bringToFront();
                }
                //*************************************************************************
                //IMAGE URL
                String imgUrl = "";
                // Only the first photo reference is used; with no photos the string stays empty
                // and a default image is chosen.
                if (shoplist.get(position).getPhotos() != null && !shoplist.get(position).getPhotos().isEmpty()) {
                    imgUrl = shoplist.get(position).getPhotos().get(0).getPhotoReference();
                }
                if (!(imgUrl.equals(""))) {
                    if (imgUrl.length() > 0) {
                        try {

                            RoundedCornersTransformation transform = new RoundedCornersTransformation(10, 0);
                            // Builds the Places photo URL from the base URL resource, the photo
                            // path with a 600 pixel max width, the reference and the API key
                            // resource; Picasso shows the placeholder until the download finishes.
                            String img_url = context.getResources().getString(R.string.PlacesUrl) + "maps/api/place/photo?maxwidth=600&photoreference=" + imgUrl + "&key=" + context.getResources().getString(R.string.google_api_key);
                            Picasso.get().load(img_url).placeholder(R.drawable.ic_stores_default_imglist).transform(transform).into(objHolder.imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (category != null && category.equals("golfcourse")) {
                            if (objHolder.imageView != null) {
                                objHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.golf_course_def));
                            }
                        } else {
                            if (objHolder.imageView != null) {
                                objHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stores_default_imglist));
                            }
                        }
                    }


                } else {
                    // Without a photo, the golf course category gets its own default drawable and
                    // every other category gets the store default.
                    if (category != null && category.equals("golfcourse")) {
                        if (objHolder.imageView != null) {
                            objHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_golf_course_defl_img));
                        }
                    } else {
                        if (objHolder.imageView != null) {
                            objHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stores_default_imglist));
                        }
                    }
                }

//******************************************************************************************************************
//***************************TO NEXT SCREEN****************************************************************

                if (objHolder.conLay != null) {
                    // A new listener is set on each bind and captures the position at bind time;
                    // the callback gets that position together with the whole list.
                    objHolder.conLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Log.d("fav_test", "onClick: 1");
                            // Example: taps at 10000 ms and 11500 ms differ by 1500, so the second
                            // is dropped, yet it still becomes the last time, so a tap at 13000 is
                            // also dropped and one at 13600 passes.
                            long clickTime = SystemClock.uptimeMillis();
                            long lastClickTime = mLastClickTimeOfStore;
                            mLastClickTimeOfStore = clickTime;

                            if ((clickTime - lastClickTime) <= MIN_CLICK_INTERVAL) {
                                return;
                            }
                            Log.d("fav_test", "onClick: 2");
                            ShopdetailsInterface.getSelectedItem(position, shoplist);
                        }
                    });

                }
//**********************************************************************************************************
//**********************************STORE TYPE***********************************************
                if (category != null) {
                    if (category.equals("Searched_Category")) {
                        // Example: types ["grocery_or_supermarket", "point_of_interest"] give
                        // "grocery_or_supermarket"; only the first underscore is replaced, giving
                        // "grocery or_supermarket", then "Grocery or_supermarket" after
                        // capitalising.
                        String store_type = getStoreType(shoplist.get(position).getTypes());
                        int pos = store_type.indexOf("_");
                        if (pos > -1) {
                            store_type = store_type.substring(0, pos) + " " + store_type.substring(pos + 1);
                        }


                        String mString = store_type;
                        String adjusted = mString.isEmpty() ? "" : mString.substring(0, 1).toUpperCase() + mString.substring(1);
                        objHolder.txt_store_type.setText(adjusted);

                    } else {
                        // For other categories the category itself is the label, capitalised with
                        // every underscore replaced, so "shopping_mall" becomes "Shopping mall".
                        // An empty category returns here, so address, distance and favourite are
                        // not set for that row.
                        objHolder.txt_store_type.setVisibility(View.VISIBLE);
                        if (category.length() == 0) {
                            return;
                        }
                        String mString = category;
                        String adjusted = mString.substring(0, 1).toUpperCase() + mString.substring(1);
                        adjusted = adjusted.replace("_", " ");
                        objHolder.txt_store_type.setText(adjusted);
                    }


                    // The rating bar is hidden whenever a category is set; layouts without that
                    // view give null, hence the check.
                    if (objHolder.rat_stores != null) {
                        objHolder.rat_stores.setVisibility(View.GONE);

                    }
                }


                if (shoplist.get(position).getBusinessAddress() != null || (category != null && category.equals("Searched_Category"))) {
                    // Searched results show the formatted address cut to 25 characters plus "...",
                    // so a 30 character address shows 28 characters; other categories show the
                    // business address in full.
                    if ("Searched_Category".equals(category)) {
                        String adres = shoplist.get(position).getFormattedAddress();
                        int n = 25;
                        if (adres.length() > n) {
                            adres = adres.substring(0, n) + "...";
                        }
                        objHolder.txt_store_loca.setText(adres);
                        //ADDING LOCATION FOR SHOP

                    } else {
                        objHolder.txt_store_loca.setText(shoplist.get(position).getBusinessAddress());
                    }

                } else {
                    objHolder.txt_store_loca.setText("");
                }

                //***************LATLONG***************************************************************
                //GETTING THE LAT FROM THE SHARED PREFERENCE
                String lattitude = "";

                // Latitude and longitude are stored as strings in shared preferences; only when
                // both are empty is the distance left blank.
                if (objCommon.objSharedPref.getSavedSharedPrefenceString("Lattitude") != null) {
                    lattitude = objCommon.objSharedPref.getSavedSharedPrefenceString("Lattitude");
                }
                String longitud = "";
                if (objCommon.objSharedPref.getSavedSharedPrefenceString("longitude") != null) {
                    longitud = objCommon.objSharedPref.getSavedSharedPrefenceString("longitude");
                }

                if ((lattitude.equals("")) && (longitud.equals(""))) {
                    //LOCATION DISABLED
                    objHolder.txt_store_dist.setText("");
                } else {
                    // distanceTo gives metres. Example: 1234 m becomes 1.234 km and "#.#" prints
                    // "1.2km"; 2000 m prints "2km" because no decimal separator is shown for whole
                    // numbers.
                    Location locationA = new Location("locationA");
                    locationA.setLatitude(Double.parseDouble((lattitude)));
                    locationA.setLongitude(Double.parseDouble(longitud));

                    Location locationB = new Location("locationA");
                    locationB.setLatitude(shoplist.get(position).getGeometry().getLocation().getLat());
                    locationB.setLongitude(shoplist.get(position).getGeometry().getLocation().getLng());

                    float distance = locationA.distanceTo(locationB);

                    float distance_km = distance / 1000;

                    DecimalFormat precision = new DecimalFormat("#.#");
                    precision.setDecimalSeparatorAlwaysShown(false);

                    String TotalDist = precision.format(distance_km) + "km";

                    objHolder.txt_store_dist.setText(TotalDist);
                }

//********************************Favourite*************************************************************************************
                if (objCommon.isLogin()) {

                    objHolder.favourite.setVisibility(View.VISIBLE);
                    // Single quotes in the place id are doubled before it is put into the query;
                    // String.valueOf turns a null id into the text "null".
                    if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(shoplist.get(position).getPlaceId()).replace("'", "''") + "'")) {

                        objHolder.favourite.setImageResource(R.drawable.bookmark_filled_green1);
                    } else {
                        objHolder.favourite.setImageResource(R.drawable.ic_unfavorite_white);
                    }

                } else {
                    objHolder.favourite.setVisibility(View.GONE);
                }

                // Re-queries the table at tap time rather than trusting the icon, so a change made
                // elsewhere is honoured.
                objHolder.favourite.setOnClickListener(v -> {

                    long clickTime = SystemClock.uptimeMillis();
                    long lastClickTime = mLastClickTimeOfFav;
                    mLastClickTimeOfFav = clickTime;

                    if ((clickTime - lastClickTime) <= MIN_CLICK_INTERVAL) {
                        return;
                    }
                    if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID='" + String.valueOf(shoplist.get(position).getPlaceId()).replace("'", "''") + "'")) {

                        // The icon is switched before the database row is removed, and addToFav is
                        // then told 0 for removal.
                        objHolder.favourite.setImageResource(R.drawable.ic_unfavorite_white);

                        dbHelperClass.deleteFirstRow("TBL_FAVOURITES", shoplist.get(position).getPlaceId());

                        objCommon.addToFav("google", shoplist.get(position).getPlaceId(), 0);

                    } else {
                        //GENERATE IMAGE URL FOR FAVOURITE
                        String img_url = "";
                        String imgRefernce = "";
                        if (shoplist.get(position).getPhotos() != null && !shoplist.get(position).getPhotos().isEmpty()) {
                            imgRefernce = shoplist.get(position).getPhotos().get(0).getPhotoReference();
                        }
                        // Built even when there is no photo, in which case the reference part of
                        // the URL is empty.
                        img_url = context.getResources().getString(R.string.PlacesUrl) + "maps/api/place/photo?maxwidth=600&photoreference=" + imgRefernce + "&key=" + context.getResources().getString(R.string.google_api_key);

//ADD TO FAVOURITE PAGE.
                        List<String> list1 = new ArrayList<>();
                        list1.add(img_url);


                        objHolder.favourite.setImageResource(R.drawable.bookmark_filled_green1);

                        // Saves the place id, name, current category and a one-item image list,
                        // then addToFav is told 1 for adding.
                        objRecord = new Favourite(shoplist.get(position).getPlaceId(), shoplist.get(position).getName(), "", category, list1, 1, "");

                        dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);

                        objCommon.addToFav("google", shoplist.get(position).getPlaceId(), 1);
                    }


                });

//********************************Favourite*************************************************************************************

            }
        }


    }


//**************************TO GET THE NUMBER OF ITEMS ***********************


    @Override
    public int getItemCount() {

        // Search lists show exactly their entries; other lists get one more row for the footer.
        if (isFromSearch) {
            return shoplist.size();

        } else {
            return shoplist.size() + 1;
        }

    }


    //**************************TO GET ITEM VIEW TYPE************************
    @Override
    public int getItemViewType(int position) {
        // Checks run in order: the position after the last entry is the footer, then search mode
        // gives 5 for every row, a result gives 1, a null at position 1 gives 3 and any other null
        // gives 2. Example: [result, null] outside search gives 1, 3 and 4.
        if (shoplist != null) {

            if (position == shoplist.size()) {

                return TYPE_FOOTER;

            } else if (isFromSearch) {
                return 5;

            } else if (shoplist.get(position) != null) {
                return 1;
            } else if ((shoplist.get(position) == null) && (position == 1)) {
                return 3;
            } else {
                return 2;
            }
    /*
  viewType==1 ---NORMAL TYPE
  viewType==2 --- LOAD MORE
  viewType==3 ---NO DATA LABEL
   */

        }

        return 0;
    }


    /**
     * Shared by the search, normal and loader layouts; views missing from a layout are null, which
     * is why binding checks imageView, conLay and rat_stores.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView favourite, imageView, img_course_type;
        AppCompatTextView coursename, txt_store_dist, txt_store_loca, txt_store_type;
        ConstraintLayout conLay;
        CardView cardview;
        RatingBar rat_stores;

        public ViewHolder(View item) {
            super(item);
            imageView = item.findViewById(R.id.img_near_by);
            coursename = item.findViewById(R.id.txt_ping);
            conLay = item.findViewById(R.id.conLay);
            img_course_type = item.findViewById(R.id.Id_course_type);
            favourite = item.findViewById(R.id.favourite);
            cardview = item.findViewById(R.id.cardview);
            txt_store_type = item.findViewById(R.id.txt_store_type);
            rat_stores = item.findViewById(R.id.Id_reviews_store);
            txt_store_dist = item.findViewById(R.id.txt_store_miles);
            txt_store_loca = item.findViewById(R.id.txt_store_loc);


        }

    }

    /**
     * A single type is returned as it is, even "point_of_interest"; longer lists return the first
     * other type, and an empty string when none is found or the list is empty.
     */
    private String getStoreType(List<String> types) {
        {

            // -----------Show the first store type other than point_of_interest--------
            if (types.size() == 1) {
                return types.get(0);

            } else {
                for (String type : types) {

                    if (!type.equals("point_of_interest")) {
                        return type;
                    }

                }
            }


            return "";
        }
    }

}
