/*
 * A RecyclerView adapter that shows each product as a row: image, name, description, unit, price,
 * struck-through MRP, and a subscribe button when the product has a subscription price. Each row
 * reads and writes a local cart through DatabaseHandler. The buy-once button adds the product with
 * quantity 1, plus and minus rewrite the stored quantity, and minus at 1 removes the item and
 * brings the buy-once button back. After every cart change the total, item count and bottom bar
 * held as static views on Product are refreshed from the database. The subscribe button asks the
 * server for the user's subscriptions and opens the subscription screen only if this product is
 * not among them.
 */
package com.lansabex.tecmanic.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Activity.Cart_activity;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.Product;
import com.lansabex.tecmanic.Activity.subscription;
import com.lansabex.tecmanic.Fragments.Home_Fragment;
import com.lansabex.tecmanic.Model.Category2_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.DatabaseHandler;
import com.lansabex.tecmanic.utils.Session_management;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list is kept by reference, not copied, so row count and positions follow whatever the caller
 * later does to that list.
 */
public class App_Product_Adapter extends RecyclerView.Adapter<App_Product_Adapter.holder> {
    List<Category2_Model> allProducts_models;
    /**
     * Set from the parent in onCreateViewHolder and used by binding, every listener, showsubscrip
     * and updateintent; it is null until the first row view has been created.
     */
    Context context;

