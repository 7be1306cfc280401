package com.peldavex.asha.settings;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Edit profile: name, zip code and photo go to app/user/image/upload and app/user/update; a new
 * phone number goes through ChangePhoneVerification instead. Answers RESULT_OK with
 * profile_update "yes", profile_name and profile_image (the new photo's file path).
 */
public class EditProfileActivity extends AppCompatActivity implements getAPIResponseFromCommonClass, View.OnClickListener {
    private static final int GALLERY_REQUEST_CODE = 1, CAMERA_REQUEST_CODE = 2;
    private Commonclass objCommon;
    private AppCompatEditText edtFirstName, edtLastName, edtZipCode, edtPhoneExt, edtPhone;
    private CircleImageView imgProfile;
    private File selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        objCommon = new Commonclass(this, this);
        edtFirstName = findViewById(R.id.IdEditProfileFirstName);
        edtLastName = findViewById(R.id.IdEditProfileLastName);
        edtZipCode = findViewById(R.id.IdEditProfileZipCode);
        edtPhoneExt = findViewById(R.id.IdEditProfilePhoneExt);
        edtPhone = findViewById(R.id.IdEditProfilePhone);
        imgProfile = findViewById(R.id.IdEditProfileImage);
        imgProfile.setOnClickListener(this);
        findViewById(R.id.IdEditProfileBack).setOnClickListener(this);
        findViewById(R.id.IdEditProfileSave).setOnClickListener(this);

        UserDetail userDetail = new Gson().fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("user_detail"), UserDetail.class);
        if (userDetail != null && userDetail.getData() != null && userDetail.getData().getUser() != null) {
            User user = userDetail.getData().getUser();
            edtFirstName.setText(user.getFirstName());
            edtLastName.setText(user.getLastName());
            edtZipCode.setText(user.getZipCode());
            if (user.getImage() != null && !user.getImage().equals("")) {
                Picasso.get().load(user.getImage()).into(imgProfile);
            }
        }
    }

    private String text(AppCompatEditText editText) {
        return editText.getText() != null ? editText.getText().toString().trim() : "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.IdEditProfileBack) {
            finish();
        } else if (id == R.id.IdEditProfileImage) {
            objCommon.showPictureDialog();
        } else if (id == R.id.IdEditProfileSave) {
            save();
        }
    }

    private void save() {
        if (text(edtFirstName).isEmpty() || text(edtLastName).isEmpty()) {
            Toast.makeText(this, "Please enter your first and last name", Toast.LENGTH_LONG).show();
            return;
        }
        if (!text(edtPhone).isEmpty()) {
            Intent intent = new Intent(this, ChangePhoneVerification.class);
            intent.putExtra("phoneExt", text(edtPhoneExt));
            intent.putExtra("phone", text(edtPhone));
            intent.putExtra("firstName", text(edtFirstName));
            intent.putExtra("lastName", text(edtLastName));
            intent.putExtra("zipCode", text(edtZipCode));
            if (selectedImage != null) {
                intent.putExtra("file", selectedImage);
            }
            startActivity(intent);
            finish();
            return;
        }
        if (!objCommon.isLoading()) {
            objCommon.showLoading();
        }
        if (selectedImage != null) {
            Map<String, Object> fields = new HashMap<>();
            fields.put("deviceId", objCommon.objSharedPref.getSavedSharedPrefenceString("device_id"));
            fields.put("type", "profile");
            fields.put("language", Locale.getDefault().getLanguage());
            fields.put("image", selectedImage.getName());
            objCommon.connectImageApi("app/user/image/upload", fields, new MultipartBody.Part[]{objCommon.returnFilePart(selectedImage)}, "Edit_profile");
        } else {
            updateProfile();
        }
    }

    private void updateProfile() {
        Map<String, Object> params = new HashMap<>();
        params.put("firstName", text(edtFirstName));
        params.put("lastName", text(edtLastName));
        params.put("zipCode", text(edtZipCode));
        objCommon.connectAPI("app/user/update", params, "POST", "normal", false, false, "update");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean status, String apiName, Boolean b1, Boolean b2, String key) {
        if ("app/user/image/upload".equals(apiName) && status) {
            updateProfile();
            return;
        }
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        if ("app/user/update".equals(apiName) && status) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("USER_DETAILS_UPDATE_NOTIFY"));
            Intent result = new Intent();
            result.putExtra("profile_update", "yes");
            result.putExtra("profile_name", text(edtFirstName) + " " + text(edtLastName));
            if (selectedImage != null) {
                result.putExtra("profile_image", selectedImage.getAbsolutePath());
            }
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void interfaceToPassError(String error, String apiName) {
        if (objCommon.isLoading()) {
            objCommon.hideLoading();
        }
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == GALLERY_REQUEST_CODE) {
                selectedImage = objCommon.onSelectFromGalleryResult(data);
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                selectedImage = objCommon.onCaptureImageResult(data);
            }
            if (selectedImage != null && selectedImage.exists()) {
                imgProfile.setImageBitmap(BitmapFactory.decodeFile(selectedImage.getAbsolutePath()));
            }
        }
    }
}
