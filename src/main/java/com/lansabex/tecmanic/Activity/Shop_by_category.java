/*
 * Lists every product of the picked city in a two-column grid. onCreate posts the saved
 * cityadmin_id to allappproduct and reuses Product.fill to copy each product in the reply into a
 * Category3_Model. The list goes to Category3_Adapetr only when the status reports success.
 */
package com.lansabex.tecmanic.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Adapter.Category3_Adapetr;
import com.lansabex.tecmanic.Model.Category3_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the products of the picked city (allappproduct), as cards that fill the home cart bar.
 */
public class Shop_by_category extends AppCompatActivity {

    RecyclerView product_list;
    /**
     * Filled once, by the request made in onCreate.
     */
    List<Category3_Model> category3_models = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_by_category);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        product_list = findViewById(R.id.product_list);
        product_list.setLayoutManager(new GridLayoutManager(this, 2));

        Map<String, String> params = new HashMap<>();
        // The same saved id that Product sends; it is an empty string before a city has been
        // picked.
        params.put("cityadmin_id", getSharedPreferences("cityAdmin", MODE_PRIVATE).getString("cityadmin_id", ""));
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.allappproduct, params, new Response.Listener<JSONObject>() {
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
                            Category3_Model category3_model = new Category3_Model();
                            // A product missing a field makes fill throw; the loop stops and no
                            // adapter is set.
                            Product.fill(category3_model, jsonArray.getJSONObject(i));
                            category3_models.add(category3_model);
                        }
                        product_list.setAdapter(new Category3_Adapetr(category3_models));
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
}
