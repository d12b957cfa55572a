/*
 * Lets a user change an existing subscription by choosing a plan, a new start date and a quantity,
 * then posting them to BaseURL.modifysubs. onCreate fills the product card from Intent extras and
 * wires the quantity stepper. When connected, it also queues two Volley requests that fill the
 * plan grid and the address line. Tapping a plan in Plan_List_Adapter stores its position in the
 * "plan" preferences, sets planid and opens a date picker whose onDateSet fills date. The
 * subscribe button needs both planid and date; subscribe_btn then builds the form, and
 * send_subscription posts it and routes on the returned status.
 */
package com.lansabex.tecmanic.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Fragments.Wallet_Fragment;
import com.lansabex.tecmanic.Model.Plan_List_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.ConnectivityReceiver;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.Session_management;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the picker opened from a plan tap reports back to onDateSet
 * here. The adapter is an inner class so its click listener can set planid, use editorplan and
 * call the outer picker fields directly.
 */
public class update_subscribe extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    RecyclerView planlist;
    List<Plan_List_Model> planListModels = new ArrayList<>();
    ImageView plus, minus;
    TextView text_one;
    Button back;
    TextView adress;
    /**
     * Set from the last entry that adress() parses; it is kept as the string form of the integer
     * address_id.
     */
    String addressid;


    private int mYear, mMonth, mDay;

    LinearLayout show_l1;
    ImageView edit;

    Session_management session_management;
    SharedPreferences userprefrence, productprefrences, planprefrences;
    SharedPreferences.Editor editoruser, editorproduct, editorplan;
    String user_id;
    DatePickerDialog datePickerDialog;
    /**
     * Holds "false" until a plan is tapped. The subscribe click tests it with contains, and the
     * value goes out as plan_id.
     */
    String planid = "false";

    ProgressDialog progressDialog;
    /**
     * Quantity sent as order_qty. The stepper keeps it in step with text_one and never takes it
     * below 1.
     */
    int count = 1;
    /**
     * Captured once in onCreate. Year, Month and Day give the picker's first shown date, and Year
     * + 2 gives its upper bound.
     */
    int Year, Month, Day, Hour, Minute;

    String productid;

    String subid;
    Button subscribe_btn;

    /**
     * Stays null until onDateSet runs, then holds the picked day in d-MM-yyyy form; the click
     * handler refuses to send while it is null.
     */
    String date;

    TextView text_discrip, text_subscrip, litre_subscrip, price_subscrip;
    ImageView image_subscrip;

    String price, description, product_name, product_image, unit, subprice;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        session_management = new Session_management(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        edit = findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the product details on to Subscription_Addresss, sending subprice under
                // the key sub_price. The fields are read at tap time, after onCreate has filled
                // them from the extras.
                Intent edit = new Intent(getApplicationContext(), Subscription_Addresss.class);
                edit.putExtra("productid", productid);
                edit.putExtra("product_name", product_name);
                edit.putExtra("product_image", product_image);
                edit.putExtra("description", description);
                edit.putExtra("unit", unit);
                edit.putExtra("sub_price", subprice);
                startActivity(edit);
            }
        });
        // The session's user_id is the only parameter of the address request.
        HashMap<String, String> user = session_management.getUserDetails();
        user_id = user.get("user_id");
        Intent intent = getIntent();
        // subid identifies the subscription being changed and goes out as subs_id.
        subid = intent.getStringExtra("subid");

        // Seeds the quantity label only when present and non-empty.
        String qut = intent.getStringExtra("order_qty");


        show_l1 = findViewById(R.id.show_l1);
        productprefrences = getSharedPreferences("productid", Context.MODE_PRIVATE);
        editorproduct = productprefrences.edit();
        productid = getIntent().getStringExtra("productid");
        Log.d("product", productid);

        // The adapter writes the tapped position here through editorplan and reads it back on
        // every bind.
        planprefrences = getApplicationContext().getSharedPreferences("plan", Context.MODE_PRIVATE);
        editorplan = planprefrences.edit();
        // No plan is chosen yet on this screen, so a position kept from an earlier visit goes.
        editorplan.remove("pos").commit();
        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        subscribe_btn = findViewById(R.id.subsscribe_btn);
        minus = findViewById(R.id.minus);
        plus = findViewById(R.id.plus1);
        text_one = findViewById(R.id.one);
        if (qut != null && !qut.isEmpty()) {
            text_one.setText(qut);

        }
        // The count starts from the label, so a missing order_qty starts at the layout's 1.
        count = Integer.parseInt(text_one.getText().toString());

        // Taken once, so every picker opened from this screen starts at the day the screen was
        // created, not at an earlier pick.
        Calendar datacl = Calendar.getInstance();
        datacl = Calendar.getInstance();
        Year = datacl.get(Calendar.YEAR);
        Month = datacl.get(Calendar.MONTH);
        Day = datacl.get(Calendar.DAY_OF_MONTH);
        Hour = datacl.get(Calendar.HOUR_OF_DAY);
        Minute = datacl.get(Calendar.MINUTE);


        // onTouch runs for every MotionEvent of a gesture (down, up and any moves), so the count
        // changes only when the finger lifts. The earlier events are taken, so that the view gets
        // the rest of the tap.
        plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // No upper bound: each completed tap adds one, and the label mirrors count.
                count++;
                text_one.setText(String.valueOf(count));

                return false;
            }
        });
        minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // Stops at one: at count 1 nothing changes.
                if (count > 1) {
                    count--;
                    text_one.setText(String.valueOf(count));
                } else {
                    count = count;
                }
                return false;
            }
        });

        // date is always still null at this point, so the button starts at half opacity. It stays
        // clickable, and onDateSet raises it to full opacity.
        if (date == null) {
            subscribe_btn.setAlpha(0.5f);
        } else {
            subscribe_btn.setAlpha(1);
        }

        adress = findViewById(R.id.address);
        text_discrip = findViewById(R.id.text_discrip);
        text_subscrip = findViewById(R.id.text_subscrip);
        litre_subscrip = findViewById(R.id.litre_subscrip);
        price_subscrip = findViewById(R.id.price_subscrip);
        image_subscrip = findViewById(R.id.image_subscrip);

        subscribe_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // planid is set when a plan is tapped, before the picker opens, so the date is
                // checked too: cancelling the picker leaves it null.
                if (planid.contains("false") || date == null) {
                    Toast.makeText(update_subscribe.this, "Please Select Subscription Date", Toast.LENGTH_SHORT).show();

                }
                else {
                    progressDialog.show();
                    // The picked date is handed straight to the form builder; planid and count are
                    // read from the fields there.
                    subscribe_btn(date);
                }
            }
        });
        // These extras fill the card below and are forwarded unchanged by the edit button.
        product_name = getIntent().getStringExtra("product_name");

        product_image = getIntent().getStringExtra("product_image");

        description = getIntent().getStringExtra("description");

        unit = getIntent().getStringExtra("unit");
        price = getIntent().getStringExtra("price");
        subprice = getIntent().getStringExtra("sub_price");
        text_discrip.setText(description);
        text_subscrip.setText(product_name);

        price_subscrip.setText(price);

        litre_subscrip.setText(unit);
        // The image name is appended to BaseURL.IMG_CATEGORY_URL. DiskCacheStrategy.ALL keeps both
        // the source and resized copies on disk.
        Glide.with(getApplicationContext())
                .load(BaseURL.IMG_CATEGORY_URL + product_image)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(image_subscrip);


        planlist = findViewById(R.id.plan_list_recycler);
        // Lays the plans out three per row.
        planlist.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        // The two requests are independent and may answer in either order; neither depends on the
        // other's data.
        if (ConnectivityReceiver.isConnected()) {
            plan_list();
            adress();
        } else {
            // Without a connection neither request is sent. The dialog can't be dismissed by back
            // or an outside touch, and OK only closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(update_subscribe.this);
            builder.setMessage("Check Your Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    /**
     * Posts with no parameters and turns each entry of data into a Plan_List_Model carrying plans
     * and plan_id, appended to planListModels. A status that merely contains "1", such as "10",
     * counts as success. A missing key makes getString throw, and the catch keeps whatever entries
     * were appended before it.
     */
    private void plan_list() {
        String tag_json_obj = "json store req";
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.planlist, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    if (status.contains("1")) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object = array.getJSONObject(i);
                            String plan_name = object.getString("plans");
                            String plain_id = object.getString("plan_id");


                            Plan_List_Model plan_list_model = new Plan_List_Model();
                            plan_list_model.setPlans(plan_name);
                            plan_list_model.setPlan_id(plain_id);

                            planListModels.add(plan_list_model);
                            // An adapter is set after every append, so the grid shows everything
                            // parsed so far even if a later entry throws.
                            Plan_List_Adapter plan_list_adapter = new Plan_List_Adapter(planListModels);
                            planlist.setAdapter(plan_list_adapter);

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure toasts the Volley error's text, and the grid stays empty.
                Toast.makeText(update_subscribe.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    /**
     * Posts the user_id and shows the address from data. With several entries each one overwrites
     * the label and addressid, so the last entry is what remains; with none, the label keeps its
     * layout text.
     */
    private void adress() {
        String tag_json_obj = "json store req";

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);


        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.showaddress, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    if (status.contains("1")) {
                        JSONArray array = response.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object = array.getJSONObject(i);
                            String address = object.getString("address");
                            addressid = String.valueOf(object.getInt("address_id"));


                            adress.setText(address);


                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Errors are swallowed, so the label keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    /**
     * Shows the plans as tappable labels. After each bind, styling comes from the single position
     * saved under "pos", so one row at most is highlighted. A tap on an unmarked row saves its
     * position, sets planid and opens the date picker. notifyDataSetChanged then rebinds every row
     * so the old highlight clears.
     */
    public class Plan_List_Adapter extends RecyclerView.Adapter<Plan_List_Adapter.holder> {

        List<Plan_List_Model> plan_list_models;
        private SparseBooleanArray selecteditems;
        /**
         * Position of the last tapped plan, -1 for none. Its styling in bind is replaced straight
         * after by the saved "pos" check.
         */
        int mselectedpost = -1;
        String value = "false";
        Context context;

        public Plan_List_Adapter(List<Plan_List_Model> plan_list_models) {
            this.plan_list_models = plan_list_models;
        }

        @NonNull
        @Override
        public Plan_List_Adapter.holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_planlist, viewGroup, false);
            // Kept for getDrawable and getResources in bind and in the click listener, which have
            // no other context of their own.
            context = viewGroup.getContext();
            return new Plan_List_Adapter.holder(view1);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindViewHolder(@NonNull Plan_List_Adapter.holder holder, int i) {

            Plan_List_Model banner_model_class = plan_list_models.get(i);

            // The field gets a new, empty array on every bind. The click listeners read whichever
            // array is current when they fire, not the one made for their own row.
            selecteditems = new SparseBooleanArray();
            holder.getAdapterPosition();


            holder.textView12.setText(banner_model_class.getPlans());


            if (mselectedpost == holder.getAdapterPosition()) {

                holder.textView12.setBackground(context.getDrawable(R.drawable.planlist2));
                holder.textView12.setTextColor(context.getResources().getColor(R.color.white));
            } else {

                holder.textView12.setBackground(context.getDrawable(R.drawable.plan_list));
                holder.textView12.setTextColor(context.getResources().getColor(R.color.black));
            }

            holder.textView12.setSelected(selecteditems.get(i, false));
            holder.textView12.getTag(holder.getAdapterPosition());
            // Reopened by name; it is the same "plan" file that editorplan writes to, so a commit
            // made in the click listener is seen here.
            planprefrences = getSharedPreferences("plan", MODE_PRIVATE);
            // The stored "pos" overrides the mselectedpost styling just above. It is cleared when
            // the screen opens, and with nothing saved no plan is highlighted.
            int data = planprefrences.getInt("pos", -1);
            if (data == holder.getAdapterPosition()) {
                holder.textView12.setBackground(context.getDrawable(R.drawable.planlist2));
                holder.textView12.setTextColor(context.getResources().getColor(R.color.white));

            } else {
                holder.textView12.setBackground(context.getDrawable(R.drawable.plan_list));
                holder.textView12.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.textView12.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {

                    // commit writes synchronously, so the rebind that notifyDataSetChanged
                    // schedules below already reads this position and highlights only this row.
                    editorplan.putInt("pos", holder.getAdapterPosition());
                    editorplan.commit();

                    // True only if this row was marked in the current selecteditems array. Then
                    // the tap unmarks it and restyles it, planid keeps its value and no picker
                    // opens, although "pos" was already overwritten above.
                    if (selecteditems.get(holder.getAdapterPosition(), false)) {


                        selecteditems.delete(holder.getAdapterPosition());
                        holder.textView12.setSelected(false);

                        holder.textView12.setBackground(context.getDrawable(R.drawable.plan_list));
                        holder.textView12.setTextColor(context.getResources().getColor(R.color.black));


                    } else {
                        holder.textView12.setBackground(context.getDrawable(R.drawable.planlist2));
                        holder.textView12.setTextColor(context.getResources().getColor(R.color.white));

                        mselectedpost = holder.getAdapterPosition();
                        notifyDataSetChanged();
                        // banner_model_class was captured when this row was bound, so the plan id
                        // matches the label the user tapped.
                        planid = banner_model_class.getPlan_id();
                        datePickerDialog = DatePickerDialog.newInstance(update_subscribe.this, Year, Month, Day);
                        datePickerDialog.setThemeDark(false);
                        datePickerDialog.showYearPickerFirst(false);
                        datePickerDialog.setTitle("Subscription Date");

                        // Selectable range: from tomorrow up to two years ahead
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        datePickerDialog.setMinDate(calendar);

                        Calendar selecteddate = Calendar.getInstance();
                        // Only the year moves, so the bound keeps today's month and day. For
                        // example, a screen opened on the 9th of a month allows dates up to the
                        // 9th of that month two years later.
                        selecteddate.set(Calendar.YEAR, Year + 2);
                        datePickerDialog.setMaxDate(selecteddate);
                        // Cancelling changes nothing: planid keeps this tap's plan, and date keeps
                        // any earlier pick or stays null.
                        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        });
                        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

                        // Marked after the picker is shown. The rebind requested above has not run
                        // yet, and it replaces the array when it does.
                        selecteditems.put(holder.getAdapterPosition(), true);
                        holder.textView12.setSelected(true);


                    }
                }


            });
        }

        @Override
        public int getItemCount() {
            return plan_list_models.size();
        }

        /**
         * Binds only the planlist label from listitem_planlist; the adapter styles and wires
         * textView12 alone.
         */
        public class holder extends RecyclerView.ViewHolder {

            TextView textView12, calenderview;


            ImageView city_image;

            Calendar calendar;
            android.app.DatePickerDialog datePickerDialog;
            int year, month, dayofmonth;

            public holder(@NonNull View itemView) {
                super(itemView);
                textView12 = itemView.findViewById(R.id.planlist);


            }
        }
    }

    /**
     * Builds the form from this screen's state: subid from the Intent, the picked date, planid and
     * count. The click handler has already checked planid and date before calling here.
     */
    void subscribe_btn(String date) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("subs_id", subid);
        params.put("new_start_date", date);
        params.put("plan_id", planid);
        params.put("order_qty", String.valueOf(count));
        send_subscription(BaseURL.modifysubs, params);
    }

    /**
     * Posts the subscription to url; subscription sends a new one to subscribe through here too.
     */
    void send_subscription(String url, Map<String, String> params) {
        String tag_json_obj = "json store req";

        // The progress dialog shown by the click handler is closed in each status branch and on a
        // network error.
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Branches are checked in order. A status containing "1" wins even when it
                    // also contains "2", so "12" counts as success.
                    if (status.contains("1")) {
                        // On success MainActivity opens with the extra value set to "plan".
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("value", "plan");
                        startActivity(intent);
                        progressDialog.dismiss();

                    } else if (status.contains("2")){
                        progressDialog.dismiss();
                        // For status 2, a title-less popup from custom_popup_insuff_bls is shown,
                        // sized to its content.
                        Dialog dialog = new Dialog(update_subscribe.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_popup_insuff_bls);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.show();




                        Button btn = dialog.findViewById(R.id.recharge);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                // Recharge closes the popup and swaps a Wallet_Fragment into
                                // container_13 within this activity.
                                Wallet_Fragment headlines_fragment = new Wallet_Fragment();
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.container_13, headlines_fragment);
                                ft.commit();
                            }
                        });

                        // The show_l1 section is hidden, and the server's message is toasted
                        // behind the popup.
                        show_l1.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), ""+message, Toast.LENGTH_SHORT).show();

                    }

                    else {
                        // Any other status closes the progress dialog and toasts the server's
                        // message, leaving the choices in place for another try.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), ""+message, Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or server error only closes the progress dialog. No message is shown,
                // and the user can tap subscribe again.
                progressDialog.dismiss();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }


    /**
     * monthOfYear counts from 0, so 1 is added. Months below 10 get a leading zero, but the day
     * never does. Day 5 with monthOfYear 2 gives "5-03-" plus the year, and monthOfYear 10 gives
     * "5-11-".
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

        if ((monthOfYear + 1) > 9) {
            date = (dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year;
        } else {
            date = ((dayOfMonth) + "-0" + (monthOfYear + 1) + "-" + year);
        }

        // Full opacity marks the button as ready; the click still checks planid as well.
        subscribe_btn.setEnabled(true);
        subscribe_btn.setAlpha(1);

    }
}
