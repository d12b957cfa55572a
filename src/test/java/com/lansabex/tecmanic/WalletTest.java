/*
 * Tests the wallet tab's recharge and the balance it produces, the support FAQ, and My account's
 * figures and links. It also checks today's delivery schedule built from an order and a
 * subscription, and a complaint raised on a completed order. Each test signs in against a fresh
 * stub backend whose wallet starts at Rs 500. The tests read lists through SubscriptionTest.row
 * and CartTest.card. AppDriver.backend is called directly to set up or check state that the
 * screens do not show.
 */
package com.lansabex.tecmanic;

import static com.lansabex.tecmanic.AppDriver.follow;
import static com.lansabex.tecmanic.AppDriver.start;
import static com.lansabex.tecmanic.AppDriver.waitFor;
import static com.lansabex.tecmanic.CartTest.card;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lansabex.tecmanic.Activity.Cart_activity;
import com.lansabex.tecmanic.Activity.Complain;
import com.lansabex.tecmanic.Activity.Completed_order;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.My_Account;
import com.lansabex.tecmanic.Activity.Schedule;
import com.lansabex.tecmanic.Activity.Settings;
import com.lansabex.tecmanic.utils.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Wallet, support, my account, today's deliveries, completed orders and complaints.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void signedIn() throws Exception {
        AppDriver.startBackend();
        AppDriver.signIn("11", "1");
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeRaisesTheBalanceAndShowsInHistoryAndAccount() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("value", "wallet"));
        // The demo wallet starts at Rs 500.
        waitFor(() -> text(main, R.id.wallet_amount).equals("Rs 500"), 5000);
        main.findViewById(R.id.recharge_btn).performClick();
        // An empty amount is refused at once, with no wait.
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.amount)).setText("0");
        main.findViewById(R.id.recharge_btn).performClick();
        // Zero gets past the empty check, but its refusal arrives later, so the toast is polled
        // for.
        waitFor(() -> "Enter an amount above zero".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ((EditText) main.findViewById(R.id.amount)).setText("100");
        main.findViewById(R.id.recharge_btn).performClick();
        RecyclerView history = main.findViewById(R.id.recharge_history);
        // 500 + 100 = 600, and the history gains the new recharge, making two entries.
        waitFor(() -> text(main, R.id.wallet_amount).equals("Rs 600") && history.getAdapter().getItemCount() == 2, 5000);
        AppDriver.shot(main, "wallet");

        My_Account account = start(My_Account.class, new Intent());
        waitFor(() -> text(account, R.id.current_balance).equals("Rs 600"), 5000);
        // My account shows the last recharge (100), the balance after it (600) and Rs 0 for
        // bill_recharge.
        assertEquals("Rs 100", text(account, R.id.last_recharge));
        assertEquals("Rs 600", text(account, R.id.balance_after));
        assertEquals("Rs 0", text(account, R.id.bill_recharge));
        AppDriver.shot(account, "my-account");

        ((EditText) main.findViewById(R.id.amount)).setText("99999999999");
        main.findViewById(R.id.recharge_btn).performClick();
        waitFor(() -> text(main, R.id.wallet_amount).equals("Rs 100000000599"), 5000);
    }

    @Test
    public void rechargeReplyAfterLeavingTheWalletTab() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("value", "wallet"));
        ((EditText) main.findViewById(R.id.amount)).setText("75");
        main.findViewById(R.id.recharge_btn).performClick();
        main.findViewById(R.id.button_56).performClick();
        // Commits the tab swap at once, so the wallet fragment is replaced before settle runs.
        main.getSupportFragmentManager().executePendingTransactions();
        AppDriver.settle(500);
        main.findViewById(R.id.button_34).performClick();
        // The returning wallet tab must show 500 + 75 = 575, so the recharge is not lost by
        // leaving the tab.
        waitFor(() -> text(main, R.id.wallet_amount).equals("Rs 575"), 5000);
    }

    @Test
    public void supportTabShowsTheFaq() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("value", "wallet"));
        main.findViewById(R.id.button_56).performClick();
        AppDriver.settle(50);
        ListView faq = main.findViewById(R.id.list);
        waitFor(() -> faq.getAdapter() != null, 5000);
        // The stub backend's FAQ has three entries.
        assertEquals(3, faq.getAdapter().getCount());
        AppDriver.shot(main, "support");
    }

    @Test
    public void myAccountLinks() throws Exception {
        My_Account account = start(My_Account.class, new Intent());
        account.findViewById(R.id.subscription_acc).performClick();
        // Both links reopen MainActivity, told by the value extra which tab to show: plan or
        // wallet.
        assertEquals("plan", shadowOf(account).getNextStartedActivity().getStringExtra("value"));
        account.findViewById(R.id.recharge_acc).performClick();
        assertEquals("wallet", shadowOf(account).getNextStartedActivity().getStringExtra("value"));
        account.findViewById(R.id.order_acc).performClick();
        assertEquals(Schedule.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.settings_acc).performClick();
        assertEquals(Settings.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.back).performClick();
        // Back starts MainActivity rather than only finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysDeliveriesFollowTheCartsOrder() throws Exception {
        Schedule empty = start(Schedule.class, new Intent());
        // Before any order, the schedule shows only its empty message.
        waitFor(() -> empty.findViewById(R.id.empty).getVisibility() == View.VISIBLE, 5000);
        assertEquals("No deliveries today", text(empty, R.id.empty));

        HashMap<String, String> bread = new HashMap<>();
        bread.put("product_id", "7");
        bread.put("price", "35");
        Cart_activity cart = start(Cart_activity.class, new Intent());
        // Puts 2 of product 7 at price 35 into the local cart database.
        new DatabaseHandler(cart).setCart(bread, 2f);
        cart.findViewById(R.id.order).performClick();
        // The cart emptying is the sign that the order went through.
        waitFor(() -> new DatabaseHandler(cart).getCartCount() == 0, 5000);
        HashMap<String, String> water = new HashMap<>();
        water.put("user_id", "1");
        water.put("product_id", "12");
        water.put("plan_id", "1");
        // Today's date in d-MM-yyyy, the same day-month-year form that pickPlan builds.
        water.put("start_date", new SimpleDateFormat("d-MM-yyyy").format(new Date()));
        water.put("order_qty", "1");
        // Subscribes product 12 on plan 1 directly through the backend, bypassing the screens.
        AppDriver.backend.answer("subscribe", water);

        Schedule today = start(Schedule.class, new Intent());
        ListView list = today.findViewById(R.id.list);
        // Two rows: one from the subscription and one from the order.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000);
        assertEquals(View.GONE, today.findViewById(R.id.empty).getVisibility());
        // Mineral Water from the subscription comes first and the ordered Brown Bread second;
        // text2 joins the quantity with the unit size.
        assertEquals("Mineral Water", SubscriptionTest.row(list, 0, android.R.id.text1));
        assertEquals("Brown Bread", SubscriptionTest.row(list, 1, android.R.id.text1));
        assertEquals("Qty 2 x 400 g", SubscriptionTest.row(list, 1, android.R.id.text2));
        AppDriver.shot(today, "schedule");
    }

    @Test
    public void completedOrderIsReportedThroughComplain() throws Exception {
        Completed_order orders = start(Completed_order.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.list);
        // The stub data holds one completed order.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1, 5000);
        AppDriver.shot(orders, "completed-orders");
        card(list, 0, R.id.reportissue).performClick();
        Complain complain = follow(orders, Complain.class);
        // The report link passes that order's id, 1, to Complain.
        assertEquals("1", complain.getIntent().getStringExtra("completed_id"));
        complain.findViewById(R.id.submit).performClick();
        // An empty issue is refused with a toast.
        assertEquals("Describe the issue", ShadowToast.getTextOfLatestToast());
        ((EditText) complain.findViewById(R.id.issue)).setText("The milk was sour");
        complain.findViewById(R.id.submit).performClick();
        // A valid report finishes the screen once the backend replies.
        waitFor(complain::isFinishing, 5000);
        assertEquals("Issue reported", ShadowToast.getTextOfLatestToast());
        // The backend's first recorded complaint holds the typed text unchanged.
        assertEquals("The milk was sour", AppDriver.backend.complaints().getJSONObject(0).getString("issue"));
    }
}
