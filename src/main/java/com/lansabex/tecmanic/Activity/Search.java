/*
 * Searches products by keyword and shows matches in a two-column grid, with a bar summarising the
 * local cart. onCreate reads the city admin id from preferences and runs an initial search for the
 * query passed in the intent. It shows the cart total and count from the local database when the
 * cart has items, and searches again on every change to the search field. search() posts the city
 * admin id and keyword and keeps the newest request so the next call can cancel it. When a reply's
 * status contains 1, it rebuilds the shared product list and installs a new adapter over it.
 */
package com.lansabex.tecmanic.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lansabex.tecmanic.Adapter.SearchAdapter;
import com.lansabex.tecmanic.Model.AllProducts_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search extends AppCompatActivity {


    Button back;
    SearchView searchView;
    RecyclerView recycler_search;
    private DatabaseHandler db;
    String search_item;
    /**
     * These are public static, so they can be reached without an instance of this activity.
     */
    public static TextView pricetv, itemstv, checkouttv;
    public static RelativeLayout visibile_rl;
    SharedPreferences cityAdminprefrence;
    String cityadmin_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cityAdminprefrence = getSharedPreferences("cityAdmin", MODE_PRIVATE);
        db = new DatabaseHandler(this);
        // If no city admin id was ever saved, the empty-string default is sent as the cityadmin_id
        // parameter.
        cityadmin_id = cityAdminprefrence.getString("cityadmin_id", "");

        Log.d("jd", cityadmin_id);
        visibile_rl = findViewById(R.id.reltive_main);
        pricetv = findViewById(R.id.price);
        itemstv = findViewById(R.id.item);
        checkouttv = findViewById(R.id.checkout);
        recycler_search = findViewById(R.id.recycler_search);
        // This gives two columns that scroll vertically.
        recycler_search.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // The initial query comes from the serach extra. A value containing false skips the first
        // request, and the grid stays empty until the user types.
        search_item = getIntent().getStringExtra("serach");
        Log.d("dsgdsg", search_item);
        if (!search_item.contains("false")) {
            search(search_item);
        }
        // The bar appears only when the cart database holds at least one row. For example, three
        // rows give the items text " 3 Items" and the price text "₹ " followed by the database
        // total.
        if ((db.getCartCount() > 0)) {
            visibile_rl.setVisibility(View.VISIBLE);
            pricetv.setText("₹ " + db.getTotalAmount());
            itemstv.setText(" " + String.valueOf(db.getCartCount() + " Items"));
        } else {
            visibile_rl.setVisibility(View.GONE);
        }
        checkouttv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Search.this, Cart_activity.class);
                startActivity(intent);
            }
        });
        searchView = findViewById(R.id.search_bar);
        // false keeps the field expanded and ready for typing instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        // The hint is passed through Html.fromHtml so the font tag colours it.
        searchView.setQueryHint(Html.fromHtml("<font color = #111111>" + "Search in all apps" + "</font>"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                // The search itself happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change sends a new request and cancels the one before it, so only the
                // reply to the last query typed fills the list.
                if (s.length() > 0) {
                    search(s);
                    recycler_search.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    recycler_search.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * One list is reused across all searches and is cleared at the start of each reply.
     */
    List<AllProducts_Model> allProducts_models = new ArrayList<>();
    /**
     * last_search is the newest request sent, so the next call can cancel it before queuing its
     * own.
     */
    CustomVolleyJsonRequest last_search;

    /**
     * Posts cityadmin_id and keyword to the search endpoint. The results appear only when the
     * reply handler runs.
     */
    private void search(String searchkeyword) {
        String tag_json_obj = "json store req";

        Map<String, String> params = new HashMap<>();
        params.put("cityadmin_id", cityadmin_id);
        params.put("keyword", searchkeyword);
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST, BaseURL.search, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Tag", response.toString());
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // The list is cleared before the status is checked, so a reply whose
                            // status lacks 1 empties the list but installs no new adapter.
                            allProducts_models.clear();
                            if (status.contains("1")) {

                                JSONArray jsonArray = response.getJSONArray("data");

                                // Every key below must be present in each element. If one is
                                // missing, getString throws and the loop stops, and the adapter
                                // line is skipped even though earlier products were already added.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String product_name = jsonObject.getString("product_name");
                                    String product_image = jsonObject.getString("product_image");
                                    String product_discription = jsonObject.getString("description");
                                    String Product_price = jsonObject.getString("price");
                                    String product_quintity = jsonObject.getString("unit");
                                    String subscription_price = jsonObject.getString("subscription_price");
                                    String product_id = jsonObject.getString("product_id");
                                    String catId = jsonObject.getString("category_id");
                                    String stock = jsonObject.getString("stock");
                                    String qty = jsonObject.getString("qty");

                                    AllProducts_Model allProductsModel = new AllProducts_Model();
                                    allProductsModel.setProduct_name(product_name);
                                    allProductsModel.setProduct_image(product_image);
                                    allProductsModel.setDescription(product_discription);
                                    allProductsModel.setPrice(Product_price);
                                    allProductsModel.setUnit(product_quintity);
                                    allProductsModel.setSubscription_price(subscription_price);
                                    allProductsModel.setProduct_name(product_name);
                                    allProductsModel.setProduct_image(product_image);
                                    allProductsModel.setProduct_id(product_id);
                                    allProductsModel.setCategory_id(catId);
                                    allProductsModel.setStock(stock);
                                    allProductsModel.setDescription(product_discription);
                                    allProductsModel.setPrice(Product_price);
                                    allProductsModel.setSubscription_price(subscription_price);
                                    allProductsModel.setQty(qty);

                                    allProducts_models.add(allProductsModel);

                                }

                                // Each reply with status 1 builds a fresh adapter over the same
                                // list object.
                                SearchAdapter allProduct_adapter = new SearchAdapter(allProducts_models);
                                recycler_search.setAdapter(allProduct_adapter);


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
        if (last_search != null) {
            last_search.cancel();
        }
        // The new request becomes last_search before it is queued, so the next call cancels it
        // whether or not its reply has arrived.
        last_search = jsonObjectRequest;
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }
}
