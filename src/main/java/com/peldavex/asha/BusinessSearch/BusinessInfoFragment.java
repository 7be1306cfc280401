/*
 * Shows one business's details fetched from the server and, for the owner, lets each section be
 * edited in separate activities. newInstance packs the business id, store type and owner flag into
 * the arguments. onCreateView binds the views, hides the edit controls for non-owners and posts a
 * store-detail request through Commonclass. The reply reaches interfaceAPIPassResponse, is parsed
 * with Gson into businessData, and setData fills the contact, share, map, description,
 * opening-hours and social sections; it also builds the contact parcel and the per-day extras the
 * edit screens receive. Results from those screens come back through onActivityResult, which
 * patches social, contact and about in place and refetches the whole record after an opening-hours
 * change; the click handlers that read businessData rely on a successful response having set it.
 */
package com.peldavex.asha.BusinessSearch;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.BusinessAboutEdit;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.BusinessContactEdit;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.BusinessSocialNetsEdit;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.ContactInfoParcel;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.OpeningHoursEdit;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.OpeningHoursEditOPtions;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.OpeningHrsParcel;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.BusinessEdit.SocialNetsPracel;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessAddressPojo;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessDetailData;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessDetailsPojo;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessOpenHours;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessSocialNets;
import com.peldavex.asha.BaseFragment.pojo.googleResultDetail.Result;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.WebView_SignUp;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener for every clickable view and as the Commonclass callback for API
 * results, so both entry points dispatch on a view id or an api name.
 */
