/*
 * Holds one banner, an image reference and a keyword, both Strings with plain accessors;
 * Home_Banner2_model extends it without adding fields.
 */
package com.lansabex.tecmanic.Model;

public class Home_Model_Model {

    private String banner_image;
    private String keyword;

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
