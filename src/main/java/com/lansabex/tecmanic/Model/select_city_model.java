/*
 * Holds one city as Strings (its name, image reference, city id and the city admin's id), set and
 * read through plain accessors.
 */
package com.lansabex.tecmanic.Model;

public class select_city_model {

    private String city_name;
    private String city_image;
    /**
     * AppDriver.signIn writes values under these same two names, cityadmin_id and city_id, into
     * two separate preferences files.
     */
    private String cityadmin_id;
    private String city_id;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_image() {
        return city_image;
    }

    public void setCity_image(String city_image) {
        this.city_image = city_image;
    }

    public String getCityadmin_id() {
        return cityadmin_id;
    }

    public void setCityadmin_id(String cityadmin_id) {
        this.cityadmin_id = cityadmin_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
