/*
 * Shows courses in a grid with image, distance, rank, location, video marker and favourite toggle,
 * followed by one footer row. setCourseList replaces the data and resets the paging flag. A
 * trailing null entry marks a load-more row, and when scrolling stops on the last adapter position
 * while such an entry exists, LoadMoreShops.onLoadMore is called once until the next refresh.
 * Scroll movement is also broadcast locally under the action SCROLLED_COURSE, with extra
 * SCROLL_COURSE set to UP or DOWN. Tapping a card goes to CourseDetailsInterface, and tapping the
 * favourite icon updates the course object, calls Commonclass.addToFav and writes through
 * DBHelperClass.
 */
package com.peldavex.asha.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.OnClickInterface.CourseDetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.commonclass.RoundedCornersTransformation;
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match the cases in onCreateViewHolder and the results of getItemViewType.
     */
    private static final int TYPE_LIST = 1;
    private static final int TYPE_LOADMORE = 2;
    private static final int TYPE_FOOTER = 4;

    private Activity context;
    private CourseDetailsInterface courseDetailsInterface;
    /**
     * Backing list, where a null entry is a load-more row. Its size plus one is the adapter's row
     * count, the extra row being the footer.
     */
    private List<CourseDetail> objCourseList = new ArrayList<CourseDetail>();
    /**
     * Stops the scroll listener from calling onLoadMore again before new data arrives.
     */
    private Boolean isPadLoadMoreIsInProgress = false;
    /**
     * Opened and written only from the favourite click handler in onBindViewHolder.
     */
    private DBHelperClass dbHelperClass;
    /**
     * Supplies the login check that decides the favourite icon's visibility, and sends favourite
     * changes through addToFav.
     */
    private Commonclass objCommon;
    /**
     * Holds the Favourite record built by the most recent favourite-add tap.
     */
    private Favourite objRecord;

    public CourseListAdapter(Activity context, CourseDetailsInterface courseDetailsInterface,
                             LoadMoreShops objLoadMore, RecyclerView recyclerView) {
        this.courseDetailsInterface = courseDetailsInterface;
        this.context = context;
        dbHelperClass = new DBHelperClass(context);
        objCommon = new Commonclass(context);


        //Load More Details
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (objCourseList != null) {
                    int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    if (objCourseList != null) {
                        if (objCourseList.size() > 0) {
                            // getItemCount includes the footer, so this matches when the footer is
                            // visible. For example, 10 entries with a null last one give 11 rows,
                            // and last visible position 10 gives 10 + 1 == 11, which triggers the
                            // call.
                            if (lastVisibleItem + 1 == gridLayoutManager.getItemCount()) {
                                if (objCourseList.get(objCourseList.size() - 1) == null) {
                                    if(!isPadLoadMoreIsInProgress){
                                        if (gridLayoutManager.getItemCount() >= 2) {
                                            // Set before the callback so repeated scroll events
                                            // send only one request. It is cleared only by
                                            // refreshStatus, which setCourseList also calls.
                                            isPadLoadMoreIsInProgress = true;
                                            objLoadMore.onLoadMore();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy above 1 sends UP and any negative dy sends DOWN. A dy of 0 or 1 sends
                // nothing.
                if (dy > 1) {
                    if(objCourseList !=null){
                        // Lists of 6 or fewer entries never report scrolling from here.
                        // setCourseList sends DOWN for lists under 6.
                        if(objCourseList.size()>6) {
                            System.out.println("CHECK_SCROLLED :UP");
                            // Each qualifying scroll callback posts its own delayed broadcast, so
                            // one fling can send many. Each one goes out about 100 ms later
                            // through the current thread's Looper.
                            new Handler().postDelayed(() -> {
                                Intent intent = new Intent("SCROLLED_COURSE");// action in intent-filter
                                intent.putExtra("SCROLL_COURSE", "UP");
                                // LocalBroadcastManager delivers only to receivers registered with
                                // it in this process.
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }, 100);

                        }
                    }

                } else if (dy < 0) {
                    if(objCourseList !=null){
                        if(objCourseList.size()>6) {
                            new Handler().postDelayed(() -> {

                                Intent intent = new Intent("SCROLLED_COURSE");// action in intent-filter
                                intent.putExtra("SCROLL_COURSE", "DOWN");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }, 100);

                        }
                    }


                } else {
                    System.out.println("CHECK_SCROLL: NOT SCROLLED");
                }


            }
        });
    }

    /**
     * Replaces all entries rather than appending. A list of exactly 6 entries gets neither this
     * DOWN broadcast nor any from onScrolled, which needs more than 6.
     */
    public void setCourseList(List<CourseDetail> storeList) {
        objCourseList.clear();
        objCourseList.addAll(storeList);

        // Sent at once, before the rows are redrawn.
        if(objCourseList.size() <6){
            Intent intent = new Intent("SCROLLED_COURSE");// action in intent-filter
            intent.putExtra("SCROLL_COURSE", "DOWN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }


        // Clearing the flag lets the next scroll to a null last entry request another page.
        refreshStatus();
        notifyDataSetChanged();
    }

    /**
     * Only clears the paging flag; it neither changes data nor redraws.
     */
    public void refreshStatus() {
        isPadLoadMoreIsInProgress = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_LIST and TYPE_LOADMORE rows both use ViewHolder, so bind code runs for both. Only
        // TYPE_FOOTER gets FooterViewHolder, and type 3 or any other value gets the grid item
        // layout.
        if (viewType == TYPE_LIST) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_grid_item, parent, false);
            return new ViewHolder(itemView);
        } else if (viewType == TYPE_LOADMORE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsloadmore, parent, false);
            return new ViewHolder(itemView);
        }else if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new FooterViewHolder(itemView);
        }  else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_grid_item, parent, false);
            return new ViewHolder(itemView);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Skips footer rows, which also keeps get(position) from being called with position equal
        // to the list size.
        if(holder instanceof ViewHolder) {
            final ViewHolder courseHolder = (ViewHolder) holder;
            if (objCourseList == null || objCourseList.size() <= 0) {

            } else {
                // Runs before the null-entry check, so load-more rows also have their favourite
                // view, if found, shown or hidden by login state.
                if (courseHolder.favourite != null) {
                    if (!objCommon.isLogin()) {
                        courseHolder.favourite.setVisibility(View.GONE);
                    } else {
                        courseHolder.favourite.setVisibility(View.VISIBLE);
                    }
                }
                // Null means a load-more row, and nothing else is bound for it.
                final CourseDetail objFeatured = objCourseList.get(position);
                if (objFeatured != null) {

                    if (courseHolder.coursename != null) {
                        if (objFeatured.getCourseName()!= null) {
                            courseHolder.coursename.setText(objFeatured.getCourseName());
                            // bringToFront raises the name above overlapping siblings in its
                            // parent.
                            courseHolder.coursename.bringToFront();
                        }
                    }

                    // For example, a distance of 3.2 shows "3.2mi". A null, zero or negative
                    // distance clears the text.
                    if (objFeatured.getCalculated() != null && objFeatured.getCalculated() > 0.0) {
                        String miles = objFeatured.getCalculated() + "mi";
                        courseHolder.txt_miles.setText(miles);
                    } else {
                        courseHolder.txt_miles.setText("");
                    }

                    // Only a rank whose intValue is above 0 shows its number with the full star.
                    // Otherwise the text is cleared and the empty star is shown.
                    if(objFeatured.getRank() !=null) {
                        if (objFeatured.getRank().intValue() > 0) {
                            courseHolder.txt_rating.setText(String.valueOf(objFeatured.getRank()));
                            // Exceptions thrown by the Picasso call are caught and printed, so
                            // binding continues.
                            try {
                                Picasso.get().load(R.drawable.ic_star_full_list).placeholder(R.drawable.ic_star_full_list).into(courseHolder.img_rating);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            courseHolder.txt_rating.setText("");
                            try {
                                Picasso.get().load(R.drawable.ic_star_empty_list).placeholder(R.drawable.ic_star_empty_list).into(courseHolder.img_rating);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A null or empty image URL shows the bundled default drawable directly. A
                    // non-empty one shows that drawable as a placeholder while Picasso loads the
                    // URL with rounded corners.
                    if (objFeatured.getMainImage() != null) {

                        if (objFeatured.getMainImage().length() > 0) {
                            if (courseHolder.itemImage != null) {
                                try {
                                    RoundedCornersTransformation roundimg = null;
                                    roundimg = new RoundedCornersTransformation(10, 0);
                                    Picasso.get().load(objFeatured.getMainImage())
                                            .placeholder(R.drawable.golf_course_def).transform(roundimg)
                                            .into(courseHolder.itemImage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (courseHolder.itemImage != null) {
                                courseHolder.itemImage.setImageDrawable(context.getResources().getDrawable(R.drawable.golf_course_def));
                            }
                        }
                    } else {
                        if (courseHolder.itemImage != null) {
                            courseHolder.itemImage.setImageDrawable(context.getResources().getDrawable(R.drawable.golf_course_def));
                        }
                    }


                    if (courseHolder.conLay != null) {
                        // Passes the position captured at bind time and the whole list.
                        courseHolder.conLay.setOnClickListener(view -> courseDetailsInterface.getSelectedItem(position, objCourseList));
                    }

                    // Any non-null value other than 1 shows the add icon, and a null value leaves
                    // the icon as it was.
                    if (objFeatured.getFavourite() != null) {
                        if (objFeatured.getFavourite() == 1) {
                            if (courseHolder.favourite != null) {
                                try {
                                    Picasso.get().load(R.drawable.bookmark_filled_green1).placeholder(R.drawable.bookmark_filled_green1).into(courseHolder.favourite);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            if (courseHolder.favourite != null) {
                                try {
                                    Picasso.get().load(R.drawable.add_favorite).placeholder(R.drawable.add_favorite).into(courseHolder.favourite);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    if (courseHolder.favourite != null) {
                        // The handler reads the course object captured at bind time and changes it
                        // in place, so the list entry itself carries the new state into later
                        // binds.
                        courseHolder.favourite.setOnClickListener(v -> {
                            if (objFeatured.getFavourite() != null) {
                                // 0 adds the favourite, and any other non-null value, including 1,
                                // removes it. A null favourite makes the tap do nothing.
                                if (objFeatured.getFavourite() == 0) {
                                    try {
                                        Picasso.get().load(R.drawable.bookmark_filled_green1).placeholder(R.drawable.bookmark_filled_green1).into(courseHolder.favourite);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Set before addToFav and before the Favourite record is
                                    // built, so both carry the new value 1.
                                    objFeatured.setFavourite(1);
                                    if (objFeatured.getFollowCount() != null) {
                                        // A null follow count stays null rather than starting at
                                        // 1.
                                        objFeatured.setFollowCount(objFeatured.getFollowCount() + 1);
                                    }

                                    if (objCommon != null) {
                                        objCommon.addToFav("golfcourse", objFeatured.getId(), objFeatured.getFavourite());
                                    }
                                    dbHelperClass.openDatabase();
                                    // Image list for the favourite record, with the main image
                                    // first and then the rest. For example, main a.jpg and images
                                    // [b.jpg] give [a.jpg, b.jpg].
                                    List<String> list = new ArrayList<>();

                                    if (objFeatured.getMainImage() != null) {
                                        list.add(objFeatured.getMainImage());
                                    }
                                    if (objFeatured.getImages() != null) {
                                        list.addAll(objFeatured.getImages());

                                    }
                                    objRecord = new Favourite(objFeatured.getId(), objFeatured.getCourseName(),
                                            objFeatured.getDescription(), objFeatured.getStoreType(), list,
                                            objFeatured.getFavourite(),
                                            objFeatured.getInsUpdateFlag());
                                    // The course row goes to TBL_ALLCOURSES with the new favourite
                                    // value, then the favourite record goes to TBL_FAVOURITES.
                                    dbHelperClass.insertCourseData("TBL_ALLCOURSES", objFeatured, "golf_course");
                                    dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                                } else {
                                    try {
                                        Picasso.get().load(R.drawable.add_favorite).placeholder(R.drawable.add_favorite).into(courseHolder.favourite);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Removal mirrors adding: the favourite becomes 0 and a
                                    // non-null follow count drops by one before addToFav and the
                                    // TBL_ALLCOURSES write.
                                    objFeatured.setFavourite(0);
                                    if (objFeatured.getFollowCount() != null) {
                                        objFeatured.setFollowCount(objFeatured.getFollowCount() - 1);
                                    }
                                    dbHelperClass.openDatabase();
                                    if (objCommon != null) {
                                        objCommon.addToFav("golfcourse", objFeatured.getId(), objFeatured.getFavourite());
                                    }
                                    dbHelperClass.insertCourseData("TBL_ALLCOURSES", objFeatured, "golf_course");
                                    // Removes the favourite entry by course id; no Favourite
                                    // record is built on this path.
                                    dbHelperClass.deleteFirstRow("TBL_FAVOURITES", objFeatured.getId());
                                }
                            }

                        });
                    }

                    // Joins a non-empty city and state as "City, State", so Austin and TX give
                    // "Austin, TX". An empty result leaves the text unchanged.
                    if (objFeatured.getAddress() != null) {
                        StringBuilder tempRecord = new StringBuilder();

                        if (objFeatured.getAddress().getCity() != null) {
                            if(objFeatured.getAddress().getCity().length()>0) {
                                tempRecord.append(objFeatured.getAddress().getCity());
                            }
                        }
                        if (objFeatured.getAddress().getState() != null) {
                            if(objFeatured.getAddress().getState().length()>0) {
                                tempRecord.append(", ");
                                tempRecord.append(objFeatured.getAddress().getState());
                            }
                        }
                        String stateCity = tempRecord.toString();
                        if (stateCity.length() > 0) {
                            courseHolder.txt_state_city.setText(stateCity);
                        }
                    }

                    // The video marker shows only when the videos list exists and is non-empty.
                    if (objFeatured.getVideos() != null) {
                        if (objFeatured.getVideos().size() > 0) {
                            courseHolder.img_video.setVisibility(View.VISIBLE);
                        } else {
                            courseHolder.img_video.setVisibility(View.GONE);
                        }
                    } else {
                        courseHolder.img_video.setVisibility(View.GONE);
                    }
                }// If(objfeatured) close

            }// Else Close
        }//If(Holder) close
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. For example, 10 entries give 11 rows with the footer at
        // position 10, and an empty list still gives 1.
        return objCourseList.size()+1;

    }
    @Override
    public int getItemViewType(int position) {
        if (objCourseList != null) {
            // Checked first so that get(position) is never called with position equal to the list
            // size.
            if(position == objCourseList.size()){
                return TYPE_FOOTER;
            }
            else  if (objCourseList.get(position) != null) {
                return TYPE_LIST;
            } else {
                // A null entry at position 1 returns 3, which has no constant and gets the grid
                // item layout. Other null entries get the load-more layout.
                if (objCourseList.get(position) == null && position == 1) {
                    return 3;
                }
                return TYPE_LOADMORE;
            }
        }
        return 0;
    }

   /**
    * Holds the footer layout only, and onBindViewHolder binds nothing for it.
    */
   class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for both course cards and load-more rows, so any field can be null when the inflated
     * layout lacks its id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RatingBar reviews;
        ConstraintLayout conLay;
        AppCompatImageView itemImage, favourite,img_rating,img_video;
        AppCompatTextView coursename,txt_rating,txt_miles,txt_state_city;

        public ViewHolder(View itemView) {
            super(itemView);
            conLay = itemView.findViewById(R.id.conLay);
            itemImage = itemView.findViewById(R.id.img_near_by);
            coursename = itemView.findViewById(R.id.txt_jerome);
            favourite = itemView.findViewById(R.id.add_fav);
            img_rating = itemView.findViewById(R.id.rating_image);
            txt_rating = itemView.findViewById(R.id.Id_txt_rating);
            txt_miles = itemView.findViewById(R.id.Id_txt_miles);
            txt_state_city = itemView.findViewById(R.id.Id_txt_state_city);
            img_video = itemView.findViewById(R.id.Id_img_video);
        }

    }
}
