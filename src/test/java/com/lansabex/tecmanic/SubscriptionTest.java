/*
 * Covers a new subscription started from a home product card, with its plan and start-date choice,
 * then the plans tab that lists it and a change made to it. It also covers the recharge popup that
 * appears when the wallet is short, and editing the delivery address from a subscription. Each
 * test signs in against a fresh stub backend. pickPlan drives the date picker and returns the
 * start text the plans tab should show, so the assertions hold whatever month the tests run in.
 * row reads a ListView item by building its view through the adapter.
 */
package com.lansabex.tecmanic;

import static com.lansabex.tecmanic.AppDriver.follow;
import static com.lansabex.tecmanic.AppDriver.press;
import static com.lansabex.tecmanic.AppDriver.start;
import static com.lansabex.tecmanic.AppDriver.waitFor;
import static com.lansabex.tecmanic.CartTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.Subscription_Addresss;
import com.lansabex.tecmanic.Activity.subscription;
import com.lansabex.tecmanic.Activity.update_subscribe;
import com.lansabex.tecmanic.Fragments.Wallet_Fragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new subscription, its delivery address, the list of subscriptions and a change to one.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void signedIn() throws Exception {
        AppDriver.startBackend();
        AppDriver.signIn("11", "1");
    }

    /**
     * Taps the plan chip at position, then picks that day of next month in the date picker it opens
     * and presses its OK; returns the start the plans tab shows for it.
     */
    static String pickPlan(update_subscribe screen, int position, int day) throws InterruptedException {
        // All three plan chips must be laid out before a chip can be tapped.
        RecyclerView plans = screen.findViewById(R.id.plan_list_recycler);
        waitFor(() -> plans.getAdapter() != null && plans.getChildCount() == 3, 5000);
        card(plans, position, R.id.planlist).performClick();
        AppDriver.settle(50);
        // A plan chip opens the picker as a fragment tagged DatePickerDialog on the platform
        // fragment manager, not the support one.
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("DatePickerDialog");
        assertTrue(picker.getDialog().isShowing());
        // Always next month; Calendar rolls December over into January of the next year.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Sets the day the way a tap in the picker would, with a zero-based month like
        // Calendar.MONTH. Days 5 and 7, the days used here, exist in every month.
        picker.onDayOfMonthSelected(next.get(Calendar.YEAR), next.get(Calendar.MONTH), day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        AppDriver.settle(50);
        // Calendar months start at 0, hence the +1. Only the month is padded, so day 5 with MONTH
        // 2 gives "From 5-03-" followed by the year.
        return String.format("From %d-%02d-%d", day, next.get(Calendar.MONTH) + 1, next.get(Calendar.YEAR));
    }

    static String row(ListView list, int position, int id) {
        // Builds the row view fresh from the adapter with no convertView, so it can read a row
        // whether or not it is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void subscribeFromHomeThenModifyIt() throws Exception {
        // Starts from the home screen that CartTest.home returns; card 0 is Cow Milk.
        MainActivity main = CartTest.home();
        card(main.findViewById(R.id.product_recycler), 0, R.id.subsscribe_12).performClick();
        subscription subscribe = follow(main, subscription.class);
        assertEquals("Cow Milk", ((TextView) subscribe.findViewById(R.id.text_subscrip)).getText().toString());
        subscribe.findViewById(R.id.subsscribe_btn).performClick();
        // Subscribing without a start date is refused.
        assertEquals("Please Select Subscription Date", ShadowToast.getTextOfLatestToast());
        card(subscribe.findViewById(R.id.plan_list_recycler), 1, R.id.planlist).performClick();
        AppDriver.settle(50);
        ((DatePickerDialog) subscribe.getFragmentManager().findFragmentByTag("DatePickerDialog")).getDialog()
                .findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_cancel).performClick();
        // The toast is reset so the next check cannot pass on the refusal shown above; cancelling
        // the picker leaves no date set.
        ShadowToast.reset();
        subscribe.findViewById(R.id.subsscribe_btn).performClick();
        assertEquals("Please Select Subscription Date", ShadowToast.getTextOfLatestToast());
        // Plan 0, listed later as Daily, starting on the 5th of next month.
        String fifth = pickPlan(subscribe, 0, 5);
        AppDriver.shot(subscribe, "subscription");
        // plus1 raises the quantity from 1 to 2, listed as Qty 2.
        press(subscribe.findViewById(R.id.plus1));
        subscribe.findViewById(R.id.subsscribe_btn).performClick();
        // A successful subscribe lands on MainActivity showing the plans list.
        MainActivity plansTab = follow(subscribe, MainActivity.class);
        ListView list = plansTab.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null, 5000);
        assertEquals("Cow Milk", row(list, 0, R.id.product_name));
        assertEquals("Daily - Qty 2", row(list, 0, R.id.plan));
        assertEquals(fifth, row(list, 0, R.id.start_date));
        AppDriver.shot(plansTab, "plans-tab");

        // modify is clicked on a freshly built row view, and its listener opens update_subscribe
        // for row 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.modify).performClick();
        update_subscribe modify = follow(plansTab, update_subscribe.class);
        // The change screen starts from the stored quantity, 2.
        assertEquals("2", ((TextView) modify.findViewById(R.id.one)).getText().toString());
        // Plan 2, listed as Weekly, starting on the 7th.
        String seventh = pickPlan(modify, 2, 7);
        // Two presses of minus from 2 end at 1, not 0, so the quantity stops at 1.
        press(modify.findViewById(R.id.minus));
        press(modify.findViewById(R.id.minus));
        assertEquals("1", ((TextView) modify.findViewById(R.id.one)).getText().toString());
        modify.findViewById(R.id.subsscribe_btn).performClick();
        MainActivity again = follow(modify, MainActivity.class);
        ListView changed = again.findViewById(R.id.list);
        waitFor(() -> changed.getAdapter() != null, 5000);
        assertEquals("Weekly - Qty 1", row(changed, 0, R.id.plan));
        assertEquals(seventh, row(changed, 0, R.id.start_date));
    }

    @Test
    public void subscriptionCostingMoreThanTheWalletShowsTheRechargePopup() throws Exception {
        // Orange Juice, product 11 at sub_price 100, opened through extras instead of from home.
        subscription subscribe = start(subscription.class, new Intent().putExtra("productid", "11")
                .putExtra("product_name", "Orange Juice").putExtra("sub_price", "100"));
        pickPlan(subscribe, 0, 5);
        // Five presses take the quantity from 1 to 6; at 100 each this exceeds the Rs 500 wallet
        // shown on this user's home.
        for (int i = 0; i < 5; i++) {
            press(subscribe.findViewById(R.id.plus1));
        }
        subscribe.findViewById(R.id.subsscribe_btn).performClick();
        // show_l1 going GONE is waited on as the sign that the reply has arrived and the popup is
        // up.
        waitFor(() -> subscribe.findViewById(R.id.show_l1).getVisibility() == View.GONE, 5000);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The back button stays visible behind the popup.
        assertTrue(subscribe.findViewById(R.id.back).isShown());
        AppDriver.shot(subscribe, "insufficient-popup-behind");
        // Recharge in the popup puts Wallet_Fragment into container_13 of the subscription screen
        // itself.
        popup.findViewById(R.id.recharge).performClick();
        AppDriver.settle(100);
        assertTrue(subscribe.getSupportFragmentManager().findFragmentById(R.id.container_13) instanceof Wallet_Fragment);
        AppDriver.settle(500);
        // After it settles, both the back button and the wallet amount are on screen.
        assertTrue(subscribe.findViewById(R.id.back).isShown() && subscribe.findViewById(R.id.wallet_amount).isShown());
        AppDriver.shot(subscribe, "wallet-in-container-13");
    }

    @Test
    public void newUsersAddressIsCheckedSavedAndShownOnTheSubscription() throws Exception {
        // Opens the change screen for subscription 5 of Brown Bread for a user who has no address
        // yet.
        update_subscribe modify = start(update_subscribe.class, new Intent().putExtra("subid", "5")
                .putExtra("productid", "7").putExtra("product_name", "Brown Bread").putExtra("sub_price", "33"));
        assertEquals("1", ((TextView) modify.findViewById(R.id.one)).getText().toString());
        // edit opens the address screen for the subscription.
        modify.findViewById(R.id.edit).performClick();
        Subscription_Addresss address = follow(modify, Subscription_Addresss.class);
        Spinner localities = address.findViewById(R.id.select_area);
        waitFor(() -> localities.getAdapter() != null, 5000);
        // Three spinner entries; entry 0 does not count as a locality, as the save below shows.
        assertEquals(3, localities.getAdapter().getCount());
        AppDriver.shot(address, "subscription-address");
        // Locality is checked before the house number, so the toasts come in that order.
        address.findViewById(R.id.saved_address).performClick();
        assertEquals("Select Locality", ShadowToast.getTextOfLatestToast());
        localities.setSelection(1);
        AppDriver.settle(50);
        address.findViewById(R.id.saved_address).performClick();
        assertEquals("Enter House/Flat/Tower", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.house_number)).setText("12");
        ((EditText) address.findViewById(R.id.street_name)).setText("MG Road");
        address.findViewById(R.id.saved_address).performClick();
        // Saving returns to the subscription screen for the same product.
        subscription back = follow(address, subscription.class);
        assertEquals("Brown Bread", ((TextView) back.findViewById(R.id.text_subscrip)).getText().toString());
        TextView shown = back.findViewById(R.id.address);
        // Kothrud, locality 1, is in Pune, the city of this user.
        waitFor(() -> shown.getText().toString().equals("12, MG Road, Kothrud, Pune"), 5000);
        assertNotNull(back.getIntent().getStringExtra("productid"));
        // The saved address carries the demo user's number on the backend.
        assertEquals("9876543210", SettingsTest.storedNumber());
    }
}
