/*
 * Answers the app's HTTP endpoints on the JDK HTTP server from an in-memory JSON store read from
 * stubs/seed.json, with subscriptions and complaints kept in lists that reset empties. serve
 * decodes the form body of a path under /app/api/ into parameters and passes them to answer.
 * answer returns reply's JSON, or, when reply throws a runtime or JSON exception, status "0" with
 * its message, "2" for a short wallet, or an empty array for schedule and newhomecategory. Any
 * other path returns a PNG from stubs/img, or 404 when that file does not exist. Wallets, orders
 * and subscriptions change as calls arrive until reset reloads the seed.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN BACKEND: the app's real server can't be had, so this small replacement answers the
 * endpoints the app calls, at BaseURL's paths, on the JDK's HTTP server. Its store lives in memory,
 * loaded at start from stubs/seed.json, and it serves the seed's placeholder images from stubs/img.
 * Run alone with main(port); the tests and the start command start it on a free local port.
 */
public class StubBackend {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    // a start date as the subscription screens send it: the day has one or two digits
    private static final DateTimeFormatter START = DateTimeFormatter.ofPattern("d-MM-yyyy");
    private static final DecimalFormat MONEY = new DecimalFormat("0.##");

    private JSONObject store;
    private JSONArray subscriptions;
    private JSONArray complaints;
    private final HttpServer server;
    private int nextId = 100;

    /**
     * A refusal the app treats as failure: status "0" with the reason as message.
     */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /**
     * A refusal for too little money in the wallet: status "2".
     */
    private static class Insufficient extends Fail {
        Insufficient(String message) {
            super(message);
        }
    }

