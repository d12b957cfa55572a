/*
 * Shows the signed-in user's account amounts and tiles that open other screens. onCreate reads the
 * user id from the session and wires the back button and each tile to start an activity. It then
 * calls account() if the connectivity check reports a connection, or shows a blocking notice if
 * not. account() posts the user id to the total-bill endpoint through the shared request queue,
 * and its reply handler writes four returned values into the text views, each prefixed with "Rs ".
 */
package com.lansabex.tecmanic.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.ConnectivityReceiver;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.Session_management;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Account extends AppCompatActivity {

    Session_management session_management;
    /**
     * These hold the raw values from the latest successful reply. They stay null until one arrives
     * and are written only by the reply handler.
     */
    String user_id,lastrecharge,balanceafter,billrecharge,currentbalance;
    TextView last_recharge,balance_after,bill_recharge,current_balnce;
    Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__account);

        // The user id comes from the session's details map under the key user_id, and account()
        // puts it into the request parameters unchanged.
        session_management = new Session_management(getApplicationContext());
        HashMap<String, String> user = session_management.getUserDetails();
        user_id = user.get("user_id");

        last_recharge = findViewById(R.id.last_recharge);
        balance_after = findViewById(R.id.balance_after);
        bill_recharge = findViewById(R.id.bill_recharge);
        current_balnce = findViewById(R.id.current_balance);

        back = findViewById(R.id.back);
        // Back starts MainActivity without finishing this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout subsrip = findViewById(R.id.subscription_acc);
        // The subscription tile passes value=plan and planvalue=1, while the recharge tile below
        // passes only value=wallet.
        subsrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("value","plan");
                intent.putExtra("planvalue","1");
                startActivity(intent);
            }
        });


        LinearLayout recharge = findViewById(R.id.recharge_acc);
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                intent1.putExtra("value","wallet");
                startActivity(intent1);
            }
        });

        LinearLayout order = findViewById(R.id.order_acc);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Schedule.class);
                startActivity(i);
            }
        });


        LinearLayout setting = findViewById(R.id.settings_acc);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Settings.class);
                startActivity(i);
            }
        });

        // If there is no connection, the four text views keep the content from the layout and the
        // notice appears instead.
        if (ConnectivityReceiver.isConnected()) {
            account();
        } else
            {
            // A dialog needs an activity context; the application context has no window token
            AlertDialog.Builder builder = new AlertDialog.Builder(My_Account.this);
            // setCancelable(false) stops back presses and outside taps from closing the notice, so
            // OK is the only way out. The empty handler adds nothing to the dismissal that a
            // button press performs.
            builder.setMessage("Check Your Internet Connection").setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Sends one POST with the single parameter user_id and tags it with a fixed string when
     * queuing it. The screen changes only when the reply handler runs.
     */
    private void account() {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<>();
        params.put("user_id",user_id);

        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST, BaseURL.total_bill, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Tag", response.toString());
                        try {
                            // getString throws JSONException on a missing key, so a reply without
                            // message jumps to the catch and updates nothing, even though message
                            // is not displayed.
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // contains matches the digit anywhere in the status, so "10" takes
                            // this branch. A status with neither 0 nor 1 changes nothing.
                            if (status.contains("0")) {
                                lastrecharge = response.getString("lastrecharge");
                                balanceafter = response.getString("balanceafterrecharge");
                                billrecharge = response.getString("billafterrecharge");
                                // All four reads happen before any setText, so a reply that lacks
                                // any one of these keys updates none of the views.
                                currentbalance = response.getString("currentamount");
                                last_recharge.setText("Rs " + lastrecharge);
                                balance_after.setText("Rs " + balanceafter);
                                bill_recharge.setText("Rs " + billrecharge);
                                current_balnce.setText("Rs " + currentbalance);
                            }
                            else if(status.contains("1"))
                            {
                                // A status that contains 1 but not 0 fills the views exactly as
                                // the branch above does.
                                lastrecharge = response.getString("lastrecharge");
                                balanceafter = response.getString("balanceafterrecharge");
                                billrecharge = response.getString("billafterrecharge");
                                currentbalance = response.getString("currentamount");
                                last_recharge.setText("Rs " + lastrecharge);
                                balance_after.setText("Rs " + balanceafter);
                                bill_recharge.setText("Rs " + billrecharge);
                                current_balnce.setText("Rs " + currentbalance);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors are dropped, so the views and fields stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }
}
