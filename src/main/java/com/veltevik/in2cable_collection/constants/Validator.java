/*
 * Checks text typed into Android EditText fields and compares pairs of date strings. The fields
 * cover names, titles, amounts, emails, phone numbers, usernames, passwords, addresses, cities and
 * states. Depending on the method, a check reports in one of three ways: it sets an inline error
 * on the field through setError, returns a message string, or returns a boolean. Most checks also
 * leave their outcome in instance fields that the next call overwrites. Those fields are only
 * meaningful right after the call that set them, and one instance shared across threads would mix
 * results.
 */
package com.veltevik.in2cable_collection.constants;

import android.util.Patterns;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Has no constructor logic or required call order. Methods interact only through the shared result
 * fields, and no method reads a field it did not set in the same call.
 */
public class Validator {



    /**
     * Boxed Boolean that starts as null. Every method that returns it assigns it on all paths
     * first, so unboxing on return does not meet a null.
     */
    Boolean isValid;

    /**
     * Outcome of the latest check. method_return_string and error_string carry messages.
     * valid_name, valid_email and valid_sign_number hold the accepted raw text, or null after a
     * rejection. Which field a method writes follows its code, not the field's name: the password
     * checks, for example, store into valid_email.
     */
    String method_return_string,error_string,valid_name,valid_email,valid_password,valid_sign_number;


    /**
     * Reports only through the inline error and valid_name, and returns nothing. Text needs at
     * least two characters, all letters or spaces. "Jo" passes, "J" gets "Enter Name", and "Jo3"
     * gets "Enter Alphabets Only".
     */
    public void Is_Valid_Person_Name(EditText name_edittext) throws NumberFormatException {
        // Text counts as blank only when it is exactly empty or exactly one space. Two spaces move
        // on to the length and pattern checks, and the same test opens most methods below.
        if (!name_edittext.getText().toString().equals("") &&
                !name_edittext.getText().toString().equals(null) &&
                !name_edittext.getText().toString().equals(" ")) {


            if(name_edittext.getText().toString().length()<=1)
            {
                name_edittext.setError("Enter Name");
                valid_name=null;

            }
            else
            {
                // String.matches needs the whole text to fit the pattern, so one digit or symbol
                // anywhere rejects it.
                if(!name_edittext.getText().toString().matches("[a-zA-Z ]+"))
                {
                    name_edittext.setError("Enter Alphabets Only");
                    valid_name=null;

                }
                else
                {
                    // Clearing the error removes a message left on the field by an earlier failed
                    // check.
                    name_edittext.setError(null);
                    valid_name = name_edittext.getText().toString();

                }
            }







        } else {
            // Only the blank path sets isValid here; the other paths leave whatever an earlier
            // call stored.
            isValid = false;
            name_edittext.setError("Enter Name");
            valid_name = null;
        }


    }


    /**
     * Parses both strings with the fixed pattern dd-MM-yyyy. Returns true only when the first date
     * is strictly later than the second, for example one day after it. Equal or earlier dates give
     * false, and a string that fails to parse makes it print the stack trace and return true.
     */
    public boolean ValideDate(String dateToValidate1,String dateToValidate2) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = sdf.parse(dateToValidate1);
            Date date2 = sdf.parse(dateToValidate2);
            // The pattern has no time part, so both dates parse to midnight in the default time
            // zone and compareTo orders them by calendar day.
            if(date1.compareTo(date2)>0) {
                ShowLogToast.ShowLog("Date1 is after Date2");
                isValid=true;
            }else if(date1.compareTo(date2)<0) {
                ShowLogToast.ShowLog("Date1 is before Date2");
                isValid=false;
            }else if(date1.compareTo(date2)==0) {
                isValid=false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            isValid=true;
        }

