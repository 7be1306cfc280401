/*
 * RecyclerView adapter that fills one mybusiness_users row per follower: the profile image, the
 * full name and a follower count with a singular or plural label. The constructor keeps the
 * caller's list itself, and passUserList clears and refills that same list before redrawing every
 * row.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessFollowerUser;
import com.peldavex.asha.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessFollowerAdapter extends RecyclerView.Adapter<MyBusinessFollowerAdapter.ViewHolder>{
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so adapter and caller share
     * one list object.
     */
    private List<MyBusinessFollowerUser> userList = new ArrayList<>();
    private String isFrom = "";

    public MyBusinessFollowerAdapter(Context context, List<MyBusinessFollowerUser> userList, String isFrom) {
        this.context = context;
        this.userList = userList;
        this.isFrom = isFrom;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View myviews = LayoutInflater.from(context).inflate(R.layout.mybusiness_users, parent, false);
        return new ViewHolder(myviews);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (userList.size()>0){
            // A non-null, non-empty image URL is loaded through Picasso; otherwise the default
            // photo is set, so a recycled row never keeps the previous user's picture.
            if (userList.get(position).getMainImage() != null && !userList.get(position).getMainImage().equals("")){
                Picasso.get().load(userList.get(position).getMainImage()).into(holder.userImage);
            }else {
                holder.userImage.setImageResource(R.drawable.default_profile_photo);
            }
        }

        if (userList.get(position).getFullName() != null){
            holder.nameTxt.setText(userList.get(position).getFullName());
        }

        // Only counts above 1 get the plural label: 2 gives "2 Followers", while 1 or 0 gives "1
        // Follower" or "0 Follower". A null count shows "0 follower".
        if (userList.get(position).getFollowers() != null){
            if (userList.get(position).getFollowers() > 1){
                holder.followingCountTxt.setText(userList.get(position).getFollowers()+" Followers");
            }else {
                holder.followingCountTxt.setText(userList.get(position).getFollowers()+" Follower");
            }
        }else {
            holder.followingCountTxt.setText("0 follower");
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Clears the held list before copying, so the argument must be a different list object.
     * Passing the held list itself would leave it empty. Because the held list is the caller's,
     * the caller sees the change as well.
     */
    public void passUserList(List<MyBusinessFollowerUser> userList){
        this.userList.clear();
        this.userList.addAll(userList);
        notifyDataSetChanged();
    }
    /**
     * Holds the row's views so each lookup happens once per inflated row, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView userImage;
        private TextView nameTxt,followingCountTxt;
        private Button btn_unBlock;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.IdMyBuseinessUserImage);
            nameTxt = itemView.findViewById(R.id.IdMyBusinessUserNameTxt);
            followingCountTxt = itemView.findViewById(R.id.IdMyBusinessUserFollowerCountTxt);
            btn_unBlock = itemView.findViewById(R.id.MyBusinessUserBlockedBtn);
        }
    }
}
