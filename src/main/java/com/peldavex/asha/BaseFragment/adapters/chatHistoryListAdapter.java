/*
 * Fills each row of a chat channel list and opens the chat screen for the row that is tapped.
 * setAdapterData swaps in the whole channel list, and onBindViewHolder reads each Channel. For the
 * avatar it loads the record image, or shows initials built from the record name, or shows a
 * default drawable. For the preview it shows a text, voice or image notifier, based on the last
 * message. "business" channels and all other types follow the same steps, apart from the image
 * placeholder and how the initials are built.
 */
package com.peldavex.asha.BaseFragment.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldavex.asha.BaseFragment.pojo.ChatList.Channel;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.chatHome;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class chatHistoryListAdapter  extends RecyclerView.Adapter<chatHistoryListAdapter.MyViewHolder>{

    /**
     * Starts empty so getItemCount returns 0 until setAdapterData is called; after that the field
     * holds the caller's list itself, so the adapter and the caller share one list.
     */
    private ArrayList<Channel> objChannelList = new ArrayList<>();
    private Activity objActivity;
    /**
     * Not used for display; it is only passed on as the "MyBusinessID" extra when a row is tapped.
     */
    private String MyBusinessID;


    public chatHistoryListAdapter(Activity activity, String myBusinessID) {

        objActivity=activity;
        MyBusinessID=myBusinessID;
    }

    /**
     * Replaces the whole list and redraws every row; the argument must not be null, because
     * getItemCount calls size() on it.
     */
    public void setAdapterData(ArrayList<Channel> objChannel)
    {
        objChannelList=objChannel;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_channel_list_adapter,parent,false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
    {
        // getType() must be non-null here; any value other than exactly "business" takes the
        // second branch.
        if(objChannelList.get(position).getType().equals("business"))
        {

            // An image is used only when the URL is both non-null and non-empty; an empty string
            // falls through to the initials or default-avatar cases.
            if(objChannelList.get(position).getRecords().getRecordImage()!=null && !objChannelList.get(position).getRecords().getRecordImage().equals(""))
            {
                // Rows are recycled, so an earlier bind through the initials branch may have left
                // this view INVISIBLE; it must be shown again before Glide draws into it.
                if(holder.chatBusinessImageView.getVisibility()==View.INVISIBLE)
                    holder.chatBusinessImageView.setVisibility(View.VISIBLE);

                // Initials are hidden so they do not sit on top of the loaded picture.
                holder.chatProfileInitail.setVisibility(View.GONE);
                // Glide crops the picture to a circle and shows the store placeholder while the
                // URL loads.
                Glide.with(objActivity)
                        .load(objChannelList.get(position).getRecords().getRecordImage())
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(objActivity.getResources().getDrawable(R.drawable.storesdefaultbigimg))
                        .into(holder.chatBusinessImageView);

            }
            else if(objChannelList.get(position).getRecords().getRecordName()!=null){

                // No image but a name is known: show the initials text and hide the image.
                // INVISIBLE still keeps the image's layout space, so the row keeps its size.
                if(holder.chatProfileInitail.getVisibility()==View.GONE)
                    holder.chatProfileInitail.setVisibility(View.VISIBLE);

                holder.chatBusinessImageView.setVisibility(View.INVISIBLE);
                // Splitting on a single space keeps empty pieces between doubled spaces: "Jane
                // Doe" gives ["Jane","","Doe"], so the check below on displayName[1] yields just
                // "J", while "Jane Doe" yields "JD".
                String[] displayName=objChannelList.get(position).getRecords().getRecordName().trim().split(" ");
                holder.chatProfileInitail.setText("");
                // A name that is blank after trim splits to [""], so the text stays empty as set
                // just above.
                if(displayName!=null&&displayName.length!=0&&!displayName[0].isEmpty())
                {
                    if(displayName.length>1&&!displayName[1].isEmpty())
                        holder.chatProfileInitail.setText(displayName[0].charAt(0)+""+displayName[1].charAt(0));
                    else
                        holder.chatProfileInitail.setText(displayName[0].charAt(0)+"");
                }


            }
            else {
                // Neither an image nor a name: the built-in store drawable is drawn,
                // circle-cropped, and initials are hidden.
                Glide.with(objActivity)
                        .load(objActivity.getResources().getDrawable(R.drawable.storesdefaultbigimg))
                        .apply(new RequestOptions().circleCrop())
                        .into(holder.chatBusinessImageView);
                holder.chatBusinessImageView.setVisibility(View.VISIBLE);
                holder.chatProfileInitail.setVisibility(View.GONE);
            }
            holder.chatBusinessTitle.setText(objChannelList.get(position).getRecords().getRecordName());

            // The last message holds either plain text or a media type string. Only exact matches
            // of "audio/m4a" and "image/jpeg" switch to the voice or image notifier; any other
            // value, such as "image/png", is shown as text.
            if(objChannelList.get(position).getLastMessage()!=null)
            {
                if(objChannelList.get(position).getLastMessage().equals("audio/m4a"))
                {
                    holder.chatImageNotifier.setVisibility(View.GONE);
                    holder.chatBusinessDescription.setVisibility(View.GONE);
                    holder.chatVoiceNotifier.setVisibility(View.VISIBLE);
                }
                else if(objChannelList.get(position).getLastMessage().equals("image/jpeg"))
                {
                    holder.chatImageNotifier.setVisibility(View.VISIBLE);
                    holder.chatBusinessDescription.setVisibility(View.GONE);
                    holder.chatVoiceNotifier.setVisibility(View.GONE);
                }
                else {
                    holder.chatImageNotifier.setVisibility(View.GONE);
                    holder.chatBusinessDescription.setVisibility(View.VISIBLE);
                    holder.chatVoiceNotifier.setVisibility(View.GONE);
                    holder.chatBusinessDescription.setText(objChannelList.get(position).getLastMessage());

                }
            }
            else {
                // With no last message both media notifiers are hidden and the description text is
                // cleared.
                holder.chatImageNotifier.setVisibility(View.GONE);
                holder.chatVoiceNotifier.setVisibility(View.GONE);
                holder.chatBusinessDescription.setText("");
            }

            // This adapter never shows an unread count; it is cleared and hidden on every bind so
            // a recycled row cannot keep an old value.
            holder.unreadCount.setText("");
            holder.unreadCount.setVisibility(View.GONE);
        }
        else {


            // Same image rule as the business branch, but while loading the placeholder is the
            // social-post default image instead of the store image.
            if(objChannelList.get(position).getRecords().getRecordImage()!=null && !objChannelList.get(position).getRecords().getRecordImage().equals(""))
            {
                if(holder.chatBusinessImageView.getVisibility()==View.INVISIBLE)
                    holder.chatBusinessImageView.setVisibility(View.VISIBLE);

                holder.chatProfileInitail.setVisibility(View.GONE);
                Glide.with(objActivity)
                        .load(objChannelList.get(position).getRecords().getRecordImage())
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(objActivity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list))
                        .into(holder.chatBusinessImageView);

            }
            else if(objChannelList.get(position).getRecords().getRecordName()!=null){

                if(holder.chatProfileInitail.getVisibility()==View.GONE)
                    holder.chatProfileInitail.setVisibility(View.VISIBLE);

                holder.chatBusinessImageView.setVisibility(View.INVISIBLE);
                String userName=objChannelList.get(position).getRecords().getRecordName();

                if(userName!=null)
                {
                    // Initials come from at most the first two pieces: one piece gives its first
                    // letter, and two or more give the first letter of piece 0 plus that of piece
                    // 1 when piece 1 is non-empty. For example, "Ann Marie Lee" gives "AM".
                    String[] displayName=userName.trim().split(" ");
                    StringBuilder profileName=new StringBuilder();
                    holder.chatProfileInitail.setText("");
                    if(displayName.length>0&&!displayName[0].isEmpty())
                    {
                        if(displayName.length==1)
                        {
                            profileName.append(displayName[0].charAt(0)+"");
                            holder.chatProfileInitail.setText(profileName);
                        }
                        else {
                            profileName.append(displayName[0].charAt(0));
                            if(displayName[1]!=null && !displayName[1].equals(""))
                            {
                                profileName.append(displayName[1].charAt(0));
                            }
                        }

                        holder.chatProfileInitail.setText(profileName);

                    }
                }

            }
            else {
                // The fallback avatar is the store drawable in this branch too, not the
                // social-post image.
                Glide.with(objActivity)
                        .load(objActivity.getResources().getDrawable(R.drawable.storesdefaultbigimg))
                        .apply(new RequestOptions().circleCrop())
                        .into(holder.chatBusinessImageView);
                holder.chatBusinessImageView.setVisibility(View.VISIBLE);
                holder.chatProfileInitail.setVisibility(View.GONE);
            }

            if(objChannelList.get(position).getLastMessage()!=null)
            {
                if(objChannelList.get(position).getLastMessage().equals("audio/m4a"))
                {
                    holder.chatImageNotifier.setVisibility(View.GONE);
                    holder.chatBusinessDescription.setVisibility(View.GONE);
                    holder.chatVoiceNotifier.setVisibility(View.VISIBLE);
                }
                else if(objChannelList.get(position).getLastMessage().equals("image/jpeg"))
                {
                    holder.chatImageNotifier.setVisibility(View.VISIBLE);
                    holder.chatBusinessDescription.setVisibility(View.GONE);
                    holder.chatVoiceNotifier.setVisibility(View.GONE);
                }
                else {
                    holder.chatImageNotifier.setVisibility(View.GONE);
                    holder.chatBusinessDescription.setVisibility(View.VISIBLE);
                    holder.chatVoiceNotifier.setVisibility(View.GONE);
                    holder.chatBusinessDescription.setText(objChannelList.get(position).getLastMessage());

                }
            }
            else {
                holder.chatImageNotifier.setVisibility(View.GONE);
                holder.chatVoiceNotifier.setVisibility(View.GONE);
                holder.chatBusinessDescription.setText("");
            }
            holder.chatBusinessTitle.setText(objChannelList.get(position).getRecords().getRecordName());

            holder.unreadCount.setText("");
            holder.unreadCount.setVisibility(View.GONE);
        }

        // The size is read into a local and nothing else uses it.
        int count=objChannelList.size();


    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current channel list.
        return objChannelList.size();
    }

    /**
     * Looks up the row's views once per inflated layout and attaches the tap handler that opens
     * the chat.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        CircleImageView chatBusinessImageView;
        AppCompatTextView chatBusinessTitle,chatBusinessDescription,chatImageNotifier,chatVoiceNotifier,unreadCount,chatProfileInitail;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            chatBusinessImageView=itemView.findViewById(R.id.chatBusinessImageView);
            chatBusinessTitle=itemView.findViewById(R.id.chatBusinessTitle);
            chatBusinessDescription=itemView.findViewById(R.id.chatBusinessDescription);
            chatImageNotifier=itemView.findViewById(R.id.IdImageNotifierTv);
            chatVoiceNotifier=itemView.findViewById(R.id.IdAudioNotifierTv);
            unreadCount=itemView.findViewById(R.id.unreadCount);
            chatProfileInitail=itemView.findViewById(R.id.IdChatProfileInitial);

            // The listener is attached once per holder. It reads the position when the tap
            // happens, so it follows the row after it is rebound or moved.
            itemView.setOnClickListener(v -> {

                Intent intent=new Intent(objActivity, chatHome.class);


                // getAdapterPosition returns NO_POSITION while the item is being removed or waits
                // for layout; such taps are ignored, which keeps the list index valid.
                if(getAdapterPosition()!=RecyclerView.NO_POSITION)
                {

                    // The record id is sent under the key "businessID" for every channel type, not
                    // only business channels.
                    intent.putExtra("businessID",objChannelList.get(getAdapterPosition()).getRecords().getRecordId());
                    intent.putExtra("MyBusinessID",MyBusinessID);
                    // The category is always sent as an empty string from this list.
                    intent.putExtra("category","");
                    intent.putExtra("type",objChannelList.get(getAdapterPosition()).getType());
                    intent.putExtra("channelID",objChannelList.get(getAdapterPosition()).getChannelId());
                    intent.putExtra("image",objChannelList.get(getAdapterPosition()).getRecords().getRecordImage());
                    intent.putExtra("businessName",objChannelList.get(getAdapterPosition()).getRecords().getRecordName());
                    intent.putExtra("channel_blocked_status",objChannelList.get(getAdapterPosition()).getChannelBlockedStatus());
                    intent.putExtra("adminId",objChannelList.get(getAdapterPosition()).getRecords().getAdminId());
                    intent.putExtra("blockedby",objChannelList.get(getAdapterPosition()).getBlockedBy());
                    // The request code 777 lets the host activity's onActivityResult tell this
                    // return apart from others.
                    objActivity.startActivityForResult(intent,777);
                }
            });

        }
    }
}