        return isValid;
    }



    /**
     * Reads the pattern through SharedPreferencesH8iCRM.getString under key "dateformate", with
     * "dd MMM yyyy" as fallback. Locale.US makes month abbreviations parse as English. It returns
     * false for every pair that parses, in either order, and true only when parsing throws.
     */
    public boolean ValideDate2(String dateToValidate1,String dateToValidate2) {
        try {

            String dateformate = SharedPreferencesH8iCRM.getString("dateformate", "dd MMM yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat(dateformate,Locale.US);
            Date date1 = sdf.parse(dateToValidate1);
            Date date2 = sdf.parse(dateToValidate2);
            if(date1.compareTo(date2)>0) {
                ShowLogToast.ShowLog("Date1 is after Date2");
                isValid=false;
            }else if(date1.compareTo(date2)<0) {
                ShowLogToast.ShowLog("Date1 is before Date2");
                isValid=false;
            }else if(date1.compareTo(date2)==0) {
                isValid=false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            isValid=true;
        }

        return isValid;
    }

    /**
     * Uses the same dd-MM-yyyy parsing as ValideDate, but every parsed comparison sets false. Only
     * a ParseException yields true.
     */
    public boolean ValideDate1(String dateToValidate1,String dateToValidate2) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = sdf.parse(dateToValidate1);
            Date date2 = sdf.parse(dateToValidate2);
            if(date1.compareTo(date2)>0) {
                ShowLogToast.ShowLog("Date1 is after Date2");
                isValid=false;
            }else if(date1.compareTo(date2)<0) {
                ShowLogToast.ShowLog("Date1 is before Date2");
                isValid=false;
            }else if(date1.compareTo(date2)==0) {
                isValid=false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            isValid=true;
        }

        return isValid;
    }




    /**
     * Removes all spaces, then needs at least three characters, all letters. "a b" fails the
     * length step, "Ab c1" fails the pattern, and "Ab c" passes with valid_name keeping the spaced
     * text. The text parameter appears only in the blank-field message.
     */
    public boolean Is_Valid_Case_Title(EditText name_edittext, String text) throws NumberFormatException {
        if (!name_edittext.getText().toString().equals("") &&
                !name_edittext.getText().toString().equals(null) &&
                !name_edittext.getText().toString().equals(" ")) {


            // The length is counted after space removal, so spaces cannot pad a short title up to
            // the minimum.
            if(name_edittext.getText().toString().replaceAll(" ","").length()<=2)
            {
                name_edittext.setError("Enter Alphabets Only. Min 3 Characters");
                valid_name=null;
                isValid=false;

            }
            else
            {
                if(!name_edittext.getText().toString().replaceAll(" ","").matches("[a-zA-Z]+"))
                {
                    name_edittext.setError("Enter Alphabets Only. Min 3 Characters");
                    valid_name=null;
                    isValid=false;

                }
                else
                {
                    name_edittext.setError(null);
                    valid_name = name_edittext.getText().toString();
                    isValid=true;
                }
            }
        } else {
            isValid = false;
            name_edittext.setError("Enter "+text);
            valid_name = null;
        }
         return isValid;
    }


    /**
     * Accepts unsigned decimals after space removal. "12", "12.", "12.5" and ".5" pass, while
     * "-5", "1.2.3" and "1e3" get "Enter Valid " plus text. "1 000" passes as "1000", but
     * valid_name stores "1 000" unchanged.
     */
    public boolean Is_Valid_Amount(EditText name_edittext, String text) throws NumberFormatException {
        if (!name_edittext.getText().toString().equals("") &&
                !name_edittext.getText().toString().equals(null) &&
                !name_edittext.getText().toString().equals(" ")) {


            // Reached when the text is several spaces: "  " passes the blank test, then becomes ""
            // here with length 0.
            if(name_edittext.getText().toString().replaceAll(" ","").length()<1)
            {
                name_edittext.setError("Enter Valid "+text);
                valid_name=null;
                isValid=false;

            }
            else
            {
                // The first alternative covers digits with an optional point and fraction. The
                // second covers a leading point followed by at least one digit, so a lone "."
                // fails.
                if(!name_edittext.getText().toString().replaceAll(" ","").matches("[0-9]+(\\.[0-9]*)?|\\.[0-9]+"))
                {
                    name_edittext.setError("Enter Valid "+text);
                    valid_name=null;
                    isValid=false;

                }
                else
                {

                    name_edittext.setError(null);
                    valid_name = name_edittext.getText().toString();
                    isValid=true;

                }
            }
        } else {
            isValid = false;
            name_edittext.setError("Enter "+text);
            valid_name = null;
        }
        return isValid;
    }



    /**
     * Returns "" when valid or a message otherwise, and never touches the field's inline error.
     * Any text with two or more non-space characters passes with no character check: "a1" passes
     * and "a" gets "Enter valid " plus text.
     */
    public String String_Is_Valid_Case_Title(EditText casetile_edittext, String text) throws NumberFormatException {
        if (!casetile_edittext.getText().toString().equals("") &&
                !casetile_edittext.getText().toString().equals(null) &&
                !casetile_edittext.getText().toString().equals(" ")) {


            if(casetile_edittext.getText().toString().replaceAll(" ","").length()<=1)
            {
                method_return_string="Enter valid "+text;
                valid_name=null;

            }
            else
            {
                    valid_name = casetile_edittext.getText().toString();
                    method_return_string="";



            }
        } else {

            method_return_string="Enter "+text;
            valid_name = null;
        }


        return method_return_string;
    }

    /**
     * Returns "" for a match with the Android email pattern, "Invalid Email Address" for a
     * mismatch, and "Enter Email Address" for blank text. It sets no inline error.
     */
    public String String_Is_Valid_Email(EditText email_edittext) {
        if (!email_edittext.getText().toString().equals("") &&
                !email_edittext.getText().toString().equals(null) &&
                !email_edittext.getText().toString().equals(" ")) {


            if (!isEmailValid(email_edittext.getText().toString())) {

                method_return_string = "Invalid Email Address";
                valid_email = null;
            } else {
                method_return_string = "";
                valid_email = email_edittext.getText().toString();
            }
        } else {
            method_return_string = "Enter Email Address";
            valid_name = null;
        }


        return method_return_string;
    }



    /**
     * Requires exactly ten characters: a 7, 8 or 9 followed by nine digits. A five-character entry
     * returns digits_length plus " Digit Require ", for instance "10 Digit Require ". Success
     * returns "" and stores the text in valid_sign_number.
     */
    public String String_Is_Valid_Sign_Number(int min_lenght, final int digits_length, EditText number_edittext) throws NumberFormatException {
        if (!number_edittext.getText().toString().equals("") &&
                !number_edittext.getText().toString().equals(null) &&
                !number_edittext.getText().toString().equals(" "))
        {

            if(number_edittext.getText().toString().length()<=0)
            {
                method_return_string="Enter Mobile number";
                valid_sign_number=null;
                isValid=false;

            }
            else
            {
                // Converting the length to double does not change the test, which amounts to
                // length not equal to ten.
                double length=Double.valueOf(number_edittext.getText().toString().length());

                if((length<10) || (length>10)) {
                    method_return_string=digits_length + " Digit Require ";
                    valid_sign_number = null;
                    isValid=false;
                }
                else
                {

                    // The pattern also rejects non-digits. Ten characters such as "98765abcde"
                    // therefore fail here with the prefix message even though the first digit is
                    // allowed.
                    if(!number_edittext.getText().toString().matches("^[789][0-9]{9}$"))
                    {
                        valid_name=null;
                        isValid=false;
                        method_return_string="Must start with 7, 8 or 9.";
                    }
                    else
                    {
                        isValid = true;
                        method_return_string="";
                        valid_sign_number = number_edittext.getText().toString();
                    }
                }


            }
        } else {
            method_return_string="Enter Mobile number";
            isValid = false;
            valid_name = null;
        }

        return method_return_string;
    }


    /**
     * Allows only lowercase letters, digits, underscore and hyphen, at least three characters,
     * with no spaces. "ab_1" passes, "ab" gets "Minimum 3 Character required", and "Ab1" gets the
     * pattern message. The text is read once into copy and checked from there.
     */
    public boolean Is_Valid_Person_Username_boolean(EditText name_edittext) throws NumberFormatException {
        String copy = name_edittext.getText().toString();
        if (!copy.equals("") &&
                !copy.equals(null) &&
                !copy.equals(" ")) {


            if(copy.length()<=2)
            {
                name_edittext.setError("Minimum 3 Character required");
                valid_name=null;
                isValid=false;

            }
            else
            {
                if ((copy.contains(" ")) || !copy.matches("^[a-z0-9_-]{3,}$") )
                {
                    name_edittext.setError("Alphabets Only. No special characters allowed");
                    valid_name=null;
                    isValid=false;
                }
                else
                {
                    name_edittext.setError(null);
                    valid_name = name_edittext.getText().toString();
                    isValid=true;
                }


            }
        } else
        {
            isValid = false;
            name_edittext.setError("Enter Username");
            valid_name = null;
        }


        return isValid;
    }



    /**
     * Applies the same rules as the boolean variant but returns the message. Success returns a
     * single space " ", not "", so callers must compare against that value rather than test for
     * emptiness.
     */
    public String String_Is_Valid_Person_Username_boolean(EditText name_edittext) {
        String copy = name_edittext.getText().toString();
        if (!copy.equals("") &&
                !copy.equals(null) &&
                !copy.equals(" ")) {


            if(copy.length()<=2)
            {
                method_return_string="Minimum 3 Character required";
                valid_name=null;
                isValid=false;

            }
            else
            {
                if ((copy.contains(" ")) || !copy.matches("^[a-z0-9_-]{3,}$") )
                {
                    method_return_string="Alphabets Only. No special characters allowed";
                    valid_name=null;
                    isValid=false;
                }
                else
                {
                    method_return_string=" ";
                    valid_name = name_edittext.getText().toString();
                    isValid=true;
                }


            }
        } else
        {
            isValid = false;
            method_return_string="Enter Username";
            valid_name = null;
        }


        return method_return_string;
    }





    /**
     * Accepts any non-blank text of 6 to 150 characters inclusive, counting spaces. "abcde" (5)
     * returns "Please Enter valid Address". Success returns "", also stored in error_string.
     */
    public String Is_Valid_Address(EditText address_edittext) {
        if (!address_edittext.getText().toString().equals("") &&
                !address_edittext.getText().toString().equals(null) &&
                !address_edittext.getText().toString().equals(" ")) {


            if((address_edittext.getText().toString().length() >= 6) && (address_edittext.getText().toString().length() <=150))
            {
                error_string = "";

            }else{
                error_string = "Please Enter valid Address";
            }


            } else {
            error_string = "Please Enter Address";
        }

        return  error_string;
    }
    /**
     * Applies the same rule as Is_Valid_Address but returns the boolean. The message is left in
     * error_string and no inline error is set.
     */
    public boolean Is_Valid_Address_boolean(EditText address_edittext) {
        if (!address_edittext.getText().toString().equals("") &&
                !address_edittext.getText().toString().equals(null) &&
                !address_edittext.getText().toString().equals(" ")) {


           if((address_edittext.getText().toString().length() >= 6) && (address_edittext.getText().toString().length() <=150))
            {
                isValid = true;
                error_string = "";

            }else{
                isValid = false;
                error_string = "Please Enter valid Address";
            }


         } else {
            isValid = false;
            error_string = "Please Enter Address";
        }

        return  isValid;
    }



    /**
     * Checks only for blank input. Any other text, including digits, returns "". The text
     * parameter builds the message, for example "Enter City".
     */
    public String Is_Valid_City(EditText city_name_edittext, String text) {
        if (!city_name_edittext.getText().toString().equals("") &&
                !city_name_edittext.getText().toString().equals(null) &&
                !city_name_edittext.getText().toString().equals(" ")) {

                error_string = "";

        } else {

            error_string = "Enter "+text;
        }
        return error_string;
    }


    /**
     * Applies the same blank-only rule. It also writes the message to the field's inline error, or
     * clears that error on success.
     */
    public boolean Is_Valid_City_boolean(EditText city_name_edittext, String text) {
        if (!city_name_edittext.getText().toString().equals("") &&
                !city_name_edittext.getText().toString().equals(null) &&
                !city_name_edittext.getText().toString().equals(" ")) {

            isValid = true;
            city_name_edittext.setError(null);
            error_string = "";

        } else {
            isValid = false;
            error_string = "Enter "+text;
            city_name_edittext.setError(error_string);
        }
        return isValid;
    }



    /**
     * Applies a blank-only check that returns "" or "Please Enter State" without touching the
     * field.
     */
    public String String_Is_Valid_State(EditText state_name_edittext) {
        if (!state_name_edittext.getText().toString().equals("") &&
                !state_name_edittext.getText().toString().equals(null) &&
                !state_name_edittext.getText().toString().equals(" ")) {

            error_string = "";

        } else {

            error_string = "Please Enter State";
        }
        return error_string;
    }

    /**
     * Applies the same blank-only check as a boolean. The message stays in error_string.
     */
    public boolean Is_Valid_State_boolean(EditText state_name_edittext) {
        if (!state_name_edittext.getText().toString().equals("") &&
                !state_name_edittext.getText().toString().equals(null) &&
                !state_name_edittext.getText().toString().equals(" ")) {

            isValid = true;
            error_string = "";

        } else {
            isValid = false;
            error_string = "Please Enter State";
        }
        return isValid;
    }



    /**
     * Looser than the username rule: it allows upper- and lowercase letters, digits, and _ @ . -,
     * with at least three characters. "user.name@host" passes, while "ab" and "a#b" fail. Every
     * failure shows the same "Enter Valid Username" message.
     */
    public boolean Is_Valid_User_login_boolean(EditText name_edittext) throws NumberFormatException {
        String internalString = name_edittext.getText().toString();
        if (!internalString.equals("") && !internalString.equals(null) && !internalString.equals(" "))
        {
            if(internalString.length() <= 2)
            {
                name_edittext.setError("Enter Valid Username");
                valid_name=null;
                isValid=false;

            }
            else
            {
                if((internalString.contains(" ")) || !internalString.matches("^[A-Za-z0-9_@.-]{3,}$") )

                {
                    name_edittext.setError("Enter Valid Username");
                    valid_name=null;
                    isValid=false;
                }
                else
                {

                    name_edittext.setError(null);
                    valid_name = name_edittext.getText().toString();
                    isValid=true;
                }
            }
        } else {
            isValid = false;
            name_edittext.setError("Enter Username");
            valid_name = null;
        }
        return isValid;
    }


    /**
     * Reports only through the inline error and valid_email. Spaces are stripped before counting,
     * so "ab cd ef" counts as 6 and passes, but valid_email keeps it with the spaces. More than 30
     * non-space characters fails.
     */
    public void is_Valid_Password(EditText password_edittext) {
        if (!password_edittext.getText().toString().equals("") &&
                !password_edittext.getText().toString().equals(null) &&
                !password_edittext.getText().toString().equals(" ")) {

            String replaced_string=password_edittext.getText().toString().replaceAll(" ","");

            if((replaced_string.length()<6) || replaced_string.length()>30)
            {

                password_edittext.setError("6 to 30 Character Required");
                valid_email=null;

            }
            else
            {

                password_edittext.setError(null);
                valid_email = password_edittext.getText().toString();

            }

        } else {

            password_edittext.setError("Enter Password");
            valid_name=null;
            isValid=false;
        }
    }
    /**
     * Applies the 6-to-30 rule but returns error_string instead of setting an inline error.
     * Success returns a single space " ", not "".
     */
    public String String_is_Valid_Password_boolean(EditText password_edittext) {
        if (!password_edittext.getText().toString().equals("") &&
                !password_edittext.getText().toString().equals(null) &&
                !password_edittext.getText().toString().equals(" ")) {

            String replaced_string=password_edittext.getText().toString().replaceAll(" ","");

            if((replaced_string.length()<6) || replaced_string.length()>30)
            {
                error_string = "6 to 30 Character Required";
                valid_email=null;
                isValid=false;

            }
            else
            {

                valid_email = password_edittext.getText().toString();
                isValid=true;
                error_string=" ";

            }

        } else {

            isValid = false;
            error_string = "Enter Password";
            valid_name = null;
        }

        return error_string;
    }


    /**
     * Applies the same 6-to-30 rule as a boolean, setting or clearing the inline error.
     */
    public boolean is_Valid_Password_boolean(EditText password_edittext) {
        if (!password_edittext.getText().toString().equals("") &&
                !password_edittext.getText().toString().equals(null) &&
                !password_edittext.getText().toString().equals(" ")) {

            String replaced_string=password_edittext.getText().toString().replaceAll(" ","");;

            if((replaced_string.length()<6) || replaced_string.length()>30)
            {
                password_edittext.setError("6 to 30 Character Required");

                valid_email=null;
                isValid=false;

            }
            else
            {

                password_edittext.setError(null);
                valid_email = password_edittext.getText().toString();
                isValid=true;

            }

        } else {
            isValid = false;
            password_edittext.setError("Enter Password");

            valid_name = null;
        }

        return isValid;
    }


    /**
     * Login variant: the stripped length must be 3 to 30. "abc" passes here but would fail the
     * 6-character minimum above.
     */
    public boolean is_Valid_Password_login_boolean(EditText password_edittext) {
        if (!password_edittext.getText().toString().equals("") &&
                !password_edittext.getText().toString().equals(null) &&
                !password_edittext.getText().toString().equals(" ")) {

            String replaced_string=password_edittext.getText().toString().replaceAll(" ","");;

            if((replaced_string.length()<3) || replaced_string.length()>30)
            {

                password_edittext.setError("Enter valid Password");


                valid_email=null;
                isValid=false;

            }
            else
            {

                password_edittext.setError(null);

                valid_email = password_edittext.getText().toString();
                isValid=true;

            }

        } else {
            isValid = false;
            password_edittext.setError("Enter Password");


            valid_name = null;
        }

        return isValid;
    }



    /**
     * Has no separate blank check; empty text fails the email pattern and returns false. It sets
     * no inline error and no message.
     */
    public boolean Is_Valid_Email_boolean(EditText email_edittext) {
        if (!isEmailValid(email_edittext.getText().toString())) {
            valid_email = null;
            isValid = false;
        } else {
             valid_email = email_edittext.getText().toString();
            isValid = true;
        }
        return isValid;
    }

    /**
     * Removes spaces before matching, so text with an inner space is judged as if that space were
     * absent. valid_email then stores the unstripped text. Every failure shows "Enter Email".
     */
    public void Is_Valid_Email(EditText email_edittext) {
        if (email_edittext.getText().toString().replaceAll(" ", "") == null) {
            email_edittext.setError("Enter Email");
            valid_email = null;
        } else if (!isEmailValid(email_edittext.getText().toString().replaceAll(" ", ""))) {

                email_edittext.setError("Enter Email");
                valid_email = null;

        } else {
            email_edittext.setError(null);
            valid_email = email_edittext.getText().toString();
        }
    }


    /**
     * Delegates to Android's Patterns.EMAIL_ADDRESS. Because matches() is used, the whole sequence
     * must fit the pattern, not just a part of it. It is package-private and shared by the email
     * checks above.
     */
    boolean isEmailValid(CharSequence email_id) {
        return Patterns.EMAIL_ADDRESS.matcher(email_id).matches();

    }


    /**
     * Boolean phone check that accepts a first digit of 6 to 9, where String_Is_Valid_Sign_Number
     * allows only 7 to 9. The text must be exactly ten characters. Every failure sets the same
     * inline message, "Enter Valid number".
     */
    public boolean Is_Valid_Sign_Number_Validation_boolean(int min_lenght, final int digits_length, EditText number_edittext) throws NumberFormatException {
        if (!number_edittext.getText().toString().equals("") &&
                !number_edittext.getText().toString().equals(null) &&
                !number_edittext.getText().toString().equals(" "))
        {

            if(number_edittext.getText().toString().length()<=0)
            {
                number_edittext.setError("Enter Valid number");
                valid_sign_number=null;
                isValid=false;

            }
            else
            {
                double length=Double.valueOf(number_edittext.getText().toString().length());


                if((length<10) || (length>10)) {
                    number_edittext.setError("Enter Valid number");

                    valid_sign_number = null;
                    isValid=false;
                }
                else
                {

                    if(!number_edittext.getText().toString().matches("^[6789][0-9]{9}$"))
                    {
                        number_edittext.setError("Enter Valid number");
                        valid_name=null;
                        isValid=false;
                    }
                    else
                    {
                        number_edittext.setError(null);
                        isValid = true;
                        valid_sign_number = number_edittext.getText().toString();
                    }
                }
            }
        } else {
            number_edittext.setError("Enter Valid number");

            isValid = false;
            valid_name = null;
        }

        return isValid;
    }


    /**
     * Reports only through the inline error and valid_sign_number. Failures set them but it
     * returns nothing.
     */
    public void Is_Valid_Sign_Number_Validation(int min_lenght,final int digits_length,EditText number_edittext) throws NumberFormatException {
        if (!number_edittext.getText().toString().equals("") &&
                !number_edittext.getText().toString().equals(null) &&
                !number_edittext.getText().toString().equals(" "))
        {

            if(number_edittext.getText().toString().length()<=0)
            {
                number_edittext.setError("Enter Mobile number");
                valid_sign_number=null;

            }
            else
            {
                // numeric value of the entered text, compared against digits_length
                double length=Double.valueOf(number_edittext.getText().toString());
                // Passes when the numeric value is at least digits_length and the text length is
                // at most digits_length. With digits_length 10, "5" has value 5 and gets "Out of
                // Range 10", while a ten-digit number passes both tests. Non-numeric text such as
                // "98a" makes Double.valueOf on the line above throw NumberFormatException, which
                // leaves the fields unchanged and propagates to the caller.
                if((length<digits_length) || (Double.valueOf(number_edittext.getText().length())>digits_length))
                {
                    number_edittext.setError("Out of Range "+digits_length);
                    valid_sign_number=null;
                }
                else
                {
                    // The pattern fixes the length at ten, whatever digits_length is, and needs a
                    // first digit of 7, 8 or 9.
                    if(!number_edittext.getText().toString().matches("^[7-9][0-9]{9}$"))
                    {
                        number_edittext.setError("Starting with 7, 8 or 9.");
                        valid_name=null;
                    }
                    else
                    {
                        number_edittext.setError(null);
                        valid_sign_number = number_edittext.getText().toString();
                    }
                }


            }
        } else {


            number_edittext.setError("Enter Mobile number");
            // isValid is set only on this blank path; the other outcomes of this method leave it
            // as it was.
            isValid = false;
            valid_name = null;
        }
    }
}
