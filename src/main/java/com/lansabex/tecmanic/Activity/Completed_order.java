/*
 * Loads the signed-in user's completed orders once, when the screen is created. The user id from
 * the session is posted to showcompleted, and each entry of the reply's data array becomes a
 * Completed_Model. The list is handed to Adapter_Completed, and the empty text is set, only when
 * the status reports success. Each model carries completed_id and delivery_boy_id, the two ids
 * Complain needs.
 */
package com.lansabex.tecmanic.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Adapter.Adapter_Completed;
import com.lansabex.tecmanic.Model.Completed_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.Session_management;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's completed orders (showcompleted); "report" on one opens Complain.
 */
public class Completed_order extends AppCompatActivity {

    RecyclerView list;
    /**
     * Filled only by the single request made in onCreate, so it holds each order once.
     */
    List<Completed_Model> completedModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_order);
        // Declared final so the anonymous response listener can use it.
        final TextView empty = findViewById(R.id.empty);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("user_id", new Session_management(this).getUserDetails().get("user_id"));
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.showcompleted, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    // The value is not used, but getString throws when the key is missing, so a
                    // reply without a message skips the list entirely.
                    response.getString("message");
                    if (status.contains("1")) {
                        // Each field is read with getString, so one entry missing any of them
                        // throws, stops the loop, and leaves the adapter unset.
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Completed_Model completed_model = new Completed_Model();
                            completed_model.setCompleted_id(jsonObject.getString("completed_id"));
                            completed_model.setDelivery_boy_id(jsonObject.getString("delivery_boy_id"));
                            completed_model.setProduct_name(jsonObject.getString("product_name"));
                            completed_model.setProduct_image(jsonObject.getString("product_image"));
                            completed_model.setDescription(jsonObject.getString("description"));
                            completed_model.setUnit(jsonObject.getString("unit"));
                            completed_model.setPrice(jsonObject.getString("price"));
                            completedModels.add(completed_model);
                        }
                        empty.setText("No completed orders");
                        // Runs only on a successful status, so a failed reply leaves the empty
                        // text as the layout has it.
                        empty.setVisibility(completedModels.isEmpty() ? View.VISIBLE : View.GONE);
                        // The adapter gets the list itself; it is not copied.
                        list.setAdapter(new Adapter_Completed(completedModels));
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
