/*
 * Binds category tiles for a RecyclerView from a list of models, each tile showing its name and an
 * image loaded with Glide. onCreateViewHolder inflates the tile and saves the parent's context,
 * and onBindViewHolder uses that context to load the image from BaseURL.IMG_CATEGORY_URL plus the
 * model's file name.
 */
package com.lansabex.tecmanic.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Model.AppCategory_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.BaseURL;

import java.util.List;

/**
 * A category tile of a home section: its image and name. Taps are read by the caller's
 * RecyclerTouchListener.
 */
public class AppCategory_Adapter extends RecyclerView.Adapter<AppCategory_Adapter.holder> {

    /**
     * The caller's list is stored as given, not copied, so the caller must call notify methods
     * after changing it.
     */
    List<AppCategory_Model> appCategoryModels;
    Context context;

    public AppCategory_Adapter(List<AppCategory_Model> appCategoryModels) {
        this.appCategoryModels = appCategoryModels;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_category, viewGroup, false);
        // Saved here because the constructor takes no context; RecyclerView creates a holder
        // before it binds one, so the context is set before onBindViewHolder uses it.
        context = viewGroup.getContext();
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int i) {
        AppCategory_Model appCategoryModel = appCategoryModels.get(i);
        holder.category_name.setText(appCategoryModel.getCategory_name());
        // For example a category_image of "milk.png" loads from the category base URL followed by
        // "milk.png". Every size is cached on disk, and dontAnimate keeps a recycled tile from
        // fading in.
        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL + appCategoryModel.getCategory_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.category_image);
    }

    @Override
    public int getItemCount() {
        return appCategoryModels.size();
    }

    public class holder extends RecyclerView.ViewHolder {

        TextView category_name;
        ImageView category_image;

        public holder(@NonNull View itemView) {
            super(itemView);
            category_name = itemView.findViewById(R.id.category_name);
            category_image = itemView.findViewById(R.id.category_image);
        }
    }
}
