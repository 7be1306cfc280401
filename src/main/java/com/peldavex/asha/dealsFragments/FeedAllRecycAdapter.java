/*
 * Shows a scrolling feed of pads in a RecyclerView. Each non-null Pad is bound to a card with an
 * avatar or initials, a description, a media preview, like, comment and share counts, and a
 * favorite bookmark; null entries become load-more footers. Callers fill the list through the
 * passPadList overloads, which replace its contents and re-enable paging, and the scroll listener
 * calls onLoadMore once the footer comes into view. Like, favorite and share taps change the Pad
 * in memory, write it to the local database through DBHelperClass and report it to the server
 * through Commonclass. Comment, details, more and delete taps go to the DealdetailsInterface host,
 * and server replies come back through interfaceAPIPassResponse because the adapter registers
 * itself with its Commonclass.
 */
package com.peldavex.asha.dealsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldavex.asha.R;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BusinessSearch.BusinessFeedFragment;
import com.peldavex.asha.OnClickInterface.DealdetailsInterface;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.padPeopleSearch.peopleDetailFragment.PersonRecentActivity;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.settings.MyFeedActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Implements getAPIResponseFromCommonClass so that the Commonclass built in the constructor can
 * send its API results and errors back to this adapter.
 */
public class FeedAllRecycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements getAPIResponseFromCommonClass {
    /**
     * Share taps that come within 1000 ms of the previous share tap are dropped. For example, taps
     * at 0, 800 and 1900 ms: 800 is dropped because its gap is 800, and 1900 is accepted because
     * its gap is 1100.
     */
    private static final long MIN_CLICK_INTERVAL =1000;
    /**
     * Time of the last share tap from SystemClock.uptimeMillis. It is updated even when a tap is
     * dropped, so a steady burst of fast taps keeps being ignored.
     */
    private long mLastClickTime;
    private Lifecycle lifecycle;
    /**
     * Backing list for every row, and public so callers can read it. A null entry marks a footer
     * row that binds nothing, and the load-more check looks at whether the last entry is null. The
     * passPadList overloads refill this same list object rather than swapping it.
     */
    public List<Pad> objPadList = new ArrayList<>();
    private DealdetailsInterface dealdetailsInterface;
    /**
     * Stops onLoadMore from being called twice for one page. The scroll listener sets it to true,
     * and it is cleared only by refreshStatus, which every passPadList overload calls.
     */
    private Boolean isPadLoadMoreIsInProgress = false;
    private Context context;
    /**
     * Logged-in user whose name and companies decide whether a row shows delete or favorite. It is
     * set only by the four-argument passPadList.
     */
    private UserDetail userDetail;
    private Activity activity;
    /**
     * The value "yes" turns on the delete-or-favorite logic in onBindViewHolder. MyViewHolder also
     * reads it when a holder is built, so it must be set before holders are created if the delete
     * icon is to react to taps.
     */
    private String isPad_Delete = "";
    private Favourite objRecord;
    /**
     * Index of the pad most recently shared. interfaceAPIPassResponse reads it to know which pad's
     * share count to raise when the reply arrives.
     */
    private int sharingPadPosition;
    private DBHelperClass dbHelperClass;
    private Commonclass commonclass;
    /**
     * When true, getItemViewType returns the search layout for every row, and only row 0 shows
     * top_view.
     */
    private boolean isFromSearch=false;
    private String isFrom="";


    public String Youtube_ID = "";
    Uri uri;
    ArrayList<String> YouTubeID;
    ArrayList<Uri> youtubeimagearray;
    boolean ifLoadMore=false;
    private Uri imageUri = null;

