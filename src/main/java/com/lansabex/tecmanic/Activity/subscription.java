package com.lansabex.tecmanic.Activity;

import android.os.Bundle;

import com.lansabex.tecmanic.utils.BaseURL;

import java.util.HashMap;
import java.util.Map;

/**
 * A new subscription to the product in the extras: the twin of update_subscribe on the same
 * screen, whose plan chips, date, quantity, address and status rules it keeps, sent to subscribe.
 */
public class subscription extends update_subscribe {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A new subscription starts at a quantity of one.
        getIntent().putExtra("order_qty", "1");
        super.onCreate(savedInstanceState);
        price_subscrip.setText("SUBSCRIBE @ " + MainActivity.currency_sign + subprice);
    }

    @Override
    void subscribe_btn(String date) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("product_id", productid);
        params.put("plan_id", planid);
        params.put("start_date", date);
        params.put("order_qty", String.valueOf(count));
        send_subscription(BaseURL.subscribe_btn, params);
    }
}
