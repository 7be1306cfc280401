/*
 * Shows a selectable list of contacts, where each row has a name, either a photo or a first-letter
 * circle, and a checkbox. The adapter reads and writes the selected flag directly on the list's
 * model objects, so selection survives view recycling and is rebuilt from the model on every bind.
 * A user tap on a checkbox updates the model, then reports the position, the list and the new
 * state to the SelectedContact callback. selectAll, deselectAll and filterList change the model or
 * swap the list, then redraw all rows without calling the callback.
 */
package com.peldavex.asha.settings.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.settings.Interface.SelectedContact;
import com.peldavex.asha.settings.models.ContactListModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactRecyclerAdapter extends RecyclerView.Adapter<ContactRecyclerAdapter.ViewHolder> {

    /**
     * Replaced by reference in filterList; positions sent to the callback refer to whichever list
     * is current at the time of the tap.
     */
    public ArrayList<ContactListModel> contactListArrayList;
    private SelectedContact selectedContact;
    /**
     * Scratch value rewritten on every bind: the first character of the current row's name, or an
     * empty string when the name is null or empty.
     */
    private String contact_first_letter;

    public ContactRecyclerAdapter(ArrayList<ContactListModel> contactListArrayList, SelectedContact selectedContact) {
        this.contactListArrayList = contactListArrayList;
        this.selectedContact = selectedContact;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_contact_recycler_layout, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reset first so a recycled row never shows the previous contact's letter.
        contact_first_letter = "";
        if (contactListArrayList.get(position).getContactName() != null) {
            if (!contactListArrayList.get(position).getContactName().isEmpty()) {
                // Takes only the first char, so a name "abc" gives "a".
                contact_first_letter = contactListArrayList.get(position).getContactName().substring(0, 1);
            }
            holder.txtContactName.setText(contactListArrayList.get(position).getContactName());
        }
        // A photo URI hides the letter overlay. The inner check repeats this test, so with a photo
        // present the default image is used only when the name is null.
        if (contactListArrayList.get(position).getImgProfile() != null) {
            holder.txt_first_letter.setVisibility(View.GONE);
            if (holder.imgProfile != null) {
                if (contactListArrayList.get(position).getImgProfile() != null && contactListArrayList.get(position).getContactName() != null) {
                    holder.imgProfile.setImageURI(contactListArrayList.get(position).getImgProfile());
                } else {
                    holder.imgProfile.setImageResource(R.drawable.ic_stores_default_imglist);
                }
            }
        } else {
            // No photo: show the first letter over a coloured circle
            ColorDrawable colorDrawable = new ColorDrawable(contactListArrayList.get(position).getCircleColor());
            holder.txt_first_letter.setText(contact_first_letter);
            holder.txt_first_letter.setVisibility(View.VISIBLE);
            holder.txt_first_letter.bringToFront();
            // The circle shows a flat colour taken from the model, and the letter was brought to
            // front so it draws over that colour.
            holder.imgProfile.setImageDrawable(colorDrawable);
        }
        // A null selected flag counts as unselected. Both branches set the box, because a recycled
        // row keeps its last checked state; these calls reach the listener, but isPressed is false
        // there, so they are not reported.
        if (contactListArrayList.get(position).getSelected() != null && contactListArrayList.get(position).getSelected()) {
            holder.selectBox.setChecked(true);
        } else {
            holder.selectBox.setChecked(false);
        }
    }

    /**
     * Swaps in the given list by reference and redraws every row; later selectAll and deselectAll
     * act only on this list.
     */
    public void filterList(ArrayList<ContactListModel> contactListModels) {
        contactListArrayList = contactListModels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contactListArrayList.size();
    }

    /**
     * Marks every model in the current list and redraws; no per-row callback is made for these
     * changes.
     */
    public void selectAll() {
        for (int i = 0; i < contactListArrayList.size(); i++) {
            contactListArrayList.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < contactListArrayList.size(); i++) {
            contactListArrayList.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgProfile;
        AppCompatTextView txtContactName, txt_first_letter;
        CheckBox selectBox;

        public ViewHolder(View itemView) {
            super(itemView);
            imgProfile = itemView.findViewById(R.id.img_profile);
            txtContactName = itemView.findViewById(R.id.txt_contact_name);
            selectBox = itemView.findViewById(R.id.select_box);
            txt_first_letter = itemView.findViewById(R.id.txt_contact_first);
            selectBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only react to changes made by the user, not by binding
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // The model is updated before the callback, so the callback sees the new
                        // state in the list it receives.
                        contactListArrayList.get(getAdapterPosition()).setSelected(true);
                        selectBox.setChecked(true);
                        selectedContact.select(getAdapterPosition(), contactListArrayList, true);
                    } else {
                        contactListArrayList.get(getAdapterPosition()).setSelected(false);
                        selectBox.setChecked(false);
                        selectedContact.select(getAdapterPosition(), contactListArrayList, false);
                    }
                }
            });
        }
    }
}
