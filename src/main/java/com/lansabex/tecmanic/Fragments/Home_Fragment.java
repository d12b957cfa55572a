/*
 * Builds the app's home screen: onCreateView inflates the layout, finds its views, wires the tap
 * handlers that open other screens, and shows a cart summary read from the local DatabaseHandler.
 * When the device is online it then queues Volley POST requests, and each reply fills one model
 * list and attaches a new adapter to the RecyclerView or ViewPager for that list. Those lists are
 * fields, so the tap listeners registered earlier can only read an item once its reply has filled
 * the list. Most requests send the cityadmin_id read from the "cityAdmin" preferences. One
 * progress dialog is shown at the start, and any reply handler that reaches a data row dismisses
 * it.
 */
package com.lansabex.tecmanic.Fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Activity.Cart_activity;
import com.lansabex.tecmanic.Activity.Completed_order;
import com.lansabex.tecmanic.Activity.Login;
import com.lansabex.tecmanic.Activity.My_Account;
import com.lansabex.tecmanic.Activity.Product;
import com.lansabex.tecmanic.Activity.Schedule;
import com.lansabex.tecmanic.Activity.Search;
import com.lansabex.tecmanic.Activity.Shop_by_category;
import com.lansabex.tecmanic.Activity.select_city;
import com.lansabex.tecmanic.Adapter.Adapter_Subsofday;
import com.lansabex.tecmanic.Adapter.AllProduct_Adapter;
import com.lansabex.tecmanic.Adapter.AppCategory_Adapter;
import com.lansabex.tecmanic.Adapter.Home_Banner2_Adapter;
import com.lansabex.tecmanic.Adapter.Home_Banner_Adapter;
import com.lansabex.tecmanic.Model.AllProducts_Model;
import com.lansabex.tecmanic.Model.AppCategory_Model;
import com.lansabex.tecmanic.Model.Home_Banner2_model;
import com.lansabex.tecmanic.Model.Home_Model_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.AppController;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.ConnectivityReceiver;
import com.lansabex.tecmanic.utils.CustomVolleyJsonArrayRequest;
import com.lansabex.tecmanic.utils.CustomVolleyJsonRequest;
import com.lansabex.tecmanic.utils.DatabaseHandler;
import com.lansabex.tecmanic.utils.RecyclerTouchListener;
import com.lansabex.tecmanic.utils.Session_management;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single fragment owns every home-screen view, the banner auto-scroll Timer and the model lists.
 * Every network reply is handled on the fields of the instance that queued the request.
 */
public class Home_Fragment extends Fragment {
    private static ViewPager mPager;
    private static ViewPager mPager1;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private static final Integer[] IMAGES = {R.drawable.ic_headset_black_24dp, R.drawable.ic_headset_black_24dp};
    /**
     * Index of the banner page the auto-scroll tick will show next. Because it is static, every
     * instance of this fragment shares one value, as does NUM_PAGES1.
     */
    private static int currentPage1 = 0;
    /**
     * Number of pages in the second banner pager. home_banner2 sets it to homeBanner2Models.size()
     * after it adds each row. The tick resets currentPage1 to 0 when the index reaches this count,
     * so with 3 banners the pager shows pages 0, 1 and 2 and then starts again at 0.
     */
    private static int NUM_PAGES1 = 0;
    private static final Integer[] IMAGES1 = {R.drawable.ic_headset_black_24dp, R.drawable.ic_headset_black_24dp};
    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    /**
     * Rows for the first banner strip. Each home_banner reply appends to this list, and the
     * adapter built in that reply reads from it.
     */
    List<Home_Model_Model> homeModelModels = new ArrayList<>();
    Context context;
    String logoimage;
    CircleImageView user_dp;
    TextView user_name, text_daily, text_time, productname, wallet_balance;
    Session_management session_management;
    Button recharge_wallet;
    LinearLayout cat_l2, cat_l1, cat_l3, cat_l4, cat_l5, cat_l6, cat_l7, cat_l8, cat_l9, cat_ll0,
            layout_data, tommoroworder,allproduct_lay;
    TextView textdaily1, texttime1, textonclicknext, cat2_name, cat3_name, cat4_name,
            cat5_name, cat6_name, cat7_name, cat8_name, cat9_name, cat10_name;
    private ArrayList<Integer> ImagesArray1 = new ArrayList<>();
    /**
     * Pages of the second banner pager. home_banner2 appends one entry per reply row, and the size
     * of the list becomes NUM_PAGES1.
     */
    List<Home_Banner2_model> homeBanner2Models = new ArrayList<>();
    CirclePageIndicator indicator, indicator1;
    ImageView imge_logo;
    String category_id;
    TextView quick;
    TextView cat_name;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    RecyclerView allProductsModelList, allProductsModelList1;
    RecyclerView app_cat_list;
    AppCategory_Adapter allproduct_adapter;
    AppCategory_Adapter category_adapter2;
    AppCategory_Adapter category_adapter3;
    RecyclerView category2List, category3List, category4List, category5List, category6List, category7List,
            category8List, subscriplist, category9List, category10List;
    private DatabaseHandler db;
    TextView close;
    LinearLayout linearLayout, layout;
    Animation slideUpAnimation, slideDownAnimation;

