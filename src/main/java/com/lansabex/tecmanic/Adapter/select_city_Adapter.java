/*
 * Binds each city entry to a grid tile: it sets the tile's name and loads its image with Glide
 * from BaseURL.IMG_CATEGORY_URL plus the entry's image name. The adapter sets no click listeners
 * of its own.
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
import com.lansabex.tecmanic.Model.select_city_model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.BaseURL;

import java.util.List;

/**
 * A city tile of select_city's grid: its image and name. Taps are read by select_city's
 * RecyclerTouchListener.
 */
public class select_city_Adapter extends RecyclerView.Adapter<select_city_Adapter.holder> {

    List<select_city_model> select_city_models;
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView calls before any bind, and
     * then used as the Glide scope.
     */
    Context context;

    public select_city_Adapter(List<select_city_model> select_city_models) {
        this.select_city_models = select_city_models;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_city, viewGroup, false);
        context = viewGroup.getContext();
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int i) {
        select_city_model select_city_model = select_city_models.get(i);
        holder.city_name.setText(select_city_model.getCity_name());
        // DiskCacheStrategy.ALL caches both the source and resized images, and dontAnimate skips
        // the fade, so recycled tiles switch images at once.
        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL + select_city_model.getCity_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.city_image);
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so changes to that list need a notify call before
        // they show.
        return select_city_models.size();
    }

    public class holder extends RecyclerView.ViewHolder {

        TextView city_name;
        ImageView city_image;

        public holder(@NonNull View itemView) {
            super(itemView);
            city_name = itemView.findViewById(R.id.city_name);
            city_image = itemView.findViewById(R.id.city_image);
        }
    }
}
