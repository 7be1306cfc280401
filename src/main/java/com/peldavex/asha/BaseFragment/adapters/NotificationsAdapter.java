/*
 * Binds a list of Notification objects to rows in a RecyclerView, choosing each row's heading,
 * body, date text, icon and read state from the notification's alert type. onBindViewHolder
 * handles "chatMessage" in its own block and "pad", "store" and "follow" in a switch. Where no
 * image URL is present, a row falls back to a default drawable or to initials drawn by the
 * holder's setInitailsToView. A row tap reports the position and the whole list to the
 * NotificationListInterface, while the "more" button reports only the adapter position.
 * refreshNotification swaps the backing list and redraws every row.
 */
package com.peldavex.asha.BaseFragment.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.notification.Interface.NotificationListInterface;
import com.peldavex.asha.notification.pojo.Notification;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.MyViewHolder> {

    private Activity activity;
    private List<Notification> notificationsArrayList;
    private Commonclass commonclass;
    private NotificationListInterface notificationListInterface;
    /**
     * Static, so it is shared by every adapter instance; its only use is as a counter appended to
     * the debug log, incremented once per bind of a non-null notification.
     */
    private static int i = 0;

    /**
     * The list is held by reference, not copied. Commonclass supplies the shared preferences read
     * for the user id and the getTimeInterval call used for date text.
     */
    public NotificationsAdapter(Activity activity, List<Notification> notificationsArrayList,
                                NotificationListInterface notificationListInterface) {
        this.activity = activity;
        this.notificationsArrayList = notificationsArrayList;
        commonclass = new Commonclass(activity);
        this.notificationListInterface = notificationListInterface;
    }

    /**
     * Replaces the list reference rather than copying items, then rebinds all rows; the new list
     * must be non-null because getItemCount reads its size.
     */
    public void refreshNotification(List<Notification> notificationList) {
        this.notificationsArrayList = notificationList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_recycler_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // isNormal picks the fallback used when there is no image URL: 0 loads the default
        // drawable, any other value tries initials from the title or body. drawable starts as the
        // social post default and each branch may replace it.
        int isNormal = 0;
        Drawable drawable =
                activity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list);
        final Notification notifyObject =
                notificationsArrayList.get(position);
        // Rows are recycled, so every bind first shows the icon and hides the initials;
        // setInitailsToView reverses this when initials are drawn.
        holder.imgNotify.setVisibility(View.VISIBLE);
        holder.ProfileInitial.setVisibility(View.INVISIBLE);
        if (notifyObject != null) {
            Log.d("NotifyObject***",
                    notifyObject.getNotificationData().getImage() + " " + notifyObject.getNotificationData().getCompanyName() + i++);
        }
        if (notifyObject != null) {
            if (notifyObject.getAlertType() != null) {

                // Chat rows are filled entirely in this block; the switch below has no
                // "chatMessage" case, so it leaves them untouched.
                if (notifyObject.getAlertType().equals("chatMessage")) {
                    isNormal = 1;
                    // Business chats are split by whether the saved userId matches the chat's user
                    // id. Non-business chats use the social post drawable with initials allowed.
                    if (notifyObject.getNotificationData().getChannelType().equals("business")) {

                        String selfUser = commonclass.objSharedPref.getSavedSharedPrefenceString("userId");
                        String targetUser = notifyObject.getNotificationData().getChatUserId();

                        // The chat was started by this user with a business, so show the store image
                        if (selfUser.equals(targetUser)) {
                            drawable =
                                    activity.getResources().getDrawable(R.drawable.ic_stores_default_imglist);
                            isNormal = 0;
                        } else {
                            drawable =
                                    activity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list);
                            isNormal = 1;
                        }

                    } else {
                        drawable =
                                activity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list);
                        isNormal = 1;
                    }
                    // A non-empty main image takes priority over both fallbacks. Glide.clear
                    // cancels any Glide request still bound to this recycled view, so that request
                    // cannot later replace the Picasso image.
                    if (notifyObject.getNotificationData().getMainImage() != null && !notifyObject.getNotificationData().getMainImage().equals("")) {
                        Glide.with(activity).clear(holder.imgNotify);
                        Picasso.get()
                                .load(notifyObject.getNotificationData().getMainImage())
                                .fit()
                                .into(holder.imgNotify);
                    } else {

                        // Example: the title "Fresh Deals Today" contains a space, the split gives
                        // ["Fresh", "Deals", "Today"], and the row shows "FD". The body is tried
                        // only when the title is null, and the drawable is loaded only when the
                        // body is null too.
                        if (isNormal != 0) {
                            if (notifyObject.getNotificationData().getTitle() != null) {

                                if (notifyObject.getNotificationData().getTitle().contains(" ")) {
                                    // A limit of -1 keeps trailing empty parts, so "Hi " gives
                                    // ["Hi", ""] and the initials "H". The space check guarantees
                                    // that parts[1] exists.
                                    String[] parts =
                                            notifyObject.getNotificationData().getTitle().split(" ", -1);
                                    holder.setInitailsToView(parts[0], parts[1]);
                                }

                            } else {
                                if (notifyObject.getNotificationData().getBody() != null) {
                                    if (notifyObject.getNotificationData().getBody().contains(" ")) {
                                        String[] parts =
                                                notifyObject.getNotificationData().getBody().split(" ", -1);
                                        holder.setInitailsToView(parts[0], parts[1]);
                                    }
                                } else {
                                    Glide.with(activity).load(drawable).centerCrop().into(holder.imgNotify);
                                }
                            }

                        } else {
                            Glide.with(activity).load(drawable).centerCrop().into(holder.imgNotify);
                        }
                    }

                    // The company name becomes the heading when a company id is present or the
                    // channel is business; otherwise the notification title is used.
                    if (notifyObject.getNotificationData().getCompanyId() != null ||
                            notifyObject.getNotificationData().getChannelType().equals("business")) {
                        holder.padtitle.setText(notifyObject.getNotificationData().getCompanyName());
                    } else {
                        holder.padtitle.setText(notifyObject.getNotificationData().getTitle());
                    }

                    holder.storename.setText(notifyObject.getNotificationData().getBody());
                    holder.date.setText(commonclass.getTimeInterval(notifyObject.getNotifydate()));
                }

                switch (notifyObject.getAlertType()) {
                    case "pad":

                        // A non-null padType enables initials by setting isNormal to 1. With a
                        // null padType, isNormal stays 0, so a missing image loads the drawable
                        // instead of initials. The chosen drawable also serves as the Glide
                        // placeholder below.
                        if (notifyObject.getPadType() != null) {
                            switch (notifyObject.getPadType()) {
                                case "post":
                                    drawable =
                                            activity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list);
                                    break;
                                case "news":
                                    drawable =
                                            activity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list);
                                    break;
                                case "deal":
                                    drawable =
                                            activity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list);
                                    break;
                            }
                            isNormal = 1;
                        }
                        holder.padtitle.setText(notifyObject.getNotificationData().getTitle());

                        holder.storename.setText(notifyObject.getNotificationData().getBody());

                        holder.date.setText(commonclass.getTimeInterval(notifyObject.getNotifydate()));

                        // A non-empty image URL is loaded through Glide with the chosen drawable
                        // as placeholder. Unlike the store and follow cases, no error drawable is
                        // set here.
                        if (notifyObject.getImage() != null && notifyObject.getImage().length() > 0) {
                            Glide.with(activity)
                                    .load(notifyObject.getImage())
                                    .placeholder(drawable)
                                    .centerCrop()
                                    .into(holder.imgNotify);

                        } else {


                            if (isNormal != 0) {
                                if (notifyObject.getNotificationData().getTitle() != null) {

                                    if (notifyObject.getNotificationData().getTitle().contains(" ")) {
                                        String[] parts =
                                                notifyObject.getNotificationData().getTitle().split(" ", -1);
                                        holder.setInitailsToView(parts[0], parts[1]);
                                    }

                                } else {
                                    if (notifyObject.getNotificationData().getBody() != null) {
                                        if (notifyObject.getNotificationData().getBody().contains(" ")) {
                                            String[] parts =
                                                    notifyObject.getNotificationData().getBody().split(" ", -1);
                                            holder.setInitailsToView(parts[0], parts[1]);
                                        }
                                    } else {
                                        Glide.with(activity).load(drawable).centerCrop().into(holder.imgNotify);
                                    }
                                }

                            } else {
                                Glide.with(activity).load(drawable).centerCrop().into(holder.imgNotify);
                            }
                        }
                        break;
                    // Store rows never use initials. A missing image loads the store default
                    // drawable, which also serves as placeholder and as the drawable shown on load
                    // error.
                    case "store":
                        holder.date.setText(commonclass.getTimeInterval(notifyObject.getNotifydate()));

                        Drawable drawable1 =
                                activity.getResources().getDrawable(R.drawable.ic_stores_default_imglist);

                        holder.padtitle.setText(notifyObject.getNotificationData().getTitle());

                        holder.storename.setText(notifyObject.getNotificationData().getBody());
                        if (notifyObject.getImage() != null && notifyObject.getImage().length() > 0) {
                            Glide.with(activity)
                                    .load(notifyObject.getImage())
                                    .placeholder(drawable1)
                                    .error(drawable1)
                                    .centerCrop()
                                    .into(holder.imgNotify);
                        } else {
                            Glide.with(activity).load(drawable1).centerCrop().into(holder.imgNotify);
                        }
                        break;
                    // Follow rows fall back to initials whenever the image is missing, without
                    // checking isNormal. The default drawable is loaded only when both the title
                    // and the body are null.
                    case "follow":
                        Drawable drawable2 =
                                activity.getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list);
                        holder.padtitle.setText(notifyObject.getNotificationData().getTitle());

                        holder.storename.setText(notifyObject.getNotificationData().getBody());

                        holder.date.setText(commonclass.getTimeInterval(notifyObject.getNotifydate()));
                        if (notifyObject.getImage() != null && notifyObject.getImage().length() > 0) {
                            Glide.with(activity)
                                    .load(notifyObject.getImage())
                                    .placeholder(drawable2)
                                    .error(drawable2)
                                    .centerCrop()
                                    .into(holder.imgNotify);
                        } else {

                            if (notifyObject.getNotificationData().getTitle() != null) {

                                if (notifyObject.getNotificationData().getTitle().contains(" ")) {
                                    String[] parts =
                                            notifyObject.getNotificationData().getTitle().split(" ", -1);
                                    holder.setInitailsToView(parts[0], parts[1]);
                                }
                            } else {
                                if (notifyObject.getNotificationData().getBody() != null) {
                                    if (notifyObject.getNotificationData().getBody().contains(" ")) {
                                        String[] parts =
                                                notifyObject.getNotificationData().getBody().split(" ", -1);
                                        holder.setInitailsToView(parts[0], parts[1]);
                                    }
                                } else {
                                    Glide.with(activity).load(drawable2).centerCrop().into(holder.imgNotify);
                                }
                            }
                        }

                        break;
                }
            }

            // Status 0 marks the row unread: the indicator view shows and the card gets the
            // gradient background. Any other non-null value hides the indicator and gives the card
            // a white background.
            if (notifyObject.getStatus() != null) {
                if (notifyObject.getStatus() == 0) {
                    holder.view.setVisibility(View.VISIBLE);
                    holder.cardNotify.setBackground(activity.getResources().getDrawable(R.drawable.bg_gradient));
                } else {
                    holder.view.setVisibility(View.INVISIBLE);
                    holder.cardNotify.setBackgroundColor(activity.getResources().getColor(R.color.quantum_white_text));
                }
            }
        }
        // The listener captures the position this row was bound at and passes the current list to
        // the callback. It then hides the unread indicator with GONE straight away, without
        // waiting for the data to change.
        holder.cardNotify.setOnClickListener(view -> {
            notificationListInterface.getSelectedItem(position, notificationsArrayList);
            holder.view.setVisibility(View.GONE);
        });

    }

    @Override
    public int getItemCount() {
        return notificationsArrayList.size();
    }

    /**
     * Holds the row's views. After a bind, only one of imgNotify and ProfileInitial is visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imgNotify;
        private ConstraintLayout cardNotify;
        private AppCompatTextView date;
        private AppCompatTextView padtitle;
        private AppCompatTextView storename;
        private AppCompatImageButton more;
        private AppCompatTextView ProfileInitial;
        private View view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgNotify = itemView.findViewById(R.id.img_notify);
            padtitle = itemView.findViewById(R.id.padtitle);
            cardNotify = itemView.findViewById(R.id.card_notify);
            this.view = itemView.findViewById(R.id.view_notify);
            storename = itemView.findViewById(R.id.storename);
            date = itemView.findViewById(R.id.date);
            more = itemView.findViewById(R.id.more);
            ProfileInitial = itemView.findViewById(R.id.ProfileInitial);
            // The position is read when the button is tapped, and taps are ignored while the
            // holder has no adapter position, such as during removal animations.
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        notificationListInterface.getSelectedMore(getAdapterPosition());
                }
            });
        }

        /**
         * Shows in place of the image up to two characters: the first character of each non-empty
         * argument. Example: ("", "Deals") gives "D", as produced by a title with a leading space.
         */
        private void setInitailsToView(String firstText, String secondText) {
            imgNotify.setVisibility(View.INVISIBLE);
            ProfileInitial.setVisibility(View.VISIBLE);
            StringBuilder initail = new StringBuilder();
            if (firstText != null && !firstText.equals("")) {
                initail.append(firstText.charAt(0));
            }

            if (secondText != null && !secondText.equals("")) {
                initail.append(secondText.charAt(0));
            }

            ProfileInitial.setText(initail.toString());

        }
    }
}
