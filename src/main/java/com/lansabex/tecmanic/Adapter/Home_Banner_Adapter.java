/*
 * Shows banners as RecyclerView rows. Each row inflates the same listitem_banner layout as the
 * pager, and binding is delegated to Home_Banner2_Adapter.showBanner, so image loading and the tap
 * to Search are identical in both.
 */
package com.lansabex.tecmanic.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansabex.tecmanic.Model.Home_Model_Model;
import com.lansabex.tecmanic.R;

import java.util.List;

/**
 * The home banner row. A tap opens Search with the banner's keyword.
 */
public class Home_Banner_Adapter extends RecyclerView.Adapter<Home_Banner_Adapter.holder> {

    Context context;
    List<Home_Model_Model> homeModelModels;

    public Home_Banner_Adapter(Context context, List<Home_Model_Model> homeModelModels) {
        this.context = context;
        this.homeModelModels = homeModelModels;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_banner, viewGroup, false);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int i) {
        Home_Model_Model banner = homeModelModels.get(i);
        // Rebinding a recycled row replaces its click listener, so a tap always uses the banner
        // now at this position.
        Home_Banner2_Adapter.showBanner(context, banner, holder.banner_image);
    }

    @Override
    public int getItemCount() {
        return homeModelModels.size();
    }

    public class holder extends RecyclerView.ViewHolder {

        ImageView banner_image;

        public holder(@NonNull View itemView) {
            super(itemView);
            // findViewById also matches the view it is called on, so this works when the layout
            // root is itself the ImageView the pager casts.
            banner_image = itemView.findViewById(R.id.banner_image);
        }
    }
}
