/*
 * Lists recharge records, one row per Recharge_Model, showing the recharge date, amount and status
 * as plain text with no click handling. Rows are inflated from the recharge item layout and filled
 * by position from the list the constructor received, which is kept by reference.
 */
package com.lansabex.tecmanic.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.tecmanic.Model.Recharge_Model;
import com.lansabex.tecmanic.R;

import java.util.List;

public class Adapter_Recharge extends RecyclerView.Adapter<Adapter_Recharge.holder> {

    Context context;

    List<Recharge_Model> recharge_models;

    public Adapter_Recharge(List<Recharge_Model> recharge_models) {
        this.recharge_models = recharge_models;
    }


    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_showrecharge, viewGroup, false);
        context = viewGroup.getContext();

        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder viewHolder, int i) {

        // The position comes straight from RecyclerView, so it is always within 0 to
        // getItemCount() - 1 for the list as it was when last notified.
        Recharge_Model recharge_model = recharge_models.get(i);

        // The view held in the field named product is the date view in the layout, so it receives
        // the recharge date.
        viewHolder.product.setText(recharge_model.getDate_of_recharge());
        viewHolder.price_product.setText(recharge_model.getAmount());
        viewHolder.status.setText(recharge_model.getRecharge_status());
    }

    @Override
    public int getItemCount() {
        return recharge_models.size();
    }

    public class holder extends RecyclerView.ViewHolder {

        TextView description_product;

        ImageView city_image;

        Button sub_button;

        TextView unit_product;

        TextView product;

        TextView price_product;

        TextView status;

        /**
         * Only product, price_product and status are looked up; the other fields stay null, and
         * onBindViewHolder reads only these three.
         */
        public holder(@NonNull View itemView) {
            super(itemView);

            product = itemView.findViewById(R.id.date_Recharge);
            price_product = itemView.findViewById(R.id.recharge_price);
            status = itemView.findViewById(R.id.status);

        }
    }
}
