/*
 * Binds a list of Category3_Model products into RecyclerView rows and lets each row add, step or
 * remove its product in a local cart held by DatabaseHandler. Each bind fills the row's text and
 * image, then reads the cart to choose between the buy button and the quantity stepper. The tap
 * handlers on those controls write the new quantity through setCart or removeItemFromCart, then
 * rewrite the total, item-count and summary-bar views held in static fields of Home_Fragment, so
 * those views must exist before any row is bound. The subscribe button hands the product's details
 * to the subscription activity.
 */
package com.lansabex.tecmanic.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Activity.Cart_activity;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.subscription;
import com.lansabex.tecmanic.Fragments.Home_Fragment;
import com.lansabex.tecmanic.Model.Category3_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.DatabaseHandler;

import java.util.HashMap;
import java.util.List;

public class Category3_Adapetr extends RecyclerView.Adapter<Category3_Adapetr.holder> {
    List<Category3_Model> allProducts_models;
    Context context;
    int count = 1;
    private DatabaseHandler dbcart;
    String zeroValue = "0";
    /**
     * Keeps the caller's list by reference; context is not set here but in onCreateViewHolder,
     * which runs before any bind, so it is set before onBindViewHolder reads it.
     */
    public Category3_Adapetr( List<Category3_Model> allProducts_models) {
        this.allProducts_models = allProducts_models;
    }

