/*
 * Checks the Settings screen, the address edit that passes through the city grid, and the My story
 * screen, each against a fresh stub backend with the demo user signed in. The address test keeps
 * the Settings controller so it can pause Settings while the other screens run and resume it
 * afterwards. It then reads the saved address back three ways: from the backend, from a new
 * Address_setting, and from the subscription screen. SubscriptionTest reuses storedNumber.
 */
package com.lansabex.tecmanic;

import static com.lansabex.tecmanic.AppDriver.follow;
import static com.lansabex.tecmanic.AppDriver.press;
import static com.lansabex.tecmanic.AppDriver.start;
import static com.lansabex.tecmanic.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansabex.tecmanic.Activity.Address_setting;
import com.lansabex.tecmanic.Activity.MainActivity;
import com.lansabex.tecmanic.Activity.My_story;
import com.lansabex.tecmanic.Activity.Settings;
import com.lansabex.tecmanic.Activity.select_city;
import com.lansabex.tecmanic.Activity.subscription;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, the address edit through the city grid, and My story.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void signedIn() throws Exception {
        AppDriver.startBackend();
        AppDriver.signIn("11", "1");
    }

    /**
     * Waits until both cities are laid out as child rows, not only counted by the adapter, so that
     * tapRow has a view to tap. Returns the same screen so calls can be chained.
     */
    static select_city cities(select_city grid) throws InterruptedException {
        RecyclerView list = grid.findViewById(R.id.select_city_recycle);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2, 5000);
        return grid;
    }

    @Test
    public void addressEditGoesThroughTheCityAndBackToSettings() throws Exception {
        // Kept as a controller, not just the activity, so the Settings lifecycle can be paused and
        // resumed around the address flow.
        ActivityController<Settings> settingsScreen = Robolectric.buildActivity(Settings.class).setup();
        Settings settings = settingsScreen.get();
        AppDriver.shot(settings, "settings");
        settings.findViewById(R.id.address_setting).performClick();
        // Pauses Settings the way leaving the screen would, before the grid takes over.
        settingsScreen.pause();
        select_city grid = cities(follow(settings, select_city.class));
        // Row 1 is the second city; the address read back below ends in Nashik.
        AppDriver.tapRow(grid.findViewById(R.id.select_city_recycle), 1);
        Address_setting address = follow(grid, Address_setting.class);
        Spinner localities = address.findViewById(R.id.select_area);
        waitFor(() -> localities.getAdapter() != null, 5000);
        // Spinner entry 1 is Gangapur Road. Entry 0 does not count as a locality, as the next save
        // shows.
        assertEquals("Gangapur Road", ((TextView) localities.getAdapter().getView(1, null, localities)).getText().toString());
        ((EditText) address.findViewById(R.id.house_number)).setText("4B");
        ((EditText) address.findViewById(R.id.street_name)).setText("Lake View");
        address.findViewById(R.id.saved_address).performClick();
        // House and street are already filled in, yet the save is refused while the spinner still
        // sits on entry 0.
        assertEquals("Select Locality", ShadowToast.getTextOfLatestToast());
        localities.setSelection(1);
        AppDriver.settle(50);
        AppDriver.shot(address, "address-setting");
        address.findViewById(R.id.saved_address).performClick();
        // A good save returns to Settings.
        follow(address, Settings.class);
        settingsScreen.resume();
        // The backend now stores the demo user's number together with the saved address.
        assertEquals("9876543210", storedNumber());

        // A fresh Address_setting loads the stored address, so 4B shows again.
        Address_setting again = start(Address_setting.class, new Intent());
        assertEquals("4B", ((EditText) again.findViewById(R.id.house_number)).getText().toString());
        subscription subscribe = start(subscription.class, new Intent().putExtra("productid", "1"));
        // The subscription screen joins house, street, locality and city with commas.
        waitFor(() -> ((TextView) subscribe.findViewById(R.id.address)).getText().toString()
                .equals("4B, Lake View, Gangapur Road, Nashik"), 5000);

        // Opened directly rather than from Settings, the grid sends a city tap to MainActivity
        // instead of the address screen.
        select_city drawerPick = cities(start(select_city.class, new Intent()));
        AppDriver.tapRow(drawerPick.findViewById(R.id.select_city_recycle), 0);
        follow(drawerPick, MainActivity.class);
    }

    /**
     * The phone number the backend holds with the demo user's address.
     */
    static String storedNumber() throws Exception {
        // Asks the stub backend directly, the way the app's showaddress call does, and takes
        // user_number from the first entry. Throws a JSONException if data is empty.
        JSONObject reply = (JSONObject) AppDriver.backend.answer("showaddress", Collections.singletonMap("user_id", "1"));
        return reply.getJSONArray("data").getJSONObject(0).getString("user_number");
    }

    @Test
    public void localitiesThatFailToLoadSaySo() throws Exception {
        // With the backend stopped, the locality request fails and the screen toasts the Volley
        // error's text. String.valueOf turns a missing toast into "null" instead of throwing.
        AppDriver.stopBackend();
        start(Address_setting.class, new Intent());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("com.android.volley.NoConnectionError"), 5000);
    }

    @Test
    public void myStoryPairsSwitch() throws Exception {
        My_story story = start(My_story.class, new Intent());
        TextView freelancer = story.findViewById(R.id.freelancer);
        TextView company = story.findViewById(R.id.company);
        // A selected chip shows white text and the other chip of its pair shows green.
        int white = story.getResources().getColor(R.color.white);
        int green = story.getResources().getColor(R.color.green);
        // freelancer and company form a pair: pressing one turns it white and the other green.
        press(freelancer);
        assertEquals(white, freelancer.getCurrentTextColor());
        assertEquals(green, company.getCurrentTextColor());
        press(company);
        assertEquals(green, freelancer.getCurrentTextColor());
        assertEquals(white, company.getCurrentTextColor());
        press(story.findViewById(R.id.kids));
        AppDriver.shot(story, "my-story");
        // kids is pressed and checked on its own.
        assertEquals(white, ((TextView) story.findViewById(R.id.kids)).getCurrentTextColor());
    }
}