public class BusinessInfoFragment  extends Fragment implements getAPIResponseFromCommonClass, View.OnClickListener {
    private ConstraintLayout lyt_socialIcons,lyt_share,lyt_map,lyt_openHr1,lyt_openHr2,lyt_openHr3,lyt_description
            ,lyt_openHr4,lyt_openHr5,lyt_openHr6,lyt_openHr7,lyt_social_edti,moreLessLayout
            ,lyt_about_edit,lyt_openingHrs_edit,lyt_contact_edit;
    private AppCompatImageView icon_map,img_map,img_more_up,img_more_down;
    private AppCompatTextView business_address_txt,business_email_txt,txtMoreLess,Description
            ,business_website_txt, business_hours1, hrs_dayTxt1,txt_about,about_PlaceHolder,
            hrs_dayTxt2,hrs_dayTxt3,hrs_dayTxt4,hrs_dayTxt5,hrs_dayTxt6,hrs_dayTxt7
            ,business_hours2,business_hours3,business_hours4,business_hours5,business_hours6,business_hours7
            ,IdBusinessInfoAboutTitleTxt,IdBusinessInfoOpeningHrTxt,IdBusinessInfoDay1Txt
            ,business_address,social_placeHolder,openingHRs_PlaceHolder; //social_placeHolder,openingHRs_PlaceHolder empty view shows when no social nets and opening hrs.
    private AppCompatImageButton facebook_icon,instagram_icon,youtube_icon,twitter_icon,whatsUP_icon,icon_share,
            whatup_icon,icon_book_view,icon_call;
    /**
     * Argument keys: newInstance writes the fragment's three inputs under them and onCreateView
     * reads them back.
     */
    private static String BUSINESS_ID = "businessId";
    private static String STORE_TYPE = "storeType";
    private static String IS_MYBUSINESS="isMyFeed";
    /**
     * Company id from the arguments; sent with every detail request and passed to each edit screen
     * as companyId.
     */
    private String mBusinessId;
    private Commonclass commonclass;
    /**
     * isOpeningHrs records that a response held at least one opening-hours group and picks the
     * edit screen over the add screen; isOpeningHrsEdited, once set by an hours change, makes
     * setData clear the seven rows before refilling them.
     */
    private boolean isOpeningHrsEdited,isOpeningHrs;
    /**
     * Record from the latest successful detail response; null until one arrives, and read by
     * setData, the click handlers and onActivityResult.
     */
    private MyBusinessDetailData businessData;
    /**
     * Contact details handed to BusinessContactEdit; rebuilt by every setData and replaced by the
     * parcel that screen returns.
     */
    private ContactInfoParcel contactInfoParcel;
    private Double mLatitude,mLongitude;
    /**
     * Intent for the opening-hours screen; it carries one parcel per open day, stored by
     * assignCreatedParcelToIntent under the lower-case day name.
     */
    private Intent hoursEditIntent;
    /**
     * Request codes that let onActivityResult tell which edit screen returned; they only need to
     * differ from one another.
     */
    private static final int CONTACT_EDIT_REQ_CODE=2;
    private static final int OPENING_HOURS_EDIT_REQ_CODE=3;
    private static final int ABOUT_EDIT_REQ_CODE=14;
    private static final int SOCIAL_EDIT_REQ_CODE=15;
    /**
     * Copies of contact values, set from the server address and from the values returned by the
     * contact editor.
     */
    private String share_address,share_email,share_phone,share_website;
    Result objDetailResult;

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }
    /**
     * Binds the views with the owner flag before starting the detail request, because the response
     * handler writes into those views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_business_info,container,false);
        declareView(view,getArguments().getBoolean(IS_MYBUSINESS));
        if(getArguments()!=null){
            mBusinessId=getArguments().getString(BUSINESS_ID);
            callStorePageDetails(mBusinessId,getArguments().getString(STORE_TYPE));
            // Created here so setData can attach the day parcels to it when the response is
            // processed.
            hoursEditIntent=new Intent(getActivity(), OpeningHoursEdit.class);
        }
        return view;
    }
    /**
     * Stores the three inputs as arguments rather than constructor fields, since the framework
     * keeps a fragment's arguments when it recreates it.
     */
    public static BusinessInfoFragment newInstance(String businessId,String storeType,boolean isMyBusiness){
        BusinessInfoFragment businessInfoFragment=new BusinessInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putString(BUSINESS_ID,businessId);
        bundle.putString(STORE_TYPE,storeType);
        bundle.putBoolean(IS_MYBUSINESS,isMyBusiness);
        businessInfoFragment.setArguments(bundle);
        return businessInfoFragment;
    }
    /**
     * Looks up each view once and wires listeners; for a non-owner the four edit layouts are
     * hidden and get no listener, so their onClick cases only run for the owner.
     */
    private void declareView(View v,boolean isMyBusiness){
        //-------------social icons layout----------//
        lyt_socialIcons=v.findViewById(R.id.IdBusinessInfoSocialIcons);
        facebook_icon=v.findViewById(R.id.IdBusinessInfoFaceBookIcon);
        instagram_icon=v.findViewById(R.id.IdBusinessInfoInstagramIcon);
        youtube_icon=v.findViewById(R.id.IdBusinessInfoYoutubeIcon);
        twitter_icon=v.findViewById(R.id.IdBusinessInfoTwitterIcon);
        whatsUP_icon=v.findViewById(R.id.IdBusinessInfoWhatUpIcon);

        //-----------share layout----------//
        business_address_txt= v.findViewById(R.id.IdBusinessInfoAddressTxt);
        business_email_txt= v.findViewById(R.id.IdBusinessInfoEmailTxt);
        lyt_share=v.findViewById(R.id.IdBusinessInfoShareLyt);
        business_website_txt=v.findViewById(R.id.IdBusinessInfoWebsiteTxt);
        IdBusinessInfoAboutTitleTxt=v.findViewById(R.id.IdBusinessInfoAboutTitleTxt);
        IdBusinessInfoOpeningHrTxt=v.findViewById(R.id.IdBusinessInfoOpeningHrTxt);
        icon_share=v.findViewById(R.id.img_share);
        icon_call=v.findViewById(R.id.img_call_button);
        icon_book_view=v.findViewById(R.id.IdBusinessInfoBookview);

        //-------------------map---------------//
        lyt_map=v.findViewById(R.id.IdBusinessInfoMapLyt);
        icon_map=v.findViewById(R.id.IdBusinessInfoMapIcon);
        img_map=v.findViewById(R.id.IdBusinessInfoMap);

        //-------opening hours---------//
        business_hours1= v.findViewById(R.id.IdBusinessInfoHoursTxt1);
        business_hours2= v.findViewById(R.id.IdBusinessInfoHoursTxt2);
        business_hours3= v.findViewById(R.id.IdBusinessInfoHoursTxt3);

        //----------about us---------//
        txt_about=v.findViewById(R.id.IdBusinessInfoAboutTxt);


         // Week Hours
         business_hours1 =  v.findViewById(R.id.IdBusinessInfoHoursTxt1);
         business_hours2 =  v.findViewById(R.id.IdBusinessInfoHoursTxt2);
         business_hours3 =  v.findViewById(R.id.IdBusinessInfoHoursTxt3);
         business_hours4 =  v.findViewById(R.id.IdBusinessInfoHoursTxt4);
         business_hours5 =  v.findViewById(R.id.IdBusinessInfoHoursTxt5);
         business_hours6 =  v.findViewById(R.id.IdBusinessInfoHoursTxt6);
         business_hours7 =  v.findViewById(R.id.IdBusinessInfoHoursTxt7);

         // Day Week
         hrs_dayTxt1 =  v.findViewById(R.id.IdBusinessInfoDay1Txt);
         hrs_dayTxt2 =  v.findViewById(R.id.IdBusinessInfoDay2Txt);
         hrs_dayTxt3 =  v.findViewById(R.id.IdBusInfoDay3Txt);
         hrs_dayTxt4 =  v.findViewById(R.id.IdBusInfoDay4Txt);
         hrs_dayTxt5 =  v.findViewById(R.id.IdBusInfoDay5Txt);
         hrs_dayTxt6 =  v.findViewById(R.id.IdBusInfoDay6Txt);
         hrs_dayTxt7 =  v.findViewById(R.id.IdBusInfoDay7Txt);

         // Opening Hours
         lyt_openHr1   =   v.findViewById(R.id.IdBusOpeningHrsLyt1);
         lyt_openHr2   =   v.findViewById(R.id.IdBusOpeningHrsLyt2);
         lyt_openHr3   =   v.findViewById(R.id.IdBusOpeningHrsLyt3);
         lyt_openHr4   =   v.findViewById(R.id.IdBusOpeningHrsLyt4);
         lyt_openHr5   =   v.findViewById(R.id.IdBusOpeningHrsLyt5);
         lyt_openHr6   =   v.findViewById(R.id.IdBusOpeningHrsLyt6);
         lyt_openHr7   =   v.findViewById(R.id.IdBusOpeningHrsLyt7);

         //Edit views
        lyt_social_edti=v.findViewById(R.id.IdBusinessSocialEditLyt);
        lyt_contact_edit=v.findViewById(R.id.IdBusinessContactEditLyt);
        lyt_about_edit=v.findViewById(R.id.IdBusinessInfoAboutTxtEditLyt);
        lyt_openingHrs_edit=v.findViewById(R.id.IdBusinessInfoOpningHoursEditLyt);

        social_placeHolder=v.findViewById(R.id.IdMyBusinessSocialPlaceHolerTv);
        openingHRs_PlaceHolder=v.findViewById(R.id.IdMyBusinessOpeningHrsPlaceHolerTv);
        txtMoreLess=v.findViewById(R.id.txt_more_less);
        Description=v.findViewById(R.id.Description);
        img_more_up=v.findViewById(R.id.Id_img_more_up);
        img_more_down=v.findViewById(R.id.img_more_txt);
        moreLessLayout=v.findViewById(R.id.more_less_layout);
        about_PlaceHolder=v.findViewById(R.id.IdMyBusinessAboutPlaceHolerTv);
        business_address=v.findViewById(R.id.IdBusinessInfoAddressTxt);
        lyt_description=v.findViewById(R.id.Id_description_lyt);

        // The more/less toggle is wired for owners and visitors alike.
        moreLessLayout.setOnClickListener(this);

        if(!isMyBusiness){
          hideEditOption();
        }
        else{
            lyt_social_edti.setOnClickListener(this);
            lyt_contact_edit.setOnClickListener(this);
            lyt_about_edit.setOnClickListener(this);
            lyt_openingHrs_edit.setOnClickListener(this);
        }

        // Social icons get their listener here; setData and setSocialNets decide which of them are
        // visible.
        facebook_icon.setOnClickListener(this);
        youtube_icon.setOnClickListener(this);
        twitter_icon.setOnClickListener(this);
        whatsUP_icon.setOnClickListener(this);
        instagram_icon.setOnClickListener(this);

    }
    /**
     * Hides the four edit entry points; called only when the owner flag is false.
     */
    private void hideEditOption(){
        lyt_social_edti.setVisibility(View.GONE);
        lyt_contact_edit.setVisibility(View.GONE);
        lyt_about_edit.setVisibility(View.GONE);
        lyt_openingHrs_edit.setVisibility(View.GONE);
    }

    /**
     * Fills every section from businessData and builds share_data_builder, which the share button
     * reads at tap time, so every line appended before the tap is in the shared text. With a null
     * businessData it only creates an empty contact parcel.
     */
    private void setData(){
     contactInfoParcel=new ContactInfoParcel();//pacel for storing contact details
        if(businessData!=null){
            // Coordinates go into the parcel even when null, so the contact editor receives
            // exactly what the server sent.
            contactInfoParcel.setLatitude(businessData.getLatitude());
            contactInfoParcel.setLongitude(businessData.getLongitude());
            // The share text gets one line per present field, in the order company name, address,
            // email, website, phone.
            StringBuilder share_data_builder=new StringBuilder();
            if(businessData.getCompanyName()!=null){
                share_data_builder.append(businessData.getCompanyName());
                share_data_builder.append("\n");

            }
            if(businessData.getAddress()!=null){
                MyBusinessAddressPojo addressPojo=businessData.getAddress();
                if(addressPojo!=null){
                    // A full address is used as is; otherwise the available parts are joined in
                    // the order line one, line two, state, city, country, postal code, directly
                    // with no separator between them.
                    if(addressPojo.getFullAddress()!=null){
                        share_address=addressPojo.getFullAddress();
                        share_data_builder.append(addressPojo.getFullAddress());
                        share_data_builder.append("\n");
                        //add address to contactparcel
                        business_address_txt.setText(addressPojo.getFullAddress());
                        // The parcel takes the same address text that is displayed and shared.
                        contactInfoParcel.setAddress(businessData.getAddress().getFullAddress());
                    }
                    else{
                        // Cleared first and then overwritten with the joined parts; an address
                        // with no parts at all still adds an empty line to the share text.
                        business_address_txt.setText(null);
                        StringBuilder address_builder=new StringBuilder();
                        if(addressPojo.getAddrOne()!=null){
                            address_builder.append(addressPojo.getAddrOne());
                        }
                        if(addressPojo.getAddrTwo()!=null){
                            address_builder.append(addressPojo.getAddrTwo());
                        }
                        if(addressPojo.getState()!=null){
                            address_builder.append(addressPojo.getState());
                        }
                        if(addressPojo.getCity()!=null){
                            address_builder.append(addressPojo.getCity());
                        }
                        if(addressPojo.getCountry()!=null){
                            address_builder.append(addressPojo.getCountry());
                        }
                        if(addressPojo.getPostalCode()!=null){
                            address_builder.append(addressPojo.getPostalCode());
                        }
                        share_data_builder.append(address_builder);
                        share_data_builder.append("\n");
                        //add address to contactparcel 
                        business_address_txt.setText(address_builder);
                        contactInfoParcel.setAddress(address_builder.toString());
                    }
                }
            }

            // The email row shows only for a non-empty value; null and "" both hide it and leave
            // the parcel's email unset.
            if(businessData.getEmail()!=null){
                if (businessData.getEmail().length()>0){
                    business_email_txt.setVisibility(View.VISIBLE);
                    share_data_builder.append(businessData.getEmail());
                    share_data_builder.append("\n");
                    business_email_txt.setText(businessData.getEmail());
                    contactInfoParcel.setEmail(businessData.getEmail());
                    // Emailing action
                    business_email_txt.setOnClickListener(v -> {
                        // ACTION_SENDTO with a mailto: URI limits the choice to email apps; the
                        // subject is the company name and the body repeats name and address.
                        Intent i = new Intent(Intent.ACTION_SENDTO);
                        i.putExtra(Intent.EXTRA_EMAIL, businessData.getEmail());
                        i.putExtra(Intent.EXTRA_SUBJECT, businessData.getCompanyName());
                        i.putExtra(Intent.EXTRA_TEXT, businessData.getCompanyName() + "\n" + businessData.getEmail());
                        i.setData(Uri.parse("mailto:" +businessData.getEmail()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    });
                }
                else {
                    business_email_txt.setVisibility(View.GONE);
                }
            }
            else {
                business_email_txt.setVisibility(View.GONE);
            }

            // The website follows the same empty rule as email and opens in WebView_SignUp with
            // the same extras the social icons use.
            if(businessData.getWebsite()!=null){
                if (businessData.getWebsite().length()>0){
                    business_website_txt.setVisibility(View.VISIBLE);
                    share_data_builder.append(businessData.getWebsite());
                    share_data_builder.append("\n");
                    business_website_txt.setText(businessData.getWebsite());
                    contactInfoParcel.setWebsite(businessData.getWebsite());
                    business_website_txt.setOnClickListener(v -> {
                        Intent intent1 = new Intent(getActivity(), WebView_SignUp.class);
                        intent1.putExtra("fromTag", "Coursewebsite");
                        intent1.putExtra("course", businessData.getWebsite());
                        startActivity(intent1);
                    });

                }
                else{
                    business_website_txt.setVisibility(View.GONE);
                }

            }
            else {
                business_website_txt.setVisibility(View.GONE);
            }

            // The call button shows for any non-null number, including an empty one; emptiness is
            // checked on tap, where it shows a toast instead of the dialog.
            if(businessData.getPhoneNo()!=null){
                icon_call.setVisibility(View.VISIBLE);
                icon_call.setOnClickListener(v -> {
                    if (businessData.getPhoneNo().length()>0){
                        String phoneNumber = businessData.getPhoneNo();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        // Asks before dialing; Yes builds a URI from the str_before_ph text
                        // followed by the raw number.
                        builder.setMessage(getResources().getString(R.string.str_call_alert) + phoneNumber)
                                .setCancelable(true)
                                .setPositiveButton(getResources().getString(R.string.str_Yes), (dialog, id) -> {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // needs no permission, so it opens either way.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(getResources().getString(R.string.str_before_ph) + phoneNumber));
                                    startActivity(intent);
                                })
                                .setNegativeButton(getResources().getString(R.string.str_NO), (dialog, id) -> {

                                    dialog.cancel();
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                        // Dialog buttons exist only once the dialog is shown, so their colours are
                        // set after show(); getButton returns null before that.
                        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));


                    }else{
                        Toast.makeText(getActivity(),getResources().getString(R.string.str_no_phone_alert),Toast.LENGTH_LONG).show();
                    }
                });
            }
            else {
                icon_call.setVisibility(View.GONE);
            }

            // Share text only: a number that does not contain "+91" gets "+91 " in front, so
            // "9876543210" becomes "+91 9876543210" while "+919876543210" is kept; the dialer gets
            // the number unchanged.
            if(businessData.getPhoneNo()!=null && businessData.getPhoneNo().length()>0){
                String phoneNumber = businessData.getPhoneNo();
                if (!phoneNumber.contains("+91")){
                    phoneNumber = "+91 " + phoneNumber;
                }
                share_data_builder.append(phoneNumber);
                share_data_builder.append("\n");
            }

            // Shares only when a company name or website exists; the text is the builder's lines,
            // a blank line, then the download line and link.
            icon_share.setOnClickListener(v -> {
                if (businessData.getCompanyName()!=null || businessData.getWebsite()!=null) {
                    //share functionality
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Look what I found at Asha: " + businessData.getCompanyName());
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, share_data_builder + "\n" + "Download Asha app at:" + "\n" + "https://share-link.example/app");
                    sharingIntent.setType("text/plain");
                    startActivity(sharingIntent);
                }
            });

            // The map block depends on latitude alone; a null longitude still shows it.
            if(businessData.getLatitude()!=null){
                lyt_map.setVisibility(View.VISIBLE);
                Log.d("BusinessInfoFramg","LATITUDE_LOGITUDE "+businessData.getLatitude()+","+businessData.getLongitude());
                // commonclass was created by callStorePageDetails before the request, so it exists
                // here; the pin icon comes from a URL saved under "selectedCategoryMap", or the
                // bundled pin when none is saved.
                String mapImageUrl=commonclass.objSharedPref.getSavedSharedPrefenceString("selectedCategoryMap");
                if(mapImageUrl==null){
                    icon_map.setImageDrawable(getResources().getDrawable(R.drawable.pin_location));
                }
                else{
                    Glide.with(this).load(mapImageUrl).into(icon_map);
                }
                // Static map image centred on the coordinates at zoom 15 and 400x240 pixels, then
                // centre-cropped into the view.
                String mapUrl = "http://maps.google.com/maps/api/staticmap?center=" +
                        businessData.getLatitude() + "," + businessData.getLongitude() + "&zoom=15&size=400x240&sensor=false&key="+getActivity().getResources().getString(R.string.MAP_API_KEY);
                Glide.with(this).load(mapUrl).centerCrop().dontAnimate().into(img_map);
                Log.d("FEATURED_DEATILS", "CHECK_MAP_DETAILS_URL" + mapUrl);
                // Tapping the map asks for confirmation first; only Yes opens the external map
                // view.
                lyt_map.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Would you like to see an overhead image view of this store?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", (dialog, id) -> {

                                // Opens the map at the raw coordinates, with the full address in
                                // parentheses as the pin label, or an empty label when there is
                                // no address.
                                String url = "http://maps.google.com/maps?q=loc:" + businessData.getLatitude() + "," + businessData.getLongitude() + "(" + (businessData.getAddress() != null ? businessData.getAddress().getFullAddress() : "") +")";
                                Intent i = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url));
                                startActivity(i);

                            })
                            .setNegativeButton("No", (dialog, id) -> {

                                dialog.cancel();
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));

                });

            }else {
                lyt_map.setVisibility(View.GONE);
            }


            // Description Lines Height
            if (businessData.getDescription()!=null){
                // The description block shows only for non-empty text; null or "" hides it.
                if (businessData.getDescription().length()>0){
                    lyt_description.setVisibility(View.VISIBLE);
                    about_PlaceHolder.setVisibility(View.GONE);
                    // Removes anything shaped like an HTML tag, so "<p>Open <b>daily</b></p>"
                    // becomes "Open daily".
                    String desriptionString = businessData.getDescription().toString().replaceAll("\\<[^>]*>", "");
                    // Then turns each backslash followed by a line break into the platform line
                    // separator.
                    String multiline = desriptionString.replace("\\\n", System.getProperty("line.separator"));
                    Description.setText(multiline);
                    moreLessLayout.setVisibility(View.VISIBLE);
                    // A TextView's line count is only known after layout, so the check runs in a
                    // posted task; past four lines the text is clamped to four with the more
                    // label, otherwise the toggle is hidden.
                    Description.post(() -> {
                        if (Description.getLineCount()> 4) {
                            Description.setMaxLines(4);
                            txtMoreLess.setText(getResources().getString(R.string.str_descript_more));
                            img_more_down.setVisibility(View.VISIBLE);
                            img_more_up.setVisibility(View.GONE);
                            moreLessLayout.setVisibility(View.VISIBLE);
                        } else {
                            moreLessLayout.setVisibility(View.GONE);
                        }
                    });
                }
                else {
                    lyt_description.setVisibility(View.GONE);
                }
            }else {
                lyt_description.setVisibility(View.GONE);
            }

            //Book view
            icon_book_view.setOnClickListener(v -> {
                // Opens driving directions to the stored coordinates through the maps directions
                // URL.
                String mapUrl = "https://www.google.com/maps/dir/?api=1&destination=" + businessData.getLatitude() + "," + businessData.getLongitude() + "&travelmode=driving";
                Intent viewBook = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(mapUrl));
                startActivity(viewBook);
            });

            // Opening Hours
            if(businessData.getOpenHours()!=null){
                // Each entry is one group of days sharing the same hours; an empty list leaves the
                // placeholder and isOpeningHrs as they were.
                List<MyBusinessOpenHours> openHoursList=businessData.getOpenHours();
              if(openHoursList.size()>0){
                  openingHRs_PlaceHolder.setVisibility(View.GONE);
                  isOpeningHrs=true;
                  // After an hours change the rows still hold the old groups; clearing them makes
                  // showOpeninghrsView start again at row one.
                  if(isOpeningHrsEdited){
                      hideOpeningHrsView();
                  }
                  for (MyBusinessOpenHours openHours:openHoursList){
                      List<String> daysString=openHours.getDays();
                      // getDispDays is a comma list of day names parallel to getDays; "Monday,
                      // Tuesday" splits into "Monday" and " Tuesday", whose leading space the trim
                      // in assignCreatedParcelToIntent removes. Fewer names than days throws
                      // ArrayIndexOutOfBoundsException.
                      String[] dispDay=openHours.getDispDays().split(",");
                      for(int i=0;i<daysString.size();i++) {
                          // One parcel per day, each carrying the group's from and to times, so a
                          // two-day group yields two parcels with identical hours.
                          OpeningHrsParcel openingHrsParcel=new OpeningHrsParcel();
                          openingHrsParcel.setFromTime_hr(openHours.getFromTime().getHour());
                          openingHrsParcel.setFromTime_min(openHours.getFromTime().getMinute());
                          openingHrsParcel.setFromTime_sec(openHours.getFromTime().getSecond());

                          openingHrsParcel.setToTime_hr(openHours.getToTime().getHour());
                          openingHrsParcel.setToTime_min(openHours.getToTime().getMinute());
                          openingHrsParcel.setToTime_sec(openHours.getToTime().getSecond());
                          openingHrsParcel.setDispDay(dispDay[i]);
                          openingHrsParcel.setDispFromTime(openHours.getDispFTime());
                          openingHrsParcel.setDispToTime(openHours.getDispTTime());
                          // The entry from getDays at the same index is kept beside its display
                          // name.
                          openingHrsParcel.setIntDispDay(daysString.get(i));
                          assignCreatedParcelToIntent(openingHrsParcel);
                      }
                      // One row per group rather than per day, labelled with the group's whole day
                      // list.
                      showOpeninghrsView(openHours.getDispFTime(),openHours.getDispTTime(),openHours.getDispDays());
                  }

              }
            }
           // If Social Nets
            if(businessData.getSocialNets()!=null){
                // Each icon shows for a non-empty link and hides the placeholder; a WhatsApp value
                // of just "+" counts as empty. If no link qualifies the placeholder stays.
                if (businessData.getSocialNets().getFb()!=null && !businessData.getSocialNets().getFb().equals("")){
                social_placeHolder.setVisibility(View.GONE);
                facebook_icon.setVisibility(View.VISIBLE);
                facebook_icon.setOnClickListener(this);
                }
                if (businessData.getSocialNets().getInst()!=null && !businessData.getSocialNets().getInst().equals("")){
                    social_placeHolder.setVisibility(View.GONE);
                    instagram_icon.setVisibility(View.VISIBLE);
                    instagram_icon.setOnClickListener(this);
                }

                if (businessData.getSocialNets().getTw()!=null && !businessData.getSocialNets().getTw().equals("")){
                    social_placeHolder.setVisibility(View.GONE);
                    twitter_icon.setOnClickListener(this);
                    twitter_icon.setVisibility(View.VISIBLE);
                }
                if (businessData.getSocialNets().getYt()!=null && !businessData.getSocialNets().getYt().equals("")){
                    social_placeHolder.setVisibility(View.GONE);
                    youtube_icon.setVisibility(View.VISIBLE);
                    youtube_icon.setOnClickListener(this);
                }

                if (businessData.getSocialNets().getWa()!=null && !businessData.getSocialNets().getWa().equals("") && !businessData.getSocialNets().getWa().equals("+")){
                    social_placeHolder.setVisibility(View.GONE);
                    whatsUP_icon.setVisibility(View.VISIBLE);
                    whatsUP_icon.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Writes into the first of the seven rows that is not visible, so successive calls fill rows
     * top to bottom and an eighth group finds no free row and is dropped. "09:00:00" and
     * "18:30:00" show as "9:00 AM to 6:30 PM".
     */
    private void showOpeninghrsView(String fromTime,String toTime,String day){
     if(lyt_openHr1.getVisibility()!=View.VISIBLE){
         lyt_openHr1.setVisibility(View.VISIBLE);
         hrs_dayTxt1.setText(day);
         business_hours1.setText(convert24hrs(fromTime)+" to "+convert24hrs(toTime));
     }
     else if (lyt_openHr2.getVisibility()!=View.VISIBLE){
         lyt_openHr2.setVisibility(View.VISIBLE);
         hrs_dayTxt2.setText(day);
         business_hours2.setText(convert24hrs(fromTime)+" to "+convert24hrs(toTime));
     }
     else if (lyt_openHr3.getVisibility()!=View.VISIBLE){
         lyt_openHr3.setVisibility(View.VISIBLE);
         hrs_dayTxt3.setText(day);
         business_hours3.setText(convert24hrs(fromTime)+" to "+convert24hrs(toTime));
     }
     else if (lyt_openHr4.getVisibility()!=View.VISIBLE){
         lyt_openHr4.setVisibility(View.VISIBLE);
         hrs_dayTxt4.setText(day);
         business_hours4.setText(convert24hrs(fromTime)+" to "+convert24hrs(toTime));
     }
     else if (lyt_openHr5.getVisibility()!=View.VISIBLE){
         lyt_openHr5.setVisibility(View.VISIBLE);
         hrs_dayTxt5.setText(day);
         business_hours5.setText(convert24hrs(fromTime)+" to "+convert24hrs(toTime));
     }
     else if (lyt_openHr6.getVisibility()!=View.VISIBLE){
         lyt_openHr6.setVisibility(View.VISIBLE);
         hrs_dayTxt6.setText(day);
         business_hours6.setText(convert24hrs(fromTime)+" to "+convert24hrs(toTime));
     }
     else if (lyt_openHr7.getVisibility()!=View.VISIBLE){
         lyt_openHr7.setVisibility(View.VISIBLE);
         hrs_dayTxt7.setText(day);
         business_hours7.setText(convert24hrs(fromTime)+" to "+convert24hrs(toTime));
     }
    }
    /**
     * Posts the store-detail request; the answer arrives through interfaceAPIPassResponse under
     * the api name "app/store/detail". Commonclass is created on first use with this fragment as
     * its listener and reused afterwards.
     */
    private void callStorePageDetails(String businessId, String storeType){
     if(businessId!=null){
         Map<String,Object> bodyParams=new HashMap<>();
         bodyParams.put("companyId",businessId);
         String type;

         // The server gets "own" for an "own_google" listing. storeType must be non-null, since
         // equals is called on it. A null businessId sends no request at all.
         if (storeType.equals("own_google")){
             type="own";
         }else {
             type=storeType;
         }
         bodyParams.put("companyType",type);
         if(commonclass==null){
             commonclass=new Commonclass(getActivity(),this);
         }
         commonclass.connectAPI("app/store/detail",bodyParams,"POST","normal",false,false,"coursedetails");
     }
    }
    /**
     * Hides all seven rows so the next showOpeninghrsView calls start again at row one.
     */
    private void hideOpeningHrsView(){
        if(lyt_openHr1.getVisibility()==View.VISIBLE){
            lyt_openHr1.setVisibility(View.GONE);
        }
        if(lyt_openHr2.getVisibility()==View.VISIBLE){
            lyt_openHr2.setVisibility(View.GONE);
        }
        if(lyt_openHr3.getVisibility()==View.VISIBLE){
            lyt_openHr3.setVisibility(View.GONE);
        }
        if(lyt_openHr4.getVisibility()==View.VISIBLE){
            lyt_openHr4.setVisibility(View.GONE);
        }
        if(lyt_openHr5.getVisibility()==View.VISIBLE){
            lyt_openHr5.setVisibility(View.GONE);
        }
        if(lyt_openHr6.getVisibility()==View.VISIBLE){
            lyt_openHr6.setVisibility(View.GONE);
        }
        if(lyt_openHr7.getVisibility()==View.VISIBLE){
            lyt_openHr7.setVisibility(View.GONE);
        }
    }

    /**
     * Receives every Commonclass result for this fragment; the loader is hidden for any api, but
     * only a successful "app/store/detail" reply is parsed, and a failed one leaves the views
     * untouched.
     */
    @Override
    public void interfaceAPIPassResponse(JSONObject responseFromAPI, Boolean sucessResponse, String apiName, Boolean isSilentCall, Boolean isIdentifier, String strReuestTag) {
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
       if(apiName.equals("app/store/detail")){
           if(sucessResponse){
               Log.d("**businessinfo**",responseFromAPI.toString());
               Gson gson = new Gson();
               // Gson maps the JSON onto MyBusinessDetailsPojo; its data part becomes businessData
               // and setData redraws everything from it.
               Type type = new TypeToken<MyBusinessDetailsPojo>() {
               }.getType();
               MyBusinessDetailsPojo myBusinessDetailsPojo = gson.fromJson(responseFromAPI.toString(), type);
               if(myBusinessDetailsPojo!=null){
                   businessData=myBusinessDetailsPojo.getData();
                   setData();
               }
           }
       }
    }

    /**
     * Errors only log and hide the loader; businessData and the views keep their previous state.
     */
    @Override
    public void interfaceToPassError(String strError, String strApi) {
        Log.d("BUSINESS_INFO_FRAGMENT","Error in"+strApi+" "+strError);
        if (commonclass.isLoading()) {
            commonclass.hideLoading();
        }
    }

    /**
     * Only RESULT_OK with a non-null intent is handled; a cancelled edit changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            if(data!=null){
                if(requestCode==SOCIAL_EDIT_REQ_CODE){
                    // The links are copied into a new MyBusinessSocialNets in the constructor
                    // order fb, tw, inst, yt, frsq, gp, wa and stored in businessData, so later
                    // taps open the new links, then the icons are refreshed.
                    SocialNetsPracel socialNetsPracel=data.getParcelableExtra("socialNets");
                    // A missing "socialNets" extra leaves businessData and the icons as they were.
                    if(socialNetsPracel!=null){
                        MyBusinessSocialNets objMyBusinessSocialNets=new MyBusinessSocialNets(socialNetsPracel.getFb(),socialNetsPracel.getTw(),socialNetsPracel.getInst(),socialNetsPracel.getYt(),socialNetsPracel.getFrsq(),socialNetsPracel.getGp(),socialNetsPracel.getWa());
                        businessData.setSocialNets(objMyBusinessSocialNets);
                        setSocialNets(objMyBusinessSocialNets);
                    }
                }else if(requestCode==CONTACT_EDIT_REQ_CODE){
                    // The returned parcel replaces the stored one before setEditedContactinfo
                    // runs, so there this.contactInfoParcel and the argument are the same object;
                    // a null result also clears the stored parcel.
                    ContactInfoParcel contactInfoParcel=data.getParcelableExtra("editedContactInfo");
                    this.contactInfoParcel=contactInfoParcel;//save parcel
                if(contactInfoParcel!=null){
                    setEditedContactinfo(contactInfoParcel);
                }
              }
                else if (requestCode==OPENING_HOURS_EDIT_REQ_CODE){
                   if(data!=null){
                       if(data.getBooleanExtra("isOpeningHrsEdited",false)){
                           isOpeningHrsEdited=true;
                           // Refetches instead of applying the result locally, because the edited
                           // hours only come back from the server. The empty store type is sent as
                           // an empty companyType. A fresh intent drops the extras of days that
                           // were removed, as after an add below.
                           hoursEditIntent=new Intent(getActivity(), OpeningHoursEdit.class);
                           callStorePageDetails(mBusinessId,"");
                       }else if(data.getBooleanExtra("isOpeningHrsAdded",false)){
                           hoursEditIntent=new Intent(getActivity(), OpeningHoursEdit.class);
                           isOpeningHrsEdited=true;
                           callStorePageDetails(mBusinessId,"");

                       }
                   }
                }else if (requestCode==ABOUT_EDIT_REQ_CODE){
                    // About edits are applied locally: the block is shown, its placeholder hidden,
                    // and the returned text set.
                    if(lyt_description.getVisibility()==View.GONE){
                        lyt_description.setVisibility(View.VISIBLE);
                    }
                    if(about_PlaceHolder.getVisibility()==View.VISIBLE){
                        about_PlaceHolder.setVisibility(View.GONE);
                    }
                    Description.setText(data.getStringExtra("editedDescription"));
                    // The editor returns its own line count as "linecount", defaulting to 0; above
                    // three the text is clamped to four lines with the more label.
                    if (data.getIntExtra("linecount",0)> 3) {
                        Description.setMaxLines(4);
                        txtMoreLess.setText(getResources().getString(R.string.str_descript_more));
                        img_more_down.setVisibility(View.VISIBLE);
                        img_more_up.setVisibility(View.GONE);
                        moreLessLayout.setVisibility(View.VISIBLE);
                    } else {
                        moreLessLayout.setVisibility(View.GONE);
                    }

                }
            }

        }
    }

    /**
     * One handler for every clickable view, chosen by view id.
     */
    @Override
    public void onClick(View v) {
switch (v.getId()){
    // Social icons open their link in WebView_SignUp with the same "Coursewebsite" tag as the
    // website row, reading it from businessData.
    case R.id.IdBusinessInfoFaceBookIcon:{
        Intent intent1 = new Intent(getActivity(), WebView_SignUp.class);
        intent1.putExtra("fromTag", "Coursewebsite");
        intent1.putExtra("course", businessData.getSocialNets().getFb());
        startActivity(intent1);
    }
    break;
    case R.id.IdBusinessInfoInstagramIcon:{
        Intent intent1 = new Intent(getActivity(), WebView_SignUp.class);
        intent1.putExtra("fromTag", "Coursewebsite");
        intent1.putExtra("course", businessData.getSocialNets().getInst());
        startActivity(intent1);
    }
    break;
    case R.id.IdBusinessInfoYoutubeIcon:{
        Intent intent1 = new Intent(getActivity(), WebView_SignUp.class);
        intent1.putExtra("fromTag", "Coursewebsite");
        intent1.putExtra("course", businessData.getSocialNets().getYt());
        startActivity(intent1);
    }
    break;
    case R.id.IdBusinessInfoTwitterIcon:{
        Intent intent1 = new Intent(getActivity(), WebView_SignUp.class);
        intent1.putExtra("fromTag", "Coursewebsite");
        intent1.putExtra("course", businessData.getSocialNets().getTw());
        startActivity(intent1);
    }
    break;
    case R.id.IdBusinessInfoWhatUpIcon:{
        Intent intent1 = new Intent(getActivity(), WebView_SignUp.class);
        intent1.putExtra("fromTag", "Coursewebsite");
        intent1.putExtra("course", businessData.getSocialNets().getWa());
        startActivity(intent1);
    }
    break;
    // Each edit screen gets the company id plus the current values and reports back through
    // onActivityResult under its request code.
    case R.id.IdBusinessContactEditLyt:{
        Intent intent=new Intent(getActivity(),BusinessContactEdit.class);
        intent.putExtra("companyId",mBusinessId);
        intent.putExtra("contactInfo",contactInfoParcel);
        startActivityForResult(intent,CONTACT_EDIT_REQ_CODE);
    }
    break;
    case R.id.IdBusinessInfoAboutTxtEditLyt:{
        Intent intent=new Intent(getActivity(),BusinessAboutEdit.class);
        intent.putExtra("companyId",mBusinessId);
        // Passes the displayed, tag-stripped text rather than the raw description.
        intent.putExtra("editableDescription",Description.getText().toString());
        Log.d("***+++***", "onClick: of binfo "+Description.getText().toString());
        startActivityForResult(intent,ABOUT_EDIT_REQ_CODE);
    }
    break;
    case R.id.IdBusinessSocialEditLyt:{
        Intent intent=new Intent(getActivity(), BusinessSocialNetsEdit.class);
        // Null links are sent as "", the fifth and sixth slots are always empty, and no parcel is
        // sent when the record has no social nets.
        if(businessData.getSocialNets()!=null){
            String fb=businessData.getSocialNets().getFb()!=null?businessData.getSocialNets().getFb():"";
            String tw=businessData.getSocialNets().getTw()!=null?businessData.getSocialNets().getTw():"";
            String intsta=businessData.getSocialNets().getInst()!=null?businessData.getSocialNets().getInst():"";
            String youtube=businessData.getSocialNets().getYt()!=null?businessData.getSocialNets().getYt():"";
            String wa=businessData.getSocialNets().getWa()!=null?businessData.getSocialNets().getWa():"";
            SocialNetsPracel socialNetsPracel=new SocialNetsPracel(fb,tw,intsta,youtube,"","",wa);
            intent.putExtra("socialnets",socialNetsPracel);
        }
        intent.putExtra("companyId",mBusinessId);
        startActivityForResult(intent,SOCIAL_EDIT_REQ_CODE);
    }
    break;
    case R.id.IdBusinessInfoOpningHoursEditLyt:{
        // With hours on record, the intent already holding the day parcels goes to
        // OpeningHoursEdit with "editOption"; otherwise a new intent goes to
        // OpeningHoursEditOPtions with "addOption", and after a successful add onActivityResult
        // swaps back to an OpeningHoursEdit intent.
        if(isOpeningHrs){
            hoursEditIntent.putExtra("companyId",mBusinessId);
            hoursEditIntent.putExtra("option","editOption");
            startActivityForResult(hoursEditIntent,OPENING_HOURS_EDIT_REQ_CODE);
        }else {
            hoursEditIntent=new Intent(getActivity(), OpeningHoursEditOPtions.class);
            hoursEditIntent.putExtra("companyId", mBusinessId);
            hoursEditIntent.putExtra("option", "addOption");
            startActivityForResult(hoursEditIntent, OPENING_HOURS_EDIT_REQ_CODE);
        }
    }
    break;
    case R.id.more_less_layout:{
        // The branch is picked by comparing the label text with "MORE" ignoring case; expanding
        // allows up to 500 lines, collapsing returns to four.
        if(txtMoreLess!=null && txtMoreLess.getText()!=null){
            if(txtMoreLess.getText().toString().equalsIgnoreCase("MORE") ){
                Description.setMaxLines(500);
                txtMoreLess.setText(getResources().getString(R.string.str_descript_less));
                img_more_down.setVisibility(View.GONE);
                img_more_up.setVisibility(View.VISIBLE);
            } else {
                Description.setMaxLines(4);
                txtMoreLess.setText(getResources().getString(R.string.str_descript_more));
                img_more_down.setVisibility(View.VISIBLE);
                img_more_up.setVisibility(View.GONE);
            }
        }
    }
    break;
}
    }
    /**
     * Turns a 24-hour "HH:mm:ss" string into 12-hour text, for example "14:30:00" becomes "2:30
     * PM". The AM/PM marker follows the default locale. Text that does not match the pattern is
     * returned as it is.
     */
    public String convert24hrs(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat outFormat = new SimpleDateFormat("h:mm a");

        Date date = null;
        try {
            // The parser is lenient, so out-of-range fields roll over and "25:00:00" becomes "1:00
            // AM"; a null time throws NullPointerException instead of reaching the catch.
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }

        // Prints the 12-hour result beside the input re-formatted as "HH:mm:ss" to standard
        // output.
        System.out.println(outFormat.format(date) + " = " + sdf.format(date));
        time = outFormat.format(date);
        return time;
    }
    /**
     * Applies the same visibility rules as the social block in setData, to the links returned by
     * the social edit screen.
     */
    private void setSocialNets(MyBusinessSocialNets socialNets){
        if (socialNets.getFb()!=null && !socialNets.getFb().equals("")){
            social_placeHolder.setVisibility(View.GONE);
            facebook_icon.setVisibility(View.VISIBLE);
            facebook_icon.setOnClickListener(this);
        }
        if (socialNets.getInst()!=null && !socialNets.getInst().equals("")){
            social_placeHolder.setVisibility(View.GONE);
            instagram_icon.setVisibility(View.VISIBLE);
            instagram_icon.setOnClickListener(this);
        }

        if (socialNets.getTw()!=null && !socialNets.getTw().equals("")){
            social_placeHolder.setVisibility(View.GONE);
            twitter_icon.setOnClickListener(this);
            twitter_icon.setVisibility(View.VISIBLE);
        }
        if (socialNets.getYt()!=null && !socialNets.getYt().equals("")){
            social_placeHolder.setVisibility(View.GONE);
            youtube_icon.setVisibility(View.VISIBLE);
            youtube_icon.setOnClickListener(this);
        }

        if (socialNets.getWa()!=null && !socialNets.getWa().equals("") && !socialNets.getWa().equals("+")){
            social_placeHolder.setVisibility(View.GONE);
            whatsUP_icon.setVisibility(View.VISIBLE);
            whatsUP_icon.setOnClickListener(this);
        }

    }
    /**
     * Nothing changes unless the returned address is non-empty; then address, email and website
     * are each shown and set when non-empty, while phone and coordinates are only recorded. Email,
     * website and phone are compared with "" directly, so the parcel must carry non-null values
     * for them.
     */
    private void setEditedContactinfo(ContactInfoParcel contactInfoParcel){
        if(contactInfoParcel.getAddress()!=null && !contactInfoParcel.getAddress().equals("")){
            if(!this.contactInfoParcel.getAddress().equals("")){
                share_address=this.contactInfoParcel.getAddress();
                if(business_address.getVisibility()==View.GONE){
                    business_address.setVisibility(View.VISIBLE);
                }
                business_address.setText(contactInfoParcel.getAddress());
            }
            if(!this.contactInfoParcel.getEmail().equals("")){
                share_email=this.contactInfoParcel.getEmail();
                if(business_email_txt.getVisibility()==View.GONE){
                    business_email_txt.setVisibility(View.VISIBLE);
                }
                business_email_txt.setText(contactInfoParcel.getEmail());
            }
            if(!this.contactInfoParcel.getWebsite().equals("")){
                share_website=this.contactInfoParcel.getWebsite();
                if(business_website_txt.getVisibility()==View.GONE){
                    business_website_txt.setVisibility(View.VISIBLE);
                }
                business_website_txt.setText(contactInfoParcel.getWebsite());
            }
            if(!this.contactInfoParcel.getPhone().equals("")){
                share_phone=this.contactInfoParcel.getPhone();
            }
            mLatitude=this.contactInfoParcel.getLatitude();
            mLongitude=this.contactInfoParcel.getLongitude();
        }

    }

    /**
     * Stores the parcel under the lower-case day name matching its trimmed display day; a name
     * outside the seven is ignored, and a later parcel for the same day replaces the earlier one.
     */
    private void assignCreatedParcelToIntent(OpeningHrsParcel openingHrsParcel ){
        switch (openingHrsParcel.getDispDay().trim()){
            case "Monday": {
                hoursEditIntent.putExtra("monday", openingHrsParcel);
               break;
            }
            case "Tuesday":{
                hoursEditIntent.putExtra("tuesday", openingHrsParcel);
                break;
            }
            case "Wednesday":{
                hoursEditIntent.putExtra("wednesday", openingHrsParcel);
                break;
            }
            case "Thursday":{
                hoursEditIntent.putExtra("thursday", openingHrsParcel);
                break;
            }
            case "Friday":{
                hoursEditIntent.putExtra("friday", openingHrsParcel);
                break;
            }
            case "Saturday":{
                hoursEditIntent.putExtra("saturday", openingHrsParcel);
                break;

            }
            case "Sunday":{
                hoursEditIntent.putExtra("sunday", openingHrsParcel);
                break;
            }
        }
    }
}