    @NonNull
    @Override
    public Category3_Adapetr.holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_allproduct_home, viewGroup, false);
        // Context comes from the parent RecyclerView and is reused by Glide, the DatabaseHandler
        // and every Intent built in the bind and tap handlers.
        context = viewGroup.getContext();
        return new holder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final holder holder1, int i) {
        final Category3_Model allProductsModel = allProducts_models.get(i);
        // A new handler is created on every bind and stored in the shared field; the tap handlers
        // read the field when tapped, so they use whichever handler was created last.
        dbcart = new DatabaseHandler(context);
        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder1.image_product);
        // Home_Fragment.checkout is a single static view, and setOnClickListener replaces its
        // listener, so each bind installs a fresh one that opens Cart_activity.
        Home_Fragment.checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Cart_activity.class);
                context.startActivity(intent);
            }
        });
        holder1.text_product.setText(allProductsModel.getProduct_name());
        holder1.discrip_product.setText(allProductsModel.getDescription());
        holder1.qty.setText(allProductsModel.getQty());
        holder1.litre_product.setText(allProductsModel.getUnit());
        String sign = MainActivity.currency_sign;
        // The price reads "Rs: " followed by the currency sign and the price; the holder draws
        // this line struck through, while mrp stays plain.
        holder1.price_product.setText("Rs: " + sign + allProductsModel.getPrice());
        holder1.mrp.setText("Mrp " + allProductsModel.getMrp());


        // A subscription price that is empty or contains the text "null" hides the button with
        // INVISIBLE, which keeps its space in the layout. For example "120" shows "SUBSCRIBE @ "
        // plus the sign plus "120".
        if (allProductsModel.getSubscription_price().contains("null") || allProductsModel.getSubscription_price().isEmpty()) {
            holder1.subscribe.setVisibility(View.INVISIBLE);
        } else {
            holder1.subscribe.setVisibility(View.VISIBLE);
            holder1.subscribe.setText("SUBSCRIBE @ " + sign + allProductsModel.getSubscription_price());

        }

        // Holders are recycled, so the row's state is rebuilt from the cart on each bind. Both
        // branches set both views, so a reused row never keeps the previous product's buy or
        // stepper state; an item already in the cart shows its stored quantity.
        if (dbcart.isInCart(allProductsModel.getProduct_id())) {
            holder1.number.setText(dbcart.getCartItemQty(allProducts_models.get(i).getProduct_id()));
            holder1.buyonce.setVisibility(View.GONE);
            holder1.relative_qunatity.setVisibility(View.VISIBLE);

        } else {
            holder1.buyonce.setVisibility(View.VISIBLE);
            holder1.relative_qunatity.setVisibility(View.GONE);
        }

        // Touch listeners run for each MotionEvent of a gesture, so they act only when the finger
        // lifts, once per tap. A product already in the cart only has its labels refreshed.
        holder1.buyonce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                holder1.buyonce.setVisibility(View.GONE);
                holder1.relative_qunatity.setVisibility(View.VISIBLE);
                Home_Fragment.reltive_main.setVisibility(View.VISIBLE);
                // The cart row is built from the model, with the image stored as the full URL
                // (IMG_CATEGORY_URL plus the image name).
                final HashMap<String,String> map= new HashMap<>();
                map.put("product_id",allProductsModel.getProduct_id());
                map.put("product_name",allProductsModel.getProduct_name());
                map.put("category_id",allProductsModel.getCategory_id());
                map.put("product_description",allProductsModel.getDescription());
                map.put("price",allProductsModel.getPrice());
                map.put("mrp",allProductsModel.getMrp());
                map.put("product_image",BaseURL.IMG_CATEGORY_URL+ allProductsModel.getProduct_image());
                map.put("unit", allProductsModel.getUnit());
                map.put("stock",allProductsModel.getStock());

                if (dbcart.isInCart(map.get("product_id"))) {
                    holder1.number.setText(dbcart.getCartItemQty(map.get("product_id")));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    // Concatenation happens before String.valueOf, so a cart count of 3 gives " 3
                    // Items".
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));

                } else {
                    holder1.number.setText("1");
                    // A new item always starts at quantity 1, read back from the label just set,
                    // so setCart receives 1.0.
                    dbcart.setCart(map, Float.valueOf(holder1.number.getText().toString()));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));

                }
                // Returning false on the lift leaves the view's own handling of it to run.
                return false;
            }
        });

        holder1.plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                holder1.plus.setVisibility(View.VISIBLE);
                Home_Fragment.reltive_main.setVisibility(View.VISIBLE);
                // The count is raised only when the label is not "0"; the label is a whole number
                // because it is set from counts or the cart quantity.
                if (!holder1.number.getText().toString().equalsIgnoreCase("0")) {

                    // Example: label "2" becomes 3, the label shows "3", and setCart below stores
                    // the product with quantity 3.0.
                    int count = Integer.valueOf(holder1.number.getText().toString());

                    count++;

                    holder1.number.setText(String.valueOf(count));

                    HashMap<String, String> map = new HashMap<>();
                    map.put("product_id", allProductsModel.getProduct_id());
                    map.put("product_name", allProductsModel.getProduct_name());
                    map.put("category_id", allProductsModel.getCategory_id());
                    map.put("product_description", allProductsModel.getDescription());
                    map.put("price", allProductsModel.getPrice());
                    map.put("mrp", allProductsModel.getMrp());
                    map.put("product_image", BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image());
                    map.put("unit", allProductsModel.getUnit());
                    map.put("stock", allProductsModel.getStock());

                    // setCart is given the full product map and the new quantity each time, and
                    // the totals are then read back from the cart rather than computed here.
                    dbcart.setCart(map, Float.valueOf(holder1.number.getText().toString()));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                }

                return false;
            }
        });

        holder1.minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // Above 1 the quantity steps down; at 1 the product leaves the cart. For example
                // "3" becomes 2 and is saved as 2.0, while "1" removes the row.
                int count = Integer.valueOf(holder1.number.getText().toString());

                if (count > 1) {

                    count--;

                    holder1.number.setText(String.valueOf(count));

                    HashMap<String, String> map = new HashMap<>();
                    map.put("product_id", allProductsModel.getProduct_id());
                    map.put("product_name", allProductsModel.getProduct_name());
                    map.put("category_id", allProductsModel.getCategory_id());
                    map.put("product_description", allProductsModel.getDescription());
                    map.put("price", allProductsModel.getPrice());
                    map.put("mrp", allProductsModel.getMrp());
                    map.put("product_image", BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image());
                    map.put("unit", allProductsModel.getUnit());
                    map.put("stock", allProductsModel.getStock());

                    dbcart.setCart(map, Float.valueOf(holder1.number.getText().toString()));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                } else if (count == 1) {

                    holder1.number.setText(String.valueOf(count));
                    if (holder1.number.getText().toString().contains("1")) {


                        // Only product_id from this map is used, by removeItemFromCart; its image
                        // entry lacks the base URL prefix that the add paths store.
                        final HashMap<String, String> map = new HashMap<>();
                        map.put("product_id", allProductsModel.getProduct_id());
                        map.put("product_name", allProductsModel.getProduct_name());
                        map.put("category_id", allProductsModel.getCategory_id());
                        map.put("product_description",allProductsModel.getDescription());
                        map.put("price", allProductsModel.getPrice());
                        map.put("mrp", allProductsModel.getMrp());
                        map.put("product_image", allProductsModel.getProduct_image());
                        map.put("unit", allProductsModel.getUnit());
                        map.put("stock", allProductsModel.getStock());

                        dbcart.removeItemFromCart(map.get("product_id"));
                        // After removal the row goes back to the buy button, so a later tap on it
                        // runs the add-new path at quantity 1.
                        holder1.relative_qunatity.setVisibility(View.GONE);
                        holder1.buyonce.setVisibility(View.VISIBLE);
                        Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                        Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));

                        // When the last item leaves, the summary bar is hidden; the labels are
                        // rewritten so they hold the empty cart's figures if the bar is shown
                        // again.
                        if (dbcart.getCartCount() == 0) {
                            Home_Fragment.reltive_main.setVisibility(View.GONE);
                            Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                            Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));


                        }

                    }
                }
                return false;
            }
        });
        // The subscription screen receives the product through these extras, including the raw
        // subscription price that decided the button's visibility above.
        holder1.subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, subscription.class);
                intent.putExtra("product_name", allProductsModel.getProduct_name());
                intent.putExtra("product_image", allProductsModel.getProduct_image());
                intent.putExtra("description", allProductsModel.getDescription());
                intent.putExtra("unit", allProductsModel.getUnit());
                intent.putExtra("productid", allProductsModel.getProduct_id());
                intent.putExtra("sub_price", allProductsModel.getSubscription_price());
                intent.putExtra("mrp", allProductsModel.getMrp());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, so changes to that list must
        // be followed by an adapter notify call to appear.
        return allProducts_models.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binds only set values and
     * listeners on cached references.
     */
    public class holder extends RecyclerView.ViewHolder {
        TextView text_product, discrip_product, litre_product, price_product,mrp,qty;
        ImageView image_product;
        Button subscribe;
        Button buyonce;
        RelativeLayout relative_qunatity;
        TextView plus, minus, number;
        TextView catgory_name;

        public holder(@NonNull View itemView) {
            super(itemView);
            text_product = itemView.findViewById(R.id.text_product);
            discrip_product = itemView.findViewById(R.id.discrip_product);
            litre_product = itemView.findViewById(R.id.litre_product);
            price_product = itemView.findViewById(R.id.price_product);
            // The strike-through flag is ORed into the existing paint flags once per holder, so it
            // stays on however often the row is rebound.
            price_product.setPaintFlags(price_product.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mrp = itemView.findViewById(R.id.mrp);
            image_product = itemView.findViewById(R.id.image_product);
            subscribe = itemView.findViewById(R.id.subsscribe_12);
            qty = itemView.findViewById(R.id.qty);
            buyonce = itemView.findViewById(R.id.btn_buyonce);
            relative_qunatity = itemView.findViewById(R.id.relative_quantity);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus1);
            number = itemView.findViewById(R.id.number);
        }
    }

    /**
     * Sends a broadcast with action "Grocery_cart" and extra type "update"; any receiver
     * registered for that action gets it through the context set in onCreateViewHolder.
     */
    private void updateintent() {
        Intent intent = new Intent("Grocery_cart");
        intent.putExtra("type", "update");
        context.sendBroadcast(intent);
    }
}
