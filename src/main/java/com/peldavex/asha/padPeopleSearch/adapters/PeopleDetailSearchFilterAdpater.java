/*
 * Shows people-search results as rows with a name, a follower count, and either a profile photo or
 * typed initials. The rows come from one of two lists chosen by isFrom: chatusers when isFrom is
 * "chatUserList", peopleDetails otherwise. getItemCount, onBindViewHolder and the click handler
 * all make that same choice, so isFrom and the matching list must be set before the list is shown.
 * A row tap that passes the debounce sends the person's id, name, image, follower count and
 * position to the PeopleSearchFilterInterface given to the constructor.
 */
package com.peldavex.asha.padPeopleSearch.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.padPeopleSearch.PeopleSearchFilterInterface;
import com.peldavex.asha.padPeopleSearch.pojo.ChatUser;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleDetails;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PeopleDetailSearchFilterAdpater extends
        RecyclerView.Adapter<PeopleDetailSearchFilterAdpater.ViewHolder> {

    Context context;
    RecyclerView recyclerView;
    /**
     * Rows shown when isFrom is anything other than "chatUserList"; addPeopleDetailsList replaces
     * its contents.
     */
    public List<PeopleDetails> peopleDetails = new ArrayList<>();
    /**
     * Rows shown when isFrom is "chatUserList"; no method here fills it, so callers write into
     * this public field and notify the adapter themselves.
     */
    public List<ChatUser> chatusers = new ArrayList<>();
    /**
     * Chooses the source list by an exact, case-sensitive match; any other value, including the
     * default empty string, means peopleDetails.
     */
    public String isFrom = "";
    private PeopleSearchFilterInterface peopleSearchFilterInterface;
    /**
     * Minimum gap in milliseconds between accepted row taps.
     */
    private static final long MIN_CLICK_INTERVAL=1000;
    /**
     * Time of the last tap on any row, shared by all view holders, so the debounce applies across
     * the whole list rather than per row.
     */
    private long mLastClickTime;

    public PeopleDetailSearchFilterAdpater(Context context, RecyclerView recyclerView,
                                           PeopleSearchFilterInterface peopleSearchFilterInterface) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.peopleSearchFilterInterface=peopleSearchFilterInterface;
    }



    /**
     * Caches the row's views and makes the whole row the tap target.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView tv_people_detail_name, tv_people_follower, tv_people_initial;
        CircleImageView people_profile_photo;

        ViewHolder(final View itemView) {
            super(itemView);
            tv_people_detail_name = itemView.findViewById(R.id.tv_people_name);
            tv_people_follower = itemView.findViewById(R.id.tv_people_followers);
            people_profile_photo = itemView.findViewById(R.id.img_search_people);
            tv_people_initial = itemView.findViewById(R.id.tv_people_initial);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips taps on a row that was just removed or not yet laid out, since indexing a list
            // with NO_POSITION would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            long currentClickTime= SystemClock.uptimeMillis();
            long elapsedTime=currentClickTime-mLastClickTime;
            // The time is recorded even for ignored taps, so after an accepted tap at T, taps at
            // T+800 and T+1600 are both ignored (gaps of 800 ms), and T+2700 goes through (gap
            // 1100 ms); a gap of exactly 1000 ms is also ignored.
            mLastClickTime=currentClickTime;

            // If click is fast, then ignore.
            if(elapsedTime<=MIN_CLICK_INTERVAL){
                return;
            }
            // Must pick the same list as getItemCount; the chat branch converts the follower count
            // to an int with intValue().
            if (isFrom.equals("chatUserList"))
                peopleSearchFilterInterface.showPeoleDetials(chatusers.get(getAdapterPosition()).getId(),
                        chatusers.get(getAdapterPosition()).getName(),
                        chatusers.get(getAdapterPosition()).getImage(),
                        chatusers.get(getAdapterPosition()).getFollowers().intValue(),
                        getAdapterPosition());
            else peopleSearchFilterInterface.showPeoleDetials(peopleDetails.get(getAdapterPosition()).getId(),
                    peopleDetails.get(getAdapterPosition()).getName(),
                    peopleDetails.get(getAdapterPosition()).getImage(),
                    peopleDetails.get(getAdapterPosition()).getFollowers(),
                    getAdapterPosition());
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both list sources share the search_people row layout.
        View view = LayoutInflater.from(context).inflate(R.layout.search_people, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeopleDetailSearchFilterAdpater.ViewHolder holder, final int position) {
        // Same source choice as getItemCount, so position indexes the list whose size was reported
        // to the RecyclerView.
        if (isFrom.equals("chatUserList")) {
            if (chatusers != null) {
                if (chatusers.size() > 0) {
                    String userName = "";
                    // Falls back to first and last name joined by a space when no full name is
                    // set.
                    if (chatusers.get(position).getName() != null)
                        userName = chatusers.get(position).getName();
                    else
                        userName = chatusers.get(position).getFirstName() + " " + chatusers.get(position).getLastName();
                    // A non-empty image URL shows the photo and hides the initials. Both
                    // visibilities are set on every bind because recycled rows may still carry the
                    // other state from an earlier person.
                    if (chatusers.get(position).getImage() != null && !chatusers.get(position).getImage().equals("")) {
                        holder.people_profile_photo.setVisibility(View.VISIBLE);
                        holder.tv_people_initial.setVisibility(View.GONE);
                        // Only exceptions thrown while starting the load are caught; they are
                        // printed, and the row still gets its name and follower text.
                        try {
                            Picasso.get().load(chatusers.get(position).getImage()).into(holder.people_profile_photo);
                        } catch (Exception e) {
                            System.out.println("Exception in getting people profile photo in PeopleSearchAdpater " + e.toString());
                        }
                    } else {
                        if (userName != null) {
                            // Builds the initials from the first letter of each space-separated
                            // word, upper-cased. Empty pieces from repeated spaces are skipped, so
                            // "ada  lovelace" gives "AL" and a three-word name gives three
                            // letters.
                            String[] split = userName.split(" ");
                            StringBuilder initials = new StringBuilder();
                            for (String word : split) {
                                if (!word.equals("")) {
                                    initials.append(word.substring(0, 1).toUpperCase());
                                }
                            }
                            holder.people_profile_photo.setVisibility(View.GONE);
                            holder.tv_people_initial.setVisibility(View.VISIBLE);
                            holder.tv_people_initial.setText(initials);
                        }
                    }
                    holder.tv_people_detail_name.setText(userName);
                    Log.d("*ChatUserFollower*", "onBindViewHolder: "+" 1");
                    // Uses the singular label for counts of 1 or less, so 0 shows as "0 follower"
                    // and 2 as "2 followers".
                    if (chatusers.get(position).getFollowers() > 1)
                        holder.tv_people_follower.setText(chatusers.get(position).getFollowers() + " " + "followers");
                    else
                        holder.tv_people_follower.setText(chatusers.get(position).getFollowers() + " " + "follower");
                }
            }
        } else {
            // Mirrors the chat branch but reads from peopleDetails; a null entry leaves the
            // recycled row showing whatever it last held.
            if (peopleDetails.get(position) != null) {
                String userName = "";
                if (peopleDetails.get(position).getName() != null)
                    userName = peopleDetails.get(position).getName();
                else
                    userName = peopleDetails.get(position).getFirstName() + " " + peopleDetails.get(position).getLastName();
                if (peopleDetails.get(position).getImage() != null && !peopleDetails.get(position).getImage().equals("")) {
                    holder.people_profile_photo.setVisibility(View.VISIBLE);
                    holder.tv_people_initial.setVisibility(View.GONE);
                    try {
                        Picasso.get().load(peopleDetails.get(position).getImage()).into(holder.people_profile_photo);
                    } catch (Exception e) {
                        System.out.println("Exception in getting people profile photo in PeopleSearchAdpater " + e.toString());
                    }
                } else {
                    if (userName != null) {
                        String[] split = userName.split(" ");
                        StringBuilder initials = new StringBuilder();
                        for (String word : split) {
                            if (!word.equals("")) {
                                initials.append(word.substring(0, 1).toUpperCase());
                            }
                        }
                        holder.people_profile_photo.setVisibility(View.GONE);
                        holder.tv_people_initial.setVisibility(View.VISIBLE);
                        holder.tv_people_initial.setText(initials);
                    }
                }
                holder.tv_people_detail_name.setText(userName);
                Log.d("*ChatUserFollower*", "onBindViewHolder: "+" 2");
                if (peopleDetails != null) {
                    if (peopleDetails.size() > 0) {

                        if (peopleDetails.get(position).getFollowers() > 1)
                            holder.tv_people_follower.setText(peopleDetails.get(position).getFollowers() + " " + "followers");
                        else
                            holder.tv_people_follower.setText(peopleDetails.get(position).getFollowers() + " " + "follower");
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
       // Reports the size of the list chosen by isFrom; after changing isFrom, call
       // notifyDataSetChanged so the RecyclerView rereads the count.
       if (isFrom.equals("chatUserList"))
            return chatusers.size();
        else
            return peopleDetails.size();
    }

    /**
     * Copies the given people into the adapter's own list, replacing earlier results, then redraws
     * every row; later changes to the caller's list do not show here.
     */
    public void addPeopleDetailsList(List<PeopleDetails> peopleLists){
        peopleDetails.clear();
        peopleDetails.addAll(peopleLists);
        notifyDataSetChanged();
    }
}
