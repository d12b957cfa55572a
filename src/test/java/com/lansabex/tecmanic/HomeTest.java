/*
 * Drives the app under Robolectric against the stub backend that AppDriver starts before each
 * test. The first test follows the whole first-run path: splash, login, the city grid, then the
 * home screen of the chosen city. The other tests sign in with AppDriver.signIn and open
 * MainActivity directly, to check the banner timer, tabs, drawer and banners. The screens fill in
 * only after the backend answers, so each test polls with waitFor for the state it needs and
 * asserts only after that. AppDriver.shot saves a picture at the points worth keeping.
 */
package com.lansabex.tecmanic;

import static com.lansabex.tecmanic.AppDriver.follow;
import static com.lansabex.tecmanic.AppDriver.start;
import static com.lansabex.tecmanic.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansabex.tecmanic.Activity.Completed_order;
import com.lansabex.tecmanic.Activity.Login;
import com.lansabex.tecmanic.Activity.My_Account;
import com.lansabex.tecmanic.Activity.Search;
import com.lansabex.tecmanic.Activity.Shop_by_category;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.Splash;
import com.lansabex.tecmanic.Activity.select_city;
import com.lansabex.tecmanic.Fragments.Home_Fragment;
import com.lansabex.tecmanic.Fragments.Plans_Fragment;
import com.lansabex.tecmanic.Fragments.Support_Fragment;
import com.lansabex.tecmanic.Fragments.Wallet_Fragment;
import com.lansabex.tecmanic.utils.Session_management;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Splash, login, the city grid and the home screen, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before each test, so every test talks to a freshly started stub backend.
     */
    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void newUserLogsInPicksCityAndSeesThatCitysHome() throws Exception {
        // With nobody signed in, Splash leads to Login, and follow returns that next screen typed
        // as Login.
        Login login = follow(Robolectric.buildActivity(Splash.class).setup().get(), Login.class);
        login.findViewById(R.id.login).performClick();
        // An empty phone field is refused with a toast that can be read straight away, without
        // waiting.
        assertEquals("Enter Phone Number", ShadowToast.getTextOfLatestToast());
        AppDriver.shot(login, "login");
        ((EditText) login.findViewById(R.id.phone)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        // The backend has to answer before the wrong password is reported, so the toast is polled
        // for instead of read at once.
        waitFor(() -> "Invalid phone number or password".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A failed login must leave no session behind.
        assertFalse(new Session_management(login).isLoggedIn());

        ((EditText) login.findViewById(R.id.password)).setText("demo123");
        login.findViewById(R.id.login).performClick();
        select_city cities = follow(login, select_city.class);
        // After the right password, the session holds user id 1, the demo user.
        assertEquals("1", new Session_management(login).getUserDetails().get("user_id"));
        RecyclerView grid = cities.findViewById(R.id.select_city_recycle);
        // The grid holds two cities, and a row can only be tapped once the adapter exists and
        // counts both.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2, 5000);
        AppDriver.shot(cities, "select-city");
        // settle gives the grid time to lay out its rows before tapRow looks for row 0, the city
        // whose home is pictured as Pune below.
        AppDriver.settle(200);
        AppDriver.tapRow(grid, 0);
        MainActivity main = follow(cities, MainActivity.class);
        RecyclerView products = main.findViewById(R.id.product_recycler);
        TextView section2 = main.findViewById(R.id.category2_name);
        // Home counts as ready only when the product list has an adapter, the second section reads
        // Breakfast and the daily text is filled in. Checking fewer of these could assert against
        // a screen that is still being filled.
        waitFor(() -> products.getAdapter() != null && "Breakfast".equals(section2.getText().toString())
                && ((TextView) main.findViewById(R.id.text_daily)).length() > 0, 5000);
        AppDriver.settle(500);
        AppDriver.shot(main, "home-pune");
        View pager = main.findViewById(R.id.homebanner2);
        ((View) pager.getParent().getParent()).scrollTo(0, pager.getTop());
        AppDriver.shot(main, "home-pune-sections");
        assertEquals("Milk", ((TextView) main.findViewById(R.id.productname)).getText().toString());
        // The Pune home has two products, a Rs 500 wallet, two top banners, a visible second
        // banner and a hidden eighth category.
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("Rs 500", ((TextView) main.findViewById(R.id.wallet_balnce)).getText().toString());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler_banner)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.homebanner2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.category8_l8).getVisibility());
        // currency_sign is a static field on MainActivity, set while the home loads.
        assertEquals("₹", MainActivity.currency_sign);
    }

    @Test
    public void bannerTimerStopsWhenHomeIsLeft() throws Exception {
        // Uses the same sign-in as most tests here; anotherCityShowsItsOwnHome uses ("12", "2"),
        // which lands on the Nashik home instead.
        AppDriver.signIn("11", "1");
        // A snapshot of the timer threads already alive, so threads left by earlier tests are not
        // counted.
        Set<Thread> before = timers();
        MainActivity main = start(MainActivity.class, new Intent());
        // Opening home must start at least one new timer thread.
        waitFor(() -> timers().size() > before.size(), 5000);
        Set<Thread> started = timers();
        // After removeAll, started holds only the threads that this home created.
        started.removeAll(before);
        // button_34 switches to the wallet tab, which rechargeReplyAfterLeavingTheWalletTab also
        // relies on.
        main.findViewById(R.id.button_34).performClick();
        // Passes only once every timer thread that home started has ended. A thread left running
        // keeps this polling until waitFor gives up and fails.
        waitFor(() -> started.stream().noneMatch(Thread::isAlive), 5000);
    }

    /**
     * java.util.Timer names its threads Timer-N by default, so the name prefix picks out timer
     * threads among all the live ones.
     */
    static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void splashOpensMainWhenSignedIn() throws Exception {
        // When a session already exists, Splash goes straight to MainActivity and skips Login.
        AppDriver.signIn("11", "1");
        follow(Robolectric.buildActivity(Splash.class).setup().get(), MainActivity.class);
    }

    @Test
    public void anotherCityShowsItsOwnHome() throws Exception {
        AppDriver.signIn("12", "2");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView products = main.findViewById(R.id.product_recycler);
        // The second banner being GONE is waited on as the sign that the Nashik home has been
        // applied, because Nashik has no second banner.
        waitFor(() -> products.getAdapter() != null && main.findViewById(R.id.homebanner2).getVisibility() == View.GONE, 5000);
        // The cast turns the lambda into an AllProductsOf, so its default name method can read
        // card 1.
        assertEquals("Toned Milk", ((AllProductsOf) () -> products).name(1));
        assertEquals("Nashik Dairy", ((TextView) main.findViewById(R.id.category_name)).getText().toString());
        AppDriver.shot(main, "home-nashik");
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_banner)).getAdapter().getItemCount());
    }

    /**
     * The name on a product card of a list.
     */
    interface AllProductsOf {
        /**
         * Supplies the list to read; callers pass a lambda that returns a local RecyclerView.
         */
        RecyclerView list();

        default String name(int position) {
            // findViewHolderForAdapterPosition returns null for a position that has no bound
            // holder, so only cards that are already laid out can be read.
            return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_product))
                    .getText().toString();
        }
    }

    @Test
    public void tabsSwapFragmentsAndBackAsksBeforeLeaving() throws Exception {
        AppDriver.signIn("11", "1");
        // The value extra "wallet" opens MainActivity on the wallet tab instead of home.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("value", "wallet"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_12) instanceof Wallet_Fragment);
        // Each tab button replaces the fragment in container_12, and settle gives the replacement
        // time to commit before it is checked.
        main.findViewById(R.id.button_4).performClick();
        AppDriver.settle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_12) instanceof Plans_Fragment);
        main.findViewById(R.id.button_56).performClick();
        AppDriver.settle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_12) instanceof Support_Fragment);
        main.findViewById(R.id.button_12).performClick();
        AppDriver.settle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_12) instanceof Home_Fragment);
        // Back on home asks for confirmation in a dialog and does not finish the activity yet.
        main.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerEntriesAndQuickPanel() throws Exception {
        AppDriver.signIn("11", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        // The drawer header shows the signed-in user's name.
        assertEquals("Demo User", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        main.findViewById(R.id.quick).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Linear_home).getVisibility());
        // Closing the quick panel hides it again and keeps the quick button shown, so the panel
        // can be reopened.
        main.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.Linear_home).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.quick).getVisibility());

        // These are parallel arrays: the entry at index i must open the activity at index i of
        // opened, so both arrays must keep the same length and order.
        int[] entries = {R.id.account1, R.id.shop, R.id.rrr, R.id.report};
        Class<?>[] opened = {My_Account.class, Shop_by_category.class, select_city.class, Completed_order.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the oldest recorded start from the queue, so each
            // click is matched to the intent it produced.
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.share).performClick();
        // Share opens a chooser intent instead of going to one fixed app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.Rating).performClick();
        // Rating opens a URI with the market scheme.
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

        main.findViewById(R.id.logout).performClick();
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the session as well as opening Login.
        assertFalse(new Session_management(main).isLoggedIn());

        // The wallet shortcut is checked on the same activity afterwards, and it swaps
        // Wallet_Fragment into container_12.
        main.findViewById(R.id.recharge_wallet).performClick();
        AppDriver.settle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_12) instanceof Wallet_Fragment);
    }

    @Test
    public void bannerTapSearchesItsKeyword() throws Exception {
        AppDriver.signIn("11", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView banners = main.findViewById(R.id.recycler_banner);
        waitFor(() -> banners.getAdapter() != null && banners.getChildCount() > 0, 5000);
        // getChildAt(1) is the second laid-out banner; tapping it opens Search with that banner's
        // keyword.
        banners.getChildAt(1).performClick();
        Search search = follow(main, Search.class);
        RecyclerView results = search.findViewById(R.id.recycler_search);
        waitFor(() -> results.getAdapter() != null, 5000);
        AppDriver.settle(100);
        // The keyword matches exactly one product, Brown Bread.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Brown Bread", ((AllProductsOf) () -> results).name(0));
    }
}
