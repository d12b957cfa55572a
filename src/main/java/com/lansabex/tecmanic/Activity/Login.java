/*
 * Signs the user in with phone number and password. The click handler checks that both fields hold
 * text and then calls login, which posts them to the login endpoint. On success the returned user
 * is saved with Session_management before select_city opens, so the screens after it can read the
 * user id. On failure the server's message is shown and the screen stays.
 */
package com.lansabex.tecmanic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
 * Signs in with phone and password, saves the session, then lets the user pick a city.
 */
public class Login extends AppCompatActivity {

    EditText et_phone, et_password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = findViewById(R.id.phone);
        et_password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw length is checked, so a field holding only spaces passes and is sent as
                // it is.
                if (et_phone.getText().toString().length() == 0) {
                    Toast.makeText(Login.this, "Enter Phone Number", Toast.LENGTH_SHORT).show();
                } else if (et_password.getText().toString().length() == 0) {
                    Toast.makeText(Login.this, "Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        Map<String, String> params = new HashMap<>();
        params.put("user_phone", et_phone.getText().toString());
        params.put("user_password", et_password.getText().toString());
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.login, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // The reply counts as a success when its status string contains "1".
                    if (status.contains("1")) {
                        JSONObject user = response.getJSONObject("data");
                        // All four user fields must be present; if one is missing, getString
                        // throws before the session is saved, and nothing is shown.
                        new Session_management(Login.this).createLoginSession(user.getString("user_id"),
                                user.getString("user_name"), user.getString("user_phone"), user.getString("user_image"));
                        // The session is saved before select_city opens, so that screen and the
                        // ones after it can read the user id.
                        startActivity(new Intent(Login.this, select_city.class));
                        // Finishing here takes the login screen off the back stack, so Back from
                        // select_city does not return to it.
                        finish();
                    } else {
                        // Only failures show a message; on success the next screen opening is the
                        // only sign.
                        Toast.makeText(Login.this, message, Toast.LENGTH_SHORT).show();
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
