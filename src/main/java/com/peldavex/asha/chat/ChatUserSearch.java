/*
 * Lets the user search people and open a conversation with one of them. onCreate loads a user
 * list, and an IME search action with text posts a detail search. Each response is matched by its
 * endpoint string, fills the shared adapter and sets its isFrom mode. Tapping a row posts a
 * channel-creation request; its response opens chatHome with the chosen person's id, name and
 * image. Both back paths return result code 777 with "CallRefreshAPI" set to "Refresh". The
 * loading indicator is shown before searches and channel creation and hidden after any response or
 * error.
 */
package com.peldavex.asha.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.padPeopleSearch.PeopleSearchFilterInterface;
import com.peldavex.asha.padPeopleSearch.adapters.PeopleDetailSearchFilterAdpater;
import com.peldavex.asha.padPeopleSearch.pojo.ChatUser;
import com.peldavex.asha.padPeopleSearch.pojo.ChatUserDetails;
import com.peldavex.asha.padPeopleSearch.pojo.GetPeopleDetailPOJO;
import com.peldavex.asha.padPeopleSearch.pojo.PeopleDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserSearch extends AppCompatActivity implements getAPIResponseFromCommonClass, PeopleSearchFilterInterface{

    private PeopleDetailSearchFilterAdpater peopleDetailSearchAdpater;
    private RecyclerView displayUser;
    private ConstraintLayout emptySearch;
    private AppCompatTextView txtEmptySearchText;
    private AppCompatEditText searchName;
    private AppCompatImageButton btnSearchResultBack;
    private Commonclass objCommonClass;
    private String myBusinessId;
    private String businessId;
    /**
     * Records which identity the last channel request used, so the response opens chatHome with
     * the matching "type" extra.
     */
    private boolean BusinessToUser;
    private String type;
    private String businessName;
    private String businessImage;
    private List<PeopleDetails>peopleDetailsFilter = new ArrayList<>();
    private List<ChatUser>chatusers = new ArrayList<>();
    private String chatUserId;


    /*To Store selected Position*/
    int selectedPosition = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user_search);
        objCommonClass = new Commonclass(ChatUserSearch.this,ChatUserSearch.this);
        btnSearchResultBack = findViewById(R.id.btnSearchResultBack);
        // Both this button and the system back press send the same 777 result, so the caller can
        // refresh whichever way the user leaves.
        btnSearchResultBack.setOnClickListener(view -> {


            Intent intent = new Intent();
            intent.putExtra("CallRefreshAPI", "Refresh");
            setResult(777, intent);
            finish();

        });

        if(getIntent() != null && getIntent().getExtras() != null){

            if(getIntent().getExtras().getString("type") != null && !getIntent().getExtras().getString("type").equals("")){
                type = getIntent().getExtras().getString("type");
            }

            if(getIntent().getExtras().getString("MyBusinessChat") != null && !getIntent().getExtras().getString("MyBusinessChat").equals("")){
                myBusinessId = getIntent().getExtras().getString("MyBusinessChat");

            }

        }
        searchName = findViewById(R.id.searchName);
         // The lambda reads txtEmptySearchText only when it fires, after onCreate has assigned
         // that view. Empty text sends no request, and the empty-state message gets the query
         // appended, such as "...for anna".
         searchName.setOnEditorActionListener((v,actionID,event) ->{
                if(actionID == EditorInfo.IME_ACTION_SEARCH){
                    if(searchName.getText().length() > 0){
                        getPeople();
                        String strEmptyText = getResources().getString(R.string.sorry_we_couldn_t_find_anything_to_show_for)+" "+ searchName.getText();
                        txtEmptySearchText.setText(strEmptyText);
                    }
                }
            return false;
        });

        emptySearch = findViewById(R.id.emptySearch);
        // Hidden until a search response arrives; the initial user list never calls showEmpty.
        emptySearch.setVisibility(View.GONE);


        displayUser = findViewById(R.id.displayUser);
        txtEmptySearchText = findViewById(R.id.txtEmptySearchText);


        LinearLayoutManager  layoutManager = new LinearLayoutManager(getApplicationContext());
        displayUser.setLayoutManager(layoutManager);
        peopleDetailSearchAdpater = new PeopleDetailSearchFilterAdpater(ChatUserSearch.this,displayUser,ChatUserSearch.this);
        displayUser.addItemDecoration(new DividerItemDecoration(displayUser.getContext(), layoutManager.getOrientation()));
        displayUser.setAdapter(peopleDetailSearchAdpater);
        statusbarColor(getResources().getDrawable(R.drawable.bg_gradient));

        getUserList();

    }

    /**
     * Sent with no parameters; its response appends to chatusers and switches the adapter to
     * "chatUserList" mode.
     */
    private void getUserList() {

        HashMap<String,Object>param = new HashMap<>();


        objCommonClass.connectAPI("app/user/list",param,"POST","normal",false,false,"");
    }

    /*Change status color*/
    @SuppressLint("ObsoleteSdkInt")
    private void statusbarColor(Drawable color) {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(ChatUserSearch.this, android.R.color.transparent));
            if (null != color) {
                getWindow().setBackgroundDrawable(color);
            }
            getWindow().setNavigationBarColor(ContextCompat.getColor(ChatUserSearch.this,R.color.black));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("CallRefreshAPI", "Refresh");
        setResult(777, intent);
        finish();
    }

    /**
     * The indicator is shown only if not already visible, so repeated searches do not stack
     * loaders.
     */
    private void getPeople(){
        if(!objCommonClass.isLoading()){
            objCommonClass.showLoading();
        }
        Map<String,Object> param = new HashMap<>();
        param.put("searchKey",searchName.getText().toString());

        param.put("searchType", "detail");
        // The "type" extra from the launching intent narrows the search only when it was
        // non-empty.
        if(type != null && !type.equals(""))
            param.put("type", type);

        objCommonClass.connectAPI("app/user/search",param,"POST","normal",false,false,"cancelRequest");

    }

    @Override
    public void interfaceAPIPassResponse(JSONObject jsonObject, Boolean isSuccess, String apiName, Boolean aBoolean2, Boolean aBoolean3, String pram) {

        if(apiName.equals("app/user/search")){
            if(isSuccess){

                GetPeopleDetailPOJO peopleDetailPOJO = new Gson().fromJson(jsonObject.toString(),new TypeToken<GetPeopleDetailPOJO>() {
                }.getType());

                // The adapter holds this same list object once assigned, so clearing it also
                // empties the rows after an earlier search. The isFrom mode is not changed back
                // here.
                peopleDetailsFilter.clear();
                if(peopleDetailPOJO.getData() != null && peopleDetailPOJO.getData().size() >0){
                    peopleDetailsFilter.addAll(peopleDetailPOJO.getData());
                    peopleDetailSearchAdpater.peopleDetails = peopleDetailsFilter;
                    peopleDetailSearchAdpater.isFrom = "searchUser";
                }
                peopleDetailSearchAdpater.notifyDataSetChanged();

            }
            // Runs even when the request failed; peopleDetailsFilter is left unchanged then, and
            // the empty view reflects the previous result.
            showEmpty();
        }else  if(apiName.equals("app/conversation/create/channel")){
           if(isSuccess){
               if(jsonObject.has("data")){
                   String channelId = null;
                   try {
                       JSONObject dataobject = jsonObject.getJSONObject("data");
                       channelId = dataobject.getString("channelId");
                       Intent intent = new Intent(ChatUserSearch.this, chatHome.class);
                       intent.putExtra("businessID", businessId);

                       // A business-side chat sends "customer" plus the owning business id;
                       // otherwise the chat is customer-to-customer. The picked person's id is
                       // sent as "businessID" in both cases.
                       if (BusinessToUser){
                           intent.putExtra("MyBusinessID", myBusinessId);
                           intent.putExtra("type", "customer");
                       }else {
                           intent.putExtra("type", "customertocustomer");
                       }

                       intent.putExtra("category", "");
                       intent.putExtra("image", businessImage);
                       intent.putExtra("businessName", businessName);
                       intent.putExtra("channelID", channelId);

                       startActivity(intent);
                   }catch (JSONException e) {
                       e.printStackTrace();
                   }
               }

           }
        }else if(apiName.equals("app/user/list")){


            Log.d("*userAPIList*", "interfaceAPIPassResponse: "+jsonObject.toString());

            // Parsed without checking isSuccess, and users are appended rather than replaced, so
            // each response adds to the rows already shown.
            ChatUserDetails chatUserDetails = new Gson().fromJson(jsonObject.toString(),new TypeToken<ChatUserDetails>(){}.getType());
            if (chatUserDetails.getData()!=null && chatUserDetails.getData().getUsers()!=null && chatUserDetails.getData().getUsers().size()>0){

                chatusers.addAll(chatUserDetails.getData().getUsers());
                peopleDetailSearchAdpater.chatusers = chatusers;
                peopleDetailSearchAdpater.isFrom = "chatUserList";
                peopleDetailSearchAdpater.notifyDataSetChanged();
            }
        }
        // Reached for every endpoint, success or failure, so any response ends the loading state.
        if(objCommonClass.isLoading()){
            objCommonClass.hideLoading();
        }
    }

    /**
     * The empty view is shown while the last search found no one.
     */
    private void showEmpty(){
        if(peopleDetailsFilter.size() == 0){

            emptySearch.setVisibility(View.VISIBLE);
        }else{
            emptySearch.setVisibility(View.GONE);
        }

    }

    @Override
    public void getPeopleDeaitls(String peopleId, String from) {


    }

    @Override
    public void interfaceToPassError(String callingAPI, String error) {
        if(objCommonClass.isLoading()){
            objCommonClass.hideLoading();
        }

    }



    @Override
    public void showPeoleDetials(String id, String userName, String image, int temppostion, int tempPosition) {
        // Only the last position argument is stored; the other position argument is not used.
        this.selectedPosition = tempPosition;
        ((InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

        Map<String,Object> param = new HashMap<>();

        // With a business id from the "MyBusinessChat" extra the channel is created as that
        // business talking to a customer. Without one it is a customer-to-customer channel.
        if(myBusinessId != null && !myBusinessId.equals("")){
                param.put("identityType","customer");
                param.put("businessId",myBusinessId);
                param.put("companyType","own");
            BusinessToUser = true;
        }else{
            BusinessToUser = false;
                param.put("identityType","customertocustomer");
        }
        param.put("chatUserId",id);
        // Kept in fields because the channel response carries only channelId, and these values
        // become the chatHome extras.
        businessId = id;
        businessName = userName;
        businessImage = image;

        if(!objCommonClass.isLoading()){
            objCommonClass.showLoading();
        }
        objCommonClass.connectAPI("app/conversation/create/channel",param,"POST","normal",false,false,"");
    }

}
