/*
 * Shows each License as one text line, "type : number", in a RecyclerView. It uses the
 * list_item_lincenses row, with its Id_linces_num text view cached in MyViewHolder. The list from
 * the constructor is read directly for both the count and each bind.
 */
package com.peldavex.asha.shops.SeeallAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.R;
import com.peldavex.asha.shops.pojo.License;

import java.util.List;

public class LincesAdapter extends RecyclerView.Adapter<LincesAdapter.MyViewHolder> {

    private List<License> objLicenseList;


    public LincesAdapter(List<License> objLicenseList) {
        this.objLicenseList = objLicenseList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_lincenses, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name, number;

        // A null type or number is replaced by an empty string. So a license with no type and
        // number N shows " : N", and one with neither shows " : ".
        if (objLicenseList != null && objLicenseList.get(position) != null) {
            name = objLicenseList.get(position).getType() != null ? objLicenseList.get(position).getType() : "";
            number = objLicenseList.get(position).getNumber() != null ? objLicenseList.get(position).getNumber() : "";
            String nameAndNumber = name + " : " + number;
            holder.txt_license.setText(nameAndNumber);
        }
    }


    @Override
    public int getItemCount() {
        return objLicenseList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txt_license;

        MyViewHolder(View itemView) {
            super(itemView);
            txt_license = itemView.findViewById(R.id.Id_linces_num);
        }
    }
}
