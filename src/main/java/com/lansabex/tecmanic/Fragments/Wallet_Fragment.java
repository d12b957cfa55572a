/*
 * Runs the wallet screen through three POST requests on AppController's Volley queue. On view
 * creation it wires up the recharge button, then requests the balance and the recharge history;
 * the two replies may arrive in either order and update separate views. A recharge sends the typed
 * amount and, if the reply's status passes, clears the field and repeats both fetches so the
 * balance and history include the new entry. Every reply handler checks getContext() first, so a
 * reply that arrives after the fragment is detached changes nothing.
 */
package com.lansabex.tecmanic.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Adapter.Adapter_Recharge;
import com.lansabex.tecmanic.Model.Recharge_Model;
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
 * The wallet: its balance, a recharge of an entered amount, and the recharge history. It is shown
 * in MainActivity's container_12 and in the subscription screens' container_13.
 */
public class Wallet_Fragment extends Fragment {

    TextView wallet_amount;
    EditText amount;
    Button recharge_btn;
    RecyclerView recharge_history;
    /**
     * Read from the session in onCreateView and sent as user_id in each request.
     */
    String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        user_id = new Session_management(getContext()).getUserDetails().get("user_id");
        wallet_amount = view.findViewById(R.id.wallet_amount);
        amount = view.findViewById(R.id.amount);
        recharge_btn = view.findViewById(R.id.recharge_btn);
        recharge_history = view.findViewById(R.id.recharge_history);
        recharge_history.setLayoutManager(new LinearLayoutManager(getContext()));

        recharge_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is stopped here. Any other text, such as "500", is sent as
                // typed, and the server's reply decides the outcome.
                String value = amount.getText().toString();
                if (value.isEmpty()) {
                    Toast.makeText(getContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                } else {
                    recharge(value);
                }
            }
        });
        // Both fetches start after the listener is set and run concurrently; neither waits for the
        // other.
        wallet_balance();
        recharge_history();
        return view;
    }

    private void wallet_balance() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        // The balance comes from the showcredit call with amount set to "0".
        params.put("amount", "0");
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.showcredit, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    if (status.contains("1") && getContext() != null) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // Each item overwrites the label, so the last item's wallet_credits is the
                        // one that stays shown; credits "150" display as "Rs 150". With an empty
                        // array the label keeps its layout text.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            wallet_amount.setText("Rs " + jsonArray.getJSONObject(i).getString("wallet_credits"));
                        }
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

    private void recharge_history() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.show_recharge_history, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    if (status.contains("1") && getContext() != null) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // Each call replaces the old list and adapter with new ones, so fetching
                        // again after a recharge does not duplicate rows.
                        List<Recharge_Model> recharge_models = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Recharge_Model recharge_model = new Recharge_Model();
                            // Each history item needs date_of_recharge, amount and
                            // recharge_status. A missing key throws, and the catch leaves the
                            // previous adapter in place.
                            recharge_model.setDate_of_recharge(jsonObject.getString("date_of_recharge"));
                            recharge_model.setAmount(jsonObject.getString("amount"));
                            recharge_model.setRecharge_status(jsonObject.getString("recharge_status"));
                            recharge_models.add(recharge_model);
                        }
                        recharge_history.setAdapter(new Adapter_Recharge(recharge_models));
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

    private void recharge(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("amount", value);
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.cash_recharge, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // This check also comes before the toast, because Toast needs a live context.
                    if (getContext() == null) {
                        return;
                    }
                    // The server's message is shown for both success and failure.
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    // On success the field is cleared and both the balance and the history are
                    // requested again, so they reflect the recharge.
                    if (status.contains("1")) {
                        amount.setText("");
                        wallet_balance();
                        recharge_history();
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
        // Error replies go to an empty listener, so a failed recharge shows no toast and leaves
        // the amount in the field.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "json store req");
    }
}
