/*
 * Stores customer account records in one SQLite table on the device and maps them to and from
 * CustomerAccountListDTO objects. Callers normally reach it through getInstance, which keeps one
 * shared helper. addCustomerData first counts rows with the same userid through
 * getCountCustomerByUserID, deletes them, then inserts, so each write replaces the earlier rows
 * for that user. Reads either filter by userid or return the whole table, while the count and
 * clearTables work on the same table. onCreate builds the table when the database file is first
 * opened, and onUpgrade drops and rebuilds it when the version constant is raised.
 */
package com.veltevik.in2cable_collection.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltevik.in2cable_collection.DTO.CustomerAccountListDTO;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class AccountListDataBase extends SQLiteOpenHelper {
    // Database version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "AccountListCustomer_database";
    // table name
    private static final String TABLE_NAME = "AccountListCustomer_table";
    // table fields variable
    private static final String KEY_ID = "id";
    /**
     * Column names shared by the CREATE statement, every ContentValues put and every cursor
     * lookup, so a rename must be made in all of them; a table that already exists keeps its old
     * columns unless DATABASE_VERSION is raised, which runs onUpgrade.
     */
    private static final String KEY_ROW_NUMBER = "RowNumber";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private static final String KEY_BALANCE_AMT = "balance_amt";
    private static final String KEY_USERID = "userid";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_PLANNAME = "planname";
    private static final String KEY_PLANID = "planid";
    private static final String KEY_PLANEXPIRY = "planexpiry";
    private static final String KEY_ZONE = "zone";
    private static final String KEY_PARENT_ID = "parent_id";
    private static final String KEY_CUST_NO = "cust_no";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_ST = "st";
    private static final String KEY_STATUSID = "StatusId";
    private static final String KEY_STATUS = "status";
    private static final String KEY_MOBILENUMBER = "mobilenumber";
    private static final String KEY_ACTIVATIONDATE = "activationdate";
    private static final String KEY_CREATEDDATE = "createddate";
    private static final String KEY_CREATEDBYID = "createdbyid";
    private static final String KEY_CREATED_BY = "Created_By";


    // singleton variable
    private static AccountListDataBase instance = null;
    /**
     * Only id is a key, generated by AUTOINCREMENT; userid has no UNIQUE constraint, so one row
     * per userid holds only because addCustomerData deletes matching rows before it inserts.
     */
    String CREATE_CUSTOMER_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_ROW_NUMBER + " INTEGER,"
            + KEY_CUSTOMER_ID + " INTEGER,"
            + KEY_BALANCE_AMT + " INTEGER,"
            + KEY_USERID + " TEXT,"
            + KEY_PHONE + " TEXT,"
            + KEY_ADDRESS + " TEXT,"
            + KEY_PLANNAME + " TEXT,"
            + KEY_PLANID + " INTEGER,"
            + KEY_PLANEXPIRY + " TEXT,"
            + KEY_ZONE + " TEXT,"
            + KEY_PARENT_ID + " INTEGER,"
            + KEY_CUST_NO + " TEXT,"
            + KEY_USERNAME + " TEXT,"
            + KEY_ST + " INTEGER,"
            + KEY_STATUSID + " INTEGER,"
            + KEY_STATUS + " TEXT,"
            + KEY_MOBILENUMBER + " TEXT,"
            + KEY_ACTIVATIONDATE + " TEXT,"
            + KEY_CREATEDDATE + " TEXT,"
            + KEY_CREATEDBYID + " INTEGER,"
            + KEY_CREATED_BY + " TEXT"
            + ")";

    public AccountListDataBase(Context context) {
        // The null cursor factory selects the default cursors; the file is opened, and onCreate
        // run, only on the first getWritableDatabase or getReadableDatabase call, not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The first call creates the helper and every later call returns that same object, ignoring
     * the context it is given.
     */
    public static AccountListDataBase getInstance(Context context) {

        if (instance == null) {
            instance = new AccountListDataBase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file does not yet exist.
        db.execSQL(CREATE_CUSTOMER_TABLE);
    }



    /**
     * Returns true only when the insert yields a row id above zero, since SQLiteDatabase.insert
     * returns -1 on failure and AUTOINCREMENT ids start at 1. Any exception, from the DTO getters
     * or the database, is logged and becomes false instead of reaching the caller.
     */
    public boolean addCustomerData(CustomerAccountListDTO customerDTO) {
        boolean success = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // RowNumber is not put here, so rows written by this method hold NULL in that column.
            ContentValues values = new ContentValues();
            values.put(KEY_CUSTOMER_ID, customerDTO.getID());
            values.put(KEY_BALANCE_AMT, customerDTO.getBALANCE_AMT());
            values.put(KEY_USERID, customerDTO.getUSERID());
            values.put(KEY_PHONE, customerDTO.getPHONE());
            values.put(KEY_ADDRESS, customerDTO.getADDRESS());
            values.put(KEY_PLANNAME, customerDTO.getPLANNAME());
            values.put(KEY_PLANID, customerDTO.getPLAN_ID()); // Plan Id
            values.put(KEY_PLANEXPIRY, customerDTO.getPLANEXPIRY());
            values.put(KEY_ZONE, customerDTO.getZONE());
            values.put(KEY_PARENT_ID, customerDTO.getPARENT_ID());
            values.put(KEY_CUST_NO, customerDTO.getCUST_NO());
            values.put(KEY_USERNAME, customerDTO.getUSERNAME());
            values.put(KEY_ST, customerDTO.getST());
            values.put(KEY_STATUSID, customerDTO.getStatusId()); // Status ID
            values.put(KEY_STATUS, customerDTO.getSTATUS()); // Status
            values.put(KEY_MOBILENUMBER, customerDTO.getMOBILENUMBER());
            values.put(KEY_ACTIVATIONDATE, customerDTO.getACTIVATIONDATE());
            values.put(KEY_CREATEDDATE, customerDTO.getCREATEDDATE());
            values.put(KEY_CREATEDBYID, customerDTO.getCREATEDBYID());
            values.put(KEY_CREATED_BY, customerDTO.getCREATEDBY());

            // replace any existing row for this user
            int count = getCountCustomerByUserID(customerDTO.getUSERID());
            // The count comes from a DISTINCT query, so identical rows count once, but the test
            // only needs more than zero and the delete still removes every row with this userid.
            if (count > 0) {
                db.delete(TABLE_NAME, KEY_USERID + " = ?",
                        new String[]{String.valueOf(customerDTO.getUSERID())});

            }

            // The delete and the insert run as separate statements with no transaction, so if the
            // insert fails after a successful delete no row remains for this user.
            long id = db.insert(TABLE_NAME, null, values);
            success = id > 0;

            ShowLogToast.ShowLogDB("Account Customer Added--values--" + values + "--" + success);
            // Closing ends the connection this helper shares; a later getWritableDatabase or
            // getReadableDatabase call reopens it.
            db.close();
        } catch (Exception e) {
            ShowLogToast.ShowLogDB("addData CustomerList---" + e.getMessage());
        }
        return success;
    }

    /**
     * Counts rows whose userid equals the argument. The query is DISTINCT over every column except
     * id, so three rows for one userid, two of them equal in all those columns, give 2. The cursor
     * is closed before returning, but the database stays open.
     */
    public int getCountCustomerByUserID(String customerId) throws SQLException {

        ShowLogToast.ShowLog(" customerId--" + customerId);

        String[] columns = {
                KEY_ROW_NUMBER, KEY_CUSTOMER_ID, KEY_BALANCE_AMT, KEY_USERID, KEY_PHONE, KEY_ADDRESS,
                KEY_PLANNAME,
                KEY_PLANID,
                KEY_PLANEXPIRY,
                KEY_ZONE,
                KEY_PARENT_ID,
                KEY_CUST_NO,
                KEY_USERNAME,
                KEY_ST,
                KEY_STATUSID,
                KEY_STATUS,
                KEY_MOBILENUMBER, KEY_ACTIVATIONDATE,
                KEY_CREATEDDATE, KEY_CREATEDBYID, KEY_CREATED_BY};

        SQLiteDatabase db = this.getReadableDatabase();

        // The userid is bound as a selection argument, so its text is compared as a value rather
        // than spliced into the SQL.
        Cursor cursor = db.query(true, TABLE_NAME, columns, KEY_USERID + "=?", new String[]{customerId}, null, null, null, null);

        int count = cursor.getCount();
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return count;
    }

    /**
     * String.valueOf turns a null userId into the text "null", so a null argument matches only
     * rows whose userid is that text, not rows where userid is SQL NULL.
     */
    public void deleteCustomerByUserID(String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, KEY_USERID + " = ?",
                new String[]{String.valueOf(userId)});
        db.close();
    }

    /**
     * Filters on the userid column, whatever the parameter is called, and returns one DTO per
     * distinct row, or an empty list when nothing matches. RowNumber is selected but not copied
     * into the DTO, and the table's own id is never read.
     */
    public ArrayList<CustomerAccountListDTO> getCustomerByID(String customerId) throws SQLException {

        ShowLogToast.ShowLog(" customerId--" + customerId);
        String[] columns = {
                KEY_ROW_NUMBER, KEY_CUSTOMER_ID, KEY_BALANCE_AMT, KEY_USERID, KEY_PHONE, KEY_ADDRESS,
                KEY_PLANNAME,
                KEY_PLANID,
                KEY_PLANEXPIRY,
                KEY_ZONE,
                KEY_PARENT_ID,
                KEY_CUST_NO,
                KEY_USERNAME,
                KEY_ST,
                KEY_STATUSID,
                KEY_STATUS,
                KEY_MOBILENUMBER, KEY_ACTIVATIONDATE,
                KEY_CREATEDDATE, KEY_CREATEDBYID, KEY_CREATED_BY};

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<CustomerAccountListDTO> list = new ArrayList<>();

        Cursor cursor = db.query(true, TABLE_NAME, columns, KEY_USERID + "=?", new String[]{customerId}, null, null, null, null);

        // moveToFirst already places the cursor on the first row, so the do-while handles that row
        // before moveToNext advances; a false result means no rows and the list stays empty.
        if (cursor.moveToFirst()) {
            do {
                CustomerAccountListDTO customerDTO = new CustomerAccountListDTO();
                customerDTO.setID(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CUSTOMER_ID)));
                customerDTO.setBALANCE_AMT(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BALANCE_AMT)));
                customerDTO.setUSERID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERID)));
                customerDTO.setPHONE(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PHONE)));
                customerDTO.setADDRESS(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ADDRESS)));
                customerDTO.setPLANNAME(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLANNAME)));
                customerDTO.setPLAN_ID(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PLANID)));
                customerDTO.setPLANEXPIRY(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLANEXPIRY)));
                customerDTO.setZONE(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZONE)));
                // parent_id is read as an integer and turned into text, so a stored 7 becomes "7".
                customerDTO.setPARENT_ID("" + cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PARENT_ID)));
                customerDTO.setCUST_NO(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUST_NO)));
                customerDTO.setUSERNAME(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERNAME)));
                customerDTO.setST(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ST)));
                customerDTO.setStatusId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_STATUSID)));
                customerDTO.setSTATUS(cursor.getString(cursor.getColumnIndexOrThrow(KEY_STATUS)));
                customerDTO.setMOBILENUMBER(cursor.getString(cursor.getColumnIndexOrThrow(KEY_MOBILENUMBER)));
                customerDTO.setACTIVATIONDATE(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ACTIVATIONDATE)));
                customerDTO.setCREATEDDATE(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATEDDATE)));
                customerDTO.setCREATEDBYID(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CREATEDBYID)));
                customerDTO.setCREATEDBY(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_BY)));

                list.add(customerDTO);
            }
            while (cursor.moveToNext()) ;
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        ShowLogToast.ShowLogDB("getCustomerByID--" + list.size());
        return list;
    }


    /**
     * Gets the row count by loading SELECT * and taking the cursor's count. Any failure is logged
     * with its stack trace and yields 0, so a result of 0 does not tell an empty table from an
     * error.
     */
    public int checkTotalAvailableCustomerData() {

        int value = 0;
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            value = cursor.getCount();
            ShowLogToast.ShowLogDB("checkTotalAvailableData-" + value);
            cursor.close();
        } catch (Exception exception) {
            ShowLogToast.ShowLog("DB Exception: "
                    + exception.getMessage() + "\n "
                    + Log.getStackTraceString(exception));
        }
        return value;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping discards every stored account row; onCreate then rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns every row as a DTO, mapped the same way as getCustomerByID, in whatever order SQLite
     * yields because no ORDER BY is given; an empty table gives an empty list. Database errors are
     * not caught here and reach the caller.
     */
    public ArrayList<CustomerAccountListDTO> getAllCustomer() throws SQLException {
        ArrayList<CustomerAccountListDTO> customerList = new ArrayList<CustomerAccountListDTO>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CustomerAccountListDTO customerDTO = new CustomerAccountListDTO();
                customerDTO.setID(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CUSTOMER_ID)));
                customerDTO.setBALANCE_AMT(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BALANCE_AMT)));
                customerDTO.setUSERID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERID)));
                customerDTO.setPHONE(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PHONE)));
                customerDTO.setADDRESS(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ADDRESS)));
                customerDTO.setPLANNAME(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLANNAME)));
                customerDTO.setPLAN_ID(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PLANID)));
                customerDTO.setPLANEXPIRY(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLANEXPIRY)));
                customerDTO.setZONE(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZONE)));
                customerDTO.setPARENT_ID("" + cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PARENT_ID)));
                customerDTO.setCUST_NO(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUST_NO)));
                customerDTO.setUSERNAME(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERNAME)));
                customerDTO.setST(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ST)));
                customerDTO.setStatusId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_STATUSID)));
                customerDTO.setSTATUS(cursor.getString(cursor.getColumnIndexOrThrow(KEY_STATUS)));
                customerDTO.setMOBILENUMBER(cursor.getString(cursor.getColumnIndexOrThrow(KEY_MOBILENUMBER)));
                customerDTO.setACTIVATIONDATE(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ACTIVATIONDATE)));
                customerDTO.setCREATEDDATE(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATEDDATE)));
                customerDTO.setCREATEDBYID(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CREATEDBYID)));
                customerDTO.setCREATEDBY(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_BY)));
                customerList.add(customerDTO);
                // Logs the running size after each row, so a table of n rows writes n log lines.
                ShowLogToast.ShowLog("customerList--" + customerList.size());
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return customerList;
    }


    /**
     * A null where clause deletes every row but keeps the table, and the AUTOINCREMENT counter is
     * not reset, so later inserts continue above the highest id used before.
     */
    public void clearTables() {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null,
                null);
        db.close();
    }

}