    /**
     * Declared but not filled anywhere in this class.
     */
    List<AppCategory_Model> appCategoryModels = new ArrayList<>();
    /**
     * Categories for the first section of the newhomecategory reply. The allProductsModelList tap
     * listener uses the tapped position to index this list, so the list must hold the same
     * entries, in the same order, as the adapter it backs.
     */
    List<AppCategory_Model> allProducts_models = new ArrayList<>();
    /**
     * Categories for the third section of the newhomecategory reply. The category3List tap handler
     * reads an entry by adapter position.
     */
    List<AppCategory_Model> category3_models = new ArrayList<>();
    /**
     * Categories for the second section of the newhomecategory reply. The category2List tap
     * handler reads an entry by adapter position.
     */
    List<AppCategory_Model> category2_models = new ArrayList<>();
    /**
     * Lists for sections four to ten. newhomecategory clears each of them before it queues its
     * request, then fills them from the reply at indices 3 to 9.
     */
    List<AppCategory_Model> category4_models = new ArrayList<>();
    List<AppCategory_Model> category5_models = new ArrayList<>();
    List<AppCategory_Model> category6_models = new ArrayList<>();
    List<AppCategory_Model> category7_models = new ArrayList<>();
    List<AppCategory_Model> category8_models = new ArrayList<>();
    List<AppCategory_Model> category9_models = new ArrayList<>();
    List<AppCategory_Model> category10_models = new ArrayList<>();
    /**
     * Product rows from the AllProduct reply. The list is cleared before each request and shown in
     * the horizontal product_recycler.
     */
    List<AllProducts_Model> allProducts_models1 = new ArrayList<>();
    List<Home_Model_Model> home_banners = new ArrayList<>();
    /**
     * Rows for the subscription-of-the-day strip. Subsoftheday clears this list when a reply
     * arrives, before it checks the status.
     */
    List<AllProducts_Model> subsofdayModels = new ArrayList<>();


    /**
     * These views are static, so each field holds the view from the most recently created instance
     * of this fragment. onCreateView assigns them, and the cart block sets their text and
     * visibility.
     */
    public static TextView items, price, checkout;
    public static RelativeLayout reltive_main;
    String user_id;

    String search_item;
    TextView search_layout;
    String banner_name;
    ProgressDialog progressDialog;
    /**
     * tomorowdate is set to the current date in dd-MM-yyyy form and sent to the schedule endpoint
     * as selecteddate. cityadmin_id is read from preferences and sent by most of the requests.
     */
    String tomorowdate, cityadmin_id;
    ViewPager pager, pager1;
    /**
     * Drives the second banner's auto-scroll. The home_banner2 reply creates it, and onDestroyView
     * cancels it.
     */
    Timer swipeTimer;
    RecyclerView home_list;
    TextView searchView;
    /**
     * Preferences file "cityAdmin". onCreateView reads cityadmin_id from it, and every category
     * tap handler writes the tapped category_id into it.
     */
    SharedPreferences cityAdminprefrence;
    SharedPreferences.Editor editorprefrences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds it when this method returns it.
        View view = inflater.inflate(R.layout.fragment_home_, container, false);

        session_management = new Session_management(getContext());
        // user_id comes from the stored session details and is later sent by the Schedule and
        // wallet_balance requests.
        user_id = session_management.getUserDetails().get("user_id");
        allproduct_lay=view.findViewById(R.id.allproduct_lay);



        recharge_wallet = view.findViewById(R.id.recharge_wallet);
        // The dialog is shown before any request is queued. Only reply handlers that reach a data
        // row dismiss it, so if no request returns rows it stays up until the user cancels it,
        // which setCancelable(true) allows.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please Wait!!!!");
        progressDialog.show();
        text_daily = view.findViewById(R.id.text_daily);
        text_time = view.findViewById(R.id.text_time);
        layout_data = view.findViewById(R.id.layout_data);
        imge_logo = view.findViewById(R.id.logo);
        cat_name = view.findViewById(R.id.category_name);
        user_dp = view.findViewById(R.id.user_dp);
        user_name = view.findViewById(R.id.user_name);
        wallet_balance = view.findViewById(R.id.wallet_balnce);
        textonclicknext = view.findViewById(R.id.textonclicknext);
        tommoroworder = view.findViewById(R.id.tomooroworder);
        db = new DatabaseHandler(getActivity());

