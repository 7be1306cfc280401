/*
 * Shows a list of Course entries in a RecyclerView, where a null entry at the end is a load-more
 * placeholder and one extra position past the list is a footer. The scroll listener added in the
 * constructor calls onLoadMore once when the last position is visible and the final entry is null.
 * A guard flag blocks further calls until passtoreList or refreshStatus clears it. Scroll movement
 * is also broadcast locally as a "SCROLLED" intent with "UP" or "DOWN". Each bound row shows the
 * name, image, store type, location and distance. Logged-in users also get a favourite toggle that
 * writes through Commonclass.addToFav and several DBHelperClass tables.
 */
package com.peldavex.asha.shops;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.OnClickInterface.FeatureDetailInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.RoundedCornersTransformation;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.shops.pojo.Course;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FeaturedListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type returned for position shoplist.size(), the extra slot counted by getItemCount.
     */
    private static final int TYPE_FOOTER = 4;
    private Activity context;
    private List<Course> shoplist = new ArrayList<>();
    private FeatureDetailInterface featuerDetailsInterface;
    private Commonclass objCommon;
    private DBHelperClass dbHelperClass;
    private static int incrementor;
    /**
     * True from the moment onLoadMore is requested until refreshStatus runs, which both
     * passtoreList overloads do after replacing the list. This allows at most one load-more
     * request per batch of data.
     */
    private Boolean isPadLoadMoreIsInProgress = false;
    private  Favourite objRecord;
    /**
     * Only the value "golfcourse" changes behaviour, by picking golf fallback images in
     * onBindViewHolder. The default and any other value use the store fallback.
     */
    private String category="Featured";
    /**
     * Shared by every row's favourite listener, so a favourite tap on any row within 2000 ms of
     * the previous tap on any row is ignored. It starts at 0, so the first tap passes once the
     * device has been up more than 2 s.
     */
    private long mLastClickTime;
    private static final long MIN_CLICK_INTERVAL = 2000;

    /**
     * The RecyclerView must already have a LinearLayoutManager. The cast throws ClassCastException
     * for any other manager, and a null manager fails when the first scroll callback runs. The
     * database is opened here and reused by every row binding.
     */
    public FeaturedListAdatper(Activity context, FeatureDetailInterface interFace, LoadMoreShops objLoadMore, RecyclerView recyclerView) {
        this.featuerDetailsInterface = interFace;
        this.context = context;
        dbHelperClass = new DBHelperClass(context);
        dbHelperClass.openDatabase();
        objCommon = new Commonclass(context);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Runs on every scroll state change. Because getItemCount is size + 1, "last visible +
            // 1 == item count" means the footer is on screen. Example: 10 entries with the 10th
            // null give a count of 11, and a last visible position of 10 matches, so the flag is
            // set and onLoadMore is called once.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (shoplist != null) {
                    final int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (shoplist != null && shoplist.size() > 0) {
                        if (lastVisibleItem + 1 == linearLayoutManager.getItemCount()) {
                            // a null entry at the end marks the load-more placeholder
                            Course objLoading = shoplist.get(shoplist.size() - 1);
                            if (objLoading == null &&
                                    isPadLoadMoreIsInProgress == false) {
                                if (linearLayoutManager.getItemCount() >= 2) {
                                    isPadLoadMoreIsInProgress = true;
                                    objLoadMore.onLoadMore();
                                }
                            }
                        }
                    }
                }
            }

            // dy above 1 posts "UP" and negative dy posts "DOWN", each delayed 100 ms and only for
            // lists longer than 4. A dy of exactly 0 or 1 falls through to the not-scrolled log.
            // Every callback posts its own broadcast, so one fling sends many.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 1) {
                    if (shoplist != null && shoplist.size() > 4) {
                        System.out.println("CHECK_SCROLLED :UP");
                        new Handler()
                                .postDelayed(() ->
                                {
                                    Intent intent = new Intent("SCROLLED");
                                    intent.putExtra("SCROLL", "UP");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                }
                                        , 100);
                    }
                } else if (dy < 0) {
                    if (shoplist != null && shoplist.size() > 4) {
                        new Handler()
                                .postDelayed(() ->
                                {
                                    Intent intent = new Intent("SCROLLED");
                                    intent.putExtra("SCROLL", "DOWN");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                }
                                        , 100);
                    }
                } else {
                    System.out.println("CHECK_SCROLL: NOT SCROLLED");
                }
            }
        });
    }

    /**
     * Copies the given courses into the adapter's own list, so the caller's list is not kept, and
     * a null argument throws at addAll. Fewer than 4 entries broadcasts "DOWN" right away, while
     * scroll broadcasts need more than 4. With exactly 4 entries, neither path sends anything.
     */
    public void passtoreList(List<Course> courses) {
        shoplist.clear();
        shoplist.addAll(courses);
        if (shoplist.size() < 4) {
            Intent intent = new Intent("SCROLLED");
            intent.putExtra("SCROLL", "DOWN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        refreshStatus();
        notifyDataSetChanged();
    }
    /**
     * Same as the single-argument overload, but also stores the category. The category stays in
     * effect for later calls of the other overload.
     */
    public void passtoreList(List<Course> courses,String isFrom) {
        category=isFrom;
        shoplist.clear();
        shoplist.addAll(courses);
        if (shoplist.size() < 4) {
            Intent intent = new Intent("SCROLLED");
            intent.putExtra("SCROLL", "DOWN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        refreshStatus();
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows without touching the load-more guard.
     */
    public void refreshTable() {
        notifyDataSetChanged();
    }

    /**
     * Lets the next scroll to the end request more again. Both passtoreList overloads call it
     * after each list replacement.
     */
    public void refreshStatus() {
        isPadLoadMoreIsInProgress = false;
    }

    /**
     * Type 1 and the fallback branch, which covers types 3 and 0, inflate the item layout. Type 2
     * inflates the load-more layout but still uses ViewHolder. Rows of types 2 and 3 are null
     * entries, so onBindViewHolder's null check skips their binding.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.others_all_recycler_img_layout, parent, false);
            return new ViewHolder(itemView);
        } else if (i == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shopsloadmore, parent, false);

            return new ViewHolder(itemView);
        } else if (i == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer, parent, false);
            return new FooterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.others_all_recycler_img_layout, parent, false);

            return new ViewHolder(itemView);
        }
    }

    /**
     * The footer holder fails the instanceof check and stays unbound, and null placeholder entries
     * are skipped. Listeners capture the bind-time position j and pass it, with the course at that
     * index, to showSelectedFeatureDetails.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int j) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemViewHolder = (ViewHolder) holder;
            if (shoplist != null && shoplist.size() > 0 && shoplist.get(j) != null) {
                if (shoplist.get(j).getCompanyName() != null) {
                    itemViewHolder.coursename.setText(shoplist.get(j).getCompanyName());
                    itemViewHolder.coursename.bringToFront();
                }

                // A non-empty URL is loaded by Picasso with the store placeholder shown while
                // loading. For golf courses, an empty string falls back to golf_course_def, while
                // a null URL falls back to ic_golf_course_defl_img. Every other category uses the
                // store default in both cases.
                if (shoplist.get(j).getMainImage() != null) {
                    if (shoplist.get(j).getMainImage().length() > 0) {
                        try {
                            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(10, 0);
                            Picasso.get()
                                    .load(shoplist.get(j).getMainImage())
                                    .placeholder(R.drawable.ic_stores_default_imglist)
                                    .transform(roundedCornersTransformation)
                                    .into(itemViewHolder.imageView);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if(category!=null && category.equals("golfcourse")){
                        if (itemViewHolder.imageView != null) {
                            itemViewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.golf_course_def));
                        }

                    }else{

                        if (itemViewHolder.imageView != null) {
                            itemViewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stores_default_imglist));
                        }
                    }
                } else {
                    if(category!=null && category.equals("golfcourse")) {
                        if (itemViewHolder.imageView != null) {
                            itemViewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_golf_course_defl_img));
                        }
                    }else {
                        if (itemViewHolder.imageView != null) {
                            itemViewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stores_default_imglist));
                        }
                    }

                }

                if (itemViewHolder.conLay != null) {
                    itemViewHolder.conLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            featuerDetailsInterface.showSelectedFeatureDetails(j, shoplist.get(j));

                        }
                    });
                }
                // The isEmpty check keeps substring(0, 1) in range. The first letter is
                // upper-cased, so "shop" shows as "Shop", and the rating bar is hidden whenever a
                // type is shown.
                if (itemViewHolder.txt_store_type != null && shoplist.get(j).getStoreType() != null && !shoplist.get(j).getStoreType().isEmpty() && objCommon != null) {
                    itemViewHolder.txt_store_type.setVisibility(View.VISIBLE);
                    itemViewHolder.txt_store_type.setText(shoplist.get(j).getStoreType().substring(0, 1).toUpperCase() + shoplist.get(j).getStoreType().substring(1));
                    if (itemViewHolder.rat_stores != null) {
                        itemViewHolder.rat_stores.setVisibility(View.GONE);
                    }

                } else if (itemViewHolder.txt_store_type != null) {
                    itemViewHolder.txt_store_type.setVisibility(View.GONE);
                }
                if (shoplist.get(j).getAddress() != null) {
                    // City and state are joined with ", ". For example, city "C" and state "S"
                    // give "C, S", city only gives "C", and state only gives ", S". If both are
                    // empty, the result is the empty string.
                    StringBuilder builder = new StringBuilder();
                    if (shoplist.get(j).getAddress().getCity() != null && shoplist.get(j).getAddress().getCity().length() > 0) {
                        builder.append(shoplist.get(j).getAddress().getCity());
                    }
                    if (shoplist.get(j).getAddress().getState() != null && shoplist.get(j).getAddress().getState().length() > 0) {
                        builder.append(", ");
                        builder.append(shoplist.get(j).getAddress().getState());
                    }
                    String str = builder.toString();
                    // When both parts are empty, the location text is cleared.
                    if (str.length() > 0) {
                        // Unlike most views here, txt_store_loca and txt_store_dist are used
                        // without null checks, so the item layout must contain both ids.
                        itemViewHolder.txt_store_loca.setText(str);

                    } else {
                        itemViewHolder.txt_store_loca.setText("");
                    }
                } else {
                    itemViewHolder.txt_store_loca.setText("");
                }

                // The server string is shown as-is with a unit added, so "2.4" shows as "2.4 km".
                // An empty or null value clears the text so a recycled row shows no old distance.
                if (shoplist.get(j).getCalculated() != null &&
                        shoplist.get(j).getCalculated().length() > 0) {
                    String dist = shoplist.get(j).getCalculated() + " km";
                    itemViewHolder.txt_store_dist.setText(dist);
                } else {
                    itemViewHolder.txt_store_dist.setText("");
                }

                if (objCommon != null && itemViewHolder.favourite != null) {
                    if (objCommon.isLogin()) {
                        itemViewHolder.favourite.bringToFront();
                        itemViewHolder.favourite.setVisibility(View.VISIBLE);
                        // Each tap toggles based on whether a TBL_FAVOURITES row exists, not on
                        // the course's own favourite field. Both branches rewrite the course into
                        // TBL_ALLSTORES under "allLIST" and under storeType + "LIST", which
                        // becomes "nullLIST" when the type is null.
                        itemViewHolder.favourite.setOnClickListener(view ->
                        {
                            long currentClickTime= SystemClock.uptimeMillis();
                            long elapsedTime=currentClickTime-mLastClickTime;
                            mLastClickTime=currentClickTime;

                            // Ignore repeated clicks within the minimum interval
                            if (elapsedTime<=MIN_CLICK_INTERVAL)
                                return;
                            else {
                                // Removing a favourite sets the flags to 0 and "no" and reports
                                // the change with type "own". It refreshes the stored store rows
                                // and then deletes the favourite row.
                                if (dbHelperClass.checkIfTableValueExist(favouriteQuery(shoplist.get(j).getId()))) {
                                    itemViewHolder.favourite.setImageResource(R.drawable.ic_unfavorite_white);
                                    shoplist.get(j).setFavourite(0);
                                    shoplist.get(j).setFavorite("no");
                                    dbHelperClass.openDatabase();
                                    objCommon.addToFav("own", shoplist.get(j).getId(), shoplist.get(j).getFavourite());
                                    dbHelperClass.insertStoreData("TBL_ALLSTORES", shoplist.get(j), "allLIST");
                                    dbHelperClass.insertStoreData("TBL_ALLSTORES", shoplist.get(j), shoplist.get(j).getStoreType() + "" + "LIST");
                                    dbHelperClass.deleteFirstRow("TBL_FAVOURITES", shoplist.get(j).getId());
                                } else {
                                    // Adding a favourite builds the image list with the main image
                                    // first and the remaining images after it. It then stores a
                                    // Favourite record with favourite set to 1, alongside the
                                    // refreshed store rows.
                                    itemViewHolder.favourite.setImageResource(R.drawable.bookmark_filled_green1);
                                    shoplist.get(j).setFavourite(1);
                                    shoplist.get(j).setFavorite("yes");
                                    objCommon.addToFav(shoplist.get(j).getStoreType(), shoplist.get(j).getId(), shoplist.get(j).getFavourite());
                                    dbHelperClass.openDatabase();
                                    List<String> images=new ArrayList<>();
                                    if(shoplist.get(j).getMainImage()!=null){
                                        images.add(shoplist.get(j).getMainImage());
                                    }
                                    if(shoplist.get(j).getImages()!=null){
                                        images.addAll(shoplist.get(j).getImages());
                                    }
                                    objRecord = new Favourite(shoplist.get(j).getId(), shoplist.get(j).getCourseName(),
                                            "", shoplist.get(j).getStoreType(), images, 1,
                                            "");
                                    dbHelperClass.insertStoreData("TBL_ALLSTORES", shoplist.get(j), "allLIST");
                                    dbHelperClass.insertStoreData("TBL_ALLSTORES", shoplist.get(j), shoplist.get(j).getStoreType() + "" + "LIST");
                                    dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                                }
                            }
                        });
                        // The icon is chosen from the same database lookup on every bind, so each
                        // visible row runs one query. This also keeps recycled rows from showing
                        // another course's state.
                        if (dbHelperClass.checkIfTableValueExist(favouriteQuery(shoplist.get(j).getId()))) {
                            itemViewHolder.favourite.setImageResource(R.drawable.bookmark_filled_green1);
                        } else {
                            itemViewHolder.favourite.setImageResource(R.drawable.ic_unfavorite_white);
                        }
                    } else {
                        itemViewHolder.favourite.setVisibility(View.GONE);
                    }

                }


            }


        }
    }

    /**
     * String.valueOf turns the id into text, and sqlEscapeString wraps it in single quotes and
     * doubles any inner quotes. An id of 42 gives "... WHERE FLD_ID='42'", and a null id gives
     * 'null'.
     */
    private static String favouriteQuery(Object id) {
        return "SELECT * FROM TBL_FAVOURITES WHERE FLD_ID="
                + DatabaseUtils.sqlEscapeString(String.valueOf(id));
    }

    /**
     * The extra slot is the footer, so an empty list still shows one footer row.
     */
    @Override
    public int getItemCount() {
        return shoplist.size() + 1;
    }

    /**
     * A null entry at index 1 gets type 3, and any other null gets type 2. Example: [c0, null]
     * gives types 1, 3 and then 4 for the footer. [c0, c1, null] gives 1, 1, 2 and then 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (shoplist != null) {
            if (position == shoplist.size()) {
                return TYPE_FOOTER;
            } else if (shoplist.get(position) != null) {
                return 1;
            } else if (shoplist.get(position) == null && position == 1) {
                return 3;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * Looks up every view by id once. An id absent from the inflated layout, as in the load-more
     * layout, leaves that field null, which is why binding checks most of them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView, favourite, img_course_type;
        AppCompatTextView coursename, txt_store_type, txt_store_dist, txt_store_loca;
        ConstraintLayout conLay;
        CardView cardview;
        RatingBar rat_stores;

        /**
         * Instantiates a new View holder.
         *
         * @param itemView the item view
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_near_by);
            coursename = itemView.findViewById(R.id.txt_ping);
            conLay = itemView.findViewById(R.id.conLay);
            img_course_type = itemView.findViewById(R.id.Id_course_type);
            favourite = itemView.findViewById(R.id.favourite);
            cardview = itemView.findViewById(R.id.cardview);
            txt_store_type = itemView.findViewById(R.id.txt_store_type);
            rat_stores = itemView.findViewById(R.id.Id_reviews_store);
            txt_store_dist = itemView.findViewById(R.id.txt_store_miles);
            txt_store_loca = itemView.findViewById(R.id.txt_store_loc);
        }
    }

    /**
     * Has no fields, and onBindViewHolder's instanceof check leaves it untouched.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
