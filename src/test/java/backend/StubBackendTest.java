package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansabex.tecmanic.AppDriver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stand-in backend's rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StubBackendTest {

    private StubBackend backend;

    @Before
    public void seed() throws Exception {
        AppDriver.startBackend();
        backend = AppDriver.backend();
    }

    private JSONObject ask(String endpoint, String... pairs) {
        return (JSONObject) backend.answer(endpoint, params(pairs));
    }

    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        assertEquals("0", ask("login", "user_phone", "9876543210", "user_password", "nope").getString("status"));
        assertEquals("0", ask("login", "user_phone", "9876543210").getString("status"));
        JSONObject ok = ask("login", "user_phone", "9876543210", "user_password", "demo123");
        assertEquals("1", ok.getString("status"));
        assertEquals("Demo User", ok.getJSONObject("data").getString("user_name"));
    }

    @Test
    public void listsAreFilteredByCityCategoryAndKeyword() throws Exception {
        assertEquals(2, ask("search_keyword", "cityadmin_id", "11", "keyword", "milk").getJSONArray("data").length());
        assertEquals("Toned Milk", ask("search_keyword", "cityadmin_id", "12", "keyword", "TONED")
                .getJSONArray("data").getJSONObject(0).getString("product_name"));
        assertEquals(0, ask("search_keyword", "cityadmin_id", "12", "keyword", "juice").getJSONArray("data").length());
        assertEquals(1, ask("appproduct", "cityadmin_id", "11", "category_id", "9").getJSONArray("data").length());
        assertEquals(2, ask("showarea", "city_id", "2").getJSONArray("data").length());
        assertEquals("0", ask("showarea", "city_id", "").getString("status"));
        assertEquals("0", ask("home2banner", "cityadmin_id", "12").getString("status"));
        JSONArray sections = (JSONArray) backend.answer("newhomecategory", params("cityadmin_id", "11"));
        assertEquals(10, sections.length());
        assertTrue(!sections.getJSONObject(7).has("name"));
    }

    @Test
    public void walletShortOfTheCostRefusesWithStatusTwo() throws Exception {
        JSONObject refused = ask("buyonce", "user_id", "1", "data", "[{\"product_id\":\"11\",\"qty\":5}]");
        assertEquals("2", refused.getString("status"));
        assertEquals("500", ask("showcredit", "user_id", "1").getJSONArray("data").getJSONObject(0).getString("wallet_credits"));
        assertEquals("1", ask("buyonce", "user_id", "1", "data", "[{\"product_id\":\"11\",\"qty\":4}]").getString("status"));
        assertEquals("60", ask("showcredit", "user_id", "1").getJSONArray("data").getJSONObject(0).getString("wallet_credits"));
        assertEquals("440", ask("total_bill", "user_id", "1").getString("billafterrecharge"));
        assertEquals("2", ask("subscribe", "user_id", "1", "product_id", "1", "plan_id", "1",
                "start_date", day(1), "order_qty", "3").getString("status"));
        assertEquals("0", ask("showcredit", "user_id", "9").getString("status"));
    }

    @Test
    public void scheduleHasTheDeliveriesOfThatDate() throws Exception {
        ask("subscribe", "user_id", "1", "product_id", "12", "plan_id", "2", "start_date", day(1), "order_qty", "2");
        ask("buyonce", "user_id", "1", "data", "[{\"product_id\":\"7\",\"qty\":1}]");
        assertEquals(1, ((JSONArray) backend.answer("schedule", params("user_id", "1", "selecteddate", day(0)))).length());
        assertEquals(1, ((JSONArray) backend.answer("schedule", params("user_id", "1", "selecteddate", day(1)))).length());
        assertEquals(0, ((JSONArray) backend.answer("schedule", params("user_id", "1", "selecteddate", day(2)))).length());
        JSONArray third = (JSONArray) backend.answer("schedule", params("user_id", "1", "selecteddate", day(3)));
        assertEquals("Mineral Water", third.getJSONObject(0).getString("product_name"));
        assertEquals("2", third.getJSONObject(0).getString("order_qty"));
    }

    @Test
    public void storedAddressAndSubscriptionAreShownBack() throws Exception {
        assertEquals(0, ask("showaddress", "user_id", "1").getJSONArray("data").length());
        assertEquals("0", ask("editaddress", "user_id", "1", "city_id", "1", "area_id", "201", "house_no", "1",
                "street", "A").getString("status"));
        ask("editaddress", "user_id", "1", "city_id", "1", "area_id", "102", "house_no", "7", "street", "Hill Road");
        assertEquals("7, Hill Road, Baner, Pune", ask("showaddress", "user_id", "1").getJSONArray("data")
                .getJSONObject(0).getString("address"));

        assertEquals(0, ask("showsubscription", "user_id", "1").getJSONArray("data").length());
        ask("subscribe", "user_id", "1", "product_id", "8", "plan_id", "3", "start_date", day(1), "order_qty", "1");
        JSONObject stored = ask("showsubscription", "user_id", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("Weekly", stored.getString("plans"));
        assertEquals("1", ask("modifysubs", "subs_id", stored.getString("subs_id"), "new_start_date", day(2),
                "plan_id", "1", "order_qty", "2").getString("status"));
        JSONObject changed = ask("showsubscription", "user_id", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("Daily", changed.getString("plans"));
        assertEquals(day(2), changed.getString("start_date"));
        assertEquals("360", ask("showcredit", "user_id", "1").getJSONArray("data").getJSONObject(0).getString("wallet_credits"));
    }
}
