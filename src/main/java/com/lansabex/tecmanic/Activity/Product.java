/*
 * Lists the products of one category in a two-column grid and shows the cart bar. onCreate
 * publishes the bar's views through static fields, so App_Product_Adapter can update them and
 * Cart_activity can hide them. The bar is filled at once from DatabaseHandler when the cart is not
 * empty. Then category_id and the saved cityadmin_id are posted to appproduct, and each product in
 * the reply is copied into a Category2_Model by fill. fill is also used by Shop_by_category to
 * read allappproduct replies.
 */
package com.lansabex.tecmanic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Adapter.App_Product_Adapter;
import com.lansabex.tecmanic.Model.AllProducts_Model;
import com.lansabex.tecmanic.Model.Category2_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products of one category, opened from a home category with category_id and category_name.
 * Its cart bar is the static views App_Product_Adapter refreshes.
 */
public class Product extends AppCompatActivity {

    /**
     * Static, so these fields point at the views of the latest Product created, and the fields
     * stay set after it closes.
     */
    public static RelativeLayout visibile_rlayout;
    public static TextView pricetvl, itemstvl;
    RecyclerView product_list;
    List<Category2_Model> category2_models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("category_name"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        visibile_rlayout = findViewById(R.id.reltive_main);
        pricetvl = findViewById(R.id.price);
        itemstvl = findViewById(R.id.item);
        findViewById(R.id.checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Product.this, Cart_activity.class));
            }
        });
        DatabaseHandler db = new DatabaseHandler(this);
        // With an empty cart the bar is left as the layout sets it; for example three items
        // totalling 120 show "₹ 120" and " 3 Items".
        if (db.getCartCount() > 0) {
            visibile_rlayout.setVisibility(View.VISIBLE);
            pricetvl.setText("₹ " + db.getTotalAmount());
            itemstvl.setText(" " + db.getCartCount() + " Items");
        }
        product_list = findViewById(R.id.product_list);
        // Two columns, so the cards fill the grid in pairs.
        product_list.setLayoutManager(new GridLayoutManager(this, 2));

        Map<String, String> params = new HashMap<>();
        params.put("category_id", getIntent().getStringExtra("category_id"));
        // The city admin id is saved when a city is picked; before that it is an empty string.
        params.put("cityadmin_id", getSharedPreferences("cityAdmin", MODE_PRIVATE).getString("cityadmin_id", ""));
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.appproduct, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    // Read only so that a reply without a message throws and skips the list.
                    response.getString("message");
                    if (status.contains("1")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Category2_Model category2_model = new Category2_Model();
                            // If any field is missing, fill throws, and the loop stops before that
                            // model is added.
                            fill(category2_model, jsonArray.getJSONObject(i));
                            category2_models.add(category2_model);
                        }
                        // The adapter is set once, after every product has been parsed.
                        product_list.setAdapter(new App_Product_Adapter(category2_models));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "json store req");
    }

    /**
     * Copies a product of an appproduct or allappproduct reply into a card model.
     */
    static void fill(AllProducts_Model model, JSONObject jsonObject) throws JSONException {
        model.setProduct_id(jsonObject.getString("product_id"));
        model.setProduct_name(jsonObject.getString("product_name"));
        model.setProduct_image(jsonObject.getString("product_image"));
        model.setDescription(jsonObject.getString("description"));
        model.setPrice(jsonObject.getString("price"));
        model.setUnit(jsonObject.getString("unit"));
        model.setSubscription_price(jsonObject.getString("subscription_price"));
        model.setCategory_id(jsonObject.getString("category_id"));
        model.setStock(jsonObject.getString("stock"));
        model.setMrp(jsonObject.getString("mrp"));
        model.setQty(jsonObject.getString("qty"));
    }
}
