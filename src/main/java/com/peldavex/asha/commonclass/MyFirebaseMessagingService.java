/*
 * Handles Firebase Cloud Messaging events for the app. A new token is saved to shared preferences
 * under "fcmToken" and then posted to the push-token endpoint. Each incoming message sends two
 * local broadcasts first. If its data payload contains "userId", the handler also builds a tap
 * intent to SplashActivity that carries every data entry, sends a "my_Notification" broadcast with
 * title, body, image and type, and posts an ongoing notification. The API response callbacks are
 * empty, so the result of the token upload is discarded.
 */
package com.peldavex.asha.commonclass;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.baseActivity.SplashActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements getAPIResponseFromCommonClass {
    Commonclass objCommon;
    SaveSharedPrefernce objSharedPref;
    NotificationManager notificationManager;
    /**
     * randomNo is not changed anywhere here, so previouseNotificationId is 101 for every message
     * and each new notification replaces the one before it.
     */
    int randomNo = 100,previouseNotificationId;

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Map<String, Object> params = new HashMap<>();
        params.put("push_token", s);
        // Commonclass gets this service as its callback, so the token request reports back to the
        // empty interface methods below.
        objCommon = new Commonclass(getApplicationContext(), this);
        // The token is stored before the request is sent, so the local copy exists whatever the
        // request returns.
        objCommon.objSharedPref.saveAStringToSharedPrefernce("fcmToken",s);
        objCommon.connectAPI("app/update/push/token", params, "POST", "normal", false, false, "pads");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("*NotificationReceived*","onMessageReceived:  "+remoteMessage.toString());
        NotificationCompat.Builder mBuilder = null;
        previouseNotificationId = randomNo + 1;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Log.d("MyFireBseTest", "onMessageReceived:  8888888");
        Map<String, String>  map= remoteMessage.getData();
        // Copies the data map into JSON with string values; the later lookups read from this copy.
        JSONObject object = new JSONObject(map);
        Log.d("MyPUSHNOTIFICATION", "OBJ" + remoteMessage.getData().toString());
        // These two broadcasts go out for every message, before the payload is checked for
        // "userId".
        Intent businessApprovedIntent = new Intent("Business_Approved");
        LocalBroadcastManager.getInstance(this).sendBroadcast(businessApprovedIntent);

        // When a process with the app's package name is found, the notification with id 101 is
        // cancelled before the new one is posted under the same id.
        if (isAppRunning(this, "com.peldavex.asha")) {
            if (previouseNotificationId != 0) {
                notificationManager.cancel(previouseNotificationId);
            }
        }
        Intent intentApiSynchNotify = new Intent("NEW_PUSH_NOTIFICATION");
        intentApiSynchNotify.putExtra("forWhat","apiSync");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentApiSynchNotify);
        Log.d("MyPUSHNOTIFICATION", "OBJ" + remoteMessage.getData().toString());
        Intent intentNotification;
        try {
            Intent resultIntent;
            // A JSONException anywhere in this outer block ends the handler without showing a
            // notification.
            JSONObject obj = new JSONObject(object.toString());
            if (obj.has("userId")) {
                if (obj.getString("userId") != null) {
                    intentNotification = new Intent(getApplicationContext(), SplashActivity.class).setAction(Intent.ACTION_MAIN);
                    // Every data entry becomes an extra, so SplashActivity receives the whole
                    // payload, and the "Success" extra marks that the launch came from a
                    // notification.
                    for (Map.Entry<String, String> e : map.entrySet()) intentNotification.putExtra(e.getKey(), e.getValue());
                    intentNotification.putExtra("Success", "fromNotification");
                    resultIntent = new Intent("my_Notification");
                } else {
                    return;
                }
                // Math.random() * 100 truncates to a request code from 0 to 99. Different codes
                // keep PendingIntents apart, while a repeated code makes FLAG_UPDATE_CURRENT
                // overwrite the earlier intent's extras.
                int m = (int) (Math.random() * 100);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, m, intentNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                Intent notifyIntent = new Intent("USER_DETAILS_UPDATE_NOTIFY");
                String firsttitle="";
                String Type="";
                try {
                    JSONObject Obj2 = new JSONObject(object.toString());
                    if (Obj2.has("title")){
                        firsttitle = Obj2.getString("title");
                        resultIntent.putExtra("title",Obj2.getString("title"));
                    }
                    if (Obj2.has("body")){
                        resultIntent.putExtra("body",Obj2.getString("body"));
                    }
                    if (Obj2.has("image")){
                        resultIntent.putExtra("image",Obj2.getString("image"));
                    }
                    if (Obj2.has("alertType")){
                        Type = Obj2.getString("alertType");
                        resultIntent.putExtra("type",Obj2.getString("alertType"));
                    }
                    // USER_DETAILS_UPDATE_NOTIFY is sent only for a trimmed title of exactly
                    // "Request approved:" together with alertType "store". For example, a title of
                    // "Request approved: " with "store" sends it, but the same title with "deal"
                    // does not.
                    if (firsttitle != null && !firsttitle.equals("")) {
                        if (firsttitle.trim().equals("Request approved:")) {
                            if (Type!=null&&!Type.equals("")){
                                if (Type.equals("store")){
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(notifyIntent);
                                }
                            }
                        }
                    }

                    // The my_Notification broadcast goes out whether or not the title and type
                    // checks matched, carrying only the keys that were present.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(resultIntent);

                } catch (JSONException t) {
                    t.printStackTrace();
                }

                // Title and body come from the data map, not from a notification payload, so a
                // missing key yields a null text. The notification is ongoing and does not
                // auto-cancel, so here it is removed only by the cancel above when the app is
                // found running.
                mBuilder = new NotificationCompat.Builder(this, getResources().getString(R.string.default_notification_channel_id))
                        .setSmallIcon(R.drawable.ic_notificaiton_asha)
                        .setContentTitle(remoteMessage.getData().get("title"))
                        .setContentText(remoteMessage.getData().get("body"))
                        .setContentIntent(resultPendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get("body")))
                        .setOngoing(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(false);
                NotificationManagerCompat.from(getApplicationContext());
                // Notification channels exist only from Android O onward. Creating a channel whose
                // id already exists does not create a duplicate, so repeating this for each
                // message is harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.default_notification_channel_id), getResources().getString(R.string.default_notification_channel_id), importance);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationManager.notify(previouseNotificationId, mBuilder.build());
            }

        } catch (JSONException e) {
            // Unreadable payload: no notification is shown
        }
    }
    /**
     * Returns true only when a running process's name equals packageName exactly; a null process
     * list gives false.
     */
    public boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void interfaceToPassError(String message, String fromAPI) {

    }

    /**
     * The token upload's result arrives here and is ignored, as are errors in the method above.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean success, String apiPath, Boolean isRetry, Boolean isCache, String tag) {

    }
}
