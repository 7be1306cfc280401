/*
 * Shows a searchable list of countries read from a bundled local database and returns the tapped
 * one to the activity that started it. onCreate loads the rows, gives the same list object to
 * SignupCountryListAdapter, and copies it into the adapter's static master list. Typing in the
 * search field calls the adapter's filter, which rewrites that shared list in place. When a row is
 * tapped, the adapter calls getSelectedItem with a position. The shape of the result Intent
 * depends on the mode read from the launching Intent.
 */
package com.peldavex.asha.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peldavex.asha.OnClickInterface.onItemSelectCallBackFromAdapter;
import com.peldavex.asha.R;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.ExternalDB;
import com.peldavex.asha.login.pojo.CountryListPojo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/*
@Description- Click on selected country then send the selected country back to the calling activity
*/
public class SignupCountryList extends AppCompatActivity implements onItemSelectCallBackFromAdapter {
    private AppCompatImageButton backpress,btn_voice_Search;
    private AppCompatEditText edt_search;
    private RecyclerView countryrecycle;
    private Toolbar toolbar;
    private Gson gsonCountryList;
    private SignupCountryListAdapter signupCountryAdapter;
    private HashMap<String, String> passIntent = new HashMap<>();
    private ArrayList<CountryListPojo> arrayCountryList = new ArrayList<>();
    private ExternalDB refExternalDB;
    private Commonclass objCommonSignupCountry;
    /**
     * Mode is taken from the launching Intent's "paymentmethod" extra. Only "paymentclass" and
     * "RecoveryPin" change it. Any other value, a missing extra or no extras leave "Notapayment",
     * and then getSelectedItem returns a phone extension instead of the country JSON.
     */
    String Paymentclass="Notapayment";
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_country_list);
        countryrecycle= findViewById(R.id.countryrecycle);
        if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().getString("paymentmethod")!=null)
        {
            if(getIntent().getExtras().getString("paymentmethod").equals("paymentclass"))
                Paymentclass="paymentclass";
            else if(getIntent().getExtras().getString("paymentmethod").equals("RecoveryPin"))
            {
                Paymentclass="RecoveryPin";
            }
        }
        objCommonSignupCountry = new Commonclass(this);
        objCommonSignupCountry.statusbarForWhiteScreen();
        refExternalDB = new ExternalDB(this);
        // If copying the database fails, the exception is only printed and the query below still
        // runs.
        try {
            refExternalDB.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only these four columns are requested, so of the pojo's fields only cca3, name, ext and
        // currency can come from this query.
        arrayCountryList=refExternalDB.getData("select cca3, name, ext, currency FROM tbl_countrylist");
        btn_voice_Search = findViewById(R.id.Id_voice_search);
        edt_search = findViewById(R.id.Id_Edt_selectCountry);
        edt_search.requestFocus();
        // Focus goes to the search box at once, and each edit reaches the adapter's filter through
        // GenericTextWatcher.
        edt_search.addTextChangedListener(new GenericTextWatcher(edt_search));


        gsonCountryList = new Gson();
        countryrecycle.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Passing false turns off the tick-mark mode, so every row shows the arrow icon. The mode
        // string decides whether rows show the phone code.
        signupCountryAdapter = new SignupCountryListAdapter(this, this,false,Paymentclass);
        countryrecycle.setAdapter(signupCountryAdapter);
        signupCountryAdapter.setCountryList(arrayCountryList);

        // The static list is the unfiltered copy that filter() rebuilds from. setCountryList
        // already filled it, so clearing first keeps one copy of each country.
        SignupCountryListAdapter.arraylist.clear();
        SignupCountryListAdapter.arraylist.addAll(arrayCountryList);


    }

    private void promptSpeechInput() {
        finish();
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /*
     *@getSelectedItem method for get clicked item and return it to the calling activity-
     *- as the selected country or its phone extension.
     */
    @Override
    public void getSelectedItem(int position) {
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edt_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The adapter reports the row's position in its filtered list. That list is
        // arrayCountryList itself, so get(position) returns the tapped country even after a
        // search. Example: if a search leaves two rows and the second is tapped, position is 1,
        // and index 1 here is that second match.
        if(Paymentclass!=null) {
            if (Paymentclass.equals("paymentclass")) {
                Intent intent = new Intent();
                // The whole country object goes back as JSON under "datum", so the caller can
                // rebuild it with Gson. With Gson's default settings, null fields are left out of
                // that JSON.
                intent.putExtra("datum", new Gson().toJson(arrayCountryList.get(position)));
                setResult(RESULT_OK, intent);
            }
            else if (Paymentclass.equals("RecoveryPin")) {
                Intent intent = new Intent();
                intent.putExtra("datum", new Gson().toJson(arrayCountryList.get(position)));
                setResult(RESULT_OK, intent);
            }
            else {
                // In the default mode the result carries an action name, a STATUS marker and the
                // extension with a leading plus. For example, ext "44" gives "+44".
                Intent intent = new Intent("NEW_COUNTRYCODE_SELECT");
                intent.putExtra("STATUS", "SELECT_country");
                intent.putExtra("phoneExt", "+" + arrayCountryList.get(position).getExt());
                setResult(RESULT_OK, intent);
            }
        }
        // finish runs after the result is set in every mode, so the list closes after a single
        // accepted tap.
        finish();
    }

    /**
     * Receiving speech input
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 100 is handled. The first recognizer result goes into the search
            // box, and the text watcher then filters just as it does for typing.
            case 100: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edt_search.setText(result.get(0));
                }
                break;
            }

        }
    }
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // The switch matches the view the watcher was built with. Only the country search
            // field filters, and only once the adapter exists.
            switch (view.getId()) {
                case R.id.Id_Edt_selectCountry:
                    if (signupCountryAdapter != null) {
                        signupCountryAdapter.filter(text);
                    }
                    break;
            }
        }
    }
}
