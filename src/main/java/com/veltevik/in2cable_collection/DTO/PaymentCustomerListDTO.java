/*
 * Holds one customer's payment summary: identity and contact text, the current outstanding
 * balance, the last payment, the last plan bought, the payment mode, the operator and the due
 * date. The constructor sets all thirteen fields at once, and each has a plain getter and setter.
 * There is no validation, no default and no derived value, so the object never checks, for
 * example, that the last payment date comes before the due date.
 */
package com.veltevik.in2cable_collection.DTO;

public class PaymentCustomerListDTO {
    String  User_Id ;
    /**
     * This is an int, so only whole amounts fit; a fractional amount must be rounded or truncated
     * by whoever builds the object.
     */
    int  Current_outstanding_balance ;
    String  Customer_Name ;
    String  Phone ;
    String  Status ;
    String  Email ;
    /**
     * Stored separately from the balance. Recording a payment through setters does not reduce
     * Current_outstanding_balance, so the caller must update both.
     */
    int  Last_Payment_Amount ;
    /**
     * This date and Payment_due_date are kept as text in whatever format they arrive in. Comparing
     * them as strings gives the right order only if that format sorts chronologically.
     */
    String  Last_Payment_Date ;
    String  Last_Purchase_plan ;
    int  Last_Purchase_Plan_Value ;
    String  Mode ;
    String  Operator_name ;
    String  Payment_due_date ;

    /**
     * Parameters are positional and mostly Strings. Swapping customer_Name and phone, for example,
     * compiles, while an int in a String position does not.
     */
    public PaymentCustomerListDTO(String user_Id, int current_outstanding_balance, String customer_Name, String phone, String status, String email, int last_Payment_Amount, String last_Payment_Date, String last_Purchase_plan, int last_Purchase_Plan_Value, String mode, String operator_name, String payment_due_date) {
        User_Id = user_Id;
        Current_outstanding_balance = current_outstanding_balance;
        Customer_Name = customer_Name;
        Phone = phone;
        Status = status;
        Email = email;
        Last_Payment_Amount = last_Payment_Amount;
        Last_Payment_Date = last_Payment_Date;
        Last_Purchase_plan = last_Purchase_plan;
        Last_Purchase_Plan_Value = last_Purchase_Plan_Value;
        Mode = mode;
        Operator_name = operator_name;
        Payment_due_date = payment_due_date;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public int getCurrent_outstanding_balance() {
        return Current_outstanding_balance;
    }

    public void setCurrent_outstanding_balance(int current_outstanding_balance) {
        Current_outstanding_balance = current_outstanding_balance;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getLast_Payment_Amount() {
        return Last_Payment_Amount;
    }

    public void setLast_Payment_Amount(int last_Payment_Amount) {
        Last_Payment_Amount = last_Payment_Amount;
    }

    public String getLast_Payment_Date() {
        return Last_Payment_Date;
    }

    public void setLast_Payment_Date(String last_Payment_Date) {
        Last_Payment_Date = last_Payment_Date;
    }

    public String getLast_Purchase_plan() {
        return Last_Purchase_plan;
    }

    public void setLast_Purchase_plan(String last_Purchase_plan) {
        Last_Purchase_plan = last_Purchase_plan;
    }

    public int getLast_Purchase_Plan_Value() {
        return Last_Purchase_Plan_Value;
    }

    public void setLast_Purchase_Plan_Value(int last_Purchase_Plan_Value) {
        Last_Purchase_Plan_Value = last_Purchase_Plan_Value;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getOperator_name() {
        return Operator_name;
    }

    public void setOperator_name(String operator_name) {
        Operator_name = operator_name;
    }

    public String getPayment_due_date() {
        return Payment_due_date;
    }

    public void setPayment_due_date(String payment_due_date) {
        Payment_due_date = payment_due_date;
    }
}
