/*
 * Renders a chat conversation in a RecyclerView, where every row inflates one layout holding two
 * sides and binding shows one side and one content view by toggling visibility. Local pending
 * items, which have a temp type, and messages authored by strSender use the layoutSender side.
 * Messages from anyone else use the layoutCurrentUser side. Rows can be text, money sent or
 * requested, money-request-rejected, JPEG images or M4A audio. Media is fetched through a Twilio
 * temporary URL with OkHttp, cached on external storage, then shown with Glide or played on one
 * shared MediaPlayer. lastSelectPosition and playHolder record which row owns that player.
 * Per-kind counters collected during binding feed an estimated scroll offset reported through
 * chatHomeCallBacks.hideLoading.
 */
package com.peldavex.asha.chat.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.Pojo.ImageMessageDetails;
import com.peldavex.asha.chat.Pojo.MessageItem;
import com.peldavex.asha.chat.callBackInterface.TransactionCallBacks;
import com.peldavex.asha.chat.callBackInterface.chatListAdapterCallBacks;
import com.peldavex.asha.commonclass.Commonclass;
import com.twilio.conversations.Attributes;
import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.ErrorInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holders are recycled, so each bind branch hides the views of the other content kinds before
 * showing its own. Click listeners are replaced on every bind and capture the bound position.
 */
public class chatListAdapter extends RecyclerView.Adapter<chatListAdapter.ViewHolder> {
    /**
     * Log tag used only by getScrollPosition.
     */
    private static String TAG = "+CAMERA_IMG_TEST+";
    /**
     * Static, so every instance shares the activity passed to whichever adapter was constructed
     * last. It is used for Glide requests and resource lookups in onBindViewHolder.
     */
    private static Context context;
    /**
     * Used for permission checks, dialogs, runOnUiThread hops and drawable lookups. It is also the
     * context passed to MediaPlayer.create.
     */
    private Activity objActivity;
    /**
     * getMessageData and getLoadMoreData replace this reference with the caller's list, and
     * addMessageData appends to whatever list is current. Positions captured by click listeners
     * index into it when the click happens.
     */
    private ArrayList<MessageItem> messageItemList = new ArrayList<>();
    private boolean lastLoaded;
    /**
     * Adapter position of the row whose audio currently owns mediaPlayer, with -1 before any
     * playback. A click on the same position pauses or resumes, and a click on any other position
     * restarts playback from the start.
     */
    private int lastSelectPosition = -1;
    /**
     * Author identity compared with each message's author to pick the side. It stays empty until
     * getMessageData sets it, so before that every real message goes to the layoutCurrentUser
     * side.
     */
    private String strSender = "";
    private boolean loading = true;
    /**
     * Receives the scroll estimate through hideLoading and opens the image gallery with chatImages
     * and a starting path.
     */
    private chatListAdapterCallBacks chatHomeCallBacks;
    /**
     * Sender name stored with images on the layoutCurrentUser side and passed to the
     * requested-money bottom sheet.
     */
    private String chaterName;
    /**
     * Gallery entries. loadImage appends cached images once per path, and sender-side rows with a
     * local temp path insert their entry at index 0 on each bind.
     */
    private ArrayList<ImageMessageDetails> chatImages;
    /**
     * Paths already added to chatImages by loadImage. Set.add returns false for a repeat, which
     * keeps rebinds from duplicating gallery entries.
     */
    private Set<String> chatImagePaths = new HashSet<>();
    TransactionCallBacks transactionCallBacks;
    /**
     * Shows and hides the loading overlay around audio downloads and received-image saves.
     */
    private Commonclass commonclass;

    /**
     * The single player shared by every audio row. Each new playback replaces it, and playAudio
     * releases whatever instance was stored here before it creates the real player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holder of the row whose audio is active. The completion listener, the progress timer and the
     * stop-other-row logic all update this holder's views, so it must be assigned before playAudio
     * runs.
     */
    private ViewHolder playHolder;
    /**
     * At most one timer exists at a time. playAudio cancels the previous one before scheduling a
     * new one.
     */
    private Timer playTimer;
    private static int tempPosition;
    /**
     * Running counts of image, text, audio and money rows seen during a binding pass.
     * getScrollPosition weights them, and clearMsgTypeCount resets the first three once the pass
     * ends.
     */
    private int numOfImage;
    private int numOfTxt;
    private int numOfAudio;
    private int numOfMoneyMsg;

    /**
     * Attributes built from JSON string values. equals against a message's attributes classifies a
     * non-media message: text or money_req_rejected renders as text, and anything else falls into
     * the money branch.
     */
    Attributes moneySentAttribute = new Attributes("money_sent");
    Attributes textAttribute = new Attributes("text");
    Attributes moneyRequestRejectAttribute = new Attributes("money_req_rejected");

    /**
     * recyclerView and loadMoreShops are accepted but not stored.
     */
    public chatListAdapter(Activity activity,
                           RecyclerView recyclerView,
                           LoadMoreShops loadMoreShops,
                           chatListAdapterCallBacks chatHomeCallBacks,
                           String chaterName,
                           TransactionCallBacks transactionCallBacks) {
        this.objActivity = activity;
        this.context = activity;
        this.chatHomeCallBacks = chatHomeCallBacks;
        this.chaterName = chaterName;
        // Creating a player here keeps mediaPlayer non-null from the start. getDuration and
        // getDurationForTempAudioMsg both return an empty string while it is null.
        mediaPlayer = new MediaPlayer();
        this.chatImages = new ArrayList<>();
        this.transactionCallBacks = transactionCallBacks;
        commonclass = new Commonclass(objActivity);
    }

    /**
     * Replaces the list by reference and sets the author used for side selection, then redraws
     * everything. It must run before real messages are bound, or strSender is still empty.
     */
    public void getMessageData(ArrayList<MessageItem> items, String sender) {
        this.messageItemList = items;
        strSender = sender;
        notifyDataSetChanged();
        loading = false;
    }

