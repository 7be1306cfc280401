/*
 * Lists course search results as rows of name plus city and state, with a capitalised store type,
 * and asks for the next page when the user scrolls to a trailing placeholder. A null entry at the
 * end of the list marks that more can be loaded. That entry gets the load-more layout, and the
 * scroll listener set up in the constructor calls LoadMoreShops.onLoadMore once that entry comes
 * into view. isPadLoadMoreIsInProgress blocks repeated requests until addStoreList swaps in the
 * new list and clears the flag. Row taps report their position through
 * CorseSearchFilter.getIDposition.
 */
package com.peldavex.asha.shops;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.R;
import com.peldavex.asha.course.CorseSearchFilter;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;
import com.peldavex.asha.shops.pojo.Address;
import com.peldavex.asha.shops.pojo.Course;
import com.peldavex.asha.shops.pojo.StoreSearchFilter;

import java.util.ArrayList;
import java.util.List;

public class ShopFilterAdapter extends RecyclerView.Adapter<ShopFilterAdapter.ViewHolder> {

    private CorseSearchFilter searchName_interface;
    private           Context               context;
    private List<Course>          storeList                     = new ArrayList<>();
    private           String                fromTag;
    private StoreSearchFilter storeSearchFilter;
    private Address           address;
    private           Shopswitchinterface   shopswitchinterface;
    /**
     * Set when a load-more request is sent and cleared only by addStoreList, so reaching the
     * bottom repeatedly fires at most one request per list update.
     */
    private           Boolean               isPadLoadMoreIsInProgress = false;

    public ShopFilterAdapter(Context context, CorseSearchFilter searchInterface, LoadMoreShops objLoadMore, RecyclerView recyclerView, String fromTag) {
        this.context = context;
        this.searchName_interface = searchInterface;
        this.fromTag = fromTag;
        // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager. A null
        // manager is tolerated because the listener checks for it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (linearLayoutManager != null) {
                    // Checked only when the scroll state changes, not on every scrolled pixel. For
                    // example, with 8 entries whose last is null, a last visible position of 7
                    // gives 7 + 1 == 8 and a load fires. With fewer than 8 items nothing fires,
                    // and a non-null last entry means no more pages.
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Load more once the trailing placeholder (null item) becomes visible
                    if (storeList != null && storeList.size() > 0 && lastVisibleItem + 1 == linearLayoutManager.getItemCount() && storeList.get(storeList.size() - 1) == null && !isPadLoadMoreIsInProgress && linearLayoutManager.getItemCount() >= 8) {
                        isPadLoadMoreIsInProgress = true;
                        objLoadMore.onLoadMore();


                    }
                }
            }
        });
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only type 2, a null entry not at position 1, gets the load-more layout. Types 0, 1 and 3
        // all use the regular item layout.
        if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.shopsloadmore, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.searchby_name_item_list, parent, false);
        }
        return new ShopFilterAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Null placeholders are left unbound and keep whatever the inflated layout shows.
        if(storeList.get(position)!=null) {

            String storeType = storeList.get(position).getStoreType();
            // Capitalises the first letter, e.g. "grocery" becomes "Grocery". storeType must be
            // non-null or this throws; an empty one stays empty.
            storeType = storeType.isEmpty() ? "" : storeType.substring(0, 1).toUpperCase() + storeType.substring(1);
            // getAddress must return non-null here, or the next line throws. The row text reads,
            // for example, "Name, City, State".
            address = storeList.get(position).getAddress();
            String addres = address.getCity() + ", " + address.getState();
            holder.searchedName.setText(storeList.get(position).getCourseName() + ", " + addres);
            holder.txt_store_type1.setVisibility(View.VISIBLE);
            holder.txt_store_type1.setText(storeType);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound. The listener is
                    // replaced on each rebind, so it tracks the latest bound position.
                    searchName_interface.getIDposition(position);
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return storeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView    txt_store_Type;
        ConstraintLayout searchItemsLay;
        AppCompatTextView    searchedName, txt_store_type1;


        public ViewHolder(final View itemView) {
            super(itemView);
            searchedName = itemView.findViewById(R.id.clubName);
            searchItemsLay = itemView.findViewById(R.id.searchItemLay);
            txt_store_Type = itemView.findViewById(R.id.Id_storeType);
            txt_store_type1 = itemView.findViewById(R.id.Id_store_type1);
        }
    }

    public void addStoreList(List<Course> storeList) {
        // Clearing before addAll makes the shown items exactly the passed list, so a caller adding
        // a page must pass the earlier items too. A trailing null keeps load-more enabled.
        this.storeList.clear();
       this.storeList.addAll(storeList);
        // Clearing the flag here lets the next scroll to the bottom request another page.
        isPadLoadMoreIsInProgress = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (storeList != null) {
            if (storeList.get(position) != null) {
                return 1;
            } else if (storeList.get(position) == null && position == 1) {
                return 3;
            } else {
                return 2;
            }
        }
        return 0;

    }
}
