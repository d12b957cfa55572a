/*
 * Sends a complaint about one completed order. The submit button checks that the text field holds
 * more than spaces, then report_issue posts the user id from the session, the two ids passed in
 * the starting intent and the typed issue. The server's message is always shown, and the screen
 * closes only when the reply reports success.
 */
package com.lansabex.tecmanic.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.Session_management;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an issue with a completed order (extras delivery_boy_id and completed_id) through
 * report_issue.
 */
public class Complain extends AppCompatActivity {

    /**
     * Holds the complaint text, read once by the click check and once by report_issue.
     */
    EditText issue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        issue = findViewById(R.id.issue);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here rejects input made only of spaces, but the text is sent as typed,
                // with its spaces kept.
                if (issue.getText().toString().trim().length() == 0) {
                    Toast.makeText(Complain.this, "Describe the issue", Toast.LENGTH_SHORT).show();
                } else {
                    report_issue();
                }
            }
        });
    }

    private void report_issue() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", new Session_management(this).getUserDetails().get("user_id"));
        // Both ids come from the intent that opened this screen, so the caller must put them in as
        // string extras.
        params.put("completed_id", getIntent().getStringExtra("completed_id"));
        params.put("delivery_boy_id", getIntent().getStringExtra("delivery_boy_id"));
        params.put("issue", issue.getText().toString());
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.report_issue, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // The toast is shown before finish, so the message stays visible after the
                    // screen closes.
                    Toast.makeText(Complain.this, message, Toast.LENGTH_SHORT).show();
                    // On any other status the screen stays open with the text kept, so the user
                    // can change it and send it again.
                    if (status.contains("1")) {
                        finish();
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
