/*
 * Holds one recharge record (when it happened, the amount and its status), each a String stored
 * exactly as set.
 */
package com.lansabex.tecmanic.Model;

public class Recharge_Model {

    /**
     * The date and amount stay text, so any ordering, comparison or sum needs them parsed first.
     */
    private String date_of_recharge;
    private String amount;
    private String recharge_status;

    public String getDate_of_recharge() {
        return date_of_recharge;
    }

    public void setDate_of_recharge(String date_of_recharge) {
        this.date_of_recharge = date_of_recharge;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRecharge_status() {
        return recharge_status;
    }

    public void setRecharge_status(String recharge_status) {
        this.recharge_status = recharge_status;
    }
}
