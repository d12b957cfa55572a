/*
 * Binds a list of product records into home-screen rows and lets the user buy each product through
 * a local cart database. Each row's image is loaded with Glide. Each bind reads the cart state
 * from DatabaseHandler to choose between a buy button and a quantity stepper, and it wires touch
 * listeners that write the cart through setCart or removeItemFromCart. After each write, the total
 * price, item count and summary bar, held as static views on Home_Fragment, are refreshed. The
 * quantity lives as text in the row's number view and is parsed back on every press, and the
 * subscribe button opens a separate subscription screen carrying the product's fields.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Activity.Cart_activity;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.subscription;
import com.lansabex.tecmanic.Fragments.Home_Fragment;
import com.lansabex.tecmanic.Model.AllProducts_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.DatabaseHandler;

import java.util.HashMap;
import java.util.List;

public class AllProduct_Adapter extends RecyclerView.Adapter<AllProduct_Adapter.holder>  {
    /**
     * Held by reference, so getItemCount and every bind read the caller's list directly rather
     * than a copy.
     */
    List<AllProducts_Model> allProducts_models;
    /**
     * Captured from the parent in onCreateViewHolder and then used by Glide, the database handler
     * and every started activity; RecyclerView always creates a holder before binding one, so it
     * is set by the time onBindViewHolder runs.
     */
    Context context;
    /**
     * Reassigned on every bind; the listeners read this field rather than a local, so any of them
     * acts on the handler created by the latest bind.
     */
    private DatabaseHandler dbcart;
    String defaultQuantity = "0";

    public AllProduct_Adapter(List<AllProducts_Model> allProducts_models) {
        this.allProducts_models = allProducts_models;
    }

    @NonNull
    @Override
    public AllProduct_Adapter.holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_allproduct_home,parent,false);
        // Saved here because the constructor receives no Context; every later use in this adapter
        // depends on this assignment.
        context = parent.getContext();
        return new AllProduct_Adapter.holder(view);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final holder viewHolder, final int i) {

        final AllProducts_Model allProductsModel = allProducts_models.get(i);
        // A fresh handler per bind so the row's cart check below queries current database state.
        dbcart = new DatabaseHandler(context);

        // The image URL is the category base URL followed by the model's image name;
        // DiskCacheStrategy.ALL keeps both the fetched and the resized copies on disk, so
        // rebinding a scrolled row avoids another download.
        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(viewHolder.image_product);



        // A View keeps only one click listener, so each bind replaces the previous one; the result
        // is the same either way, since it just opens the cart screen with the adapter's context.
        Home_Fragment.checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Cart_activity.class);
                context.startActivity(intent);
            }
        });


        viewHolder.text_product.setText(allProductsModel.getProduct_name());
        viewHolder.discrip_product.setText(allProductsModel.getDescription());
        viewHolder.qty.setText(allProductsModel.getQty());
        viewHolder.litre_product.setText(allProductsModel.getUnit());

        String currency_sign = MainActivity.currency_sign;
        viewHolder.price_product.setText(currency_sign+" "+allProductsModel.getPrice());

        // The server text may carry the word "null" in place of a value; INVISIBLE rather than
        // GONE keeps the MRP's space so the price line does not shift between rows.
        if(allProductsModel.getMrp().contains("null")){
            viewHolder.l1_mrp.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.l1_mrp.setVisibility(View.VISIBLE);
            viewHolder.mrp.setText(currency_sign + allProductsModel.getMrp());
        }


        // The subscribe button is shown only for a non-empty price without "null"; for example a
        // price of "25" with sign "₹" shows "SUBSCRIBE @ ₹25".
        if(allProductsModel.getSubscription_price().contains("null") || allProductsModel.getSubscription_price().isEmpty()){
            viewHolder.subscribe.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.subscribe.setVisibility(View.VISIBLE);
            viewHolder.subscribe.setText("SUBSCRIBE @ "+currency_sign + allProductsModel.getSubscription_price());
        }




        // Holders are recycled, so the buy button or stepper state must be restored from the
        // database on each bind; without this a reused row would show the previous product's
        // quantity.
        if (dbcart.isInCart( allProductsModel.getProduct_id())) {
            viewHolder.number.setText(dbcart.getCartItemQty(allProducts_models.get(i).getProduct_id()));
            viewHolder.buyonce.setVisibility(View.GONE);
            viewHolder.relative_qunatity.setVisibility(View.VISIBLE);

        } else {

            viewHolder.buyonce.setVisibility(View.VISIBLE);
            viewHolder.relative_qunatity.setVisibility(View.GONE);
        }

        // Returning true for every non-lift event keeps this view receiving the gesture, because a
        // listener that declines ACTION_DOWN gets no further events; the cart is touched only on
        // ACTION_UP.
        viewHolder.buyonce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                viewHolder.buyonce.setVisibility(View.GONE);
                viewHolder.relative_qunatity.setVisibility(View.VISIBLE);

                Home_Fragment.reltive_main.setVisibility(View.VISIBLE);



                // These keys are the columns that setCart receives; the same nine-entry map is
                // rebuilt in each handler below.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("product_id", allProductsModel.getProduct_id());
                map.put("product_name", allProductsModel.getProduct_name());
                map.put("category_id", allProductsModel.getCategory_id());
                map.put("product_description",allProductsModel.getDescription());
                map.put("price", allProductsModel.getPrice());
                map.put("mrp", allProductsModel.getMrp());
                map.put("product_image", BaseURL.IMG_CATEGORY_URL+ allProductsModel.getProduct_image());
                map.put("unit", allProductsModel.getUnit());
                map.put("stock", allProductsModel.getStock());

                // If the product is already in the cart, the row only shows the stored quantity
                // and refreshes the totals; otherwise it seeds quantity 1 and writes a new cart
                // entry.
                if (dbcart.isInCart(map.get("product_id"))) {
                    viewHolder.number.setText(dbcart.getCartItemQty(map.get("product_id")));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));


                } else {
                    viewHolder.number.setText("1");



                    Home_Fragment.reltive_main.setVisibility(View.VISIBLE);
                    // The quantity is read back from the text just set, so "1" becomes 1.0f for
                    // setCart.
                    dbcart.setCart(map, Float.valueOf(viewHolder.number.getText().toString()));

                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                }

                // Returning false on the lift leaves the button's own handling of it to run.
                return false;
            }
        });



        // Plus works only on the lift as well, and writes the new quantity straight to the
        // database on each press.
        viewHolder.plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }

                viewHolder.plus.setVisibility(View.VISIBLE);
                Home_Fragment.reltive_main.setVisibility(View.VISIBLE);


                // A displayed "0" blocks the increment, so plus never creates a cart entry; only
                // the buy button does.
                if (!viewHolder.number.getText().toString().equalsIgnoreCase("0")) {
                    // For example "2" parses to 2, becomes 3, is shown as "3" and is then written
                    // as 3.0f through setCart.
                    int i = Integer.valueOf(viewHolder.number.getText().toString());
                    int cartItem = i + 1;
                    viewHolder.number.setText(String.valueOf(cartItem));

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("product_id", allProductsModel.getProduct_id());
                    map.put("product_name", allProductsModel.getProduct_name());
                    map.put("category_id", allProductsModel.getCategory_id());
                    map.put("product_description",allProductsModel.getDescription());
                    map.put("price", allProductsModel.getPrice());
                    map.put("mrp", allProductsModel.getMrp());
                    map.put("product_image", BaseURL.IMG_CATEGORY_URL+ allProductsModel.getProduct_image());
                    map.put("unit", allProductsModel.getUnit());
                    map.put("stock", allProductsModel.getStock());

                    dbcart.setCart(map, Float.valueOf(viewHolder.number.getText().toString()));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                }

                return false;
            }
        });

        // Minus follows the same lift-only pattern; the displayed quantity never drops below 1
        // here, because reaching 1 removes the product instead.
        viewHolder.minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }

                int i = Integer.valueOf(viewHolder.number.getText().toString());
                // Above 1 the quantity just decreases and is rewritten, for example 3 becomes 2
                // and 2.0f is stored.
                if (i > 1) {
                    int cartItem = i - 1;
                    viewHolder.number.setText(String.valueOf(cartItem));

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("product_id", allProductsModel.getProduct_id());
                    map.put("product_name", allProductsModel.getProduct_name());
                    map.put("category_id", allProductsModel.getCategory_id());
                    map.put("product_description",allProductsModel.getDescription());
                    map.put("price", allProductsModel.getPrice());
                    map.put("mrp", allProductsModel.getMrp());
                    map.put("product_image", BaseURL.IMG_CATEGORY_URL+ allProductsModel.getProduct_image());
                    map.put("unit", allProductsModel.getUnit());
                    map.put("stock", allProductsModel.getStock());

                    dbcart.setCart(map, Float.valueOf(viewHolder.number.getText().toString()));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                } else if (i == 1) {

                    // At quantity 1 a further minus deletes the cart entry by product id and swaps
                    // the stepper back to the buy button, so the row never shows 0.
                    viewHolder.number.setText(String.valueOf(i));

                    if (viewHolder.number.getText().toString().contains("1")) {

                        HashMap<String, String> map = new HashMap<String, String>();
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
                        viewHolder.relative_qunatity.setVisibility(View.GONE);
                        viewHolder.buyonce.setVisibility(View.VISIBLE);

                        Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                        Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                        // When the last product leaves the cart, the summary bar on Home_Fragment
                        // is hidden and the totals are refreshed once more.
                        if(dbcart.getCartCount()==0){
                            Home_Fragment.reltive_main.setVisibility(View.GONE);
                            Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                            Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                        }
                    }
                }
                // Returning false on the lift lets the view's own handling of it run too.
                return false;
            }
        });


        // The subscription screen receives the product's fields as extras under these keys; it
        // must read the same key names, such as "productid" and "sub_price".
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
                intent.putExtra("mrp", allProductsModel.getMrp());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per model, read from the shared list on each call.
        return  allProducts_models.size();
    }

    /**
     * Caches the row's child views once per inflated layout so binding does no repeated lookups.
     */
    public class holder extends RecyclerView.ViewHolder {


        TextView catgory_name, text_product, discrip_product, litre_product, price_product, mrp,qty;
        ImageView image_product;

        Button subscribe, buyonce;
        LinearLayout l1_mrp;
        RelativeLayout relative_qunatity;
        TextView plus, minus, number;

        public holder(@NonNull View itemView) {
            super(itemView);


            text_product = itemView.findViewById(R.id.text_product);
            discrip_product = itemView.findViewById(R.id.discrip_product);
            litre_product = itemView.findViewById(R.id.litre_product);
            price_product = itemView.findViewById(R.id.price_product);
            mrp = itemView.findViewById(R.id.mrp);
            // The MRP is drawn struck through; the flag is ORed in so any paint flags already set
            // stay, and it survives recycling since it is set once per holder.
            mrp.setPaintFlags(mrp.getPaintFlags() |   Paint.STRIKE_THRU_TEXT_FLAG);
            l1_mrp = itemView.findViewById(R.id.l1_mrp);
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
     * Broadcasts an intent with action "Grocery_cart" and type "update" through the adapter's
     * context; any receiver registered for that action gets it.
     */
    private void updateintent() {
        Intent updates = new Intent("Grocery_cart");
        updates.putExtra("type","update");
        context.sendBroadcast(updates);
    }

}
