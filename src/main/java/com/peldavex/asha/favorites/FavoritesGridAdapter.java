/*
 * Shows favourites as cards with an image, a type label and a title or description, pages in more
 * entries, and lets the user remove or open a favourite. A null entry at the end of the list marks
 * that another page exists; the scroll listener set up in the constructor then calls onLoadMore
 * once, guarded by a flag that refreshRecords or refreshStatus clears. Removing a favourite picks
 * a category string from the item's type, passes it and the id to Commonclass, deletes the
 * matching row in TBL_FAVOURITES, and reports "empty" to shopdetailsInterface once no entries
 * remain. Tapping a card passes an id, type and title to favouriteDetailsInterface.
 */
package com.peldavex.asha.favorites;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.OnClickInterface.ShopdetailsInterface;
import com.peldavex.asha.OnClickInterface.favouriteDetailsInterface;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.DBHelperClass;
import com.peldavex.asha.favorites.pojo.Favourite;

import java.util.ArrayList;
import java.util.List;

public class FavoritesGridAdapter extends RecyclerView.Adapter<FavoritesGridAdapter.ViewHolder> {
    private List<Favourite> objRecordList = new ArrayList<>();
    private Activity activity;
    /**
     * Set true when onLoadMore is called and cleared only by refreshStatus, so until the caller
     * calls refreshStatus or refreshRecords no further page is requested.
     */
    private Boolean isPadLoadMoreIsInProgress = false;
    /**
     * Shared by all rows and overwritten on each bind; it holds the type of the row being bound at
     * that moment.
     */
    private String fav_Type = "";
    private ShopdetailsInterface shopdetailsInterface;
    private favouriteDetailsInterface favouriteDetailsInterface;
    private DBHelperClass dbHelperClass;
    private Commonclass objCommon;