    public StubBackend(int port) throws IOException, JSONException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this::serve);
        server.start();
    }

    /**
     * Forgets every change and starts again from the seed.
     */
    public synchronized void reset() throws IOException, JSONException {
        store = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), StandardCharsets.UTF_8));
        subscriptions = new JSONArray();
        complaints = new JSONArray();
    }

    public static void main(String[] args) throws Exception {
        StubBackend backend = new StubBackend(Integer.parseInt(args[0]));
        System.out.println("Stub backend at " + backend.url());
    }

    /**
     * The backend setting for BaseURL: images under it, endpoints under its "api/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.startsWith("api/")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            body = answer(path.substring(4), params).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            Path image = Paths.get("stubs", "img", Paths.get(path).getFileName().toString());
            if (Files.isRegularFile(image)) {
                body = Files.readAllBytes(image);
                type = "image/png";
            } else {
                body = new byte[0];
                code = 404;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The reply to one endpoint: a JSON object with status and message, or for schedule and
     * newhomecategory a JSON array.
     */
    public synchronized Object answer(String endpoint, Map<String, String> p) {
        try {
            return reply(endpoint, p);
        } catch (RuntimeException | JSONException e) {
            try {
                return endpoint.equals("schedule") || endpoint.equals("newhomecategory") ? new JSONArray()
                        : new JSONObject().put("status", e instanceof Insufficient ? "2" : "0").put("message", e.getMessage());
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    private Object reply(String endpoint, Map<String, String> p) throws JSONException {
        switch (endpoint) {
            case "login": {
                for (JSONObject user : each(store.getJSONArray("users"))) {
                    if (user.getString("user_phone").equals(need(p, "user_phone"))
                            && user.getString("password").equals(need(p, "user_password"))) {
                        return ok("Login successful", new JSONObject().put("user_id", user.getString("user_id"))
                                .put("user_name", user.getString("user_name")).put("user_phone", user.getString("user_phone"))
                                .put("user_image", user.getString("user_image")));
                    }
                }
                throw new Fail("Invalid phone number or password");
            }
            case "currency":
                return ok("Currency", new JSONArray().put(new JSONObject().put("currency_sign", store.getString("currency_sign"))));
            case "logo":
                return ok("Logo", new JSONArray().put(new JSONObject().put("logo_image", store.getString("logo_image"))));
            case "subsdelivery_timing": {
                JSONObject reply = ok("Delivery timing", store.getJSONArray("delivery_timing"));
                return reply.put("status", "2");
            }
            case "planlist":
                return ok("Plans", store.getJSONArray("plans"));
            case "faq":
                return ok("FAQ", store.getJSONArray("faq"));
            case "showcity":
                return ok("Cities", store.getJSONArray("cities"));
            case "showarea":
                return ok("Areas", city("city_id", need(p, "city_id")).getJSONArray("areas"));
            case "homebanner":
            case "home2banner": {
                String cityadmin = city("cityadmin_id", need(p, "cityadmin_id")).getString("cityadmin_id");
                JSONArray banners = new JSONArray();
                for (JSONObject banner : each(store.getJSONArray("banners"))) {
                    if (banner.getString("cityadmin_id").equals(cityadmin)
                            && banner.getInt("row") == (endpoint.equals("homebanner") ? 1 : 2)) {
                        banners.put(banner);
                    }
                }
                if (banners.length() == 0) {
                    throw new Fail("No banners");
                }
                return ok("Banners", banners);
            }
            case "homecategory": {
                JSONArray products = products(p, null);
                JSONArray data = new JSONArray().put(new JSONObject().put("category_name", "All Products").put("0", products));
                for (JSONObject category : each(store.getJSONArray("categories"))) {
                    JSONArray inCategory = products(p, category.getString("category_id"));
                    if (inCategory.length() > 0) {
                        data.put(new JSONObject().put("category_name", category.getString("category_name")).put("0", inCategory));
                    }
                }
                return ok("Products", data);
            }
            case "subscriptionoftheday": {
                JSONArray data = new JSONArray();
                for (String id : strings(city("cityadmin_id", need(p, "cityadmin_id")).getJSONArray("subscription_of_the_day"))) {
                    data.put(product(id));
                }
                return ok("Subscription of the day", data);
            }
            case "newhomecategory": {
                JSONArray sections = new JSONArray();
                for (JSONObject section : each(city("cityadmin_id", need(p, "cityadmin_id")).getJSONArray("sections"))) {
                    JSONObject shown = new JSONObject();
                    if (section.has("name")) {
                        JSONArray categories = new JSONArray();
                        for (String id : strings(section.getJSONArray("categories"))) {
                            for (JSONObject category : each(store.getJSONArray("categories"))) {
                                if (category.getString("category_id").equals(id)) {
                                    categories.put(category);
                                }
                            }
                        }
                        shown.put("name", section.getString("name")).put("data", categories);
                    }
                    sections.put(shown);
                }
                return sections;
            }
            case "search_keyword": {
                JSONArray found = new JSONArray();
                for (JSONObject product : each(products(p, null))) {
                    if (product.getString("product_name").toLowerCase().contains(need(p, "keyword").toLowerCase())) {
                        found.put(product);
                    }
                }
                return ok(found.length() + " products found", found);
            }
            case "appproduct":
                return ok("Products", products(p, need(p, "category_id")));
            case "allappproduct":
                return ok("Products", products(p, null));
            case "showcredit":
                return ok("Wallet", new JSONArray().put(new JSONObject().put("wallet_credits", money(user(p).getDouble("wallet")))));
            case "cash_recharge": {
                JSONObject user = user(p);
                double amount = amount(need(p, "amount"));
                if (amount <= 0) {
                    throw new Fail("Enter an amount above zero");
                }
                user.put("wallet", user.getDouble("wallet") + amount);
                user.getJSONArray("recharges").put(new JSONObject().put("date_of_recharge", today())
                        .put("amount", amount).put("balance_after", user.getDouble("wallet")));
                user.put("bill", 0);
                return ok("Wallet recharged with " + money(amount), null);
            }
            case "show_recharge_history": {
                JSONArray history = new JSONArray();
                for (JSONObject recharge : each(user(p).getJSONArray("recharges"))) {
                    history.put(new JSONObject().put("date_of_recharge", recharge.getString("date_of_recharge"))
                            .put("amount", money(recharge.getDouble("amount"))).put("recharge_status", "Success"));
                }
                return ok("Recharges", history);
            }
            case "total_bill": {
                JSONObject user = user(p);
                JSONArray recharges = user.getJSONArray("recharges");
                JSONObject last = recharges.length() > 0 ? recharges.getJSONObject(recharges.length() - 1)
                        : new JSONObject().put("amount", 0).put("balance_after", 0);
                return ok("Bill", null).put("lastrecharge", money(last.getDouble("amount")))
                        .put("balanceafterrecharge", money(last.getDouble("balance_after")))
                        .put("billafterrecharge", money(user.optDouble("bill", 0)))
                        .put("currentamount", money(user.getDouble("wallet")));
            }
            case "editaddress": {
                JSONObject user = user(p);
                JSONObject city = city("city_id", need(p, "city_id"));
                for (JSONObject area : each(city.getJSONArray("areas"))) {
                    if (area.getString("area_id").equals(need(p, "area_id"))) {
                        user.put("address", new JSONObject().put("address_id", 1).put("address", need(p, "house_no") + ", "
                                + need(p, "street") + ", " + area.getString("area_name") + ", " + city.getString("city_name"))
                                .put("user_number", need(p, "user_number")));
                        return ok("Address saved", null);
                    }
                }
                throw new Fail("Unknown locality");
            }
            case "showaddress": {
                JSONObject user = user(p);
                return ok("Address", user.has("address") ? new JSONArray().put(user.getJSONObject("address")) : new JSONArray());
            }
            case "subscribe": {
                JSONObject user = user(p);
                JSONObject product = product(need(p, "product_id"));
                plan(need(p, "plan_id"));
                LocalDate.parse(need(p, "start_date"), START);
                double cost = product.getDouble("subscription_price") * Integer.parseInt(need(p, "order_qty"));
                charge(user, cost);
                subscriptions.put(new JSONObject().put("subs_id", String.valueOf(nextId++)).put("user_id", user.getString("user_id"))
                        .put("product_id", product.getString("product_id")).put("plan_id", p.get("plan_id"))
                        .put("start_date", p.get("start_date")).put("order_qty", p.get("order_qty")).put("charged", cost));
                return ok("Subscribed to " + product.getString("product_name"), null);
            }
            case "modifysubs": {
                JSONObject subscription = null;
                for (JSONObject candidate : each(subscriptions)) {
                    if (candidate.getString("subs_id").equals(need(p, "subs_id"))) {
                        subscription = candidate;
                    }
                }
                if (subscription == null) {
                    throw new Fail("Unknown subscription");
                }
                plan(need(p, "plan_id"));
                LocalDate.parse(need(p, "new_start_date"), START);
                double cost = product(subscription.getString("product_id")).getDouble("subscription_price")
                        * Integer.parseInt(need(p, "order_qty"));
                charge(user(subscription.getString("user_id")), Math.max(0, cost - subscription.getDouble("charged")));
                subscription.put("plan_id", p.get("plan_id")).put("start_date", p.get("new_start_date"))
                        .put("order_qty", p.get("order_qty")).put("charged", Math.max(cost, subscription.getDouble("charged")));
                return ok("Subscription updated", null);
            }
            case "showsubscription": {
                JSONObject user = user(p);
                JSONArray data = new JSONArray();
                for (JSONObject subscription : each(subscriptions)) {
                    if (subscription.getString("user_id").equals(user.getString("user_id"))) {
                        JSONObject product = product(subscription.getString("product_id"));
                        data.put(new JSONObject(product.toString()).put("subs_id", subscription.getString("subs_id"))
                                .put("plan_id", subscription.getString("plan_id"))
                                .put("plans", plan(subscription.getString("plan_id")).getString("plans"))
                                .put("order_qty", subscription.getString("order_qty"))
                                .put("start_date", subscription.getString("start_date")));
                    }
                }
                return ok("Subscriptions", data);
            }
            case "buyonce": {
                JSONObject user = user(p);
                JSONArray items = new JSONArray(need(p, "data"));
                JSONArray ordered = new JSONArray();
                double cost = 0;
                for (JSONObject item : each(items)) {
                    JSONObject product = product(item.getString("product_id"));
                    cost += product.getDouble("price") * item.getInt("qty");
                    ordered.put(new JSONObject().put("product_id", product.getString("product_id"))
                            .put("qty", item.getInt("qty")).put("price", product.getString("price")));
                }
                if (ordered.length() == 0) {
                    throw new Fail("The cart is empty");
                }
                charge(user, cost);
                user.getJSONArray("orders").put(new JSONObject().put("order_id", String.valueOf(nextId++)).put("date", today())
                        .put("delivery_boy_id", "7").put("items", ordered));
                return ok("Order placed for ₹ " + money(cost), null);
            }
            case "schedule": {
                JSONObject user = user(p);
                LocalDate day = LocalDate.parse(need(p, "selecteddate"), DATE);
                JSONArray deliveries = new JSONArray();
                for (JSONObject subscription : each(subscriptions)) {
                    long days = ChronoUnit.DAYS.between(LocalDate.parse(subscription.getString("start_date"), START), day);
                    if (subscription.getString("user_id").equals(user.getString("user_id")) && days >= 0
                            && days % plan(subscription.getString("plan_id")).getInt("every") == 0) {
                        deliveries.put(delivery(subscription.getString("product_id"), subscription.getString("order_qty")));
                    }
                }
                for (JSONObject order : each(user.getJSONArray("orders"))) {
                    if (order.getString("date").equals(need(p, "selecteddate"))) {
                        for (JSONObject item : each(order.getJSONArray("items"))) {
                            deliveries.put(delivery(item.getString("product_id"), item.getString("qty")));
                        }
                    }
                }
                return deliveries;
            }
            case "showcompleted": {
                JSONArray data = new JSONArray();
                for (JSONObject order : each(user(p).getJSONArray("orders"))) {
                    if (!LocalDate.parse(order.getString("date"), DATE).isAfter(LocalDate.now())) {
                        for (JSONObject item : each(order.getJSONArray("items"))) {
                            JSONObject product = product(item.getString("product_id"));
                            data.put(new JSONObject().put("completed_id", order.getString("order_id"))
                                    .put("delivery_boy_id", order.getString("delivery_boy_id"))
                                    .put("product_name", product.getString("product_name"))
                                    .put("product_image", product.getString("product_image"))
                                    .put("description", product.getString("description"))
                                    .put("unit", item.getInt("qty") + " x " + product.getString("qty") + " " + product.getString("unit"))
                                    .put("price", item.getString("price")));
                        }
                    }
                }
                return ok("Completed orders", data);
            }
            case "report_issue": {
                JSONObject user = user(p);
                if (need(p, "issue").trim().isEmpty()) {
                    throw new Fail("Describe the issue");
                }
                complaints.put(new JSONObject().put("user_id", user.getString("user_id")).put("completed_id", need(p, "completed_id"))
                        .put("delivery_boy_id", need(p, "delivery_boy_id")).put("issue", p.get("issue")));
                return ok("Issue reported", null);
            }
            default:
                throw new Fail("Unknown endpoint " + endpoint);
        }
    }

    /**
     * The complaints reported so far, for checks.
     */
    public synchronized JSONArray complaints() {
        return complaints;
    }

    private static JSONObject ok(String message, Object data) throws JSONException {
        JSONObject reply = new JSONObject().put("status", "1").put("message", message);
        return data == null ? reply : reply.put("data", data);
    }

    private static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Fail("Missing parameter " + key);
        }
        return value;
    }

    private static double amount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Fail("Not an amount: " + value);
        }
    }

    private static String money(double value) {
        return MONEY.format(value);
    }

    private static String today() {
        return LocalDate.now().format(DATE);
    }

    /**
     * Takes the cost from the wallet, or refuses with status "2" when the wallet holds less.
     */
    private void charge(JSONObject user, double cost) throws JSONException {
        if (user.getDouble("wallet") < cost) {
            throw new Insufficient("Insufficient wallet balance: ₹ " + money(cost) + " needed, ₹ "
                    + money(user.getDouble("wallet")) + " in the wallet");
        }
        user.put("wallet", user.getDouble("wallet") - cost);
        user.put("bill", user.optDouble("bill", 0) + cost);
    }

    private JSONObject user(Map<String, String> p) throws JSONException {
        return user(need(p, "user_id"));
    }

    private JSONObject user(String id) throws JSONException {
        return find(store.getJSONArray("users"), "user_id", id, "Unknown user");
    }

    private JSONObject city(String key, String id) throws JSONException {
        return find(store.getJSONArray("cities"), key, id, "Unknown city");
    }

    private JSONObject product(String id) throws JSONException {
        return find(store.getJSONArray("products"), "product_id", id, "Unknown product");
    }

    private JSONObject plan(String id) throws JSONException {
        return find(store.getJSONArray("plans"), "plan_id", id, "Unknown plan");
    }

    private static JSONObject find(JSONArray list, String key, String id, String missing) throws JSONException {
        for (JSONObject item : each(list)) {
            if (item.getString(key).equals(id)) {
                return item;
            }
        }
        throw new Fail(missing);
    }

    /**
     * The products of the request's city (cityadmin_id), of one category unless category is null.
     */
    private JSONArray products(Map<String, String> p, String category) throws JSONException {
        String cityadmin = city("cityadmin_id", need(p, "cityadmin_id")).getString("cityadmin_id");
        JSONArray found = new JSONArray();
        for (JSONObject product : each(store.getJSONArray("products"))) {
            if (strings(product.getJSONArray("cities")).contains(cityadmin)
                    && (category == null || product.getString("category_id").equals(category))) {
                found.put(product);
            }
        }
        return found;
    }

    private JSONObject delivery(String productId, String qty) throws JSONException {
        JSONObject product = product(productId);
        return new JSONObject().put("product_id", productId).put("product_name", product.getString("product_name"))
                .put("order_qty", qty).put("unit", product.getString("qty") + " " + product.getString("unit"));
    }

    private static java.util.List<JSONObject> each(JSONArray array) throws JSONException {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static java.util.List<String> strings(JSONArray array) throws JSONException {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
