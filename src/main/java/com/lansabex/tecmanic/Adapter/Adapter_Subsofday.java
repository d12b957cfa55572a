/*
 * Shows product rows on the home screen and keeps a local cart database in step with them. Each
 * row has a buy-once button, a plus/minus quantity stepper and, when a subscription price exists,
 * a subscribe button that opens the subscription screen with the product's details. Buy-once, plus
 * and minus write through DatabaseHandler, then refresh the cart total, item count and cart bar
 * held as static views on Home_Fragment. That fragment must have created those views before any
 * row is bound or tapped. At bind time a row shows buy-once or the stepper depending on whether
 * its product id is in the cart.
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

public class Adapter_Subsofday extends RecyclerView.Adapter<Adapter_Subsofday.holder> {

    Context context;
    /**
     * Each bind creates a new handler and stores it here. Listeners read the field when they run,
     * so they use whichever handler the latest bind stored, not necessarily the one from their own
     * bind.
     */
    private DatabaseHandler dbcart;
    List<AllProducts_Model> allProducts_models;

    public Adapter_Subsofday(List<AllProducts_Model> allProducts_models){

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
    public void onBindViewHolder(@NonNull final holder viewHolder, final int i) {

        final AllProducts_Model allProducts_model = allProducts_models.get(i);
        dbcart = new DatabaseHandler(context);

        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL+allProducts_model.getProduct_image())
                .crossFade()

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()

                .into(viewHolder.image_product);


        // The shared checkout view gets a fresh listener on every bind, each replacing the last;
        // all of them open Cart_activity from the row parent's context.
        Home_Fragment.checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent cart = new Intent(context, Cart_activity.class);
                context.startActivity(cart);
            }
        });

        viewHolder.text_product.setText(allProducts_model.getProduct_name());
        viewHolder.discrip_product.setText(allProducts_model.getDescription());
        viewHolder.qty.setText(allProducts_model.getQty());

        viewHolder.litre_product.setText(allProducts_model.getUnit());

        String currency_sign = MainActivity.currency_sign;

        // A space separates sign and price, so "₹" and "40" give "₹ 40", while the MRP below is
        // written with no space.
        viewHolder.price_product.setText(currency_sign +" "+allProducts_model.getPrice());

        // The check is a substring match on the text "null", which catches a server value written
        // as that word. INVISIBLE hides the MRP but keeps its space, so the row layout does not
        // shift.
        if (allProducts_model.getMrp().contains("null"))
        {
            viewHolder.l1_mrp.setVisibility(View.INVISIBLE);
        }
        else
        {
            viewHolder.l1_mrp.setVisibility(View.VISIBLE);
            viewHolder.mrp.setText(currency_sign+allProducts_model.getMrp());
        }

        // Subscribe is shown only when the text is neither empty nor contains "null"; for example
        // "35" with "₹" gives "SUBSCRIBE @ ₹35".
        if (allProducts_model.getSubscription_price().contains("null") || allProducts_model.getSubscription_price().isEmpty())
        {
            viewHolder.subscribe.setVisibility(View.INVISIBLE);
        }
        else
        {
            viewHolder.subscribe.setVisibility(View.VISIBLE);
            viewHolder.subscribe.setText("SUBSCRIBE @ "+currency_sign+allProducts_model.getSubscription_price());
        }

        // Both branches set both visibilities because holders are reused; without this, a recycled
        // row would keep the previous product's stepper or button. Exactly one of buyonce and the
        // stepper ends up visible.
        if (dbcart.isInCart(allProducts_model.getProduct_id()))
        {
            // The stepper count is loaded from the cart, so a recycled row shows the stored
            // quantity for this product, not the last one shown.
            viewHolder.number.setText(dbcart.getCartItemQty(allProducts_models.get(i).getProduct_id()));
            viewHolder.buyonce.setVisibility(View.GONE);
            viewHolder.relative_qunatity.setVisibility(View.VISIBLE);


        }
        else
        {
            viewHolder.buyonce.setVisibility(View.VISIBLE);
            viewHolder.relative_qunatity.setVisibility(View.GONE);
        }

        // This runs for every MotionEvent the button gets, such as down and up, so it acts only
        // when the finger lifts, once per tap.
        viewHolder.buyonce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    // Returning true consumes the down and move events here, so they never reach
                    // the button's own touch handling.
                    return true;
                }

                // The button is swapped for the stepper before the cart is touched, so the row
                // changes at once on lift.
                viewHolder.buyonce.setVisibility(View.GONE);
                viewHolder.relative_qunatity.setVisibility(View.VISIBLE);

                Home_Fragment.reltive_main.setVisibility(View.VISIBLE);

                // plus and minus build the same nine keys; here and in plus the image value
                // carries the image base URL, while minus stores the bare file name.
                HashMap<String,String> map=new HashMap<>();

                map.put("product_id",allProducts_model.getProduct_id());
                map.put("product_name",allProducts_model.getProduct_name());
                map.put("category_id",allProducts_model.getCategory_id());
                map.put("product_description",allProducts_model.getDescription());
                map.put("price",allProducts_model.getPrice());
                map.put("mrp",allProducts_model.getMrp());
                map.put("product_image", BaseURL.IMG_CATEGORY_URL+allProducts_model.getProduct_image());
                map.put("unit",allProducts_model.getUnit());
                map.put("stock",allProducts_model.getStock());

                // A product already in the cart only has its quantity and totals refreshed.
                if (dbcart.isInCart(map.get("product_id")))
                {
                    viewHolder.number.setText(dbcart.getCartItemQty(map.get("product_id")));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    // The count is joined to " Items" before String.valueOf, so a count of 3 shows
                    // as " 3 Items".
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                }
                else
                {
                    // A new item starts at quantity 1, which setCart receives as 1.0f after the
                    // text is read back from the view.
                    viewHolder.number.setText("1");
                    Home_Fragment.reltive_main.setVisibility(View.VISIBLE);
                    dbcart.setCart(map, Float.valueOf(viewHolder.number.getText().toString()));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                }






                // Returning false leaves the up event unconsumed by this listener.
                return false;
            }
        });


        // Like buyonce, this acts once per tap. Each tap at a non-zero count adds one, for
        // example "2" becomes "3" and 3.0 is stored.
        viewHolder.plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }

                viewHolder.plus.setVisibility(View.VISIBLE);

                Home_Fragment.reltive_main.setVisibility(View.VISIBLE);

                // A row whose count reads "0" is left unchanged by plus.
                if (!viewHolder.number.getText().toString().equalsIgnoreCase("0")) {

                    // The count lives only in the view text between taps, so each tap reads it,
                    // steps it and writes it back before the cart is updated.
                    int number = Integer.valueOf(viewHolder.number.getText().toString());
                    number = number + 1;
                    viewHolder.number.setText(String.valueOf(number));
                    HashMap<String, String> map = new HashMap<>();

                    map.put("product_id", allProducts_model.getProduct_id());
                    map.put("product_name", allProducts_model.getProduct_name());
                    map.put("category_id", allProducts_model.getCategory_id());
                    map.put("product_description", allProducts_model.getDescription());
                    map.put("price", allProducts_model.getPrice());
                    map.put("mrp", allProducts_model.getMrp());
                    map.put("product_image", BaseURL.IMG_CATEGORY_URL+allProducts_model.getProduct_image());
                    map.put("unit", allProducts_model.getUnit());
                    map.put("stock", allProducts_model.getStock());

                    // setCart gets the whole new count as a float, not the step of one, so the
                    // cart row matches what the view shows.
                    dbcart.setCart(map, Float.valueOf(viewHolder.number.getText().toString()));
                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                }
                return false;
            }
        });



        // Minus also acts only when the finger lifts. Above 1 it lowers the count by one and
        // stores it; at exactly 1 it removes the product and swaps the stepper back to buy-once;
        // below 1 nothing happens.
        viewHolder.minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }


                int number = Integer.valueOf(viewHolder.number.getText().toString());

                // For example "3" becomes "2", and setCart receives 2.0f with the same product
                // details.
                if (number > 1) {
                    number = number - 1;
                    viewHolder.number.setText(String.valueOf(number));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("product_id", allProducts_model.getProduct_id());
                    map.put("product_name", allProducts_model.getProduct_name());
                    map.put("category_id", allProducts_model.getCategory_id());
                    map.put("product_description", allProducts_model.getDescription());
                    map.put("price", allProducts_model.getPrice());
                    map.put("mrp", allProducts_model.getMrp());
                    map.put("product_image", BaseURL.IMG_CATEGORY_URL+allProducts_model.getProduct_image());
                    map.put("unit", allProducts_model.getUnit());
                    map.put("stock", allProducts_model.getStock());

                    dbcart.setCart(map, Float.valueOf(viewHolder.number.getText().toString()));

                    Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                    Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));
                }

                else if (number == 1){

                    // The count here is 1, so the text becomes "1" and the check that follows
                    // passes, leading to removal.
                    viewHolder.number.setText(String.valueOf(number));

                    if (viewHolder.number.getText().toString().contains("1"))
                    {
                        HashMap<String,String> map=new HashMap<>();

                        map.put("product_id",allProducts_model.getProduct_id());
                        map.put("product_name",allProducts_model.getProduct_name());
                        map.put("category_id",allProducts_model.getCategory_id());
                        map.put("product_description",allProducts_model.getDescription());
                        map.put("price",allProducts_model.getPrice());
                        map.put("mrp",allProducts_model.getMrp());
                        map.put("product_image",allProducts_model.getProduct_image());
                        map.put("unit",allProducts_model.getUnit());
                        map.put("stock",allProducts_model.getStock());


                        // Of the map built above, only product_id is read for removal.
                        dbcart.removeItemFromCart(map.get("product_id"));

                        // The row returns to its buy-once state, matching what a fresh bind shows
                        // for a product not in the cart.
                        viewHolder.relative_qunatity.setVisibility(View.GONE);
                        viewHolder.buyonce.setVisibility(View.VISIBLE);


                        Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                        Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));

                        // When the last item goes, the cart bar is hidden and its total and count
                        // are written again.
                        if (dbcart.getCartCount() == 0)
                        {
                            Home_Fragment.reltive_main.setVisibility(View.GONE);
                            Home_Fragment.price.setText("₹ " + dbcart.getTotalAmount());
                            Home_Fragment.items.setText(" " + String.valueOf(dbcart.getCartCount() + " Items"));

                        }

                    }


                }





                return false;
            }
        });


        // Subscribe uses a click listener rather than a touch listener. The extras send the bare
        // image file name, without the base URL used in the cart map.
        viewHolder.subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent subs = new Intent(context, subscription.class);
                    subs.putExtra("product_name",allProducts_model.getProduct_name());
                    subs.putExtra("product_image",allProducts_model.getProduct_image());
                    subs.putExtra("description",allProducts_model.getDescription());
                    subs.putExtra("productid",allProducts_model.getProduct_id());
                    subs.putExtra("sub_price",allProducts_model.getSubscription_price());
                    subs.putExtra("unit",allProducts_model.getUnit());
                    subs.putExtra("price",allProducts_model.getPrice());
                    subs.putExtra("mrp",allProducts_model.getMrp());
                    context.startActivity(subs);
            }
        });


    }

    @Override
    public int getItemCount() {
        return allProducts_models.size();
    }

    /**
     * Sends a broadcast with action "Grocery_cart" and extra type "update" to any receiver
     * registered for that action, using the context captured at row creation.
     */
    private void updateintent() {
        Intent updates = new Intent("Grocery_cart");
        updates.putExtra("type", "update");
        context.sendBroadcast(updates);
    }

    public class holder extends RecyclerView.ViewHolder {

        TextView catgory_name;
        TextView text_product;
        TextView discrip_product;
        TextView litre_product;
        TextView price_product;
        TextView mrp;

        ImageView image_product;
        Button subscribe;
        TextView txt_subscribe;
        TextView qty;

        LinearLayout l1_mrp;
        Button buyonce;

        RelativeLayout relative_qunatity;

        TextView plus;
        TextView minus;
        TextView number;

        public holder(@NonNull View itemView) {
            super(itemView);

            text_product = itemView.findViewById(R.id.text_product);
            discrip_product = itemView.findViewById(R.id.discrip_product);
            litre_product = itemView.findViewById(R.id.litre_product);
            price_product = itemView.findViewById(R.id.price_product);
            mrp = itemView.findViewById(R.id.mrp);
            // The strike-through is applied once per holder, so every MRP shown in a reused holder
            // stays struck.
            mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            l1_mrp = itemView.findViewById(R.id.l1_mrp);


            image_product = itemView.findViewById(R.id.image_product);
            subscribe = itemView.findViewById(R.id.subsscribe_12);

            qty = itemView.findViewById(R.id.qty);

            // buyonce and relative_qunatity share one slot in the row; bind and the listeners
            // always make one visible and the other GONE.
            buyonce = itemView.findViewById(R.id.btn_buyonce);

            relative_qunatity = itemView.findViewById(R.id.relative_quantity);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus1);
            number = itemView.findViewById(R.id.number);
        }
    }
}
