/*
 * Runs the last screen of a pad creation flow: it reads and fills the shared TitleActivity.params
 * map, posts it to create the pad, then uploads any attached media against the returned pad id. On
 * open it labels the screen from pad_type and asks for the company's beacon list, whose answer
 * only disables the spinner and fills it with a single placeholder entry. Tapping next converts
 * the entered start, end and publish times to UTC inside params, then sends app/pad/add. Replies
 * arrive in interfaceAPIPassResponse or interfaceToPassError, which branch on the request path
 * string. A successful create reply leads to checkifimages, and both the no-media path and a
 * finished upload end on AddFeedActivities with this activity finished.
 */
package com.peldavex.asha.addfeed.addfeedseven;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.addPadpojos.AddPadImages;
import com.peldavex.asha.commonclass.Commonclass;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DealEventDeliverType extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, getAPIResponseFromCommonClass {
    /**
     * Built in declare with this activity as both context and response listener; every request
     * here goes through it, and it owns the loading overlay checked with isLoading.
     */
    private Commonclass commonclass;
    Spinner spinner;
    AppCompatImageView img_dropdown;
    /**
     * Sole entry the spinner ever shows; the beacon reply does not replace it, so the list stays
     * at this one item.
     */
    private String[] spinnerDropdown = {"No Beacons Available"};
    /**
     * Set on a next tap and cleared only when the create call fails, so after a successful create
     * further taps do nothing.
     */
    private boolean creatingPad = false;
    /**
     * Filled from the images param in checkifimages and emptied after a successful upload.
     */
    List<AlbumFile> mediaList=new ArrayList<>();

    /**
     * Hides the action bar, then wires the screen in declare, which also starts the beacon
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_event_deliver_type);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        declare();
    }

    /**
     * Needs commonclass made first, since the status bar call and the beacon request both go
     * through it.
     */
    private void declare() {
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();
        RelativeLayout go_back = findViewById(R.id.go_back);
        RelativeLayout go_next = findViewById(R.id.go_next);
        AppCompatImageView arrow_back = findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
        go_next.setOnClickListener(this);
        go_back.setOnClickListener(this);
        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        img_dropdown = findViewById(R.id.Id_dropdown);
        AppCompatTextView txt_select = findViewById(R.id.txt_select);
        // An empty pad_type leaves txt_select untouched, and an unknown one gives just the
        // str_pad_type text; for example "news" gives that text followed by " News".
        if (TitleActivity.params.containsKey("pad_type")) {
            String type = Objects.requireNonNull(TitleActivity.params.get("pad_type")).toString();
            if (type.length() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(getResources().getString(R.string.str_pad_type));
                switch (type) {
                    case "deal":
                        sb.append(" ").append("deal");
                        break;
                    case "news":
                        sb.append(" ").append("News");
                        break;
                    case "event":
                        sb.append(" ").append("event");
                        break;
                }
                txt_select.setText(sb.toString());
            }
        }
        View bottom_line = findViewById(R.id.bottom_line);
        callBeaconList();
    }

    /**
     * With no company_id in params no request is sent and no loader is shown, so the spinner gets
     * no adapter here.
     */
    private void callBeaconList() {
        Map<String, Object> paramsbeaconlist = new HashMap<>();
        if (TitleActivity.params.containsKey("company_id")) {
            String companyId = Objects.requireNonNull(TitleActivity.params.get("company_id")).toString();
            paramsbeaconlist.put("company_id", companyId);
            commonclass.showLoading();
            commonclass.connectAPI("app/beacon/list", paramsbeaconlist, "POST", "normal", false, false, "");
        }

    }

    /**
     * Applies the left_in and right_out transition after the normal back handling closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


    /**
     * Both back controls share the system back path, so they get the same exit animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
            case R.id.arrow_back:
                onBackPressed();
                break;
            case R.id.go_next:
                // Skips showLoading when a loader is already up, so a second tap does not stack
                // another one. The pad request is sent only once until it answers.
                if(creatingPad){
                    break;
                }
                // Set before the loader and the request so a tap arriving while the call runs is
                // dropped by the check above.
                creatingPad = true;
                if(commonclass!=null&&!commonclass.isLoading()){
                    commonclass.showLoading();
                }
                callcreatePad();
                break;
        }

    }

    /**
     * The UTC keys must be written into params before it is logged and posted, so the request
     * carries starts_on and the other converted values alongside the raw date and time entries.
     */
    private void callcreatePad() {
        convertUtcTime();
        System.out.println("CHECK_PARAMS 5: " + new Gson().toJson(TitleActivity.params));
        commonclass.connectAPI("app/pad/add", TitleActivity.params, "POST", "normal", false, false, "");
    }

    /**
     * Each date entry is joined to its time entry with one space and run through convertUtc:
     * fromDate and fromTime give starts_on, toDate and toTime give ends_on, event_fromDate and
     * event_fromTime give publish_starts_on, event_toDate and event_toTime give publish_ends_on. A
     * missing key counts as an empty part, so a pair with neither key passes just " " to
     * convertUtc. The four keys are overwritten on each call, so a retry recomputes them from the
     * raw entries.
     */
    private void convertUtcTime() {
        String fromDate = TitleActivity.params.containsKey("fromDate") ? TitleActivity.params.get("fromDate").toString() : "";
        String fromTime = TitleActivity.params.containsKey("fromTime") ? TitleActivity.params.get("fromTime").toString() : "";
        String toDate = TitleActivity.params.containsKey("toDate") ? TitleActivity.params.get("toDate").toString() : "";
        String toTime = TitleActivity.params.containsKey("toTime") ? TitleActivity.params.get("toTime").toString() : "";
        String event_fromDate = TitleActivity.params.containsKey("event_fromDate") ? TitleActivity.params.get("event_fromDate").toString() : "";
        String event_fromTime = TitleActivity.params.containsKey("event_fromTime") ? TitleActivity.params.get("event_fromTime").toString() : "";
        String event_toDate = TitleActivity.params.containsKey("event_toDate") ? TitleActivity.params.get("event_toDate").toString() : "";
        String event_toTime = TitleActivity.params.containsKey("event_toTime") ? TitleActivity.params.get("event_toTime").toString() : "";
        String startsOnUtc, endsOnUtc, publishStartsOnUtc, publishEndsOnUtc;
        startsOnUtc = commonclass.convertUtc(fromDate + " " + fromTime);
        endsOnUtc = commonclass.convertUtc(toDate + " " + toTime);
        publishStartsOnUtc = commonclass.convertUtc(event_fromDate + " " + event_fromTime);
        publishEndsOnUtc = commonclass.convertUtc(event_toDate + " " + event_toTime);
        TitleActivity.params.put("starts_on", startsOnUtc);
        TitleActivity.params.put("ends_on", endsOnUtc);
        TitleActivity.params.put("publish_starts_on", publishStartsOnUtc);
        TitleActivity.params.put("publish_ends_on", publishEndsOnUtc);

    }


    /**
     * Branches on the request path; for the beacon list only a non-null reply matters, its content
     * is not read.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject apiResponse, Boolean issuccess, String url, Boolean showloader, Boolean retryby, String strmsg) {
        switch (url) {
            case "app/beacon/list":
                if (apiResponse != null) {
                    System.out.println("CHECK_BEACONLIST:" + apiResponse);
                    commonclass.hideLoading();
                    // Disabled because the only entry is the placeholder, leaving nothing to pick.
                    spinner.setClickable(false);
                    spinner.setEnabled(false);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerDropdown);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                }
                break;
            case "app/pad/add":
                System.out.println("CHECK_PARAMS 5"+apiResponse);
                // Clearing the flag on a null or failed reply lets the next tap send the create
                // request again.
                if (apiResponse == null || !issuccess) creatingPad = false;
                if (apiResponse != null && issuccess) {
                    try {
                        // Only a data object carrying padId moves on to media handling, with the
                        // id read as a string.
                        if(apiResponse.has("data")&&apiResponse.getJSONObject("data").has("padId")){
                            checkifimages(apiResponse.getJSONObject("data").getString("padId"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "app/pad/image/more":
                if (apiResponse != null&&issuccess) {
                   // Parsed into AddPadImages so the nested data.message can be checked.
                   AddPadImages images = new Gson().fromJson(apiResponse.toString(), new TypeToken<AddPadImages>() {
                    }.getType());
                    // Navigation happens only when data.message is exactly "success". Any other
                    // message ends as a failed upload does.
                    if(images!=null&&images.getData()!=null&&images.getData().getMessage()!=null&&images.getData().getMessage().equals("success")){
                        if(commonclass!=null&&commonclass.isLoading()){
                            commonclass.hideLoading();
                        }
                        // Drops the parsed media once the server has accepted it.
                        if(mediaList!=null&&mediaList.size()>0){
                            mediaList.clear();
                        }
                        Toast.makeText(DealEventDeliverType.this, "Your content has been published successfully", Toast.LENGTH_LONG).show();
                        // FLAG_ACTIVITY_CLEAR_TOP closes the flow screens above an
                        // AddFeedActivities already in the task instead of stacking another copy.
                        Intent intent = new Intent(DealEventDeliverType.this, AddFeedActivities.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("feed","feed");
                        startActivity(intent);
                        finish();
                    } else {
                        // Goes through interfaceToPassError, which shows the message and, for this
                        // path, still leaves for AddFeedActivities.
                        interfaceToPassError("Unable to upload the files", url);
                    }
                }
                break;
        }
    }

    /**
     * The "images" param holds a JSON list of AlbumFile. An absent, null or empty value, or a list
     * that parses to empty, counts as published with no media.
     */
    private void checkifimages(String recordid) {
        // Reached only when images is non-null with non-empty text; what that text parses to
        // decides between uploading and finishing at once.
        if(TitleActivity.params.get("images")!=null&&TitleActivity.params.get("images").toString().length()>0){
            if(TitleActivity.params.get("images")!=null&&TitleActivity.params.get("images").toString().length()>0){
                String json = TitleActivity.params.get("images").toString();
                mediaList = new Gson().fromJson(json, new com.google.common.reflect.TypeToken<List<AlbumFile>>() {}.getType());
                if(mediaList!=null&&mediaList.size()>0){
                    // Shared form fields for the multipart upload; recordId ties the files to the
                    // pad returned by app/pad/add and is left out when that id is null.
                    Map<String,Object> ownerpad = new HashMap<>();
                    if(recordid!=null){
                        ownerpad.put("recordId",recordid);
                    }
                    ownerpad.put("imageType","pad");
                    ownerpad.put("language", Locale.getDefault().getLanguage());
                    ownerpad.put("country_code", getResources().getConfiguration().locale.getCountry());
                    ownerpad.put("timezone",commonclass.getTimeZone());
                    List<MultipartBody.Part> partlist = new ArrayList<>();
                    // Videos are sent from their own path, while images are decoded,
                    // orientation-corrected and written to a new file first, with the loop index
                    // passed to convertbitmaptoFile.
                    for(int i=0;i<mediaList.size();i++){
                        if(mediaList.get(i).getMediaType()==AlbumFile.TYPE_VIDEO){
                            // url is overwritten for each video, so with two videos in the list it
                            // ends up holding the second one's path; images never set it.
                            ownerpad.put("url",mediaList.get(i).getPath());
                            File file =new File(mediaList.get(i).getPath());
                            MultipartBody.Part filepart = commonclass.returnFilePartvideo(file);
                            partlist.add(filepart);
                        }else {
                            Bitmap myBitmap = BitmapFactory.decodeFile(mediaList.get(i).getPath());
                            Bitmap bitmap = commonclass.imageOreintationValidator(myBitmap, mediaList.get(i).getPath());
                            File file = commonclass.convertbitmaptoFile(bitmap,i);
                            MultipartBody.Part filepart = commonclass.returnFilePart(file);
                            partlist.add(filepart);
                        }
                    }
                    // All parts go in one request, whose reply returns under the
                    // app/pad/image/more path.
                    commonclass.connectImageApimultiple("app/pad/image/more",ownerpad,partlist,"multiple_image");
                }else {
                    if(commonclass!=null&&commonclass.isLoading()){
                        commonclass.hideLoading();
                    }
                    Toast.makeText(DealEventDeliverType.this, "Your content has been published successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(DealEventDeliverType.this, AddFeedActivities.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("feed","feed");
                    startActivity(intent);
                    finish();
                }

            }

        }else {
            // No usable images value skips the upload entirely.
            if(commonclass!=null&&commonclass.isLoading()){
                commonclass.hideLoading();
            }
            Toast.makeText(DealEventDeliverType.this, "Your content has been published successfully", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(DealEventDeliverType.this, AddFeedActivities.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("feed","feed");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void interfaceToPassError(String strmsg, String fromurl) {
        // The flag is reset only for the create call; failures on other paths leave it as it is.
        if ("app/pad/add".equals(fromurl)) creatingPad = false;
        commonclass.showToast(strmsg);
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
        // An upload failure still leaves the flow, since this path is reached only after the pad
        // itself was created.
        if(fromurl.equals("app/pad/image/more")){
            Intent intent = new Intent(DealEventDeliverType.this, AddFeedActivities.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("feed","feed");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Selection is ignored; the spinner only ever holds the disabled placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
