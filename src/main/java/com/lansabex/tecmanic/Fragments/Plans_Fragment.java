/*
 * Lists the signed-in user's subscriptions. onCreateView reads the user id from Session_management
 * and sends one POST to BaseURL.showsubscription. The reply becomes one map per subscription,
 * shown through a SimpleAdapter in which each row gets a Modify button that opens update_subscribe
 * with that row's ids, quantity and product details. Nothing is shown until a successful reply
 * arrives, and a failed request changes nothing on screen.
 */
package com.lansabex.tecmanic.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Activity.update_subscribe;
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
 * The user's subscriptions: product, plan, quantity and start date. "Modify" on a row opens
 * update_subscribe with that subscription.
 */
public class Plans_Fragment extends Fragment {

    ListView list;
    TextView empty;
    /**
     * Taken from the session's stored details and sent as the request's only parameter.
     */
    String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("My Subscriptions");
        list = view.findViewById(R.id.list);
        empty = view.findViewById(R.id.empty);
        user_id = new Session_management(getContext()).getUserDetails().get("user_id");
        showsubscription();
        return view;
    }

    private void showsubscription() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.showsubscription, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    // contains("1") accepts any status text with a 1 in it, such as "1".
                    // getContext() is null once the fragment is detached, and in that case the
                    // reply is dropped without touching any views.
                    if (status.contains("1") && getContext() != null) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        final List<Map<String, String>> subscriptions = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Map<String, String> row = new HashMap<>();
                            // Every row must carry all ten keys. A missing key makes getString
                            // throw, the catch below ends parsing, and no adapter is set, so one
                            // bad row hides the whole list.
                            for (String key : new String[]{"subs_id", "product_id", "product_name", "product_image",
                                    "description", "unit", "price", "subscription_price", "order_qty", "start_date"}) {
                                row.put(key, jsonObject.getString(key));
                            }
                            // The display strings are built once per row. For example, plans
                            // "Monthly" with order_qty "2" gives "Monthly - Qty 2", and start_date
                            // is shown as "From " plus the date.
                            row.put("plan", jsonObject.getString("plans") + " - Qty " + row.get("order_qty"));
                            row.put("start", "From " + row.get("start_date"));
                            subscriptions.add(row);
                        }
                        empty.setText("No subscriptions yet");
                        // The empty text appears only when the reply parsed to zero rows.
                        empty.setVisibility(subscriptions.isEmpty() ? View.VISIBLE : View.GONE);
                        // SimpleAdapter copies product_name, plan and start into the three
                        // TextViews, matching them by array position.
                        list.setAdapter(new SimpleAdapter(getContext(), subscriptions, R.layout.listitem_subscription,
                                new String[]{"product_name", "plan", "start"}, new int[]{R.id.product_name, R.id.plan, R.id.start_date}) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View row = super.getView(position, convertView, parent);
                                // The listener is set on every getView call, so the Modify button
                                // of a recycled row always opens the subscription now at this
                                // position.
                                final Map<String, String> subscription = subscriptions.get(position);
                                row.findViewById(R.id.modify).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), update_subscribe.class);
                                        // Uses the same productid and sub_price keys that
                                        // SearchAdapter sends to subscription, with sub_price
                                        // carrying subscription_price.
                                        intent.putExtra("subid", subscription.get("subs_id"));
                                        intent.putExtra("order_qty", subscription.get("order_qty"));
                                        intent.putExtra("productid", subscription.get("product_id"));
                                        intent.putExtra("product_name", subscription.get("product_name"));
                                        intent.putExtra("product_image", subscription.get("product_image"));
                                        intent.putExtra("description", subscription.get("description"));
                                        intent.putExtra("unit", subscription.get("unit"));
                                        intent.putExtra("price", subscription.get("price"));
                                        intent.putExtra("sub_price", subscription.get("subscription_price"));
                                        startActivity(intent);
                                    }
                                });
                                return row;
                            }
                        });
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
        // Runs on AppController's shared Volley queue under this tag, and Volley delivers the
        // listener's callback on the main thread.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "json store req");
    }
}
