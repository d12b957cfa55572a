/*
 * Shows the cart saved in the local database and sends it as one order. onCreate wires the buttons
 * and calls showCart, which builds the rows and the total from DatabaseHandler. The order button
 * only calls buyonce when the cart holds at least one product. buyonce turns the same rows into a
 * JSON array, posts it with the user id from the session, and on success clears the database and
 * calls showCart again, so the screen and the database stay in step.
 */
package com.lansabex.tecmanic.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Fragments.Home_Fragment;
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
 * The cart's products with their quantities and the total. Placing the order sends the cart with
 * buyonce; the cart is emptied, and the screens' cart bars hidden, only when the server accepts it.
 */
public class Cart_activity extends AppCompatActivity {

    /**
     * Local cart store, read by showCart and buyonce and cleared after an accepted order.
     */
    private DatabaseHandler db;
    ListView list;
    TextView total, empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        db = new DatabaseHandler(this);
        list = findViewById(R.id.list);
        total = findViewById(R.id.total);
        empty = findViewById(R.id.empty);
        ((TextView) findViewById(R.id.title)).setText("Cart");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the count first keeps an empty array from ever being posted.
                if (db.getCartCount() == 0) {
                    Toast.makeText(Cart_activity.this, "Your cart is empty", Toast.LENGTH_SHORT).show();
                } else {
                    buyonce();
                }
            }
        });
        showCart();
    }

    private void showCart() {
        // Each row is a map keyed by column name; showCart adds a "line" key to each before
        // handing the list to the adapter.
        List<Map<String, String>> rows = db.getCartAll();
        for (Map<String, String> row : rows) {
            // For example qty "2", price "40" and unit "1 kg" give "2 x ₹ 40 (1 kg)" as the second
            // line under the product name.
            row.put("line", row.get("qty") + " x ₹ " + row.get("price") + " (" + row.get("unit") + ")");
        }
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"product_name", "line"}, new int[]{android.R.id.text1, android.R.id.text2}));
        empty.setText("Your cart is empty");
        // The empty text shows only when no rows came back; otherwise it is removed from the
        // layout.
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The total comes from the database rather than being summed here, so it matches what the
        // other cart bars show.
        total.setText("Total: ₹ " + db.getTotalAmount());
    }

    private void buyonce() {
        JSONArray items = new JSONArray();
        try {
            // Only product_id and qty are sent, for example [{"product_id":"5","qty":"2"}]; prices
            // are not part of the order.
            for (Map<String, String> row : db.getCartAll()) {
                items.put(new JSONObject().put("product_id", row.get("product_id")).put("qty", row.get("qty")));
            }
        } catch (JSONException e) {
            // A JSONException leaves the loop early, and the products already added are still
            // sent.
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", new Session_management(this).getUserDetails().get("user_id"));
        params.put("data", items.toString());
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.buyonce, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // The reply counts as accepted when its status string contains "1".
                    if (status.contains("1")) {
                        db.clearCart();
                        // Called after clearCart so the list empties and the total is read again
                        // from the cleared table.
                        showCart();
                        // These cart bars are static views held by other screens; one whose screen
                        // has not set it yet is null and is skipped.
                        for (View bar : new View[]{Home_Fragment.reltive_main, Product.visibile_rlayout, Search.visibile_rl}) {
                            if (bar != null) {
                                bar.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The server's message is shown whether or not the order was accepted.
                    Toast.makeText(Cart_activity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request runs asynchronously; onResponse runs later, once the reply arrives.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "json store req");
    }
}
