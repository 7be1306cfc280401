/*
 * Lists the companies a post can be published as, each with a radio button for a single choice.
 * creatoreDesider runs in parallel with companies and holds which row is checked. A tap on a row
 * or its radio button goes to getClickedPosition. That method notifies dismissfrag, marks only
 * that index as true, builds a PadCreator from the company, saves it as JSON under "pad_creator"
 * and passes it to the SelectedPostCreator callback. The avatar is a Picasso image or initials
 * made from the company name.
 */
package com.peldavex.asha.BaseFragment.bottomsheets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.BaseFragment.RequestStatus.CompanyList;
import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.SelectedPostCreator;
import com.peldavex.asha.addfeed.addPadpojos.PadCreator;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.commonclass.SaveSharedPrefernce;
import com.peldavex.asha.dealsFragments.bottomsheets.Dismissfrag;
import com.peldavex.asha.login.pojo.Company;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PostCreatorAdapter extends RecyclerView.Adapter<PostCreatorAdapter.ViewHolder> {

    private List<CompanyList> companyLists;
    private List<Company> companies;
    private Activity activity;

    private int creatorIndicator=0;

    private SelectedPostCreator selectedPostCreator;

    private PadCreator padCreator;
    private Commonclass commonclass;

    private SaveSharedPrefernce sharedPrefernce;
    /**
     * Index i is true when company i is the chosen creator; the list must be at least as long as
     * companies, or binding a row throws.
     */
    private ArrayList<Boolean> creatoreDesider;

    private Dismissfrag dismissfrag;


    public PostCreatorAdapter(Activity activity, List<Company> companies,
                              SelectedPostCreator selectedPostCreator,
                              ArrayList<Boolean> creatoreDesider,
                              Dismissfrag dismissfrag)
    {
        this.activity =activity;
        this.companies =companies;
        this.selectedPostCreator=selectedPostCreator;
        this.creatoreDesider=creatoreDesider;
        this.dismissfrag=dismissfrag;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.post_as, parent, false);

        // commonclass is assigned only here, so getClickedPosition depends on a row having been
        // created first, which holds for any tap on a row.
        commonclass=new Commonclass(activity);

         // Reads back a creator saved under the same "pad_creator" key that getClickedPosition
         // writes.
         if(commonclass.objSharedPref.getSavedSharedPrefenceString("pad_creator")!=null)
         {
             padCreator =new Gson().fromJson(commonclass.objSharedPref.getSavedSharedPrefenceString("pad_creator"),new TypeToken<PadCreator>(){}.getType());
         }
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String str_image = companies.get(position).getImage();
        // A non-null, non-empty URL is loaded with Picasso; otherwise the initials view shows
        // letters from the company name.
        if (str_image != null && !str_image.equals("")) {
            // Recycled rows may still show initials from an earlier bind, so they are hidden
            // before the picture loads.
            if(holder.tv_initials.getVisibility()== View.VISIBLE)
                holder.tv_initials.setVisibility(View.GONE);
            Picasso.get().load(str_image).into(holder.profile_img);
        } else {
            if(holder.tv_initials.getVisibility()== View.GONE)
            {
                holder.tv_initials.setVisibility(View.VISIBLE);
            }
            setInitials(companies.get(position).getCompanyName(),holder.tv_initials);
        }

        holder.post_creator_name.setText(companies.get(position).getCompanyName());
        // The checked state comes from creatoreDesider and not from the radio view itself, so a
        // recycled row shows its own company's choice.
        holder.radionBtn_userSelection.setChecked(creatoreDesider.get(position));

        // This listener uses the position from bind time, while the row's own listener reads
        // getAdapterPosition when tapped.
        holder.radionBtn_userSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getClickedPosition(position);
            }
        });

    }

    private void getClickedPosition(int position)
    {
        // The dismiss callback runs before the selection is recorded and passed on.
        dismissfrag.fragmentdismissed();
        // All flags are cleared first and then only the tapped index is set, so at most one
        // company is marked as selected.
        for(int i=0;i<creatoreDesider.size();i++)
            creatoreDesider.set(i,false);

        creatoreDesider.set(position,true);
        PadCreator padCreator=new PadCreator();
        padCreator.setCreator_type(companies.get(position).getCompanyType());
        padCreator.setId(companies.get(position).getId());
        padCreator.setName(companies.get(position).getCompanyName());
        padCreator.setImage(companies.get(position).getImage());
        // The chosen creator is kept as JSON so onCreateViewHolder can read it back later under
        // the same key.
        commonclass.objSharedPref.saveAStringToSharedPrefernce("pad_creator",new Gson().toJson(padCreator));
        selectedPostCreator.getSelectedPostCreator(padCreator);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profile_img;
        AppCompatTextView post_creator_name,tv_initials;
        AppCompatRadioButton radionBtn_userSelection;
        ConstraintLayout lyt_post_as;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            profile_img =itemView.findViewById(R.id.post_creater_img1);
            post_creator_name =itemView.findViewById(R.id.post_creator_name1);
            radionBtn_userSelection =itemView.findViewById(R.id.redio_poster_selection);
            lyt_post_as =itemView.findViewById(R.id.lyt_post_as);
            tv_initials =itemView.findViewById(R.id.tv_initials_inBtmSheet);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getClickedPosition(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Builds up to three initials. "Mary Ann Smith" gives "MAS". A third letter is added only when
     * there are exactly three pieces, so "A B C D" gives "AB". A blank name splits to [""] and
     * leaves the text empty.
     */
    private void setInitials(String userFullName,AppCompatTextView initialsTv)
    {
        if(userFullName!=null)
        {
            String[] displayName=userFullName.trim().split(" ");
            StringBuilder profileName=new StringBuilder();
            if(displayName.length>0)
            {
                if(displayName.length==1)
                {
                    if(!displayName[0].isEmpty())
                        profileName.append(displayName[0].charAt(0)+"");
                    initialsTv.setText(profileName);
                }
                else
                    {
                        // Doubled spaces make empty pieces: "Jo  Lee" splits to ["Jo","","Lee"].
                        // That is three pieces with piece 1 empty, so the result is "JL", taken
                        // from pieces 0 and 2.
                        profileName.append(displayName[0].charAt(0));
                        if(displayName[1]!=null && !displayName[1].equals(""))
                        {
                            profileName.append(displayName[1].charAt(0));
                        }
                    if(displayName.length==3&&displayName[2]!=null && !displayName[2].equals(""))
                    {
                        profileName.append(displayName[2].charAt(0));
                    }
                }

                initialsTv.setText(profileName);

            }
        }
    }

}
