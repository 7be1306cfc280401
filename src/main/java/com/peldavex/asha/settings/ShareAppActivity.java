/*
 * Loads the phone's contacts that have a number on a background task, sorts them by name and lists
 * them in a RecyclerView through ContactRecyclerAdapter. Typing in the search box filters that
 * list by name. Invite gathers the entries the adapter marks as selected and opens an SMS composer
 * addressed to all of them with a preset invite message. Select All and Deselect All toggle every
 * entry through the adapter. The full list, the adapter and the selection live in fields shared by
 * the activity and its inner task. Filtering and inviting only work once the task has finished and
 * created the adapter.
 */
package com.peldavex.asha.settings;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.settings.Interface.SelectedContact;
import com.peldavex.asha.settings.adapters.ContactRecyclerAdapter;
import com.peldavex.asha.settings.models.ContactListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ShareAppActivity extends AppCompatActivity implements View.OnClickListener , SelectedContact{

    private RecyclerView recyclerView;
    /**
     * Holds the full sorted contact list. It stays null until onPostExecute assigns it, and filter
     * always searches this list, not the currently shown subset.
     */
    private ArrayList<ContactListModel> contactListArrayList;
    /**
     * Collects the contacts to invite. Invite adds to it, while Deselect All and any uncheck
     * reported through select clear it completely.
     */
    private ArrayList<ContactListModel> selectedContactList= new ArrayList<ContactListModel>();
    private ContactRecyclerAdapter contactRecyclerAdapter;
    private AppCompatEditText searchEditText;
    private AppCompatTextView txtSelectAll;
    AppCompatImageView close;
    Commonclass commonclass;
    /**
     * Filled by the background task, then reused as the same list object for contactListArrayList.
     */
    ArrayList<ContactListModel> contacts= new ArrayList<ContactListModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        if(getSupportActionBar()!= null){
            getSupportActionBar().hide();
        }

        // Uses the one-argument constructor, since this screen makes no API calls.
        commonclass =new Commonclass(ShareAppActivity.this);
        commonclass.statusbarForWhiteScreen();
        AppCompatTextView txtCancel = findViewById(R.id.txt_cancel);
        recyclerView= findViewById(R.id.recycler_contact);
        searchEditText= findViewById(R.id.search_edit_text_top);
        AppCompatTextView txtInvite = findViewById(R.id.txt_invite);
        txtSelectAll = findViewById(R.id.txt_select_all);

        txtCancel.setOnClickListener(this);
        txtInvite.setOnClickListener(this);
        txtSelectAll.setOnClickListener(this);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        // Starts the contact load, then attaches the search watcher that filters as the user
        // types.
        showContacts();
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the keyboard; filtering already happens as the text
                // changes.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    InputMethodManager imm= (InputMethodManager) v.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.close:
                InputMethodManager imm= (InputMethodManager) view.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // first tap clears the search text, a tap on empty search closes the screen
                if(searchEditText.getText()!= null){
                    if(searchEditText.getText().toString().length() > 0){
                        searchEditText.getText().clear();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
                break;
            case R.id.txt_invite:
            // Reads the selection flags from the adapter's own list, so the list shown is what
            // gets scanned.
            if( contactRecyclerAdapter.contactListArrayList.size() > 0){
                for(int i=0;i<contactRecyclerAdapter.contactListArrayList.size();i++){
                    // A null flag counts as unselected, because getSelected returns a Boolean
                    // object.
                    if(contactRecyclerAdapter.contactListArrayList.get(i).getSelected() !=null && contactRecyclerAdapter.contactListArrayList.get(i).getSelected()){
                        selectedContactList.add(contactRecyclerAdapter.contactListArrayList.get(i));
                    }
                }
                if(selectedContactList.size() >0){
                            shareContactList(selectedContactList);
                }else{
                    Toast.makeText(getApplicationContext(),"Please select contact",Toast.LENGTH_LONG).show();
                }
            }
                break;
            case R.id.txt_select_all:
               // Compares the shown text with fixed English strings. The str_select_all and
               // str_deselect_all resources must hold exactly these texts, or taps on this label
               // do nothing.
               if(txtSelectAll.getText().equals("Select All")){
                   contactRecyclerAdapter.selectAll();
                   txtSelectAll.setText(getResources().getString(R.string.str_deselect_all));
                }else if(txtSelectAll.getText().equals("Deselect All")){
                   txtSelectAll.setText(getResources().getString(R.string.str_select_all));
                   contactRecyclerAdapter.deselectAll();
                   if(selectedContactList.size() >0){
                       selectedContactList.clear();
                   }
                }
                break;
        }
    }

    /**
     * An empty search string matches every name, so clearing the search box shows the full list
     * again.
     */
    private void filter(String s) {
        //creating a new array list to filter our data.

        ArrayList<ContactListModel> filteredlist = new ArrayList<ContactListModel>();

        // running a for loop to compare elements.
        for (ContactListModel item : contactListArrayList) {
            // checking if the entered string matched with any item of our recycler view.
            if (item.getContactName().toLowerCase().contains(s.toLowerCase()) ) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredlist.add(item);
            }
        }
        // passing the filtered list to our adapter class.
        contactRecyclerAdapter.filterList(filteredlist);
    }

    private void showContacts(){
        ShareAppActivity.LongOperation task = new ShareAppActivity.LongOperation();
        task.execute();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Joins the numbers with ';' and removes the last separator, so "555-0100" and "555-0199"
     * become "smsto:555-0100;555-0199". The caller only calls this with a non-empty list, because
     * an empty string would make substring throw.
     */
    private void shareContactList(ArrayList<ContactListModel> selectedContactList){
        String sharedPhonenumber="";
        for(ContactListModel item : selectedContactList){
            sharedPhonenumber =sharedPhonenumber + item.getPhonenumber() + ";";
        }
        Uri uri = Uri.parse("smsto:" + sharedPhonenumber.substring(0,sharedPhonenumber.length() -1));
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to those numbers;
        // "sms_body" fills in the message text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        String message = "Hi, I thought you would like the Asha app.\nGet it from: https://invite.example/app";
        intent.putExtra("sms_body",message);
        startActivity(intent);
        // Closes this screen once the composer has been launched.
        finish();
    }

    @Override
    public void select(int position, List<ContactListModel> mList, boolean isChecked) {
        if(!isChecked){
          selectedContactList.clear();
       }
    }

    /**
     * doInBackground queries contacts on a worker thread, while onPreExecute and onPostExecute run
     * on the UI thread, where they show the loader, hide it and attach the adapter. The task also
     * implements SelectedContact and is passed to the adapter, so the adapter's selection changes
     * reach this class's select.
     */
    private class LongOperation extends AsyncTask<Void, Void, List<ContactListModel>> implements SelectedContact {
        @Override
        protected ArrayList<ContactListModel> doInBackground(Void... voids) {

            ContentResolver contentResolver = getContentResolver();
            // A null projection and selection return every column of every contact.
            Cursor contactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);
            if(contactsCursor.getCount() > 0){
                while (contactsCursor.moveToNext()){

                    ContactListModel obj = new ContactListModel();
                    String contactId = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String imgUri = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                    // HAS_PHONE_NUMBER is read as a string and parsed. Contacts whose value is 0
                    // are skipped completely, so only contacts with at least one number appear.
                    if(Integer.parseInt(contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)))>0){


                        obj.setContactName(name);
                        // Gets that contact's phone rows by passing its ID as the selection
                        // argument for CONTACT_ID.
                        Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =?", new String[]{contactId}, null);
                        // a contact with several numbers keeps the last one
                        while (phoneCursor.moveToNext()){

                            String phoneNo = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            obj.setPhonenumber(phoneNo);
                        }
                        phoneCursor.close();

                        if(imgUri != null) {
                            obj.setImgProfile(Uri.parse(imgUri));
                        }

                        // Gives each contact a random fully opaque colour (alpha 255), so colours
                        // differ between loads.
                        Random rnd = new Random();
                        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                        obj.setCircleColor(color);

                        contacts.add(obj);
                    }

                }
            }
            contactsCursor.close();
            return contacts;
        }

        @Override
        protected void onPreExecute() {
            commonclass.showLoading();
        }

        @Override
        protected void onPostExecute(List<ContactListModel> contacts) {
            super.onPostExecute(contacts);
            if(commonclass.isLoading()){
                commonclass.hideLoading();
            }
                // Uses the activity's contacts field, which is the same list object doInBackground
                // returned.
                contactListArrayList = ShareAppActivity.this.contacts;
                // Sorts by display name, ignoring case, so "alex" and "Alex" sort together.
                Collections.sort(contactListArrayList, (p1, p2) -> p1.getContactName().compareToIgnoreCase(p2.getContactName()));

                // Here this is the task, so the task's select method is the callback the adapter
                // calls.
                contactRecyclerAdapter = new ContactRecyclerAdapter(contactListArrayList, this);
                 LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

                 recyclerView.setHasFixedSize(true);
                 recyclerView.setLayoutManager(mLayoutManager);
                 recyclerView.setAdapter(contactRecyclerAdapter);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        public void select(int position, List<ContactListModel> mList, boolean isChecked) {
            if(!isChecked){
              // Mirrors the activity's select method: any uncheck throws away the pending
              // selection list.
              selectedContactList.clear();
            }
        }
    }
}