    /**
     * Appends to the current list. A null or empty batch is ignored, and otherwise the whole list
     * is redrawn rather than just the new range.
     */
    public void addMessageData(ArrayList<MessageItem> items) {
        if (items != null && items.size() > 0) {
            messageItemList.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * The caller has already appended the page of i items to items, which is usually the list this
     * adapter holds, so the last i rows are reported as inserted.
     */
    public void getLoadMoreData(ArrayList<MessageItem> items, int i) {
        this.messageItemList = items;
        // Example: a 20-item page appended to 25 existing items gives size 45, so rows 25 through
        // 44 are reported with notifyItemRangeInserted(25, 20).
        notifyItemRangeInserted(messageItemList.size() - i, i);
        loading = false;
    }


    /**
     * Every row uses the same layout, which contains both sides and all content kinds. Binding
     * decides what is visible.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Temp items are handled first, then real messages split by author and by media. Counters grow
     * as rows bind. The block at the end reports the scroll estimate when the first row binds in a
     * short list or the last row in a long one.
     */
    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, int position) {
        // Records the most recent bound position in a static field.
        tempPosition = position;

        // Both audio containers start hidden because a recycled holder may still show one from its
        // previous row.
        holder.layOutAudio.setVisibility(View.GONE);
        holder.layOutAudioSender.setVisibility(View.GONE);
        // A temp type marks a local item that has no Twilio message. It always renders on the
        // layoutSender side.
        if (messageItemList.get(position).getTempMessageType() != null) {
            holder.layoutCurrentUser.setVisibility(View.GONE);
            holder.layoutSender.setVisibility(View.VISIBLE);

            switch (messageItemList.get(position).getTempMessageType()) {

                // Pending image: the local file at getTempImageUrl is decoded to a bitmap and
                // handed to Glide. The spinner is hidden only when a path exists, and without one
                // both spinners stay visible.
                case "tempImage":
                    numOfImage++;
                    holder.chatImageMessageSender.setVisibility(View.VISIBLE);
                    holder.chatImageLoadProgressSender.setVisibility(View.VISIBLE);
                    holder.layOutAudioSender.setVisibility(View.GONE);
                    holder.chatTextMessageSender.setVisibility(View.GONE);
                    holder.lyt_sendMoneyOfSender.setVisibility(View.GONE);
                    holder.imageSenderProgressBar.setVisibility(View.VISIBLE);

                    if (messageItemList.get(position).getTempImageUrl() != null) {
                        Log.d("*TempChatImgTest*", "onBinViewHolder 4: inside tempTxtMsg  " + position);
                        Bitmap imgBitmap = BitmapFactory.decodeFile(messageItemList.get(position).getTempImageUrl());
                        Glide.with(context).load(imgBitmap).into(holder.chatImageMessageSender);
                        holder.chatImageLoadProgressSender.setVisibility(View.GONE);
                    }
                    // Example: with numOfImage 1 after the increment, 3 texts and nothing else,
                    // getScrollPosition(2, 0, 3, 0) gives 2*700 + 3*150 = 1850.
                    chatHomeCallBacks.hideLoading(getScrollPosition(numOfImage + 1, numOfAudio, numOfTxt, numOfMoneyMsg));
                    break;
                // numOfTxt is not incremented for a pending text. The extra 1 is only added to the
                // value reported here.
                case "tempText":
                    holder.chatTextMessageSender.setVisibility(View.VISIBLE);
                    holder.chatImageMessageSender.setVisibility(View.GONE);
                    holder.lyt_sendMoneyOfSender.setVisibility(View.GONE);
                    holder.imageSenderProgressBar.setVisibility(View.GONE);
                    holder.imageSenderProgressBar.setVisibility(View.GONE);
                    holder.chatTextMessageSender.setText(messageItemList.get(position).getTempTextMessage());
                    chatHomeCallBacks.hideLoading(getScrollPosition(numOfImage, numOfAudio, numOfTxt + 1, numOfMoneyMsg));
                    break;
                // Both pending money kinds share one card. The amount comes from
                // getTempTextMessage, and only the label text differs.
                case "sendMoney":
                case "requestMoney":
                    holder.lyt_sendMoneyOfSender.setVisibility(View.VISIBLE);
                    holder.chatImageMessageSender.setVisibility(View.GONE);
                    holder.chatTextMessageSender.setVisibility(View.GONE);
                    holder.layOutAudioSender.setVisibility(View.GONE);
                    numOfMoneyMsg++;
                    holder.sendMoneyValueTvOfSender.setText(context.getResources().getString(R.string.Rs) + " " +
                            (messageItemList.get(position).getTempTextMessage()));
                    if (messageItemList.get(position).getTempMessageType().equals("sendMoney")) {
                        holder.sendMoneyLableOfSender.setText(context.getResources().getString(R.string.Rs) + "   Money sent");
                    } else {
                        holder.sendMoneyLableOfSender.setText(context.getResources().getString(R.string.Rs) + "   Money Requested");
                    }
                    chatHomeCallBacks.hideLoading(getScrollPosition(numOfImage + 1, numOfAudio, numOfTxt, numOfMoneyMsg));
                    break;
                // Pending rejection is shown as sender-side text with white text on the rejected
                // background.
                case "Request_Rejected":
                    holder.layOutAudioSender.setVisibility(View.GONE);
                    holder.lyt_sendMoneyOfSender.setVisibility(View.GONE);
                    holder.chatTextMessageSender.setVisibility(View.VISIBLE);
                    holder.chatTextMessageSender.setText("Money Request Rejected");
                    holder.chatTextMessageSender.setTextColor(context.getResources().getColor(R.color.colorBrightWhite));
                    holder.chatTextMessageSender.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_money_rejected_bg));
                    chatHomeCallBacks.hideLoading(getScrollPosition(numOfImage, numOfAudio, numOfTxt + 1, numOfMoneyMsg));
                    break;
                // Any temp type not matched above, for example a null-safe unknown string, takes
                // the audio path.
                default:
                    //  any other temp type is an audio message
                    Log.d("*Auto_Player*", "onClick a(1):  " + position);
                    numOfAudio++;
                    holder.chatImageMessageSender.setVisibility(View.GONE);
                    holder.chatTextMessageSender.setVisibility(View.GONE);
                    holder.lyt_sendMoneyOfSender.setVisibility(View.GONE);
                    holder.layOutAudioSender.setVisibility(View.VISIBLE);

                    // Resets the seek bar left over from a recycled row.
                    holder.audioRunnerSender.setProgress(0);

                    String audioFilePath = messageItemList.get(position).getTempAudioMsgFilePath();
                    File audioFIleFromPath = new File(audioFilePath);
                    File audioFileLoc = new File(audioFIleFromPath, messageItemList.get(position).getTempAudioMsgFileName());

                    // The listener is rebuilt on every bind, so it always uses this bind's
                    // position to look up the temp audio file name.
                    holder.btnPlayPhaseSender.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Without storage access, a
                            // dialog explains why access is needed and offers to ask. The activity
                            // receives the result under request code 4. Nothing plays on this
                            // click even if access is granted later.
                            if(ContextCompat.checkSelfPermission(objActivity.getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED){
                                // Without storage access, nothing plays on this click. CONTINUE
                                // asks for the permission again only if it is still denied at that
                                // moment.
                                AlertDialog.Builder builder = new AlertDialog.Builder(objActivity);
                                builder.setMessage("To view media, allow Asha app access to your device files.");
                                builder.setCancelable(true);
                                builder.setPositiveButton("CONTINUE", (dialogInterface, which) -> {
                                    if(ContextCompat.checkSelfPermission(objActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED){
                                        ActivityCompat.requestPermissions(objActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},4);
                                    }
                                });
                                builder.setNegativeButton("NOT NOW", (dialogInterface, which) -> dialogInterface.cancel());
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                // AlertDialog creates its buttons only when shown, so getButton is
                                // called after show(). Before that it would return null.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(objActivity.getResources().getColor(R.color.wallet_holo_blue_light));
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(objActivity.getResources().getColor(R.color.wallet_holo_blue_light));
                            } else {
                                Log.d("*Auto_Player*", "onClick b(1):" + holder.getAdapterPosition());

                                // Pending audio is looked up by its temp file name in the Audio
                                // folder under external storage. If it is missing, the click does
                                // nothing.
                                File audioFilePath = new File(Environment.getExternalStorageDirectory() + "/Asha/Audio");
                                File audioFileLoc = new File(audioFilePath, messageItemList.get(position).getTempAudioMsgFileName());

                                if (audioFileLoc.exists()) {
                                    //  this item is playing: pause it
                                    if (mediaPlayer.isPlaying() && lastSelectPosition == holder.getAdapterPosition()) {
                                        Log.d("*Auto_Player*", "onClick: 2 (plyr is play and lst pos == adp pos) here plyr get stopped");

                                        holder.btnPlayPhaseSender.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.ic_chat_play));
                                        mediaPlayer.pause();
                                    }
                                    else {
                                        Log.d("*Auto_Player*", "onClick: 3 -else part of 2 ");
                                        //  stop other Audio which is running or paused
                                        if ((mediaPlayer.isPlaying() || mediaPlayer.getCurrentPosition() > 1) && lastSelectPosition != holder.getAdapterPosition()) {
                                            Log.d("*Auto_Player*", "onClick:4 ");
                                            if (mediaPlayer.isPlaying()) {
                                                Log.d("*Auto_Player*", "onClick:5 ");
                                                // Only a row that is actively playing shows the
                                                // pause icon, so the icon is reset only in that
                                                // case. A paused row already shows play.
                                                playHolder.btnPlayPhaseSender.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.ic_chat_play));
                                            }
                                            mediaPlayer.stop();
                                            playHolder.audioRunnerSender.setMax(0);
                                        }
                                        // The pause icon is set before choosing between restart
                                        // and resume, because both paths end with audio playing.
                                        holder.btnPlayPhaseSender.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.chat_pause));
                                        //  last selected is not same as clicked one.  start from initial
                                        if(lastSelectPosition != holder.getAdapterPosition()) {
                                            Log.d("*Auto_Player*", "onClick:6 ");
                                            lastSelectPosition = holder.getAdapterPosition();

                                            // playHolder is switched to this row before playAudio,
                                            // so its completion listener and timer update this
                                            // row's views.
                                            playHolder= holder;
                                            if (audioFileLoc.exists()) {
                                                // This fresh player is what playAudio treats as the
                                                // previous one. playAudio releases it as soon as
                                                // MediaPlayer.create supplies the player that
                                                // actually plays.
                                                mediaPlayer = new MediaPlayer();

                                                playAudio(audioFileLoc, holder.btnPlayPhaseSender, 2, playHolder);
                                            }
                                        }
                                        //  same item was paused: resume it
                                        else{
                                            Log.d("*Auto_Player*", "onClick:7 ");
                                            // The timer from playAudio keeps ticking while paused
                                            // and only acts when isPlaying is true, so progress
                                            // updates resume by themselves after start().
                                            mediaPlayer.start();
                                            playHolder.audioRunnerSender.setMax(mediaPlayer.getDuration());
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // The duration label is read from the temp file on each bind. It is empty
                    // without storage permission.
                    holder.txtAudioTimerSender.setText(getDurationForTempAudioMsg(position));
                    chatHomeCallBacks.hideLoading(getScrollPosition(numOfImage + 1, numOfAudio, numOfTxt, numOfMoneyMsg));
                    break;
            }
        } else {

            // Items with neither a temp type nor a message skip everything below and only reach
            // the scroll report at the end.
            Log.d("*TempMsgTest*", "onBinViewHolder: outSide tempTxtMsg  " + position);
            if (messageItemList.get(position).getMessage() != null) {
                String currentUser = messageItemList.get(position).getMessage().getAuthor();
                // Messages whose author differs from strSender render on the layoutCurrentUser
                // side. Equal authors go to the else branch on the layoutSender side.
                if (!strSender.equals(messageItemList.get(position).getMessage().getAuthor())) {
                    System.out.println("Check current user");
                    holder.layoutCurrentUser.setVisibility(View.VISIBLE);
                    holder.layoutSender.setVisibility(View.GONE);
                    if (!messageItemList.get(position).getMessage().hasMedia()) {
                        // Text and rejected attributes share the text bubble. Every other
                        // non-media message is treated as a money message in the else branch.
                        if (textAttribute.equals(messageItemList.get(position).getMessage().getAttributes()) || moneyRequestRejectAttribute.equals(messageItemList.get(position).getMessage().getAttributes())) {
                            holder.chatTextMessage.setVisibility(View.VISIBLE);

                            // The rejection notice ignores the message body and uses fixed text
                            // and styling.
                            if (moneyRequestRejectAttribute.equals(messageItemList.get(position).getMessage().getAttributes())) {
                                holder.chatTextMessage.setText("Money Request Rejected");
                                holder.chatTextMessage.setTextColor(context.getResources().getColor(R.color.colorBrightWhite));
                                holder.chatTextMessage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_money_rejected_bg));
                            } else {
                                holder.chatTextMessage.setText(messageItemList.get(position).getMessage().getMessageBody());
                                // The default colours and background captured in the ViewHolder
                                // constructor are restored. A recycled holder may still carry the
                                // white-on-rejected styling from an earlier row.
                                holder.chatTextMessage.setTextColor(holder.chatTextMessageDefaultColors);
                                holder.chatTextMessage.setBackgroundDrawable(holder.chatTextMessageDefaultBackground);
                            }
                            holder.chatImageMessage.setVisibility(View.GONE);
                            holder.layOutAudio.setVisibility(View.GONE);
                            holder.lyt_sendMoneyOfRecevier.setVisibility(View.GONE);
                            numOfTxt++;
                        } else {
                            numOfMoneyMsg++;
                            holder.lyt_sendMoneyOfRecevier.setVisibility(View.VISIBLE);
                            holder.chatTextMessage.setVisibility(View.GONE);
                            holder.chatImageMessage.setVisibility(View.GONE);
                            holder.layOutAudio.setVisibility(View.GONE);

                            // A body containing this marker is a request already handled, and its
                            // first space-separated token is the amount. For example, "250
                            // money_request_operation_done" shows 250.
                            if (messageItemList.get(position).getMessage().getMessageBody().contains("money_request_operation_done")) {
                                String[] parts = messageItemList.get(position).getMessage().getMessageBody().split(" ");
                                String cutRequestMoneyAmount = parts[0];
                                Log.d("*&MsgUpdateTest**", "onBindViewHolder:MsgBody in if   " + messageItemList.get(position).getMessage().getMessageBody());
                                holder.sendMoneyValueTvOfReceiver.setText(context.getResources().getString(R.string.Rs) + " " + cutRequestMoneyAmount);
                                holder.lyt_sendMoneyOfRecevier.setClickable(false);
                            } else {
                                // Otherwise the whole body is displayed as the amount.
                                holder.sendMoneyValueTvOfReceiver.setText(context.getResources().getString(R.string.Rs) + " " + (messageItemList.get(position).getMessage().getMessageBody()));
                                Log.d("*&MsgUpdateTest**", " onBindViewHolder : MsgBody in else " + messageItemList.get(position).getMessage().getMessageBody());

                            }
                            // money_sent reads as received on this side. Every other money
                            // attribute is labelled as requested.
                            if (moneySentAttribute.equals(messageItemList.get(position).getMessage().getAttributes())) {
                                holder.sendMoneyLableOfRecevier.setText(context.getResources().getString(R.string.Rs) + "   Money Received");

                            } else {
                                holder.sendMoneyLableOfRecevier.setText(context.getResources().getString(R.string.Rs) + "   Money Requested");

                            }

                            //  View money details
                            holder.lyt_sendMoneyOfRecevier.setOnClickListener(v -> {
                                // The message is re-read at click time through the captured
                                // position, so a list change after binding makes this refer to
                                // whatever now sits at that index.
                                if (messageItemList.get(position) != null && messageItemList.get(position).getMessage() != null
                                        && messageItemList.get(position).getMessage().getMessageBody() != null) {
                                    // The label is R.string.Rs followed by "   Money Requested".
                                    // substring(1) drops one character, so this matches only when
                                    // that string is a single character, and trim removes the
                                    // spaces. Money Received cards do nothing on click.
                                    if (holder.sendMoneyLableOfRecevier.getText().toString().substring(1).trim().equals("Money Requested")) {
                                        // The amount is taken from the value view minus its first
                                        // character. With a one-character currency string, "X 250"
                                        // becomes " 250", leading space included.
                                        String amount = holder.sendMoneyValueTvOfReceiver.getText().toString().substring(1);
                                        transactionCallBacks.showRequestedMoneyBottomSheet(amount, chaterName, messageItemList.get(position).getMessage(), position, messageItemList.get(position).getMessage().getMessageBody());
                                    }
                                }
                            });
                        }
                    }
                    // Media rows hide the text and money views first. The media type then selects
                    // image or audio, and any other type leaves both hidden.
                    if (messageItemList.get(position).getMessage().hasMedia()) {
                        holder.chatTextMessage.setVisibility(View.GONE);
                        holder.lyt_sendMoneyOfRecevier.setVisibility(View.GONE);
                        // Only the exact string image/jpeg is handled as an image. Any other value
                        // falls to the audio/m4a check.
                        if (messageItemList.get(position).getMessage().getMediaType().equals("image/jpeg")) {
                            holder.chatImageMessage.setVisibility(View.VISIBLE);
                            holder.chatImageLoadProgressReceiver.setVisibility(View.VISIBLE);
                            holder.layOutAudio.setVisibility(View.GONE);
                            numOfImage++;

                            // Received images are cached under external storage by their media
                            // file name. loadImage and the gallery click build the same path.
                            String chatImageDir = Environment.getExternalStorageDirectory() + "/Asha";
                            File imageFile = new File(chatImageDir);
                            File ImageLoc = new File(imageFile, messageItemList.get(position).getMessage().getMediaFileName());

                            // The image is downloaded when it cannot be read from the cache:
                            // either permission is denied or the file does not exist yet.
                            if (ContextCompat.checkSelfPermission(objActivity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || !ImageLoc.exists()) {
                                ByteArrayOutputStream out = new ByteArrayOutputStream();
                                holder.chatImageMessage.setVisibility(View.VISIBLE);
                                holder.chatImageLoadProgressReceiver.setVisibility(View.VISIBLE);
                                MessageItem messageItem = messageItemList.get(position);
                                // Twilio returns a short-lived download URL, which OkHttp then
                                // fetches asynchronously. Both callbacks run off the main thread.
                                messageItem.getMessage().getMediaContentTemporaryUrl(new CallbackListener<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        new OkHttpClient().newCall(new Request.Builder().url(s).build()).enqueue(new Callback() {
                                            @Override
                                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                // Network failures are shown as a toast, which must
                                                // be posted to the UI thread.
                                                objActivity.runOnUiThread(() ->
                                                        Toast.makeText(objActivity, "" + e.toString(), Toast.LENGTH_LONG).show());
                                            }

                                            @Override
                                            public void onResponse(@NonNull Call call, @NonNull Response response) {
                                                // An unsuccessful response is ignored, so the
                                                // spinner stays visible.
                                                if (response.isSuccessful() && response.body() != null) {
                                                    byte[] bytes = out.toByteArray();
                                                    // The body is decoded here, before close(), because
                                                    // its stream cannot be read after the response is
                                                    // closed.
                                                    Bitmap receivedBitmap = BitmapFactory.decodeStream(Objects.requireNonNull(response.body()).byteStream());
                                                    response.close();
                                                    objActivity.runOnUiThread(() -> {
                                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                                        // Without permission, the decoded bitmap is shown
                                                        // directly and nothing is written. With permission,
                                                        // it is saved as PNG and then reloaded from disk
                                                        // through loadImage, which also registers it for the
                                                        // gallery.
                                                        if (ContextCompat.checkSelfPermission(objActivity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                                            Glide.with(objActivity).asBitmap().load(receivedBitmap).into(holder.chatImageMessage);
                                                            holder.chatImageLoadProgressReceiver.setVisibility(View.GONE);
                                                        } else {
                                                            Log.d("AdptImgSavTest", "onSuccess: before Saving ");
                                                            if (messageItem.getMessage().getMediaFileName() != null) {
                                                                saveReceivedImage(receivedBitmap, messageItem.getMessage().getMediaFileName());
                                                                loadImage(messageItem.getMessage().getMediaFileName(), holder.chatImageMessage, chaterName, position);
                                                                holder.chatImageLoadProgressReceiver.setVisibility(View.GONE);
                                                            }
                                                        }
                                                        // Hides the shared overlay in both branches once the
                                                        // image has been handled.
                                                        commonclass.hideLoading();
                                                    });
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(ErrorInfo errorInfo) {

                                        // Twilio errors are only printed, and the spinner stays
                                        // visible.
                                        System.out.println(errorInfo);
                                    }
                                });
                            } else {
                                    // The image is already cached, so it loads straight from disk.
                                    holder.chatImageMessage.setVisibility(View.VISIBLE);
                                    loadImage(messageItemList.get(position).getMessage().getMediaFileName(), holder.chatImageMessage, chaterName, position);
                                    holder.chatImageLoadProgressReceiver.setVisibility(View.GONE);
                                }

                            // Opens the gallery positioned at this image's cached path. The path
                            // is rebuilt at click time from the current item.
                            holder.chatImageMessage.setOnClickListener(view -> {
                                File chatImageFolder = new File(Environment.getExternalStorageDirectory() + "/Asha");
                                File imageLoc = new File(chatImageFolder, messageItemList.get(position).getMessage().getMediaFileName());
                                String chatImagePath = imageLoc.getPath();
                                chatHomeCallBacks.showChatImageGallery(chatImages, chatImagePath);
                            });
                        } else if (messageItemList.get(position).getMessage().getMediaType().equals("audio/m4a")) {

                            // Audio rows on this side start with an empty seek bar. The duration
                            // label is filled below only if the file is already cached.
                            numOfAudio++;
                            holder.layOutAudio.setVisibility(View.VISIBLE);
                            holder.chatImageMessage.setVisibility(View.GONE);
                            //  only set audio seekBar initial stage. no other btn or toast.
                            holder.audioRunner.setProgress(0);
                            holder.audioRunner.setMax(0);

                            //  for audio from Receiver
                            String audioDir = Environment.getExternalStorageDirectory() + "/Asha/Audio/" + messageItemList.get(position).getMessage().getMediaFileName();
                            File audioLoc = new File(audioDir);

                            // The receiver-side handler compares lastSelectPosition with the bound
                            // position. The pending-audio handler uses getAdapterPosition instead.
                            holder.btnPlayPhase.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Log.d("+=Audio+=", "onClick:  11");
                                    // Same permission prompt as for pending audio, with request
                                    // code 4 and nothing played on this click.
                                    if(ContextCompat.checkSelfPermission(objActivity.getApplicationContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(objActivity);
                                        builder.setMessage("To view media, allow Asha app access to your device files.");
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("CONTINUE", (dialogInterface, which) -> {
                                            if (ContextCompat.checkSelfPermission(objActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                                ActivityCompat.requestPermissions(objActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                                            }
                                        });
                                        builder.setNegativeButton("NOT NOW", (dialogInterface, which) -> dialogInterface.cancel());
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(objActivity.getResources().getColor(R.color.wallet_holo_blue_light));
                                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(objActivity.getResources().getColor(R.color.wallet_holo_blue_light));
                                    }
                                    else {
                                        Log.d("+=Audio+=", "onClick:  1");


                                        File audioDir = new File(Environment.getExternalStorageDirectory() + "/Asha/Audio");
                                        File audioLoc = new File(audioDir, messageItemList.get(position).getMessage().getMediaFileName());

                                        //  download first if not saved yet
                                        if (audioLoc.exists()) {
                                            Log.d("+=Audio+=", "onClick:  2");
                                            //  this item is playing: pause it
                                            if (mediaPlayer != null && mediaPlayer.isPlaying() && lastSelectPosition == position) {
                                                holder.btnPlayPhase.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.ic_chat_play));
                                                mediaPlayer.pause();
                                            } else {

                                                // Stops another row's audio, whether playing or
                                                // paused partway. That row's timer label is reset to
                                                // its full length and its seek bar range is zeroed.
                                                // Example: 75000 ms becomes "01:15".
                                                if (mediaPlayer != null && (mediaPlayer.isPlaying() || mediaPlayer.getCurrentPosition() > 1) && lastSelectPosition != position) {
                                                    if (mediaPlayer.isPlaying()) {
                                                        Log.d("+=Audio+=", "onClick:  3");
                                                        playHolder.btnPlayPhase.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.ic_chat_play));
                                                    }
                                                    playHolder.txtAudioTimer.setText(calculateTime(mediaPlayer.getDuration()));
                                                    mediaPlayer.stop();
                                                    playHolder.audioRunner.setMax(0);
                                                }
                                                Log.d("+=Audio+=", "onClick:  4");

                                                //  this is the current btn which is playing or to be started from initial
                                                holder.btnPlayPhase.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.chat_pause));               //  play to pause icon
                                                if (lastSelectPosition != position) {                                 //  another item was selected before: start this one from the beginning
                                                    lastSelectPosition = position;

                                                    playHolder = holder;

                                                    // The file was checked just above. If it has
                                                    // disappeared since, it is downloaded instead and
                                                    // played when the download finishes.
                                                    if (audioLoc.exists()) {
                                                        Log.d("+=Audio+=", "onClick:  5");
                                                        mediaPlayer = new MediaPlayer();
                                                        // FromWhere 1 makes playAudio drive the
                                                        // layoutCurrentUser views: btnPlayPhase, audioRunner
                                                        // and txtAudioTimer.
                                                        playAudio(audioLoc, holder.btnPlayPhase, 1, holder);
                                                    } else {
                                                        commonclass.showLoading();
                                                        downloadOrPlayAudio(position, false, holder.btnPlayPhase, 1, holder);
                                                    }
                                                } else {
                                                    Log.d("+=Audio+=", "onClick:  6");
                                                    // Restores the seek range before resuming, in case
                                                    // it was zeroed.
                                                    playHolder.audioRunner.setMax(mediaPlayer.getDuration());
                                                    mediaPlayer.start();
                                                }
                                            }
                                        } else {
                                            // The file is not cached. Any playing audio is
                                            // stopped, this row takes ownership, and the overlay
                                            // stays up until downloadOrPlayAudio finishes or
                                            // fails.
                                            Log.d("+=Audio+=", "onClick:  3");
                                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                mediaPlayer.stop();
                                            }
                                            lastSelectPosition = position;
                                            playHolder = holder;
                                            commonclass.showLoading();
                                            downloadOrPlayAudio(position, false, holder.btnPlayPhase, 1, holder);
                                        }
                                    }
                                }
                            });

                            // Only cached files have a known length at bind time. After a
                            // download, downloadOrPlayAudio fills the label.
                            if (audioLoc.exists()) {
                                holder.txtAudioTimer.setText(getDuration(position));
                            }

                        }

                    }
                } else {
                    // Messages authored by strSender use the layoutSender side.
                    holder.layoutCurrentUser.setVisibility(View.GONE);
                    holder.layoutSender.setVisibility(View.VISIBLE);
                    if (!messageItemList.get(position).getMessage().hasMedia()) {

                        Log.d("*money_test*", "onBindViewHolder: Pos" + position + " " + messageItemList.get(position).getMessage().getAttributes());
                        Log.d("*Attr_Test*", "onBindViewHolder: " + textAttribute.toString());
                        // Same classification as on the other side: text and rejected attributes
                        // render as text, and anything else as a money card.
                        if (textAttribute.equals(messageItemList.get(position).getMessage().getAttributes()) || moneyRequestRejectAttribute.equals(messageItemList.get(position).getMessage().getAttributes())) {
                            holder.chatTextMessage.setVisibility(View.VISIBLE);
                            if (moneyRequestRejectAttribute.equals(messageItemList.get(position).getMessage().getAttributes())) {
                                // This branch changes only the background and text, unlike the
                                // pending rejection, which also sets the text colour.
                                holder.chatTextMessageSender.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.txt_money_rejected_bg));
                                holder.chatTextMessageSender.setText("Money Request Rejected");
                            } else {
                                holder.chatTextMessageSender.setText(messageItemList.get(position).getMessage().getMessageBody());
                            }
                            holder.chatTextMessageSender.setVisibility(View.VISIBLE);
                            holder.chatImageMessageSender.setVisibility(View.GONE);
                            holder.lyt_sendMoneyOfSender.setVisibility(View.GONE);
                            holder.layOutAudioSender.setVisibility(View.GONE);
                            numOfTxt++;
                        } else {
                            // Money cards on this side have no click listener. The label depends
                            // only on whether the attribute is money_sent.
                            holder.lyt_sendMoneyOfSender.setVisibility(View.VISIBLE);
                            holder.chatImageMessageSender.setVisibility(View.GONE);
                            holder.chatTextMessageSender.setVisibility(View.GONE);
                            holder.layOutAudioSender.setVisibility(View.GONE);

                            numOfMoneyMsg++;
                            holder.sendMoneyValueTvOfSender.setText(context.getResources().getString(R.string.Rs) + " " + (messageItemList.get(position).getMessage().getMessageBody()));


                            if (moneySentAttribute.equals(messageItemList.get(position).getMessage().getAttributes())) {
                                holder.sendMoneyLableOfSender.setText(context.getResources().getString(R.string.Rs) + "   Money sent");

                            } else {
                                holder.sendMoneyLableOfSender.setText(context.getResources().getString(R.string.Rs) + "   Money Requested");
                            }
                        }
                    }

                    // Sender-side media hides the text and money views, then picks image or audio
                    // by exact media type.
                    if (messageItemList.get(position).getMessage().hasMedia()) {
                        holder.lyt_sendMoneyOfSender.setVisibility(View.GONE);
                        holder.chatTextMessageSender.setVisibility(View.GONE);
                        if (messageItemList.get(position).getMessage().getMediaType().equals("image/jpeg")) {
                            numOfImage++;
                            holder.chatImageMessageSender.setVisibility(View.VISIBLE);
                            holder.chatImageLoadProgressSender.setVisibility(View.VISIBLE);
                            holder.layOutAudioSender.setVisibility(View.GONE);
                            holder.imageSenderProgressBar.setVisibility(View.GONE);
                            // A message that still has the local path of the image just sent shows
                            // that file. Its gallery entry is inserted at index 0 directly,
                            // without going through chatImagePaths.
                            if (messageItemList.get(position).getTempImageUrl() != null) {
                                Bitmap imgBitmap = BitmapFactory.decodeFile(messageItemList.get(position).getTempImageUrl());
                                Glide.with(context).load(imgBitmap).into(holder.chatImageMessageSender);
                                ImageMessageDetails iMD = new ImageMessageDetails();
                                iMD.setImagePath(messageItemList.get(position).getTempImageUrl());
                                iMD.setImagePosition(position);
                                chatImages.add(0, iMD);
                                holder.chatImageLoadProgressSender.setVisibility(View.GONE);
                            } else {
                                String chatImageDir = Environment.getExternalStorageDirectory() + "/Asha";
                                File imageFile = new File(chatImageDir);
                                File ImageLoc = new File(imageFile, messageItemList.get(position).getMessage().getMediaFileName());
                                Log.d("*NewImgTest*", "onBindViewHolder: filename " + messageItemList.get(position).getMessage().getMediaFileName());
                                // Same cache rule as for received images: download when permission
                                // is denied or the file is missing.
                                if (ContextCompat.checkSelfPermission(objActivity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || !ImageLoc.exists()) {

                                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                                    MessageItem messageItem = messageItemList.get(position);
                                    messageItem.getMessage().getMediaContentTemporaryUrl(new CallbackListener<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            new OkHttpClient().newCall(new Request.Builder().url(s).build()).enqueue(new Callback() {

                                                // Network failures are ignored here, leaving the
                                                // spinner visible.
                                                @Override
                                                public void onFailure(Call call, IOException e) {

                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) {
                                                    if (response.isSuccessful() && response.body() != null) {
                                                        byte[] bytes = out.toByteArray();
                                                        objActivity.runOnUiThread(() -> {
                                                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                                                                    // Without permission, Glide is given the temporary
                                                                    // URL itself and fetches the image again rather than
                                                                    // using this response.
                                                                    if (ContextCompat.checkSelfPermission(objActivity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                                                        Glide.with(objActivity).asBitmap().load(s).into(holder.chatImageMessageSender);
                                                                        holder.chatImageLoadProgressSender.setVisibility(View.GONE);
                                                                    } else {
                                                                        Log.d("AdptImgSavTest", "onSuccess: before Saving ");

                                                                        if (messageItem.getMessage().getMediaFileName() != null) {
                                                                            // The body stream is decoded inside the UI runnable,
                                                                            // so the read happens on the main thread.
                                                                            saveReceivedImage(BitmapFactory.decodeStream(Objects.requireNonNull(response.body()).byteStream()), messageItem.getMessage().getMediaFileName());
                                                                            // Sender-side images are recorded in the gallery
                                                                            // under the name "You".
                                                                            loadImage(messageItem.getMessage().getMediaFileName(), holder.chatImageMessageSender, "You", position);
                                                                            holder.chatImageLoadProgressSender.setVisibility(View.GONE);
                                                                        }
                                                                        holder.chatImageLoadProgressSender.setVisibility(View.GONE);
                                                                    }
                                                                    commonclass.hideLoading();
                                                                }
                                                        );
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(ErrorInfo errorInfo) {
                                            System.out.println(errorInfo);
                                        }
                                    });
                                } else {
                                    holder.chatImageMessageSender.setVisibility(View.VISIBLE);
                                    holder.chatImageLoadProgressSender.setVisibility(View.VISIBLE);
                                    loadImage(messageItemList.get(position).getMessage().getMediaFileName(), holder.chatImageMessageSender, "You", position);
                                    holder.chatImageLoadProgressSender.setVisibility(View.GONE);
                                }
                            }
                            // The gallery opens at the local temp path when one exists, otherwise
                            // at the cached file path.
                            holder.chatImageMessageSender.setOnClickListener(view -> {
                                if (messageItemList.get(position).getTempImageUrl() != null) {
                                    chatHomeCallBacks.showChatImageGallery(chatImages, messageItemList.get(position).getTempImageUrl());
                                } else {
                                    File chatImageDir = new File(Environment.getExternalStorageDirectory() + "/Asha");
                                    File imageLoc = new File(chatImageDir, messageItemList.get(position).getMessage().getMediaFileName());
                                    String chatImagePath = imageLoc.getPath();
                                    chatHomeCallBacks.showChatImageGallery(chatImages, chatImagePath);
                                }
                            });
                        } else if (messageItemList.get(position).getMessage().getMediaType().equals("audio/m4a")) {
                            // Sender-side audio mirrors the receiver side but uses the Sender
                            // views and FromWhere 2.
                            numOfAudio++;
                            holder.chatImageMessageSender.setVisibility(View.GONE);
                            holder.layOutAudioSender.setVisibility(View.VISIBLE);
                            //    only set audio seekBar initial stage. no other btn or toast.
                            holder.audioRunnerSender.setProgress(0);

                            // Used only for the duration check after the listener.
                            String audioSenderDir = Environment.getExternalStorageDirectory() + "/Asha/Audio/" + messageItemList.get(position).getMessage().getMediaFileName();
                            File audioSenderLoc = new File(audioSenderDir);

                            holder.btnPlayPhaseSender.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (ContextCompat.checkSelfPermission(objActivity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(objActivity);
                                        builder.setMessage("To view media, allow Asha app access to your device files.");
                                        builder.setCancelable(true);
                                        builder.setPositiveButton("CONTINUE", (dialogInterface, which) -> {
                                            if (ContextCompat.checkSelfPermission(objActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                                ActivityCompat.requestPermissions(objActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                                            }
                                        });
                                        builder.setNegativeButton("NOT NOW", (dialogInterface, which) -> dialogInterface.cancel());
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(objActivity.getResources().getColor(R.color.wallet_holo_blue_light));
                                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(objActivity.getResources().getColor(R.color.wallet_holo_blue_light));
                                    } else {
                                        File audioFilePath = new File(Environment.getExternalStorageDirectory() + "/Asha/Audio");
                                        File audioFileLoc = new File(audioFilePath, messageItemList.get(position).getMessage().getMediaFileName());
                                        if (audioFileLoc.exists()) {
                                            Log.d("*Auto_Player*", "onClick: 1");

                                            // A tap on the row that owns the playing player pauses
                                            // it and shows the play icon.
                                            if (mediaPlayer != null && mediaPlayer.isPlaying() && lastSelectPosition == position) {
                                                Log.d("*Auto_Player*", "onClick: 2 (plyr is play and lst pos == adp pos) here plyr get stopped");
                                                holder.btnPlayPhaseSender.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.ic_chat_play));
                                                mediaPlayer.pause();
                                            } else {
                                                Log.d("*Auto_Player*", "onClick: 3 -else part of 2 ");
                                                //  if other plyr is running and another btn is clicked
                                                if (mediaPlayer != null && (mediaPlayer.isPlaying() || mediaPlayer.getCurrentPosition() > 1) && lastSelectPosition != position) {
                                                    Log.d("*Auto_Player*", "onClick:4 ");
                                                    if (mediaPlayer.isPlaying()) {
                                                        Log.d("*Auto_Player*", "onClick:5 ");
                                                        playHolder.btnPlayPhaseSender.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.ic_chat_play));

                                                    }
                                                    playHolder.txtAudioTimerSender.setText(calculateTime(mediaPlayer.getDuration()));
                                                    mediaPlayer.stop();
                                                    playHolder.audioRunnerSender.setMax(0);
                                                }
                                                holder.btnPlayPhaseSender.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.chat_pause));
                                                if (lastSelectPosition != position) {
                                                    Log.d("*Auto_Player*", "onClick:6 ");
                                                    lastSelectPosition = position;

                                                    playHolder = holder;
                                                    if (audioFileLoc.exists()) {
                                                        // The stopped player is released here. playAudio
                                                        // then releases the empty player created on the next
                                                        // line when it creates the real one.
                                                        MediaPlayer stoppedPlayer = mediaPlayer;
                                                        mediaPlayer = new MediaPlayer();
                                                        if (stoppedPlayer != null) {
                                                            stoppedPlayer.release();
                                                        }

                                                        playAudio(audioFileLoc, holder.btnPlayPhaseSender, 2, playHolder);
                                                    } else
                                                    {
                                                        // Reached only if the file vanished after the check
                                                        // above.
                                                        downloadOrPlayAudio(position, false, holder.btnPlayPhaseSender, 2, holder);
                                                    }
                                                } else {
                                                    Log.d("*Auto_Player*", "onClick:7 ");
                                                    // Resuming a completed player makes MediaPlayer
                                                    // start again from the beginning.
                                                    mediaPlayer.start();
                                                    playHolder.audioRunnerSender.setMax(mediaPlayer.getDuration());
                                                }
                                            }
                                        } else {
                                            // Unlike the receiver side, this path leaves the
                                            // current player, lastSelectPosition and playHolder
                                            // untouched. playAudio sets playHolder only when it is
                                            // null.
                                            Log.d("*Auto_Player*", "onClick: 8");
                                            commonclass.showLoading();
                                            downloadOrPlayAudio(position, false, holder.btnPlayPhaseSender, 2, holder);
                                        }
                                    }
                                }
                            });
                            if (audioSenderLoc.exists()) {
                                holder.txtAudioTimerSender.setText(getDuration(position));
                            }
                        }


                    }
                }
            }
        }
        // Scroll report at the end of a binding pass. Lists under 21 items report 0 when row 0
        // binds. Longer lists report the weighted counts when the last row binds. Example: 5
        // images, 10 texts, 3 audio and 2 money rows give 3500 + 1500 + 750 + 650 = 6400.
        if (messageItemList.size() < 21) {
            if (position == 0) {
                chatHomeCallBacks.hideLoading(0);
                clearMsgTypeCount();
            }
        } else {
            if (position == messageItemList.size() - 1) {
                chatHomeCallBacks.hideLoading(getScrollPosition(numOfImage, numOfAudio, numOfTxt, numOfMoneyMsg));
                clearMsgTypeCount();
            }
        }
    }

    /**
     * Resets the text, audio and image counters. numOfMoneyMsg keeps its value.
     */
    private void clearMsgTypeCount() {
        numOfTxt = 0;
        numOfAudio = 0;
        numOfImage = 0;
    }

    /**
     * Weighted sum of row counts using fixed per-kind weights: image 700, text 150, audio 250,
     * money 325. Example: (1, 2, 3, 1) gives 700 + 500 + 450 + 325 = 1975.
     */
    private int getScrollPosition(int imageMsgCount, int audioMsgCount, int textMsgCount, int moneyMsgCount) {
        int scrollPosition = imageMsgCount * 700 + textMsgCount * 150 + audioMsgCount * 250 + moneyMsgCount * 325;
        Log.d(TAG, "getScrollPosition: scrollPostion " + scrollPosition);
        return scrollPosition;
    }

    /**
     * Creates a prepared player for the file and starts it. A completion listener and a 10 ms
     * timer then keep playHolder's seek bar, timer label and icon in step. FromWhere 1 selects the
     * layoutCurrentUser views and 2 the Sender views. showPauseImgBtn is not read.
     */
    private void playAudio(File forPlayAudioFile, AppCompatImageButton showPauseImgBtn, int FromWhere, ViewHolder holder) {

        // The old player is released only after the new one exists, and every other reference to
        // it goes through mediaPlayer.
        MediaPlayer previousPlayer = mediaPlayer;
        // MediaPlayer.create returns a player already prepared, so start() can follow immediately.
        mediaPlayer = MediaPlayer.create(objActivity, Uri.parse(forPlayAudioFile.getPath()));
        if (previousPlayer != null) {
            previousPlayer.release();
        }
        mediaPlayer.start();

        // Callers normally assign playHolder first. This only fills it when nothing has played
        // yet.
        if (playHolder == null) {
            this.playHolder = holder;
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At completion the position equals the track's end, so the label shows the full
                // length. The play icon returns, and lastSelectPosition still points at this row,
                // so the next tap takes the resume branch.
                int mCurrentPosition = mediaPlayer.getCurrentPosition();
                Log.d("*Auto_Player*", "onCompletion:  7");
                if (FromWhere == 1) {
                    Log.d("*Auto_Player*", "onCompletion:  8");
                    playHolder.audioRunner.setMax(0);
                    String time = calculateTime(mCurrentPosition);
                    playHolder.txtAudioTimer.setText(time);
                    playHolder.btnPlayPhase.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.ic_chat_play)); //  pause to play icon

                } else if (FromWhere == 2) {
                    Log.d("*Auto_Player*", "onCompletion:  9");
                    playHolder.audioRunnerSender.setMax(0);
                    String time = calculateTime(mCurrentPosition);
                    playHolder.txtAudioTimerSender.setText(time);
                    playHolder.btnPlayPhaseSender.setImageDrawable(objActivity.getResources().getDrawable(R.drawable.ic_chat_play)); //  pause to play icon
                }
            }
        });

        if (FromWhere == 1) {
            // The seek range is set in milliseconds so the timer can pass getCurrentPosition
            // straight to setProgress.
            playHolder.audioRunner.setMax(mediaPlayer.getDuration());
        } else if (FromWhere == 2) {
            playHolder.audioRunnerSender.setMax(mediaPlayer.getDuration());
        }

        //  update seek bar and timer while playing
        if (playTimer != null) {
            // Cancels the previous row's updater so only one timer drives the views.
            playTimer.cancel();
        }
        playTimer = new Timer();
        // Ticks every 10 ms on the Timer's own thread, starting at once. The label text is posted
        // to the UI thread. The timer keeps running while paused until the next playAudio replaces
        // it.
        playTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Ticks do nothing while paused or stopped, which is how resume picks updates back
                // up without a new timer.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    final int currentPosition = mediaPlayer.getCurrentPosition();

                    if (FromWhere == 1) {
                        playHolder.audioRunner.setProgress(mediaPlayer.getCurrentPosition());

                        playHolder.txtAudioTimer.post(new Runnable() {
                            @Override
                            public void run() {
                                String time = calculateTime(currentPosition);
                                playHolder.txtAudioTimer.setText(time);
                            }
                        });
                    } else if (FromWhere == 2) {
                        playHolder.audioRunnerSender.setProgress(mediaPlayer.getCurrentPosition());
                        playHolder.txtAudioTimerSender.post(new Runnable() {
                            @Override
                            public void run() {
                                String time = calculateTime(currentPosition);
                                playHolder.txtAudioTimerSender.setText(time);
                            }
                        });
                    }
                }
            }
        }, 0, 10);
    }

    /**
     * Formats milliseconds as mm:ss using whole minutes and the seconds left over. Example: 125400
     * ms is 2 minutes and 125 - 120 = 5 seconds, giving "02:05". Lengths of 100 minutes or more
     * print three minute digits.
     */
    private String calculateTime(int duration) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                (TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

    }

    /**
     * Fetches the message's temporary URL, downloads the file with OkHttp and saves it to the
     * Audio folder. It then sets the row's duration label, hides the overlay and, unless
     * isToBeSave is true, plays the file. The flag value 1 or 2 selects the view set, as FromWhere
     * does in playAudio.
     */
    private void downloadOrPlayAudio(int messageItemPosition, Boolean isToBeSave, AppCompatImageButton showPauseImgBtn, int TO_WHICH_ITEM_BUTTON_TO_CHANGE, ViewHolder objHolder) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The shared player is replaced immediately. Until the download finishes, pause and resume
        // checks see a fresh idle player.
        mediaPlayer = new MediaPlayer();
        messageItemList.get(messageItemPosition).getMessage().getMediaContentTemporaryUrl(new CallbackListener<String>() {
            @Override
            public void onSuccess(String s) {
                new OkHttpClient().newCall(new Request.Builder().url(s).build()).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure, only the overlay is hidden and nothing plays.
                        objActivity.runOnUiThread(() -> {
                            if (commonclass != null && commonclass.isLoading()) {
                                commonclass.hideLoading();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A non-success status closes the response and throws into the catch
                            // below, which hides the overlay and returns without playing.
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("Unexpected response code " + response.code());
                            }
                            // The whole body is read into memory and written under the message's
                            // media file name. saveReceivedAudio refuses names that resolve
                            // outside the Audio folder.
                            saveReceivedAudio(Objects.requireNonNull(response.body()).bytes(), messageItemList.get(messageItemPosition).getMessage().getMediaFileName());
                        } catch (IOException e) {
                            e.printStackTrace();
                            objActivity.runOnUiThread(() -> {
                                if (commonclass != null && commonclass.isLoading()) {
                                    commonclass.hideLoading();
                                }
                            });
                            return;
                        }
                        // The label and overlay are updated on the UI thread. getDuration reads
                        // the file that was just saved.
                        objActivity.runOnUiThread(() -> {
                            if (TO_WHICH_ITEM_BUTTON_TO_CHANGE == 1) {
                                objHolder.txtAudioTimer.setText(getDuration(messageItemPosition));
                            } else if (TO_WHICH_ITEM_BUTTON_TO_CHANGE == 2) {
                                objHolder.txtAudioTimerSender.setText(getDuration(messageItemPosition));
                            }
                            if (commonclass != null) {
                                if (commonclass.isLoading()) {
                                    commonclass.hideLoading();
                                }
                            }
                        });

                        // Playback starts here on the OkHttp callback thread, not on the main
                        // thread.
                        if (!isToBeSave) {
                            Log.d("+=Audio+=", "onClick:  41");
                            File audioDir = new File(Environment.getExternalStorageDirectory() + "/Asha/Audio");
                            File audioLoc = new File(audioDir, messageItemList.get(messageItemPosition).getMessage().getMediaFileName());

                            // This placeholder is the "previous" player that playAudio releases
                            // after creating the real one.
                            mediaPlayer = new MediaPlayer();

                            if (TO_WHICH_ITEM_BUTTON_TO_CHANGE == 1) {
                                playAudio(audioLoc, objHolder.btnPlayPhase, TO_WHICH_ITEM_BUTTON_TO_CHANGE, objHolder);
                            } else if (TO_WHICH_ITEM_BUTTON_TO_CHANGE == 2) {
                                playAudio(audioLoc, objHolder.btnPlayPhaseSender, TO_WHICH_ITEM_BUTTON_TO_CHANGE, objHolder);
                            }
                        }

                    }
                });
            }


            @Override
            public void onError(ErrorInfo errorInfo) {
                // Twilio errors are only printed, so an overlay shown by the caller stays up.
                System.out.println(errorInfo);
            }
        });
    }

    /**
     * Returns the temp audio file's length as "mm:ss". Returns an empty string without storage
     * permission, when mediaPlayer is null, or when the file can't be opened. The player created
     * to read the length is released afterwards.
     */
    private String getDurationForTempAudioMsg(int positon) {
        String duration="";
        // Without storage access the file cannot be read, so the label stays empty.
        if (ContextCompat.checkSelfPermission(objActivity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
            File audioFilePath = new File(Environment.getExternalStorageDirectory() + "/Asha/Audio");
            File audioFileLoc = new File(audioFilePath, messageItemList.get(positon).getTempAudioMsgFileName());
            // The constructor always sets mediaPlayer, so this guard passes unless the field has
            // been cleared.
            if (mediaPlayer != null) {
                // A separate throwaway player reads the length so the shared player's state is not
                // disturbed. It uses the same formatting as calculateTime.
                MediaPlayer durationPlayer = MediaPlayer.create(objActivity, Uri.parse(audioFileLoc.getPath()));
                if (durationPlayer != null) {
                    int duration_millis = durationPlayer.getDuration();
                    duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration_millis), (TimeUnit.MILLISECONDS.toSeconds(duration_millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration_millis))));
                    durationPlayer.release();
                }
            }
        }
        return duration;

    }

    /**
     * Returns the cached media file's length as "mm:ss". Returns an empty string when permission
     * is denied, the file isn't cached, or MediaPlayer.create can't open it and returns null. The
     * player created to read the length is released afterwards.
     */
    private String getDuration(int positon) {
        String duration="";
        if (ContextCompat.checkSelfPermission(objActivity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
            File audioFilePath = new File(Environment.getExternalStorageDirectory() + "/Asha/Audio");
            // Requires the item to have a message. Temp items use getDurationForTempAudioMsg
            // instead.
            File audioFileLoc = new File(audioFilePath, messageItemList.get(positon).getMessage().getMediaFileName());
            // if already downloaded and saved
            if (audioFileLoc.exists() && mediaPlayer != null) {
                Log.d("+=Audio+=", "onClick:  42");
                // As in the temp version, a short-lived player reads the length and is released
                // straight after.
                MediaPlayer durationPlayer = MediaPlayer.create(objActivity, Uri.parse(audioFileLoc.getPath()));
                if(durationPlayer!=null){
                    int duration_millis = durationPlayer.getDuration();
                    duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration_millis),
                            (TimeUnit.MILLISECONDS.toSeconds(duration_millis) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration_millis))));
                    durationPlayer.release();
                }
            }
        }
        return duration;

    }

    /**
     * Adds the cached image to chatImages for the gallery once per path, then loads it. Both Glide
     * caches are off, so a file rewritten under the same name is read fresh. Loading is skipped
     * while the activity is finishing, but chatImages is still updated.
     */
    private void loadImage(String ImageName, AppCompatImageView messageImageView, String senderName, int imagePosition) {
        Log.d("*NewImgTest*", "loadImage:    " + ImageName);
        String chatImageDir = Environment.getExternalStorageDirectory() + "/Asha";
        File imageFile = new File(chatImageDir);
        File ImageLoc = new File(imageFile, ImageName);
        String chatImagePath = ImageLoc.getPath();

        ImageMessageDetails iMD = new ImageMessageDetails();
        iMD.setImagePath(chatImagePath);
        iMD.setImageSenderName(senderName);
        iMD.setImagePosition(imagePosition);

        // The gallery entry is added only the first time this path is seen. The entry built above
        // is dropped on repeat binds.
        if (chatImagePaths.add(chatImagePath)) {
            chatImages.add(iMD);
        }
        // Glide requests against a finishing activity are skipped. runOnUiThread runs the load at
        // once when the caller is already on the main thread.
        if (!objActivity.isFinishing()) {
            objActivity.runOnUiThread(() ->
                    Glide.with(objActivity)
                            .load(chatImagePath)
                            .apply(new RequestOptions().placeholder(R.drawable.placeholder).fitCenter())
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(messageImageView)
            );
        }
    }

    @Override
    public int getItemCount() {
        return messageItemList.size();
    }

    /**
     * Holds the views for both sides of one row. Views suffixed Sender belong to the layoutSender
     * side, and the others to the layoutCurrentUser side.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView chatTextMessage, chatTextMessageSender;
        AppCompatImageView chatImageMessage;
        ProgressBar chatImageLoadProgressReceiver;
        AppCompatImageView chatImageMessageSender;
        ProgressBar chatImageLoadProgressSender;
        ConstraintLayout layOutAudio, layOutAudioSender;
        AppCompatImageButton btnPlayPhase, btnPlayPhaseSender;
        AppCompatTextView txtAudioTimer, txtAudioTimerSender;
        SeekBar audioRunner, audioRunnerSender;
        ConstraintLayout layoutCurrentUser;
        ConstraintLayout layoutSender;
        ConstraintLayout lyt_sendMoneyOfSender;
        ConstraintLayout lyt_sendMoneyOfRecevier;
        AppCompatTextView sendMoneyValueTvOfSender;
        AppCompatTextView sendMoneyValueTvOfReceiver;
        AppCompatTextView requestMoneyOfSender;
        AppCompatTextView requestMoneyOfReceiver;
        AppCompatTextView sendMoneyLableOfSender;
        AppCompatTextView sendMoneyLableOfRecevier;
        ProgressBar imageSenderProgressBar;
        ColorStateList chatTextMessageDefaultColors;
        Drawable chatTextMessageDefaultBackground;


        public ViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            chatTextMessage = itemView.findViewById(R.id.chatTextMessage);
            // The default text colours and background are captured at inflation so binding can
            // undo the rejected-request styling on recycled rows.
            chatTextMessageDefaultColors = chatTextMessage.getTextColors();
            chatTextMessageDefaultBackground = chatTextMessage.getBackground();
            chatTextMessageSender = itemView.findViewById(R.id.chatTextMessageSender);
            chatImageMessage = itemView.findViewById(R.id.chatImageMessage);
            chatImageLoadProgressReceiver = itemView.findViewById(R.id.chatImageLoadProgressReceiver);
            chatImageMessageSender = itemView.findViewById(R.id.chatImageMessageSender);
            chatImageLoadProgressSender = itemView.findViewById(R.id.chatImageLoadProgressSender);
            layOutAudio = itemView.findViewById(R.id.layOutAudio);
            layOutAudioSender = itemView.findViewById(R.id.layOutAudioSender);
            btnPlayPhase = itemView.findViewById(R.id.btnPlayPhase);
            btnPlayPhaseSender = itemView.findViewById(R.id.btnPlayPhaseSender);
            txtAudioTimer = itemView.findViewById(R.id.txtAudioTimer);
            txtAudioTimerSender = itemView.findViewById(R.id.txtAudioTimerSender);
            audioRunner = itemView.findViewById(R.id.audioRunner);
            audioRunnerSender = itemView.findViewById(R.id.audioRunnerSender);

            layoutCurrentUser = itemView.findViewById(R.id.layoutCurrentUser);
            layoutSender = itemView.findViewById(R.id.layoutSender);

            lyt_sendMoneyOfSender = itemView.findViewById(R.id.IdMoneySentContLytOfSender);
            lyt_sendMoneyOfRecevier = itemView.findViewById(R.id.IdMoneySentContLytOfReceiver);

            sendMoneyValueTvOfSender = itemView.findViewById(R.id.IdMoneySentValueTvOfSender);
            sendMoneyValueTvOfReceiver = itemView.findViewById(R.id.IdMoneySentValueTvOfReceiver);

            // These resolve to the same views as sendMoneyLableOfSender and
            // sendMoneyValueTvOfReceiver respectively.
            requestMoneyOfSender = itemView.findViewById(R.id.IdMoenySendLableOfSender);
            requestMoneyOfReceiver = itemView.findViewById(R.id.IdMoneySentValueTvOfReceiver);

            sendMoneyLableOfSender = itemView.findViewById(R.id.IdMoenySendLableOfSender);
            sendMoneyLableOfRecevier = itemView.findViewById(R.id.IdMoenySendLableOfReceiver);
            imageSenderProgressBar = itemView.findViewById(R.id.IdImageSenderProgressBar);


        }
    }

    /**
     * Creates the Audio folder if needed and refuses names that resolve outside it. It then
     * overwrites any existing file with the bytes. Write errors are only printed.
     */
    private void saveReceivedAudio(byte[] audioData, String audioFileName) {
        File Audio = new File(Environment.getExternalStorageDirectory() + "/Asha/Audio");
        if (!Audio.exists()) {
            Audio.mkdirs();
        }
        File audioFile = new File(Audio, audioFileName);
        // Example: a name such as "../x.m4a" canonicalizes to the parent folder, so it is logged
        // and nothing is written.
        if (!isInsideFolder(Audio, audioFile)) {
            Log.d("+=Audio+=", "saveReceivedAudio: file name outside audio folder " + audioFileName);
            return;
        }

        try (FileOutputStream outputstream = new FileOutputStream(audioFile)) {
            outputstream.write(audioData);
            Log.d("+=Audio+=", "onClick:  5");
            outputstream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty name writes nothing. Otherwise the image is saved as PNG in the image
     * folder, replacing any file with that name. PNG is lossless, so the quality argument has no
     * effect.
     */
    private void saveReceivedImage(Bitmap bitmap, String imageFileName) {
        if (imageFileName != null&&!imageFileName.equals("")) {
            File Image = new File(Environment.getExternalStorageDirectory() + "/Asha");
            if (!Image.exists()) {
                Image.mkdirs();
            }
            File imageFile = new File(Image, imageFileName);
            // Names that escape the image folder after path resolution are logged and skipped.
            if (!isInsideFolder(Image, imageFile)) {
                Log.d("AdptImgSavTest", "saveReceivedImage: file name outside image folder " + imageFileName);
                return;
            }

            try (FileOutputStream outputstream = new FileOutputStream(imageFile)) {

                bitmap.compress(Bitmap.CompressFormat.PNG, 60, outputstream);
                outputstream.flush();
                outputstream.close();
                // Called only after a successful write, with -1 as the value.
                chatHomeCallBacks.hideLoading(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. A separator is appended to
     * the folder so a sibling such as Audio2 does not match the prefix Audio. If either path
     * cannot be resolved, the file counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

}
