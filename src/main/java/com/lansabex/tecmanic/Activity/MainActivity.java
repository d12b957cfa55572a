/*
 * Runs a bottom tab bar that swaps a Home, Wallet, Plans or Support fragment into container_12.
 * onCreate reads intent extras and replaces missing ones with empty strings. It then starts a
 * currency request that fills the static currency_sign in the background and uses the "value"
 * extra to choose the first tab. Every tab click follows the same order: set enabled states, tint
 * the buttons, colour the labels, then commit a replace transaction. Pressing back asks for
 * confirmation and sends the user to the launcher instead of finishing the activity.
 */
package com.lansabex.tecmanic.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Fragments.Home_Fragment;
import com.lansabex.tecmanic.Fragments.Plans_Fragment;
import com.lansabex.tecmanic.Fragments.Support_Fragment;
import com.lansabex.tecmanic.Fragments.Wallet_Fragment;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Tab buttons: button12 opens Home, button34 Wallet, button45 Plans and button56 Support. The
     * selected one is disabled so tapping it again cannot rebuild its fragment.
     */
    Button button12,button34,button45,button56;

    /**
     * Tab labels. The selected tab's label is coloured black and the others grey.
     */
    TextView home,wallet,plans,support;
    /**
     * Larger tap areas around the tabs. buttonLayout1, 3, 4 and 5 open Home, Wallet, Plans and
     * Support, and their enabled state follows the matching button.
     */
    LinearLayout buttonLayout1,buttonLayout2,buttonLayout3,buttonLayout4,buttonLayout5;
    /**
     * Values taken from the launching intent. value picks the first tab, and the rest are
     * forwarded unchanged to Plans_Fragment as arguments.
     */
    String value,planvalue,productid,product_image,mrp,description,qty,unit,subprice;

    /**
     * Set by currency()'s response handler and read through the class without an instance. It is
     * null until a successful response arrives, and it keeps its earlier value when a request
     * fails.
     */
    public static String currency_sign;

    /**
     * setBackgroundTintList on a View needs API 21, which is why this method and the layout click
     * handlers carry the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getStringExtra returns null for an absent key, hence the null checks that follow.
        value=getIntent().getStringExtra("value");
        planvalue=getIntent().getStringExtra("planvalue");
        productid=getIntent().getStringExtra("productid");
        product_image=getIntent().getStringExtra("product_image");
        mrp=getIntent().getStringExtra("mrp");
        description=getIntent().getStringExtra("description");
        qty=getIntent().getStringExtra("qty");
        subprice=getIntent().getStringExtra("sub_price");
        unit=getIntent().getStringExtra("unit");

        // Defaulting to "" keeps value.contains(...) below from throwing when the activity is
        // started without a "value" extra.
        if (value==null){
            value="";
        }
        if (planvalue==null){
            planvalue="";
        }
        // Only productid is tested, and a missing productid blanks all seven product fields
        // together. If productid is present but, say, "unit" is absent, unit stays null and is
        // passed as null in the Plans bundle.
        if (productid==null){
            productid="";
            product_image="";
            subprice="";
            unit="";
            mrp="";
            qty="";
            description="";
        }

        button12 = findViewById(R.id.button_12);
        button34 = findViewById(R.id.button_34);
        button45 = findViewById(R.id.button_45);
        button56 = findViewById(R.id.button_56);

        buttonLayout1=findViewById(R.id.button_1);
        buttonLayout3=findViewById(R.id.button_3);
        buttonLayout4=findViewById(R.id.button_4);
        buttonLayout5=findViewById(R.id.button_5);
        home=findViewById(R.id.home);
        wallet=findViewById(R.id.wallet);
        plans=findViewById(R.id.plans);
        support=findViewById(R.id.support);

        // The request is asynchronous and its response is delivered later on the main thread. The
        // first fragment is therefore created while currency_sign may still be null.
        currency();

        // Matching uses contains, not equals, so "planview" also opens Plans. "plan" is tested
        // first, so a value such as "wallet_plan" opens Plans rather than Wallet.
        if(value.contains("plan")){
            Log.d("dfas",value);
            // This branch sets only the buttons. The layouts keep their default enabled state, so
            // tapping buttonLayout4 here still runs its handler and reloads Plans.
            button12.setEnabled(true);
            button34.setEnabled(true);
            button45.setEnabled(false);
            button56.setEnabled(true);
            button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
            button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
            button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
            button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));


            home.setTextColor(getResources().getColor(R.color.grey));
            wallet.setTextColor(getResources().getColor(R.color.grey));
            plans.setTextColor(getResources().getColor(R.color.black));
            support.setTextColor(getResources().getColor(R.color.grey));

            // Argument keys must match what Plans_Fragment reads. The field subprice is stored
            // under "sub_price", the same key it was read from in the intent.
            Plans_Fragment plans_fragment=new Plans_Fragment();
            Bundle bundle=new Bundle();
            bundle.putString("planvalue",planvalue);
            bundle.putString("productid",productid);
            bundle.putString("product_image",product_image);

            bundle.putString("mrp",mrp);
            bundle.putString("description",description);
            bundle.putString("qty",qty);
            bundle.putString("sub_price",subprice);
            bundle.putString("unit",unit);
            plans_fragment.setArguments(bundle);
            // replace removes whatever fragment currently sits in container_12 before adding the
            // new one. No back-stack entry is added, so back does not return to the previous tab.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_12, plans_fragment);
            transaction.commit();
        }


         else if(value.contains("wallet")) {
            // Wallet_Fragment gets no arguments; none of the intent's product fields reach it.
            Log.d("dfas",value);
            button12.setEnabled(true);
            button34.setEnabled(false);
            button45.setEnabled(true);
            button56.setEnabled(true);


            button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
            button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
            button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
            button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));

            home.setTextColor(getResources().getColor(R.color.grey));
            wallet.setTextColor(getResources().getColor(R.color.black));
            plans.setTextColor(getResources().getColor(R.color.grey));
            support.setTextColor(getResources().getColor(R.color.grey));

            Wallet_Fragment wallet_fragment = new Wallet_Fragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_12, wallet_fragment);
            transaction.commit();
        }
        else {
            // Default case, taken when value is "" or matches neither keyword. Only button12 and
            // the home label are coloured; the other tabs keep their layout-defined colours and
            // all buttons stay enabled.
            Home_Fragment fragmenthome = new Home_Fragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_12, fragmenthome);
            transaction.commit();
            button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
            home.setTextColor(getResources().getColor(R.color.black));
        }




        // The Home button and buttonLayout1 share this exact body, so a change to one must be made
        // in both.
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling the active button and its layout blocks repeat taps. Re-enabling the
                // other three lets the user leave this tab.
                button12.setEnabled(false);
                button34.setEnabled(true);
                button45.setEnabled(true);
                button56.setEnabled(true);
                buttonLayout1.setEnabled(false);
                buttonLayout3.setEnabled(true);
                buttonLayout4.setEnabled(true);
                buttonLayout5.setEnabled(true);

                button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));


                home.setTextColor(getResources().getColor(R.color.black));
                wallet.setTextColor(getResources().getColor(R.color.grey));
                plans.setTextColor(getResources().getColor(R.color.grey));
                support.setTextColor(getResources().getColor(R.color.grey));

                // A fresh fragment is built on every switch, so any state held by the previous
                // Home instance is lost.
                Home_Fragment fragmenthome = new Home_Fragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_12, fragmenthome);
                transaction.commit();
            }
        });


        // The same as the button12 handler, for taps that land on the surrounding layout.
        buttonLayout1.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                button12.setEnabled(false);
                button34.setEnabled(true);
                button45.setEnabled(true);
                button56.setEnabled(true);
                buttonLayout1.setEnabled(false);
                buttonLayout3.setEnabled(true);
                buttonLayout4.setEnabled(true);
                buttonLayout5.setEnabled(true);

                button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));


                home.setTextColor(getResources().getColor(R.color.black));
                wallet.setTextColor(getResources().getColor(R.color.grey));
                plans.setTextColor(getResources().getColor(R.color.grey));
                support.setTextColor(getResources().getColor(R.color.grey));

                Home_Fragment fragmenthome = new Home_Fragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_12, fragmenthome);
                transaction.commit();


            }
        });


        // Wallet tab; the buttonLayout3 handler below repeats this body exactly.
        button34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                button12.setEnabled(true);
                button34.setEnabled(false);
                button45.setEnabled(true);
                button56.setEnabled(true);
                buttonLayout1.setEnabled(true);
                buttonLayout3.setEnabled(false);
                buttonLayout4.setEnabled(true);
                buttonLayout5.setEnabled(true);

                button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

                home.setTextColor(getResources().getColor(R.color.grey));
                wallet.setTextColor(getResources().getColor(R.color.black));
                plans.setTextColor(getResources().getColor(R.color.grey));
                support.setTextColor(getResources().getColor(R.color.grey));

                // No arguments are set, matching the Wallet start-up branch in onCreate.
                Wallet_Fragment wallet_fragment=new Wallet_Fragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_12, wallet_fragment);
                transaction.commit();

            }
        });


        // A copy of the button34 handler; both must change together.
        buttonLayout3.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                button12.setEnabled(true);
                button34.setEnabled(false);
                button45.setEnabled(true);
                button56.setEnabled(true);
                buttonLayout1.setEnabled(true);
                buttonLayout3.setEnabled(false);
                buttonLayout4.setEnabled(true);
                buttonLayout5.setEnabled(true);

                button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

                home.setTextColor(getResources().getColor(R.color.grey));
                wallet.setTextColor(getResources().getColor(R.color.black));
                plans.setTextColor(getResources().getColor(R.color.grey));
                support.setTextColor(getResources().getColor(R.color.grey));

                Wallet_Fragment wallet_fragment=new Wallet_Fragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_12, wallet_fragment);
                transaction.commit();


            }
        });


        // Plans tab. The bundle is rebuilt from the activity's fields on each click, so every
        // Plans instance sees the values from the launching intent, including the "" defaults when
        // no product was passed.
        button45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                button12.setEnabled(true);
                button34.setEnabled(true);
                button45.setEnabled(false);
                button56.setEnabled(true);
                buttonLayout1.setEnabled(true);
                buttonLayout3.setEnabled(true);
                buttonLayout4.setEnabled(false);
                buttonLayout5.setEnabled(true);

                button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

                home.setTextColor(getResources().getColor(R.color.grey));
                wallet.setTextColor(getResources().getColor(R.color.grey));
                plans.setTextColor(getResources().getColor(R.color.black));
                support.setTextColor(getResources().getColor(R.color.grey));


                // Building a new fragment with new arguments keeps each transaction independent of
                // any earlier Plans instance.
                Plans_Fragment plans_fragment = new Plans_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("planvalue", planvalue);
                bundle.putString("productid", productid);
                bundle.putString("product_image", product_image);

                bundle.putString("mrp", mrp);
                bundle.putString("description", description);
                bundle.putString("qty", qty);
                bundle.putString("sub_price", subprice);
                bundle.putString("unit", unit);
                plans_fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_12, plans_fragment);

                transaction.commit();


            }
        });


        // Support tab; the buttonLayout5 handler repeats this body.
        button56.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                button12.setEnabled(true);
                button34.setEnabled(true);
                button45.setEnabled(true);
                button56.setEnabled(false);
                buttonLayout1.setEnabled(true);
                buttonLayout3.setEnabled(true);
                buttonLayout4.setEnabled(true);
                buttonLayout5.setEnabled(false);

                button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

                home.setTextColor(getResources().getColor(R.color.grey));
                wallet.setTextColor(getResources().getColor(R.color.grey));
                plans.setTextColor(getResources().getColor(R.color.grey));
                support.setTextColor(getResources().getColor(R.color.black));

                // Support_Fragment, like Wallet, receives no arguments.
                Support_Fragment support_fragment=new Support_Fragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_12, support_fragment);
                transaction.commit();


            }
        });


        // A copy of the button45 handler, including the same bundle keys; both must stay in step
        // with Plans_Fragment.
        buttonLayout4.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                button12.setEnabled(true);
                button34.setEnabled(true);
                button45.setEnabled(false);
                button56.setEnabled(true);
                buttonLayout1.setEnabled(true);
                buttonLayout3.setEnabled(true);
                buttonLayout4.setEnabled(false);
                buttonLayout5.setEnabled(true);

                button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

                home.setTextColor(getResources().getColor(R.color.grey));
                wallet.setTextColor(getResources().getColor(R.color.grey));
                plans.setTextColor(getResources().getColor(R.color.black));
                support.setTextColor(getResources().getColor(R.color.grey));


                Plans_Fragment plans_fragment= new Plans_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("planvalue", planvalue);
                bundle.putString("productid", productid);
                bundle.putString("product_image", product_image);

                bundle.putString("mrp", mrp);
                bundle.putString("description", description);
                bundle.putString("qty", qty);
                bundle.putString("sub_price", subprice);
                bundle.putString("unit", unit);
                plans_fragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_12, plans_fragment);
                transaction.commit();


            }
        });


        // A copy of the button56 handler for the surrounding layout.
        buttonLayout5.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                button12.setEnabled(true);
                button34.setEnabled(true);
                button45.setEnabled(true);
                button56.setEnabled(false);
                buttonLayout1.setEnabled(true);
                buttonLayout3.setEnabled(true);
                buttonLayout4.setEnabled(true);
                buttonLayout5.setEnabled(false);

                button12.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button34.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button45.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
                button56.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

                home.setTextColor(getResources().getColor(R.color.grey));
                wallet.setTextColor(getResources().getColor(R.color.grey));
                plans.setTextColor(getResources().getColor(R.color.grey));
                support.setTextColor(getResources().getColor(R.color.black));

                Support_Fragment support_fragment=new Support_Fragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_12, support_fragment);
                transaction.commit();


            }
        });


    }


    /**
     * Posts to BaseURL.currency with a null JSON body through CustomVolleyJsonRequest and writes
     * the result into the static currency_sign. Nothing in this class waits for the answer; the
     * activity carries on while the request is queued.
     */
    private void currency() {
        // Tag attached to the request in the shared queue, which Volley can use to cancel requests
        // by tag.
        String tag_json_obj = "json store req";
        final HashMap<String, String> params = new HashMap<String, String>();
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST, BaseURL.currency, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String status, message;
                        // The raw response is logged in full before any parsing.
                        Log.d("Tag", response.toString());

                        try {

                            // getString throws JSONException when the key is missing. A reply
                            // without "status" or without "message" is therefore dropped in the
                            // catch block, and currency_sign is left untouched.
                            status = response.getString("status");
                            message = response.getString("message");
                            // Success is a substring test, so any status string containing the
                            // digit 1, such as "1" or "11", enters this branch.
                            if (status.contains("1")) {
                                JSONArray jsonArray=response.getJSONArray("data");
                                // Each pass overwrites currency_sign, so the last element wins.
                                // With data [{"currency_sign":"A"},{"currency_sign":"B"}] the
                                // field ends as "B", and an empty array leaves the previous value.
                                for(int i=0;i<jsonArray.length();i++) {
                                    // If a later element lacks "currency_sign", the loop stops
                                    // with a JSONException. Any value already written by an
                                    // earlier element is kept.
                                    currency_sign = jsonArray.getJSONObject(i).getString("currency_sign");
                                }
                            }

                        } catch (JSONException e) {
                            // Parse failures are only printed, so currency_sign keeps whatever it
                            // held before.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors are ignored; no retry is made and currency_sign is not
            // changed.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The request goes to the app-wide queue held by the AppController singleton, which sends
        // it off the main thread.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }


    /**
     * super.onBackPressed() is not called, so back never finishes this activity directly; the
     * dialog decides what happens.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder.setIcon(R.drawable.gohybrid);
        // setCancelable(false) stops the back key from dismissing the dialog, so the user must
        // choose Yes or No.
        alertDialogBuilder.setMessage("Are you sure you want to exit").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // A HOME intent brings the launcher to the front. This activity stays in
                        // its task in the background instead of being destroyed.
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        // FLAG_ACTIVITY_NEW_TASK starts the launcher in its own task rather than
                        // in this app's task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling only closes the dialog and leaves the current tab as it was.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
