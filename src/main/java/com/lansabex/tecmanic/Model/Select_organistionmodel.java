/*
 * Holds one position as its id and its name, both Strings with plain accessors.
 */
package com.lansabex.tecmanic.Model;

public class Select_organistionmodel {

    /**
     * position_id is the key text and position_name the label; nothing here links them beyond
     * being set on the same object.
     */
    private String position_id;
    private String position_name;

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
}
