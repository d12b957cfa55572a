/*
 * Binds search results to product cards and keeps each card's buttons in step with the local cart
 * in DatabaseHandler. onBindViewHolder fills in the texts and image, then shows either the
 * buy-once button or the quantity stepper, depending on whether the product is already in the
 * cart. Every cart change builds the product's map with cartMap, writes it with setCart or removes
 * it, and then calls updateCartBar, which writes straight into Search's static cart bar views. The
 * subscribe button sends the product to the subscription screen instead of the cart.
 */
package com.lansabex.tecmanic.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.Search;
import com.lansabex.tecmanic.Activity.subscription;
import com.lansabex.tecmanic.Model.AllProducts_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.DatabaseHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Search results as product cards. Buy once, plus and minus write the cart like the home cards do
 * and refresh Search's cart bar. Search replies carry no MRP, so its row stays hidden.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.holder> {

    List<AllProducts_Model> allProducts_models;
    /**
     * Set in onCreateViewHolder from the parent. RecyclerView always creates a holder before
     * binding one, so it is set before the first bind.
     */
    Context context;
    /**
     * A new handler is made on every bind. The listeners read this field when they fire, so they
     * use the handler from the latest bind.
     */
    private DatabaseHandler dbcart;

    public SearchAdapter(List<AllProducts_Model> allProducts_models) {
        this.allProducts_models = allProducts_models;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_allproduct_home, viewGroup, false);
        context = viewGroup.getContext();
        return new holder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final holder viewHolder, int i) {
        final AllProducts_Model allProductsModel = allProducts_models.get(i);
        dbcart = new DatabaseHandler(context);
        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(viewHolder.image_product);

        // Read from MainActivity's static field at bind time, so a sign set later appears only on
        // cards bound after that.
        String currency_sign = MainActivity.currency_sign;
        viewHolder.text_product.setText(allProductsModel.getProduct_name());
        viewHolder.discrip_product.setText(allProductsModel.getDescription());
        viewHolder.qty.setText(allProductsModel.getQty());
        viewHolder.litre_product.setText(allProductsModel.getUnit());
        viewHolder.price_product.setText(currency_sign + " " + allProductsModel.getPrice());
        // INVISIBLE rather than GONE keeps the MRP row's space, so search cards keep the same
        // layout as the home cards.
        viewHolder.l1_mrp.setVisibility(View.INVISIBLE);
        // A subscription price counts as absent when it is empty or contains the text "null",
        // which is what a JSON null becomes as a string. For example "null" hides the button,
        // while "25" shows "SUBSCRIBE @ " plus the sign plus "25".
        if (allProductsModel.getSubscription_price().contains("null") || allProductsModel.getSubscription_price().isEmpty()) {
            viewHolder.subscribe.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.subscribe.setVisibility(View.VISIBLE);
            viewHolder.subscribe.setText("SUBSCRIBE @ " + currency_sign + allProductsModel.getSubscription_price());
        }

        // A recycled holder keeps the visibility of its previous product, so both branches set
        // both views explicitly.
        if (dbcart.isInCart(allProductsModel.getProduct_id())) {
            // The stepper starts from the quantity already stored for this product, not from one.
            viewHolder.number.setText(dbcart.getCartItemQty(allProductsModel.getProduct_id()));
            viewHolder.buyonce.setVisibility(View.GONE);
            viewHolder.relative_qunatity.setVisibility(View.VISIBLE);
        } else {
            viewHolder.buyonce.setVisibility(View.VISIBLE);
            viewHolder.relative_qunatity.setVisibility(View.GONE);
        }

        // Like the other cards, these run for every MotionEvent of a touch and act on its lift.
        viewHolder.buyonce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming DOWN and MOVE keeps the rest of the gesture coming to this listener.
                // Returning false on UP lets the button's own touch handling run after the cart
                // work.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                viewHolder.buyonce.setVisibility(View.GONE);
                viewHolder.relative_qunatity.setVisibility(View.VISIBLE);
                // Quantity 1 is written only when the product is not stored yet; an existing entry
                // keeps its quantity.
                if (!dbcart.isInCart(allProductsModel.getProduct_id())) {
                    viewHolder.number.setText("1");
                    dbcart.setCart(cartMap(allProductsModel), 1f);
                }
                // The stored quantity is shown in either case, so the stepper reflects the cart
                // rather than the literal set above.
                viewHolder.number.setText(dbcart.getCartItemQty(allProductsModel.getProduct_id()));
                updateCartBar();
                return false;
            }
        });

        viewHolder.plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // The displayed number is the running quantity: "2" becomes 3, which is shown and
                // stored as 3f. The text must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                int number = Integer.valueOf(viewHolder.number.getText().toString()) + 1;
                viewHolder.number.setText(String.valueOf(number));
                dbcart.setCart(cartMap(allProductsModel), (float) number);
                updateCartBar();
                return false;
            }
        });

        viewHolder.minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                int number = Integer.valueOf(viewHolder.number.getText().toString());
                // From 3 the card shows and stores 2. At 1 the item is removed and the card goes
                // back to buy once instead of showing 0. Below 1 nothing changes except the bar
                // refresh.
                if (number > 1) {
                    viewHolder.number.setText(String.valueOf(number - 1));
                    dbcart.setCart(cartMap(allProductsModel), (float) (number - 1));
                } else if (number == 1) {
                    dbcart.removeItemFromCart(allProductsModel.getProduct_id());
                    viewHolder.relative_qunatity.setVisibility(View.GONE);
                    viewHolder.buyonce.setVisibility(View.VISIBLE);
                }
                updateCartBar();
                return false;
            }
        });

        viewHolder.subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, subscription.class);
                intent.putExtra("product_name", allProductsModel.getProduct_name());
                intent.putExtra("product_image", allProductsModel.getProduct_image());
                intent.putExtra("description", allProductsModel.getDescription());
                intent.putExtra("productid", allProductsModel.getProduct_id());
                intent.putExtra("sub_price", allProductsModel.getSubscription_price());
                intent.putExtra("unit", allProductsModel.getUnit());
                intent.putExtra("qty", allProductsModel.getQty());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds the row that setCart stores, with the product's fields under fixed keys. The image is
     * stored as a full URL with BaseURL.IMG_CATEGORY_URL already prefixed, whereas the card adds
     * the prefix at load time.
     */
    private HashMap<String, String> cartMap(AllProducts_Model allProductsModel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", allProductsModel.getProduct_id());
        map.put("product_name", allProductsModel.getProduct_name());
        map.put("category_id", allProductsModel.getCategory_id());
        map.put("product_description", allProductsModel.getDescription());
        map.put("price", allProductsModel.getPrice());
        map.put("product_image", BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image());
        map.put("unit", allProductsModel.getUnit());
        map.put("stock", allProductsModel.getStock());
        return map;
    }

    /**
     * Shows Search's cart bar with the cart's total and count, or hides it when the cart is empty.
     */
    private void updateCartBar() {
        // Search's views are static fields, so this depends on Search having set them before any
        // card is tapped.
        Search.visibile_rl.setVisibility(dbcart.getCartCount() > 0 ? View.VISIBLE : View.GONE);
        // Total and count are read back from the database after the write, so the bar matches what
        // was stored.
        Search.pricetv.setText("₹ " + dbcart.getTotalAmount());
        Search.itemstv.setText(" " + dbcart.getCartCount() + " Items");
    }

    @Override
    public int getItemCount() {
        return allProducts_models.size();
    }

    public class holder extends RecyclerView.ViewHolder {

        TextView text_product, discrip_product, litre_product, price_product, qty, plus, minus, number;
        ImageView image_product;
        Button subscribe, buyonce;
        LinearLayout l1_mrp;
        RelativeLayout relative_qunatity;

        public holder(@NonNull View itemView) {
            super(itemView);
            text_product = itemView.findViewById(R.id.text_product);
            discrip_product = itemView.findViewById(R.id.discrip_product);
            litre_product = itemView.findViewById(R.id.litre_product);
            price_product = itemView.findViewById(R.id.price_product);
            qty = itemView.findViewById(R.id.qty);
            l1_mrp = itemView.findViewById(R.id.l1_mrp);
            image_product = itemView.findViewById(R.id.image_product);
            subscribe = itemView.findViewById(R.id.subsscribe_12);
            buyonce = itemView.findViewById(R.id.btn_buyonce);
            relative_qunatity = itemView.findViewById(R.id.relative_quantity);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus1);
            number = itemView.findViewById(R.id.number);
        }
    }
}
