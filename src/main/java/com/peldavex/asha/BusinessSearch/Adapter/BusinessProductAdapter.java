package com.peldavex.asha.BusinessSearch.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavex.asha.APIInterface.LoadMoreShops;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.ProductAddingActivity;
import com.peldavex.asha.BusinessSearch.Pojo.Product;
import com.peldavex.asha.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one business's products. A null entry in products marks the load-more footer row
 * (view type 2); every other entry is a product row (view type 0).
 */
public class BusinessProductAdapter extends RecyclerView.Adapter<BusinessProductAdapter.ViewHolder>
{
    private final List<Product> products = new ArrayList<>();
    private final Activity context;
    private final String businessID;
    private final boolean isMyBusiness;
    public BusinessProductAdapter(Activity context, RecyclerView recyclerView, LoadMoreShops mLoadMore,String businessID,boolean isMyBusiness)
    {
        this.context=context;
        this.businessID = businessID;
        this.isMyBusiness = isMyBusiness;
        // The recycler view must already have its layout manager set, and it must be a
        // LinearLayoutManager; the listener below depends on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                if (products != null)
                {
                    // Get the last visible item position on the screen
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Check conditions and trigger the loading more when necessary.
                    if (products != null && products.size() > 0)
                    {
                        // Only the final row counts as the end of the list. For example, with 10
                        // rows, the last visible position must be 9.
                        if (lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount())  // Last item
                        {
                            // LoadMore
                            if (products.get(products.size() - 1) == null)
                            {
                                // Lists with fewer than 6 rows, footer included, never ask for
                                // more. This fires on every scroll-state change while the footer
                                // is the last visible row.
                                if(linearLayoutManager.getItemCount() >= 6) mLoadMore.onLoadMore();

                            }
                        }
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public BusinessProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both layouts share one ViewHolder, so on the footer layout the product views looked up
        // by id may be absent. onBindViewHolder never touches them, because it skips null entries.
        if (viewType == 2)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.shopsloadmore, parent, false);
            return new BusinessProductAdapter.ViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(R.layout.product_layout1, parent, false);
            return new BusinessProductAdapter.ViewHolder(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
    private CardView prodcutCardView;
    private AppCompatImageView product_image,ProductEdit;
    private AppCompatTextView prodcut_name,prodct_units,product_price,ProductEditText;
    public ViewHolder(@NonNull View itemView)
    {
        super(itemView);
        ProductEdit = itemView.findViewById(R.id.ProductEdit);
        ProductEditText = itemView.findViewById(R.id.ProductEditText);
        prodcutCardView= itemView.findViewById(R.id.IdBusinessProductCardView);
        product_image = itemView.findViewById(R.id.IdBusinessProductImageView);
        prodcut_name = itemView.findViewById(R.id.IdBusinessProductNameTxt);
        prodct_units = itemView.findViewById(R.id.IdBusinessProductUnitsTxt);
        product_price = itemView.findViewById(R.id.IdBusinessProductPriceTxt);
    }
}

    @Override
    public void onBindViewHolder(@NonNull BusinessProductAdapter.ViewHolder holder, int position) {
        // Null entries are footer rows, so there is nothing to bind.
        if (products != null && products.get(position) != null)
        {
            if (products.get(position).getMainImage() != null && !products.get(position).getMainImage().equals(""))
            {
                Picasso.get()
                        .load(products.get(position).getMainImage())
                        .placeholder(R.drawable.ic_stores_default)
                        .fit()
                        .centerCrop()
                        .into(holder.product_image);
            }
            else
                holder.product_image.setImageResource(R.drawable.ic_placeholder_products);
            holder.prodcut_name.setText(products.get(position).getProductName());
            String words = "";
            // The quantity string must parse as a whole number, or parseInt throws
            // NumberFormatException. A value of "5" shows "5 units", while "1" or "0" shows "1
            // unit" or "0 unit".
            int quantity = Integer.parseInt(products.get(position).getCostPerQuantity());
            if(quantity > 1)
                words = products.get(position).getCostPerQuantity()+" units";
            else
                words = products.get(position).getCostPerQuantity()+" unit";
            holder.prodct_units.setText(words);
            // The cost is shown with a rupee sign and its fractional part dropped, so 99.9 shows
            // as ₹99.
            holder.product_price.setText("\u20B9"+products.get(position).getProductCost().intValue());

                // The edit icon and its label are made visible only when viewing one's own
                // business.
                if (isMyBusiness)
            {
                holder.ProductEdit.setVisibility(View.VISIBLE);
                holder.ProductEditText.setVisibility(View.VISIBLE);
            }
            // The click uses the position captured at bind time. It sends that product's fields to
            // the edit screen, and the result comes back to the activity under request code 11.
            holder.ProductEdit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    Intent intent = new Intent(context, ProductAddingActivity.class);
                    intent.putExtra("ProductEdit","ProductEditMode");
                    intent.putExtra("ProductImage", products.get(position).getMainImage());
                    intent.putExtra("ProductId", products.get(position).getId());
                    intent.putExtra("ProductName", products.get(position).getProductName());
                    intent.putExtra("ProductQuantity", products.get(position).getCostPerQuantity());
                    intent.putExtra("ProductCost", products.get(position).getProductCost().toString());
                    intent.putExtra("ProductDescription", products.get(position).getDescription());
                    intent.putExtra("businessId", businessID);
                    context.startActivityForResult(intent, 11);


                }
            });

        }
    }

    @Override
    public int getItemCount() {
            return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (products != null && products.get(position) == null) ? 2 : 0;
    }

    /**
     * An empty list is ignored and the current rows stay. Otherwise the whole list is replaced and
     * redrawn.
     */
    public void passProducts(List<Product> product)
    {
        if(product.size()>0)
        {
        products.clear();
            products.addAll(product);
            notifyDataSetChanged();
              }
    }
}
