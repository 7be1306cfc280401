package com.peldavex.asha.addfeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.bottomsheets.PostCreatorBottomSheet;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.PadCreator;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.serializeable_class.Padslist.Pad;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Form of the post creator: who the post is made as, its text, publish. A new post goes to
 * app/pad/add as pad_type "post"; an edit sends the pad's padId along.
 */
public class CreatePostFragment extends Fragment implements getAPIResponseFromCommonClass, SelectedPostCreator, View.OnClickListener {
    /**
     * The "pad_creator" JSON saved when the creator opened; stored again once a pad's files are
     * uploaded.
     */
    public static String padCreatorDetails;
    private Commonclass objCommon;
    private PadCreator padCreator;
    private String padId;
    private AppCompatEditText edtDesc;
    private AppCompatTextView txtCreator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_post, container, false);
        objCommon = new Commonclass(getActivity(), this);
        edtDesc = view.findViewById(R.id.Id_create_post_desc);
        txtCreator = view.findViewById(R.id.Id_create_post_creator);
        view.findViewById(R.id.Id_create_post_back).setOnClickListener(this);
        view.findViewById(R.id.Id_create_post_publish).setOnClickListener(this);

        padCreatorDetails = objCommon.objSharedPref.getSavedSharedPrefenceString("pad_creator");
        if (padCreatorDetails != null) {
            padCreator = new Gson().fromJson(padCreatorDetails, PadCreator.class);
        }
        Bundle args = getArguments();
        if (args != null && args.getString("businessId") != null) {
            padCreator = new PadCreator();
            padCreator.setId(args.getString("businessId"));
            padCreator.setName(args.getString("businessName"));
            padCreator.setImage(args.getString("businessImage"));
            padCreator.setCreator_type(args.getString("businessType"));
        } else if (padCreator != null) {
            // Only the user's own posts may switch between the user and their companies.
            txtCreator.setOnClickListener(this);
        }
        if (args != null && "edit".equals(args.getString("mode")) && args.getString("pad") != null) {
            Pad pad = new Gson().fromJson(args.getString("pad"), Pad.class);
            padId = pad.getId();
            edtDesc.setText(pad.getDescription());
        }
        showCreator();
        return view;
    }

    private void showCreator() {
        if (padCreator != null && padCreator.getName() != null) {
            txtCreator.setText(getString(R.string.str_posting_as) + " " + padCreator.getName());
        }
    }

    @Override
    public void getSelectedPostCreator(PadCreator padCreator) {
        this.padCreator = padCreator;
        showCreator();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Id_create_post_back) {
            requireActivity().finish();
        } else if (id == R.id.Id_create_post_creator) {
            new PostCreatorBottomSheet(this).show(getChildFragmentManager(), "post_as");
        } else if (id == R.id.Id_create_post_publish) {
            publish();
        }
    }

    private void publish() {
        String desc = edtDesc.getText() != null ? edtDesc.getText().toString().trim() : "";
        if (desc.length() == 0) {
            Toast.makeText(getActivity(), "Please, enter post content", Toast.LENGTH_LONG).show();
            return;
        }
        if (desc.length() >= 1000) {
            Toast.makeText(getActivity(), "Feed content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pad_type", "post");
        params.put("description", desc);
        params.put("hasImage", "no");
        if (padId != null) {
            params.put("padId", padId);
        }
        if (padCreator != null && padCreator.getId() != null && !padCreator.getId().equals("")) {
            params.put("company_id", padCreator.getId());
        }
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        objCommon.connectAPI("app/pad/add", params, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean isSuccess, String api, Boolean b1, Boolean b2, String key) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        if ("app/pad/add".equals(api) && response != null && response.optJSONObject("data") != null
                && response.optJSONObject("data").has("padId") && getActivity() != null) {
            Toast.makeText(getActivity(), "Your content has been published successfully", Toast.LENGTH_LONG).show();
            Intent result = new Intent();
            result.putExtra("fromTag", "add_pad");
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    @Override
    public void interfaceToPassError(String error, String api) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }
}
