/*
 * Shows the followers of the business whose id arrives as the "businessId" extra. onCreate sets up
 * a vertical list and posts the follower request through Commonclass, which was given this
 * activity as its listener, and the reply comes back through interfaceAPIPassResponse or
 * interfaceToPassError. A successful reply with at least one follower fills followerUsers and
 * binds a new adapter to it. Otherwise the list is hidden and the empty-state layout is shown. The
 * loader shown before the request is hidden in either callback.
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
import com.peldavex.asha.BaseFragment.MyBusinessOperations.adapter.MyBusinessFollowerAdapter;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessFollowerUser;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessFollowersPojo;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyBusinessFollowerActivity extends AppCompatActivity implements getAPIResponseFromCommonClass{

    private ImageButton back_arrow;
    private Commonclass commonclass;
    private RecyclerView recyclerView;
    private MyBusinessFollowerAdapter businessUserAdater;
    /**
     * Holds the rows the adapter shows, and each successful reply appends to it.
     */
    private List<MyBusinessFollowerUser> followerUsers=new ArrayList<>();
    private ConstraintLayout empty_lty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        commonclass=new Commonclass(this,this);
        commonclass.statusbarForWhiteScreen();

        empty_lty=findViewById(R.id.IdEmptyFollowerLyt);
        recyclerView=findViewById(R.id.IdMyBusinessBlockedUserRecyView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // If the "businessId" extra is absent, getStringExtra gives null and the request still
        // goes out, with a null companyId.
        if(getIntent()!=null){
            String businessId=getIntent().getStringExtra("businessId");
            getMyBusinessFollowers(businessId);
        }

        back_arrow=findViewById(R.id.IdWithdrawBackIcon);
        back_arrow.setOnClickListener(view -> finish());
    }

    private void getMyBusinessFollowers(String businessId){
           // The body marks the business as the user's own, and the response handler matches on
           // the same endpoint string passed to connectAPI.
           Map<String,Object> hashMap=new HashMap<>();
           hashMap.put("company_type","own");
           hashMap.put("companyId",businessId);
           commonclass.showLoading();
           commonclass.connectAPI("app/business/followers/list",hashMap,"POST","normal",false, false,"");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responseObject, Boolean isSuccess, String apiName, Boolean isSessionExpired, Boolean isWrapping, String extr) {
        // The loader is dismissed before any check, so it closes even for a failed reply or a
        // different endpoint.
        if(commonclass.isLoading()){
            commonclass.hideLoading();
        }
        if(apiName.equals("app/business/followers/list") && isSuccess){
            Gson gson=new Gson();
            MyBusinessFollowersPojo followersPojo=gson.fromJson(responseObject.toString(),new TypeToken<MyBusinessFollowersPojo>(){}.getType());
            // Zero followers falls to the else branch, which hides the list and shows the empty
            // layout. With three followers, the adapter gets three rows and the empty layout is
            // hidden.
            if(followersPojo!=null && followersPojo.getData().getFollowUser().size()>0){
                followerUsers.addAll(followersPojo.getData().getFollowUser());
                businessUserAdater=new MyBusinessFollowerAdapter(this,followerUsers,"followers");
                recyclerView.setAdapter(businessUserAdater);
                empty_lty.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.GONE);
                empty_lty.setVisibility(View.VISIBLE);
            }
            // The raw reply is logged in both branches, after the view is updated.
            Log.d("**followerlist**",responseObject.toString());
        }
    }

    /**
     * Errors are logged and the loader is hidden; nothing else on screen changes.
     */
    @Override
    public void interfaceToPassError(String errorMsg, String apiName) {
        Log.e("MyBusinessFollower",apiName + " " +errorMsg);
        if(commonclass.isLoading()){
            commonclass.hideLoading();
        }
    }
}
