/*
 * Lets the signed-in user edit their address: onCreate fills the house and street fields from the
 * "address_data" preferences and the name and phone from the session, then, if online, showarea
 * posts the stored city id and fills the locality spinner from the reply. The spinner's selection
 * listener keeps postionid and position_name in step with the chosen row. The save button checks
 * the locality and both text fields before add_address posts everything. When the reply's status
 * contains "1", add_address writes the city, area, house and street back to "address_data" and
 * opens Settings, so the next visit starts with the saved values. Network errors only show a
 * toast.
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

public class Address_setting extends AppCompatActivity {
    Spinner select_area;
    /**
     * postionid holds the id of the chosen locality; the literal "false" means nothing is chosen
     * and stops the save button from posting.
     */
    String postionid,position_name;
    /**
     * Backs the locality spinner; the spinner index maps straight into this list, with the
     * placeholder at index 0 and server areas appended after it in reply order.
     */
    List<Select_organistionmodel> select_organistionmodels=new ArrayList<>();
    Session_management session_management;
    /**
     * The "cityid" preferences file; its city_id is the value both requests send.
     */
    SharedPreferences cityprefrence;
    String city_id;
    TextView name,mobile;
    Button saved_address;
    EditText et_house,et_street;
    Button back;
    SharedPreferences address_pref;
    /**
     * Kept so add_address can store the saved address once the server accepts it.
     */
    SharedPreferences.Editor address_editor;
    String house_no,street_name,address_id;
    String city_idd,gethouseno,getstreet;
    SharedPreferences.Editor city_editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_setting);
        session_management=new Session_management(this);
        address_pref=getSharedPreferences("address_data",MODE_PRIVATE);
        address_editor=address_pref.edit();
        // Empty-string defaults mean a first visit shows blank fields rather than null text.
        house_no=address_pref.getString("gethouseno","");
        street_name=address_pref.getString("getstreet","");
        address_id=getIntent().getStringExtra("address_id");
        position_name="Select Locality";
        postionid="false";
        cityprefrence=this.getSharedPreferences("cityid",MODE_PRIVATE);
        city_id=cityprefrence.getString("city_id","");
        select_area=findViewById(R.id.select_area);
        name=findViewById(R.id.name);
        mobile=findViewById(R.id.mobile_number);
        saved_address=findViewById(R.id.saved_address);
        et_house=findViewById(R.id.house_number);
        et_street=findViewById(R.id.street_name);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        city_idd=address_pref.getString("get_cityid","");
        mobile=findViewById(R.id.mobile_number);
        gethouseno=address_pref.getString("gethouseno","");
        // The last saved locality name only relabels the placeholder; its id stays "false", so the
        // user must still pick a real entry before saving.
        position_name=address_pref.getString("position_name","Select Locality");
        getstreet=address_pref.getString("getstreet","");
        select_area=findViewById(R.id.select_area);
        name=findViewById(R.id.name);
        saved_address=findViewById(R.id.saved_address);
        Log.d("house_no",house_no);
        Log.d("steet_no",getstreet);

        et_house=findViewById(R.id.house_number);
        et_street=findViewById(R.id.street_name);
        et_house.setText(house_no);
        et_street.setText(street_name);
        name.setText(session_management.getUserDetails().get("username"));
        mobile.setText("Mobile : "+session_management.getUserDetails().get("userphone"));
        et_house.setText(gethouseno);
        et_street.setText(getstreet);
        // Placeholder entry shown before any locality is chosen
        Select_organistionmodel select_organistionmodel=new Select_organistionmodel();
        select_organistionmodel.setPosition_name(position_name);
        select_organistionmodel.setPosition_id(postionid);
        select_organistionmodels.add(select_organistionmodel);
        select_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the placeholder at index 0 puts postionid back to "false", which blocks
                // saving again.
                postionid=select_organistionmodels.get(i).getPosition_id();
                position_name=select_organistionmodels.get(i).getPosition_name();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Localities load only when connected; otherwise the dialog's OK just closes it and the
        // spinner gets no adapter.
        if (ConnectivityReceiver.isConnected()){
            showarea();

        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Address_setting.this);
            builder.setMessage("Check Your Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        saved_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (locality, house, street) and only the first failure is
                // reported; connectivity is checked only after all three pass.
                if (postionid.contains("false")){
                    Toast.makeText(Address_setting.this, "Select Locality", Toast.LENGTH_SHORT).show();
                }else if (et_house.getText().toString().length()==0){
                    Toast.makeText(Address_setting.this, "Enter House/Flat/Tower", Toast.LENGTH_SHORT).show();
                }else if (et_street.getText().toString().length()==0){
                    Toast.makeText(Address_setting.this, "Enter Street/Socoety", Toast.LENGTH_SHORT).show();
                }else {
                    // Offline saves show the same dialog as in onCreate and send nothing.
                    if (ConnectivityReceiver.isConnected()){
                        add_address();

                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Address_setting.this);
                        builder.setMessage("Check Your Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });
}

    /**
     * Posts city_id to the showarea endpoint and, on success, turns each area in "data" into a
     * spinner row.
     */
    private void showarea() {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<>();
        params.put("city_id",city_id);
        CustomVolleyJsonRequest jsonObjectRequest= new CustomVolleyJsonRequest(Request.Method.POST, BaseURL.showarea,params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status=response.getString("status");
                    // The value is unused, but a reply without "message" throws here, so it falls
                    // to the catch and the spinner stays unfilled.
                    response.getString("message");
                    // A status string containing "1" counts as success; any other status leaves
                    // the spinner without an adapter and shows nothing.
                    if (status.contains("1")){
                        JSONArray jsonArray=response.getJSONArray("data");
                        // Each element must carry area_name and area_id; a missing key throws and
                        // skips the rest of the loop and the setAdapter call.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            String city_name=jsonObject.getString("area_name");
                            String area_id=jsonObject.getString("area_id");
                            Select_organistionmodel select_organistionmodel=new Select_organistionmodel();
                            select_organistionmodel.setPosition_name(city_name);
                            select_organistionmodel.setPosition_id(area_id);
                            select_organistionmodels.add(select_organistionmodel);
                        }
                        // The adapter wraps the same list the selection listener reads, so a
                        // spinner position always matches a list index.
                        Select_organisationadapter select_organisationadapter=new Select_organisationadapter(Address_setting.this,R.layout.row_select_organisation,select_organistionmodels);
                        select_area.setAdapter(select_organisationadapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the VolleyError's string form; the list and spinner are left as they were.
                Toast.makeText(Address_setting.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        // Sent through the shared AppController queue; Volley delivers the callbacks on the main
        // thread, so they can touch views directly.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }
    /**
     * Posts the edited address to edit_address; it is only called after the save button's checks
     * have passed.
     */
    private void add_address() {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<>();
        // city_id comes from the "cityid" preferences, not from the get_cityid value stored in
        // address_pref.
        params.put("city_id",city_id);
        params.put("user_id",session_management.getUserDetails().get("user_id"));
        params.put("area_id",postionid);
        // The name is taken from the TextView, which onCreate filled with the session's username.
        params.put("user_name",name.getText().toString());
        // The bare number from the session, not the label's "Mobile : " text.
        params.put("user_number",session_management.getUserDetails().get("userphone"));
        params.put("house_no",et_house.getText().toString());
        params.put("street",et_street.getText().toString());
        CustomVolleyJsonRequest jsonObjectRequest= new CustomVolleyJsonRequest(Request.Method.POST, BaseURL.edit_address,params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status=response.getString("status");
                    response.getString("message");
                    // Only a status containing "1" stores the address and moves on; other statuses
                    // leave the user on this screen with no message.
                    if (status.contains("1")){
                        Intent intent=new Intent(Address_setting.this,Settings.class);
                        // These keys are the ones onCreate reads back (gethouseno, getstreet,
                        // get_cityid), so the form reopens with what was just saved.
                        address_editor.putString("get_cityid",city_id);
                        address_editor.putString("getareaid",postionid);
                        address_editor.putString("gethouseno",et_house.getText().toString());
                        address_editor.putString("getstreet",et_street.getText().toString());
                        // commit writes synchronously, so the values are stored before Settings
                        // starts.
                        address_editor.commit();
                        // This activity is not finished, so Back from Settings returns here.
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as showarea: a toast and no retry.
                Toast.makeText(Address_setting.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }


}
