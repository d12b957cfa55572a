/*
 * Shows the FAQ as a two-line list. One POST with no parameters goes to BaseURL.faq, and each
 * returned item's question and answer fill text1 and text2 of Android's simple_list_item_2 rows.
 * The list stays empty until a successful reply arrives.
 */
package com.lansabex.tecmanic.Fragments;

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
 * Support: the FAQ's questions with their answers.
 */
public class Support_Fragment extends Fragment {

    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText("Support - FAQ");
        list = view.findViewById(R.id.list);
        faq();
        return view;
    }

    private void faq() {
        // No parameters are passed, since this request sends no user data.
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.faq, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    // The status passes when its text contains "1". A detached fragment has no
                    // context, and in that case the reply is ignored.
                    if (status.contains("1") && getContext() != null) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        List<Map<String, String>> faqs = new ArrayList<>();
                        // Each item needs both a question and an answer. A missing one throws, and
                        // the catch leaves the list without an adapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, String> row = new HashMap<>();
                            row.put("question", jsonArray.getJSONObject(i).getString("question"));
                            row.put("answer", jsonArray.getJSONObject(i).getString("answer"));
                            faqs.add(row);
                        }
                        // Each reply builds a new adapter from scratch.
                        list.setAdapter(new SimpleAdapter(getContext(), faqs, android.R.layout.simple_list_item_2,
                                new String[]{"question", "answer"}, new int[]{android.R.id.text1, android.R.id.text2}));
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
        // The empty error listener means a failed request leaves the list blank.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "json store req");
    }
}
