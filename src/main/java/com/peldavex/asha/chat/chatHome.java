/*
 * Runs one chat screen on a Twilio conversation. It loads and pages messages, sends text, gallery
 * or camera images and recorded audio, and posts money sent, requested or rejected messages around
 * payments handled through the backend and Stripe. onCreate must run Declaration, GettingData,
 * CallAPI, SetAdapter and FinalInitial in that order, because later steps read the views and
 * fields that earlier ones set. messageItemList is shared with chatListAdapter and keeps the
 * newest row at index 0, and text, image, audio and money-request sends insert a local placeholder
 * row there. Conversation events arrive in GetLastMessage, and backend replies arrive in
 * interfaceAPIPassResponse, where the endpoint path picks the branch.
 */
package com.peldavex.asha.chat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iceteck.silicompressorr.SiliCompressor;
import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.NotificationBottomsheet;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.chat.Adapter.GalleryAdapter;
import com.peldavex.asha.chat.Adapter.chatListAdapter;
import com.peldavex.asha.chat.Pojo.ImageMessageDetails;
import com.peldavex.asha.chat.Pojo.MessageItem;
import com.peldavex.asha.chat.Pojo.UploadingAudioDetails;
import com.peldavex.asha.chat.Pojo.UploadingImageDetails;
import com.peldavex.asha.chat.bottomSheet.MoneySendingBottomSheet;
import com.peldavex.asha.chat.bottomSheet.TransactionBottomSheet;
import com.peldavex.asha.chat.callBackInterface.TransactionCallBacks;
import com.peldavex.asha.chat.callBackInterface.chatListAdapterCallBacks;
import com.peldavex.asha.chat.callBackInterface.imageSelectCallBack;
import com.peldavex.asha.commonclass.AESEncyption;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.commonclass.ViewFullImage;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.payment.BankAccounts;
import com.peldavex.asha.payment.Interface.defaultorRemoveCallBack;
import com.peldavex.asha.payment.addCard;
import com.peldavex.asha.payment.pojo.paymentData;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.twilio.conversations.Attributes;
import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.Conversation;
import com.twilio.conversations.ConversationListener;
import com.twilio.conversations.ConversationsClient;
import com.twilio.conversations.ConversationsClientListener;
import com.twilio.conversations.ErrorInfo;
import com.twilio.conversations.Message;
import com.twilio.conversations.Participant;
import com.twilio.conversations.ProgressListener;
import com.twilio.conversations.StatusListener;
import com.twilio.conversations.User;
import com.yanzhenjie.album.Album;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Implements the listeners of the Twilio client and conversation, the API helper's result
 * interface, and the callbacks of the gallery adapter, the chat list adapter and the payment
 * bottom sheets. Each of those is handed this instance, so they all report back into this activity
 * and its shared fields.
 */
