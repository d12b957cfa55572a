/*
 * Holds one completed entry as Strings: its own id, the delivery person's id, and the product's
 * name, image, description, unit and price, each set and read through plain accessors.
 */
package com.lansabex.tecmanic.Model;

public class Completed_Model {

    /**
     * completed_id identifies this entry, not a product; no product key is kept, so the entry
     * carries the product's display fields rather than a reference to it.
     */
    private String completed_id;
    private String delivery_boy_id;
    private String product_name;
    private String product_image;
    private String description;
    private String unit;
    /**
     * price is unparsed text, as in AllProducts_Model, so a caller totalling entries must convert
     * it.
     */
    private String price;

    public String getCompleted_id() {
        return completed_id;
    }

    public void setCompleted_id(String completed_id) {
        this.completed_id = completed_id;
    }

    public String getDelivery_boy_id() {
        return delivery_boy_id;
    }

    public void setDelivery_boy_id(String delivery_boy_id) {
        this.delivery_boy_id = delivery_boy_id;
    }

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
