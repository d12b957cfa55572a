/*
 * Drives the cart end to end under Robolectric against the stub backend. Before each test the
 * backend goes back to its seed and the demo user is signed in for city admin 11 and city 1. Each
 * test then opens a screen, taps product cards and checks the cart bar's texts, the
 * DatabaseHandler rows and the toasts that follow the backend's replies. home() is the shared
 * entry point. It waits until MainActivity has its product list and currency sign before any card
 * is pressed.
 */
package com.lansabex.tecmanic;

import static com.lansabex.tecmanic.AppDriver.follow;
import static com.lansabex.tecmanic.AppDriver.press;
import static com.lansabex.tecmanic.AppDriver.start;
import static com.lansabex.tecmanic.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansabex.tecmanic.Activity.Cart_activity;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.Product;
import com.lansabex.tecmanic.Activity.Search;
import com.lansabex.tecmanic.Activity.Shop_by_category;
import com.lansabex.tecmanic.Activity.subscription;
import com.lansabex.tecmanic.Fragments.Home_Fragment;
import com.lansabex.tecmanic.utils.BaseURL;
import com.lansabex.tecmanic.utils.DatabaseHandler;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart from the product cards, the cart screen and its order, a category's products, shop by
 * category and search.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void signedIn() throws Exception {
        // After the first test, startBackend resets the backend to its seed, so subscriptions and
        // orders from one test do not carry into the next.
        AppDriver.startBackend();
        // These are the city admin id and city id that AppDriver.signIn writes into the cityAdmin
        // and cityid preferences.
        AppDriver.signIn("11", "1");
    }

    /**
     * The row at position must already be bound; otherwise findViewHolderForAdapterPosition
     * returns null and this call throws.
     */
    static View card(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Waits until the product list has an adapter and MainActivity.currency_sign is set, then
     * settles 100 ms so later replies bind before any card is pressed.
     */
    static MainActivity home() throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView products = main.findViewById(R.id.product_recycler);
        waitFor(() -> products.getAdapter() != null && MainActivity.currency_sign != null, 5000);
        AppDriver.settle(100);
        return main;
    }

    @Test
    public void homeCardsFillTheCartWhichOrdersIt() throws Exception {
        MainActivity main = home();
        RecyclerView products = main.findViewById(R.id.product_recycler);
        // One tap on each of cards 0 and 1 gives 2 items for 60; with the totals below, card 0
        // costs 28 and card 1 costs 32.
        press(card(products, 0, R.id.btn_buyonce));
        press(card(products, 1, R.id.btn_buyonce));
        assertEquals(View.VISIBLE, Home_Fragment.reltive_main.getVisibility());
        assertEquals(" 2 Items", Home_Fragment.items.getText().toString());
        assertEquals("₹ 60", Home_Fragment.price.getText().toString());
        // Two plus taps raise card 0 to qty 3: 3 x 28 + 32 = 116.
        press(card(products, 0, R.id.plus));
        press(card(products, 0, R.id.plus));
        assertEquals("3", ((TextView) card(products, 0, R.id.number)).getText().toString());
        assertEquals("₹ 116", Home_Fragment.price.getText().toString());
        // One minus brings card 0 back to qty 2: 2 x 28 + 32 = 88.
        press(card(products, 0, R.id.minus1));
        assertEquals("₹ 88", Home_Fragment.price.getText().toString());
        // Each stored image must already be a full category image URL, not a bare file name.
        for (Map<String, String> row : new DatabaseHandler(main).getCartAll()) {
            assertTrue(row.get("product_image").startsWith(BaseURL.IMG_CATEGORY_URL));
        }
        AppDriver.shot(main, "home-cart-bar");
        // The item count stays 2 through plus and minus because it counts products, not units.
        assertEquals(" 2 Items", Home_Fragment.items.getText().toString());

        Home_Fragment.checkout.performClick();
        Cart_activity cart = follow(main, Cart_activity.class);
        assertEquals(2, ((ListView) cart.findViewById(R.id.list)).getAdapter().getCount());
        // The cart screen reaches the same 88 from the stored rows.
        assertEquals("Total: ₹ 88", ((TextView) cart.findViewById(R.id.total)).getText().toString());
        AppDriver.shot(cart, "cart");
        cart.findViewById(R.id.order).performClick();
        // The order's outcome is awaited through its toast, whose text carries the total.
        waitFor(() -> "Order placed for ₹ 88".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A placed order empties the cart table and the cart list, and it hides the home bar.
        assertEquals(0, new DatabaseHandler(cart).getCartCount());
        assertEquals(0, ((ListView) cart.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(View.GONE, Home_Fragment.reltive_main.getVisibility());
    }

    @Test
    public void minusAtOneTakesTheProductOutAndHidesTheBar() throws Exception {
        MainActivity main = home();
        RecyclerView products = main.findViewById(R.id.product_recycler);
        press(card(products, 1, R.id.btn_buyonce));
        // Minus at qty 1 removes the row instead of storing 0, so the buy button returns and the
        // bar hides.
        press(card(products, 1, R.id.minus1));
        assertEquals(View.VISIBLE, card(products, 1, R.id.btn_buyonce).getVisibility());
        assertEquals(View.GONE, Home_Fragment.reltive_main.getVisibility());
        assertEquals(0, new DatabaseHandler(main).getCartCount());
    }

    @Test
    public void subscriptionOfTheDayCardCheckoutOpensTheCart() throws Exception {
        MainActivity main = home();
        RecyclerView ofTheDay = main.findViewById(R.id.recycler_subsofday);
        // Waits until both cards of this list are laid out; the second is then rebound and settled
        // before it is pressed.
        waitFor(() -> ofTheDay.getAdapter() != null && ofTheDay.getChildCount() == 2, 5000);
        ofTheDay.getAdapter().notifyItemChanged(1);
        AppDriver.settle(100);
        press(card(ofTheDay, 1, R.id.btn_buyonce));
        // A single purchase of the second card makes the bar total 110.
        assertEquals("₹ 110", Home_Fragment.price.getText().toString());
        Home_Fragment.checkout.performClick();
        follow(main, Cart_activity.class);
    }

    @Test
    public void cartRefusedWhenTheWalletIsShortKeepsTheCart() throws Exception {
        // Only product_id, product_name and price are set; setCart stores the other columns as
        // NULL.
        HashMap<String, String> juice = new HashMap<>();
        juice.put("product_id", "11");
        juice.put("product_name", "Orange Juice");
        juice.put("price", "110");
        Cart_activity cart = start(Cart_activity.class, new Intent());
        // 5 x 110 = 550 is the cart total, and the test expects the backend to refuse it for
        // wallet balance.
        new DatabaseHandler(cart).setCart(juice, 5f);
        cart.findViewById(R.id.order).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Insufficient wallet balance"), 5000);
        // A refused order must leave the row in the cart.
        assertEquals(1, new DatabaseHandler(cart).getCartCount());
    }

    @Test
    public void homeCategoryOpensItsProducts() throws Exception {
        MainActivity main = home();
        RecyclerView categories = main.findViewById(R.id.allproducts_recycler);
        waitFor(() -> categories.getAdapter() != null && categories.getChildCount() > 0, 5000);
        AppDriver.settle(100);
        // tapRow sends down and up at the row's centre, which RecyclerTouchListener reports as a
        // click on position 1, the Curd category.
        AppDriver.tapRow(categories, 1);
        Product product = follow(main, Product.class);
        assertEquals("Curd", ((TextView) product.findViewById(R.id.title)).getText().toString());
        RecyclerView list = product.findViewById(R.id.product_list);
        waitFor(() -> list.getAdapter() != null, 5000);
        AppDriver.settle(100);
        // Curd has a single product in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        // A drag that starts on the buy button must scroll the list without adding to the cart, as
        // the count of 0 that follows checks.
        AppDriver.scroll(list, card(list, 0, R.id.btn_buyonce));
        assertEquals(0, new DatabaseHandler(product).getCartCount());
        press(card(list, 0, R.id.btn_buyonce));
        assertEquals(" 1 Items", Product.itemstvl.getText().toString());
        AppDriver.shot(product, "product-curd");
        // One unit of Curd's product costs 40.
        assertEquals("₹ 40", Product.pricetvl.getText().toString());
        Product.visibile_rlayout.findViewById(R.id.checkout).performClick();
        follow(product, Cart_activity.class);
    }

    @Test
    public void subscribeOnACategoryCardChecksExistingSubscriptions() throws Exception {
        // Starts Product directly with the two extras the category screen reads.
        Product product = start(Product.class, new Intent().putExtra("category_id", "1").putExtra("category_name", "Milk"));
        RecyclerView list = product.findViewById(R.id.product_list);
        waitFor(() -> list.getAdapter() != null, 5000);
        AppDriver.settle(100);
        card(list, 0, R.id.subsscribe_12).performClick();
        // With no subscription yet, subscribe opens the subscription screen and passes the product
        // id as the extra productid.
        assertEquals("1", follow(product, subscription.class).getIntent().getStringExtra("productid"));

        HashMap<String, String> cowMilk = new HashMap<>();
        cowMilk.put("user_id", "1");
        cowMilk.put("product_id", "1");
        cowMilk.put("plan_id", "1");
        cowMilk.put("start_date", "01-01-2027");
        cowMilk.put("order_qty", "1");
        // Seeds the backend with a subscription by user 1 to product 1, so the same tap now shows
        // Already Subscribed instead.
        AppDriver.backend.answer("subscribe", cowMilk);
        card(list, 0, R.id.subsscribe_12).performClick();
        waitFor(() -> "Already Subscribed".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void shopByCategoryListsTheCitysProducts() throws Exception {
        home();
        Shop_by_category shop = start(Shop_by_category.class, new Intent());
        RecyclerView list = shop.findViewById(R.id.product_list);
        waitFor(() -> list.getAdapter() != null, 5000);
        // The signed-in city's catalogue is expected to hold 11 products.
        assertEquals(11, list.getAdapter().getItemCount());
        AppDriver.shot(shop, "shop-by-category");
    }

    @Test
    public void searchFindsByPartOfTheNameAndFillsItsCartBar() throws Exception {
        Search search = start(Search.class, new Intent().putExtra("serach", "false"));
        RecyclerView results = search.findViewById(R.id.recycler_search);
        // No results adapter exists until a query is typed.
        assertEquals(null, results.getAdapter());
        SearchView bar = search.findViewById(R.id.search_bar);
        // MILK in capitals is expected to find 2 products by a part of their names.
        bar.setQuery("MILK", false);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2, 5000);
        AppDriver.settle(100);
        press(card(results, 0, R.id.btn_buyonce));
        assertEquals(" 1 Items", Search.itemstv.getText().toString());
        assertEquals(View.VISIBLE, Search.visibile_rl.getVisibility());
        AppDriver.shot(search, "search-milk");
        // A query with no match empties the results, but the cart bar stays and its checkout still
        // opens the cart.
        bar.setQuery("xyz", false);
        waitFor(() -> results.getAdapter().getItemCount() == 0, 5000);
        Search.checkouttv.performClick();
        follow(search, Cart_activity.class);
    }
}
