/*
 * Bottom sheet where the user picks who a post is published as: themselves or one of their
 * companies. onCreateView builds the Commonclass helper and calls declarView. declarView reads the
 * saved user detail and the saved "pad_creator" from shared preferences, sizes the list by company
 * count, and fills a PostCreatorAdapter with the list from getArrangedCompanies. That list puts
 * the saved creator first and marks only it as selected, adds the user second when the saved
 * creator is someone else, then adds the companies. The sheet passes itself to the adapter as the
 * Dismissfrag, and its fragmentdismissed closes the dialog.
 */
package com.peldavex.asha.BaseFragment.bottomsheets;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessessPojo;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.SelectedPostCreator;
import com.peldavex.asha.addfeed.addPadpojos.PadCreator;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.login.pojo.Company;
import com.peldavex.asha.login.pojo.User;
import com.peldavex.asha.login.pojo.UserDetail;

import java.util.ArrayList;
import java.util.List;

public class PostCreatorBottomSheet extends BottomSheetDialogFragment implements Dismissfrag {
    private Commonclass commonclass;
    private RecyclerView recyclerView;
    private List<Company> companies = new ArrayList<>();
    private List<MyBusinessessPojo> myBusinessessPojos = new ArrayList<>();
    private PostCreatorAdapter postCreatorAdatper;
    private SelectedPostCreator selectedPostCreator;
    /**
     * One flag per entry of the arranged list, true only at index 0. getArrangedCompanies builds
     * it again on each call.
     */
    private ArrayList<Boolean> postCreatorDesider;
    /**
     * padCreator is the saved creator, or a user entry built as a default. padCreator1 is set only
     * when padCreator's name differs from the user's full name.
     */
    private PadCreator padCreator, padCreator1;
    private Dismissfrag dismissfrag;


    /**
     * The callback is held in this field. When the fragment is recreated from saved state without
     * this constructor, onCreate takes it from the parent fragment.
     */
    public PostCreatorBottomSheet(SelectedPostCreator selectedPostCreator) {
        this.selectedPostCreator = selectedPostCreator;
    }

    /**
     * Fragments recreated by the framework need a public no-argument constructor. In that case the
     * callback is recovered in onCreate.
     */
    public PostCreatorBottomSheet() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (selectedPostCreator == null && getParentFragment() instanceof SelectedPostCreator)
            selectedPostCreator = (SelectedPostCreator) getParentFragment();
        // setStyle must run before the dialog is created, which is why it sits in onCreate and not
        // in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_as_bottomsheet, container, false);
        // declarView reads commonclass without a null check, so building the view needs an
        // attached activity.
        if (getActivity() != null) {
            commonclass = new Commonclass(getActivity());
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        declarView(view);

        return view;
    }