    /**
     * Replaced by a new DatabaseHandler on every bind; listeners read this field when they fire,
     * so they use the handler from the latest bind rather than one tied to their own row.
     */
    private DatabaseHandler dbcart;
    public App_Product_Adapter(List<Category2_Model> allProducts_models) {
        this.allProducts_models = allProducts_models;
    }
    String o = "0";
    int count = 1;

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's size parameters apply.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_allproduct_home,parent,false);
        // Kept here because binding and the click callbacks need a Context and the adapter is
        // built without one.
        context = parent.getContext();
        return new holder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final holder holder, final int position) {
        final Category2_Model allProductsModel = allProducts_models.get(position);
        dbcart = new DatabaseHandler(context);
        // The image URL is the category image base plus the product's file name; dontAnimate comes
        // after crossFade, so images appear without the fade.
        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image_product);

        // Home_Fragment.checkout is a static view shared by every row, so each bind sets the same
        // listener again; the last one set opens the cart screen.
        Home_Fragment.checkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Cart_activity.class);
                    context.startActivity(intent);
                }
            });

        holder.text_product.setText(allProductsModel.getProduct_name());
        holder.discrip_product.setText(allProductsModel.getDescription());
        holder.qty.setText(allProductsModel.getQty());

        holder.litre_product.setText(allProductsModel.getUnit());
        String sign = MainActivity.currency_sign;
        holder.price_product.setText(sign + allProductsModel.getPrice());
        holder.mrp.setText(sign + allProductsModel.getMrp());
        // A subscription price containing "null" or empty hides the button; a price such as "49"
        // shows "SUBSCRIBE @ " plus the currency sign and 49. INVISIBLE keeps the button's space
        // so the row layout does not shift.
        if (!allProductsModel.getSubscription_price().contains("null") && !allProductsModel.getSubscription_price().isEmpty()) {
            holder.subscribe.setVisibility(View.VISIBLE);
            holder.subscribe.setText("SUBSCRIBE @ " + sign + allProductsModel.getSubscription_price());
        } else {
            holder.subscribe.setVisibility(View.INVISIBLE);
        }
        // Both branches set both views because holders are recycled: a row reused from a product
        // in the cart must get its buy-once button back, and the other way round.
        if (dbcart.isInCart(allProductsModel.getProduct_id())) {
            holder.number.setText(dbcart.getCartItemQty(allProducts_models.get(position).getProduct_id()));
            holder.buyonce.setVisibility(View.GONE);
            holder.relative_qunatity.setVisibility(View.VISIBLE);

        } else {
            holder.buyonce.setVisibility(View.VISIBLE);
            holder.relative_qunatity.setVisibility(View.GONE);
        }
        // Each bind sets new listeners that capture this holder and this model, replacing the
        // previous ones, so a recycled row always acts on the product it was last bound to.
        final holder finalHolder = holder;
        // onTouch runs for each MotionEvent of a gesture, so each listener acts only when the finger
        // lifts, once per tap; a scroll that starts here ends in a cancel and adds nothing.
        holder.buyonce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming the down event keeps this view as the touch target so the later up
                // event reaches this listener.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // Swaps the row to the quantity controls and reveals the bottom cart bar on
                // Product before the cart is written.
                finalHolder.buyonce.setVisibility(View.GONE);
                finalHolder.relative_qunatity.setVisibility(View.VISIBLE);
                Product.visibile_rlayout.setVisibility(View.VISIBLE);
                HashMap<String, String> product = new HashMap<String, String>();


                // These keys are the fields handed to DatabaseHandler.setCart; the image is stored
                // as a full URL built from the same prefix as the row image.
                product.put("product_id", allProductsModel.getProduct_id());
                product.put("product_name", allProductsModel.getProduct_name());
                product.put("category_id", allProductsModel.getCategory_id());
                product.put("product_description", allProductsModel.getDescription());
                product.put("price", allProductsModel.getPrice());
                product.put("product_image", BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image());
                product.put("unit", allProductsModel.getUnit());
                product.put("mrp",allProductsModel.getMrp());
                product.put("stock",allProductsModel.getStock());
                // If the product is already stored, the row only shows its saved quantity and
                // refreshes the totals; otherwise it is saved with quantity 1.
                if (dbcart.isInCart(product.get("product_id"))) {

                    finalHolder.number.setText(dbcart.getCartItemQty(product.get("product_id")));
                    Product.pricetvl.setText("₹ " + dbcart.getTotalAmount());
                    Product.itemstvl.setText(" " + dbcart.getCartCount() + " Items");
                } else {
                    finalHolder.number.setText("1");
                    // The quantity is read back from the text just set, so it is 1.0; the total
                    // and count labels are then recomputed from the database.
                    dbcart.setCart(product,Float.valueOf(finalHolder.number.getText().toString()));
                    Product.pricetvl.setText("₹ " + dbcart.getTotalAmount());
                    Product.itemstvl.setText(" " + dbcart.getCartCount() + " Items");
                }

                return false;
            }
        });
        holder.plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                finalHolder.plus.setVisibility(View.VISIBLE);
                Product.visibile_rlayout.setVisibility(View.VISIBLE);

                // A shown "0" blocks the increment; otherwise, for example "2" becomes 3 and
                // setCart receives the full new count 3.0, not the step of one.
                if (!finalHolder.number.getText().toString().equalsIgnoreCase("0")) {
                    int count = Integer.valueOf(finalHolder.number.getText().toString());
                    count += 1;
                    finalHolder.number.setText(String.valueOf(count));
                    HashMap<String, String> product = new HashMap<String, String>();
                    product.put("product_id", allProductsModel.getProduct_id());
                    product.put("product_name", allProductsModel.getProduct_name());
                    product.put("category_id", allProductsModel.getCategory_id());
                    product.put("product_description", allProductsModel.getDescription());
                    product.put("price", allProductsModel.getPrice());
                    product.put("product_image", BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image());
                    product.put("unit", allProductsModel.getUnit());
                    product.put("mrp",allProductsModel.getMrp());
                    product.put("stock",allProductsModel.getStock());
                    dbcart.setCart(product,  Float.valueOf(finalHolder.number.getText().toString()));
                    Product.pricetvl.setText("₹ " + dbcart.getTotalAmount());
                    Product.itemstvl.setText(" " + dbcart.getCartCount() + " Items");
                }

                return false;
            }
        });
        holder.minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // For example "3" becomes 2 and the cart row is rewritten with 2.0. At 1 the item
                // is removed instead, and a count below 1 does nothing.
                int count = Integer.valueOf(finalHolder.number.getText().toString());


                if (count > 1) {
                    count -= 1;

                    finalHolder.number.setText(String.valueOf(count));
                    HashMap<String, String> product = new HashMap<String, String>();
                    product.put("product_id", allProductsModel.getProduct_id());
                    product.put("product_name", allProductsModel.getProduct_name());
                    product.put("category_id", allProductsModel.getCategory_id());
                    product.put("product_description", allProductsModel.getDescription());
                    product.put("price", allProductsModel.getPrice());
                    product.put("mrp",allProductsModel.getMrp());
                    product.put("product_image", BaseURL.IMG_CATEGORY_URL + allProductsModel.getProduct_image());
                    product.put("unit", allProductsModel.getUnit());
                    product.put("stock",allProductsModel.getStock());
                    dbcart.setCart(product, Float.valueOf(finalHolder.number.getText().toString()));
                    Product.pricetvl.setText("₹ " + dbcart.getTotalAmount());
                    Product.itemstvl.setText(" " + dbcart.getCartCount() + " Items");
                } else if (count == 1) {
                    finalHolder.number.setText(String.valueOf(count));
                    if (finalHolder.number.getText().toString().contains("1")) {
                        HashMap<String, String> product = new HashMap<String, String>();
                        product.put("product_id", allProductsModel.getProduct_id());
                        product.put("product_name", allProductsModel.getProduct_name());
                        product.put("category_id", allProductsModel.getCategory_id());
                        product.put("product_description", allProductsModel.getDescription());
                        product.put("price", allProductsModel.getPrice());
                        product.put("mrp",allProductsModel.getMrp());
                        // Only product_id from this map is used, by removeItemFromCart, so the
                        // image here is left without the base URL.
                        product.put("product_image", allProductsModel.getProduct_image());
                        product.put("unit", allProductsModel.getUnit());
                        product.put("stock",allProductsModel.getStock());
                        dbcart.removeItemFromCart(product.get("product_id"));
                        finalHolder.relative_qunatity.setVisibility(View.GONE);
                        finalHolder.buyonce.setVisibility(View.VISIBLE);
                        Product.pricetvl.setText("₹ " + dbcart.getTotalAmount());
                        Product.itemstvl.setText(" " + dbcart.getCartCount() + " Items");
                        // Once the last item is gone the bottom cart bar on Product is hidden,
                        // with the labels showing the empty total and count.
                        if (dbcart.getCartCount() == 0) {
                            Product.visibile_rlayout.setVisibility(View.GONE);
                            Product.pricetvl.setText("₹ " + dbcart.getTotalAmount());
                            Product.itemstvl.setText(" " + dbcart.getCartCount() + " Items");
                        }
                    }
                }


                return false;
            }
        });
        holder.subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id comes from the stored session; it is the only value sent to the
                // server, the product fields are passed on for the next screen.
                Session_management sessionManagement = new Session_management(context);
                HashMap<String,String>user=sessionManagement.getUserDetails();
                String user_id = user.get("user_id");
                Log.d("asdf",user_id);

                String product_name=allProductsModel.getProduct_name();
                String product_image=allProductsModel.getProduct_image();
                String description=allProductsModel.getDescription();
                String unit=allProductsModel.getUnit();
                String productid=allProductsModel.getProduct_id();
                String sub_price=allProductsModel.getSubscription_price();
                String mrp=allProductsModel.getMrp();

                // The subscription screen is not opened here; it opens only from the server
                // response inside showsubscrip.
                showsubscrip(user_id,product_name,product_image,description,unit,productid,sub_price,mrp);
            }
        });
    }

    @Override
    public int getItemCount() {
        return allProducts_models.size();
    }
    /**
     * Looks up the row's views once per inflated view, so binding only sets text, visibility and
     * listeners.
     */
    public class holder extends RecyclerView.ViewHolder {
        TextView catgory_name,text_product,discrip_product,litre_product,price_product,minus,number, plus,mrp,qty;
        ImageView image_product;
        Button buyonce,subscribe;
        RelativeLayout relative_qunatity;
        TextView txt_subscribe;
        public holder(@NonNull View itemView) {
            super(itemView);

            text_product=itemView.findViewById(R.id.text_product);
            discrip_product=itemView.findViewById(R.id.discrip_product);
            litre_product=itemView.findViewById(R.id.litre_product);
            price_product=itemView.findViewById(R.id.price_product);
            mrp=itemView.findViewById(R.id.mrp);
            // The strike-through flag is ORed in so existing paint flags stay; setting it in the
            // constructor applies it once per view rather than on every bind.
            mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            image_product=itemView.findViewById(R.id.image_product);
            subscribe=itemView.findViewById(R.id.subsscribe_12);
            qty=itemView.findViewById(R.id.qty);
            buyonce=itemView.findViewById(R.id.btn_buyonce);
            relative_qunatity=itemView.findViewById(R.id.relative_quantity);
            plus =  itemView.findViewById(R.id.plus);
            minus =  itemView.findViewById(R.id.minus1);
            number =  itemView.findViewById(R.id.number);

        }
    }
    /**
     * Sends a broadcast with the action "Grocery_cart" and extra type "update" to receivers
     * registered for that action; it needs context to be set.
     */
    private void updateintent(){
        Intent updates = new Intent("Grocery_cart");
        updates.putExtra("type", "update");
        context.sendBroadcast(updates);


    }

    /**
     * POSTs user_id to BaseURL.showsubscription and, on success, scans the returned data array for
     * product__id. With no match it opens the subscription screen carrying the product fields as
     * extras; with a match it shows "Already Subscribed".
     */
    private void showsubscrip(final String user_id, final String product_name, final String product_image, final String description, final String unit, final String product__id, final String sub_price, final String mrp) {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);

        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.showsubscription, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());


                try {

                    // Stays true until an entry in the response has this product's id; it decides
                    // whether the subscription screen opens.
                    boolean v=true;


                    String status = response.getString("status");


                    // The value is discarded, but a missing "message" key throws JSONException,
                    // which skips straight to the catch and nothing opens.
                    response.getString("message");

                    // Any status text containing "1" counts as success; any other status ends the
                    // callback silently, with no message to the user.
                    if (status.contains("1")) {

                        JSONArray jsonArray=response.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            String product_id=jsonObject.getString("product_id");
                            // Every matching entry shows its own toast, since the loop does not
                            // stop at the first match.
                            if(product_id.equals(product__id))
                            {
                                v=false;
                                Toast.makeText(context, "Already Subscribed", Toast.LENGTH_SHORT).show();
                            }

                        }
                        if(v==true)
                        {
                            // The extra keys, including "productid" and "sub_price", are the names
                            // the subscription screen receives.
                            Intent intent = new Intent(context, subscription.class);
                            intent.putExtra("product_name", product_name);
                            intent.putExtra("product_image",product_image);
                            intent.putExtra("description",description);
                            intent.putExtra("unit",unit);
                            intent.putExtra("productid",product__id);
                            intent.putExtra("sub_price",sub_price);
                            intent.putExtra("mrp",mrp);
                            context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed to the log; the user sees no message
                    // and no screen opens.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors are shown as the VolleyError's string form in a short
                // toast.
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }

        });
        //Adding request to the queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }
}
