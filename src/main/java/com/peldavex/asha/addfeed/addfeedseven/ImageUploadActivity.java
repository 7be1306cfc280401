/*
 * Runs the media and identity step of creating a news, deal or event pad, keeping every choice in
 * the static params map shared with TitleActivity. Photos and videos come from the Album library
 * (gallery picker, photo capture, video recording), are filtered by size, kept in mAlbumFiles,
 * shown in GalleryRecyclerAdapter's grid and stored in params as a JSON list under "images". The
 * connect tab fills a spinner with the user's companies or their own name, and a selection sets
 * company_id and postAs. The next button writes UTC start and end times and opens
 * DealEventDeliverType. When an app/pad/add response arrives with a padId, the stored media are
 * uploaded as multipart parts to app/pad/image/more, then the user is returned to
 * AddFeedActivities.
 */
package com.peldavex.asha.addfeed.addfeedseven;

import static com.peldavex.asha.addfeed.addfeedseven.TitleActivity.params;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.peldavex.asha.R;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.addfeed.SelectedPos;
import com.peldavex.asha.addfeed.addPadpojos.AddPadImages;
import com.peldavex.asha.addfeed.addPadpojos.GalleryRecyclerAdapter;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.UserDetail;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.util.AlbumUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadActivity extends AppCompatActivity implements  AdapterView.OnItemSelectedListener,View.OnClickListener,SelectedPos, getAPIResponseFromCommonClass {
    AppCompatTextView txt_header, txt_upload;
    AppCompatTextView txt_connect;
    AppCompatImageButton btn_next_page;
    private AppCompatTextView txt_select;
    private CircleImageView upload_dot, connect_dot;
    private CardView connect;
    private RecyclerView image_upload_recycler;
    /**
     * Both permissions must be granted before any picker opens, because perimssiocheck requires
     * every entry of this array.
     */
    private String[] permiss1 = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Only this code is matched in onRequestPermissionsResult, so the result of the permission
     * request raised in selected_pos is the only one that can open the picker.
     */
    private int CAMERA_REQUEST_CODE=2;
    private Company mCompany;
    private Commonclass commonclass;
    GalleryRecyclerAdapter galleryAdapter;
    /**
     * The current selection, newest captures first. Gallery picks replace this field with a new
     * list, while restores from params clear and refill it, and every change is pushed to
     * galleryAdapter through passPictureList.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    Spinner spinner;
    /**
     * Stays empty unless params has a non-blank pad_type. Every later check compares it with
     * "news", "deal" or "event", and an empty value takes the non-news branches, so it is treated
     * like a deal by checkifprofile and checkifcoursename.
     */
    String padType="";
    String [] courseList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // declare looks up views from the layout, so it has to run after setContentView.
        declare();
    }

    /**
     * Binds the views and listeners, then shapes the screen from pad_type: the header text, which
     * bottom progress marker is highlighted, the selection label and the next button's icon.
     */
    private void declare(){
        commonclass = new Commonclass(this, this);
        commonclass.statusbarForWhiteScreen();
        AppCompatImageButton mImageButton=findViewById(R.id.Id_btn_back);
        txt_header=findViewById(R.id.header);
        txt_header.setTextColor(getResources().getColor(R.color.black));
        btn_next_page = findViewById(R.id.Id_btn_next);
        // Next starts disabled. It is enabled later by checkimagesandset once company_id exists,
        // by opening the connect tab, or by the upload tab once an identity is chosen.
        btn_next_page.setEnabled(false);
        btn_next_page.setOnClickListener(this);
        mImageButton.setOnClickListener(this);
        AppCompatImageView mArrowBack=findViewById(R.id.arrow_back);
        upload_dot=findViewById(R.id.upload_dot);
        connect_dot=findViewById(R.id.connect_dot);
        image_upload_recycler=findViewById(R.id.IdAddProductImageRecycleView);
        txt_upload=findViewById(R.id.txt_upload);
        txt_connect=findViewById(R.id.txt_connect);
        connect=findViewById(R.id.connect);
        txt_select=findViewById(R.id.txt_select);
        spinner = findViewById(R.id.spinner_courseList);
        // Spinner click listener
        spinner.setOnItemSelectedListener(this);
         // The bottom line is a row of step markers; the fourth and fifth are hidden on this
         // screen for every pad type.
         View mBottomLine=findViewById(R.id.bottom_line);
        AppCompatImageView mBootomTwo=mBottomLine.findViewById(R.id.Id_bootom_two);
        AppCompatImageView mBootomThree=mBottomLine.findViewById(R.id.Id_bootom_three);
        AppCompatImageView mBootomFour=mBottomLine.findViewById(R.id.Id_bootom_four);
        mBootomFour.setVisibility(View.GONE);
        AppCompatImageView mBootomFive=mBottomLine.findViewById(R.id.Id_bootom_five);
        mBootomFive.setVisibility(View.GONE);
        // The header is built from the raw value, so a pad_type of "event" shows "Your new event".
        if(params.containsKey("pad_type")){
            if(params.get("pad_type")!=null && Objects.requireNonNull(params.get("pad_type")).toString().length()>0){
                padType= Objects.requireNonNull(params.get("pad_type")).toString();
                txt_header.setText("Your new "+ padType);
            }
        }
        // News highlights the second marker and every other type the third, and the news case
        // below also hides the third marker.
        if(padType.equals("news")){
            mBootomTwo.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
        }else {
            mBootomThree.setBackgroundColor(getResources().getColor(R.color.colorLightBlue));
        }
        // The label starts from a string resource and gets the capitalised type appended after a
        // space, so "deal" turns it into the resource text followed by " Deal".
        StringBuilder str_select_tv = new StringBuilder(getResources().getString(R.string.str_pad_type_more));

        btn_next_page.setImageResource(R.drawable.check_blue);

        // An empty or unknown padType matches no case, so the label keeps only the resource text
        // and the connect tab keeps its layout text.
        switch (padType) {
            case "deal":
                str_select_tv.append(" ").append("Deal");
                if (params.containsKey("company_id")) {
                    // Next was disabled a few steps above, so this inner test is always true when
                    // company_id is already in params.
                    if (!btn_next_page.isEnabled()) {
                        mImageButton.setEnabled(true);
                        btn_next_page.setClickable(true);
                    }
                }
                break;
            case "news":
                str_select_tv.append(" ").append("News");
                txt_connect.setText(getResources().getString(R.string.str_posting_as));
                mBootomThree.setVisibility(View.GONE);
                mBootomFour.setVisibility(View.GONE);
                mBootomFive.setVisibility(View.GONE);
                break;
            case "event":
                str_select_tv.append(" ").append("Event");
                break;
        }
        txt_select.setText(str_select_tv.toString());
        txt_upload.setOnClickListener(this);
        txt_connect.setOnClickListener(this);
        mArrowBack.setOnClickListener(this);
        // Three columns per row in the media grid.
        image_upload_recycler.setLayoutManager(new GridLayoutManager(this,3));
        // The trailing lambda is an empty item click handler.
        galleryAdapter = new GalleryRecyclerAdapter(this, false, this, (v, position) -> {
        });
        image_upload_recycler.setAdapter(galleryAdapter);
    }
    @Override
    protected void onResume() {
        // Runs on first show and on every return from a later step, so a selection stored in
        // params is restored into the grid.
        super.onResume();
        checkimagesandset();
    }

    /**
     * Restores mAlbumFiles from the "images" JSON and applies the identity state. A list of two
     * stored files replaces the current selection with those two. A blank value or an empty parsed
     * list leaves the current selection as it is.
     */
    private void checkimagesandset(){
        if(params.containsKey("images")){
            if(params.get("images")!=null && Objects.requireNonNull(params.get("images")).toString().length()>0){
                String json= Objects.requireNonNull(params.get("images")).toString();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<AlbumFile> type, which
                // Gson needs to build AlbumFile objects rather than untyped maps.
                List<AlbumFile> addimageList = gson.fromJson(json, new TypeToken<List<AlbumFile>>() {
                }.getType());
                if(addimageList!=null && addimageList.size()>0){
                    // Clearing and refilling keeps the same list object, and the adapter is then
                    // given that list again.
                    mAlbumFiles.clear();
                    mAlbumFiles.addAll(addimageList);
                    galleryAdapter.passPictureList(mAlbumFiles);
                }
            }
        }
        // With a company already chosen, news only makes the connect tab clickable, while other
        // types enable next straight away.
        if (params.containsKey("company_id")) {
            if(padType.equals("news")){
                btn_next_page.setImageResource(R.drawable.check_blue);
                txt_connect.setClickable(true);
            }else {
                btn_next_page.setImageResource(R.drawable.check_blue);
                btn_next_page.setEnabled(true);
                btn_next_page.setClickable(true);
            }
        }
    }



    /**
     * Fills the identity spinner from the user_detail JSON saved in shared preferences. A user
     * with companies gets one entry per company for news, event or deal, and the first company's
     * id becomes company_id. A user without companies gets one entry with their own name, and only
     * for news or event. With no companies, a deal adds no entries and leaves the spinner as it
     * was.
     */
    private void setcourseName() {
        if (commonclass != null && commonclass.objSharedPref != null && commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail")!=null) {
             UserDetail user_details = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail"), new com.google.gson.reflect.TypeToken<UserDetail>() {
            }.getType());
             String str_name = user_details.getData().getUser().getFirstName() + " " + user_details.getData().getUser().getLastName();
             String[] split_name=str_name.split(" ");
            if (user_details.getData() != null) {
                System.out.println("SSSNNN 1");
                if (user_details.getData().getUser() != null) {
                    System.out.println("SSSNNN 2");
                    if (user_details.getData().getUser().getCompany() != null) {
                        System.out.println("SSSNNN 3");
                        if (user_details.getData().getUser().getCompany().size() > 0) {
                            System.out.println("SSSNNN 4");
                            List<Company> companyArrayList = new ArrayList<>();
                            if (padType.equals("news") || padType.equals("event") || padType.equals("deal")) {
                                System.out.println("SSSNNN 5");
                                for (int i = 0; i < user_details.getData().getUser().getCompany().size(); i++) {
                                    // Each company is copied into a new Company with only id,
                                    // name, type and image, and ArrayAdapter shows each entry
                                    // through its toString.
                                    companyArrayList.add(new Company(user_details.getData().getUser().getCompany().get(i).getId(),
                                            user_details.getData().getUser().getCompany().get(i).getCompanyName(),
                                            user_details.getData().getUser().getCompany().get(i).getCompanyType(),
                                            user_details.getData().getUser().getCompany().get(i).getImage()));
                                }
                                ArrayAdapter<Company> companyArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, companyArrayList);
                                // Drop down layout style - list view with radio button
                                companyArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // attaching data adapter to spinner
                                spinner.setAdapter(companyArrayAdapter);
                                // With a single entry there is nothing to choose, so the spinner
                                // is disabled and shows that entry as fixed.
                                if (companyArrayAdapter.getCount() > 1) {
                                    spinner.setEnabled(true);
                                } else {
                                    spinner.setEnabled(false);
                                }
                                // The first company is stored as the default so a deal has a
                                // company_id before the user touches the spinner, and
                                // onItemSelected overwrites it with the chosen entry.
                                if (user_details.getData().getUser().getCompany().get(0).getId() != null) {
                                    params.put("company_id", user_details.getData().getUser().getCompany().get(0).getId());
                                }
                            }
                         }else {
                            if (padType.equals("news") || padType.equals("event")) {
                                System.out.println("SSSNNN 6");
                                List<Company> companyArrayList = new ArrayList<>();
                                // Both names give "first last", only a first name gives that name,
                                // and no first name leaves the text empty, which splits into one
                                // empty part that the loop skips.
                                String str_spiner="";
                                if(user_details.getData().getUser().getFirstName() !=null && user_details.getData().getUser().getLastName() !=null) {
                                    str_spiner = user_details.getData().getUser().getFirstName() + " " + user_details.getData().getUser().getLastName();
                                }else if (user_details.getData().getUser().getFirstName() !=null){
                                    str_spiner=user_details.getData().getUser().getFirstName();
                                }
                                String[] split_spiner=str_spiner.split(" ");
                                StringBuilder mStringBuilder = new StringBuilder();
                                for (String s : split_spiner) {
                                    // empty parts come from blank or doubled spaces in the name
                                    if (s.isEmpty()) {
                                        continue;
                                    }
                                    // Each word gets an upper-case first letter and a trailing
                                    // space, so "mary ann" becomes "Mary Ann ".
                                    String first = s.substring(0, 1).toUpperCase();
                                    String afterfirst = s.substring(1);
                                    mStringBuilder.append(first).append(afterfirst).append(" ");
                                }
                                // The empty id makes onItemSelected leave company_id untouched,
                                // and it only sets postAs.
                                companyArrayList.add(new Company("",mStringBuilder.toString(),"",""));
                                ArrayAdapter<Company> companyArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, companyArrayList);
                                // Drop down layout style - list view with radio button
                                companyArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // attaching data adapter to spinner
                                spinner.setAdapter(companyArrayAdapter);
                                if (companyArrayAdapter.getCount() > 1) {
                                    spinner.setEnabled(true);
                                } else {
                                    spinner.setEnabled(false);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing transition slides left in and right out.
        overridePendingTransition(R.anim.left_in , R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
            case R.id.txt_connect:
                // The current media are saved into params before the identity tab opens, so the
                // delivery step and checkifhaveimages see them.
                checkifImages();
                setcourseName();
                // Swaps the dot and label colours to mark the connect tab as the active one.
                upload_dot.setImageResource(R.color.deal_background);
                connect_dot.setImageResource(R.color.colorTextLightBlack);
                txt_upload.setTextColor(getResources().getColor(R.color.deal_background));
                image_upload_recycler.setVisibility(View.GONE);
                connect.setVisibility(View.VISIBLE);
                // Next is enabled on this tab whatever has been chosen, and pressing it still goes
                // through checkifcoursename.
                btn_next_page.setEnabled(true);
                if(padType.equals("news")){
                    btn_next_page.setImageResource(R.drawable.check_blue);
                }else {
                    btn_next_page.setImageResource(R.drawable.check_blue);
                }
                break;
            case R.id.Id_btn_back:
                onBackPressed();
                break;
            case R.id.txt_upload:
                upload_dot.setImageResource(R.color.colorTextLightBlack);
                connect_dot.setImageResource(R.color.deal_background);
                image_upload_recycler.setVisibility(View.VISIBLE);
                connect.setVisibility(View.GONE);
                txt_upload.setTextColor(getResources().getColor(R.color.colorTextLightBlack));
                // On the upload tab, next is enabled only when the identity this pad type needs is
                // already in params.
                if(checkifprofile()){
                    btn_next_page.setEnabled(true);
                    if(padType.equals("news")){
                        btn_next_page.setImageResource(R.drawable.check_blue);
                    }else {
                        btn_next_page.setImageResource(R.drawable.check_blue);
                    }
                }else {
                    btn_next_page.setEnabled(false);
                    if(padType.equals("news")){
                        btn_next_page.setImageResource(R.drawable.arrow_right_light);
                    }else {
                        btn_next_page.setImageResource(R.drawable.arrow_right_light);
                    }
                }
                break;
            case R.id.Id_btn_next:
                // News shows loading first; callcreatePad shows it only when it is not already
                // showing, so the spinner is never started twice.
                if(padType.equals("news")){
                    if(checkifcoursename(padType)){
                        if(commonclass!=null){
                            if(!commonclass.isLoading()){
                                commonclass.showLoading();
                            }
                        }
                        callcreatePad();
                    }
                }else {
                    if(checkifcoursename(padType)){
                        callcreatePad();
                    }
                }
                break;
        }
    }

    /**
     * The same rule as checkifcoursename: news and event need postAs, and every other value,
     * including an empty padType, needs company_id.
     */
    private boolean checkifprofile(){
        if(padType.equals("news") || padType.equals("event")){
            return params.containsKey("postAs");
        }else {
            return params.containsKey("company_id");
        }
    }
    /**
     * This sets starts_on (and ends_on where present), then opens the delivery type step, which
     * posts params to app/pad/add.
     */
    private void callcreatePad(){
        // Loading is shown and hidden again within this call, because nothing here waits on the
        // network.
        if(!commonclass.isLoading()){
            commonclass.showLoading();
        }
        if(padType.equals("news")){
            // News posts take the current moment as their start time instead of a chosen date.
            convertUtcTime();
        }else {
            // Deals and events join the stored date and time with a space and pass the text to
            // commonclass.convertUtc.
            String str_starts_on=commonclass.convertUtc(params.get("fromDate")+" "+params.get("fromTime"));
            params.put("starts_on",str_starts_on);
            // ends_on is written only when an end date exists, so a pad without toDate is sent
            // with a start time only.
            if(params.containsKey("toDate")){
                String str_ends_on=commonclass.convertUtc(params.get("toDate")+" "+params.get("toTime"));
                params.put("ends_on",str_ends_on);
            }
        }
        System.out.println("CHECK_PARAMS 5: "+new Gson().toJson(params));
        commonclass.hideLoading();
        startActivity(new Intent(this, DealEventDeliverType.class));

    }
    /**
     * News and events need a posting identity (postAs), which a user without companies takes in
     * their own name; deals need a company_id. Without it, tapping next does nothing.
     */
    private boolean checkifcoursename(String str_padType){
        if(str_padType.equals("news") || str_padType.equals("event")){
            return params.containsKey("postAs");
        }else{
            return params.containsKey("company_id");
        }
    }

    /**
     * An empty selection writes nothing, so an earlier "images" value stays unless a picker
     * removed it first.
     */
    private void checkifImages(){
        if(mAlbumFiles.size()>0){
            params.put("images", new Gson().toJson(mAlbumFiles));
        }
    }
    /**
     * Builds the current local date and time as text for commonclass.convertUtc. The date's dashes
     * are swapped for slashes, and the time is on a 12-hour clock with an AM/PM marker.
     */
    private void convertUtcTime(){
        String date= new SimpleDateFormat("dd-MM-yyyy",        Locale.getDefault()).format(new Date());
        date =date.replace('-', '/');
        String str_time= new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
        String str_starts_on=commonclass.convertUtc(date+" "+str_time);
        params.put("starts_on",str_starts_on);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (perimssiocheck(permiss1)) {
                selectImages();
            }

        }

    }

    @Override
    public void selected_pos(int pos) {
        if (pos == 0) {
            if (!perimssiocheck(permiss1)) {
                ActivityCompat.requestPermissions(this, permiss1, CAMERA_REQUEST_CODE);
            } else {
                selectImages();

            }
        }
    }

    /**
     * Fails on the first permission that is not granted. An empty array passes because the loop
     * never runs.
     */
    private boolean perimssiocheck(String[] permisset) {
        for (String s : permisset) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Shows a full-screen dialog with a transparent background offering gallery or camera. Gallery
     * opens selectAlbum, and camera opens the second dialog from chooseCapture. Each choice
     * dismisses the dialog after starting its action.
     */
    public void showPictureDialog() {
        @SuppressLint("InflateParams") View alertLayout = getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        AppCompatTextView gallery =  alertLayout.findViewById(R.id.txt_gallery);
        AppCompatTextView camera = alertLayout.findViewById(R.id.txt_camera);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        AlertDialog dialog = alert.create();
        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);
            window.getAttributes().gravity = Gravity.CENTER;
            window.setLayout(width, height);
        }
        dialog.show();
        gallery.setOnClickListener(view -> {
            selectAlbum();
            dialog.dismiss();
        });
        camera.setOnClickListener(view -> {
            chooseCapture();
            dialog.dismiss();
        });
    }

    /**
     * Reuses the gallery/camera dialog layout with new texts: the gallery slot now records a video
     * and the camera slot takes a photo.
     */
    public void chooseCapture() {
        @SuppressLint("InflateParams") View alertLayout = getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        AppCompatTextView txt_title=  alertLayout.findViewById(R.id.txt_title);
        txt_title.setText(getResources().getString(R.string.str_choosecamera));

        AppCompatTextView gallery =  alertLayout.findViewById(R.id.txt_gallery);
        gallery.setText(getResources().getString(R.string.str_choose_video));
        AppCompatTextView camera = alertLayout.findViewById(R.id.txt_camera);
        camera.setText(getResources().getString(R.string.str_choose_capture));
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        AlertDialog dialog = alert.create();
        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);
            window.getAttributes().gravity = Gravity.CENTER;
            window.setLayout(width, height);
        }
        dialog.show();
        gallery.setOnClickListener(view -> {
            recordVideo();
            dialog.dismiss();
        });
        camera.setOnClickListener(view -> {
            takePicture();
            dialog.dismiss();
        });
    }

    private void recordVideo() {
        // The library limits are set to their maximum, so the size rule is applied to the result
        // below instead.
        Album.camera(this)
                .video()
                .quality(1)
                .limitDuration(Long.MAX_VALUE)
                .limitBytes(Long.MAX_VALUE)
                .onResult(result -> {
                    AlbumFile mAlbumFile = convert(result);
                    // 20971520 bytes is 20 × 1024 × 1024, so a recording of exactly 20 MB is still
                    // accepted and only larger files get the toast.
                    if (mAlbumFile.getSize() > 20971520L) {
                        Toast.makeText(this, "Please upload video below 20 MB", Toast.LENGTH_LONG).show();
                    } else {
                        // New captures go to the front, so the latest one is shown first in the
                        // grid.
                        mAlbumFiles.add(0, mAlbumFile);
                        if (mAlbumFiles.size() < 11) {
                            galleryAdapter.passPictureList(mAlbumFiles);
                        } else {
                            Toast.makeText(this, "Please select only 10 files ", Toast.LENGTH_LONG).show();
                        }
                    }

                })
                .onCancel(result -> {

                })
                .start();
    }

    private void takePicture() {
        // Photo captures have no size check, unlike recordVideo, and are placed at the front of
        // the list the same way.
        Album.camera(this)
                .image()
                .onResult(result -> {

                    System.out.println("CHECK_FILE_NAME1: " + result);
                    AlbumFile mAlbumFile = convert(result);
                    mAlbumFiles.add(0, mAlbumFile);
                    if (mAlbumFiles.size() < 11) {
                        galleryAdapter.passPictureList(mAlbumFiles);
                    } else {
                        Toast.makeText(this, "Please select only 10 files ", Toast.LENGTH_LONG).show();
                    }

                })
                .onCancel(result -> {

                })
                .start();
    }

    /**
     * Builds an AlbumFile for a file the camera just wrote, filling what the library's picker
     * would normally supply. The bucket name is the parent folder's name. When no MIME type can be
     * found for the path, only path and bucket are set. A null path returns an empty AlbumFile.
     */
    public AlbumFile convert(String path) {
        AlbumFile mAlbumFile = new AlbumFile();
        if (path != null) {

            File file = new File(path);

            mAlbumFile.setPath(path);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                mAlbumFile.setBucketName(parentFile.getName());

                String mimeType = AlbumUtils.getMimeType(path);
                if (mimeType != null) {
                    mAlbumFile.setMimeType(mimeType);
                    mAlbumFile.setAddDate(System.currentTimeMillis());
                    mAlbumFile.setSize(file.length());
                    // The type comes from the MIME text: "video/mp4" gives TYPE_VIDEO,
                    // "image/jpeg" gives TYPE_IMAGE, and anything else leaves 0.
                    int _type = 0;
                    if (!TextUtils.isEmpty(mimeType)) {
                        if (mimeType.contains("video"))
                            _type = AlbumFile.TYPE_VIDEO;
                        if (mimeType.contains("image"))
                            _type = AlbumFile.TYPE_IMAGE;
                    }
                    mAlbumFile.setMediaType(_type);
                    mAlbumFile.setDisable(true);
                }
            }
        }
        return mAlbumFile;
    }

    /**
     * Opens the image-only picker with a camera tile, four columns and at most ten picks, with the
     * current selection pre-checked. The old "images" entry is dropped first, and checkifImages
     * writes it back at the end of onResult only when something remains after filtering.
     */
    private void selectImages() {
        if(params.containsKey("images"))
            params.remove("images");
        int mColor = getResources().getColor(R.color.statusBar_);

        int mcolorp = getResources().getColor(R.color.colorGreen);

        Album.image(this) .multipleChoice()
                .camera(true).columnCount(4)
                .selectCount(10).checkedList(mAlbumFiles)
                .widget(
                        Widget.newLightBuilder(this).title("PICK FROM GALLERY")
                                .statusBarColor(mColor)
                                .toolBarColor(mColor)
                                .mediaItemCheckSelector(mcolorp, mcolorp)
                                .build()
                )
                .onResult(result -> {

                    if (result.size() > 0) {
                        List<AlbumFile> imageList = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            // 52428800 bytes is 50 × 1024 × 1024, so each image above 50 MB is
                            // dropped with its own toast while the rest are kept.
                            if (result.get(i).getSize() > 52428800L) {   //50 MB
                                Toast.makeText(ImageUploadActivity.this, "Please upload image below 50 MB", Toast.LENGTH_LONG).show();
                            } else {
                                imageList.add(result.get(i));
                            }
                        }
                        if (imageList.size() > 0) {
                            mAlbumFiles = new ArrayList<>(imageList);

                            // If more than ten survive, only the first ten are kept, so twelve
                            // picks leave the first ten, and the user is told about the limit.
                            if (mAlbumFiles.size() > 10) {
                                mAlbumFiles = new ArrayList<>(mAlbumFiles.subList(0, 10));
                                galleryAdapter.passPictureList(mAlbumFiles);
                                Toast.makeText(ImageUploadActivity.this, "Please select only 10 files ", Toast.LENGTH_LONG).show();
                            } else {
                                galleryAdapter.passPictureList(mAlbumFiles);
                            }
                        } else {
                            // An empty result, or one where every file was too large, clears both
                            // the selection and the grid.
                            mAlbumFiles.clear();
                            galleryAdapter.passPictureList(mAlbumFiles);
                        }
                    } else {
                        mAlbumFiles.clear();
                        galleryAdapter.passPictureList(mAlbumFiles);
                    }
                    checkifImages();
                })
                .onCancel(result -> {

                })
                .start();

    }

    //imageselect
    private void selectAlbum() {
        // Opens the mixed photo and video picker. The "images" entry is removed here and not
        // written back in onResult, so it is stored again only when the connect tab calls
        // checkifImages.
        if(params.containsKey("images"))
            params.remove("images");

        int mColor = getResources().getColor(R.color.statusBar_);

        int mcolorp = getResources().getColor(R.color.colorGreen);


        Album.album(this) .multipleChoice()
                .columnCount(4)
                .selectCount(10)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitBytes(20971520L)// 20 MB
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newLightBuilder(this).title("PICK FROM GALLERY")
                                .statusBarColor(mColor)
                                .toolBarColor(mColor)
                                .mediaItemCheckSelector(mcolorp, mcolorp)
                                .build()
                )

                .onResult(result -> {
                    if (result.size() > 0) {
                        List<AlbumFile> imageList = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            // Limits depend on media type: videos over 20 MB and other files over
                            // 50 MB are dropped with a toast, and everything else is kept.
                            if (result.get(i).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                if (result.get(i).getSize() > 20971520L) {   //20 MB
                                    Toast.makeText(ImageUploadActivity.this, "Please upload video below 20 MB", Toast.LENGTH_LONG).show();
                                } else {
                                    imageList.add(result.get(i));
                                }
                            } else {
                                if (result.get(i).getSize() > 52428800L) {   //50 MB
                                    Toast.makeText(ImageUploadActivity.this, "Please upload image below 50 MB", Toast.LENGTH_LONG).show();
                                } else {
                                    imageList.add(result.get(i));
                                }

                            }
                        }
                        if (imageList.size() > 0) {
                            mAlbumFiles = new ArrayList<>(imageList);

                            // Same ten-item cap as selectImages: the first ten survivors are kept
                            // and a toast explains the limit.
                            if (mAlbumFiles.size() > 10) {
                                mAlbumFiles = new ArrayList<>(mAlbumFiles.subList(0, 10));
                                galleryAdapter.passPictureList(mAlbumFiles);
                                Toast.makeText(ImageUploadActivity.this, "Please select only 10 files ", Toast.LENGTH_LONG).show();
                            } else {
                                galleryAdapter.passPictureList(mAlbumFiles);
                            }

                        } else {
                            mAlbumFiles.clear();
                            galleryAdapter.passPictureList(mAlbumFiles);
                        }
                    } else {
                        mAlbumFiles.clear();
                        galleryAdapter.passPictureList(mAlbumFiles);
                    }

                })
                .onCancel(result -> {
                })
                .start();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent != null) {
            // The chosen entry is a Company built in setcourseName, either a real company or the
            // user's own name with an empty id.
            Company coursePojo = (Company) parent.getItemAtPosition(position);

            // Child 0 is the view showing the current choice, recoloured to the dark text colour.
            if (parent.getChildAt(0) != null) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorTextDarkBlack));
            }
            // Only a real company id replaces company_id, while postAs is set to "admin" for every
            // selection, including the own-name entry.
            if(coursePojo.getId()!=null && coursePojo.getId().length()>0){
                params.put("company_id",coursePojo.getId());
                System.out.println("SSSNNN 7 cmid" +coursePojo.getId());
            }
            params.put("postAs","admin");

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    AddPadImages addPadImages;
    @Override
    public void interfaceAPIPassResponse(JSONObject responseobject, Boolean flag, String serviceName, Boolean isUploading, Boolean isDownloading, String filePath) {
        // Responses are told apart by serviceName. Only app/pad/add
        // and app/pad/image/more are handled, and any other name is ignored.
        if(serviceName.equals("app/pad/add")){
            System.out.println("(*)(*) padaddObj"+responseobject.toString());
            if(responseobject!=null && flag){
                try {
                    if(responseobject.has("data")) {
                        if(responseobject.getJSONObject("data").has("padId")) {
                            // The padId is read as a string and becomes recordId for the media
                            // upload. Missing data or padId keys end the flow silently.
                            String str_padId = responseobject.getJSONObject("data").getString("padId");
                            checkifhaveimages(str_padId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if(serviceName.equals("app/pad/image/more")){
            if(responseobject!=null && flag){
                // The body is mapped onto AddPadImages. Only a data.message of exactly "success"
                // finishes the flow, and any other reply leaves this screen open.
                addPadImages=new Gson().fromJson(responseobject.toString(), new com.google.gson.reflect.TypeToken<AddPadImages>() {
                }.getType());
                if(addPadImages!=null) {
                    if (addPadImages.getData() != null) {
                        if (addPadImages.getData().getMessage() != null) {
                            if (addPadImages.getData().getMessage().equals("success")) {
                                if(commonclass!=null){
                                    if(commonclass.isLoading()) {
                                        commonclass.hideLoading();
                                    }
                                }
                                if(mediaList!=null && mediaList.size()>0)
                                mediaList.clear();
                                Toast.makeText(this, "Your content has been published successfully", Toast.LENGTH_LONG).show();
                                // FLAG_ACTIVITY_CLEAR_TOP brings back an AddFeedActivities already
                                // on the back stack and closes the screens above it, and finish
                                // also removes this one.
                                Intent intent = new Intent(this, AddFeedActivities.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("feed", "feed");
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Filled from the "images" JSON by checkifhaveimages and cleared after a successful media
     * upload.
     */
    List<AlbumFile> mediaList =new ArrayList<>();
    /**
     * Ends the create flow for a pad that already has an id. With stored media it builds one
     * multipart part per file and sends them to app/pad/image/more. With no "images" key, or a
     * stored list that parses empty, it reports success and returns to the feed.
     */
    private void checkifhaveimages(String str_padId){
        if(params.containsKey("images")){
            if(params.get("images")!=null && Objects.requireNonNull(params.get("images")).toString().length()>0){
                String json= Objects.requireNonNull(params.get("images")).toString();
                Gson gson = new Gson();
                mediaList = gson.fromJson(json, new TypeToken<List<AlbumFile>>() {
                }.getType());
                if (mediaList != null && mediaList.size() > 0){
                    // Extra form fields go with the files: recordId only when a padId was found, a
                    // fixed imageType of "pad", and the device's language, country and time zone.
                    Map<String, Object> map = new HashMap<>();
                    if(str_padId!=null){
                        map.put("recordId",str_padId);
                    }
                    map.put("imageType","pad");
                    map.put("language", Locale.getDefault().getLanguage());
                    map.put("country_code", getResources().getConfiguration().locale.getCountry());
                    map.put("timezone", commonclass.getTimeZone());
                    List<MultipartBody.Part> partList = new ArrayList<>();
                    for (int i =0; i<mediaList.size();i++){
                        if((mediaList.get(i).getMediaType()==AlbumFile.TYPE_VIDEO)){
                            // url is overwritten for every video, so with several videos it holds
                            // the path of the last one.
                            map.put("url", mediaList.get(i).getPath());
                            // Videos are sent from their original file without any processing.
                            File videofile=new File(mediaList.get(i).getPath());
                            partList.add(commonclass.returnFilePartvideo(videofile));
                        }else{   //for Image
                            // Images are decoded, rotated to their correct orientation by
                            // commonclass, and written back to a file, with the loop index passed
                            // along, before being wrapped as a part.
                            Bitmap mimagebitmap = BitmapFactory.decodeFile(mediaList.get(i).getPath());
                            mimagebitmap=commonclass.imageOreintationValidator(mimagebitmap,mediaList.get(i).getPath());
                            File f=commonclass.convertbitmaptoFile(mimagebitmap,i);
                            partList.add(commonclass.returnFilePart(f));
                        }
                    }
                    // The reply comes back through interfaceAPIPassResponse under this same
                    // service name.
                    commonclass.connectImageApimultiple("app/pad/image/more",map,partList,"multiple_image");
                }else {
                    if(commonclass!=null){
                        if(commonclass.isLoading()) {
                            commonclass.hideLoading();
                        }
                    }
                    Toast.makeText(this, "Your content has been published successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(this, AddFeedActivities.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("feed", "feed");
                    startActivity(intent);
                    finish();
                }
            }
        }else {
            if(commonclass!=null){
                if(commonclass.isLoading()) {
                    commonclass.hideLoading();
                }
            }
            Toast.makeText(this, "Your content has been published successfully", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, AddFeedActivities.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("feed", "feed");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void interfaceToPassError(String errorMsg, String serviceName) {
        if(commonclass!=null) {
            commonclass.showToast(errorMsg);
            if (commonclass.isLoading()) {
                commonclass.hideLoading();
            }
        }
        if(serviceName.equals("app/pad/image/more")){
            Intent intent = new Intent(this, AddFeedActivities.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("feed", "feed");
            startActivity(intent);
            finish();
        }
    }
}
