/*
 * Holds one old case row as sixteen Strings and one double, all set together by the constructor
 * and each with its own getter and setter. No value is parsed, validated or defaulted: dates,
 * times, hours and priority stay as the text passed in, and a null passed in comes back as null.
 * The balance is the one numeric value, so it can be used in arithmetic directly, while the others
 * must be parsed by whoever reads them.
 */
package com.veltevik.in2cable_collection.DTO;

/**
 * One old case row. All values are Strings except the balance, which is a double.
 */
public class Old_Case_DTO {
    /**
     * All fields are package-private, so code in this package may read or write them without the
     * setters.
     */
    String Follow_up_date_old_case;
    String Date_old_case;
    String User_Id_old_case;
    String Ticket_old_case;
    String Description_old_case;
    String Zone_old_case;
    String Create_Time_old_case;
    String End_Time_old_case;
    String Total_time_Hour_old_case;
    String Reason_old_case;
    String Last_Update_old_case;
    String Last_Modify_By_old_case;
    String Status_oldcase;
    String PRIORITY_old_case;
    String Address_old_case;
    String Username_oldcase;
    /**
     * As a double it keeps fractional amounts: 499.5 is stored as 499.5, where an int would keep
     * only 499.
     */
    double Balance_old_case;

    /**
     * Seventeen positional arguments; all Strings are interchangeable by type, so keep the order
     * matched at the call site.
     */
    public Old_Case_DTO(String follow_up_date_old_case, String date_old_case, String user_Id_old_case, String ticket_old_case, String description_old_case, String zone_old_case, String create_Time_old_case, String end_Time_old_case, String total_time_Hour_old_case, String reason_old_case, String last_Update_old_case, String last_Modify_By_old_case, String status_oldcase, String pRIORITY_old_case, String address_old_case, String username_oldcase, double balance_old_case) {
        // Each argument goes to the field in the same position, and nothing is trimmed or
        // converted on the way.
        Follow_up_date_old_case = follow_up_date_old_case;
        Date_old_case = date_old_case;
        User_Id_old_case = user_Id_old_case;
        Ticket_old_case = ticket_old_case;
        Description_old_case = description_old_case;
        Zone_old_case = zone_old_case;
        Create_Time_old_case = create_Time_old_case;
        End_Time_old_case = end_Time_old_case;
        Total_time_Hour_old_case = total_time_Hour_old_case;
        Reason_old_case = reason_old_case;
        Last_Update_old_case = last_Update_old_case;
        Last_Modify_By_old_case = last_Modify_By_old_case;
        Status_oldcase = status_oldcase;
        PRIORITY_old_case = pRIORITY_old_case;
        Address_old_case = address_old_case;
        Username_oldcase = username_oldcase;
        Balance_old_case = balance_old_case;
    }

    /**
     * The follow-up date comes back as the stored text, not a date, so comparing it with today
     * needs parsing.
     */
    public String getFollow_up_date_old_case() {
        return Follow_up_date_old_case;
    }

    public void setFollow_up_date_old_case(String follow_up_date_old_case) {
        Follow_up_date_old_case = follow_up_date_old_case;
    }

    public String getDate_old_case() {
        return Date_old_case;
    }

    public void setDate_old_case(String date_old_case) {
        Date_old_case = date_old_case;
    }

    public String getUser_Id_old_case() {
        return User_Id_old_case;
    }

    public void setUser_Id_old_case(String user_Id_old_case) {
        User_Id_old_case = user_Id_old_case;
    }

    public String getTicket_old_case() {
        return Ticket_old_case;
    }

    public void setTicket_old_case(String ticket_old_case) {
        Ticket_old_case = ticket_old_case;
    }

    public String getDescription_old_case() {
        return Description_old_case;
    }

    public void setDescription_old_case(String description_old_case) {
        Description_old_case = description_old_case;
    }

    public String getZone_old_case() {
        return Zone_old_case;
    }

    public void setZone_old_case(String zone_old_case) {
        Zone_old_case = zone_old_case;
    }

    /**
     * Create and end times are separate texts, and no duration is computed from them here.
     */
    public String getCreate_Time_old_case() {
        return Create_Time_old_case;
    }

    public void setCreate_Time_old_case(String create_Time_old_case) {
        Create_Time_old_case = create_Time_old_case;
    }

    public String getEnd_Time_old_case() {
        return End_Time_old_case;
    }

    public void setEnd_Time_old_case(String end_Time_old_case) {
        End_Time_old_case = end_Time_old_case;
    }

    /**
     * Total hours also stay as text, so summing hours over several cases means parsing each value
     * first.
     */
    public String getTotal_time_Hour_old_case() {
        return Total_time_Hour_old_case;
    }

    public void setTotal_time_Hour_old_case(String total_time_Hour_old_case) {
        Total_time_Hour_old_case = total_time_Hour_old_case;
    }

    public String getReason_old_case() {
        return Reason_old_case;
    }

    public void setReason_old_case(String reason_old_case) {
        Reason_old_case = reason_old_case;
    }

    public String getLast_Update_old_case() {
        return Last_Update_old_case;
    }

    public void setLast_Update_old_case(String last_Update_old_case) {
        Last_Update_old_case = last_Update_old_case;
    }

    public String getLast_Modify_By_old_case() {
        return Last_Modify_By_old_case;
    }

    public void setLast_Modify_By_old_case(String last_Modify_By_old_case) {
        Last_Modify_By_old_case = last_Modify_By_old_case;
    }

    /**
     * Status is stored as given; no fixed set of allowed values is enforced.
     */
    public String getStatus_oldcase() {
        return Status_oldcase;
    }

    public void setStatus_oldcase(String status_oldcase) {
        Status_oldcase = status_oldcase;
    }

    /**
     * Priority is free text here, so ordering cases by it depends on how the caller reads the
     * string.
     */
    public String getPRIORITY_old_case() {
        return PRIORITY_old_case;
    }

    public void setPRIORITY_old_case(String pRIORITY_old_case) {
        PRIORITY_old_case = pRIORITY_old_case;
    }

    public String getAddress_old_case() {
        return Address_old_case;
    }

    public void setAddress_old_case(String address_old_case) {
        Address_old_case = address_old_case;
    }

    public String getUsername_oldcase() {
        return Username_oldcase;
    }

    public void setUsername_oldcase(String username_oldcase) {
        Username_oldcase = username_oldcase;
    }

    /**
     * Returns the balance unchanged; a negative or zero value is accepted as stored, since nothing
     * checks its sign.
     */
    public double getBalance_old_case() {
        return Balance_old_case;
    }

    /**
     * Replaces the balance in place, so every list or adapter holding this object sees the new
     * value.
     */
    public void setBalance_old_case(double balance_old_case) {
        Balance_old_case = balance_old_case;
    }
}