    /**
     * The RecyclerView must already have a LinearLayoutManager, because the constructor casts its
     * layout manager and keeps it for the scroll check. The local database is opened here, before
     * any bind runs a query.
     */
    public FeedAllRecycAdapter(final Activity activity, DealdetailsInterface dealdetailsInterface, RecyclerView recyclerView, final LoadMoreShops objLoadListner, boolean isFromSearch) {
        this.activity = activity;
        this.context = activity;
        this.isFromSearch=isFromSearch;
        this.dealdetailsInterface = dealdetailsInterface;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Passing this adapter as the callback sends the replies to addlikeshare, addToFav and
        // connectAPI calls back into interfaceAPIPassResponse and interfaceToPassError.
        commonclass = new Commonclass(activity, this);
        dbHelperClass = new DBHelperClass(activity);
        dbHelperClass.openDatabase();
        this.isFrom=isFrom;

        /***** adding on scroll listener to load more pads when the last item is reached ****************************/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (objPadList != null) {

                    int last_visible = linearLayoutManager.findLastVisibleItemPosition();

                    if (objPadList != null && objPadList.size() > 0 ) {
                        // The final row is on screen when the last visible index plus one equals
                        // the item count. For example, with 10 items, a last visible index of 9
                        // gives 9 + 1 == 10.
                        if (last_visible + 1 == linearLayoutManager.getItemCount()) {
                            Log.d("**TT**", "onScrollStateChanged: ItemCount " + last_visible);
                            // More is loaded only when the caller has put a null footer at the end
                            // and no earlier request is still pending. A list without a trailing
                            // null never pages.
                            if (objPadList.get(objPadList.size()-1) == null && isPadLoadMoreIsInProgress == false) {
                                // A list made of nothing but the footer has a count of 1, so it
                                // does not start a load.
                                if (linearLayoutManager.getItemCount() >= 2) {
                                    // The flag is set before the call so that a second scroll
                                    // event arriving during the request is ignored. It stays set
                                    // until refreshStatus runs.
                                    isPadLoadMoreIsInProgress = true;
                                    objLoadListner.onLoadMore();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true as soon as any of the user's companies has a name exactly equal to the pad's
     * company name, using case-sensitive String.equals. Companies with a null name are skipped,
     * and an empty list gives false.
     */
    private boolean isPadCreator(List<Company> companyList, String padCompanyName) {
        for (Company company : companyList) {
            if (company.getCompanyName() != null)
                if (company.getCompanyName() != null && company.getCompanyName().equals(padCompanyName)) {
                    return true;
                }
        }
        return false;
    }


    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not show until the next call. It also resets the paging flag and redraws every row. This
     * overload also switches between the search and normal layouts.
     */
    public void passPadList(List<Pad> listPad, boolean isFromSearch) {
        this.isFromSearch=isFromSearch;
        objPadList.clear();
        objPadList.addAll(listPad);
        refreshStatus();
        notifyDataSetChanged();
    }

    /**
     * Same as the overload above, but the current search mode is kept.
     */
    public void passPadList(List<Pad> listPad) {
        objPadList.clear();
        objPadList.addAll(listPad);
        refreshStatus();
        notifyDataSetChanged();
    }

    /**
     * Also sets the delete mode read by onBindViewHolder and by new view holders.
     */
    public void passPadList(List<Pad> listPad, String isPad) {
        isPad_Delete = isPad;
        objPadList.clear();
        objPadList.addAll(listPad);
        refreshStatus();
        notifyDataSetChanged();
    }

    /**
     * Also stores the user whose name and companies mark which pads the user created, so that
     * those rows show delete instead of favorite.
     */
    public void passPadList(List<Pad> listPad, String isPad, UserDetail userDetail) {

        isPad_Delete = isPad;
        objPadList.clear();
        objPadList.addAll(listPad);
        this.userDetail = userDetail;
        refreshStatus();
        notifyDataSetChanged();
    }

    /**
     * Lets the next scroll to the footer call onLoadMore again.
     */
    public void refreshStatus() {

        isPadLoadMoreIsInProgress = false;
    }

    /**
     * Type 2 gets the footer layout and type 5 gets the search layout. Every other type, including
     * 1 and 3, gets the full card. All of them use MyViewHolder, whose fields are null for views
     * missing from the chosen layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shopsloadmore, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_feed, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.all_content_layout, parent, false);
            return new MyViewHolder(view);
        }
    }

    /**
     * Rows are recycled, so every branch that changes visibility or text must also set the
     * opposite state. Branches that skip a view when a value is null leave whatever the previous
     * pad put there.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder objHolder = (MyViewHolder) viewHolder;
            // Outside search mode top_view is never touched here.
            if (position != 0 && isFromSearch){
                objHolder.top_view.setVisibility(View.GONE);
            } else if (isFromSearch) {
                objHolder.top_view.setVisibility(View.VISIBLE);
            }

            // Null footer entries bind nothing. The click lambdas below read the holder's current
            // adapter position when tapped.
            if (null != objPadList && objPadList.get(position) != null) {
                /**************For Delete_Pad*************************************/
                if (isPad_Delete != null && isPad_Delete.equals("yes")) {     //To hide or show add Fav and Delete button
                    // Runs only when the user and the user's company list are known. Otherwise the
                    // icons keep their layout default or recycled state.
                    if (userDetail != null && userDetail.getData() != null && userDetail.getData().getUser() != null && userDetail.getData().getUser().getCompany() != null) {
                        // Builds the user's display name from the trimmed first and last names
                        // joined by one space. For example, "Ann " and " Lee" give "Ann Lee",
                        // which is then compared with the pad's company name.
                        String firstname_lastname = userDetail.getData().getUser().getFirstName().trim() + " " +
                                userDetail.getData().getUser().getLastName().trim();
                        // A pad posted under the user's own name shows the delete icon in place of
                        // the favorite icon.
                        if (objPadList.get(position).getCompany().getName() != null && objPadList.get(position).getCompany().getName().equals(firstname_lastname)) {
                            if (objHolder.img_pad_delete != null) {
                                objHolder.img_pad_delete.setVisibility(View.VISIBLE);
                                objHolder.img_pad_AddFav.setVisibility(View.GONE);
                            }
                        } else if (isPadCreator(userDetail.getData().getUser().getCompany(), objPadList.get(position).getCompany().getName())) {
                            if (objHolder.img_pad_delete != null) {
                                objHolder.img_pad_delete.setVisibility(View.VISIBLE);
                                objHolder.img_pad_AddFav.setVisibility(View.GONE);
                            }
                        } else {
                            if (objHolder.img_pad_delete != null) {
                                objHolder.img_pad_delete.setVisibility(View.GONE);
                                objHolder.img_pad_AddFav.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
// ********************Setting ProfilePhoto************ **************************************************

                if (objPadList.get(position).getCompany().getImage() != null
                        && !objPadList.get(position).getCompany().getImage().equals("")) {
                    objHolder.img_pad_profile.setVisibility(View.VISIBLE);
                    objHolder.tv_initial.setVisibility(View.GONE);
                    // A Glide failure here is only logged, so the row still binds.
                    try {
                        Glide.with(context).load(objPadList.get(position).getCompany().getImage()).into(objHolder.img_pad_profile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    objHolder.img_pad_profile.setVisibility(View.GONE);
                    objHolder.tv_initial.setVisibility(View.VISIBLE);

                    String name = objPadList.get(position).getCompany().getName();
                    if (name != null) {

                        // Initials come from the first two tokens of the name split on single
                        // spaces. "Mary Jane Doe" gives "MJ" and "Cher" gives "C". "Ann  Lee" with
                        // two spaces splits into "Ann", "" and "Lee", so only "A" is shown.
                        String[] splitnames = name.trim().split(" ");
                        StringBuilder sb = new StringBuilder();
                        if (splitnames.length > 0 && !splitnames[0].isEmpty()) {
                            if (splitnames.length == 1) {
                                objHolder.tv_initial.setText(splitnames[0].charAt(0) + "");
                            } else {
                                sb.append(splitnames[0].charAt(0));
                                if (splitnames[1] != null && !splitnames[1].equals("")) {
                                    sb.append(splitnames[1].charAt(0));
                                }
                                objHolder.tv_initial.setText(sb);
                            }
                        }
                    }

                }

                if (objPadList.size() > 0) {

                    // Logged-out users never see the favorite icon. It is hidden again on each
                    // bind.
                    if (commonclass.isLogin() == false) {
                        objHolder.img_pad_AddFav.setVisibility(View.GONE);
                    }

                    /*******************Share Pad Link*********************************/
                    objHolder.btn_share_list.setOnClickListener(v -> {
                        long clickTime = SystemClock.uptimeMillis();
                        long elapsedTime = clickTime - mLastClickTime;
                        mLastClickTime = clickTime;
                        if(elapsedTime <= MIN_CLICK_INTERVAL){
                            return;
                        }
                        // NO_POSITION is returned while the row is being removed or before a
                        // pending layout, so those taps are ignored.
                        int pos = objHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }

                        // Only pads with a non-empty short link can be shared. Others ignore the
                        // tap apart from the debounce.
                        if (objPadList.get(pos).getShortLink() != null &&
                                !objPadList.get(pos).getShortLink().equals("")) {
                            // Saved before the request so the reply can find the pad. The count
                            // then goes to whatever pad sits at this index when the reply arrives.
                            sharingPadPosition = pos;
                            Log.d("**TestingLink**", objPadList.get(pos).getShortLink());


                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, objPadList.get(pos).getShortLink());
                            context.startActivity(Intent.createChooser(intent, "Sharing Post "));
                            // The share count is not changed here. interfaceAPIPassResponse raises
                            // it only when a successful "app/pad/like/share" reply with tag
                            // "share" arrives.
                            commonclass.addlikeshare(objPadList.get(pos).getId(), "share", "plus");
                        }
                    });//click_event

                    // A count of 1 gives "View 1 Comment" and 5 gives "View All 5 Comments". Zero
                    // hides the link, and null leaves it as it was.
                    if (objPadList.get(position).getCommentsCount() != null) {
                        if (objPadList.get(position).getCommentsCount() > 0) {
                            objHolder.comments_count.setVisibility(View.VISIBLE);
                            String countCMT = "";
                            if (objPadList.get(position).getCommentsCount() == 1) {
                                countCMT = "View 1 Comment";
                            }else{
                                countCMT = "View All " + objPadList.get(position).getCommentsCount() + " Comments";
                            }

                            objHolder.comments_count.setText(countCMT);
                        } else {
                            objHolder.comments_count.setVisibility(View.GONE);
                        }
                    }

                    // The bookmark shows the filled icon when TBL_FAVOURITES has a row for this
                    // pad id. sqlEscapeString quotes the id as a string literal, so id 42 becomes
                    // FLD_ID='42'.
                    if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(objPadList.get(position).getId())))) {
                        objHolder.img_pad_AddFav.setImageResource(R.drawable.bookmark_filled_green1);
                    } else {
                        objHolder.img_pad_AddFav.setImageResource(R.drawable.add_favorite);
                    }
                    /*****************  Add Favorites *************************************************/
                    if (objHolder.img_pad_AddFav != null) {
                        // The local table, not Pad.getFavorite, decides which way a tap toggles.
                        // Each tap checks it again.
                        objHolder.img_pad_AddFav.setOnClickListener(v -> {
                            int pos = objHolder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }

                            if (commonclass.isLogin()) {
                                if (dbHelperClass.checkIfTableValueExist("SELECT * FROM TBL_FAVOURITES WHERE FLD_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(objPadList.get(pos).getId())))) {
                                    objHolder.img_pad_AddFav.setImageResource(R.drawable.add_favorite);
                                    objPadList.get(pos).setFavorite("no");
                                    // The database is reopened before the delete. The server is
                                    // told 0 to remove the favorite, and the local row is deleted
                                    // by id.
                                    dbHelperClass.openDatabase();
                                    if (commonclass != null) {
                                        commonclass.addToFav("pad", objPadList.get(pos).getId(), 0);
                                    }
                                    dbHelperClass.deleteFirstRow("TBL_FAVOURITES", objPadList.get(pos).getId());
                                } else {
                                    // Adding a favorite sends 1 to the server, then stores a local
                                    // Favourite record built from the pad.
                                    objHolder.img_pad_AddFav.setImageResource(R.drawable.bookmark_filled_green1);
                                    objPadList.get(pos).setFavorite("yes");
                                    if (commonclass != null) {
                                        commonclass.addToFav("pad", objPadList.get(pos).getId(), 1);
                                    }
                                    dbHelperClass.openDatabase();
                                    List<String> list = new ArrayList<>();

                                    // The stored image list holds the main image first, then the
                                    // gallery images. Either part is left out when it is null.
                                    if (objPadList.get(pos).getImage() != null) {
                                        list.add(objPadList.get(pos).getImage());
                                    }
                                    if (objPadList.get(pos).getImages() != null) {
                                        list.addAll(objPadList.get(pos).getImages());
                                    }


                                    objRecord = new Favourite(objPadList.get(pos).getId(), objPadList.get(pos).getPadTitle(), objPadList.get(pos).getDescription(), objPadList.get(pos).getPadType(), list, 1,objPadList.get(pos).getInsUpdateFlag());
                                    dbHelperClass.favouriteRecordeList("TBL_FAVOURITES", objRecord);
                                }
                            } else {
                                Toast.makeText(activity, "Log in to save favorites", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    /*********************Setting Pad Details********************************/

                    if (objPadList.get(position).getCompany() != null && objPadList.get(position).getCompany().getName() != null) {
                        // Html.fromHtml decodes markup in the company name, so "Tom &amp; Co" is
                        // shown as "Tom & Co". The author's name goes into the view named
                        // txt_pad_Description.
                        String title = Html.fromHtml(objPadList.get(position).getCompany().getName()).toString();
                        objHolder.txt_pad_Description.setText(title);
                    }


                    // The text-only layout is hidden here. The media section below shows it again
                    // when the pad has no images.
                    if (objHolder.lyt_without_imag.getVisibility() == View.VISIBLE) {
                        objHolder.lyt_without_imag.setVisibility(View.GONE);

                    }

                    /**************Hide unused Elements**************************************/
                    objHolder.txt_viewAllcomments.setVisibility(View.GONE);
                    objHolder.txt_price.setVisibility(View.GONE);
                    objHolder.lyt_like_Share.setVisibility(View.VISIBLE);
                    objHolder.img_btn_more.setVisibility(View.GONE);

                    // A liked value of 1 shows the filled icon and anything else shows the empty
                    // one. Null keeps the recycled icon.
                    if (objPadList.get(position).getLiked() != null) {
                        if (objPadList.get(position).getLiked() == 1) {
                            objHolder.btn_like_list.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_like), null, null, null);
                        } else {
                            objHolder.btn_like_list.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_dislike), null, null, null);
                        }
                    }
                    // A count of zero or null shows blank text rather than "0".
                    if (objPadList.get(position).getLikesCount() != null) {
                        if (objPadList.get(position).getLikesCount() > 0) {
                            objHolder.btn_like_list.setText(String.valueOf(objPadList.get(position).getLikesCount()));
                        } else {
                            objHolder.btn_like_list.setText("");
                        }
                    } else {
                        objHolder.btn_like_list.setText("");
                    }

                    objHolder.btn_like_list.setOnClickListener(v -> {
                        int pos = objHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (commonclass.isLogin()) {
                            // A pad whose liked state is null ignores the tap.
                            if (objPadList.get(pos).getLiked() != null) {
                                if (objPadList.get(pos).getLiked() == 0) {
                                    objPadList.get(pos).setLiked(1);
                                    // A missing likes count counts as 0. For example, 3 likes
                                    // with liked 0 becomes 4 after a tap.
                                    int count = objPadList.get(pos).getLikesCount() == null ? 0 : objPadList.get(pos).getLikesCount();
                                    objPadList.get(pos).setLikesCount(count + 1);
                                    objHolder.btn_like_list.setText(String.valueOf(objPadList.get(pos).getLikesCount()));
                                    objHolder.btn_like_list.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_like), null, null, null);

                                    /************** Add Love to list **************************************************/
                                    dbHelperClass.openDatabase();
                                    // The updated pad, with its new liked flag and count, is
                                    // written to both local pad tables before the server is told.
                                    dbHelperClass.insertPadDetails("TBL_SOCIAL_PADS", objPadList.get(pos));
                                    dbHelperClass.insertPadDetails("TBL_ALL_PADS", objPadList.get(pos));
                                    commonclass.addlikeshare(objPadList.get(pos).getId(), "like", "plus");
                                    // Every row is redrawn even though this holder's text and icon
                                    // were already updated above.
                                    notifyDataSetChanged();
                                } else {
                                    // Unliking lowers the count by one. For example, 1 becomes 0,
                                    // and the button then shows blank text.
                                    objPadList.get(pos).setLiked(0);
                                    int count = objPadList.get(pos).getLikesCount() == null ? 0 : objPadList.get(pos).getLikesCount();
                                    objPadList.get(pos).setLikesCount(count - 1);
                                    // A count of zero or below shows blank text.
                                    if (objPadList.get(pos).getLikesCount() > 0) {
                                        objHolder.btn_like_list.setText(String.valueOf(objPadList.get(pos).getLikesCount()));
                                    } else {
                                        objHolder.btn_like_list.setText("");
                                    }
                                    objHolder.btn_like_list.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_dislike), null, null, null);

                                    /************** Add Love to list **************************************************/
                                    dbHelperClass.openDatabase();
                                    dbHelperClass.insertPadDetails("TBL_SOCIAL_PADS", objPadList.get(pos));
                                    dbHelperClass.insertPadDetails("TBL_ALL_PADS", objPadList.get(pos));
                                    commonclass.addlikeshare(objPadList.get(pos).getId(), "like", "minus");
                                    notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Logged-out users get a login prompt instead of a like.
                            commonclass.alertBuilderdialog(activity.getResources().getString(R.string.str_login_like), "", "");
                        }
                    });
                    // Comment and share counts follow the same rule as likes: a positive count
                    // shows the number, while zero or null shows blank text.
                    if (objPadList.get(position).getCommentsCount() != null) {
                        if (objPadList.get(position).getCommentsCount() > 0) {
                            objHolder.btn_comment_list.setText(String.valueOf(objPadList.get(position).getCommentsCount()));
                        } else {
                            objHolder.btn_comment_list.setText("");
                        }
                    } else {
                        objHolder.btn_comment_list.setText("");
                    }
                    if (objPadList.get(position).getShareCount() != null) {
                        if (objPadList.get(position).getShareCount() > 0) {
                            if (position == 0) {
                                Log.d("SharCount++", "onBindViewHolder: " + position + " " + objPadList.get(position).getShareCount());
                            }
                            objHolder.btn_share_list.setText(objPadList.get(position).getShareCount().toString());
                        } else {
                            objHolder.btn_share_list.setText("");
                        }
                    } else {
                        objHolder.btn_share_list.setText("");
                    }
                    // An empty start date clears the date text. A non-empty one is formatted by
                    // convertDate with an empty second argument. A null start date leaves the
                    // recycled text.
                    String date = "";
                    if (objPadList.get(position).getStartsOn() != null) {

                        if (objPadList.get(position).getStartsOn().equals("")) {
                            objHolder.txt_pad_date.setText("");
                        } else {
                            Log.d("*Date_Issues*", "onBindViewHolder:   pos 1" + position + " " + objPadList.get(position).getCompany().getStartDate());
                            date = commonclass.convertDate(objPadList.get(position).getStartsOn(), "");
                            Log.d("*Date_Issues*", "onBindViewHolder:  pos 2" + position + " " + date);
                            objHolder.txt_pad_date.setText(date);
                        }
                    }

//                    *******************Display Images and Videos********************************

                    if (objPadList.get(position).getImages() != null && objPadList.get(position).getImages().size() > 0) {
                        if (objPadList.get(position).getPadType() != null) {

                            // The video badge is shown here and then hidden again below when the
                            // first file is not a video.
                            if (objHolder.img_Pad.getVisibility() != View.VISIBLE) {
                                objHolder.img_Pad.setVisibility(View.VISIBLE);
                                if (objHolder.img_pad_video_symbol.getVisibility() != View.VISIBLE) {
                                    objHolder.img_pad_video_symbol.setVisibility(View.VISIBLE);
                                }
                            }
                            // Title1 belongs to the text-only layout, so it is hidden when media
                            // is shown.
                            if (objHolder.txt_pad_Title1.getVisibility() == View.VISIBLE) {
                                objHolder.txt_pad_Title1.setVisibility(View.GONE);
                            }
                            if (objHolder.txt_pad_Title != null) {
                                if (objPadList.get(position).getDescription() != null) {
                                    if (objPadList.get(position).getDescription().length() > 0) {
                                        objHolder.txt_pad_Title.setVisibility(View.VISIBLE);
                                      // Jsoup decodes entities before the regex runs, so escaped
                                      // markup is stripped too. For example, "<p>Sale
                                      // &lt;today&gt;</p>" becomes "Sale <today>" and then "Sale
                                      // ".
                                      String removeHTMLTags= Jsoup.parse(objPadList.get(position).getDescription()).text().replaceAll("\\<[^>]*>","");
                                        objHolder.txt_pad_Title.setText(removeHTMLTags);
                                    } else {
                                        objHolder.txt_pad_Title.setVisibility(View.GONE);
                                    }
                                } else {
                                    objHolder.txt_pad_Title.setVisibility(View.GONE);
                                }
                            }
                            if (objHolder.lyt_without_imag.getVisibility() == View.VISIBLE) {
                                objHolder.lyt_without_imag.setVisibility(View.GONE);
                            }
                            // Several files show a badge for the first one. For example, 3 files
                            // show "1/3". A single file hides the badge.
                            if (objPadList.get(position).getImages().size() > 1) {
                                objHolder.btn_img_count.setVisibility(View.VISIBLE);
                                objHolder.btn_img_count.setText("1/" + objPadList.get(position).getImages().size());
                            } else {
                                objHolder.btn_img_count.setVisibility(View.GONE);
                            }

                        }
                        // The kind of preview is chosen by a substring of the first file's URL,
                        // checked in order: video first, then PDF, then image.
                        if (objPadList.get(position).getImages().get(0) != null) {
                            // Videos show their first thumbnail, not the file itself, so
                            // getThumbnails must hold at least one entry. A URL is treated as a
                            // video if ".mov" or ".mp4" appears anywhere in it.
                            if (objPadList.get(position).getImages().get(0).contains(".mov") || objPadList.get(position).getImages().get(0).contains(".mp4")) {
                                Glide.with(context)
                                        .load(objPadList.get(position).getThumbnails().get(0))
                                        .placeholder(R.drawable.socialpost_video_one)

                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                if (objHolder.img_pad_video_symbol.getVisibility() != View.VISIBLE) {
                                                    objHolder.img_pad_video_symbol.setVisibility(View.VISIBLE);
                                                }
                                                return false;
                                            }
                                        }).into(objHolder.img_Pad);

                            } else if (objPadList.get(position).getImages().get(0).contains(".pdf")) {
                                if (objHolder.img_pad_video_symbol != null) {
                                    objHolder.img_pad_video_symbol.setVisibility(View.GONE);
                                }
                                Glide.with(context)
                                        .load(objPadList.get(position).getThumbnails().get(0))
                                        .placeholder(R.drawable.default_profile_photo)
                                        .into(objHolder.img_Pad);

                            } else {
                                if (objHolder.img_pad_video_symbol != null) {
                                    objHolder.img_pad_video_symbol.setVisibility(View.GONE);
                                }
                                Glide.with(context)
                                        .load(objPadList.get(position).getImages().get(0))
                                        .placeholder(R.drawable.default_profile_photo)
                                        .into(objHolder.img_Pad);


                            }
                        }
                    } else {
                        objHolder.img_Pad.setVisibility(View.GONE);
                        objHolder.img_pad_video_symbol.setVisibility(View.GONE);
                        objHolder.btn_img_count.setVisibility(View.GONE);
                        if (objHolder.txt_pad_Title.getVisibility() == View.VISIBLE) {
                            objHolder.txt_pad_Title.setVisibility(View.GONE);
                        }
                        // The layout was already hidden earlier in this bind, so this check passes
                        // and Title1 is refilled on every bind.
                        if (objHolder.lyt_without_imag.getVisibility() != View.VISIBLE) {
                            objHolder.lyt_without_imag.setVisibility(View.VISIBLE);
                            objHolder.txt_pad_Title1.setVisibility(View.GONE);
                            if (objPadList.get(position).getDescription() != null) {
                                if (objPadList.get(position).getDescription().length() > 0) {

                                    // Here the description is decoded with Html.fromHtml. The
                                    // media path above uses Jsoup plus a tag regex instead.
                                    String description = Html.fromHtml(objPadList.get(position).getDescription()).toString();
                                    if (objHolder.txt_pad_Title1.getVisibility() != View.VISIBLE) {
                                        objHolder.txt_pad_Title1.setVisibility(View.VISIBLE);
                                    }
                                    objHolder.txt_pad_Title1.setText(description);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Search mode returns 5 for every row, null entries included. Otherwise a pad is 1, a null at
     * position 1 is 3 (the card layout with nothing bound), and any other null is 2 (the footer).
     * For example, [padA, null] gives 1 and 3, while [padA, padB, null] gives 1, 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (objPadList != null) {
            if(isFromSearch){
                return  5;
            }
            else {
                if (objPadList.get(position) != null) {
                    return 1;
                } else if (objPadList.get(position) == null && position == 1) {
                    return 3;
                } else return 2;
            }
        }
        return 0;
    }

    /**
     * Returns the list size, which includes null footer entries. An empty list gives 0.
     */
    @Override
    public int getItemCount() {
        System.out.println();
        if (objPadList.size() > 0) {
            return objPadList.size();
        } else return 0;
    }

    /**
     * Every reply first dismisses the loading indicator. Only two methods are handled: a
     * successful share raises a count, and a pad removal shows a toast.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean serviceSuccess, String method_name, Boolean ifResponseArray, Boolean isHtml, String tag) {

        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }

        // Like replies use the same method name. Their tag is not "share", so they change nothing
        // here.
        if (method_name.equals("app/pad/like/share")) {
            Log.d("=Pad_SHARE=", "interfaceAPIPassResponse: position1 " + sharingPadPosition);
            if (tag.equals("share") && serviceSuccess == true) {
                if (objPadList.get(sharingPadPosition) != null) {
                    Log.d("SharCount_Above", "onBindViewHolder: " + sharingPadPosition + " " + objPadList.get(sharingPadPosition).getShareCount());
                    Integer shareCount = objPadList.get(sharingPadPosition).getShareCount();
                    // A null share count becomes 1 and 4 becomes 5. The pad is then saved to both
                    // local tables, and only its row is redrawn.
                    objPadList.get(sharingPadPosition).setShareCount(shareCount == null ? 1 : shareCount + 1);
                    Log.d("SharCount_below", "onBindViewHolder: " + sharingPadPosition + " " + objPadList.get(sharingPadPosition).getShareCount());
                    /**************** Add Love to TBL_PAD DB  *********************************/
                    dbHelperClass.openDatabase();
                    dbHelperClass.insertPadDetails("TBL_SOCIAL_PADS", objPadList.get(sharingPadPosition));
                    dbHelperClass.insertPadDetails("TBL_ALL_PADS", objPadList.get(sharingPadPosition));
                    notifyItemChanged(sharingPadPosition);
                }
            }

        }
        else if(method_name.equals("app/pads/remove")){
            Toast.makeText(activity,"Deleted Successfully!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Errors only dismiss the loading indicator. Like and favorite changes already made on tap are
     * left as they are.
     */
    @Override
    public void interfaceToPassError(String msg_error, String method_name) {

        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }

    }


    /**************** Common Methods ************************************************/
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View top_view;
        AppCompatTextView txt_pad_date;
        AppCompatTextView txt_pad_Title;
        AppCompatTextView txt_pad_Description;
        CircleImageView img_pad_profile;
        AppCompatImageView img_pad_AddFav;
        AppCompatImageView img_pad_video_symbol;
        AppCompatImageView img_pad_delete;
        AppCompatImageView img_Pad;
        AppCompatImageView img_pad_Type;
        AppCompatTextView txt_write_comment;
        AppCompatTextView txt_pad_type;
        AppCompatImageButton img_pad_More;
        ConstraintLayout Id_commment_lyt;
        AppCompatTextView comments_count;
        ConstraintLayout lyt_parent_one;
        AppCompatButton btn_like_list;
        AppCompatButton btn_comment_list;
        AppCompatButton btn_share_list;
        ConstraintLayout lyt_like_Share;
        AppCompatImageButton img_btn_more;
        AppCompatTextView txt_price;
        AppCompatTextView txt_viewAllcomments;
        AppCompatButton btn_img_count;
        AppCompatTextView tv_initial;
        View line_view1, line_view2;
        AppCompatTextView txt_pad_Title1;
        ConstraintLayout lyt_without_imag;


        public MyViewHolder(View itemView) {
            super(itemView);
            top_view=itemView.findViewById(R.id.top_view);
            img_pad_delete=itemView.findViewById(R.id.img_pad_delete);
            img_pad_profile = itemView.findViewById(R.id.Id_pads_profile_img);
            txt_pad_date = itemView.findViewById(R.id.Id_pad_txtDate);
            txt_pad_Title = itemView.findViewById(R.id.Id_pad_txtTitle);
            txt_pad_Description = itemView.findViewById(R.id.Id_pad_Description);
            img_pad_AddFav = itemView.findViewById(R.id.Id_pad_imgAddFav);
            img_Pad = itemView.findViewById(R.id.Id_pad_imgPad);
            txt_write_comment = itemView.findViewById(R.id.txt_write_comment);
            // The tag only appears in the onClick log line.
            if (txt_write_comment != null) {
                txt_write_comment.setTag("writ_cmt");
            }
            img_pad_More = itemView.findViewById(R.id.Id_pad_img_more);
            Id_commment_lyt = itemView.findViewById(R.id.write_comments_lyt);
            if (Id_commment_lyt != null && Id_commment_lyt.getVisibility() == View.VISIBLE) {
                Log.d("**Click_EventInAdap**", "onClick: visible ");
            } else {
                Log.d("**Click_EventInAdap**", "onClick:  not visible");
            }
            comments_count = itemView.findViewById(R.id.comments_count);
            lyt_parent_one = itemView.findViewById(R.id.Id_layout);
            btn_like_list = itemView.findViewById(R.id.Id_like_img_list);
            btn_comment_list = itemView.findViewById(R.id.Id_comment_img_list);
            btn_share_list = itemView.findViewById(R.id.Id_share_img_list);
            lyt_like_Share = itemView.findViewById(R.id.Id_like_share_lyt_list);
            img_btn_more = itemView.findViewById(R.id.Id_pad_img_more_pads);
            txt_price = itemView.findViewById(R.id.Id_pad_price);
            txt_viewAllcomments = itemView.findViewById(R.id.Id_pad_view_all_comments);
            btn_img_count = itemView.findViewById(R.id.btn_img_count);
            tv_initial = itemView.findViewById(R.id.tv_allPads_initial);
            line_view1 = itemView.findViewById(R.id.Id_view_below_title_lyt);
            line_view2 = itemView.findViewById(R.id.Id_view_below_title_lyt2);
            txt_pad_Title1 = itemView.findViewById(R.id.Id_pad_txtTitle1);
            lyt_without_imag = itemView.findViewById(R.id.lyt_without_image);
            img_pad_video_symbol = itemView.findViewById(R.id.Id_pad_imgPad_video_symbol);

            if (txt_viewAllcomments != null) {
                txt_viewAllcomments.setOnClickListener(this);
            }
            if (comments_count != null) {
                comments_count.setOnClickListener(this);
            }

            if (lyt_parent_one != null) {
                lyt_parent_one.setOnClickListener(this);
            }
            if (img_btn_more != null) {
                img_btn_more.setOnClickListener(this);
            }

            if (txt_write_comment != null) {
                txt_write_comment.setOnClickListener(this);
            }
            if (Id_commment_lyt != null) {
                Id_commment_lyt.setOnClickListener(this);
            }
            if (btn_comment_list != null) {
                btn_comment_list.setOnClickListener(this);
            }
            if (img_pad_More != null) {
                img_pad_More.setOnClickListener(this);
            }
            // The delete listener is attached only if delete mode was "yes" when this holder was
            // built. A holder built earlier never gets one on rebind.
            if (isPad_Delete != null && isPad_Delete.equals("yes")) {
                if (img_pad_delete != null) {
                    img_pad_delete.setOnClickListener(this);
                }
            }
        }

        /**
         * Dispatches on the tapped view's id. Each case reads the position again through
         * getAdapterPosition.
         */
        @Override
        public void onClick(View view) {
            Log.d("**Click_EventInAdap**", "onClick:  " + view.getTag());
            switch (view.getId()) {
                case R.id.Id_comment_img_list:
                case R.id.txt_write_comment:
                case R.id.write_comments_lyt:
                    if (commonclass != null) {
                        if (commonclass.isLogin()) {
                            // getAdapterPosition returns -1 while a layout is pending, so those
                            // taps are ignored.
                            if (objPadList.size() > 0 && getAdapterPosition() >= 0) {
                                dealdetailsInterface.writeComment(getAdapterPosition(), objPadList.get(getAdapterPosition()));
                            }
                        } else {
                            commonclass.alertBuilderdialog(activity.getResources().getString(R.string.dlg_msg_title)
                                    , "", "");
                        }
                    }
                    break;
                case R.id.comments_count:
                case R.id.Id_layout:
                    // Tapping the comments link or the card opens details. The host gets the
                    // position, the whole list and the "isfrom" marker.
                    dealdetailsInterface.getSelectedItem(getAdapterPosition(), objPadList, "isfrom");
                    break;

                // Deletion waits for a confirmation dialog. Cancel only closes it.
                case R.id.img_pad_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure do you want to delete this post?");
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Yes,delete it",
                            (dialog, id) -> {
                                // When hosted by MyFeedActivity, the remove request is sent and
                                // callRemovePad tells the host through getSelectedItem, leaving
                                // the list itself untouched. Other hosts delete the local copy by
                                // id and pad type, send the request, and remove the row here.
                                if (dealdetailsInterface instanceof MyFeedActivity) {
                                    Map<String, Object> jsonParams = new HashMap<>();
                                    jsonParams.put("padId", objPadList.get(getAdapterPosition()).getId());
                                    jsonParams.put("removeType", "remove");
                                    commonclass.connectAPI("app/pads/remove", jsonParams, "POST", "normal", false, false, "");
                                    callRemovePad(getAdapterPosition());
                                } else {

                                    if (dbHelperClass != null) {
                                        dbHelperClass.openDatabase();
                                        dbHelperClass.deletePadFromDB(objPadList.get(getAdapterPosition()).getId(), objPadList.get(getAdapterPosition()).getPadType());
                                    }
                                    Map<String, Object> jsonParams = new HashMap<>();
                                    jsonParams.put("padId", objPadList.get(getAdapterPosition()).getId());
                                    jsonParams.put("removeType", "remove");
                                    getAdapterPosition();
                                    commonclass.connectAPI("app/pads/remove", jsonParams, "POST", "normal", false, false, "");

                                    objPadList.remove(getAdapterPosition());
                                    notifyItemRemoved(getAdapterPosition());
                                    dialog.cancel();

                                }
                            });

                    builder.setNegativeButton(
                            "Cancel",
                            (dialog, id) -> dialog.cancel());
                    AlertDialog alert = builder.create();
                    alert.show();

                    // AlertDialog creates its buttons only once it is shown, so their colors are
                    // set after show().
                    Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(context.getResources().getColor(R.color.wallet_holo_blue_light));

                    Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(context.getResources().getColor(R.color.wallet_holo_blue_light));
                    break;
                // Both more buttons fall through to the same handler, which hands the pad and its
                // position to the host.
                case R.id.Id_pad_img_more_pads:

                case R.id.Id_pad_img_more:
                    dealdetailsInterface.moreButton(objPadList.get(getAdapterPosition()), getAdapterPosition());
                    break;
                case R.id.Id_pad_view_all_comments:
                    if (objPadList.get(getAdapterPosition()).getCommentsCount() > 0) {
                    }
                    break;

            }
        }
    }

    /**
     * Uses a lookbehind so the match starts right after a marker such as "watch?v=", "/videos/",
     * "embed/", "youtu.be/" or "/v/", or their URL-encoded forms, and stops at '#', '&', '?' or a
     * newline. For example, "watch?v=abc123&t=5" gives "abc123". The string "error" is returned
     * when no marker is found.
     */
    private String getYouTubeId(String youTubeUrl) {

        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);

        if (matcher.find()) {
            return matcher.group();
        } else {
            return "error";
        }
    }

    /**
     * Collects every substring that Android's Patterns.WEB_URL matches, in the order they appear.
     * Input with no match gives an empty list.
     */
    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<String>();
        Pattern pattern = android.util.Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            int matchStart = matcher.start(0);
            int matchEnd = matcher.end(0);
            String url = input.substring(matchStart, matchEnd);
            result.add(url);
        }

        return result;
    }

    /**
     * True only when the host is a BusinessFeedFragment or a PersonRecentActivity.
     */
    private boolean isMyFeed() {
        if (dealdetailsInterface instanceof BusinessFeedFragment) {
            return true;
        } else if (dealdetailsInterface instanceof PersonRecentActivity) {
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Deletes the local copy by id only, shows a toast, then passes the position with a null list
     * and the "detele" marker so the host can update its own data.
     */
    private void callRemovePad(int postion) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        if (dbHelperClass != null) {
            dbHelperClass.openDatabase();
            dbHelperClass.deletePadFromDB(objPadList.get(postion).getId());
        }
        Toast.makeText(context, "Deleted successfully!", Toast.LENGTH_LONG).show();
        dealdetailsInterface.getSelectedItem(postion, null, "detele");
    }



    /**
     * Replaces the pad at the given index and redraws only that row. The index must already exist,
     * or List.set throws IndexOutOfBoundsException.
     */
    public void updateCommentCount(int position, Pad pad) {
        if (objPadList != null) {
            objPadList.set(position, pad);
            notifyItemChanged(position);
        }

    }


}
