/*
 * Binds country rows to a RecyclerView and narrows them with a case-insensitive name search. Two
 * lists work together: arrayList is what the rows show and is rebuilt in place by filter, while
 * the static arraylist holds every country and is the source each filter pass copies from. Row
 * taps are debounced, then reported to the host through onItemSelectCallBackFromAdapter with the
 * row's position in the shown list. In tick mode the tapped row is also stored in selectedIndex,
 * so it redraws with a green tick.
 */
package com.peldavex.asha.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.OnClickInterface.onItemSelectCallBackFromAdapter;
import com.peldavex.asha.R;
import com.peldavex.asha.login.pojo.CountryListPojo;

import java.util.ArrayList;
import java.util.Locale;

/*
@purpose-Adapter class for getting all country list
*/
public class SignupCountryListAdapter extends RecyclerView.Adapter<SignupCountryListAdapter.holder> {
    /**
     * This is the list the rows show. After setCountryList it is the caller's own list object, so
     * filter() changes the caller's list too.
     */
    private ArrayList<CountryListPojo> arrayList = new ArrayList<>();
    private Activity context;
    private onItemSelectCallBackFromAdapter objAdapterCallBack;
    /**
     * Holds the uptimeMillis of the last tap. It is shared by all rows and is zero until the first
     * tap.
     */
    private long mLastClickTime;
    private static  final long MIN_CLICK_INTERVAL=1000;
    /**
     * When true, only the row at selectedIndex shows a green tick. When false, every row shows a
     * right arrow.
     */
    public Boolean classIdentification;
    /**
     * Position in the shown list of the ticked row, or -1 for none. filter re-points it whenever
     * the list changes.
     */
    public int selectedIndex = -1;
    /**
     * This list is static, so one master list is shared by every instance, and each constructor
     * call replaces it with a new empty list.
     */
    public static ArrayList<CountryListPojo> arraylist;
    String paymentclass;
    public SignupCountryListAdapter(Activity context, onItemSelectCallBackFromAdapter objAdapterCallBack,Boolean classIdentification,String paymentclass) {
        this.context = context;
        this.objAdapterCallBack = objAdapterCallBack;
        this.classIdentification=classIdentification;
        arraylist=new ArrayList<>();
        this.paymentclass=paymentclass;
    }
    /**
     * The master list is appended to rather than replaced, so a second call without clearing it
     * would hold each country twice. notifyDataSetChanged redraws every row.
     */
    public void setCountryList(final ArrayList<CountryListPojo> countryList) {
        this.arrayList = countryList;
        arraylist.addAll(countryList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.signupcountrylistadapter, parent, false);
        return new holder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        holder.txtCountryName.setText(arrayList.get(position).getName());
        // Phone codes show with a leading plus unless the mode is "paymentclass", in which case
        // the code text is not set here. A null mode is handled like any non-payment mode, and a
        // null ext shows as empty text.
        if(paymentclass!=null) {
            if(!paymentclass.equals("paymentclass") )
            {
                if(arrayList.get(position).getExt()!=null)
                    holder.txtCountrycode.setText("+" + arrayList.get(position).getExt());
                else
                    holder.txtCountrycode.setText("");
            }
        }
        else if(arrayList.get(position).getExt()!=null)
            holder.txtCountrycode.setText("+" + arrayList.get(position).getExt());
        else
            holder.txtCountrycode.setText("");
        if (classIdentification) {
            if (position == selectedIndex) {
                holder.selectOrNext.setImageDrawable(context.getDrawable(R.drawable.green_tick));
                holder.selectOrNext.setVisibility(View.VISIBLE);
            } else {
                holder.selectOrNext.setVisibility(View.GONE);
            }
        } else {
            holder.selectOrNext.setImageDrawable(context.getDrawable(R.drawable.right_arrow));
            holder.selectOrNext.setVisibility(View.VISIBLE);

        }

    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class holder extends RecyclerView.ViewHolder {
        AppCompatImageView selectOrNext;
        AppCompatTextView txtCountryName;
        AppCompatTextView txtCountrycode;
        ConstraintLayout  selectcountry;
        holder(@NonNull View itemView) {
            super(itemView);
            selectOrNext=itemView.findViewById(R.id.selectOrNext);
            txtCountryName=itemView.findViewById(R.id.txtCountryName);
            txtCountrycode=itemView.findViewById(R.id.txtCountrycode);
            selectcountry =itemView.findViewById(R.id.selectcountry);
            selectcountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mLastClickTime is updated even for ignored taps, so a burst stays ignored
                    // until there is a gap longer than 1000 ms. Example: for taps at 5000, 5600
                    // and 6400 ms, the second is 600 ms after the first and the third is 800 ms
                    // after the second, so both are dropped.
                    long currentClickTime=SystemClock.uptimeMillis();
                    long elapsedTime = currentClickTime - mLastClickTime;
                    mLastClickTime = currentClickTime;
                    // Clicked too fast, ignore
                    if (elapsedTime <= MIN_CLICK_INTERVAL)
                        return;
                    // getAdapterPosition is the row's index in the current, possibly filtered,
                    // arrayList. The callback runs before selectedIndex is updated.
                    objAdapterCallBack.getSelectedItem(getAdapterPosition());
                    if (classIdentification) {
                        selectedIndex = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }
    // Filter the shown list by country name

    public void filter(String charText) {
        // Both the query and each name are lower-cased with the default locale, so matching
        // ignores case. It is a substring test, so "land" matches any name containing it. An empty
        // query restores the full master list.
        charText = charText.toLowerCase(Locale.getDefault());
        // The ticked country is saved before the clear so its new position can be found
        // afterwards.
        CountryListPojo selected = (selectedIndex >= 0 && selectedIndex < arrayList.size()) ? arrayList.get(selectedIndex) : null;
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(arraylist);
        } else {
            if(arraylist!=null) {
                for (CountryListPojo wp : arraylist) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arrayList.add(wp);
                    }
                }
            }
        }
        // indexOf compares with equals, which CountryListPojo does not override, so it finds the
        // same instance. This works because rows are taken from arraylist, not copied. Example: a
        // row ticked at 3 in the full list that becomes the second match of "an" gets
        // selectedIndex 1. If it no longer matches, selectedIndex becomes -1.
        selectedIndex = selected == null ? -1 : arrayList.indexOf(selected);
        notifyDataSetChanged();
    }

}