    /*
     *   desiding all the views, to class
     * */
    private void declarView(View view) {
        // Stays empty unless the user is present. It is compared with the saved creator's name.
        String userName = "";
        // Parses the saved "user_detail" JSON. The result is used without a null check, so that
        // preference must hold a user detail.
        UserDetail userDetail = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
        }.getType());
        // Starts as an empty User so that getImage below has an object to call when the response
        // has no data.
        User user = new User();
        if (userDetail.getData() != null) {
            user = userDetail.getData().getUser();
            if (user != null) {
                userName = user.getFirstName() + " " + user.getLastName();
                if (user.getCompany() != null) {
                    companies.addAll(user.getCompany());
                }
            }
        }
        recyclerView = view.findViewById(R.id.post_as_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 16dp to pixels for both side margins. At a density of 2.0 this gives 32.0,
        // rounded to 32 px.
        float sizeOfPaddingOrMarginE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int sideMargin = Math.round(sizeOfPaddingOrMarginE);
        // Heights are raw pixels chosen per company count: 1→440, 2→640, 3→830, 4→1040. With 0
        // companies or more than 4, the RecyclerView keeps the layout params from the XML.
        if (companies.size() == 1) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 440);
            layoutParams.setMarginStart(sideMargin);
            layoutParams.setMarginEnd(sideMargin);
            recyclerView.setLayoutParams(layoutParams);
        } else if (companies.size() == 2) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 640);
            layoutParams.setMarginStart(sideMargin);
            layoutParams.setMarginEnd(sideMargin);
            recyclerView.setLayoutParams(layoutParams);
        } else if (companies.size() == 3) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 830);
            layoutParams.setMarginStart(sideMargin);
            layoutParams.setMarginEnd(sideMargin);
            recyclerView.setLayoutParams(layoutParams);
        } else if (companies.size() == 4) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 1040);
            layoutParams.setMarginStart(sideMargin);
            layoutParams.setMarginEnd(sideMargin);
            recyclerView.setLayoutParams(layoutParams);
        }

        // Restores the creator chosen last time, if one was saved.
        if (commonclass.objSharedPref.getSavedSharedPrefenceString("pad_creator") != null) {

            padCreator = new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("pad_creator"), new TypeToken<PadCreator>() {
            }.getType());
        }
        // With nothing saved, the default creator is the user, with an empty id and the type
        // "user".
        if (padCreator == null) {
            padCreator = new PadCreator();
            padCreator.setId("");
            padCreator.setImage(user.getImage());
            padCreator.setCreator_type("user");
            padCreator.setName(userName);
        }
        // A saved company creator leaves the user out of the first slot, so the user is offered as
        // a second choice. For example, saved "Acme" and user "Ann Lee" gives padCreator1 = Ann
        // Lee.
        if (padCreator.getName() != null && !padCreator.getName().equals(userName)) {
            padCreator1 = new PadCreator();
            padCreator1.setId("");
            padCreator1.setImage(user.getImage());
            padCreator1.setCreator_type("user");
            padCreator1.setName(userName);
        }
        // Java evaluates arguments left to right, so getArrangedCompanies runs first and replaces
        // postCreatorDesider. The adapter therefore receives the new flag list, not a null one.
        postCreatorAdatper = new PostCreatorAdapter(getActivity(), getArrangedCompanies(companies), selectedPostCreator, postCreatorDesider, this);
        recyclerView.setAdapter(postCreatorAdatper);
    }

    /**
     * Builds the display order: saved creator, then the user entry if padCreator1 is set, then the
     * companies. The saved creator's company is skipped so it does not appear twice.
     */
    private List<Company> getArrangedCompanies(List<Company> companies) {
        List<Company> arrangedCompanies = new ArrayList<>();
        postCreatorDesider = new ArrayList<>();
        Company company = new Company(padCreator.getId(), padCreator.getName(), padCreator.getCreator_type(), padCreator.getImage());
        // A null image becomes "", so the first entry never carries a null image.
        if (padCreator.getImage() != null && !padCreator.getImage().equals("")) {
            company.setImage(padCreator.getImage());
        } else {
            company.setImage("");
        }
        arrangedCompanies.add(company);
        if (padCreator1 != null) {
            Company company1 = new Company(padCreator1.getId(), padCreator1.getName(), padCreator1.getCreator_type(), padCreator1.getImage());
            company1.setImage(padCreator1.getImage());
            arrangedCompanies.add(company1);
        }
        // A non-empty id means the saved creator is a company. Example: saved id "c2" with
        // companies c1, c2, c3 gives [saved, user, c1, c3].
        if (company.getId() != null && !company.getId().equals("")) {
            for (int i = 0; i < companies.size(); i++) {
                if (!company.getId().equals(companies.get(i).getId())) {
                    arrangedCompanies.add(companies.get(i));
                }
            }
        } else {
            // An empty id means the saved creator is the user, so every company is appended.
            arrangedCompanies.addAll(companies);
        }
        for (int i = 0; i < arrangedCompanies.size(); i++) {
            if (i == 0) {
                postCreatorDesider.add(true);
            } else {
                postCreatorDesider.add(false);
            }
        }
        return arrangedCompanies;
    }

    @Override
    public void fragmentdismissed() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

}
