/*
 * Obtains a Twilio Conversations access token, builds an AccessManager and a ConversationsClient
 * from it, and announces readiness with a local "chatClientReceiver" broadcast. The constructor
 * uses a token cached in shared preferences under "chatAccessToken" if one exists; otherwise it
 * posts a token request, and the response handler caches the token and runs initChatClient. The
 * client sits in a static field, so all instances share one client and later instances only
 * rebroadcast. Token expiry and the first client error drop the cached token and request a new
 * one. The refreshed token then reaches the existing client through accessManager.updateToken and
 * onTokenUpdated.
 */
package com.peldavex.asha.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.commonclass.Commonclass;
import com.twilio.accessmanager.AccessManager;
import com.twilio.conversations.CallbackListener;
import com.twilio.conversations.ConversationsClient;
import com.twilio.conversations.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicChatClient implements AccessManager.Listener, AccessManager.TokenUpdateListener, getAPIResponseFromCommonClass, CallbackListener<ConversationsClient> {
    // Twilio Conversations SDK client
    private static ConversationsClient mConversationClient;
    private AccessManager accessManager;
    private String strChatAccessToken = "";
    private Context context;
    private Commonclass objBasicChatCommonClass;
    /**
     * Copied from chatHome's static fields in getAccessToken and kept between calls, so they
     * decide whether the token is requested as a business or a customer identity.
     */
    private boolean CtoB_For_GetConversationToken;
    private String BusinessID;
    private String fcmToken;
    /**
     * Set on the first client error and never cleared here, so only that first error triggers a
     * token refresh.
     */
    private boolean clientRetried;

    public BasicChatClient(Context context){
        this.context = context;
        objBasicChatCommonClass = new Commonclass(context,this);

        if(objBasicChatCommonClass.objSharedPref.getSavedSharedPrefenceString("chatAccessToken") != null){
            strChatAccessToken = objBasicChatCommonClass.objSharedPref.getSavedSharedPrefenceString("chatAccessToken");
            initChatClient();
        }else{
            getAccessToken();
        }
    }

    /**
     * The AccessManager must exist before the token is pushed to it. With a client already
     * present, createClient only rebroadcasts and updateToken carries the new token forward.
     */
    private void initChatClient(){

        createAccessManager();
        createClient();
        accessManager.updateToken(strChatAccessToken);
    }

    private void getAccessToken(){

        // A cached token means a request is already satisfied, so nothing is sent.
        if(objBasicChatCommonClass.objSharedPref.getSavedSharedPrefenceString("chatAccessToken") == null){

            Map<String, Object> param = new HashMap<>();

            // The chatHome values are taken only when the flag is set and the id is non-empty.
            // Otherwise the values copied on an earlier call stay in effect.
            if(chatHome.CtoB_For_GetConversationToken && chatHome.strBusinessID != null && !chatHome.strBusinessID.equals("")){
                CtoB_For_GetConversationToken = chatHome.CtoB_For_GetConversationToken;
                BusinessID = chatHome.strBusinessID;
            }

            // For example, flag true and BusinessID "42" sends identityType "business" with
            // companyId "42". A false flag or null id sends only identityType "customer".
            if(CtoB_For_GetConversationToken && BusinessID != null){
                param.put("identityType","business");
                param.put("companyId",BusinessID);
            }else{
                param.put("identityType","customer");
            }
            if(objBasicChatCommonClass!= null){
                objBasicChatCommonClass.connectAPI("app/conversation/get/token",param,"POST","normal",false,false,"d");
            }
        }
    }

    public ConversationsClient getChatClient(){
        return mConversationClient;
    }


    /**
     * Idempotent: a second call keeps the first manager and its listener registration.
     */
    private void createAccessManager(){
        if(accessManager!= null){
            return;
        }
        accessManager = new AccessManager((strChatAccessToken), this);
        accessManager.addTokenUpdateListener(this);
    }

    private void createClient(){

        // The static client may come from another instance; listeners are still told it is ready.
        if(mConversationClient != null){

            Intent intent = new Intent("chatClientReceiver");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            System.out.println("Array Size --0");

        }else{
            ConversationsClient.Properties props = ConversationsClient.Properties.newBuilder().setRegion("us1").createProperties();

            // Parameters for Client: (Context, AccessToken, ClientProperties, Callback)
            ConversationsClient.create(context.getApplicationContext(), strChatAccessToken, props, this);

        }

    }

    /**
     * Clears the shared static client, so every instance's getChatClient returns null afterwards.
     */
    public void shutDown(){
        if(accessManager != null){
            accessManager.removeTokenUpdateListener(this);
            accessManager = null;
        }
        mConversationClient.shutdown();
        mConversationClient = null;
    }

    @Override
    public void onTokenWillExpire(AccessManager accessManager) {
        // Ignores callbacks from a manager this instance no longer holds.
        if(accessManager != this.accessManager){
            return;
        }
        objBasicChatCommonClass.objSharedPref.removeSharedPrefernceValue("chatAccessToken");
        getAccessToken();
    }

    @Override
    public void onTokenExpired(AccessManager accessManager) {
        if(accessManager != this.accessManager){
            return;
        }
        objBasicChatCommonClass.objSharedPref.removeSharedPrefernceValue("chatAccessToken");
        getAccessToken();
    }

    @Override
    public void onTokenUpdated(String token) {
        // Updates that arrive before creation finishes are dropped; the client will have been
        // created with the current token.
        if(mConversationClient == null){
            return;
        }
        mConversationClient.updateToken(token, null);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        Log.d("Error Client", String.valueOf(errorInfo));
        if(clientRetried){
            return;
        }
        clientRetried = true;
        objBasicChatCommonClass.objSharedPref.removeSharedPrefernceValue("chatAccessToken");
        getAccessToken();
    }

    @Override
    public void onError(AccessManager accessManager, String s) {

    }

    @Override
    public void onSuccess(ConversationsClient client) {
        // Storing the client statically makes it visible to every instance before the broadcast
        // tells receivers to read it.
        mConversationClient = client;
        Intent intent = new Intent("chatClientReceiver");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String apiName, Boolean aBoolean2, Boolean aBoolean3, String pram) {

        // Both token endpoints are handled the same way. The token is saved first and then read
        // back from preferences into strChatAccessToken before initChatClient uses it.
        if(apiName.equals("app/twilio/token")){
            if(isSuccess){

                try {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    String strtoken = dataObj.getString("token");
                    objBasicChatCommonClass.objSharedPref.saveAStringToSharedPrefernce("chatAccessToken",strtoken);
                    strChatAccessToken = objBasicChatCommonClass.objSharedPref.getSavedSharedPrefenceString("chatAccessToken");
                    initChatClient();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if(apiName.equals("app/conversation/get/token")){
            if(isSuccess){

                try {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    String strtoken = dataObj.getString("token");
                    objBasicChatCommonClass.objSharedPref.saveAStringToSharedPrefernce("chatAccessToken",strtoken);
                    strChatAccessToken = objBasicChatCommonClass.objSharedPref.getSavedSharedPrefenceString("chatAccessToken");
                    initChatClient();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void interfaceToPassError(String message, String callingAPI) {

        Log.d("Error Token",message);
    }
}
