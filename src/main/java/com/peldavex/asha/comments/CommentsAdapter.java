/*
 * Renders the pad's comments in a RecyclerView and asks its owner for more when the user scrolls
 * to the end. The adapter keeps its own list, replaced wholesale through commentsList(); a null
 * entry is given the load-more layout, except at position 1, where it gets the comment layout and
 * shows no content. A scroll listener set up in the constructor calls LoadMoreShops.onLoadMore
 * when the last row is visible and the list ends in null, guarded by a flag that commentsList()
 * clears when new data arrives. Each comment row shows the author's photo or initials, then the
 * name in bold followed by the comment text.
 */
package com.peldavex.asha.comments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.R;
import com.peldavex.asha.comments.pojo.Comment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {


    private List<Comment> commentsList = new ArrayList<>();

    private Context context;
    /**
     * "post" hides the profile image in every row; any other value shows it.
     */
    private String isfrom = "";
    /**
     * Set when onLoadMore fires and cleared by commentsList(), so repeated scroll-state changes at
     * the bottom request only one page at a time.
     */
    private Boolean isPadLoadMoreIsInProgress = false;

    public CommentsAdapter(final Context context, RecyclerView recyclerView, final LoadMoreShops objLoadListner, String isfrom) {
        this.isfrom = isfrom;
        this.context = context;
        // The RecyclerView must already have a LinearLayoutManager when the adapter is
        // constructed; CommentsActivity sets it just before.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount;
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (commentsList != null && commentsList.size() > 0) {
                    // The end counts as reached when the last visible position is the final item:
                    // with 11 items, position 10 gives 10 + 1 == 11.
                    boolean endHasBeenReached = lastVisibleItem + 1 == linearLayoutManager.getItemCount();
                    if (endHasBeenReached) {
                        // a trailing null marks that more comments can be loaded
                        if (commentsList.get(commentsList.size() - 1) == null) {
                            if (!isPadLoadMoreIsInProgress) {
                                totalItemCount = linearLayoutManager.getItemCount();
                                // At least two items means at least one comment plus the
                                // placeholder.
                                if (totalItemCount >= 2) {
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
     * Copies the given list into the adapter's own list, so the caller's later edits take effect
     * only when this is called again. Clearing the flag allows the next load-more.
     */
    public void commentsList(List<Comment> comments) {

        commentsList.clear();
        commentsList.addAll(comments);
        isPadLoadMoreIsInProgress = false;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 2 (a null not at position 1) gets the load-more layout; 1, 3 and any other
        // value get the comment layout.
        switch (viewType) {
            case 2:
                View load_more_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsloadmore, parent, false);
                return new MyViewHolder(load_more_view);
            default:
                View itemView = LayoutInflater.from(context).inflate(R.layout.comments_item_layout, parent, false);
                return new MyViewHolder(itemView);
        }

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (commentsList != null && commentsList.size() > 0) {
            // Null entries bind nothing, so a load-more row shows its layout exactly as inflated.
            if (commentsList.get(position) != null) {

                if (holder.img_profile != null) {
                    if (isfrom.equals("post")) {
                        holder.img_profile.setVisibility(View.GONE);
                    } else {
                        holder.img_profile.setVisibility(View.VISIBLE);
                        if (commentsList.get(position).getPostByImage() != null && commentsList.get(position).getPostByImage().length() > 0) {
                            holder.profile_initials.setVisibility(View.GONE);
                            try {
                                if (holder.img_profile != null) {
                                    Picasso.get().load(commentsList.get(position).getPostByImage()).placeholder(R.drawable.default_profile_photo).into(holder.img_profile);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            String postByName = commentsList.get(position).getPostByName();
                            // A null name is treated as empty and sets no initials. "Jo Lee" gives
                            // "JL" and "Jo" gives "J".
                            String[] words = (postByName == null ? "" : postByName).trim().split(" ");
                            StringBuilder initials = new StringBuilder();
                            if (words.length > 0 && words[0].length() > 0) {
                                holder.profile_initials.setVisibility(View.VISIBLE);
                                if (words.length == 1) {
                                    holder.profile_initials.setText("" + words[0].charAt(0));
                                } else {
                                    initials.append(words[0].charAt(0));
                                    if (words[1] != null && !(words[1].equals(""))) {
                                        initials.append(words[1].charAt(0));

                                        holder.profile_initials.setText(initials);
                                    }

                                }


                            }
                            // The colour fill replaces any photo left in a recycled holder.
                            ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(R.color.colorLightWhite));
                            holder.img_profile.setImageDrawable(drawable);
                        }
                    }
                }

                // Builds one text: the name in bold, a space, then the comment in the
                // unselectsearch_type colour. For example, "Jo Lee Nice pad" has "Jo Lee" in bold.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                if (commentsList.get(position).getPostByName() != null) {
                    String userName = commentsList.get(position).getPostByName();
                    // Only the name goes through Html.fromHtml, so entities such as &amp; show as
                    // "&". The comment text is shown as given.
                    SpannableString userString = new SpannableString(Html.fromHtml(userName));
                    userString.setSpan(new StyleSpan(Typeface.BOLD), 0, userString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(userString);
                    spannableStringBuilder.append(" ");

                }
                if (commentsList.get(position).getComment() != null) {
                    SpannableString spannableExcerpt = new SpannableString(commentsList.get(position).getComment());
                    spannableExcerpt.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.unselectsearch_type)), 0, spannableExcerpt.length(), 0);
                    spannableStringBuilder.append(spannableExcerpt);
                }
                if (holder.txt_comments != null) {
                    holder.txt_comments.setText(spannableStringBuilder);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing null placeholder, so the load-more row takes a position.
        return commentsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A comment gives 1, a null at position 1 gives 3 (for example with [comment, null]), and
        // any other null gives 2.
        if (commentsList != null) {
            if (commentsList.get(position) != null) {
                return 1;
            } else if (commentsList.get(position) == null && position == 1) {
                return 3;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * findViewById returns null for ids that the inflated layout lacks, so these fields can be
     * null in load-more rows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txt_comments;
        private AppCompatTextView profile_initials;
        private CircleImageView img_profile;


        public MyViewHolder(View view) {
            super(view);
            img_profile = view.findViewById(R.id.img_profile);
            txt_comments = view.findViewById(R.id.txt_comments);
            profile_initials = view.findViewById(R.id.id_profile_initial);
        }
    }
}
