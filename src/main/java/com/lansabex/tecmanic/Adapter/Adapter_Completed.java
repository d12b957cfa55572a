/*
 * Shows completed order items as a scrolling list, one row per Completed_Model, each with a
 * Glide-loaded product image, name, description, unit and a struck-through price. The context is
 * taken from the parent when a row is created, then used at bind time to load images and to start
 * the complaint screen. Tapping a row's report button opens Complain with that row's delivery
 * person id and completed id as extras.
 */
package com.lansabex.tecmanic.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Activity.Complain;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Model.Completed_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.BaseURL;

import java.util.List;

public class Adapter_Completed extends  RecyclerView.Adapter<Adapter_Completed.holder>{

    Context context;

    /**
     * The constructor stores this reference without copying it, so getItemCount reads the caller's
     * list size on each call; the RecyclerView redraws after the caller changes the list only if
     * the adapter is notified.
     */
    List<Completed_Model> completedModels;


    String o = "0";
    int count = 1;

    public Adapter_Completed(List<Completed_Model> completedModels){

        this.completedModels = completedModels;
    }


    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_complete, viewGroup, false);
        // Kept for onBindViewHolder, which RecyclerView calls only after at least one row has been
        // created, so context is set before any bind reads it.
        context = viewGroup.getContext();

        return new holder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final holder viewHolder, final int i) {

        final Completed_Model completed_model = completedModels.get(i);
        // The URL is the shared image base plus the model's file name. DiskCacheStrategy.ALL keeps
        // both the fetched and the resized copies on disk, and dontAnimate, called after
        // crossFade, drops the fade so images appear at once.
        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL+completed_model.getProduct_image())
                .crossFade()

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()

                .into(viewHolder.image_product);


        viewHolder.text_product.setText(completed_model.getProduct_name());
        viewHolder.discrip_product.setText(completed_model.getDescription());
        viewHolder.litre_product.setText(completed_model.getUnit());

        String currency_sign = MainActivity.currency_sign;

        // There is no space between sign and amount, so "₹" and "40" become "MRP: ₹40", drawn with
        // the strike-through set in the holder.
        viewHolder.price_product.setText("MRP: "+currency_sign+completed_model.getPrice());



        viewHolder.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_report) {

                // completed_model is final and captured, so the listener sends the ids of the item
                // bound at that moment; a rebind on a recycled row sets a new listener with the
                // new item.
                Intent report = new Intent(context.getApplicationContext(), Complain.class);
                report.putExtra("delivery_boy_id", completed_model.getDelivery_boy_id());
                report.putExtra("completed_id", completed_model.getCompleted_id());
                context.startActivity(report);
            }
        });


    }

    @Override
    public int getItemCount() {
        return completedModels.size();
    }

    public class holder extends RecyclerView.ViewHolder {

        TextView catgory_name;
        TextView text_product;
        TextView discrip_product;
        TextView litre_product;
        TextView price_product;

        ImageView image_product;

        Button subscribe;

        Button report;

        RelativeLayout relative_qunatity;

        TextView plus;
        TextView minus;
        TextView number;


        public holder(@NonNull View itemView) {
            super(itemView);

            text_product = itemView.findViewById(R.id.text_plan);
            discrip_product = itemView.findViewById(R.id.discription_plan);
            litre_product = itemView.findViewById(R.id.unit_plan);
            price_product = itemView.findViewById(R.id.price_plan);
            // The flag is set once when the holder is built; because holders are reused for other
            // rows, every price ever shown in this view stays struck through.
            price_product.setPaintFlags(price_product.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            image_product = itemView.findViewById(R.id.image_plan);

            subscribe = itemView.findViewById(R.id.subsscribe_12);
            report = itemView.findViewById(R.id.reportissue);

            relative_qunatity = itemView.findViewById(R.id.relative_quantity);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus1);
            number = itemView.findViewById(R.id.number);

        }
    }
}
