/*
 * Holds the PayPal client identifier as a public string constant.
 */
package com.lansabex.tecmanic.Activity;

public class PayPalConfig {
    public static final String PAYPAL_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
}
