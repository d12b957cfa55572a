/*
 * A plain holder for one product's details, every value kept as a String exactly as set, with no
 * parsing or checks; Category2_Model and Category3_Model extend it without adding fields.
 */
package com.lansabex.tecmanic.Model;

public class AllProducts_Model {

    /**
     * Most field names match the cart columns in DatabaseHandler (product_id, product_name,
     * category_id, price, mrp, product_image, unit, stock), while the description here is
     * product_description there.
     */
    private String product_name;
    private String product_image;
    private String description;
    /**
     * Prices, stock and quantity are text, so a caller that sums or compares them must parse them
     * first; a null or non-numeric value passes through untouched.
     */
    private String price;
    private String unit;
    /**
     * A second price set on its own; nothing here ties it to price or mrp.
     */
    private String subscription_price;
    private String product_id;
    private String category_id;
    private String category_name;
    private String stock;
    private String mrp;
    private String qty;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    /**
     * qty is text like the prices, whereas DatabaseHandler keeps its own quantity in a REAL
     * column.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