public class chatHome extends AppCompatActivity implements getAPIResponseFromCommonClass, ConversationsClientListener,
        ConversationListener, imageSelectCallBack, View.OnClickListener, defaultorRemoveCallBack, LoadMoreShops, chatListAdapterCallBacks, TransactionCallBacks {
    /**
     * Uptime in milliseconds of the last tap on the send button. The send branch of onClick
     * compares it with MIN_CLICK_INTERVAL and updates it even when the tap is dropped. So taps
     * that keep coming less than a second apart are all ignored.
     */
    private long mLastClickTime;
    /**
     * Device image paths from MediaStore, reversed in setGalleryAdapter before the gallery adapter
     * gets them. The positions that getImageCount receives from the adapter are indexes into this
     * reversed list.
     */
    private ArrayList<String> arrayListGallery = new ArrayList<>();
    /**
     * Paths the user picked in the gallery strip. getImageCount rebuilds it on every selection
     * change, sendMessage turns it into upload placeholders, and GetLastMessage clears it after
     * the last image of a batch comes back.
     */
    private ArrayList<String> arrayListSelectedGalleryImage = new ArrayList<>();
    private CircleImageView chatTopImage;
    private RecyclerView chatDisplay, layoutShowImageGalery;
    private AppCompatButton btnRecord, btnRecordCancel, btnRecordSendStop, btn_sendMoney, btn_receiveMoney;
    private AppCompatImageButton chatPdf,chatPay, chatCamera, chatVoice, chatGallery, btnChatMore, btnChatSent,Id_chatMore;
    private AppCompatEditText chatText, txt_chat_content;
    private AppCompatTextView ShopName, txtImageCount, audioTimeText, tv_person_detail_initial,Id_created_date1;
    private ConstraintLayout layoutChat, layoutAudio, layoutPayment, layoutBlock;
    private ConstraintLayout layOutChatMore;
    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Rows shown by chatListAdapter, with the newest at index 0 because the list is laid out
     * reversed. Local placeholders are inserted at 0, received messages are added at 0, and older
     * pages from onLoadMore are appended at the end.
     */
    private ArrayList<MessageItem> messageItemList = new ArrayList<>();
    private Conversation conversation;
    private chatListAdapter objChatListAdapter;
    private GalleryAdapter objGalleryAdapter;
    /**
     * Non-null only between recordAudio and the stop, cancel or cleanup paths, which release it
     * and set it back to null.
     */
    private MediaRecorder recorder = null;
    /**
     * Set together by recordAudio: the file name alone and the full path under the Audio folder.
     * sendAudioFile uploads the file, and the cancel and stop-failure paths delete it by path.
     */
    private String audioFileName = "", audioFilePath = "";
    private Commonclass objCommonClass;
    private SaveSharedPrefernce objSharedPref;
    /**
     * One of "customertocustomer", "customer" or "business", read from the intent. CallAPI,
     * createChatChannel and sendMoneyToAPI switch on it to choose request parameters. Any other
     * value adds none of the type-specific keys.
     */
    private String strType = "", blockedby, Last_seen, chaterName;
    private NestedScrollView scrollChat;
    private int mOldScrollY, mNewScrolly;
    /**
     * Recording timer created in showTimer, which drives audioTimeText. The cancel, stop and
     * prepare-failure paths cancel it.
     */
    private CountDownTimer countDownTimer;
    private static String TAG = "*CHAT_TEST*";
    /**
     * Loading guard started in Declaration. Its first tick arrives as soon as it starts and only
     * sets progressBarTimerOff to 1. The next tick, about 10 seconds later, calls
     * hideLoadingByTimer, which hides the spinner and cancels this timer, so the guard fires once.
     */
    private CountDownTimer progressBarTimer;
    /**
     * second and minute are the recording clock that recorderTime formats; recordAudio resets both
     * to 0 before the timer starts. progressBarTimerOff is the one-tick delay flag of
     * progressBarTimer.
     */
    int second = -1,progressBarTimerOff;
    int minute;
    /**
     * chatStatus holds the mute flag from the block status reply ("muteNotification"), is flipped
     * locally by fromRemoveOrDefault, and is passed to NotificationBottomsheet.
     */
    private int chatStatus = 1, chatBlock = 1;
    /**
     * Makes the create-channel reply call setChannelMessage at most once, even if that reply
     * arrives more than once.
     */
    Boolean isChannleCreated = false;
    /**
     * Both handlers are created with the activity on the main thread, so their posted runnables
     * run on it. progressHander hides the spinner or refreshes rows from callbacks, and
     * imageSendingHandler delays the camera upload by 3 seconds.
     */
    private Handler progressHander = new Handler(),imageSendingHandler = new Handler();
    /**
     * Static, so they outlive this activity and each new chat screen overwrites them.
     * strBusinessID, the other party's ID from the "businessID" extra, is sent as receiverId in
     * most requests here. strReceiverID comes from "adminId". strUserID is the logged-in user read
     * in FinalInitial.
     */
    public static String strBusinessID = "", strUserID, strReceiverID;
    /**
     * messageType is -1 when idle; audio and money sends set it to 3 so the next hideLoading(int)
     * scrolls to the bottom and resets it. channel_blocked_status is 0 when the chat is blocked
     * and 1 otherwise, and starts at 1 when the intent has no value.
     */
    private int messageType = -1, channel_blocked_status = 1;
    private List<Message> messageList = new ArrayList<>(6);
    private boolean isGalleryMessage, isCameraMessage, isTxtMsgAdded,isFromGallery=false;
    private ArrayList<String> filePath=new ArrayList<>(5), fileName=new ArrayList<>(5);
    /**
     * Created lazily by sendAudioFile. getUploadedMessageAdapterPostion searches it by audio file
     * name when asked for type "audio".
     */
    private ArrayList<UploadingAudioDetails> uploadingAudios;
    /**
     * Index into uploadingImageDetailsList of the image whose upload was last started. Images go
     * up one at a time, and GetLastMessage advances this after each uploaded image comes back and
     * starts the next one.
     */
    private int imageUploadigPosition;
    private boolean isChatClientSuccess;
    /**
     * Kind of money message being sent, such as "money_request" or "money_sent". It is also used
     * as the Twilio message attribute that GetLastMessage checks.
     */
    private String transType=" ";
    /**
     * Parallel to uploadingImageRows: entry i describes the image whose placeholder row is entry i
     * there. Both lists must be inserted into at index 0 together.
     */
    private List<UploadingImageDetails> uploadingImageDetailsList=new ArrayList<>(5);
    /**
     * Placeholder rows for images being uploaded. They are kept here so GetLastMessage can find
     * them again in messageItemList with indexOf, even after other rows have shifted their
     * positions.
     */
    private List<MessageItem> uploadingImageRows=new ArrayList<>(5);
    /**
     * True while a gallery batch is uploading. sendMessage refuses a new batch until
     * GetLastMessage clears it after the last image.
     */
    private boolean isImageUploading=false;
    /**
     * The next three fields are filled in showRequestedMoneyBottomSheet when the user opens a
     * money request. When a money_sent or money_req_rejected message then arrives, GetLastMessage
     * rewrites that request's body with this amount and refreshes the row at that position.
     */
    private String updatingMessageAmount;
    private Message updatingMessageObject;
    private int updatingMessagePosition;
    public FeedActivity feedActivity;
    /**
     * Chat client owned by FeedActivity and shared with it. setChannelMessage and loadChannels do
     * nothing until its client is non-null.
     */
    private BasicChatClient basicChatClient;
    /**
     * PaymentID holds the decrypted payment method ID stored by sendMoneyToAPI and reused when
     * Stripe needs confirmation. identity is this user's Twilio identity, refreshed from the
     * client before messages are wrapped.
     */
    public String PaymentID,identity,MyBusinessID;
    private Gson gson;
    /**
     * Listens for the local "chatClientReceiver" broadcast and retries setChannelMessage when it
     * arrives, which covers opening the screen before the shared client is ready.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set from the "verifyStatus" of the stripe detail reply; the send-money button checks it
     * before loading cards. It stays false if the reply cannot be read.
     */
    private boolean canSendMoney=false;
    PaymentMethodCreateParams params;
    /**
     * sendingAmount is kept after the payment request so PaymentMessageSender can post it once the
     * backend or Stripe reports success later. paymentIntentClientSecret comes from the initiate
     * reply.
     */
    private Stripe objStripe; private String paymentIntentClientSecret="",strPaymentMethodID="",sendingAmount;
    /**
     * Minimum gap in milliseconds between two accepted taps on the send button.
     */
    private final static long MIN_CLICK_INTERVAL = 1000;
    private Card objCard;
    /**
     * Static flags shared with other screens. BlockedbyUser is true when the current user is the
     * one who blocked the chat, and it is passed to NotificationBottomsheet.
     * CtoB_For_GetConversationToken is set to true here when the intent extra is true.
     */
    public static boolean BlockedbyUser,CtoB_For_GetConversationToken;
    /**
     * Request codes for runtime permissions. onRequestPermissionsResult has branches for 1, 2 and
     * 3. Results for code 4 only reach the superclass, so those requests start nothing when
     * granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 2;
    private static final int MY_PERMISSIONS_REQUEST_AUDIO_NOCALLBACK = 4;
    private static final int MY_PERMISSIONS_REQUEST_AUDIO = 3;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Folder under external storage where compressed camera and gallery images are written before
     * upload.
     */
    public static final String FOLDER=Environment.getExternalStorageDirectory()+"/Asha";
    public static final String FOLDER2=Environment.getExternalStorageDirectory()+"/Asha_CompressedImg";
    public static final String FOLDER1=Environment.getExternalStorageDirectory()+"/Asha1";
    public static int chatImgSeletedPosition;
    public static int imageUploadDecider;
    /**
     * Conversation ID used with getConversation. It comes from the intent or from the
     * create-channel reply, and it is static, so it keeps the last chat's value.
     */
    public static String strChannelId="";
    public String companyType;
    /**
     * Client-level error from the Twilio client; it only clears the spinner.
     */
    @Override
    public void onError(ErrorInfo errorInfo) {
        if (objCommonClass.isLoading()){
            objCommonClass.hideLoading();
        }
    }

    @Override
    public void onAddedToConversationNotification(String s) {

    }

    @Override
    public void onRemovedFromConversationNotification(String s) {

    }

    @Override
    public void onNotificationSubscribed() {

    }

    @Override
    public void onNotificationFailed(ErrorInfo errorInfo) {

    }

    @Override
    public void onConnectionStateChange(ConversationsClient.ConnectionState connectionState) {
    }

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onTokenAboutToExpire() {

    }

    @Override
    public void onNewMessageNotification(String s, String s1, long l) {

    }

    /**
     * When the shared client finishes syncing, loadChannels fetches the conversation, joining it
     * if needed.
     */
    @Override
    public void onClientSynchronization(ConversationsClient.SynchronizationStatus synchronizationStatus) {
        if (synchronizationStatus == ConversationsClient.SynchronizationStatus.COMPLETED) {
            loadChannels();
        }
    }

    @Override
    public void onConversationAdded(Conversation conversation) {

    }

    @Override
    public void onConversationUpdated(Conversation conversation, Conversation.UpdateReason updateReason) {
    }

    @Override
    public void onConversationDeleted(Conversation conversation) {

    }

    @Override
    public void onConversationSynchronizationChange(Conversation conversation) {

    }

    @Override
    public void onUserUpdated(User user, User.UpdateReason updateReason) {

    }

    @Override
    public void onUserSubscribed(User user) {

    }

    @Override
    public void onUserUnsubscribed(User user) {

    }

    @Override
    public void onParticipantAdded(Participant participant) {

    }

    @Override
    public void onParticipantUpdated(Participant participant, Participant.UpdateReason updateReason) {

    }

    @Override
    public void onParticipantDeleted(Participant participant) {

    }

    /**
     * Fires for each message added to the conversation, including the ones this user sent.
     * GetLastMessage uses that to swap image placeholders for the real messages.
     */
    @Override
    public void onMessageAdded(Message message) {
        GetLastMessage(message);

    }

    @Override
    public void onMessageUpdated(Message message, Message.UpdateReason updateReason) {
    }

    @Override
    public void onMessageDeleted(Message message) {
    }

    @Override
    public void onTypingStarted(Conversation conversation, Participant participant) {

    }

    @Override
    public void onTypingEnded(Conversation conversation, Participant participant) {

    }

    @Override
    public void onSynchronizationChanged(Conversation conversation) {

    }

    /**
     * onStart also posts "yes", so returning to the screen sends the online status twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume:chatHome *");
        SetOnlineStatus("status", "yes");
    }

    /**
     * onStop and onDestroy post "no" as well, so leaving the screen can report offline more than
     * once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause:chatHome*");
        SetOnlineStatus("status", "no");
    }

    /**
     * Order matters here. Declaration finds views and starts the loading guard. GettingData fills
     * strType, strBusinessID and the header. CallAPI reads strType. SetAdapter creates
     * objChatListAdapter before FinalInitial calls setChannelMessage, whose callbacks write into
     * that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_home);
        context = this;
        objCommonClass = new Commonclass(this, this);
        objSharedPref = new SaveSharedPrefernce(this);
        // Stores the publishable key from resources; the payment-initiate branch reads it back
        // through PaymentConfiguration.getInstance when it builds the Stripe object.
        PaymentConfiguration.init(getApplicationContext(),getResources().getString(R.string.stripePublicKey));

        // The client may not exist yet, so the lookup is repeated once. If it is still missing,
        // the chatClientReceiver broadcast triggers the load later.
        basicChatClient = FeedActivity.get().getBasicClient();
        if (basicChatClient == null) {
            FeedActivity.get().getBasicClient();
            basicChatClient = FeedActivity.get().getBasicClient();
        }

        Declaration();
        GettingData();
        CallAPI();
        SetAdapter();
        FinalInitial();


    }

    /**
     * Sets up the window, the client-ready receiver, the keyboard manager, the loading guard and
     * the header and list views that GettingData and FinalInitial use.
     */
    public void Declaration() {
        statusbarColor(getResources().getDrawable(R.drawable.bg_white));
        // On the client-ready broadcast, the load is posted to the main looper instead of running
        // inside onReceive. setChannelMessage unregisters this receiver once it actually starts
        // fetching.
        broadcastReceiver=new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                isChatClientSuccess=true;
                Handler handler=new Handler();
                handler.postDelayed(() -> setChannelMessage(),0);

            }
        };

        // Registered on the application-wide LocalBroadcastManager, so only in-process senders
        // reach it. setChannelMessage and onDestroy unregister it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver,new IntentFilter("chatClientReceiver"));
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The 10 second loading guard starts here, before any request, so a spinner shown by the
        // later steps is hidden even if no reply ever clears it.
        checkProgressBarLoading();
        chatTopImage = findViewById(R.id.chatTopImage);
        ShopName = findViewById(R.id.ShopName);
        Id_created_date1 = findViewById(R.id.Id_created_date1);
        layoutAudio = findViewById(R.id.layoutAudio);
        layoutBlock = findViewById(R.id.layoutBlock);
        layoutChat = findViewById(R.id.layoutChat);
        chatPdf=findViewById(R.id.chatPdf);
        // Same view as chatText, found again in FinalInitial; disableChatOption and the audio
        // toggles use this reference.
        txt_chat_content= findViewById(R.id.chatText);
        chatPdf.setOnClickListener(this);
        tv_person_detail_initial = findViewById(R.id.tv_person_detail_initial);
        tv_person_detail_initial.setVisibility(View.GONE);
        layoutPayment = findViewById(R.id.layoutPayment);
        scrollChat=findViewById(R.id.scrollChat);
        Id_chatMore=findViewById(R.id.Id_chatMore);
        Id_chatMore.setOnClickListener(this);
        btn_sendMoney=findViewById(R.id.btnSendMoney);
        btn_receiveMoney=findViewById(R.id.btnReceiveMoney);
        btn_sendMoney.setOnClickListener(this);
        btn_receiveMoney.setOnClickListener(this);
        chatDisplay = findViewById(R.id.chatDisplay);
        // Reverse layout draws index 0 at the bottom, which is why new and placeholder rows are
        // inserted at index 0. The wrapper class keeps an out-of-range error during layout from
        // crashing the screen.
        WrapContentLinearLayoutManager linearLayoutManager=new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        chatDisplay.setLayoutManager(linearLayoutManager);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
    }

    /**
     * Copies the intent extras into fields and the header. A missing extra leaves the field as it
     * was, which for the static fields means the previous chat's value.
     */
    public void GettingData() {
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            if (intent.getExtras().getString("businessID") != null) {
                strBusinessID = getIntent().getExtras().getString("businessID");
            }
            if (intent.getExtras().getString("channelID") != null) {
                strChannelId = getIntent().getExtras().getString("channelID");
                // As soon as the channel ID is known, the block and mute status is requested; the
                // reply can replace the blocked state taken from the intent below.
                checkUserStatus();
            }
            if (intent.getExtras().getString("type") != null) {
                strType = getIntent().getExtras().getString("type");
            }
            if (intent.getExtras().getString("blockedby") != null) {
                blockedby = getIntent().getExtras().getString("blockedby");
            }
            if (intent.getExtras().getString("companyType") != null) {
                companyType = getIntent().getExtras().getString("companyType");
            }
            if (intent.getExtras().getString("businessName") != null) {
                chaterName = getIntent().getExtras().getString("businessName");
                ShopName.setText(chaterName);
            }
            if (intent.getExtras().getString("adminId") != null) {
                strReceiverID = intent.getExtras().getString("adminId");
            }
            // getBoolean returns false when the extra is missing, so the static flag is only ever
            // set to true here.
            if(intent.getExtras().getBoolean("CtoB_For_GetConversationToken")){
                CtoB_For_GetConversationToken=true;
            }
            // An empty MyBusinessID is ignored, so createChatChannel and sendMoneyToAPI can tell
            // "not acting as a business" from a real ID.
            if (intent.getExtras().getString("MyBusinessID") != null&&!intent.getExtras().getString("MyBusinessID").equals("")) {
                MyBusinessID = intent.getExtras().getString("MyBusinessID");
            }

            Log.d(TAG, "onCreate: Channel id " );

            // Loads the avatar when an image URL is present. Otherwise the name's initials are
            // shown in place of the image, or the default store image if there is no name.
            if (intent.getExtras().get("image") != null && !getIntent().getExtras().getString("image").equals("")) {
                Glide.with(chatHome.this).load(getIntent().getExtras().get("image"))
                        .placeholder(getResources().getDrawable(R.drawable.ic_socialpost_defaultimage_list)).into(chatTopImage);

            } else {
                // Builds initials from the first letter of each space-separated word. For example
                // "green leaf cafe" gives "GLC". Double spaces yield empty pieces, which are
                // skipped.
                if (ShopName.getText() != null && !ShopName.getText().equals("")) {
                    String shopName = ShopName.getText().toString();
                    String[] nameTotint = shopName.split(" ");
                    StringBuilder text = new StringBuilder();
                    for (String aNameTotint : nameTotint) {
                        if (!aNameTotint.equals("")) {
                            text.append(aNameTotint.substring(0, 1).toUpperCase());
                        }
                    }
                    chatTopImage.setVisibility(View.INVISIBLE);
                    tv_person_detail_initial.setVisibility(View.VISIBLE);
                    tv_person_detail_initial.setText(text);

                } else {
                    Glide.with(chatHome.this).load("").placeholder(getResources().getDrawable(R.drawable.storesdefaultbigimg)).into(chatTopImage);
                }
            }
            if (intent.getExtras().getString("category") != null) {
                Id_created_date1.setText(getIntent().getExtras().getString("category"));
            }
            // Defaults to 1, not blocked, when the caller passes nothing; 0 shows the block banner
            // in FinalInitial.
            channel_blocked_status = intent.getExtras().getInt("channel_blocked_status",1);
            Log.d("*BlockedStatus*", "onCreate: " + channel_blocked_status);

        }
    }

    /**
     * Sends two requests for the other party: the follower endpoint for last seen, follower count
     * or store type, and the stripe detail endpoint that sets canSendMoney. Both need a network
     * and send strBusinessID as receiverId.
     */
    public void CallAPI(){
        if (objCommonClass.checkNetworkConnection()) {
            Map<String, Object> param = new HashMap<>();
            // "customer" and "business" both send type "business", while "customertocustomer"
            // sends "user". Other values send an empty parameter map.
            switch (strType) {
                case "customertocustomer":
                    param.put("type", "user");
                    param.put("receiverId", strBusinessID);
                    break;
                case "customer":
                    param.put("type", "business");
                    param.put("receiverId", strBusinessID);
                    break;
                case "business":
                    param.put("type", "business");
                    param.put("receiverId", strBusinessID);
                    break;
            }

            objCommonClass.connectAPI("app/twilio/chat/follower",param,"POST","normal",false,false,"");
        }
        if (objCommonClass.checkNetworkConnection()){
            Map<String, Object> param = new HashMap<>();
            switch (strType){
                case "customertocustomer":
                    param.put("receiverType","user");
                    param.put("receiverId",strBusinessID);
                    break;
                case "customer":
                    param.put("receiverType","business");
                    param.put("receiverId",strBusinessID);
                    break;
                case "business":
                    param.put("receiverType","business");
                    param.put("receiverId",strBusinessID);
                    break;
            }
            objCommonClass.connectAPI("app/user/stripe/detail",param,"POST","normal",false,false,"");
        }

    }

    /**
     * Attaches chatListAdapter to the list. The observer hides the spinner whenever rows are
     * inserted, so any insert, including a local placeholder, clears the loading state.
     */
    public void SetAdapter(){
        objChatListAdapter = new chatListAdapter(this, chatDisplay, this,chatHome.this,chaterName,this);
        objChatListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                objCommonClass.hideLoading();
            }
        });
        chatDisplay.setAdapter(objChatListAdapter);

        // Uses request code 4, which onRequestPermissionsResult does not handle, so a grant here
        // starts nothing.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_AUDIO_NOCALLBACK);
        }
    }
    /**
     * Applies the blocked state, wires the input and attachment buttons, reads the logged-in user,
     * starts loading the conversation, fills the gallery strip when storage access is already
     * granted, and adds the scroll-to-top paging listener.
     */
    public void FinalInitial(){
        // Uses the intent's blocked value; the block status reply later applies the server's value
        // in the same way.
        if (channel_blocked_status == 0) {
            layoutBlock.setVisibility(View.VISIBLE);
            disableChatOption(true);
            objCommonClass.hideKeyboard();
        }else{
            layoutBlock.setVisibility(View.GONE);
            disableChatOption(false);
        }
        layOutChatMore = findViewById(R.id.layOutChatMore);
        layoutShowImageGalery = findViewById(R.id.layoutShowImageGalery);
        txtImageCount = findViewById(R.id.txtImageCount);
        txtImageCount.setVisibility(View.GONE);
        AppCompatImageButton chatBack = findViewById(R.id.chatBack);
        chatBack.setOnClickListener(this);
        btnChatMore = findViewById(R.id.chatMore);
        btnChatMore.setOnClickListener(this);
        btnChatSent = findViewById(R.id.chatSend);
        btnChatSent.setOnClickListener(this);
        chatText = findViewById(R.id.chatText);
        chatText.setOnFocusChangeListener((view, hasfocus) -> {
            if (hasfocus) {
                layOutChatMore.setVisibility(View.GONE);
                btnChatMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_plus));
                chatText.setCursorVisible(true);
            }
        });
        // Keeps the keyboard closed when the screen opens, even though the text field is
        // focusable.
        inputManager.hideSoftInputFromWindow(chatText.getWindowToken(), 0);
        setUpInput();
        Gson gson = new Gson();
        UserDetail objLoginResponse;
        // The saved "user_detail" JSON is parsed into UserDetail to get the user ID that the block
        // check below compares with blockedby. If getData() is null, strUserID keeps its previous
        // static value.
        String strResponse = objCommonClass.objSharedPref.getSavedSharedPrefenceString("user_detail");
        objLoginResponse = gson.fromJson(strResponse, new TypeToken<UserDetail>() {}.getType());
        if (objLoginResponse.getData() != null) {
            strUserID = objLoginResponse.getData().getUser().getId();
        }
        // Starts fetching the conversation. If the shared client is not ready, nothing happens
        // here and the chatClientReceiver broadcast retries later.
        setChannelMessage();
        chatGallery = findViewById(R.id.chatGallery);
        chatGallery.setOnClickListener(this);
        chatCamera = findViewById(R.id.chatCamera);
        chatCamera.setOnClickListener(this);
        chatVoice = findViewById(R.id.chatVoice);
        chatVoice.setOnClickListener(this);
        chatPay = findViewById(R.id.chatPay);
        chatPay.setOnClickListener(this);
        btnRecordSendStop = findViewById(R.id.btnRecordSendStop);
        btnRecordSendStop.setOnClickListener(this);
        btnRecordCancel = findViewById(R.id.btnRecordCancel);
        btnRecordCancel.setOnClickListener(this);
        btnRecord = findViewById(R.id.btnRecord);
        btnRecord.setOnClickListener(this);
        audioTimeText = findViewById(R.id.audioTimeText);
        // Below Android M storage access is granted at install time, so the gallery loads straight
        // away. From M on, it loads here only if access is already granted, otherwise in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                arrayListGallery = getAllShownImagesPath(this);
                createNewFolder();
                setGalleryAdapter();
            }
        } else {
            arrayListGallery = getAllShownImagesPath(this);
            createNewFolder();
            setGalleryAdapter();
        }

        // scrollY is the new scroll Y and oldScrollY the old one. Reaching Y 0, the top, shows the spinner and
        // loads an older page. Example: content 3000 px high in a 1200 px view counts as the
        // bottom from Y 1800.
        scrollChat.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Log.d(TAG, "onScrollChange:  ");
            // The last child of the scroll view is its content, so its height minus the view's
            // height is the largest scroll offset.
            if (view.getChildAt(view.getChildCount() - 1) != null) {
                if ((scrollY >= (view.getChildAt(view.getChildCount() - 1).getMeasuredHeight() - view.getMeasuredHeight()))
                        && (scrollY > oldScrollY)) {
                    Log.d(TAG, "onScrollChange: down y " + scrollY + " old x " + oldScrollX);
                } else {
                    Log.d(TAG, "onScrollChange: up y " + scrollY + " old x " + oldScrollX);
                    // Only an exact offset of 0 pages in older messages. onLoadMore hides the
                    // spinner itself when nothing is left or the fetch fails.
                    if (scrollY == 0) {
                        objCommonClass.showLoading();
                        onLoadMore();
                    }

                }

            }
        });
        // Works out whether this user is the blocker when the intent says the chat is blocked:
        // true only when blockedby matches the logged-in user ID. When the chat is not blocked,
        // the static flag keeps its previous value.
        if(channel_blocked_status==0){
            if(blockedby!=null&&!blockedby.equals("")){
                if(strUserID!=null){
                    BlockedbyUser=blockedby.equals(strUserID);
                }else {
                    BlockedbyUser=false;
                }
            }else{
                BlockedbyUser=false;
            }
        }
    }

    /**
     * Makes the status bar transparent with dark icons on M and above, paints the window
     * background with the given drawable and turns the navigation bar black.
     */
    public void statusbarColor(Drawable drawable) {
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (drawable != null) {
                getWindow().setBackgroundDrawable(drawable);
            }
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Each setSystemUiVisibility call replaces the flags set before it, so the decor view ends up
     * with only the light status bar flag, over a white status bar.
     */
    public void statusbarForWhiteScreen() {
        if (getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getWindow().getDecorView() != null) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(0);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Stops the loading guard so it cannot hide a spinner after the screen is gone, and reports
     * offline.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progressBarTimer != null) {
            progressBarTimer.cancel();
        }
        SetOnlineStatus("status", "no");
    }

    /**
     * Fetches the conversation by strChannelId and, when it exists, registers this activity for
     * its events and loads the latest messages. When the client or its conversation list is
     * missing it does nothing, and the still-registered receiver retries once the client is ready.
     */
    private void setChannelMessage() {
        if (basicChatClient.getChatClient() != null) {
            if (basicChatClient.getChatClient().getMyConversations() != null) {
                if (basicChatClient.getChatClient() != null) {
                    objCommonClass.showLoading();
                    isChatClientSuccess=false;
                    // Unregistered before the fetch, so later client-ready broadcasts do not start
                    // a second load for this screen.
                    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
                    basicChatClient.getChatClient().getConversation(strChannelId, new CallbackListener<Conversation>() {
                        @Override
                        public void onSuccess(Conversation channel) {
                            if (channel != null) {
                                conversation = channel;
                                SetOnlineStatus("status", "yes");
                                // A conversation with no messages yet gets a 5 second fallback for
                                // hiding the spinner, alongside the hide that loadAndShowMessages
                                // does for an empty result.
                                if (channel.getLastMessageDate() == null) {
                                    progressHander.postDelayed(() -> objCommonClass.hideLoading(), 5000);

                                }
                                conversation.addListener(chatHome.this);
                                loadAndShowMessages(conversation);
                            } else {
                                createChatChannel();
                            }

                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            // Only the exact text "channel not found", in any letter case, leads
                            // to creating the channel. Any other error shows its message and
                            // closes the screen.
                            if (errorInfo.getMessage().toLowerCase().equals("channel not found")) {
                                Toast.makeText(getApplicationContext(), "Please wait for few seconds, App is refereshing the data..", Toast.LENGTH_LONG).show();
                                createChatChannel();
                            } else {
                                if (objCommonClass.isLoading()) {
                                    objCommonClass.hideLoading();
                                }
                                Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                                Log.d("+chalTest+",errorInfo.getMessage());

                            }
                        }
                    });
                } else {
                    if (!objCommonClass.isLoading()) {
                        objCommonClass.showLoading();
                    }
                }
            }
        }
    }
    /**
     * Called after the client syncs. Joins the conversation unless its status is JOINED or
     * NOT_PARTICIPATING. For those two statuses it subscribes and loads messages only when the
     * conversation is fully synchronized; otherwise it just clears the spinner.
     */
    private void loadChannels() {
        if (basicChatClient.getChatClient() != null) {
            if (basicChatClient.getChatClient().getMyConversations() != null) {
                basicChatClient.getChatClient().getConversation(strChannelId, new CallbackListener<Conversation>() {
                    @Override
                    public void onSuccess(Conversation newConversation) {
                        // Assigned even when the result is null, which leaves conversation null,
                        // and the send button then creates a channel instead of sending.
                        conversation = newConversation;
                        if (newConversation != null) {
                            if (newConversation.getStatus() != Conversation.ConversationStatus.JOINED &&
                                    newConversation.getStatus() != Conversation.ConversationStatus.NOT_PARTICIPATING) {
                                joinConversation(newConversation);
                            } else {
                                conversation = newConversation;
                                if (newConversation.getSynchronizationStatus() != null &&
                                        newConversation.getSynchronizationStatus() == Conversation.SynchronizationStatus.ALL) {
                                    conversation.addListener(chatHome.this);
                                    loadAndShowMessages(newConversation);
                                } else {
                                    if (objCommonClass!=null&&objCommonClass.isLoading()) {
                                        objCommonClass.hideLoading();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Same recovery as setChannelMessage: a missing channel is created on the
                        // backend, and any other error closes the screen.
                        if (errorInfo.getMessage()!=null&&errorInfo.getMessage().toLowerCase().equals("channel not found")) {
                            Toast.makeText(getApplicationContext(), "Please wait for few seconds, App is refereshing the data..", Toast.LENGTH_LONG).show();
                            createChatChannel();
                        } else {
                            if (objCommonClass!=null&&objCommonClass.isLoading()) {
                                objCommonClass.hideLoading();
                            }
                            Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * For a conversation that is already joined it only stores it and subscribes, without loading
     * messages. Otherwise the subscription and the load happen only after the join succeeds; no
     * failure handler is given.
     */
    private void joinConversation(Conversation newConversation) {
        if (newConversation.getStatus() == Conversation.ConversationStatus.JOINED) {
            conversation = newConversation;
            newConversation.addListener(chatHome.this);
            return;
        }

        newConversation.join(() -> {
            conversation = newConversation;
            newConversation.addListener(chatHome.this);
            loadAndShowMessages(newConversation);
        });
    }
    /**
     * true disables the input area and the text field; false enables them again. It is driven by
     * channel_blocked_status from the intent, the block status reply and the block toggle.
     */
    private void disableChatOption(boolean status) {
        if (status) {
            Log.d("**block_test**", "disableChatOption: " + status);
            layoutChat.setEnabled(false);
            txt_chat_content.setClickable(false);
            txt_chat_content.setEnabled(false);
        } else {
            Log.d("**block_test**", "disableChatOption: " + status);
            layoutChat.setEnabled(true);
            txt_chat_content.setEnabled(true);
            txt_chat_content.setClickable(true);
        }
    }

    /**
     * The reply is handled in the "app/chat/block/status" branch, which sets chatStatus,
     * channel_blocked_status and the banner.
     */
    private void checkUserStatus() {
            Map<String, Object> param = new HashMap<>();
            param.put("channelId", strChannelId);
            objCommonClass.connectAPI("app/chat/block/status", param, "POST", "normal", false, false, "");

    }

    /**
     * Removes the conversation listener so events stop reaching a destroyed activity, and
     * unregisters the client-ready receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (conversation != null) {
            conversation.removeListener(this);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        SetOnlineStatus("status", "no");
    }
    /**
     * Shows a local audio row at the top of the list and hands the recorded file to the same
     * background sender as images, with type "audio/m4a", which skips compression. messageType 3
     * makes the next hideLoading(int) scroll to the bottom.
     */
    private void sendAudioFile() {
        if (uploadingAudios == null) {
            uploadingAudios = new ArrayList<>();
        }
        MessageItem tempAudioItem = new MessageItem(null, null, "");
        tempAudioItem.setTempMessageType("tempAudio");
        tempAudioItem.setTempAudioMsgFilePath(audioFilePath);
        tempAudioItem.setTempAudioMsgFileName(audioFileName);
        tempAudioItem.setTempAudioMsgFirtTime(true);
        messageItemList.add(0, tempAudioItem);
        objChatListAdapter.notifyItemInserted(0);
        sendMessageToTwilio(audioFilePath,audioFileName,"audio/m4a");
        messageType = 3;
    }

    /**
     * true enables the send button, the text field and the gallery and camera buttons; false
     * disables them.
     */
    private void isDisablingMessageOptionsForAudio(boolean status) {
        if (status) {
            btnChatSent.setEnabled(true);
            txt_chat_content.setEnabled(true);
            chatGallery.setEnabled(true);
            chatCamera.setEnabled(true);

        } else {
            btnChatSent.setEnabled(false);
            txt_chat_content.setEnabled(false);
            chatGallery.setEnabled(false);
            chatCamera.setEnabled(false);

        }

    }
    /**
     * Replaces the whole list with the last 20 messages. The fetched order is reversed so the
     * newest is at index 0, matching the reverse layout. Clearing first also drops any local
     * placeholder rows.
     */
    private void loadAndShowMessages(Conversation newConversation) {
        System.out.println("Array Size -- 4"+newConversation.getLastMessageIndex());
        identity = basicChatClient.getChatClient().getMyIdentity();
        System.out.println("Array Size -- 1");
        newConversation.getLastMessages(20, new CallbackListener<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                messageItemList.clear();
                System.out.println("Array Size --2");
                if (messages.size() > 0) {
                    for (int i = 0; i < messages.size(); i++) {
                        messageItemList.add(new MessageItem(messages.get(i), newConversation, identity));
                    }
                    Log.d("Message", "Check");
                    Collections.reverse(messageItemList);
                    System.out.println("Array Size --{}" + messageItemList.size());
                    // The adapter gets the full list together with this user's identity, which
                    // MessageItem and the adapter use to tell own messages from received ones.
                    objChatListAdapter.getMessageData(messageItemList, identity);
                } else {
                    // An empty conversation inserts no rows, so the insert observer never hides
                    // the spinner; it is hidden here and the attachment panel is collapsed.
                    objCommonClass.hideLoading();
                    if (layOutChatMore.getVisibility() == View.VISIBLE) {
                        Log.d("*++*", "inside hide  loading 2");
                        layOutChatMore.setVisibility(View.GONE);
                        setUnselecected("");
                        if (objGalleryAdapter != null)
                            objGalleryAdapter.removeSelectedImage();
                    }
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
                // Falls back to the listener interface's default error handling after clearing the
                // spinner.
                CallbackListener.super.onError(errorInfo);
            }
        });
    }

    /**
     * Shows or hides the shared spinner; it does nothing before objCommonClass is created.
     */
    private void showLoading(boolean show) {
        if (objCommonClass != null) {
            if (show) {
                objCommonClass.showLoading();
            } else {
                objCommonClass.hideLoading();
            }
        }
    }
    /**
     * Opens the camera via the Album library, recompresses the shot as JPEG at quality 100 into
     * FOLDER under the name "chat-" plus the current milliseconds plus the original extension,
     * adds a local image row, and uploads it after 3 seconds. Cancelling only collapses the
     * attachment panel.
     */
    private void takePicture() {
        Album.camera(chatHome.this)
                .image() // Take a picture.
                .onResult(result -> {
                    layOutChatMore.setVisibility(View.GONE);
                    String strImgPath = Uri.fromFile(new File(result)).toString();
                    // The extension is taken from the last dot in the file URI and keeps the dot,
                    // so a shot ending ".png" is stored as "chat-<millis>.png" even though its
                    // bytes are JPEG.
                    String extension = strImgPath.substring(strImgPath.lastIndexOf("."));
                    String filename = "chat-" + new Date().getTime() + extension;

                    Log.d("*++*", "takePicture: 1");
                    File file = new File(FOLDER);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File mFile = new File(file, filename);

                    FileOutputStream out = null;
                    try {
                        // If writing the compressed file fails, the method returns before adding
                        // any row, so nothing is sent.
                        Bitmap bitmap = SiliCompressor.with(chatHome.this).getCompressBitmap(strImgPath);
                        out = new FileOutputStream(mFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    String strGalleryImgPath=mFile.getPath();
                    MessageItem tempImageItem = new MessageItem(null, null, "");
                    tempImageItem.setTempImageUrl(strGalleryImgPath);
                    tempImageItem.setTempMessageType("tempImage");
                    // The row and its UploadingImageDetails go to index 0 of their lists together,
                    // so uploadingImageRows and uploadingImageDetailsList stay aligned for
                    // GetLastMessage.
                    messageItemList.add(0, tempImageItem);
                    UploadingImageDetails objDetails=new UploadingImageDetails();
                    objDetails.setUrl(strGalleryImgPath);
                    objDetails.setFileName(filename);
                    uploadingImageDetailsList.add(0,objDetails);
                    uploadingImageRows.add(0,tempImageItem);
                    objChatListAdapter.notifyItemInserted(0);
                    isCameraMessage = true;
                    if (messageList.size() > 0) {
                        messageList.clear();
                    }
                    // Text typed before taking the photo is sent first as its own message and the
                    // field is cleared.
                    if (!Objects.requireNonNull(chatText.getText()).toString().equals("")) {
                        if (conversation != null) {
                            Log.d("*++*", "takePicture: inside text message");
                            sendMessage();
                            chatText.getText().clear();
                        }
                    }


                    // The upload starts 3 seconds later. The file name recorded above is sent as
                    // the media file name, which is how GetLastMessage matches the returned
                    // message to this row.
                    imageSendingHandler.postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            sendMessageToTwilio(strGalleryImgPath,filename,"image/jpeg");
                        }
                    },3000);

                })
                .onCancel(result -> layOutChatMore.setVisibility(View.GONE))
                .start();

    }

    /**
     * Records from the microphone into an MPEG-4 file with AMR-NB audio at 16 kHz, named "chat-"
     * plus the current milliseconds plus ".mp4" in the Audio folder. MediaRecorder needs the
     * source, then the output format, then the encoder, before prepare and start.
     */
    private void recordAudio() {
        createNewAudioFolder();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioSamplingRate(16000);
        Date date = new Date();
        second = 0;
        minute = 0;
        audioFileName = "chat-" + date.getTime() + ".mp4";
        audioFilePath = Environment.getExternalStorageDirectory() + "/Asha/Audio/" + "chat-" + date.getTime() + ".mp4";
        recorder.setOutputFile(audioFilePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // The on-screen timer starts before prepare. A failed prepare stops it again, but it keeps
        // running if start fails.
        showTimer();
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.d("*micTest*", "recordAudio: " + " recorder");
            e.printStackTrace();
            recorder.release();
            recorder = null;
            countDownTimer.cancel();
            audioTimeText.setText(getResources().getString(R.string.defaultTime));
            btnRecord.setVisibility(View.VISIBLE);
            btnRecordCancel.setVisibility(View.GONE);
            btnRecordSendStop.setVisibility(View.GONE);
            return;
        }
        try {
            recorder.start();
        } catch (IllegalStateException e) {
            Log.d("*micTest*", "recordAudio:  start");
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the adapter with the current messageItemList and this user's identity.
     */
    public void getLastMessage(Message message, String strImgUrl) {
        identity = basicChatClient.getChatClient().getMyIdentity();
        objChatListAdapter.getMessageData(messageItemList, identity);
    }

    /**
     * Hands the current list to the adapter again, once per message in the given list.
     */
    public void getLastMessage(List<Message> messages) {
        identity = basicChatClient.getChatClient().getMyIdentity();

        for (int i = 0; i < messages.size(); i++) {
            Log.d("*multiImg*", "getLastMessage: in  loop " + i);
            objChatListAdapter.getMessageData(messageItemList, identity);
        }
        Log.d("*multiImg*", "getLastMessage: " + messageItemList.size());
    }

    /**
     * A countdown of Long.MAX_VALUE ms effectively never finishes, so the timer runs until it is
     * cancelled, ticking once a second and showing the elapsed time.
     */
    public void showTimer() {
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            public void onTick(long millisUntilFinished) {
                second++;
                audioTimeText.setText(recorderTime());
            }

            public void onFinish() {

            }
        }.start();
    }

    /**
     * Turns 60 seconds into one minute. For example minute 0 and second 60 becomes "01:00", and 1
     * minute 5 seconds becomes "01:05". Minutes are not capped, so 100 minutes prints "100:00".
     */
    private String recorderTime() {
        if (second == 60) {
            minute++;
            second = 0;
        }
        return String.format("%02d:%02d", minute, second);

    }

    /**
     * Resets all four attachment buttons to their unselected green look and hides the audio,
     * payment and gallery panels.
     */
    private void setUnselecected(String status) {
        layoutAudio.setVisibility(View.GONE);
        layoutPayment.setVisibility(View.GONE);
        layoutShowImageGalery.setVisibility(View.GONE);
        chatGallery.setImageDrawable(getResources().getDrawable(R.drawable.chat_gallery_green));
        chatGallery.setBackground(getResources().getDrawable(R.drawable.post_bottomsheet_opner_bg));
        if (status != null) {
            // "camera", "gallery", "audioRecored" and "sendMoeny" are the exact strings the click
            // handlers pass; those four show the collapse chevron, and null or any other value
            // shows the plus icon.
            if (status.equals("camera") || status.equals("gallery") || status.equals("audioRecored") || status.equals("sendMoeny")) {
                btnChatMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_down));
            } else {
                btnChatMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_plus));
            }
        } else {
            btnChatMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_plus));
        }
        chatCamera.setImageDrawable(getResources().getDrawable(R.drawable.chat_camera_green));
        chatCamera.setBackground(getResources().getDrawable(R.drawable.post_bottomsheet_opner_bg));
        chatVoice.setImageDrawable(getResources().getDrawable(R.drawable.chat_voicenote_green));
        chatVoice.setBackground(getResources().getDrawable(R.drawable.post_bottomsheet_opner_bg));
        chatPay.setImageDrawable(getResources().getDrawable(R.drawable.chat_money_green));
        chatPay.setBackground(getResources().getDrawable(R.drawable.post_bottomsheet_opner_bg));

    }

    /**
     * Fills the horizontal gallery strip. The list is reversed in place, and both callers reload
     * it from MediaStore just before calling this, so the reversal is applied once per load.
     */
    private void setGalleryAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutShowImageGalery.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Collections.reverse(arrayListGallery);
        objGalleryAdapter = new GalleryAdapter(this, arrayListGallery, this);
        objGalleryAdapter.notifyDataSetChanged();
        layoutShowImageGalery.setAdapter(objGalleryAdapter);
    }

    /**
     * Sends a typing signal on each edit and enables the send button only when the field has text.
     * Selecting gallery images enables it separately, through getImageCount.
     */
    private void setUpInput() {
        chatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (conversation != null) {
                    conversation.typing();
                }
                if (Objects.requireNonNull(chatText.getText()).toString().length() > 0) {

                    btnChatSent.setEnabled(true);
                    btnChatSent.setImageDrawable(getResources().getDrawable(R.drawable.chat_send_active));
                } else {
                    btnChatSent.setEnabled(false);
                    btnChatSent.setImageDrawable(getResources().getDrawable(R.drawable.chat_send_disactived));
                }
            }
        });
    }

    /**
     * After 500 ms clears the field, focuses it, puts the cursor at the end and asks for the
     * keyboard.
     */
    private void setTextView() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                chatText.setText("");
                chatText.setFocusable(true);
                chatText.requestFocus();
                chatText.setSelection(chatText.getText().length());
                inputManager.showSoftInput(chatText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    /**
     * Shows the keyboard only if the view accepted focus.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the typed text and the selected gallery images, either or both in one tap. Each gets a
     * local placeholder row first, and the network send follows.
     */
    private void sendMessage() {
        if (chatText.getText() != null) {
            String strTempMessage = chatText.getText().toString();
            // Only spaces are removed for this check, so "   " is rejected while " hi " is sent as
            // typed, spaces included.
            String strRemovedSpaceStr = strTempMessage.replaceAll(" ", "");
            if ((strTempMessage.length() > 0&&strRemovedSpaceStr.length()>0)&& conversation != null) {
                MessageItem tempTextItem = new MessageItem(null, null, "");
                tempTextItem.setTempMessageType("tempText");
                tempTextItem.setTempTextMessage(strTempMessage);
                messageItemList.add(0, tempTextItem);
                // When this is the only item, the adapter gets the whole list through
                // addMessageData. Otherwise the insert at 0 is announced.
                if (messageItemList.size() <= 1) {
                    // When the list was empty before this insert, the adapter is handed the whole
                    // list.
                    objChatListAdapter.addMessageData(messageItemList);
                } else {
                    objChatListAdapter.notifyItemInserted(0);
                    objChatListAdapter.getItemCount();
                    objChatListAdapter.notifyItemChanged(0);
                    objChatListAdapter.notifyDataSetChanged();
                }
                chatText.setText("");
                chatText.requestFocus();
                    if (conversation != null) {
                        // The text is sent from a background task after a 3 second sleep, with the
                        // attribute "text".
                        new TextSendAsyncTask(this,"text",strTempMessage).execute();
                    }
            }
        }
        // Builds one placeholder and one UploadingImageDetails per selected path, each inserted at
        // index 0. Example: choosing A, B and C leaves both lists as [C, B, A], so C is uploaded
        // first, and GetLastMessage then sends B at position 1 and A at position 2.
        if (arrayListSelectedGalleryImage!=null&&arrayListSelectedGalleryImage.size() > 0) {
            if (!isImageUploading) {
                isImageUploading=true;
                isFromGallery=true;
                for(int i=0;i<arrayListSelectedGalleryImage.size();i++){
                    MessageItem tempImageItem = new MessageItem(null, null, "");
                    tempImageItem.setTempImageUrl(arrayListSelectedGalleryImage.get(i));
                    tempImageItem.setTempMessageType("tempImage");
                    messageItemList.add(0, tempImageItem);
                    UploadingImageDetails objDetails=new UploadingImageDetails();
                    objDetails.setUrl(arrayListSelectedGalleryImage.get(i));

                    long tsLong = System.currentTimeMillis() ;
                    // Math.random()*50+1 cast to int gives 1 to 50, appended to the milliseconds
                    // to set names apart within one batch, for example "chat-" plus millis plus
                    // "37.jpg".
                    int randomSuffix = (int)(Math.random()*50+1);
                    String filename="chat-"+tsLong+Integer.toString(randomSuffix)+".jpg";
                    Log.d("*NewImgTest*", "sendMessage:  url "+arrayListSelectedGalleryImage.get(i) +"fName "+filename);

                    objDetails.setFileName(filename);
                    uploadingImageDetailsList.add(0,objDetails);
                    uploadingImageRows.add(0,tempImageItem);
                }

                objChatListAdapter.notifyItemRangeInserted(0,arrayListSelectedGalleryImage.size());
                // Only the first upload starts here; each later one is started by GetLastMessage
                // when the previous image comes back.
                sendMessageToTwilio(uploadingImageDetailsList.get(0).getUrl(),uploadingImageDetailsList.get(0).getFileName(),"image/jpeg");
            }else{
                // A second batch is refused while isImageUploading is true.
                Toast.makeText(chatHome.this,"Images are uploading...",Toast.LENGTH_SHORT).show();
            }

        }
    }
   /**
    * Every media send goes through ImageCompressorAsyncTask; only the type "image/jpeg" is
    * compressed there.
    */
   final void sendMessageToTwilio(String strImgpath,String filename,String type){
       Log.d("*NewImgTest*", "sendImageMessageToTwilio: url "+strImgpath +"fName "+filename);

       new ImageCompressorAsyncTask(this,strImgpath,filename,type).execute();
   }



    /**
     * Builds "file_" plus the local date and time in the pattern yyyyMMdd'T'HHmmss plus the
     * extension from getFileType.
     */
    private String getImageName(String messageType) {
        return "file_" + (new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault()).format(new Date())) + getFileType(messageType);
    }

    /**
     * Maps "image", "audio" and "pdf" to ".jpg", ".mp3" and ".pdf"; any other type gives an empty
     * extension.
     */
    private String getFileType(String type) {
        String resultFileType = "";
        switch (type) {
            case "image":
                resultFileType = ".jpg";
                break;
            case "audio":
                resultFileType = ".mp3";
                break;
            case "pdf":
                resultFileType=".pdf";
                break;
        }
        return resultFileType;
    }

    @Override
    public void hideLoading(int positionTemp) {
        if (objCommonClass.isLoading()) {
            progressHander.post(() -> objCommonClass.hideLoading());
        }

        if (messageList.size() > 0) {
            messageList.clear();
        }
        if (layOutChatMore.getVisibility() == View.VISIBLE) {
            Log.d("*++*", "inside hide  loading 2");
            layOutChatMore.setVisibility(View.GONE);
            setUnselecected("");
            if (objGalleryAdapter != null)
                objGalleryAdapter.removeSelectedImage();
        } else {
            Log.d("*++*", "inside hide  loading 3");
            setUnselecected("");

        }
        // A position of 0, or a pending audio or money send, scrolls to the bottom and resets
        // messageType. Otherwise the chat scrolls by positionTemp pixels, for example 300 moves
        // the view 300 px down.
        if (positionTemp == 0 || messageType > -1) {
            Log.d("*++*", "inside hide  loading 4");
            messageType = -1;
            btnChatSent.setEnabled(true);
            btnChatSent.setImageDrawable(getResources().getDrawable(R.drawable.chat_send_disactived));
            scrollChat.post(() -> scrollChat.fullScroll(View.FOCUS_DOWN));
        } else {
            scrollChat.post(() -> scrollChat.scrollBy(0, positionTemp));
        }

        Log.d(TAG, "hideLoading: scrolling Postion " );
    }

    /**
     * Called from TransactionBottomSheet. A money request posts its message at once. A payment
     * decrypts the payment method ID from the sheet and starts the backend payment; with no ID it
     * only clears the spinner.
     */
    @Override
    public void sendOrRequestMoney(String sendAmount, String transType,String encryptedPayId ,String strExtra) {
        this.transType=transType;
        sendingAmount=sendAmount;

        if(!objCommonClass.isLoading()){
            objCommonClass.showLoading();
        }

        if (this.transType.equals("money_request")) {
            MessageItem requestMoneyMessage = new MessageItem(null, null, "");
            messageItemList.add(0, requestMoneyMessage);
            requestMoneyMessage.setTempTextMessage(sendAmount);
            requestMoneyMessage.setTempMessageType("requestMoney");
            // The Twilio message is sent before the adapter is told about the new row; the row
            // itself is already at index 0.
            sendMoneyMessage(sendAmount, transType);
            if (messageItemList.size() <= 1) {
                objChatListAdapter.addMessageData(messageItemList);
            } else {
                objChatListAdapter.notifyItemInserted(0);
            }
            hideMessage();
        }else{
            if (encryptedPayId != null) {
                try {
                    // The sheet passes the payment method ID AES-encrypted; it is decrypted with
                    // the key and IV from resources and sent with saveCard "no". If decryption
                    // throws, no request is sent.
                    sendMoneyToAPI("no", AESEncyption.decryptNew(encryptedPayId, getResources().getString(R.string.encryptionSecret), getResources().getString(R.string.Iv))
                            , sendAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                objCommonClass.hideLoading();
            }
        }
    }
    /**
     * Posts an amount message whose attribute is the type string, for example "money_request",
     * "money_sent" or "money_req_rejected". It only sends when the conversation is loaded.
     */
    private void sendMoneyMessage(String amount,String Type) {
        if(conversation != null) {
            messageType = 3;
            // Amounts without a decimal point get ".00": "25" becomes "25.00", while "25.5" is
            // sent unchanged.
            if(!amount.contains(".")){amount+=".00";}
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("type", Type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            conversation.sendMessage(Message.options().withBody(amount).withAttributes(new Attributes(Type)), new CallbackListener<Message>() {
                @Override
                public void onSuccess(Message message) {
                    Log.d("txt_delivery", "onSuccess: in message send");
                }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }
                });
            }
        // A rejection also adds a local row reading "money request rejected", whether or not the
        // conversation was loaded.
        if(Type.equals("money_req_rejected")){
            MessageItem tempMessage = new MessageItem(null, null, "");
            messageItemList.add(0, tempMessage);
            tempMessage.setTempTextMessage("money request rejected");
            tempMessage.setTempMessageType("Request_Rejected");
            if (messageItemList.size() <= 1) {
                objChatListAdapter.addMessageData(messageItemList);
            } else {
                objChatListAdapter.notifyItemInserted(0);
            }

        }
        }
    @Override
    public void showRequestedMoneyBottomSheet(String amount, String requesterName, Message objMessage, int position, String msgAmount) {
        Log.d("*MoneyRequestTest*", "showRequestedMoneyBottomSheet:3 amt " + amount + requesterName);
        updatingMessageObject = objMessage;
        updatingMessagePosition = position;
        updatingMessageAmount = msgAmount;
        MoneySendingBottomSheet moneyBottomSheet = new MoneySendingBottomSheet(this, this, amount, requesterName);
        moneyBottomSheet.show(getSupportFragmentManager(), moneyBottomSheet.getTag());
    }


    @Override
    public void sendOrRequestedMoney(String amount, String type) {
         sendMoneyMessage(amount,type);
    }

    /**
     * Writes the bytes to a new timestamped file in the folder. It returns null if a file of that
     * name already exists or writing fails.
     */
    private File createFile(String folderName, byte[] byteImage, String messageType) {
        File mediaFile = null;
        mediaFile = new File(folderName + "/" + getImageName(messageType));
        if (mediaFile != null) {
            try {
                if (mediaFile.createNewFile()) {
                    FileOutputStream fos = new FileOutputStream(mediaFile);
                    fos.write(byteImage);
                    fos.close();
                } else {
                    mediaFile = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mediaFile = null;
            }
        }
        return mediaFile;
    }

    /**
     * mkdirs also creates any missing parent folders; an existing folder is left as is.
     */
    private void createNewFolder() {
        File file = new File(Environment.getExternalStorageDirectory() + "/Asha");
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    private void createNewAudioFolder() {
        File file = new File(Environment.getExternalStorageDirectory() + "/Asha/Audio");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         if (grantResults.length == 0) {

            return;
        }

        // Only the first result is checked. For a camera and storage request that is the camera
        // grant, and for a storage-only request it is the storage grant.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
             if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                 arrayListGallery = getAllShownImagesPath(this);
                 setGalleryAdapter();
                 createNewFolder();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (requestCode == MY_PERMISSIONS_REQUEST_AUDIO) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordAudio();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

        // Code 4 and unknown codes reach only this call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks the backend to create the conversation for this chat. The reply stores the new channel
     * ID and calls setChannelMessage once. The 10 second guard is cancelled and the spinner hidden
     * right away.
     */
    private void createChatChannel() {
        Map<String, Object> param = new HashMap<>();
        // "customer" sends MyBusinessID as businessId with company type "own". "business" sends
        // the other party's ID with the caller's companyType, or "own" when none was passed.
        switch (strType) {
            case "customertocustomer":
                param.put("identityType", "customertocustomer");
                param.put("chatUserId", strBusinessID);
                break;
            case "customer":
                param.put("identityType", "customer");
                param.put("businessId", MyBusinessID);
                param.put("chatUserId", strBusinessID);
                param.put("companyType","own");
                break;
            case "business":
                param.put("identityType", "business");
                param.put("businessId", strBusinessID);
                if(companyType!=null&&!companyType.equals("")){
                    param.put("companyType", companyType);
                }else{
                    param.put("companyType","own");
                }
                break;
        }
        objCommonClass.connectAPI("app/conversation/create/channel", param, "POST", "normal", false, false, "");
        hideLoadingByTimer();

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String apiCall, Boolean isArray, Boolean isArrayproduct, String response) {
        // The endpoint path passed to connectAPI picks the branch; replies for endpoints with no
        // case here are ignored.
        switch (apiCall) {
            case "app/twilio/chat/follower":
                if (isSuccess) {
                    JSONObject chatTypeJson;
                    try {
                        chatTypeJson = jsonObject.getJSONObject("data");
                        if(strType!=null&&!strType.equals("")) {
                            if (strType.equals("customertocustomer")) {
                                // For person-to-person chats a non-empty lastSeen is shown as
                                // "online" or a relative time; an empty one shows the follower
                                // count instead.
                                Last_seen = chatTypeJson.getString("lastSeen");
                                if(!Last_seen.equals("")) {
                                    SetOnlineStatusValue(Last_seen);
                                }else{
                                    int followersCount = chatTypeJson.getInt("followers");
                                    SetFollowersCount(followersCount);
                                }
                            }else if(strType.equals("business")||strType.equals("customer")){
                                String strstoreType = chatTypeJson.getString("storeType");
                                if (!strstoreType.equals("")) {
                                    Id_created_date1.setText(strstoreType);
                                }
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "app/twilio/chat/status":
                if (isSuccess){
                    try {
                        JSONObject JSonData = jsonObject.getJSONObject("data");
                        System.out.println("app/twilio/chat/status :"+JSonData.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case "app/chat/block/status":
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
                if (isSuccess) {
                    JSONObject jsonObj;
                    try {
                        jsonObj = jsonObject.getJSONObject("data");
                        // muteNotification becomes chatStatus, which fromRemoveOrDefault later
                        // flips, and channelBlockedStatus replaces the intent's value.
                        chatStatus = jsonObj.getInt("muteNotification");
                        channel_blocked_status = jsonObj.getInt("channelBlockedStatus");
                        // When blocked, BlockedbyUser turns true if blockedby is this user and
                        // false if blockedby is empty. When blockedby names someone else, the
                        // static flag keeps its previous value.
                        if(channel_blocked_status==0){
                            if(blockedby!=null&&!blockedby.equals("")) {
                                if (strUserID != null) {
                                    if (blockedby.equals(strUserID)) {
                                       BlockedbyUser=true;
                                    }
                                }
                            }else{
                                BlockedbyUser=false;
                            }
                        }
                        if (channel_blocked_status == 0) {
                            layoutBlock.setVisibility(View.VISIBLE);
                            disableChatOption(true);
                        } else {
                            layoutBlock.setVisibility(View.GONE);
                            disableChatOption(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "app/conversation/create/channel":
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
                if (isSuccess) {
                    if (jsonObject.has("data")) {
                        try {
                            JSONObject jsonObj = jsonObject.getJSONObject("data");
                            // The new channel ID is stored, its block status requested, and the
                            // conversation loaded only the first time such a reply arrives.
                            strChannelId = jsonObj.getString("channelId");
                            checkUserStatus();
                            if (!isChannleCreated) {
                                isChannleCreated = true;
                                setChannelMessage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "app/payment-methods/list":
                if(objCommonClass.isLoading()){
                    objCommonClass.hideLoading();
                }
                if(isSuccess) {
                    try {
                        paymentData payData = new Gson().fromJson(jsonObject.getJSONObject("data").toString(),
                                new TypeToken<paymentData>() {
                                }.getType());
                        if(payData.getPayLists().size()>0){
                            // Uses the first card marked default, or the first card when none is.
                            // For example brand "visa", last4 "1234", month 4, year 2027 shows
                            // "Visa****1234(04/27)".
                            int defaultCardPosition = 0;
                            for(int i=0;i<payData.getPayLists().size();i++){
                                if(payData.getPayLists().get(i).getDefault()==1){
                                    defaultCardPosition=i;
                                    break;
                                }
                            }
                            String brand=payData.getPayLists().get(defaultCardPosition).getBrand();
                            brand= brand.substring(0, 1).toUpperCase() + brand.substring(1);
                            String strCardDetails=brand+"****"+ payData.getPayLists().get(defaultCardPosition).getLast4()+formatCardValidity(String.valueOf( payData.getPayLists().get(defaultCardPosition).getExpMonth()),String.valueOf( payData.getPayLists().get(defaultCardPosition).getExpYear()));
                            String strPaymentID=payData.getPayLists().get(defaultCardPosition).getPmId();
                            TransactionBottomSheet transactionBottomSheet  = new TransactionBottomSheet(this, "sendMoney",this,strType,strBusinessID);
                            transactionBottomSheet.setDefaultCard(strCardDetails,strPaymentID,strBusinessID);
                            transactionBottomSheet.show(getSupportFragmentManager(), transactionBottomSheet.getTag());
                        }else{
                            // With no saved card, the add-card screen opens for request code 200,
                            // and onActivityResult posts the money-sent message from the amount it
                            // returns.
                            Intent cardListIntent  = new Intent(this, addCard.class);
                            cardListIntent.putExtra("forWhat", "payment");
                            cardListIntent.putExtra("paymentBusId",strBusinessID);
                            cardListIntent.putExtra("businessType",strType);
                            cardListIntent.putExtra("adminId",strReceiverID);
                            cardListIntent.putExtra("MyBusinessID",MyBusinessID);
                            startActivityForResult(cardListIntent,200);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                break;
            // "requires_action" hands the client secret and the stored PaymentID to Stripe for
            // confirmation, and the outcome comes back through onActivityResult. "succeeded" with
            // message "success" posts the sent-money message straight away. Any other status
            // shows the failure toast.
            case "app/payment/send/initiate":
                if(isSuccess){
                    try {
                        JSONObject paymentIntentJson=jsonObject.getJSONObject("data");
                        if(jsonObject.getJSONObject("data").getString("paymentIntentStatus").equals("requires_action")){
                            if(!jsonObject.getJSONObject("data").getString("clientSecret").equals("")){
                                paymentIntentClientSecret=jsonObject.getJSONObject("data").getString("clientSecret");
                                // PaymentID was stored by sendMoneyToAPI just before this request,
                                // and both it and the client secret must be non-empty to confirm.
                                if(!PaymentID.equals("")&&!paymentIntentClientSecret.equals("")){

                                    ConfirmPaymentIntentParams confirmPaymentIntentParams = ConfirmPaymentIntentParams
                                                .createWithPaymentMethodId(
                                                        PaymentID,
                                                        paymentIntentClientSecret
                                                );

                                    Context context = getApplicationContext();
                                    PaymentConfiguration paymentConfiguration =
                                                PaymentConfiguration.getInstance(context);
                                    objStripe = new Stripe(context,
                                                paymentConfiguration.getPublishableKey());
                                    // Stripe runs the extra authentication step and reports back
                                    // through onActivityResult, where the code checks request code
                                    // 50000.
                                    objStripe.confirmPayment(this,confirmPaymentIntentParams);


                                }else{
                                    Toast.makeText(this, getResources().getString(R.string.paymetFailure), Toast.LENGTH_LONG).show();
                                    if (objCommonClass.isLoading()) {
                                        objCommonClass.hideLoading();
                                    }
                                }
                            }else{
                                Toast.makeText(this, getResources().getString(R.string.paymetFailure), Toast.LENGTH_LONG).show();
                                if (objCommonClass.isLoading()) {
                                    objCommonClass.hideLoading();
                                }
                            }
                        }else if(paymentIntentJson.getString("paymentIntentStatus").equals("succeeded")){
                            if(paymentIntentJson.getString("message").equals("success")){
                                PaymentMessageSender();
                            }
                        }else{
                            Toast.makeText(this, getResources().getString(R.string.paymetFailure), Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (objCommonClass.isLoading())
                        objCommonClass.hideLoading();
                }
                if (objCommonClass.isLoading())
                    objCommonClass.hideLoading();
                break;
            case "app/user/stripe/detail":
                try {
                    JSONObject JSonData = jsonObject.getJSONObject("data");
                    // "unverified" blocks sending money; any other status allows it. If the field
                    // is missing, canSendMoney keeps its previous value.
                    if(JSonData.getString("verifyStatus")!=null){
                        if(JSonData.getString("verifyStatus").equals("unverified")){
                            canSendMoney=false;
                        }else{
                            canSendMoney=true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "app/chat/block-user":
                try {
                    JSONObject jsonObj = jsonObject.getJSONObject("data");
                    // The block toggle was already applied locally in fromRemoveOrDefault, so a
                    // success here is only logged.
                    if(jsonObj.getString("message")!=null&&jsonObj.getString("message").equals("success")){
                        Log.d("**BlockStatus**", "interfaceAPIPassResponse:  "+jsonObject.toString());
                    }

                } catch (JSONException e) {
                    Log.d("chatHome_Class", "API_Exception: "+e.getMessage());
                }
                break;
        }

    }
        /**
         * Writes the follower count into the subtitle for person-to-person chats. 0 and 1 use the
         * singular, for example "1 follower", while 5 gives "5 followers".
         */
        private void SetFollowersCount(int count) {
            if(strType.equals("customertocustomer")){
                if (count <= 1) {
                    String followers = count + " follower";
                    Id_created_date1.setText(followers);
                } else if(count > 1) {
                    String followers = count + " followers";
                    Id_created_date1.setText(followers);
                }
        }
    }

    private void SetOnlineStatusValue(String strLastSeen) {

        if (strLastSeen != null) {
            // "online" is shown as it is; any other value is read as a UTC timestamp with
            // milliseconds.
            if (strLastSeen.equals("online")) {
                Id_created_date1.setText(strLastSeen);
            } else {
                // The trailing 'Z' is matched as a literal, so the time zone is set to UTC
                // explicitly. If parsing fails, date stays at "now".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = new Date();
                try {
                    date = simpleDateFormat.parse(strLastSeen);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // PrettyTime turns the parsed date into relative text such as "3 hours ago";
                // getDate is used only when it returns nothing.
                PrettyTime prettyTime = new PrettyTime();
                String getLastSeen = prettyTime.format(date);
                if (getLastSeen != null && !getLastSeen.equals("")) {
                    Id_created_date1.setText(getLastSeen);
                } else {
                    getLastSeen = getDate(strLastSeen);
                    if (getLastSeen != null && !getLastSeen.equals("")) {
                        Id_created_date1.setText(getLastSeen);
                    }
                }

            }
        }
    }


    /**
     * Builds "(MM/YY)" for the card label. A one-digit month gets a leading zero and only the
     * year's last two digits are kept, so "7" and "2027" give "(07/27)"; a null month or year
     * leaves that part out.
     */
    private String formatCardValidity(String strCardMonth, String strCardYear) {
        StringBuilder cardDetailsBuilder=new StringBuilder();
        cardDetailsBuilder.append("(");
        if(strCardMonth!=null){
            if(strCardMonth.length()==1){
                cardDetailsBuilder.append("0");
                cardDetailsBuilder.append(strCardMonth);
            }else{
                cardDetailsBuilder.append(strCardMonth);
            }
        }
        if(strCardYear!=null){
            cardDetailsBuilder.append("/");
            cardDetailsBuilder.append(strCardYear.substring(2));
        }
        cardDetailsBuilder.append(")");
        return cardDetailsBuilder.toString();
    }
    /**
     * Runs after a confirmed payment, from the initiate reply or from Stripe's callback. It adds a
     * local sent-money row with sendingAmount and posts the money_sent message, whose arrival lets
     * GetLastMessage mark a pending request as done.
     */
    public void PaymentMessageSender() {
        transType="money_sent";
        MessageItem requestMoneyMessage = new MessageItem(null, null, "");
        messageItemList.add(0, requestMoneyMessage);
        requestMoneyMessage.setTempTextMessage(sendingAmount);
        requestMoneyMessage.setTempMessageType("sendMoney");
        sendMoneyMessage(sendingAmount, transType);
        if (messageItemList.size() <= 1) {
            objChatListAdapter.addMessageData(messageItemList);
        } else {
            objChatListAdapter.notifyItemInserted(0);
        }
        hideMessage();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled card, bank or file screen
        // changes nothing.
        if (resultCode == RESULT_OK) {
            // 50000 is the request code checked for Stripe's payment confirmation result, which
            // goes to PaymentResultCallback.
            if (requestCode == 50000) {
                objStripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
                if (objCommonClass != null) {
                    if (objCommonClass.isLoading()) {
                        objCommonClass.hideLoading();
                    }
                }
            }
                // 200 is the add-card screen. Its returned "amount" is treated as paid, and the
                // money_sent message goes out before the local row is added.
                if (requestCode == 200) {
                    hideMessage();
                    transType="money_sent";
                    sendMoneyMessage(data.getExtras().getString("amount"), transType);
                    MessageItem requestMoneyMessage = new MessageItem(null, null, "");
                    messageItemList.add(0, requestMoneyMessage);
                    String amount=data.getExtras().getString("amount");
                    if(!amount.contains(".")){amount+=".00";}
                    requestMoneyMessage.setTempTextMessage(amount);
                    requestMoneyMessage.setTempMessageType("sendMoney");
                    if (messageItemList.size() <= 1) {
                        objChatListAdapter.addMessageData(messageItemList);
                    } else {
                        objChatListAdapter.notifyItemInserted(0);
                    }
                    chatDisplay.scrollToPosition(messageItemList.size());
                }else if(requestCode==122){
                    Log.d("+ReqMoneyFlow+", "onActivityResult: ");
                    TransactionBottomSheet transactionBottomSheet  = new TransactionBottomSheet(this, "recevieMoney",this,strType,strBusinessID);
                    transactionBottomSheet.show(getSupportFragmentManager(), transactionBottomSheet.getTag());
                }

            // 404 is the PDF picker from sendPdfMessage; the chosen URI is only logged.
            if(requestCode==404){
                if (data != null) {
                    Uri uri=data.getData();
                    Log.d("pdfTest*", "onActivityResult: selected uri "+uri);
                }
            }
        }
    }
    private final class PaymentResultCallback
            implements ApiResultCallback<PaymentIntentResult> {
        @NonNull private final WeakReference<chatHome> activityRef;

        PaymentResultCallback(@NonNull chatHome activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final chatHome activity = activityRef.get();
            if (activity == null) {
                return;
            }

            final PaymentIntent paymentIntent = result.getIntent();
            final StripeIntent.Status status = paymentIntent.getStatus();
            // Succeeded posts the money-sent message. RequiresPaymentMethod, meaning the card was
            // refused, and any other status show Stripe's last error text and clear the spinner.
            if (status == StripeIntent.Status.Succeeded) {

                PaymentMessageSender();


            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                Toast.makeText(chatHome.this, result.getIntent().getLastPaymentError().getMessage(), Toast.LENGTH_LONG).show();
                    if (objCommonClass != null) {
                    if (objCommonClass.isLoading()) {
                        objCommonClass.hideLoading();
                    }
                }
                objCommonClass.hideLoading();
            } else {
                String message = Objects.requireNonNull(
                        result.getIntent().getLastPaymentError()).getMessage();
                if(message!=null&&!message.equals("")){
                    Toast.makeText(chatHome.this, message, Toast.LENGTH_LONG).show();

                }
                if (objCommonClass != null) {
                    if (objCommonClass.isLoading()) {
                        objCommonClass.hideLoading();
                    }
                }

                if (objCommonClass != null) {
                    objCommonClass.hideLoading();
                }
            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            // A failed confirmation shows the exception's message and clears the spinner.
            final chatHome activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Toast.makeText(chatHome.this, e.getMessage(), Toast.LENGTH_LONG).show();
            if (objCommonClass != null) {
                if (objCommonClass.isLoading()) {
                    objCommonClass.hideLoading();
                }
            }

            if (objCommonClass != null) {
                objCommonClass.hideLoading();
            }
        }
    }
    /**
     * Starts a backend payment of sendingAmount with the given payment method, a saveCard flag and
     * this device's ID. The receiver type and IDs depend on strType and which IDs are set. The
     * reply arrives in the "app/payment/send/initiate" branch.
     */
    private void sendMoneyToAPI(String key, String encryptedValue, String sendingAmount) {
        if (objCommonClass.checkNetworkConnection()) {
            try {
                    // Kept for the Stripe confirmation step in the initiate reply, which needs
                    // this payment method ID together with the returned client secret.
                    PaymentID=encryptedValue;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Map<String, Object> param = new HashMap<>();
            param.put("deviceId", objSharedPref.getSavedSharedPrefenceString("device_id"));
            param.put("payType", "new");
            param.put("saveCard", key);
            param.put("payId",encryptedValue);
            param.put("amount",sendingAmount);

            if(strType!=null){
                if(strType.equals("customertocustomer")){
                    param.put("receiverType", "userTouser");
                    param.put("receiverId", strBusinessID);
                }else if (strType.equals("business")){
                    if(strReceiverID!=null&&!strReceiverID.equals("")){
                        param.put("receiverType", "userTobusiness");
                        param.put("receiverId", strReceiverID);
                        param.put("companyId", strBusinessID);
                    }else{
                        param.put("receiverType", "businessTouser");
                        param.put("receiverId", strBusinessID);
                        if(MyBusinessID!=null&&!MyBusinessID.equals("")) {
                            param.put("companyId", MyBusinessID);
                        }
                    }
                }
                // From a customer chat, a set MyBusinessID means paying as that business to the
                // user; otherwise the user pays strReceiverID with strBusinessID as the company.
                if(strType.equals("customer")){
                    if(MyBusinessID!=null&&!MyBusinessID.equals("")) {
                        param.put("receiverType", "businessTouser");
                        param.put("receiverId", strBusinessID);
                        param.put("companyId", MyBusinessID);
                    }else{
                        param.put("receiverType", "userTobusiness");
                        param.put("receiverId", strReceiverID);
                        param.put("companyId", strBusinessID);
                    }
                }

            }
            Log.d("*MoneyRequestTest*", "sendMoneyToAPI: paramjson "+param.keySet());
            objCommonClass.connectAPI("app/payment/send/initiate", param, "POST", "normal", false, false, "");
        }

    }

    @Override
    public void interfaceToPassError(String errorResult, String apiCall) {
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }

        if (apiCall != null && apiCall.equals("app/conversation/create/channel")) {
            if (errorResult != null) {
                System.out.println("app/conversation/create/channel"+errorResult);
            }
        }else if(apiCall!=null&&apiCall.equals("app/payment/send/initiate")){
            // The backend's "You receiver has not verified the account" text is replaced by a
            // shorter message; other payment errors are shown as received.
            if(errorResult!=null&&errorResult.contains("You receiver has not verified the account")) {
                Toast.makeText(context, "Receiver a/c have to be verified yet", Toast.LENGTH_LONG).show();
            }else if(errorResult!=null){
                Toast.makeText(context, ""+errorResult, Toast.LENGTH_LONG).show();
            }
        }else if (apiCall != null && apiCall.equals("app/twilio/chat/follower")) {
            if (errorResult != null) {
                System.out.println("app/twilio/chat/follower Error "+errorResult);
            }
        }else if (apiCall != null && apiCall.equals("app/user/stripe/detail")) {
            if (errorResult != null) {
                System.out.println("app/user/stripe/detail Error "+errorResult);
            }
        }else if (apiCall != null && apiCall.equals("app/payment-methods/list")) {
            if (errorResult != null) {
                System.out.println("app/payment-methods/list Error "+errorResult);
            }
        }
        else if (apiCall != null && apiCall.equals("app/twilio/chat/status")) {
            if (errorResult != null) {
                System.out.println("app/twilio/chat/status"+errorResult);
            }
        }
    }

    /**
     * Handles each added message in three steps. A money_sent or money_req_rejected text marks the
     * stored money request as done. A message from another participant is added at the top and
     * ends the handling. An image this user uploaded replaces its placeholder and starts the next
     * queued image.
     */
    public void GetLastMessage(Message message){
        Log.d("chat_error", "onMessageAdded: in message send");
            if(!message.hasMedia()){
                Log.d("*&MsgUpdateTest**", "onMessageAdded:1 ");
                // This runs for money messages from either side, and only when a request was
                // opened through showRequestedMoneyBottomSheet, which filled
                // updatingMessageObject.
                if(message.getAttributes()!=null&&("money_sent".equals(message.getAttributes().getString())||"money_req_rejected".equals(message.getAttributes().getString()))){
                Log.d("*&MsgUpdateTest**", "onMessageAdded:2  "+message.getMessageBody());
                if(updatingMessageObject!=null){
                    // The request's body becomes the stored amount followed by "
                    // money_request_operation_done", and once the server accepts the update, its
                    // row is redrawn on the main thread.
                    updatingMessageObject.updateMessageBody(updatingMessageAmount+" money_request_operation_done", new StatusListener() {
                        @Override
                        public void onSuccess() {
                            Log.d("*&MsgUpdateTest**", "onMessageUpdateSuccess:3  "+message.getMessageBody());
                            progressHander.post(() -> {
                                Log.d("*&MsgUpdateTest**", "onMessageAdded:4 ");
                                objChatListAdapter.notifyItemChanged(updatingMessagePosition);
                            });
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            Log.d("MsgUpdateError", "onError: "+errorInfo.toString());
                        }
                    });
                }else{
                    Log.d("*&MsgUpdateTest**", " onMessageAdded: upMsg_null  "+message.getMessageBody());
                }

            }
        }
        if (message != null) {
            identity = basicChatClient.getChatClient().getMyIdentity();
           Log.d("*&MsgUpdateTest**", "Message:identity  "+ identity);
            if(identity!=null){
                Log.d("*&MsgUpdateTest**", "Message:identity1  "+ identity);
                // Received messages are added at index 0 and the adapter gets the full list. This
                // user's own messages continue below, and only "image/jpeg" media is handled
                // there.
                if(!message.getParticipant().getIdentity().equals(identity)){
                    Log.d("*&MsgUpdateTest**", "Message:identity111111  "+ messageItemList.size());
                    messageItemList.add(0, new MessageItem(message, conversation, identity));
                    Log.d("*&MsgUpdateTest**", "Message:identity222222  "+ messageItemList.size());
                    objChatListAdapter.getMessageData(messageItemList, identity);
                    Log.d("*&MsgUpdateTest**", "Message:identity333333  "+ messageItemList.size());
                    return;
                }
            }

            if(message.hasMedia()&&message.getMediaType().equals("image/jpeg")) {
                // The position is found by file name in uploadingImageDetailsList, and the
                // placeholder recorded at that position in uploadingImageRows is then located in
                // messageItemList.
                int messagePostion=getUploadedMessageAdapterPostion(message.getMediaFileName(),"image");
                if(messagePostion>=0) {
                    // If the placeholder is no longer in messageItemList, for example after
                    // loadAndShowMessages cleared the list, the queue still advances but no row is
                    // replaced.
                    int rowPosition=messageItemList.indexOf(uploadingImageRows.get(messagePostion));
                    MessageItem objChatItem = new MessageItem(message, conversation, identity);
                    // The real message row keeps the local file path, so the image can be shown
                    // from disk.
                    objChatItem.setTempImageUrl(uploadingImageDetailsList.get(messagePostion).getUrl());
                    if(rowPosition>=0) {
                        messageItemList.set(rowPosition, objChatItem);
                        objChatListAdapter.notifyItemChanged(rowPosition);
                    }
                    // Example with three queued images: after the first comes back the position
                    // becomes 1 and index 1 is sent, then 2, and after the third it reaches 3,
                    // which equals the list size, so the queue is cleared.
                    imageUploadigPosition++;
                    if (imageUploadigPosition >= 1 && imageUploadigPosition < uploadingImageDetailsList.size()) {

                        sendMessageToTwilio(uploadingImageDetailsList.get(imageUploadigPosition).getUrl(), uploadingImageDetailsList.get(imageUploadigPosition).getFileName(), "image/jpeg");

                    } else {
                        // Resets the batch state so sendMessage accepts a new gallery selection.
                        isImageUploading=false;
                        arrayListSelectedGalleryImage.clear();
                        uploadingImageDetailsList.clear();
                        uploadingImageRows.clear();
                        imageUploadigPosition = 0;
                    }
                }

            }

        }
    }


    @Override
    public  void onLoadMore() {
        Log.d("Calling loadMoew","loadMoew");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Example: last index 45 with 20 rows loaded gives 25, so up to 20 messages before
                // index 25 are requested. A result of 0 or less means nothing older is left, and
                // the spinner is hidden.
                final Long remaining = conversation.getLastMessageIndex()-messageItemList.size();
                if(remaining!=0&&remaining>=0){
                    identity = basicChatClient.getChatClient().getMyIdentity();
                    conversation.getMessagesBefore(remaining,20, new CallbackListener<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            Conversation mConversation=conversation;
                            ArrayList<MessageItem> objMessages=new ArrayList<>();
                            if (messages.size() > 0) {
                                for (int i = 0; i < messages.size(); i++) {
                                    objMessages.add(new MessageItem(messages.get(i), mConversation, identity));

                                }
                                // The page is reversed to newest-first and appended after the
                                // existing rows, which the reverse layout shows above them; the
                                // adapter is told how many were added.
                                Collections.reverse(objMessages);
                                messageItemList.addAll(objMessages);
                                objChatListAdapter.getLoadMoreData(messageItemList,objMessages.size());
                            }
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            objCommonClass.hideLoading();
                        }
                    });
                } else {
                      objCommonClass.hideLoading();
                }
            }
        });

    }
    /**
     * Cancels the 10 second guard, then hides the spinner if it is showing. The timer is created
     * in Declaration, so this must not run before it.
     */
    private void hideLoadingByTimer() {
        progressBarTimer.cancel();
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }

    }

    private void checkProgressBarLoading() {
        // Ticks every 10 s for practically ever; the first tick, right at start, only arms
        // progressBarTimerOff, so the hide happens on the second tick about 10 s later.
        progressBarTimer = new CountDownTimer(Long.MAX_VALUE, 10000) {
            public void onTick(long millisUntilFinished) {
                if(progressBarTimerOff==1) {
                    hideLoadingByTimer();
                }progressBarTimerOff=1;
                Log.d(TAG, "onTick:  before finishing bp");
            }
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        SetOnlineStatus("status", "yes");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posted through progressHander so callers off the main thread can show the spinner.
     */
    @Override
    public void showLoading() {
        Log.d("*LoadingTest*", "showLoading:1 ");
        if (!objCommonClass.isLoading()) {
            Log.d("*LoadingTest*", "showLoading:1 ");
            progressHander.post(() -> objCommonClass.showLoading());
        }
    }

    @Override
    public void showChatImageGallery(ArrayList<ImageMessageDetails> chatImageDetails, String getImageurl) {
        int pointer = 0;
        for (int index = 0; index < chatImageDetails.size(); index++) {
            if (chatImageDetails.get(index) != null) {
                if (chatImageDetails.get(index).getImagePath().equals(getImageurl)) {
                    pointer = index;
                    break;
                }
            }
        }

        Intent newIntent = new Intent(context, ViewFullImage.class);
        newIntent.putParcelableArrayListExtra("chatImageDetails", chatImageDetails);
        newIntent.putExtra("position", pointer);
        newIntent.putExtra("isFrom", "chatHome");
        context.startActivity(newIntent);

    }

    private ArrayList<ImageMessageDetails> getListFromSparseArray(ArrayList<ImageMessageDetails> chatImageDetails, int pointer) {
        ArrayList<ImageMessageDetails> tempChatImageDetails = new ArrayList<>();
        return tempChatImageDetails;
    }

    /**
     * Returns the message's author, or an empty string when the message or its author is null.
     */
    private String getMessageIdentity(Message message) {
        if (message != null && message.getAuthor() != null) {
            return message.getAuthor();
        }
        return "";
    }
    /**
     * Finds the queued upload whose file name equals the given name and returns the first matching
     * index, or -1 when none matches or the type is neither "image" nor "audio".
     */
    private int getUploadedMessageAdapterPostion(String filepath, String messageType) {
        if(messageType!=null) {

            if (messageType.equals("image")) {
                    for(int i=0;i<uploadingImageDetailsList.size();i++){
                        if(filepath.equals(uploadingImageDetailsList.get(i).getFileName())){
                            return i;
                        }
                    }
            } else if (messageType.equals("audio")) {
                for (int i = 0; i < uploadingAudios.size(); i++) {
                    if (filepath.equals(uploadingAudios.get(i).getAudioFileName())) {
                        return i;
                    }
                }

            }
        }
        return -1;

    }

    /**
     * Linear search for the first row whose attribute equals the key; null when there is none.
     */
    private MessageItem getTempMessageItem(long lTempAttributeKey) {
        for (MessageItem item : messageItemList) {
            if (item.getAttribute() == lTempAttributeKey) {
                return item;
            }
        }
        return null;
    }

    /**
     * Lists the file paths of images in shared storage from the DATA column, in the provider's
     * default order since no sort order is given.
     */
    public static ArrayList<String> getAllShownImagesPath(Activity activity) {
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        ArrayList<String> listOfAllImages = new ArrayList<String>();
        String absolutePathOfImage = null;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        cursor = activity.getContentResolver().query(uri, projection, null,
                null, null);


        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            listOfAllImages.add(absolutePathOfImage);
        }
        cursor.close();
        return listOfAllImages;
    }

    @Override
    public void getImageCount(ArrayList<Integer> reducinglayoutPositionList) {
        Log.d("GalleryTest", "getImageCount: " + reducinglayoutPositionList.size());
        if (reducinglayoutPositionList.size() > 0) {
            txtImageCount.setVisibility(View.VISIBLE);
            txtImageCount.setText(String.valueOf(reducinglayoutPositionList.size()));
            btnChatSent.setImageDrawable(getResources().getDrawable(R.drawable.chat_send_active));
            btnChatSent.setEnabled(true);
            if(arrayListSelectedGalleryImage.size()>0){
                // removeAll with the list itself empties it.
                arrayListSelectedGalleryImage.removeAll(arrayListSelectedGalleryImage);
            }
            for(int i=0;i<reducinglayoutPositionList.size();i++){
                arrayListSelectedGalleryImage.add(arrayListGallery.get(reducinglayoutPositionList.get(i)));
            }
        } else {
            txtImageCount.setVisibility(View.GONE);
            btnChatSent.setImageDrawable(getResources().getDrawable(R.drawable.chat_send_disactived));
            btnChatSent.setEnabled(false);
            if(arrayListSelectedGalleryImage.size()>0){
                arrayListSelectedGalleryImage.removeAll(arrayListSelectedGalleryImage);
            }
        }
    }

    /**
     * Toggles the attachment panel. Closed, it opens on the gallery tab, asking for storage access
     * if needed and hiding the keyboard. Open, it closes after the recorder cleanup in the catch
     * blocks.
     */
    private void hideMessage() {
        if (layOutChatMore.getVisibility() == View.GONE){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
            setUnselecected("");
            inputManager.hideSoftInputFromWindow(chatText.getWindowToken(), 0);
            chatText.clearFocus();
            chatGallery.setImageDrawable(getResources().getDrawable(R.drawable.chat_gallery_white));
            chatGallery.setBackground(getResources().getDrawable(R.drawable.chat_button_selected));
            layoutShowImageGalery.setVisibility(View.VISIBLE);
            layOutChatMore.setVisibility(View.VISIBLE);
            btnChatMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_down));
        } else {
            try {
                recorder.start();
                recorder.stop();
            } catch (Exception ex) {
                try {
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                } catch (RuntimeException stopException) {
                    File file = new File(audioFilePath);
                    if (file.exists()) {
                        file.delete();
                        try {
                            file.getCanonicalFile().delete();
                            if (file.exists()) {
                                getApplicationContext().deleteFile(file.getName());
                            }
                        } catch (IOException e) {
                            ex.printStackTrace();
                        }
                    }

                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ex.printStackTrace();
            }

            layOutChatMore.setVisibility(View.GONE);
            btnChatMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_plus));
        }
    }
    //Soft Keypad hide
    InputMethodManager inputManager;
    /**
     * On each touch down outside the focused text field the keyboard is hidden and focus cleared,
     * and the event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    private boolean isHideInput(View v, MotionEvent ev) {
        // Compares the touch point with the field's bounds in window coordinates. The checks are
        // strict, so a touch exactly on an edge counts as outside; for a field at x 0 to 1080 and
        // y 1800 to 1920, a touch at y 1850 keeps the keyboard.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // Do not hide keypad when clicked
                return false;
            } else {
                // Hide keypad when clicked
                return true;
            }
        }
        return false;
    }
    private void HideSoftInput(IBinder token) {
        // A null token, when no view is focused, is ignored.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void onClick(View view) {
        // Dispatches all button taps of the screen by view ID.
        FragmentManager fm = getSupportFragmentManager();
            switch (view.getId()) {
                // Returns result code 777 with "CallRefreshAPI" so the calling screen can refresh
                // its chat list.
                case R.id.chatBack:
                    Intent intent = new Intent();
                    intent.putExtra("CallRefreshAPI", "Refresh");
                    setResult(777, intent);
                    finish();
                    break;
                case R.id.chatMore:
                    hideMessage();
                    break;
                case R.id.Id_chatMore:
                    // The sheet gets the blocked status, whether this user is the blocker and the
                    // mute flag; it reports back through fromRemoveOrDefault.
                    NotificationBottomsheet bottomsheet = new NotificationBottomsheet(chatHome.this, String.valueOf(channel_blocked_status),BlockedbyUser, chatStatus, false);
                    bottomsheet.show(fm, bottomsheet.getTag());
                    break;
                case R.id.chatPay:
                    setUnselecected("sendMoeny");
                    chatPay.setImageDrawable(getResources().getDrawable(R.drawable.chat_money_white));
                    chatPay.setBackground(getResources().getDrawable(R.drawable.chat_button_selected));
                    layoutPayment.setVisibility(View.VISIBLE);
                    break;
                case R.id.btnSendMoney:
                    // Requires the stripe detail reply to have marked the receiver as verified;
                    // otherwise a message explains that the receiver cannot receive money yet.
                    if(canSendMoney) {
                        getCardList();
                    }
                    else {
                        Toast.makeText(chatHome.this,getResources().getString(R.string.receiver_nobankAccount),Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.btnReceiveMoney:
                    UserDetail objLoginResponse;
                    Gson gson = new Gson();
                    String strResponse = objSharedPref.getSavedSharedPrefenceString("user_detail");
                    objLoginResponse = gson.fromJson(strResponse, new TypeToken<UserDetail>() {
                    }.getType());
                    if(objLoginResponse!=null&&objLoginResponse.getData()!=null) {
                        // Users without a bank account are sent to set one up first, for result
                        // 122; once that succeeds, onActivityResult opens the receive sheet.
                        if (objLoginResponse.getData().getUser().getAccSetupStatus().getBankAcc() <= 0) {
                            Log.d("+ReqMoneyFlow+", "onActivityResult: 1");
                            Intent bankAccountsIntent = new Intent(context, BankAccounts.class);
                            bankAccountsIntent.putExtra("isACCSetUp", true);
                            bankAccountsIntent.putExtra("isFrom", "chat_bottomsheet");
                            startActivityForResult(bankAccountsIntent, 122);
                        } else {
                            TransactionBottomSheet transactionBottomSheet  = new TransactionBottomSheet(this, "recevieMoney",this,strType,strBusinessID);
                            transactionBottomSheet.show(fm, transactionBottomSheet.getTag());
                        }
                    }
                    break;
                case R.id.chatGallery:
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                    setUnselecected("gallery");
                    chatGallery.setImageDrawable(getResources().getDrawable(R.drawable.chat_gallery_white));
                    chatGallery.setBackground(getResources().getDrawable(R.drawable.chat_button_selected));
                    layoutShowImageGalery.setVisibility(View.VISIBLE);
                    break;
                case R.id.chatVoice:
                    setUnselecected("audioRecored");
                    btnChatMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_down));
                    layoutAudio.setVisibility(View.VISIBLE);
                    chatVoice.setImageDrawable(getResources().getDrawable(R.drawable.chat_voicenote_white));
                    chatVoice.setBackground(getResources().getDrawable(R.drawable.chat_button_selected));
                    audioTimeText.setText(getResources().getString(R.string.defaultTime));
                    btnRecord.setVisibility(View.VISIBLE);
                    btnRecordCancel.setVisibility(View.GONE);
                    btnRecordSendStop.setVisibility(View.GONE);
                    // Only asks for the missing microphone or storage permission, with code 4.
                    // Recording itself starts from the record button.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_AUDIO_NOCALLBACK);
                        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_AUDIO_NOCALLBACK);
                        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_AUDIO_NOCALLBACK);
                        }
                    }
                    break;
                case R.id.chatCamera:
                    setUnselecected("camera");
                    chatCamera.setImageDrawable(getResources().getDrawable(R.drawable.chat_camera_white));
                    chatCamera.setBackground(getResources().getDrawable(R.drawable.chat_button_selected));
                    // From M on, the camera opens only when both camera and storage access are
                    // already granted; otherwise access is requested with code 2 and a grant opens
                    // it. Below M this tap only selects the camera button.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                        }else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                        }else {
                            takePicture();
                        }
                    }
                    break;
                case R.id.btnRecord:
                    // Asks for any missing permission with code 3, whose grant starts recording
                    // from onRequestPermissionsResult. With both granted, the buttons switch to
                    // Cancel and Stop before recording starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_AUDIO);
                        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_AUDIO);
                        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_AUDIO);
                        } else {
                            btnRecord.setVisibility(View.GONE);
                            btnRecordCancel.setVisibility(View.VISIBLE);
                            btnRecordSendStop.setVisibility(View.VISIBLE);
                            btnRecordSendStop.setText(getResources().getString(R.string.stop));
                            recordAudio();
                        }
                    } else {
                        recordAudio();
                    }
                    break;
                case R.id.btnRecordCancel:
                    // Cancelling stops and releases the recorder and deletes the partial file.
                    // stop can throw when almost nothing was recorded, so that error is caught
                    // before release.
                    countDownTimer.cancel();
                    if (recorder != null) {
                        try {
                            recorder.stop();
                        } catch (RuntimeException stopException) {
                            stopException.printStackTrace();
                        }
                        recorder.release();
                        recorder = null;
                    }
                    audioTimeText.setText(getResources().getString(R.string.defaultTime));
                    btnRecord.setVisibility(View.VISIBLE);
                    btnRecordCancel.setVisibility(View.GONE);
                    btnRecordSendStop.setVisibility(View.GONE);
                    // Deletion is tried on the path, then on its canonical form, then through the
                    // app's private file store if the file still exists.
                    File file = new File(audioFilePath);
                    if (file.exists()) {
                        file.delete();
                        try {
                            file.getCanonicalFile().delete();
                            if (file.exists()) {
                                getApplicationContext().deleteFile(file.getName());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.btnRecordSendStop:
                    // The same button first reads Stop, then Send. The first press stops recording
                    // and relabels it; the second uploads the file with sendAudioFile.
                    if (btnRecordSendStop.getText().toString().equals(getResources().getString(R.string.stop))) {
                        btnRecordSendStop.setText(getResources().getString(R.string.send));
                        try {
                            // If stop fails, the recording is unusable and the file is deleted,
                            // but the button still switches to Send.
                            recorder.stop();
                        } catch (RuntimeException stopException) {
                            File filep = new File(audioFilePath);
                            if (filep.exists()) {
                                filep.delete();
                                try {
                                    filep.getCanonicalFile().delete();
                                    if (filep.exists()) {
                                        getApplicationContext().deleteFile(filep.getName());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        if (recorder != null) {
                            recorder.release();
                            recorder = null;
                        }
                        countDownTimer.cancel();
                    } else {
                        sendAudioFile();
                    }
                    break;
                case R.id.chatSend:
                    // A blocked chat refuses sending outright, before the double-tap check.
                    if (channel_blocked_status == 0) {
                        Toast.makeText(context, "User Blocked", Toast.LENGTH_SHORT).show();
                    } else {
                        long currentClickTime;
                        long elapsedTime;
                        // Example: taps at 5000 ms and 5600 ms uptime are 600 ms apart, so the
                        // second is ignored; a third tap at 6700 ms is 1100 ms after the second
                        // and goes through.
                        currentClickTime = SystemClock.uptimeMillis();
                        elapsedTime = (currentClickTime - mLastClickTime);
                        mLastClickTime = currentClickTime;
                        if (elapsedTime <= MIN_CLICK_INTERVAL)
                            return;
                        if (conversation != null) {
                            sendMessage();
                            chatText.requestFocus();
                            chatText.setFocusableInTouchMode(true);
                        } else {
                            // Without a loaded conversation the tap creates the channel instead of
                            // sending; the typed text stays in the field.
                            createChatChannel();
                        }
                    }
                    break;

                case R.id.chatPdf:
                    sendPdfMessage();
                    break;
            }

    }

    /**
     * Opens the system picker for PDF documents; the choice comes back to onActivityResult with
     * request code 404.
     */
    private void sendPdfMessage() {
        String strUrl=Environment.getExternalStorageDirectory()+"/Asha/sample.pdf";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Pdf"),404);
    }

    /**
     * Requests the saved cards; the reply opens the send sheet with the default card, or the
     * add-card screen when there are none.
     */
    private void getCardList() {
        if(!objCommonClass.isLoading()){
            objCommonClass.showLoading();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("type", "payment");
        objCommonClass.connectAPI("app/payment-methods/list", param, "POST", "normal", false, false, "");
    }

    @Override
    public void fromRemoveOrDefault(String status) {
        Log.d("*BlockUserTest*", "fromRemoveOrDefault 1: ");
        Map<String, Object> param = new HashMap<>();
        if(status.equals("blockuser")){
            Log.d("*BlockUserTest*", "fromRemoveOrDefault 2: ");
            // Blocking sets status 0, marks this user as the blocker and disables input;
            // unblocking sets 1 and shows the input again.
            if(channel_blocked_status==1){
                Log.d("*BlockUserTest*", "fromRemoveOrDefault 3: ");
                channel_blocked_status=0;
                BlockedbyUser=true;
                param.put("status", "yes");
                layoutBlock.setVisibility(View.VISIBLE);
                disableChatOption(true);
            }else{
                Log.d("*BlockUserTest*", "fromRemoveOrDefault 4: ");
                channel_blocked_status=1;
                param.put("status", "no");
                layoutBlock.setVisibility(View.GONE);
                disableChatOption(false);
            }
            param.put("channelId", strChannelId);
            param.put("type", "user");
            objCommonClass.connectAPI("app/chat/block-user", param, "POST", "normal", false, false, "");

        }else{
            Log.d("*BlockUserTest*", "fromRemoveOrDefault 5: ");
            param.put("type", "chatIndv");
            param.put("channelId", strChannelId);
            // A mute flag of 1 becomes 0 and is sent as "no"; 0 becomes 1 and is sent as "yes".
            if(chatStatus==1) {
                chatStatus=0;
                param.put("status", "no");
            }else {
                chatStatus=1;
                param.put("status", "yes");
            }
            objCommonClass.connectAPI("app/alert/status", param, "POST", "normal", false, false, "");
        }
    }
    /**
     * Posts one key and value to the chat status endpoint when a network is available; the
     * lifecycle methods use it for "status" "yes" and "no".
     */
    public void SetOnlineStatus(String key, String status) {
        if (objCommonClass.checkNetworkConnection()) {
            HashMap<String, Object> param = new HashMap<>();
            param.put(key, status);
            objCommonClass.connectAPI("app/twilio/chat/status", param, "POST", "normal", false, false, "");
        }
    }
    public String getlast_seen(String strTime) {
        PrettyTime prettyTime = new PrettyTime(Locale.getDefault());
        // Parses the string with the Date string constructor and formats it as relative text in
        // the default locale.
        return prettyTime.format(new Date(strTime));

    }
    /**
     * Turns a UTC timestamp without milliseconds into rough relative text, or returns an empty
     * string when it cannot be parsed.
     */
    public String getDate(String strTime) {
        String result = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date past = simpleDateFormat.parse(strTime);
            long timeStampDifferance = System.currentTimeMillis() - past.getTime();
            // Integer division counts whole hours, so 90 minutes gives "1 hours ago" and 10
            // minutes gives "0 hours ago".
            long hours = Math.round(timeStampDifferance / (1000 * 60 * 60));

            if (hours < 24) {
                result = hours + " hours ago";
            } else {
                // Days are rounded, so 36 hours gives 2 and "2 days ago". Exactly 24 hours gives
                // 1, "yesterday".
                long days = Math.round(timeStampDifferance / (1000.0 * 60 * 60 * 24));
                if (days == 0) {
                    result = "today";
                } else if (days == 1) {
                    result = "yesterday";
                } else if (days < 14) {
                    // Example: 20 days gives "2 weeks ago", 100 days gives "3 months ago" with
                    // 30-day months, and 800 days gives "2 years ago".
                    result = days + " days ago";
                } else if (days < 30) {
                    int week = (int) (days / 7);
                    result = week + " weeks ago";
                } else if (days < 365) {
                    int month = (int) (days / 30);
                    result = month  + " months ago";
                } else {
                    int year = (int) (days / 365);
                    result = year + " years ago";
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * LinearLayoutManager used by the chat list and the gallery strip. It only adds a guard around
     * laying out rows.
     */
    public static class WrapContentLinearLayoutManager extends LinearLayoutManager {

        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException during layout is logged and swallowed, so that layout
            // pass is skipped instead of crashing the activity.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                Log.e("TAG", "meet a IOOBE in RecyclerView");
            }
        }
    }
    /**
     * Sends one media file on a background thread and, for JPEG images, compresses it first. It
     * holds the activity weakly and does nothing once the activity is gone or finishing.
     */
    private static class ImageCompressorAsyncTask extends AsyncTask<Void,Void,Void>{
        WeakReference<chatHome> weakReference;
        Context context;
        String imageUrl,imageFileName,messageType;
        ImageCompressorAsyncTask(chatHome activity,String strImgurl,String strfilename,String strType){
            weakReference=new WeakReference<>(activity);
            imageUrl=strImgurl;
            imageFileName=strfilename;
            messageType=strType;
        }

        @Override
        protected void onPreExecute() {
            final chatHome chatHomeContext = weakReference.get();
            if(chatHomeContext!=null&&!chatHomeContext.isFinishing()){
                chatHomeContext.isGalleryMessage=true;
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            final chatHome chatHomeContext = weakReference.get();

            // Needs a live activity and a type; with either missing nothing is sent.
            if(chatHomeContext!=null&&!chatHomeContext.isFinishing()){
                if(messageType!=null) {
                    if (messageType.equals("image/jpeg")) {
                        Long tsLong = System.currentTimeMillis();
                        File file = new File(FOLDER);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The compressor takes the file URI of the source and writes its output
                        // into FOLDER.
                        String strGalleryImgPath = Uri.fromFile(new File(imageUrl)).toString();

                        Log.d("*Compressor_Test*", "doInBackground:1  "+imageUrl);
                        String compressGalleryImgPath = SiliCompressor.with(chatHomeContext).compress(strGalleryImgPath, file);
                        Log.d("*Compressor_Test*", "doInBackground:2 "+compressGalleryImgPath);

                        // Above Android O the compressor's returned string is parsed as a URI and
                        // turned into a file path by getImageRealPathFromURI; on O and below it is
                        // used directly as the path.
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                            imageUrl= chatHomeContext.objCommonClass.getImageRealPathFromURI(Uri.parse(compressGalleryImgPath));
                        }  else{
                            imageUrl=compressGalleryImgPath;
                        }
                    }

                    // A missing file only prints the error, so no message is sent and the
                    // placeholder row stays.
                    try {
                        chatHomeContext.conversation.sendMessage(Message.options()
                                .withMedia(new FileInputStream(imageUrl), messageType)
                                .withMediaFileName(imageFileName)
                                .withMediaProgressListener(new ProgressListener() {
                                    @Override
                                    public void onStarted() {

                                    }

                                    @Override
                                    public void onProgress(long l) {
                                    }

                                    @Override
                                    public void onCompleted(String s) {
                                    }
                                }), new CallbackListener<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                chatHomeContext.btnChatSent.setEnabled(true);
                                chatHomeContext.chatText.setText("");
                                chatHomeContext.btnChatSent.setImageDrawable(chatHomeContext.getResources().getDrawable(R.drawable.chat_send_disactived));
                                chatHomeContext.txtImageCount.setVisibility(View.GONE);
                                Log.d("On Success:", "Completed");
                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                Log.d("On Error:", errorInfo.getMessage());
                            }
                        });
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }
    /**
     * Sends a text message on a background thread after a 3 second pause. The field named
     * Attributes holds the type string: in new Attributes(Attributes) the first name is the Twilio
     * class and the second this field.
     */
    private static class TextSendAsyncTask extends AsyncTask<Void, Void, Void> {
        WeakReference<chatHome> weakReference;
        Context context;
        String Attributes,Content;
        TextSendAsyncTask(chatHome activity,String Type,String Message) {
            weakReference = new WeakReference<>(activity);
            this.Attributes=Type;
            this.Content=Message;
        }

        @Override
        protected void onPreExecute() {
            final chatHome chatHomeContext = weakReference.get();

            if (chatHomeContext != null && chatHomeContext.isFinishing()) {
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            final chatHome chatHomeContext = weakReference.get();
            if (chatHomeContext != null && !chatHomeContext.isFinishing()) {
                if(Content!=null) {
                    // The thread sleeps 3 seconds before sending; the local placeholder row is
                    // already shown during the wait.
                    SystemClock.sleep(3000);
                    try {
                        // Any exception from the send is logged and swallowed, so the text never
                        // reaches the conversation and its placeholder row stays.
                        chatHomeContext.conversation.sendMessage(Message.options().withBody(Content).withAttributes(new Attributes(Attributes)), new CallbackListener<Message>() {
                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(ErrorInfo errorInfo) {
                                if(errorInfo!=null){
                                    errorInfo.getMessage();

                                }
                            }
                        });
                    }catch (Exception e){
                        Log.d("chat_error", " exception "+e.toString());

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    }
