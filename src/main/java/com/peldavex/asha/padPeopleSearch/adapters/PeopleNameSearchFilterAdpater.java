/*
 * Lists matching person names as tappable rows for a people search. addPeopleNameList replaces the
 * shown names. A debounced tap on a row asks the PeopleSearchFilterInterface for that person's
 * details by name, passing the fixed tag "detail".
 */
package com.peldavex.asha.padPeopleSearch.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.padPeopleSearch.PeopleSearchFilterInterface;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleName;
import com.peldavex.asha.settings.Interface.Shopswitchinterface;

import java.util.ArrayList;
import java.util.List;

public class PeopleNameSearchFilterAdpater extends
        RecyclerView.Adapter<PeopleNameSearchFilterAdpater.ViewHolder> {

    Context context;
    Shopswitchinterface shopswitchinterface;
    /**
     * The adapter's own copy of the current names, filled only through addPeopleNameList.
     */
    List<PeopleName> peopleNames = new ArrayList<>();
    PeopleSearchFilterInterface peopleSearchFilterInterface;
    private static final long MIN_CLICK_INTERVAL=1000;
    /**
     * Last tap time, shared by every row; see the check in onClick.
     */
    private long mLastClickTime;

    public PeopleNameSearchFilterAdpater(Context context, RecyclerView recyclerView,
                                         PeopleSearchFilterInterface peopleSearchFilterInterface) {
        this.context = context;
        this.shopswitchinterface = shopswitchinterface;
        this.peopleSearchFilterInterface = peopleSearchFilterInterface;
    }

    @Override
    public PeopleNameSearchFilterAdpater.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates from the parent's context rather than the stored one.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.people_names_recyclerlist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PeopleNameSearchFilterAdpater.ViewHolder holder, final int pos) {
        // A null entry leaves the recycled row's old text in place.
        if (peopleNames.get(pos) != null) {
            holder.tv_people_name.setText(peopleNames.get(pos).getName());
        }
    }

    /**
     * Copies the names in, dropping the previous results, then redraws all rows.
     */
    public void addPeopleNameList(List<PeopleName> peopleNames){
        this.peopleNames.clear();
        this.peopleNames.addAll(peopleNames);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return peopleNames.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView tv_people_name;
        AppCompatImageView btn_img_name_details;

        public ViewHolder(View view) {
            super(view);
            tv_people_name = view.findViewById(R.id.tv_people_name);
            btn_img_name_details = view.findViewById(R.id.img_name_details);
            // The whole row is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            long currentClickTime= SystemClock.uptimeMillis();
            long elapsedTime=currentClickTime-mLastClickTime;
            // Recorded before the check, so a burst of taps less than 1000 ms apart keeps being
            // ignored until a gap of more than 1000 ms occurs.
            mLastClickTime=currentClickTime;

            // If click is fast, then ignore.
            if(elapsedTime<=MIN_CLICK_INTERVAL){
                return;
            }
            // Hands over the tapped row's name, with the constant "detail" as the second argument.
            peopleSearchFilterInterface.getPeopleDeaitls(peopleNames.get(getAdapterPosition()).getName(),"detail");
        }
    }
}
