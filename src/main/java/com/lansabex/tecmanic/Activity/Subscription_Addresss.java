/*
 * Collects a delivery address for a subscription order and saves it on the server before moving on
 * to the subscription screen. onCreate reads the product details from the launching Intent, fills
 * the house and street fields from the "address_data" preferences and the name and phone from the
 * session, then seeds the locality spinner with a placeholder. When online, it calls showarea to
 * append the localities of the stored city. The save button checks that a real locality is chosen
 * and that both text fields are non-empty before add_address posts the form. Only after the server
 * answers with a status containing "1" does add_address write the address back to "address_data"
 * and start the subscription activity, passing on the product extras it received.
 */
package com.lansabex.tecmanic.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Adapter.Select_organisationadapter;
import com.lansabex.tecmanic.Model.Select_organistionmodel;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.ConnectivityReceiver;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.Session_management;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subscription_Addresss extends AppCompatActivity {

    /**
     * Product details from the launching Intent, kept only so that add_address can pass them
     * unchanged to the subscription screen.
     */
    String productid, product_name, product_image, description, mrp, unit, qty, subprice;
    Button back, saved_address;
    TextView name, mobile;
    Session_management session_management;
    EditText et_house, et_street;
    String house_no, street_name;
    /**
     * postionid holds the chosen locality's area id; the placeholder uses "false", which the save
     * button reads as no locality chosen. city_id decides which localities showarea asks for, and
     * it is sent with the address.
     */
    String position_name, postionid, city_id, date;
    Spinner select_area;
    /**
     * Backing list for the spinner. Index 0 is the placeholder added in onCreate, and showarea
     * appends server areas after it, so spinner positions map straight onto list indexes.
     */
    List<Select_organistionmodel> select_organistionmodels = new ArrayList<>();
    SharedPreferences cityprefrence;
    SharedPreferences address_pref;
    SharedPreferences.Editor address_editor;
    SharedPreferences.Editor city_editor;
    String gethouseno, getstreet;

    String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription__addresss);
        productid = getIntent().getStringExtra("productid");
        Log.d("productid", productid);
        product_name = getIntent().getStringExtra("product_name");
        product_image = getIntent().getStringExtra("product_image");
        description = getIntent().getStringExtra("description");
        unit = getIntent().getStringExtra("unit");
        String currency_sign = MainActivity.currency_sign;
        mrp = getIntent().getStringExtra("mrp");
        qty = getIntent().getStringExtra("qty");
        subprice = getIntent().getStringExtra("sub_price");

        session_management = new Session_management(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cityprefrence = getSharedPreferences("cityid", MODE_PRIVATE);
        // Empty string when no city has been stored under "cityid".
        city_id = cityprefrence.getString("city_id", "");
        address_pref = getSharedPreferences("address_data", MODE_PRIVATE);
        address_editor = address_pref.edit();
        // Saved values default to empty, which leaves the fields blank the first time the screen
        // opens.
        house_no = address_pref.getString("gethouseno", "");
        street_name = address_pref.getString("getstreet", "");
        position_name = "Select Locality";
        postionid = "false";
        // The saved address's city, or the city picked when no address is saved yet.
        city_id = address_pref.getString("get_cityid", city_id);
        mobile = findViewById(R.id.mobile_number);
        gethouseno = address_pref.getString("gethouseno", "");
        // A stored locality name only relabels the placeholder, whose id stays "false", so a
        // locality must still be picked from the loaded list before saving.
        position_name = address_pref.getString("position_name", "Select Locality");
        getstreet = address_pref.getString("getstreet", "");
        select_area = findViewById(R.id.select_area);
        name = findViewById(R.id.name);
        saved_address = findViewById(R.id.saved_address);
        Log.d("house_no", house_no);
        Log.d("steet_no", getstreet);
        et_house = findViewById(R.id.house_number);
        et_street = findViewById(R.id.street_name);
        et_house.setText(house_no);
        et_street.setText(street_name);
        // Header name and phone come from the session map under "username" and "userphone".
        name.setText(session_management.getUserDetails().get("username"));
        mobile.setText("Mobile : " + session_management.getUserDetails().get("userphone"));
        et_house.setText(gethouseno);
        et_street.setText(getstreet);



        // Placeholder entry shown until a locality is picked
        Select_organistionmodel select_organistionmodel = new Select_organistionmodel();
        select_organistionmodel.setPosition_name(position_name);
        select_organistionmodel.setPosition_id(postionid);
        select_organistionmodels.add(select_organistionmodel);
        // Picking a row copies its id and name into postionid and position_name; picking the
        // placeholder again restores "false" and blocks saving.
        select_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                postionid = select_organistionmodels.get(position).getPosition_id();
                position_name = select_organistionmodels.get(position).getPosition_name();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When offline, only the dialog is shown. The spinner then holds just the placeholder, so
        // the locality check stops every save attempt.
        if (ConnectivityReceiver.isConnected()) {
            showarea();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Subscription_Addresss.this);
            builder.setMessage("Check Your Internet Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }

        saved_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failing one shows its toast. For
                // example, with no locality and an empty house field the user sees only "Select
                // Locality".
                if (postionid.contains("false")) {
                    Toast.makeText(Subscription_Addresss.this, "Select Locality", Toast.LENGTH_SHORT).show();
                } else if (et_house.getText().toString().length() == 0) {
                    Toast.makeText(Subscription_Addresss.this, "Enter House/Flat/Tower", Toast.LENGTH_SHORT).show();
                } else if (et_street.getText().toString().length() == 0) {
                    Toast.makeText(Subscription_Addresss.this, "Enter Street/Socoety", Toast.LENGTH_SHORT).show();
                } else {
                    add_address();
                }
            }
        });
    }

    /**
     * Posts city_id to the area endpoint. When the status contains "1", it appends each
     * "area_name"/"area_id" pair behind the placeholder and installs a new adapter over the whole
     * list. A JSONException is only printed, and then no adapter is set, so the spinner keeps
     * showing its earlier contents.
     */
    private void showarea() {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<>();
        params.put("city_id", city_id);
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.showarea, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    // getString throws if "status" or "message" is absent, which sends the handler
                    // straight to the catch block.
                    String status = response.getString("status");
                    String message = response.getString("message");

                    if (status.contains("1")) {

                        JSONArray jsonArray = response.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String city_name = jsonObject.getString("area_name");
                            String area_id = jsonObject.getString("area_id");
                            Select_organistionmodel select_organistionmodel = new Select_organistionmodel();
                            select_organistionmodel.setPosition_name(city_name);
                            select_organistionmodel.setPosition_id(area_id);
                            select_organistionmodels.add(select_organistionmodel);
                        }

                        Select_organisationadapter select_organisationadapter = new Select_organisationadapter(Subscription_Addresss.this, R.layout
                                .row_select_organisation, select_organistionmodels);
                        select_area.setAdapter(select_organisationadapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network error is shown; the spinner keeps only the placeholder.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Subscription_Addresss.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        // The request is queued on the app-wide Volley queue and returns at once; the listeners
        // above run later, when the reply or error arrives.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    /**
     * Sends the address to the server. user_number is the session's phone number, without the
     * label's "Mobile : " prefix.
     */
    private void add_address() {
        String tag_json_obj = "json store req";
        // The area id comes from the spinner choice, house and street come from the fields as
        // typed, and the name comes from the header TextView.
        Map<String, String> params = new HashMap<>();
        params.put("city_id", city_id);
        params.put("user_id", session_management.getUserDetails().get("user_id"));
        params.put("area_id", postionid);
        params.put("user_name", name.getText().toString());
        params.put("user_number", session_management.getUserDetails().get("userphone"));
        params.put("house_no", et_house.getText().toString());
        params.put("street", et_street.getText().toString());
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.edit_address, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    // Any other status does nothing: no toast is shown and the screen stays open
                    // for another try.
                    if (status.contains("1")) {

                        Intent intent = new Intent(Subscription_Addresss.this, subscription.class);
                        intent.putExtra("productid", productid);
                        intent.putExtra("product_name", product_name);
                        intent.putExtra("product_image", product_image);
                        intent.putExtra("description", description);
                        intent.putExtra("unit", unit);
                        intent.putExtra("mrp", mrp);
                        intent.putExtra("qty", qty);
                        intent.putExtra("sub_price", subprice);
                        // Preferences change only after the server accepts, so a failed request
                        // leaves the last saved address in place. The keys gethouseno, getstreet
                        // and get_cityid are the ones onCreate reads to prefill this screen.
                        address_editor.putString("get_cityid", city_id);
                        address_editor.putString("getareaid", postionid);
                        address_editor.putString("gethouseno", et_house.getText().toString());
                        address_editor.putString("getstreet", et_street.getText().toString());
                        // commit writes the values synchronously, before the next screen is
                        // launched.
                        address_editor.commit();
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the user stays on this screen and the stored address is left
                // untouched.
                Toast.makeText(Subscription_Addresss.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }
}
