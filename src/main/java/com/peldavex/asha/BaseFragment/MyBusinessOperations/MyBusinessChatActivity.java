/*
 * Shows the chat channels of one business. onCreate reads the business id and type from the
 * launching intent, sets up a divided list whose adapter is bound to that id, and then requests
 * the channel list. Commonclass.connectAPI delivers the outcome to interfaceAPIPassResponse or
 * interfaceToPassError, and both close the loader that getChatData opened. The plus button opens a
 * user search under request code 777, and a "Refresh" result from that screen runs the same
 * request again so the list picks up the new channel.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.adapters.chatHistoryListAdapter;
import com.peldavex.asha.BaseFragment.pojo.ChatList.Channel;
import com.peldavex.asha.BaseFragment.pojo.ChatList.Data;
import com.peldavex.asha.R;
import com.peldavex.asha.chat.ChatUserSearch;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBusinessChatActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener {

    private AppCompatImageButton chat_back_arrow,chat_pluse_icon;
    private RecyclerView IdMyBusinessChatsRecyView;
    private Commonclass commonclass;
    /**
     * Each successful channel-list response replaces this list, and the list reaches the adapter
     * only when it is non-empty.
     */
    private ArrayList<Channel> objChannelList = new ArrayList<>();
    private chatHistoryListAdapter objChatListAdapter;
    /**
     * strBusinessID defaults to an empty string, so the request and the adapter always get a
     * non-null id. strBusinessType stays null unless the intent carries businessType, and it is
     * passed to the search screen either way.
     */
    String strBusinessID = "",strBusinessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the extras are read and before the layout is set, because the status bar
        // and loader calls below go through it. Passing this twice gives it both the context and
        // the callback that receives API results.
        commonclass = new Commonclass(this,this);
        Intent  intent = this.getIntent();
        if (intent.getExtras() != null) {
            if (intent.getExtras().getString("businessId") != null) {
                strBusinessID = intent.getExtras().getString("businessId");
            }
            if (intent.getExtras().getString("businessType") != null) {
                strBusinessType = intent.getExtras().getString("businessType");
            }
        }
        commonclass.statusbarForWhiteScreen();
        setContentView(R.layout.activity_my_business_chat);
        chat_back_arrow =findViewById(R.id.IdWithdrawBackIcon);
        chat_pluse_icon = findViewById(R.id.IdMyBusineesProductPlusIcon);
        IdMyBusinessChatsRecyView = findViewById(R.id.IdMyBusinessChatsRecyView);
        IdMyBusinessChatsRecyView.addItemDecoration(new DividerItemDecoration(IdMyBusinessChatsRecyView.getContext(), DividerItemDecoration.VERTICAL));
        // The adapter gets the business id when it is built, before any data exists. The list
        // therefore starts empty and is filled by setAdapterData once a response is parsed.
        objChatListAdapter = new chatHistoryListAdapter(this,strBusinessID);
        IdMyBusinessChatsRecyView.setAdapter(objChatListAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        IdMyBusinessChatsRecyView.setLayoutManager(llm);
        chat_pluse_icon.setOnClickListener(this);
        chat_back_arrow.setOnClickListener(this);
        getChatData();
    }



    private void getChatData(){
        // Guards against stacking a second loader when a refresh starts while one is already
        // showing.
        if (!commonclass.isLoading()) {
            commonclass.showLoading();
        }
        Map<String, Object> postParams = new HashMap<>();
        // The type filter is sent as JSON array text inside one form value, asking for both
        // business and customer channels.
        postParams.put("type","[\"business\",\"customer\"]");
        postParams.put("businessId",strBusinessID);
        commonclass.connectAPI("app/twilio/channel/list",postParams,"POST","normal",
                false,false,"");

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.IdMyBusineesProductPlusIcon){
            Intent intent = new Intent(this, ChatUserSearch.class);
            intent.putExtra("MyBusinessChat",strBusinessID);
            intent.putExtra("strBusinessType",strBusinessType);
            intent.putExtra("type","business");
            // onActivityResult matches 777 to decide whether to reload the channels.
            startActivityForResult(intent,777);
        }else if(id == R.id.IdWithdrawBackIcon){
            finish();
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String apiName,final Boolean faileOverCall,final Boolean loadMore,final String url) {
        if (apiName.equals("app/twilio/channel/list")) {
            try {
                JSONObject objData = jsonObject.getJSONObject("data");
                Gson gson = new Gson();
                // Only the data object is parsed into Data. If the data key is missing, a
                // JSONException is thrown and logged, and the current list stays on screen.
                Data objChannelData = gson.fromJson(objData.toString(), new TypeToken<Data>() {}.getType());
                objChannelList = objChannelData.getChannels();
                if (objChannelList != null){
                    // An empty channel list does not clear the adapter, so rows from an earlier
                    // load stay visible.
                    if (objChannelList.size() > 0) {
                        objChatListAdapter.setAdapterData(objChannelList);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        // Runs for every API name, not only the channel list, so the loader closes after any
        // response.
        if(commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    @Override
    public void interfaceToPassError(String description, String url) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        // An error only closes the loader. A channel-list failure is printed to standard output,
        // and the user is shown nothing.
        if (url != null && !url.equals("")) {
            if (description != null) {
                if (url.equals("app/twilio/channel/list")) {
                    System.out.println("app/twilio/channel/list Error :"+description);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777){
            if (data != null) {
                if (data.getExtras() != null) {
                    if (data.getExtras().getString("CallRefreshAPI") != null) {
                        // Only the exact value Refresh triggers a reload. The null check above
                        // keeps requireNonNull from throwing.
                        if (Objects.requireNonNull(data.getExtras().getString("CallRefreshAPI")).equals("Refresh")) {
                            getChatData();
                        }
                    }
                }
            }
        }
    }
}
