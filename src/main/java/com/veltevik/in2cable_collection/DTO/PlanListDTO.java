/*
 * Holds one plan row as twelve fields with a response_ prefix, eight ints and four Strings. The
 * constructor fills them, and matching getters and setters expose them. Values are stored as
 * given: nothing is parsed, range-checked or derived from another field.
 */
package com.veltevik.in2cable_collection.DTO;

public class PlanListDTO {
    int  response_id ;
    /**
     * response_mrp, response_p_value and response_balance_amt are separate ints, and none is
     * computed from the others here. A caller that changes one must adjust the rest itself.
     */
    int  response_mrp ;
    int  response_p_value ;
    /**
     * Kept as an int beside the String response_validity and the int response_RateValidity, and
     * the class does not tie the three together.
     */
    int  response_validity_mode ;
    int  response_balance_amt ;
    String  response_validity ;
    int  response_RateValidity ;
    /**
     * An int, so any fractional value must be rounded before it is stored.
     */
    int  response_SPEED ;
    int  response_Type ;
    String  response_name ;
    /**
     * Both quotas are text, so a value such as "100" cannot be added or compared as a number
     * without parsing, and a non-numeric entry is stored unchanged.
     */
    String  response_VOLUME_QUOTA ;
    String  response_TIME_QUOTA ;

    /**
     * The argument order mixes types: five ints, one String, three ints, then three Strings.
     * Swapping two neighbours of the same type, such as response_mrp and response_p_value,
     * compiles and goes unnoticed.
     */
    public PlanListDTO(int response_id, int response_mrp, int response_p_value, int response_validity_mode, int response_balance_amt, String response_validity, int response_RateValidity, int response_SPEED, int response_Type, String response_name, String response_VOLUME_QUOTA, String response_TIME_QUOTA) {
        this.response_id = response_id;
        this.response_mrp = response_mrp;
        this.response_p_value = response_p_value;
        this.response_validity_mode = response_validity_mode;
        this.response_balance_amt = response_balance_amt;
        this.response_validity = response_validity;
        this.response_RateValidity = response_RateValidity;
        this.response_SPEED = response_SPEED;
        this.response_Type = response_Type;
        this.response_name = response_name;
        this.response_VOLUME_QUOTA = response_VOLUME_QUOTA;
        this.response_TIME_QUOTA = response_TIME_QUOTA;
    }

    public int getResponse_id() {
        return response_id;
    }

    public void setResponse_id(int response_id) {
        this.response_id = response_id;
    }

    public int getResponse_mrp() {
        return response_mrp;
    }

    public void setResponse_mrp(int response_mrp) {
        this.response_mrp = response_mrp;
    }

    public int getResponse_p_value() {
        return response_p_value;
    }

    public void setResponse_p_value(int response_p_value) {
        this.response_p_value = response_p_value;
    }

    public int getResponse_validity_mode() {
        return response_validity_mode;
    }

    public void setResponse_validity_mode(int response_validity_mode) {
        this.response_validity_mode = response_validity_mode;
    }

    public int getResponse_balance_amt() {
        return response_balance_amt;
    }

    public void setResponse_balance_amt(int response_balance_amt) {
        this.response_balance_amt = response_balance_amt;
    }

    public String getResponse_validity() {
        return response_validity;
    }

    public void setResponse_validity(String response_validity) {
        this.response_validity = response_validity;
    }

    public int getResponse_RateValidity() {
        return response_RateValidity;
    }

    public void setResponse_RateValidity(int response_RateValidity) {
        this.response_RateValidity = response_RateValidity;
    }

    public int getResponse_SPEED() {
        return response_SPEED;
    }

    public void setResponse_SPEED(int response_SPEED) {
        this.response_SPEED = response_SPEED;
    }

    public int getResponse_Type() {
        return response_Type;
    }

    public void setResponse_Type(int response_Type) {
        this.response_Type = response_Type;
    }

    public String getResponse_name() {
        return response_name;
    }

    public void setResponse_name(String response_name) {
        this.response_name = response_name;
    }

    public String getResponse_VOLUME_QUOTA() {
        return response_VOLUME_QUOTA;
    }

    public void setResponse_VOLUME_QUOTA(String response_VOLUME_QUOTA) {
        this.response_VOLUME_QUOTA = response_VOLUME_QUOTA;
    }

    public String getResponse_TIME_QUOTA() {
        return response_TIME_QUOTA;
    }

    public void setResponse_TIME_QUOTA(String response_TIME_QUOTA) {
        this.response_TIME_QUOTA = response_TIME_QUOTA;
    }
}
