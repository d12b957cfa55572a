/*
 * Shows the deliveries scheduled for today. onCreate posts the user id from the session and
 * today's date to schedule. The reply is a bare JSON array with no status wrapper, and each entry
 * becomes one two-line row of product name and quantity. A network error is shown as a toast.
 */
package com.lansabex.tecmanic.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.CustomVolleyJsonArrayRequest;
import com.lansabex.tecmanic.utils.Session_management;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deliveries of today, product and quantity each, from schedule (date as dd-MM-yyyy, as Home
 * sends it).
 */
public class Schedule extends AppCompatActivity {

    /**
     * Holds the two-line rows, set once the reply has been parsed.
     */
    ListView list;
    TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        list = findViewById(R.id.list);
        empty = findViewById(R.id.empty);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("user_id", new Session_management(this).getUserDetails().get("user_id"));
        // The date is built from the device's clock and time zone, with a two-digit day and month
        // and a four-digit year, separated by dashes.
        params.put("selecteddate", String.valueOf(DateFormat.format("dd-MM-yyyy", Calendar.getInstance())));
        // The array variant of the request is used because this endpoint answers with an array
        // rather than an object.
        CustomVolleyJsonArrayRequest jsonArrayRequest = new CustomVolleyJsonArrayRequest(Request.Method.POST,
                BaseURL.schedule, params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("Tag", response.toString());
                try {
                    List<Map<String, String>> deliveries = new ArrayList<>();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        row.put("product_name", jsonObject.getString("product_name"));
                        // For example an order_qty of "2" and a unit of "500 ml" show "Qty 2 x 500
                        // ml".
                        row.put("quantity", "Qty " + jsonObject.getString("order_qty") + " x " + jsonObject.getString("unit"));
                        deliveries.add(row);
                    }
                    empty.setText("No deliveries today");
                    // An empty array shows the text, so a day with no deliveries shows a message
                    // instead of a blank list.
                    empty.setVisibility(deliveries.isEmpty() ? View.VISIBLE : View.GONE);
                    list.setAdapter(new SimpleAdapter(Schedule.this, deliveries, android.R.layout.simple_list_item_2,
                            new String[]{"product_name", "quantity"}, new int[]{android.R.id.text1, android.R.id.text2}));
                } catch (JSONException e) {
                    // An entry missing a field throws here, so none of the rows are shown, not
                    // even the ones read before it.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Concatenating with "" turns the VolleyError into its toString text.
                Toast.makeText(Schedule.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "json store req");
    }
}
