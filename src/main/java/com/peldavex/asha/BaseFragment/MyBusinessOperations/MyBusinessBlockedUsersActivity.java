/*
 * Screen that lists blocked users, either the user's own (FromUserSetting true) or those of one
 * business. onCreate reads the extras, then getMyBusinessBlockedUsers posts to
 * app/chat/block-user/list through Commonclass. The reply arrives in interfaceAPIPassResponse and
 * is parsed with Gson into MyBusinessBlockedUserPojo. A non-empty list gets a
 * MyBusinessUserAdater; otherwise, or on error, the empty layout shows. When the adapter reports
 * an unblock through removeUnbolockedUser, the screen closes.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.adapter.MyBusinessUserAdater;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.adapter.RemoveUnBlockedUser;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.BlockedUsers;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessBlockedUserPojo;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyBusinessBlockedUsersActivity extends AppCompatActivity implements getAPIResponseFromCommonClass,RemoveUnBlockedUser {

    private Commonclass commonclass;
    private ConstraintLayout lyt_empyt;
    private MyBusinessUserAdater businessUserAdater;
    private RecyclerView recyclerView;
    private boolean FromUserSetting;
    private String businessId;
    private String placeId;
    private List<BlockedUsers> blockedUser = new ArrayList<>();
    private ImageButton back_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_blocked);
        commonclass = new Commonclass(this,this);
        commonclass.statusbarForWhiteScreen();

        recyclerView = findViewById(R.id.IdMyBusinessBlockedUserRecyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        lyt_empyt = findViewById(R.id.IdMyBusinessBlockedUserEmptyLyt);

        // Without extras, FromUserSetting stays false and both ids stay null, so business mode is
        // sent with a null companyId.
        if (getIntent() != null){
            FromUserSetting = getIntent().getBooleanExtra("FromUserSetting",false);
            businessId = getIntent().getStringExtra("businessId");
            placeId = getIntent().getStringExtra("placeId");
        }
        getMyBusinessBlockedUsers();
        back_arrow = findViewById(R.id.IdWithdrawBackIcon);
        back_arrow.setOnClickListener((v)-> finish());
    }

    private void getMyBusinessBlockedUsers() {
        Map<String,Object> map = new HashMap<>();
        // User mode sends only type=user. Business mode sends companyId, type=business and
        // company_type. For example, placeId "" or null gives "own", and any other placeId gives
        // "google".
        if (FromUserSetting){
            map.put("type","user");
        }else {
            map.put("companyId", businessId);
            map.put("type", "business");
            if (placeId!= null && !placeId.equals(""))
                map.put("company_type","google");
            else
                map.put("company_type","own");
        }

        // The loader is shown before the request and hidden in both callbacks.
        commonclass.showLoading();
        commonclass.connectAPI("app/chat/block-user/list",map,"POST","normal",false,false,"");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String apiName, Boolean show, Boolean cacheAvabile, String from) {
        if (commonclass.isLoading()){
            commonclass.hideLoading();
        }
        if (apiName.equals("app/chat/block-user/list")){
            // The status flag is not checked, so the list shows whenever the body holds blocked
            // users.
            Gson gson = new Gson();
            MyBusinessBlockedUserPojo blockedUserPojo = gson.fromJson(response.toString(),new TypeToken<MyBusinessBlockedUserPojo>(){}.getType());
            if (blockedUserPojo != null && blockedUserPojo.getData() != null && blockedUserPojo.getData().getBlockedUser().size() > 0){
                // Entries are appended to the field and then handed to a new adapter, together
                // with businessId, placeId and the mode, so each row can act on the right target.
                blockedUser.addAll(blockedUserPojo.getData().getBlockedUser());
                businessUserAdater = new MyBusinessUserAdater(this,blockedUser,"blockedUser",this,businessId,placeId,FromUserSetting);
                recyclerView.setAdapter(businessUserAdater);
                // Exactly one of the list and the empty layout is visible after each response.
                if (recyclerView.getVisibility() != View.VISIBLE){
                    recyclerView.setVisibility(View.VISIBLE);
                }
                lyt_empyt.setVisibility(View.GONE);
            }else {
                lyt_empyt.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            Log.d("**BlockedUser**",response.toString());
        }
    }

    @Override
    public void interfaceToPassError(String errorMsg, String from) {
        // On error the empty layout shows and the list is hidden, the same as an empty result.
        Log.e("MyBusinessBlockedUser",from+" "+errorMsg);
        if (commonclass.isLoading()){
            commonclass.hideLoading();
        }
        lyt_empyt.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void removeUnbolockedUser(int postion) {
        Log.d("Test**Blocking**", "removeUnbolockedUser: ");
        finish();
    }
}