        search_layout = view.findViewById(R.id.search);
        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent search_intent = new Intent(getActivity(), Search.class);
                // The search screen receives the string "false" under the key "serach". The key
                // has to match whatever Search reads.
                search_intent.putExtra("serach", "false");
                startActivity(search_intent);


            }
        });


        // This looks up the same R.id.search view that search_layout already holds.
        searchView = view.findViewById(R.id.search);

        // Reads category_id from the "product_category" preferences file. The tap handlers below
        // write category_id into the "cityAdmin" file instead, through editor, which they
        // reassign.
        sharedPreferences = getActivity().getSharedPreferences("product_category", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        category_id = sharedPreferences.getString("category_id", "");

        cat2_name = view.findViewById(R.id.category2_name);
        cat3_name = view.findViewById(R.id.category3_name);
        cat4_name = view.findViewById(R.id.category4_name);
        cat5_name = view.findViewById(R.id.category5_name);
        cat6_name = view.findViewById(R.id.category6_name);
        cat7_name = view.findViewById(R.id.category7_name);
        cat8_name = view.findViewById(R.id.category8_name);
        cat9_name = view.findViewById(R.id.category9_name);
        cat10_name = view.findViewById(R.id.category10_name);


        cityAdminprefrence = getActivity().getSharedPreferences("cityAdmin", Context.MODE_PRIVATE);
        editorprefrences = cityAdminprefrence.edit();
        // If no city has been saved, this is an empty string, and that value is sent as
        // cityadmin_id by home_banner, AllProduct, home_banner2, Subsoftheday and newhomecategory.
        cityadmin_id = cityAdminprefrence.getString("cityadmin_id", "");
        Log.d("jd", cityadmin_id);

        home_list = view.findViewById(R.id.recycler_banner);
        // A horizontal GridLayoutManager with a span count of 1 gives a single row that scrolls
        // sideways. Every list on this screen uses the same layout.
        home_list.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));

        reltive_main = view.findViewById(R.id.reltive_main);

        price = view.findViewById(R.id.price);
        items = view.findViewById(R.id.item);
        checkout = view.findViewById(R.id.checkout);

        // Tapping anywhere on the cart summary bar opens the cart, and so does the checkout text
        // below.
        reltive_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent checkout_cart = new Intent(getActivity(), Cart_activity.class);
                startActivity(checkout_cart);
            }
        });

        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent checkout_cart = new Intent(getActivity(), Cart_activity.class);
                startActivity(checkout_cart);
            }
        });

        // Swaps this fragment for a Wallet_Fragment inside container_12. The transaction is not
        // added to the back stack, so Back does not restore the home screen through a fragment
        // pop.
        recharge_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment1 = new Wallet_Fragment();
                FragmentManager manager1 = getFragmentManager();
                FragmentTransaction transaction1 = manager1.beginTransaction();
                transaction1.replace(R.id.container_12, fragment1);
                transaction1.commit();
            }
        });


        // The cart bar appears only when the local cart has at least one row. For example, 3 rows
        // totalling 150 show "₹ 150" and " 3 Items". The bar is only filled here, when the view is
        // created.
        if (db.getCartCount() > 0) {
            reltive_main.setVisibility(View.VISIBLE);
            price.setText("₹ " + db.getTotalAmount());
            // The count is joined to " Items" before String.valueOf is called, so the result is
            // the count followed by the word, with a space in front.
            items.setText(" " + String.valueOf(db.getCartCount() + " Items"));
        } else {
            reltive_main.setVisibility(View.GONE);
        }


        cat_l2 = view.findViewById(R.id.category2_l2);
        cat_l3 = view.findViewById(R.id.category3_l3);
        cat_l1 = view.findViewById(R.id.category1_l1);
        cat_l4 = view.findViewById(R.id.category4_l4);
        cat_l5 = view.findViewById(R.id.category5_l5);
        cat_l6 = view.findViewById(R.id.category6_l6);
        cat_l7 = view.findViewById(R.id.category7_l7);
        cat_l8 = view.findViewById(R.id.category8_l8);
        cat_l9 = view.findViewById(R.id.category9_l9);
        cat_ll0 = view.findViewById(R.id.category10_l10);
        productname = view.findViewById(R.id.productname);

        allProductsModelList1 = view.findViewById(R.id.product_recycler);
        allProductsModelList = view.findViewById(R.id.allproducts_recycler);
        allProductsModelList1.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        // setHasFixedSize tells the RecyclerView that adapter changes do not resize it, which
        // saves layout passes. subscriplist is the only list here that does not get this setting.
        allProductsModelList1.setHasFixedSize(true);
        allProductsModelList.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        allProductsModelList.setHasFixedSize(true);
        subscriplist = view.findViewById(R.id.recycler_subsofday);
        subscriplist.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category2List = view.findViewById(R.id.category2_recycler);
        category2List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category2List.setHasFixedSize(true);
        category3List = view.findViewById(R.id.category3_recycler);
        category3List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category3List.setHasFixedSize(true);
        category4List = view.findViewById(R.id.category4_recycler);
        category4List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category4List.setHasFixedSize(true);
        category5List = view.findViewById(R.id.category5_recycler);
        category5List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category5List.setHasFixedSize(true);
        category6List = view.findViewById(R.id.category6_recycler);
        category6List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category6List.setHasFixedSize(true);
        category7List = view.findViewById(R.id.category7_recycler);
        category7List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category7List.setHasFixedSize(true);
        category8List = view.findViewById(R.id.category8_recycler);
        category8List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category8List.setHasFixedSize(true);
        category9List = view.findViewById(R.id.category9_recycler);
        category9List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category9List.setHasFixedSize(true);
        category10List = view.findViewById(R.id.category10_recycler);
        category10List.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        category10List.setHasFixedSize(true);


        // When a category in the first section is tapped, its id and name are read from
        // allProducts_models at the tapped position and passed to Product. The id is also stored
        // under "category_id" in the cityAdmin preferences, with commit, so it is written to disk
        // before the Product screen starts.
        allProductsModelList.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                allProductsModelList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = allProducts_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", allProducts_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // This handler follows the same pattern as the first section but reads category2_models.
        // The positions are valid only because category2List's adapter is built from that list.
        category2List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category2List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category2_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category2_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Third section: the handler reads category3_models, which backs category3List's adapter.
        category3List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category3List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category3_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category3_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Fourth section: the handler reads category4_models, which newhomecategory clears and
        // refills on every call.
        category4List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category4List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category4_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category4_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Fifth section: the handler reads category5_models by adapter position.
        category5List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category5List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category5_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category5_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Sixth section: the handler reads category6_models by adapter position.
        category6List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category6List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category6_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category6_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Seventh section: the handler reads category7_models by adapter position.
        category7List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category7List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category7_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category7_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Eighth section: the handler reads category8_models by adapter position.
        category8List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category8List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category8_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category8_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Ninth section: the handler reads category9_models by adapter position.
        category9List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category9List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category9_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category9_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Tenth section: the handler reads category10_models, whose header and layout are
        // cat10_name and cat_ll0.
        category10List.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                category10List, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String c_id = category10_models.get(position).getCategory_id();

                Intent product = new Intent(getContext(), Product.class);
                product.putExtra("category_id", c_id);
                product.putExtra("category_name", category10_models.get(position).getCategory_name());

                editor = cityAdminprefrence.edit();
                editor.putString("category_id", c_id);
                Log.d("sdf", c_id);
                editor.commit();
                startActivity(product);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        Toolbar toolbar = view.findViewById(R.id.toolbar_00);
        DrawerLayout drawer = view.findViewById(R.id.dwarer);
        NavigationView navigationView = view.findViewById(R.id.nav_view);
        // The drawer lives inside this fragment's layout. The toggle links it to the fragment's
        // toolbar, and syncState makes the hamburger icon match the drawer's current open or
        // closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        TextView home = view.findViewById(R.id.home1);
        TextView account = view.findViewById(R.id.account1);


        TextView aboutText = view.findViewById(R.id.about);
        ImageView edit = view.findViewById(R.id.edit);
        TextView shop = view.findViewById(R.id.shop);
        TextView share = view.findViewById(R.id.share);
        TextView rating = view.findViewById(R.id.Rating);
        // These locals are final because the anonymous listeners below capture them.
        final RelativeLayout citty = view.findViewById(R.id.rrr);
        final TextView logout = view.findViewById(R.id.logout);
        ImageView accounthome = view.findViewById(R.id.account);
        ImageView imageBanner2 = view.findViewById(R.id.image_banner2);


        // Tapping the city row and tapping the edit icon both open the city picker.
        citty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), select_city.class));
            }
        });


        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(), select_city.class));
            }
        });


        //session
        Session_management session_management = new Session_management(getContext());
        HashMap<String, String> user = session_management.getUserDetails();
        String user_image = user.get("userimage");
        String user_name1 = user.get("username");
        user_name.setText(user_name1);
        // The profile image path from the session is appended to BaseURL.IMG_CATEGORY_URL.
        // DiskCacheStrategy.ALL keeps both the source image and the resized image on disk.
        Glide.with(getContext())
                .load(BaseURL.IMG_CATEGORY_URL + user_image)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()

                .into(user_dp);


        accounthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), My_Account.class));
            }
        });

        // When the user is logged in, the session is cleared and Login is started on top. This
        // fragment and its activity are not finished. When the user is not logged in, the tap only
        // hides the logout entry.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session_management.isLoggedIn()) {
                    session_management.logoutSession();

                    Intent intent = new Intent(getContext(), Login.class);
                    startActivity(intent);


                } else {
                    logout.setVisibility(View.GONE);
                }
            }
        });


        // The second banner pager and its indicator are found here but stay empty until the
        // home_banner2 reply gives them an adapter.
        pager1 = view.findViewById(R.id.homebanner2);
        indicator1 = view.findViewById(R.id.homeindicator);


        Button report = view.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), Completed_order.class));
            }
        });

        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rate();

            }
        });


        // Shares a plain-text message that contains the store link built from this app's package
        // name. createChooser makes the user pick the target app every time.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharing = new Intent(Intent.ACTION_SEND);
                sharing.setType("text/plain");
                String Body = "Hi friends i am using ." + " http://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + " APP";
                sharing.putExtra(Intent.EXTRA_TEXT, Body);
                sharing.putExtra(Intent.EXTRA_SUBJECT, "SMART ANDROID COURSE");
                startActivity(Intent.createChooser(sharing, "share via"));
            }
        });

        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), Shop_by_category.class));
            }
        });

        quick = view.findViewById(R.id.quick);
        linearLayout = view.findViewById(R.id.Linear_home);
        layout = view.findViewById(R.id.layout);
        // The quick panel opens by sliding linearLayout down and hiding the quick button. The
        // close handler reverses this. In both cases visibility changes right after the animation
        // starts, not when it ends.
        quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                linearLayout.startAnimation(slideDownAnimation);
                quick.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animSlideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                linearLayout.startAnimation(animSlideUp);
                linearLayout.setVisibility(View.GONE);
                quick.setVisibility(View.VISIBLE);
            }
        });

        // Replaces this fragment with a new Home_Fragment. The new one runs onCreateView again and
        // queues every request again, and this view's onDestroyView cancels its banner timer.
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Fragment homefragment = new Home_Fragment();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.container_12, homefragment);
                transaction.commit();
            }
        });
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), My_Account.class));
            }
        });
        textonclicknext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), Schedule.class));
            }
        });


        // ConnectivityReceiver decides whether the requests run. The replies can come back in any
        // order, and each reply handler touches only its own views, so the order of these calls
        // does not matter.
        if (ConnectivityReceiver.isConnected()) {
            home_banner();
            AllProduct();
            home_banner2();
            Subsoftheday();
            logo();
            text_daily();
            newhomecategory();
            wallet_balance();


        } else {

            // When offline, a non-cancelable dialog is shown whose OK button only closes it. The
            // progress dialog shown earlier stays open until the user cancels it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("Check Your Internet Connection")

                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }


        //Get today's date
        Calendar c = Calendar.getInstance();
        // DateFormat.format with this pattern renders the current day and month as two digits each
        // and the year as four digits, separated by hyphens.
        tomorowdate = String.valueOf(DateFormat.
                format("dd-MM-yyyy", c));

        c.add(Calendar.MONTH, 1);


        Calendar mydate = Calendar.getInstance();
        mydate.add(Calendar.MONTH, -1);

        // These two requests are queued whether or not the connectivity check passed. Their error
        // listeners decide what happens when the network is down.
        Schedule(tomorowdate);
        currency();


        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer moves this view's pager; a new view starts its own with its banners.
        if (swipeTimer != null) {
            // cancel stops future ticks, but a tick already posted to the handler can still run
            // once.
            swipeTimer.cancel();
        }
    }


    /**
     * Opens this app's page through the market: scheme. FLAG_ACTIVITY_NO_HISTORY keeps the store
     * screen out of the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate
     * task.
     */
    public void rate() {
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    //Dailyorders data
    private void Schedule(final String tomorowdate) {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);
        params.put("selecteddate", tomorowdate);
        // Posts user_id and the date to the schedule endpoint and expects a JSON array back. Only
        // the array's length is used. Each element's contents are ignored.
        CustomVolleyJsonArrayRequest jsonArrayRequest = new CustomVolleyJsonArrayRequest(Request.Method.POST,
                BaseURL.schedule, params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("Tag", response.toString());

                // A non-empty array means orders exist for the date, so the link to the Schedule
                // screen is shown and the tommoroworder layout is hidden. An empty array reverses
                // both.
                if (response.length() > 0) {
                    textonclicknext.setVisibility(View.VISIBLE);
                    tommoroworder.setVisibility(View.GONE);
                } else {
                    tommoroworder.setVisibility(View.VISIBLE);
                    textonclicknext.setVisibility(View.GONE);


                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Unlike the other requests here, a network error in this one is shown to the user
                // as a toast, unless the user has left the fragment.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        AppController.getInstance().addToRequestQueue(jsonArrayRequest, tag_json_obj);


    }

    //For Home Banner
    public void home_banner() {
        String tag_json_obj = "json_cateary_req";
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityadmin_id", cityadmin_id);
        // The banner endpoint returns an object with status, message and data.
        // getString("message") throws JSONException when the key is missing, so a reply without a
        // message is skipped entirely even though its text is never used.
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.homebanner, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    // contains is a substring test, so a status of "1", "10" or "21" all pass. Any
                    // other status leaves the banner list unchanged.
                    if (status.contains("1")) {

                        JSONArray jsonArray = response.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String Banner_image = jsonObject.getString("banner_image");
                            banner_name = jsonObject.getString("keyword");
                            // Dismissing inside the loop means the first row processed closes the
                            // shared progress dialog. Later calls do nothing further.
                            progressDialog.dismiss();
                            Home_Model_Model banner_model = new Home_Model_Model();
                            banner_model.setBanner_image(Banner_image);
                            banner_model.setKeyword(banner_name);
                            homeModelModels.add(banner_model);
                            // A new adapter is built and attached for every row, so after the loop
                            // the list shows every row added so far. If a row is missing a key,
                            // JSONException stops the loop, and the rows already added stay on
                            // screen.
                            Home_Banner_Adapter adapter_banner = new Home_Banner_Adapter(getActivity(), homeModelModels);
                            home_list.setAdapter(adapter_banner);

                        }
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
        AppController.getInstance().

                addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }

    //For Allproducts
    private void AllProduct() {

        // The list is cleared when the request is queued, not when the reply arrives, so the old
        // rows stay in the list until the reply is handled.
        allProducts_models1.clear();

        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityadmin_id", cityadmin_id);

        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.homecategory, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    if (status.contains("1")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // Only the second element of data is used. Its array under the key "0"
                        // holds the products. If data has fewer than two elements,
                        // getJSONObject(1) throws JSONException, the catch below handles it, and
                        // no products are shown.
                        JSONObject second_object = jsonArray.getJSONObject(1);
                        JSONArray first_array = second_object.getJSONArray("0");

                        for (int j = 0; j < first_array.length(); j++) {
                            JSONObject first_object = first_array.getJSONObject(j);

                            //For Category Name
                            String category_name = second_object.getString("category_name");

                            //For Product
                            String product_name = first_object.getString("product_name");
                            // The result is discarded, but getString still throws if subcat_id is
                            // missing, which aborts the remaining rows.
                            first_object.getString("subcat_id");
                            String product_image = first_object.getString("product_image");
                            String product_discription = first_object.getString("description");
                            String Product_price = first_object.getString("price");
                            String product_quintity = first_object.getString("unit");
                            String subscription_price = first_object.getString("subscription_price");
                            String product_id = first_object.getString("product_id");
                            String catId = first_object.getString("category_id");
                            String stock = first_object.getString("stock");
                            String mrp = first_object.getString("mrp");
                            String qty = first_object.getString("qty");

                            // Sets the section title on every iteration, and every iteration sets
                            // the same value.
                            productname.setText(category_name);
                            progressDialog.dismiss();
                            AllProducts_Model allProductsModel = new AllProducts_Model();
                            allProductsModel.setProduct_name(product_name);
                            allProductsModel.setProduct_image(product_image);
                            allProductsModel.setProduct_id(product_id);
                            allProductsModel.setCategory_id(catId);
                            allProductsModel.setStock(stock);
                            allProductsModel.setMrp(mrp);
                            allProductsModel.setCategory_name(category_name);
                            allProductsModel.setDescription(product_discription);
                            allProductsModel.setPrice(Product_price);
                            allProductsModel.setUnit(product_quintity);
                            allProductsModel.setSubscription_price(subscription_price);
                            allProductsModel.setCategory_name(category_name);
                            allProductsModel.setQty(qty);
                            allProducts_models1.add(allProductsModel);
                        }
                        // The adapter is built once, after all rows are collected.
                        // notifyDataSetChanged on a freshly attached adapter only makes the
                        // RecyclerView lay out again.
                        AllProduct_Adapter allProduct_adapter = new AllProduct_Adapter(allProducts_models1);
                        allProductsModelList1.setAdapter(allProduct_adapter);
                        allProduct_adapter.notifyDataSetChanged();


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
        AppController.getInstance().

                addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }

    //For Home Banner2

    public void home_banner2() {
        String tag_json_obj = "json_cateary_req";
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityadmin_id", cityadmin_id);
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.home2banner, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");

                    // The "0" test runs first and also uses contains, so a status such as "10"
                    // hides the pager and never reaches the "1" branch.
                    if (status.contains("0")) {
                        pager1.setVisibility(View.GONE);
                        indicator1.setVisibility(View.GONE);
                    } else if (status.contains("1")) {

                        JSONArray jsonArray = response.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The pager becomes visible only when at least one row arrives. The
                            // indicator is then made to match the pager's visibility after the
                            // loop.
                            pager1.setVisibility(View.VISIBLE);
                            String Banner_image = jsonObject.getString("banner_image");
                            banner_name = jsonObject.getString("keyword");
                            Home_Banner2_model banner_model = new Home_Banner2_model();
                            banner_model.setBanner_image(Banner_image);
                            banner_model.setKeyword(banner_name);
                            progressDialog.dismiss();
                            homeBanner2Models.add(banner_model);
                            // NUM_PAGES1 is updated on every row, so the timer's wrap point always
                            // equals the number of pages added so far. For example, after three
                            // rows it is 3.
                            NUM_PAGES1 = homeBanner2Models.size();
                            Home_Banner2_Adapter adapter_banner = new Home_Banner2_Adapter(getActivity(), homeBanner2Models);
                            pager1.setAdapter(adapter_banner);
                        }
                    }

                    // The reply can arrive after the fragment has been detached, and getResources
                    // would then fail. So the indicator and timer are set up only while an
                    // activity is attached.
                    if (getActivity() != null) {
                        final float density = getResources().getDisplayMetrics().density;
                        // The radius is given in pixels, so it is scaled by screen density. At
                        // density 2.0 the radius is 10 pixels.
                        indicator1.setRadius(5 * density);
                        // The indicator shows only with the pager, which a status holding "0"
                        // hid above.
                        indicator1.setVisibility(pager1.getVisibility());
                        // The selected position, whether it came from a swipe or from the timer,
                        // is copied into currentPage1, which the next tick reads.
                        indicator1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                currentPage1 = position;

                            }

                            @Override
                            public void onPageScrolled(int pos, float arg1, int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int pos) {

                            }
                        });

                        // auto-advance the banner every 3 seconds
                        final Handler handler = new Handler();
                        // Each tick first wraps currentPage1 to 0 once it equals NUM_PAGES1, then
                        // shows that page and increments the index after the call. With 3 pages
                        // the ticks show 0, 1, 2, then the index reaches 3 and wraps, so the next
                        // tick shows 0.
                        final Runnable Update = new Runnable() {


                            public void run() {
                                if (currentPage1 == NUM_PAGES1) {
                                    currentPage1 = 0;
                                }
                                pager1.setCurrentItem(currentPage1++, true);
                            }
                        };
                        // TimerTask runs on a background thread. The Handler was created in the
                        // reply callback on the main thread, so posting Update to it moves the
                        // ViewPager change back onto the main thread.
                        swipeTimer = new Timer();
                        // The first move comes 3000 ms after the reply, and further moves follow
                        // every 3000 ms, until onDestroyView cancels the Timer.
                        swipeTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, 3000, 3000);


                        // Attaches one more new adapter over the finished list and links the
                        // indicator to the pager. This runs even when the status was "0", in which
                        // case the list and adapter stay empty.
                        Home_Banner2_Adapter adapter_banner = new Home_Banner2_Adapter(getActivity(), homeBanner2Models);
                        pager1.setAdapter(adapter_banner);
                        indicator1.setViewPager(pager1);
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
        AppController.getInstance().

                addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }

    //For Subscription of the Day
    private void Subsoftheday() {

        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityadmin_id", cityadmin_id);

        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.subscriptionoftheday, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    // The list is emptied on every reply, before the status is checked. So when
                    // the status does not contain "1", the list is left empty and layout_data
                    // keeps the visibility it already had.
                    subsofdayModels.clear();
                    if (status.contains("1")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // With rows, the section is shown and filled. With an empty data array it
                        // is hidden.
                        if (jsonArray.length() > 0) {
                            layout_data.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String product_name = jsonObject.getString("product_name");
                                String product_image = jsonObject.getString("product_image");
                                String product_discription = jsonObject.getString("description");
                                String Product_price = jsonObject.getString("price");
                                String product_quintity = jsonObject.getString("unit");
                                String subscription_price = jsonObject.getString("subscription_price");

                                String qty = jsonObject.getString("qty");
                                // These rows carry no category id, category name or stock, so the
                                // model gets empty strings for those fields.
                                String catId = "";
                                String category_name = "";
                                String stock = "";

                                String mrp = jsonObject.getString("mrp");
                                String product_id = jsonObject.getString("product_id");
                                progressDialog.dismiss();
                                AllProducts_Model allProductsModel = new AllProducts_Model();
                                allProductsModel.setProduct_name(product_name);
                                allProductsModel.setMrp(mrp);
                                allProductsModel.setProduct_image(product_image);
                                allProductsModel.setProduct_id(product_id);
                                allProductsModel.setCategory_id(catId);
                                allProductsModel.setStock(stock);
                                allProductsModel.setDescription(product_discription);
                                allProductsModel.setPrice(Product_price);
                                allProductsModel.setUnit(product_quintity);
                                allProductsModel.setSubscription_price(subscription_price);
                                allProductsModel.setCategory_name(category_name);

                                allProductsModel.setQty(qty);


                                // All rows are collected first, and then one adapter is attached
                                // after the loop.
                                subsofdayModels.add(allProductsModel);

                            }
                            Adapter_Subsofday adapter_subsofday = new Adapter_Subsofday(subsofdayModels);
                            subscriplist.setAdapter(adapter_subsofday);
                            adapter_subsofday.notifyDataSetChanged();
                        } else {
                            layout_data.setVisibility(View.GONE);
                        }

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
        AppController.getInstance().

                addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }

    //For Logo
    private void logo() {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<String, String>();

        // Sends no parameters. The params map built above is never passed to the request.
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.logo, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    if (status.contains("1")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each row overwrites logoimage, so when several rows arrive the last
                            // one's logo_image is the one kept.
                            logoimage = jsonObject.getString("logo_image");
                            progressDialog.dismiss();

                        }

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
        AppController.getInstance().

                addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }


    //For mywallet balance onhome
    private void wallet_balance() {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);
        // Sends an amount of "0" along with user_id to the showcredit endpoint, and reads back the
        // wallet credits.
        params.put("amount", "0");

        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.showcredit, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    if (status.contains("1")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String wallet = jsonObject.getString("wallet_credits");
                            // Each row overwrites the text, so the last row's credits are shown.
                            // This handler never dismisses the progress dialog.
                            wallet_balance.setText("Rs " + wallet);

                        }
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
        AppController.getInstance().

                addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }

    private void newhomecategory() {
        String tag_json_obj = "json store req";

        // Lists four to ten are emptied before the request is queued, so the refill from the reply
        // starts from empty lists.
        category4_models.clear();
        category5_models.clear();
        category6_models.clear();
        category7_models.clear();
        category8_models.clear();
        category9_models.clear();
        category10_models.clear();


        Map<String, String> params = new HashMap<String, String>();
        params.put("cityadmin_id", cityadmin_id);

        // The reply is a JSON array with one object per home section, read by fixed index from 0
        // to 9. If the array has fewer than ten objects, getJSONObject throws at the first missing
        // index. The catch then skips every section from that index on, and the sections already
        // handled stay as they were set.
        CustomVolleyJsonArrayRequest jsonObjectRequest = new CustomVolleyJsonArrayRequest(Request.Method.POST,
                BaseURL.newhome, params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("Tag", response.toString());
                try {


                    // Section one: an object with "name" shows allproduct_lay and puts the name in
                    // cat_name. A missing "name" hides the section.
                    JSONObject dataobj1 = response.getJSONObject(0);
                    if(dataobj1.has("name"))
                    {
                        String name=dataobj1.getString("name");
                        allproduct_lay.setVisibility(View.VISIBLE);

                        cat_name.setText(name);
                        JSONArray jsonArray = dataobj1.getJSONArray("data");
                        // A named section with an empty data array is hidden again right after
                        // being shown. So {"name":"X","data":[]} leaves the layout hidden but the
                        // header text set.
                        if (jsonArray.length() > 0) {
                            allproduct_lay.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                // The first category row processed in any section dismisses the
                                // shared progress dialog.
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                allProducts_models.add(categoryModel);
                            }
                            // allproduct_adapter is reassigned in every section, so when the reply
                            // finishes it refers to the adapter of the last section that had rows.
                            allproduct_adapter = new AppCategory_Adapter(allProducts_models);
                            allProductsModelList.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            allproduct_lay.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        allproduct_lay.setVisibility(View.GONE);
                    }



                    // Section two follows the same rules and fills category2_models, cat2_name and
                    // cat_l2.
                    JSONObject dataobj2 = response.getJSONObject(1);
                    if(dataobj2.has("name"))
                    {
                        String name=dataobj2.getString("name");
                        cat_l2.setVisibility(View.VISIBLE);

                        cat2_name.setText(name);
                        JSONArray jsonArray = dataobj2.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_l2.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category2_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category2_models);
                            category2List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_l2.setVisibility(View.GONE);
                        }

                    }


                    else
                    {
                        cat_l2.setVisibility(View.GONE);
                    }


                    // Section three fills category3_models, cat3_name and cat_l3.
                    JSONObject dataobj3 = response.getJSONObject(2);
                    if(dataobj3.has("name"))
                    {
                        String name=dataobj3.getString("name");
                        cat_l3.setVisibility(View.VISIBLE);

                        cat3_name.setText(name);
                        JSONArray jsonArray = dataobj3.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_l3.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category3_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category3_models);
                            category3List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_l3.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        cat_l3.setVisibility(View.GONE);
                    }


                    // Section four fills category4_models, which was cleared before the request,
                    // along with cat4_name and cat_l4.
                    JSONObject dataobj4 = response.getJSONObject(3);
                    if(dataobj4.has("name"))
                    {
                        String name=dataobj4.getString("name");
                        cat_l4.setVisibility(View.VISIBLE);

                        cat4_name.setText(name);
                        JSONArray jsonArray = dataobj4.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_l4.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category4_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category4_models);
                            category4List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_l4.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        cat_l4.setVisibility(View.GONE);
                    }





                    // Section five fills category5_models, cat5_name and cat_l5.
                    JSONObject dataobj5 = response.getJSONObject(4);
                    if(dataobj5.has("name"))
                    {
                        String name=dataobj5.getString("name");
                        cat_l5.setVisibility(View.VISIBLE);

                        cat5_name.setText(name);
                        JSONArray jsonArray = dataobj5.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_l5.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category5_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category5_models);
                            category5List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_l5.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        cat_l5.setVisibility(View.GONE);
                    }






                    // Section six fills category6_models, cat6_name and cat_l6.
                    JSONObject dataobj6 = response.getJSONObject(5);
                    if(dataobj6.has("name"))
                    {
                        String name=dataobj6.getString("name");
                        cat_l6.setVisibility(View.VISIBLE);

                        cat6_name.setText(name);
                        JSONArray jsonArray = dataobj6.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_l6.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category6_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category6_models);
                            category6List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_l6.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        cat_l6.setVisibility(View.GONE);
                    }



                    // Section seven fills category7_models, cat7_name and cat_l7.
                    JSONObject dataobj7 = response.getJSONObject(6);
                    if(dataobj7.has("name"))
                    {
                        String name=dataobj7.getString("name");
                        cat_l7.setVisibility(View.VISIBLE);

                        cat7_name.setText(name);
                        JSONArray jsonArray = dataobj7.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_l7.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category7_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category7_models);
                            category7List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_l7.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        cat_l7.setVisibility(View.GONE);
                    }



                    // Section eight fills category8_models, cat8_name and cat_l8.
                    JSONObject dataobj8 = response.getJSONObject(7);
                    if(dataobj8.has("name"))
                    {
                        String name=dataobj8.getString("name");
                        cat_l8.setVisibility(View.VISIBLE);

                        cat8_name.setText(name);
                        JSONArray jsonArray = dataobj8.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_l8.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category8_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category8_models);
                            category8List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_l8.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        cat_l8.setVisibility(View.GONE);
                    }



                    // Section nine fills category9_models, cat9_name and cat_l9.
                    JSONObject dataobj9 = response.getJSONObject(8);
                    if(dataobj9.has("name"))
                    {
                        String name=dataobj9.getString("name");
                        cat_l9.setVisibility(View.VISIBLE);

                        cat9_name.setText(name);
                        JSONArray jsonArray = dataobj9.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_l9.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category9_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category9_models);
                            category9List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_l9.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        cat_l9.setVisibility(View.GONE);
                    }


                    // Section ten, at index 9, is the last one read. It fills category10_models,
                    // cat10_name and cat_ll0. Any objects after index 9 are ignored.
                    JSONObject dataobj10 = response.getJSONObject(9);
                    if(dataobj10.has("name"))
                    {
                        String name=dataobj10.getString("name");
                        cat_ll0.setVisibility(View.VISIBLE);

                        cat10_name.setText(name);
                        JSONArray jsonArray = dataobj10.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            cat_ll0.setVisibility(View.VISIBLE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String city_name = jsonObject.getString("category_name");
                                String city_image = jsonObject.getString("category_image");
                                String city_id = jsonObject.getString("category_id");
                                progressDialog.dismiss();
                                AppCategory_Model categoryModel = new AppCategory_Model();
                                categoryModel.setCategory_name(city_name);
                                categoryModel.setCategory_image(city_image);
                                categoryModel.setCategory_id(city_id);
                                category10_models.add(categoryModel);
                            }
                            allproduct_adapter = new AppCategory_Adapter(category10_models);
                            category10List.setAdapter(allproduct_adapter);
                            allproduct_adapter.notifyDataSetChanged();
                        } else {
                            cat_ll0.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        cat_ll0.setVisibility(View.GONE);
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
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }

    //For currency home
    private void currency() {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<String, String>();

        // Sends no parameters to the currency endpoint.
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.currency, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");
                    if (status.contains("1")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The sign is read and then discarded, so the price texts elsewhere
                            // keep the symbols they already have. The call still throws
                            // JSONException if a row lacks currency_sign.
                            jsonObject.getString("currency_sign");


                        }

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
        AppController.getInstance().

                addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }

    //For text_daily

    public void text_daily() {
        String tag_json_obj = "json store req";
        Map<String, String> params = new HashMap<String, String>();
        // Sends no parameters. Unlike the other replies, this one is accepted when its status
        // contains "2".
        CustomVolleyJsonRequest jsonObjectRequest = new CustomVolleyJsonRequest(Request.Method.POST,
                BaseURL.subsdelivery_timing, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Tag", response.toString());
                try {
                    String status = response.getString("status");
                    response.getString("message");

                    if (status.contains("2")) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String delivery_timing_text = jsonObject.getString("delivery_timing_text");
                            String delivery_time_slot = jsonObject.getString("delivery_time_slot");
                            progressDialog.dismiss();
                            // Each row overwrites both texts, so the last row's delivery text and
                            // time slot are the ones shown.
                            text_daily.setText(delivery_timing_text);
                            text_time.setText(delivery_time_slot);


                        }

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
        AppController.getInstance().

                addToRequestQueue(jsonObjectRequest, tag_json_obj);

    }


}