    FavoritesGridAdapter(Activity activity, ShopdetailsInterface storeDetailsInterface, favouriteDetailsInterface favouriteDetailsInterface, LoadMoreShops loadMoreTechShops, RecyclerView recyclerView) {
        this.activity = activity;
        this.shopdetailsInterface = storeDetailsInterface;
        this.favouriteDetailsInterface = favouriteDetailsInterface;
        dbHelperClass = new DBHelperClass(activity);
        objCommon = new Commonclass(activity);

        // The layout manager must be set before this adapter is built: with none the cast gives
        // null and loading never starts, and a manager that is not a LinearLayoutManager makes the
        // cast throw.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (objRecordList != null && linearLayoutManager != null) {
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    /* Invoke Load More if the currently displaying  record is last */
                    if (objRecordList.size() > 0 && lastVisibleItem + 1 == linearLayoutManager.getItemCount() && objRecordList.get(objRecordList.size() - 1) == null) {
                        // Needing at least two items keeps a list that holds only the null marker
                        // from starting a load.
                        if (!isPadLoadMoreIsInProgress && linearLayoutManager.getItemCount() >= 2) {
                            isPadLoadMoreIsInProgress = true;
                            loadMoreTechShops.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    /* Setting data set of Records */
    void refreshRecords(List<Favourite> objRecords) {
        objRecordList.clear();
        objRecordList.addAll(objRecords);
        // Clearing the flag here lets the next time the end is reached request the following page.
        refreshStatus();
        notifyDataSetChanged();
    }

    public void refreshStatus() {
        isPadLoadMoreIsInProgress = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (objRecordList == null || objRecordList.size() <= 0) {
            return;
        }
        // Null entries, the more-pages marker, bind nothing; onCreateViewHolder ignores the view
        // type, so they still inflate the same card layout.
        if (objRecordList.get(position) != null) {
            final Favourite favourite = objRecordList.get(position);

            if (favourite != null) {
                /* Dynamic Text Setting for Post */
                fav_Type = "";
                if (favourite.getType() != null) {
                    // fav_Type is reset for each row, so a type of one character or less leaves
                    // the label empty and the post check below false.
                    if (favourite.getType().length() > 1) {
                        fav_Type = favourite.getType();
                        if (holder.txt_FavType != null) {
                            // Example: type "store" becomes the label "Store"; "social" becomes
                            // "Social", whose lower case matches, so the str_post text is shown
                            // instead.
                            String firstCaps = fav_Type.substring(0, 1).toUpperCase() + fav_Type.substring(1);
                            if (firstCaps.toLowerCase().equals("social")) {
                                holder.txt_FavType.setText(activity.getResources().getString(R.string.str_post));
                            } else {
                                holder.txt_FavType.setText(firstCaps);
                            }

                        }
                    } else {
                        if (holder.txt_FavType != null) {
                            holder.txt_FavType.setText(fav_Type);
                        }
                    }

                } else {
                    // With no type, favType is used only to pick the image and text branch below;
                    // the label is not set, so a recycled card keeps its previous label.
                    if (favourite.getFavType() != null) {
                        fav_Type = favourite.getFavType();
                    }
                }
                /* Image and description for Post */
                if (fav_Type.equals("post")) {
                    Drawable placeHolder = activity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list);
                    if (favourite.getImages() != null) {
                        if (favourite.getImages().size() > 0) {
                            // Every pass loads into the same view, so the request made for the
                            // last entry is the one that ends up shown; a ".mov" entry uses the
                            // first thumbnail when one exists, else the first image.
                            for (String img : favourite.getImages()) {
                                if (img.contains(".mov")) {
                                    if (favourite.getThumbnails() != null && favourite.getThumbnails().size() > 0) {
                                        try {
                                            Glide.with(activity).load(favourite.getThumbnails().get(0)).placeholder(R.drawable.socialpost_video_one).into(holder.fav_img);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            Glide.with(activity).load(favourite.getImages().get(0)).placeholder(placeHolder).into(holder.fav_img);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        Glide.with(activity).load(favourite.getImages().get(0)).placeholder(placeHolder).into(holder.fav_img);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            setDefaultImage(holder.fav_img, R.drawable.ic_socialpost_defaultimage_list);
                        }
                    } else {
                        setDefaultImage(holder.fav_img, R.drawable.ic_socialpost_defaultimage_list);
                    }

                    if (favourite.getDescription() != null) {
                        // Html.fromHtml turns the HTML description into plain text.
                        holder.favTxtTwo.setText(Html.fromHtml(favourite.getDescription()).toString());
                    }
                } else {
                    // For non-post rows the first image is shown, with the store default drawable
                    // when there are no images.
                    try {
                        if (favourite.getImages() != null) {
                            if (favourite.getImages().size() > 0) {
                                Glide.with(activity).load(favourite.getImages().get(0)).placeholder(R.drawable.ic_stores_default_imglist).into(holder.fav_img);
                            } else {
                                setDefaultImage(holder.fav_img, R.drawable.ic_stores_default_imglist);
                            }
                        } else {
                            setDefaultImage(holder.fav_img, R.drawable.ic_stores_default_imglist);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (favourite.getTitle() != null) {
                        holder.favTxtTwo.setText(favourite.getTitle());
                    }
                }
                holder.removeFavorite.setOnClickListener(v -> {
                    // Example mapping: type "golfcourse" gives "golfcourse", "post" gives "pad",
                    // any other non-null type gives "store"; a null type gives "company" only when
                    // favType is "company", otherwise cat stays empty.
                    String cat = "";
                    dbHelperClass.openDatabase();
                    if (objCommon != null) {
                        if (favourite.getType() != null) {
                            if (favourite.getType().equals("golfcourse")) {
                                cat = "golfcourse";
                            } else if (favourite.getType().equals("post")) {
                                cat = "pad";
                            } else {
                                cat = "store";
                            }
                        } else {
                            if ("company".equals(favourite.getFavType())) {
                                cat = "company";
                            }
                        }
                        // The same category and id go to addtofollowers and to addToFav with 0.
                        objCommon.addtofollowers(cat, favourite.getId());
                        objCommon.addToFav(cat, favourite.getId(), 0);
                        // The local row is keyed by id for post favourites and by placeId for all
                        // others.
                        if (cat.equals("pad")) {
                            dbHelperClass.deleteFirstRow("TBL_FAVOURITES", favourite.getId());
                        } else {
                            dbHelperClass.deleteFirstRow("TBL_FAVOURITES", favourite.getPlaceId());
                        }
                    }
                    // Removes the entry at the index captured when this card was bound, then
                    // redraws every row.
                    objRecordList.remove(position);
                    notifyDataSetChanged();
                    // When the last entry is removed, shopdetailsInterface receives the string
                    // "empty".
                    if (objRecordList.size() == 0) {
                        shopdetailsInterface.getSelectedItemfav("empty");
                    }
                });
                holder.clickFavourite_detail.setOnClickListener(v -> {
                    // Nothing happens when id is null; company favourites are opened by placeId
                    // and favType, all others by id and type.
                    if (favourite.getId() != null) {
                        if ("company".equals(favourite.getFavType())) {
                            favouriteDetailsInterface.getSelectedItem(favourite.getPlaceId(), favourite.getFavType(), favourite.getTitle());
                        } else {
                            favouriteDetailsInterface.getSelectedItem(favourite.getId(), favourite.getType(), favourite.getTitle());
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the drawable resource through Glide with centerCrop, so a default image replaces any
     * earlier request on that view; failures are only printed.
     */
    private void setDefaultImage(AppCompatImageView imageView, int placeHolder) {
        try {
            Glide.with(activity).load(activity.getResources().getDrawable(placeHolder)).centerCrop().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return objRecordList != null ? objRecordList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for [A, null], position 0 gives 1 and position 1 gives 3, while a null at any
        // other position gives 2; 0 is returned only for a null list.
        if (objRecordList != null) {

            /* View Type 1: Denotes Normal Data Set */
            if (objRecordList.get(position) != null) {
                return 1; //if not spinner
            }

            /* View Type 3: null entry at position 1 */
            else if (objRecordList.get(position) == null && position == 1) {
                return 3;
            }

            /* View Type 2: Denotes more data set available */
            else {
                return 2; //if spinner
            }

        }
        return 0;
    }

    /**
     * Binding checks txt_FavType for null before using it; the other views are used without a
     * check.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView favTxtTwo, txt_FavType;
        AppCompatImageView fav_img, removeFavorite, img_shadow;

        CardView clickFavourite_detail;

        ViewHolder(View itemView) {
            super(itemView);
            favTxtTwo = itemView.findViewById(R.id.coursename);
            removeFavorite = itemView.findViewById(R.id.removeFavorite);
            txt_FavType = itemView.findViewById(R.id.txt_news_events);
            fav_img = itemView.findViewById(R.id.fav_img);
            img_shadow = itemView.findViewById(R.id.Id_bg_shadow);
            clickFavourite_detail = itemView.findViewById(R.id.cardview);
        }
    }
}
