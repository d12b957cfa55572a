/*
 * Holds one category as three Strings (display name, image reference and id), set and read through
 * plain accessors with no checks.
 */
package com.lansabex.tecmanic.Model;

public class AppCategory_Model {

    private String category_name;
    private String category_image;
    /**
     * The id stays text, so comparisons against other ids must use equals rather than ==.
     */
    private String category_id;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
