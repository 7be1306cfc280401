/*
 * RecyclerView adapter for blocked users, with an unblock button on each row. A row shows the
 * record image or, when there is no image, the initials of the name, plus the name and follower
 * count. A click adds the user to pendingUnblocks and posts "app/chat/block-user" through
 * Commonclass, which calls this adapter back. On success the oldest pending user is removed from
 * the list, and the RemoveUnBlockedUser listener is told when the list becomes empty; on error the
 * oldest pending entry is dropped. Responses are matched to requests first-in, first-out, so the
 * match holds only if they arrive in request order.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.BlockedUsers;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyBusinessUserAdater extends RecyclerView.Adapter<MyBusinessUserAdater.ViewHolder> implements getAPIResponseFromCommonClass {
    private Context context;
    /**
     * Replaced by the constructor argument, so the caller shares this list.
     */
    private List<BlockedUsers> userList = new ArrayList<>();
    private String isFrom = "";
    private Commonclass commonclass;
    private RemoveUnBlockedUser removeUnBlockedUser;
    private String businessId,placeId;
    private boolean FromUserSetting = false;
    /**
     * Static, so every instance of this adapter shares it. It holds the row index of the user
     * removed by the last successful unblock response.
     */
    private static int unBlockingPostion = 0;
    /**
     * Users whose unblock request is awaiting a response, oldest first.
     */
    private final LinkedList<BlockedUsers> pendingUnblocks = new LinkedList<>();



    /**
     * Runs only the field initializers: userList is an empty list, while context, commonclass and
     * the listener stay null.
     */
    public MyBusinessUserAdater() {
    }

    public MyBusinessUserAdater(Context context, List<BlockedUsers> userList, String isFrom, RemoveUnBlockedUser removeUnBlockedUser,String businessId,String  placeId, boolean FromUserSetting) {
        this.context = context;
        this.userList = userList;
        this.isFrom = isFrom;
        this.businessId = businessId;
        this.placeId = placeId;
        this.FromUserSetting = FromUserSetting;
        // Registers this adapter as the callback, so API results arrive at
        // interfaceAPIPassResponse or interfaceToPassError.
        commonclass = new Commonclass(context, this);
        this.removeUnBlockedUser = removeUnBlockedUser;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View myviews = LayoutInflater.from(context).inflate(R.layout.mybusiness_users, parent, false);
        return new ViewHolder(myviews);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (userList.size() > 0) {
            // Each row needs getRecords() to be non-null; the image branch and the name and count
            // lines below all read it.
            if (userList.get(position).getRecords().getRecordImage() != null && !userList.get(position).getRecords().getRecordImage().equals("")) {
                holder.userImage.setVisibility(View.VISIBLE);
                holder.intial_tv.setVisibility(View.GONE);
                Picasso.get().load(userList.get(position).getRecords().getRecordImage()).into(holder.userImage);
            } else {
                String mainName = userList.get(position).getRecords().getRecordName();
                if (mainName != null){
                    // No image: show the initials of the first two words of the name instead
                    holder.userImage.setVisibility(View.GONE);
                    holder.intial_tv.setVisibility(View.VISIBLE);

                    String firstletter ="";
                    String secondLetter ="";
                    // Trimming first makes name[0] non-empty whenever there are several parts.
                    // Examples: "Ann Lee" gives "AL", "Bo" gives "B", and an all-space name gives
                    // [""], whose empty first part shows nothing.
                    String[] name = mainName.trim().split(" ");
                    StringBuilder builder = new StringBuilder();
                    if (name.length > 0){
                        if (name.length == 1){
                            firstletter = name[0].isEmpty() ? "" : ""+name[0].charAt(0);

                            holder.intial_tv.setText(firstletter);
                        }else {
                            firstletter = ""+name[0].charAt(0);
                            builder.append(firstletter);
                            // split never yields null here; name[1] is empty when the words are
                            // separated by two spaces. For example, "Ann  Lee" splits to
                            // ["Ann","","Lee"] and shows only "A".
                            if (name[1] != null && !name[1].equals("")){
                                secondLetter = ""+name[1].charAt(0);
                                builder.append(secondLetter);
                            }
                            holder.intial_tv.setText(builder);
                        }
                    }
                }else {
                    // A missing name falls back to the default photo, with the initials view
                    // hidden.
                    holder.userImage.setVisibility(View.VISIBLE);
                    holder.intial_tv.setVisibility(View.GONE);
                    holder.userImage.setImageResource(R.drawable.default_profile_photo);
                }

            }
        }

        if (userList.get(position).getRecords().getRecordName() != null) {
            holder.nameTxt.setText(userList.get(position).getRecords().getRecordName());
        }

        if (userList.get(position).getRecords().getFollowers() != null) {
            // Same label rule as the follower list: only counts above 1 are plural, and a null
            // count shows "0 follower".
            if (userList.get(position).getRecords().getFollowers() > 1) {
                holder.followingCountTxt.setText(userList.get(position).getRecords().getFollowers() + " Followers");
            } else {
                holder.followingCountTxt.setText(userList.get(position).getRecords().getFollowers() + " Follower");
            }
        } else {
            holder.followingCountTxt.setText("0 follower");
        }

        holder.btn_unBlock.setVisibility(View.VISIBLE);
        // The lambda keeps this bind's position. Each successful removal calls
        // notifyDataSetChanged, which rebinds the visible rows with current positions.
        holder.btn_unBlock.setOnClickListener(view -> {
            unBlockingPostion = position;
            // Queued before the request is sent, so the response handler can find this user by
            // identity in the list later.
            pendingUnblocks.add(userList.get(position));
            Map<String, Object> prams = new HashMap<>();
            prams.put("status", "no");
            prams.put("channelId", userList.get(position).getChennalId());
            // From user settings only type "user" is sent. Otherwise type "business" is sent with
            // companyId, and company_type is "google" when placeId is non-empty or "own" when it
            // is null or empty.
            if (FromUserSetting){
                prams.put("type", "user");
            }else {
                prams.put("type", "business");
                prams.put("companyId", businessId);
                if (placeId != null && !placeId.equals("")){
                    prams.put("company_type", "google");
                }else {
                    prams.put("company_type", "own");
                }
            }
            // This path string must match the one compared in both callbacks, or the pending queue
            // is never drained.
            commonclass.connectAPI("app/chat/block-user", prams, "POST", "normal", false, false, "");
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * The argument must be a different object from the held list; clear runs before addAll, so
     * passing the held list empties it.
     */
    public void passUserList(List<BlockedUsers> userList) {
        this.userList.clear();
        this.userList.addAll(userList);
        notifyDataSetChanged();
    }

    /**
     * Removes one row and animates only that row. An index outside 0..size-1 throws
     * IndexOutOfBoundsException from List.remove.
     */
    public void removeUnblockedUser(int i) {
        Log.d("Test**Blocking**", "removeUnblockedUser: ");
        userList.remove(i);
        notifyItemRemoved(i);
    }

    @Override
    public void interfaceAPIPassResponse(@Nullable JSONObject jsonObject, Boolean status, String apiName, Boolean success, Boolean success1, String baseURL) {
        // The loader is hidden on every response, whatever its API name or status.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        if (status) {
            if (apiName.equals("app/chat/block-user")) {
                Log.d("Test**Blocking**", "interfaceAPIPassResponse: ");
                // Removes the user of the oldest pending unblock, wherever that row is now.
                unBlockingPostion = userList.indexOf(pendingUnblocks.poll());
                if (unBlockingPostion < 0) {
                    return;
                }
                userList.remove(unBlockingPostion);
                // The listener hears only when the list becomes empty, and it receives the removed
                // index; removing the last user at index 0 passes 0.
                if (userList != null && userList.size() == 0){
                    removeUnBlockedUser.removeUnbolockedUser(unBlockingPostion);
                }
                // A full rebind rather than notifyItemRemoved, so every visible row's click
                // listener gets its shifted position.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorMsg, String apiName) {
        Log.d("API_ERROR",apiName+" "+errorMsg);
        // A failed unblock drops the oldest pending entry so later responses still pair with their
        // own requests. The user stays in the list.
        if ("app/chat/block-user".equals(apiName)) {
            pendingUnblocks.poll();
        }
    }

    /**
     * Besides the image, name and count views, holds intial_tv for the initials shown when there
     * is no image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView userImage;
        private TextView nameTxt,followingCountTxt,intial_tv;
        private Button btn_unBlock;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.IdMyBuseinessUserImage);
            nameTxt = itemView.findViewById(R.id.IdMyBusinessUserNameTxt);
            followingCountTxt = itemView.findViewById(R.id.IdMyBusinessUserFollowerCountTxt);
            btn_unBlock = itemView.findViewById(R.id.MyBusinessUserBlockedBtn);
            intial_tv =  itemView.findViewById(R.id.IdBlockedUserIntialTv);
        }
    }
}
