/*
 * Shows the chat inbox. Every time the view is created, the fragment resumes or it becomes
 * unhidden, getChatData asks app/twilio/channel/list for the channels. The answer is parsed with
 * Gson into Data, and its channel list goes to the adapter, or the empty layout is shown when
 * there are none. objChannelList is shared between the request and the response, and a spinner is
 * shown only while that list is still empty, so later refreshes run without a spinner. With no
 * stored user_detail, a login prompt replaces the list controls and routes to MainActivity.
 */
package com.peldavex.asha.BaseFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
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
import com.peldavex.asha.login.MainActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * This fragment class has chat list inbox page functionality
 *  */
public class chatList extends Fragment implements getAPIResponseFromCommonClass, View.OnClickListener {

    private RecyclerView chatListRecycleView;
    private chatHistoryListAdapter objChatListAdapter;
    /**
     * Starts empty so the first request shows the spinner. It is replaced wholesale by each parsed
     * response and may become null if the response has no channels.
     */
    private ArrayList<Channel> objChannelList = new ArrayList<>();
    private Commonclass objCommonClass;
    private ConstraintLayout constEmpty, lyt_empyt_login;
    private AppCompatTextView chatMessageTitle,tv_login,tv_login_empyt_text;
    private AppCompatButton btnNewMessage,btnNewMessage1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        chatListRecycleView = view.findViewById(R.id.chatListRecycleView);
        chatListRecycleView.addItemDecoration(new DividerItemDecoration(chatListRecycleView.getContext(), DividerItemDecoration.VERTICAL));
        objCommonClass = new Commonclass(getActivity(), this);
        chatMessageTitle = view.findViewById(R.id.chatMessageTitle);
        chatMessageTitle.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        chatListRecycleView.setLayoutManager(linearLayoutManager);
        objChatListAdapter = new chatHistoryListAdapter(getActivity(), "");
        chatListRecycleView.setAdapter(objChatListAdapter);
        btnNewMessage = view.findViewById(R.id.btnNewMessage);
        btnNewMessage.setOnClickListener(this);

        btnNewMessage1 = view.findViewById(R.id.btnNewMessage1);
        btnNewMessage1.setOnClickListener(this);
        constEmpty = view.findViewById(R.id.constEmpty);

        lyt_empyt_login=view.findViewById(R.id.login_empty_view);
        tv_login=lyt_empyt_login.findViewById(R.id.txt_log_in);
        tv_login_empyt_text=lyt_empyt_login.findViewById(R.id.Id_empty_text);
        tv_login_empyt_text.setText(requireActivity().getResources().getString(R.string.login_to_see_chat));

        // Without stored user details the login prompt is shown and btnNewMessage is hidden.
        // tv_login only gets a click listener in this branch, while btnNewMessage1 stays as it is.
        if(objCommonClass.objSharedPref.getSavedSharedPrefenceString("user_detail") == null){
            lyt_empyt_login.setVisibility(View.VISIBLE);
            btnNewMessage.setVisibility(View.GONE);
            tv_login.setOnClickListener(this);
        }else {
            lyt_empyt_login.setVisibility(View.GONE);
        }

        // onResume runs after this as well, so the first display sends two requests. The isLoading
        // check keeps the second one from opening another spinner.
        getChatData();
    }

    /**
     * Chat list data requested
     */
    private void getChatData() {

        if (objChannelList == null || objChannelList.size() == 0) {//To avoid loaded in back from chat window
            if (objCommonClass.isLoading() == false) { //To avoid loaded in visible fragment transaction
                objCommonClass.showLoading();
            }
        }
        // The channel list is requested even without a login. Any failure comes back through
        // interfaceToPassError.
        objCommonClass.connectAPI("app/twilio/channel/list", null, "POST", "normal", false, false, "");
    }

    @Override
    public void onClick(View view) {
        // Checks run in sequence without else, but each id matches at most one branch. Both
        // new-message buttons open the same user search.
        if (view.getId() == R.id.txt_log_in) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        if (view.getId() == R.id.btnNewMessage) {
            startActivity(new Intent(getActivity(), ChatUserSearch.class));
        }
        if (view.getId() == R.id.btnNewMessage1) {
            startActivity(new Intent(getActivity(), ChatUserSearch.class));
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public chatList() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getChatData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //Reload the list whenever the fragment becomes visible again.
        if (!hidden) {
            getChatData();
        }
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String apiUrl, Boolean isOffline, Boolean isNotify, String notifyFlag) {
        // Only the channel-list URL is parsed, but the spinner is hidden after any response,
        // including one that failed to parse.
        if (apiUrl.equals("app/twilio/channel/list")) {
            try {
                Log.d("*channelList*", "interfaceAPIPassResponse: " + response.toString());
                JSONObject objJsonData = response.getJSONObject("data");
                Gson gson = new Gson();
                Data objData = gson.fromJson((objJsonData).toString(), new TypeToken<Data>() {
                }.getType());
                // If data has no channels this becomes null, so the next getChatData shows the
                // spinner again.
                objChannelList = objData.getChannels();

                if (objChannelList != null && objChannelList.size() > 0) {
                    constEmpty.setVisibility(View.GONE);
                    chatMessageTitle.setVisibility(View.VISIBLE);
                    objChatListAdapter.setAdapterData(objChannelList);
                } else {
                    constEmpty.setVisibility(View.VISIBLE);
                    chatMessageTitle.setVisibility(View.GONE);
                    // An empty list is passed instead of leaving the old one, so rows from an
                    // earlier response disappear.
                    objChatListAdapter.setAdapterData(new ArrayList<>());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
    }

    @Override
    public void interfaceToPassError(String error, String name) {
        Log.d("Error", error);
        if (objCommonClass.isLoading()) {
            objCommonClass.hideLoading();
        }
        // The toast is only shown to logged-in users, so guests see the login prompt without an
        // error message.
        if (objCommonClass.isLogin()) {
            Toast.makeText(getActivity(), "" + error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
