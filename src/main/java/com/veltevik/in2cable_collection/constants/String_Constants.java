/*
 * Collects the app's shared constants: preference keys, status and period values, user-facing
 * messages, and request field names with their values. Being interface fields, every entry is
 * implicitly public, static and final, so any class can read them by name or by implementing the
 * interface. Where a constant serves as a preferences key, changing its text makes values saved
 * under the old text unreachable.
 */
package com.veltevik.in2cable_collection.constants;

/**
 * Interface String_Constants that contains string and integers
 * required throughout the complete application
 */

public interface String_Constants {

    String FileType ="FileType";
    String FileName ="FileName";
    String filepath ="filepath";
    String Reseller_NAME="Reseller_NAME";
    String Partner_compny_NAME="Partner_compny_NAME";

    /**
     * Its text matches the literal "dateformate" that serverDateTime reads directly, so the two
     * must change together; the stored value is used as a SimpleDateFormat pattern.
     */
    String DateFormate ="dateformate";


    /**
     * convertDate reads this key as a string and parses it as an integer; 0 means date only, any
     * other number adds a time.
     */
    String PlanWithDateTime ="PlanWithDateTime";
    String TotalLicensedSubs ="TotalLicensedSubs";


    String activity_name = "activity_name";
    String staff_UAN="staff_UAN";
    /**
     * The constant names and their string values differ here, so search by value when tracing what
     * is stored.
     */
    String staff_UAN_username="staff_username";
    String staff_UAN_mobile_no="staff_mobile_no";

    String UplaodedFiles="UplaodedFiles";

    /**
     * Only the array reference is final; its element can still be reassigned by any caller.
     */
    String[] UserType = {"Staff"};

    String response_request_no = "Request_no";
    String response_logged_user_type="response_logged_user_type";
    String response_logged_user_id="response_logged_user_id";

    String Daily="Daily";
    String Hourly="Hourly";
    String Weekly="Weekly";
    String Monthly="Monthly";
    String Always="Always";
    String username="username";
    String password="password";


    String enabled="enabled";
    String disabled="disabled";

    String WiFi_Only="WiFi Only";

    String last_upload_status="last_upload_status";
    String last_download_status="last_download_status";

    String no_records_to_upload="You Have No Records To Upload";

    String last_upload_date="last_upload_date";
    String last_download_date="last_download_date";

    String Success="Success";
    String Failed="Failed";
    String No_Upload="No Upload";

    String OrganizationName="OrganizationName";
    String OrganizationAddress="OrganizationAddress";
    String OrganizationMobileNo="OrganizationMobileNo";

    String No_Download="No Download";

    String Set_Date="Set Date";
    String download_auto_sync="download_auto_sync";
    String upload_auto_sync="upload_auto_sync";

    String download_auto_sync_mode="download_auto_sync_mode";
    String upload_auto_sync_period="upload_auto_sync_period";
    /**
     * The hourly upload period is kept as the text "1", not as a number.
     */
    String upload_auto_sync_period_hourly="1";

    String last_download_page_no="last_download_page_no";
    int PAGE_NO_DDR=1;
    String download_next_date="download_next_date";
    String download_auto_sync_period="download_auto_sync_period";
    String upload_next_date="upload_next_date";
    String last_updated_date="";
    String employee_name="employee_name";

    String _IS_INTERNET_CONNECTED="_is_internet_connected";
    String smeoption = "smeoption";
    String Pending_Case="Pending Case";
    String New_Activation_Pending="New - Activation Pending";

    String selected_partner="selected_partner";
    String selected_partner_id="selected_partner_id";

  /**
   * Each _title constant is paired with a _value constant of the same prefix, giving a field name
   * and its value.
   */
  String systemId_title="systemId";
    String systemId_value="YOUR_SYSTEM_ID";






    String password_title="password";
    String password_value="YOUR_API_PASSWORD";

    String requestDate_title="requestDate";
    /**
     * This value has the same yyyy-MM-dd'T'HH:mm:ss shape that serverDateTime produces when no
     * time is given.
     */
    String requestDate_value="2002-05-30T09:00:00";

    String extTransactionId_title="extTransactionId";
    String extTransactionId_value="-99999";


    String OfflineMaxTransaction="OfflineMaxTransaction";

    String valid_date="Please select valid date";

    int PAGE_NO_LDUA = 1;

    String UAN_title="UAN";

    String UAN_value="";


    String username_title="UserName";
    String username_value="";

    String user_password_title="Password";
    String user_password_value="";


   String Uploaded_Successfully="Payment Collection Uploaded Successfully";
   String Downloaded_Successfully="Customer List Downloaded Successfully";
   String Active="Active";
   String Inactive="Inactive";
   String Suspended="Suspended";
   String Terminated="Terminated";

   String Paymentcollection_response_obj="Paymentcollection_response_obj";
   String Paymentcollection_user_operatorname="Paymentcollection_user_operatorname";



   String FunnelFileName ="FunnelFileName";
    String FunnelFileNameQUOT ="FunnelFileNameQUOT";
    String FunnelFileType ="FunnelFileType";
    String FunnelFileTypeQUOT ="FunnelFileTypeQUOT";

    String FunnelfilepathQUOT ="FunnelfilepathQUOT";
    String Funnelfilepath ="Funnelfilepath";

   String FunnelUplaodedFilesQUOT="FunnelUplaodedFilesQUOT";
   String FunnelUplaodedFiles="FunnelUplaodedFiles";

    String payment_saved="Payment Saved Offline Successfully";

    String Reseller_ResellerBalance="Reseller_ResellerBalance";
    String Reseller_PartnerBalance="Reseller_PartnerBalance";
    /**
     * The embedded line break splits the message over two lines wherever it is shown, as in
     * _API_SERVER_ERROR below.
     */
    String server_error = "We can't connect to server\n Please try again or later.";
    String connection_error = "Please connect to internet";
    String check_connectivity = "Please Check your connectivity.";
    String isinternet = "isinternet";
    String selected_mobile_no="selected_mobile_no";
    String selected_emailid="selected_emailid";

    String selected_reseller="selected_reseller";
    String selected_user="selected_user";

    String Reseller_Balance="Reseller Balance";

    String _API_SERVER_ERROR="Oops ! Something is wrong,\nPlease try again later";
}
