/*
 * Edits a company's "about" text. The field is prefilled from the launching intent, which also
 * supplies companyId. The user submits with the save button or the keyboard's done action, and
 * both paths reject blank or whitespace-only text with a toast before any request. The text is
 * posted through Commonclass, which answers through interfaceAPIPassResponse or
 * interfaceToPassError. On success the edited text and its line count go back to the caller as
 * RESULT_OK and the activity finishes; on error the backend message is toasted and the screen
 * stays open for another try.
 */
package com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BusinessAboutEdit extends AppCompatActivity implements getAPIResponseFromCommonClass {
    private AppCompatImageButton back_arrow;
    private AppCompatEditText about_etv;
    private Button saveBtn;
    private Commonclass commonclass;
    private String mCompanyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_about_edit);
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();
        saveBtn = findViewById(R.id.IdBusAboutSaveBtn);
        back_arrow = findViewById(R.id.IdBusinessAboutEditBackIcon);
        about_etv = findViewById(R.id.IdBusAboutEditValueEtxt);
        // Setting a plain-text raw input type after the done IME option makes the keyboard offer a
        // done key instead of a newline key, which is what the editor listener below waits for.
        about_etv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        about_etv.setRawInputType(InputType.TYPE_CLASS_TEXT);
        about_etv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_DONE){
                    if (about_etv != null && about_etv.getText().toString().trim().length() > 0) {
                        callDescriptionEditApi();
                    } else {
                        Toast.makeText(BusinessAboutEdit.this, "Enter about content", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the request is started.
                return false;
            }
        });

        if (getIntent() != null) {
            // A missing extra leaves mCompanyId null, and it is sent as-is in the request.
            mCompanyId = getIntent().getStringExtra("companyId");
            Log.d("*TestPrint*",getIntent().getStringExtra("editableDescription"));
            Log.d("***+++***", "onCreate: "+getIntent().getStringExtra("editableDescription"));
            about_etv.setText(getIntent().getStringExtra("editableDescription"));
        }
        saveBtn.setOnClickListener(v -> {
            if (about_etv != null && about_etv.getText().toString().trim().length() > 0) {
                callDescriptionEditApi();
            } else {
                Toast.makeText(this, "Enter about content", Toast.LENGTH_SHORT).show();
            }
        });
        back_arrow.setOnClickListener(v -> {
            finish();

        });
    }

    /**
     * Sends the untrimmed text, although the callers test only its trimmed length. The loading
     * indicator shown here is hidden by whichever response callback arrives.
     */
    private void callDescriptionEditApi() {
        Map<String, Object> param = new HashMap<>();
        param.put("companyId", mCompanyId);
        param.put("description", about_etv.getText().toString());
        commonclass.showLoading();
        commonclass.connectAPI("app/business/edit/description", param, "POST", "normal", false, false, "");
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject responsejson, Boolean passed, String apiname, Boolean isPagination, Boolean retried, String taginfo) {
        // Hides the loading indicator before checking the API name, so every response clears it.
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        if (apiname.equals("app/business/edit/description")) {
            // When passed is false nothing else happens: the screen stays open with the user's
            // text intact.
            if (passed) {
                Intent intent = new Intent();
                // The returned values come from the field at this moment, not from the server
                // response; getLineCount reflects the current layout width.
                intent.putExtra("editedDescription", about_etv.getText().toString());
                intent.putExtra("linecount", about_etv.getLineCount());
                intent.putExtra("Testing", "testing");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void interfaceToPassError(String errorfrombackend, String apiName) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        // Shows the backend's message directly and leaves the activity open so the user can retry.
        Toast.makeText(this, errorfrombackend, Toast.LENGTH_SHORT).show();
    }
}
