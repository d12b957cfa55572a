/*
 * Checks the shared helpers under Robolectric. The cart database and the login session are read
 * back through fresh objects, to show their state outlives one instance. The two Volley request
 * classes get canned NetworkResponse bodies and are called directly, with no request queue. The
 * last test covers the connectivity check that makes My_Account show a dialog.
 */
package com.lansabex.tecmanic.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.lansabex.tecmanic.Activity.My_Account;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules of the cart, the session and the request classes that every screen stands on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a product row holding only product_id and price, the fields these cart checks set.
     */
    private static HashMap<String, String> product(String id, String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", id);
        map.put("price", price);
        return map;
    }

    @Test
    public void cartKeepsOneRowPerProductWithWholeQuantitiesAndTotals() {
        DatabaseHandler cart = new DatabaseHandler(context);
        assertEquals("0", cart.getTotalAmount());
        assertFalse(cart.isInCart("1"));
        // Setting product 1 again with 3 must replace its quantity, not add to it: the quantity is
        // then expected as "3", not "4", with no ".0".
        cart.setCart(product("1", "18"), 1f);
        cart.setCart(product("1", "18"), 3f);
        cart.setCart(product("2", "12.5"), 1f);
        assertEquals("3", cart.getCartItemQty("1"));
        assertEquals(2, cart.getCartCount());
        // The total is 18 × 3 + 12.5 = 66.5. Once product 2 is removed it falls to 18 × 3 = 54,
        // and a whole total is expected without a decimal part.
        assertEquals("66.5", cart.getTotalAmount());
        cart.removeItemFromCart("2");
        assertFalse(cart.isInCart("2"));
        assertEquals("54", cart.getTotalAmount());
        assertEquals("3", cart.getCartAll().get(0).get("qty"));
        cart.clearCart();
        assertEquals(0, cart.getCartCount());
    }

    @Test
    public void sessionKeepsTheUserUntilLogout() {
        Session_management session = new Session_management(context);
        assertFalse(session.isLoggedIn());
        session.createLoginSession("1", "Demo User", "9876543210", "user.png");
        // A second Session_management sees the login, so the session is stored outside the object
        // that created it. Logging out through the second one also clears what the first one
        // reads.
        Session_management later = new Session_management(context);
        assertTrue(later.isLoggedIn());
        assertEquals("1", later.getUserDetails().get(BaseURL.KEY_ID));
        assertEquals("9876543210", later.getUserDetails().get(BaseURL.KEY_MOBILE));
        later.logoutSession();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserDetails().get(BaseURL.KEY_NAME));
    }

    @Test
    public void requestsPostTheirParamsAsAFormAndParseTheirReply() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", "1");
        params.put("keyword", "cow milk");
        // A one-slot array lets the listener lambda store the reply, since a lambda may only
        // capture effectively final locals.
        JSONObject[] got = new JSONObject[1];
        CustomVolleyJsonRequest request = new CustomVolleyJsonRequest(Request.Method.POST, "http://x/", params,
                reply -> got[0] = reply, error -> { });
        // Parameters go out in map order as name=value pairs, each followed by "&", with the space
        // encoded as "+". The LinkedHashMap fixes the order the expected bytes need.
        assertArrayEquals("user_id=1&keyword=cow+milk&".getBytes(StandardCharsets.UTF_8), request.getBody());
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", request.getBodyContentType());
        assertNull(new CustomVolleyJsonRequest(Request.Method.POST, "http://x/", null, reply -> { }, error -> { }).getBody());

        // The canned reply has no Content-Type header, for which Volley's default charset is
        // ISO-8859-1. So the ₹ check passes only if the request decodes the body as UTF-8.
        // deliverResponse is called by hand because no queue runs.
        Response<JSONObject> parsed = request.parseNetworkResponse(reply("{\"status\":\"1\",\"message\":\"₹\"}"));
        request.deliverResponse(parsed.result);
        assertEquals("₹", got[0].getString("message"));
        assertTrue(request.parseNetworkResponse(reply("<html>")).error instanceof ParseError);
    }

    @Test
    public void arrayRequestTakesOnlyAnArray() {
        CustomVolleyJsonArrayRequest request = new CustomVolleyJsonArrayRequest(Request.Method.POST, "http://x/", null,
                reply -> { }, error -> { });
        // Two empty objects parse to length 2, while a JSON object, even a status reply, must give
        // a ParseError.
        Response<JSONArray> parsed = request.parseNetworkResponse(reply("[{},{}]"));
        assertEquals(2, parsed.result.length());
        assertTrue(request.parseNetworkResponse(reply("{\"status\":\"1\"}")).error instanceof ParseError);
    }

    @Test
    public void withoutANetworkScreensAskToCheckTheConnection() {
        // With no active network, isConnected is false before the activity starts, so setup must
        // raise the no-connection dialog.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ConnectivityReceiver.isConnected());
        Robolectric.buildActivity(My_Account.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Check Your Internet Connection", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    private static NetworkResponse reply(String body) {
        return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
    }
}
