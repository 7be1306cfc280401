package com.peldavex.asha.addfeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.bottomsheets.PostCreatorBottomSheet;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.GalleryRecyclerAdapter;
import com.peldavex.asha.addfeed.addPadpojos.PadCreator;
import com.peldavex.asha.camera.CameraActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Form of the post creator: who the post is made as, its text, its pictures and videos (the
 * gallery from the list's header, the camera screen from the camera button), publish. A new post
 * goes to app/pad/add as pad_type "post"; an edit sends the pad's padId along. The files of a new
 * pad go to app/pad/image/more: pictures while the screen waits, videos in the background through
 * AsyncTaskVideosUpload.
 */
public class CreatePostFragment extends Fragment implements getAPIResponseFromCommonClass, SelectedPostCreator, SelectedPos, View.OnClickListener {
    private static final int CAMERA_REQUEST = 2;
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
    private final ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private GalleryRecyclerAdapter galleryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_post, container, false);
        objCommon = new Commonclass(getActivity(), this);
        edtDesc = view.findViewById(R.id.Id_create_post_desc);
        txtCreator = view.findViewById(R.id.Id_create_post_creator);
        view.findViewById(R.id.Id_create_post_back).setOnClickListener(this);
        view.findViewById(R.id.Id_create_post_publish).setOnClickListener(this);
        view.findViewById(R.id.Id_create_post_camera).setOnClickListener(this);
        RecyclerView media = view.findViewById(R.id.Id_create_post_media);
        media.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        galleryAdapter = new GalleryRecyclerAdapter(getActivity(), false, this, (v, position) -> {
        });
        media.setAdapter(galleryAdapter);

        padCreatorDetails = objCommon.objSharedPref.getSavedSharedPrefenceString("pad_creator");
        if (padCreatorDetails == null) {
            // The first time, the post is made as the user.
            User user = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("user_detail"), UserDetail.class).getData().getUser();
            PadCreator me = new PadCreator();
            me.setId("");
            me.setName(user.getFirstName() + " " + user.getLastName());
            me.setImage(user.getImage());
            me.setCreator_type("user");
            padCreatorDetails = new Gson().toJson(me);
            objCommon.objSharedPref.saveAStringToSharedPrefernce("pad_creator", padCreatorDetails);
        }
        padCreator = new Gson().fromJson(padCreatorDetails, PadCreator.class);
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
        } else if (id == R.id.Id_create_post_camera) {
            startActivityForResult(new Intent(getActivity(), CameraActivity.class), CAMERA_REQUEST);
        }
    }

    /** The header of the media list opens the gallery; its pick replaces the list. */
    @Override
    public void selected_pos(int pos) {
        Album.album(this).multipleChoice().selectCount(10).checkedList(mAlbumFiles).onResult(result -> {
            mAlbumFiles.clear();
            mAlbumFiles.addAll(result);
            galleryAdapter.passPictureList(mAlbumFiles);
        }).start();
    }

    /** The camera screen hands back media_Path and media_Type ("image" or "video"). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("media_Path") != null) {
            AlbumFile file = new AlbumFile();
            file.setPath(data.getStringExtra("media_Path"));
            file.setMediaType("video".equals(data.getStringExtra("media_Type")) ? AlbumFile.TYPE_VIDEO : AlbumFile.TYPE_IMAGE);
            mAlbumFiles.add(0, file);
            galleryAdapter.passPictureList(mAlbumFiles);
        }
    }

    private void publish() {
        String desc = edtDesc.getText() != null ? edtDesc.getText().toString().trim() : "";
        if (desc.length() == 0 && mAlbumFiles.isEmpty()) {
            Toast.makeText(getActivity(), "Please, enter post content", Toast.LENGTH_LONG).show();
            return;
        }
        if (desc.length() > 1000) {
            Toast.makeText(getActivity(), "Feed content should not exceed 1000 characters", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pad_type", "post");
        params.put("description", desc);
        params.put("hasImage", mAlbumFiles.isEmpty() ? "no" : "yes");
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
        if (response == null || response.optJSONObject("data") == null || getActivity() == null) {
            return;
        }
        if ("app/pad/add".equals(api) && padId == null && !mAlbumFiles.isEmpty()) {
            uploadFiles(response.optJSONObject("data").optString("padId"));
        } else {
            published();
        }
    }

    private void published() {
        Toast.makeText(getActivity(), "Your content has been published successfully", Toast.LENGTH_LONG).show();
        Intent result = new Intent();
        result.putExtra("fromTag", "add_pad");
        requireActivity().setResult(Activity.RESULT_OK, result);
        requireActivity().finish();
    }

    /**
     * Pictures go up now and the screen closes on their answer; with a video, every file goes up
     * in the background and the screen closes at once.
     */
    private void uploadFiles(String recordId) {
        Map<String, Object> map = new HashMap<>();
        map.put("recordId", recordId);
        List<MultipartBody.Part> parts = new ArrayList<>();
        boolean hasVideo = false;
        for (int i = 0; i < mAlbumFiles.size(); i++) {
            AlbumFile f = mAlbumFiles.get(i);
            if (f.getMediaType() == AlbumFile.TYPE_VIDEO) {
                hasVideo = true;
                parts.add(objCommon.returnFilePartvideo(new File(f.getPath())));
            } else {
                parts.add(objCommon.returnFilePart(objCommon.convertbitmaptoFile(objCommon.imageOreintationValidator(BitmapFactory.decodeFile(f.getPath()), f.getPath()), i)));
            }
        }
        if (hasVideo) {
            new AsyncTaskVideosUpload(new WeakReference<>(getActivity()), map, parts, "multiple_image").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            published();
        } else {
            objCommon.connectImageApimultiple("app/pad/image/more", map, parts, "multiple_image");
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
