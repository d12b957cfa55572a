/*
 * Holds one plan as a display string and its id, both text with plain accessors and no validation.
 */
package com.lansabex.tecmanic.Model;

public class Plan_List_Model {

    private String plans;
    private String plan_id;

    public String getPlans() {
        return plans;
    }

    public void setPlans(String plans) {
        this.plans = plans;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }
}
