/*
 * Loads the city list from the server into a two-column grid and records the user's choice in
 * shared preferences. onCreate reads the "check" flag once, attaches a touch listener to the grid,
 * then fetches cities through showcity when online or shows a dialog otherwise. showcity fills
 * select_city_models, and the touch listener reads that same list by position, so taps only do
 * something after the response has arrived. Both tap branches store the same two values and differ
 * only in the activity they launch.
 */
package com.lansabex.tecmanic.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Adapter.select_city_Adapter;
import com.lansabex.tecmanic.Model.select_city_model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.ConnectivityReceiver;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the cities in a grid. Picking one stores its cityadmin_id and city_id, then opens
 * Address_setting or MainActivity depending on the "check" flag.
 */
public class select_city extends AppCompatActivity {

    RecyclerView select_city_list;
    /**
     * Shared between showcity, which appends to it, and the tap handler, which indexes it by grid
     * position.
     */
    List<select_city_model>select_city_models =new ArrayList<>();
    Context context;
    SharedPreferences cityadminid_prefrences;
    SharedPreferences.Editor editor;
    SharedPreferences check_pref;
    /**
     * value is the "check" flag, read once in onCreate, so a change made elsewhere while this
     * screen is open is not seen.
     */
    String value ,cityadmin_id ,city_id;
    SharedPreferences cityprefrences;
    SharedPreferences.Editor editorcity;
    Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        cityadminid_prefrences = getSharedPreferences("cityAdmin", MODE_PRIVATE);
        cityadmin_id = cityadminid_prefrences.getString("cityadmin_id", "");
        // city_id is written to the "cityid" file under "city_id", the same file and key
        // Subscription_Addresss reads as its fallback city.
        cityprefrences = getSharedPreferences("cityid", MODE_PRIVATE);
        check_pref = getSharedPreferences("check", MODE_PRIVATE);
        value = check_pref.getString("value", "");
        select_city_list = findViewById(R.id.select_city_recycle);
        select_city_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        select_city_list.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), select_city_list, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // "true" means the city is being picked while editing an address
                if (value.contains("true")) {

                    Intent intent = new Intent(getApplicationContext(), Address_setting.class);
                    editor = cityadminid_prefrences.edit();
                    editorcity = cityprefrences.edit();
                    String s = select_city_models.get(position).getCityadmin_id();
                    String c = select_city_models.get(position).getCity_id();
                    // Each file is committed synchronously before the next screen starts, so the
                    // new choice is already stored when that screen reads it.
                    editor.putString("cityadmin_id", s);
                    editorcity.putString("city_id", c);
                    editor.commit();
                    editorcity.commit();
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    editor = cityadminid_prefrences.edit();
                    editorcity = cityprefrences.edit();
                    String s = select_city_models.get(position).getCityadmin_id();
                    String c = select_city_models.get(position).getCity_id();
                    editor.putString("cityadmin_id", s);
                    editorcity.putString("city_id", c);
                    editor.commit();
                    editorcity.commit();
                    startActivity(intent);
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        // When offline, the grid stays empty and has nothing to tap until the screen is opened
        // again with a connection.
        if(ConnectivityReceiver.isConnected()){

            showcity();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(select_city.this);
            builder.setMessage("Check Your Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Posts with no parameters. When the status contains "1", each entry in "data" becomes one
     * model built from its city_name, city_image, cityadmin_id and city_id, appended to the shared
     * list.
     */
    private void showcity() {
        String tag_json_obj = "json store req";
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.showcity,null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                   if(status.contains("1")){
                       JSONArray jsonArray=response.getJSONArray("data");
                       for(int i=0;i<jsonArray.length();i++){
                           JSONObject jsonObject =jsonArray.getJSONObject(i);
                           String city_name=jsonObject.getString("city_name");
                           String city_mage =jsonObject.getString("city_image");
                           String cityadmin_id=jsonObject.getString("cityadmin_id");
                           String city_id=jsonObject.getString("city_id");
                           Log.d("df",cityadmin_id);
                           select_city_model select_city_model =new select_city_model();
                           select_city_model.setCity_name(city_name);
                           select_city_model.setCity_image(city_mage);
                           select_city_model.setCityadmin_id(cityadmin_id);
                           select_city_model.setCity_id(city_id);
                           select_city_models.add(select_city_model);
                           // A new adapter over the whole list is set after each city is added, so
                           // the grid ends up showing every parsed city. A JSONException part way
                           // through leaves only the cities parsed before it.
                           select_city_Adapter select_city_adapter =new select_city_Adapter(select_city_models);
                           select_city_list.setAdapter(select_city_adapter);
                       }
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // An error is shown and the grid stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error's text is shown as the toast message.
                Toast.makeText(select_city.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        // The request is queued on the app-wide queue and the response comes back later through
        // the listeners above.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }
}
