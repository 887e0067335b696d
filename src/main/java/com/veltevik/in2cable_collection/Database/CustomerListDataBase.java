/*
 * Keeps a local SQLite copy of customer records in one table whose columns mirror the getters and
 * setters of BulkCustomerListDTO. Each method opens the database through this helper, and
 * getInstance hands out one shared helper. addCustomerData turns a DTO into a row after first
 * removing every row with the same userid, so each call leaves exactly one row for that userid.
 * getCustomerByID and getAllCustomer turn rows back into DTO lists, and the count and delete
 * methods work on the same table. The schema is at version 2, and onUpgrade brings a version-1
 * table up to the columns that onCreate builds.
 */
package com.veltevik.in2cable_collection.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class CustomerListDataBase extends SQLiteOpenHelper {
    /**
     * Shared helper returned by getInstance. It is built with the context of the first call and
     * reused for every later call, whatever context those calls pass.
     */
    private static CustomerListDataBase instance = null;


    /**
     * SQLiteOpenHelper compares this against the stored version. A database still at version 1
     * gets the organization columns added in onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "BulkCustomer_database";
    private static final String TABLE_NAME = "BulkCustomer_table";

    /**
     * Autoincrement primary key assigned by SQLite. No DTO field maps to it, so it is never read
     * back into a BulkCustomerListDTO.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_ROW_NUMBER = "RowNumber";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    private static final String KEY_BALANCE_AMT = "balance_amt";
    /**
     * Text column used as the lookup key by the add, count, lookup and delete methods that take a
     * single customer.
     */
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
    private static final String KEY_ORGANIZATION_NAME = "Organization_Name";
    private static final String KEY_ORGANIZATION_ADDRESS = "Organization_Address";
    private static final String KEY_ORGANIZATION_NUMBER = "Organization_Number";

    /**
     * Full schema for a fresh install. It already includes the three organization columns, so
     * onCreate needs none of the ALTER statements. Readers look columns up by name, so column
     * order here does not matter to them.
     */
    String CREATE_CUSTOMER_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_ROW_NUMBER + " INTEGER,"
            + KEY_CUSTOMER_ID + " INTEGER," + KEY_BALANCE_AMT + " INTEGER,"
            + KEY_USERID + " TEXT," + KEY_PHONE + " TEXT,"
            + KEY_ADDRESS + " TEXT," + KEY_PLANNAME + " TEXT,"
            + KEY_PLANID + " INTEGER," + KEY_PLANEXPIRY + " TEXT,"
            + KEY_ZONE + " TEXT," + KEY_PARENT_ID + " INTEGER,"
            + KEY_CUST_NO + " TEXT," + KEY_USERNAME + " TEXT,"
            + KEY_ST + " INTEGER," + KEY_STATUSID + " INTEGER,"
            + KEY_STATUS + " TEXT," + KEY_MOBILENUMBER + " TEXT,"
            + KEY_ACTIVATIONDATE + " TEXT," + KEY_CREATEDDATE + " TEXT,"
            + KEY_CREATEDBYID + " INTEGER," + KEY_CREATED_BY + " TEXT," + KEY_ORGANIZATION_NAME + " TEXT,"
            + KEY_ORGANIZATION_ADDRESS + " TEXT," + KEY_ORGANIZATION_NUMBER + " TEXT)";

    /**
     * SQLite's ADD COLUMN adds a single column per statement, hence three separate statements.
     * They run only from onUpgrade.
     */
    String CREATE_CUSTOMER_TABLE_2 = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + KEY_ORGANIZATION_NAME + " TEXT"
            ;

    String CREATE_CUSTOMER_TABLE_3 = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + KEY_ORGANIZATION_ADDRESS + " TEXT"
            ;

    String CREATE_CUSTOMER_TABLE_4 = "ALTER TABLE "
            + TABLE_NAME + " ADD COLUMN " + KEY_ORGANIZATION_NUMBER + " TEXT"
            ;

    public CustomerListDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the shared helper lazily. Constructing a SQLiteOpenHelper does not open the file;
     * that happens on the first getWritableDatabase or getReadableDatabase call.
     */
    public static CustomerListDataBase getInstance(Context ctx) {

        if (instance == null) {
            instance = new CustomerListDataBase(ctx);
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper calls this only when no database exists yet, so the version-2 table is
     * built with every column in one step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_CUSTOMER_TABLE);

    }

    /**
     * Called when the stored version is below DATABASE_VERSION. Only a version-1 database receives
     * the three ALTER statements. Afterwards it has the same columns as one built by onCreate, and
     * its existing rows hold NULL in the new columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // version 1 tables lack the organization columns
        if (oldVersion == 1) {
            db.execSQL(CREATE_CUSTOMER_TABLE_2);
            db.execSQL(CREATE_CUSTOMER_TABLE_3);
            db.execSQL(CREATE_CUSTOMER_TABLE_4);
        }
    }


    /**
     * Returns true only if SQLite reports a new row id. Any exception in the try block, including
     * one from the count query, is logged and yields false.
     */
    public boolean addCustomerData(BulkCustomerListDTO contactObjectDTO) {

        boolean createSuccessful = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_ROW_NUMBER, contactObjectDTO.getRowNumber());
            values.put(KEY_CUSTOMER_ID, contactObjectDTO.getId());
            values.put(KEY_BALANCE_AMT, contactObjectDTO.getBalance_amt());
            values.put(KEY_USERID, contactObjectDTO.getUserid());
            values.put(KEY_PHONE, contactObjectDTO.getPhone());
            values.put(KEY_ADDRESS, contactObjectDTO.getAddress());
            values.put(KEY_PLANNAME, contactObjectDTO.getPlanname());
            values.put(KEY_PLANID, contactObjectDTO.getPlanid());
            values.put(KEY_PLANEXPIRY, contactObjectDTO.getPlanexpiry());
            values.put(KEY_ZONE, contactObjectDTO.getZone());
            values.put(KEY_PARENT_ID, contactObjectDTO.getParent_id());
            values.put(KEY_CUST_NO, contactObjectDTO.getCust_no());
            values.put(KEY_USERNAME, contactObjectDTO.getUsername());
            values.put(KEY_ST, contactObjectDTO.getSt());
            values.put(KEY_STATUSID, contactObjectDTO.getStatusId());
            values.put(KEY_STATUS, contactObjectDTO.getStatus());
            values.put(KEY_MOBILENUMBER, contactObjectDTO.getMobilenumber());
            values.put(KEY_ACTIVATIONDATE, contactObjectDTO.getActivationdate());
            values.put(KEY_CREATEDDATE, contactObjectDTO.getCreateddate());
            values.put(KEY_CREATEDBYID, contactObjectDTO.getCreatedbyid());
            values.put(KEY_CREATED_BY, contactObjectDTO.getCreated_By());
            values.put(KEY_ORGANIZATION_NAME, contactObjectDTO.getOrganizationame());
            values.put(KEY_ORGANIZATION_ADDRESS, contactObjectDTO.getOrganizationaddress());
            values.put(KEY_ORGANIZATION_NUMBER, contactObjectDTO.getOrganizationnumber());

            // replace any rows already stored for this user
            int userID = getCountCustomerByUserID(contactObjectDTO.getUserid());
            // The count comes from a DISTINCT query, so it is positive whenever at least one row
            // has this userid, and the delete then removes every such row. Example: three stored
            // rows for "U7" are all deleted, and the insert leaves a single "U7" row. A null
            // userid makes the count query fail on binding, so nothing is written.
            if (userID > 0) {
                db.delete(TABLE_NAME, KEY_USERID + " = ?",
                        new String[]{String.valueOf(contactObjectDTO.getUserid())});
            }


            // insert returns -1 instead of throwing when SQLite rejects the row, so success is
            // read from the id. The first row in an empty table gets id 1, which passes the > 0
            // test.
            long newRowId = db.insert(TABLE_NAME, null, values);
            if (newRowId > 0)
                createSuccessful = true;
            ShowLogToast.ShowLogDB("Data customer Added--values--" + values + "--" + createSuccessful);
            db.close();
        } catch (Exception ex) {
            // This catch covers a SQLException from opening the database and an
            // IllegalArgumentException from a null binding alike; the caller sees only false.
            ShowLogToast.ShowLogDB("addData---" + ex.getMessage());
        }


        return createSuccessful;

    }

    /**
     * Counts rows whose userid column equals the argument, returning 0 when none match. The query
     * is DISTINCT over every column except id, so rows identical in all those columns count once.
     * Example: two identical "U7" rows plus one differing "U7" row give 2.
     */
    public int getCountCustomerByUserID(String customerId) throws SQLException {
        ShowLogToast.ShowLog(" customerId--" + customerId);
        SQLiteDatabase db = this.getReadableDatabase();
        int userLogID;


        Cursor cursor = db.query(true, TABLE_NAME, new String[]{KEY_ROW_NUMBER, KEY_CUSTOMER_ID,
                        KEY_BALANCE_AMT, KEY_USERID, KEY_PHONE,
                        KEY_ADDRESS, KEY_PLANNAME, KEY_PLANID, KEY_PLANEXPIRY,
                        KEY_ZONE, KEY_PARENT_ID, KEY_CUST_NO, KEY_USERNAME,
                        KEY_ST, KEY_STATUSID, KEY_STATUS, KEY_MOBILENUMBER,
                        KEY_ACTIVATIONDATE, KEY_CREATEDDATE, KEY_CREATEDBYID,
                        KEY_CREATED_BY,KEY_ORGANIZATION_NAME,KEY_ORGANIZATION_ADDRESS,KEY_ORGANIZATION_NUMBER}, KEY_USERID + "=?",
                new String[]{customerId}, null, null, null, null);


		// Only the cursor is closed here. The database stays open, which addCustomerData needs,
		// because its delete and insert run on the same helper-managed database right after this
		// call.
		userLogID = cursor.getCount();
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return userLogID;
    }

    /**
     * Removes every row whose userid equals the argument; nothing changes when none match.
     * String.valueOf turns a null argument into the text "null", so a null deletes only rows
     * stored with that text.
     */
    public void deleteCustomerByUserID(String userID) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, KEY_USERID + " = ?",
                new String[]{String.valueOf(userID)});
        db.close();

    }

    /**
     * Maps every row stored under the given userid to a DTO and returns an empty list, not null,
     * when none match. Because the query is DISTINCT and leaves out id, rows identical in every
     * mapped column appear once.
     */
    public ArrayList<BulkCustomerListDTO> getCustomerByID(String customerId) throws SQLException {
        ShowLogToast.ShowLog(" customerId--" + customerId);
        SQLiteDatabase db = this.getReadableDatabase();
        BulkCustomerListDTO dataDTO;

        ArrayList<BulkCustomerListDTO> dataList = new ArrayList<>();


        Cursor cursor = db.query(true, TABLE_NAME, new String[]{KEY_ROW_NUMBER, KEY_CUSTOMER_ID,
                        KEY_BALANCE_AMT, KEY_USERID, KEY_PHONE,
                        KEY_ADDRESS, KEY_PLANNAME, KEY_PLANID, KEY_PLANEXPIRY,
                        KEY_ZONE, KEY_PARENT_ID, KEY_CUST_NO, KEY_USERNAME,
                        KEY_ST, KEY_STATUSID, KEY_STATUS, KEY_MOBILENUMBER,
                        KEY_ACTIVATIONDATE, KEY_CREATEDDATE, KEY_CREATEDBYID,
                        KEY_CREATED_BY,KEY_ORGANIZATION_NAME,KEY_ORGANIZATION_ADDRESS,KEY_ORGANIZATION_NUMBER}, KEY_USERID + "=?",
                new String[]{customerId}, null, null, null, null);


        if (cursor.moveToFirst()) {
            do {
                dataDTO = new BulkCustomerListDTO();

                // Columns are found by name, so the projection order does not matter.
                // getColumnIndexOrThrow throws if a name is missing from the projection, and
                // nothing here catches that. A NULL in an INTEGER column reads as 0 through
                // getInt.
                dataDTO.setRowNumber(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ROW_NUMBER)));
                dataDTO.setId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CUSTOMER_ID)));
                dataDTO.setBalance_amt(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BALANCE_AMT)));
                dataDTO.setUserid(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERID)));
                dataDTO.setPhone(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PHONE)));
                dataDTO.setAddress(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ADDRESS)));
                dataDTO.setPlanname(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLANNAME)));
                dataDTO.setPlanid(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PLANID)));
                dataDTO.setPlanexpiry(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLANEXPIRY)));
                dataDTO.setZone(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZONE)));
                dataDTO.setParent_id(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PARENT_ID)));
                dataDTO.setCust_no(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUST_NO)));
                dataDTO.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERNAME)));
                dataDTO.setSt(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ST)));
                dataDTO.setStatusId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_STATUSID)));
                dataDTO.setStatus(cursor.getString(cursor.getColumnIndexOrThrow(KEY_STATUS)));
                dataDTO.setMobilenumber(cursor.getString(cursor.getColumnIndexOrThrow(KEY_MOBILENUMBER)));
                dataDTO.setActivationdate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ACTIVATIONDATE)));
                dataDTO.setCreateddate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATEDDATE)));
                dataDTO.setCreatedbyid(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CREATEDBYID)));
                dataDTO.setCreated_By(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_BY)));
                dataDTO.setOrganizationame(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORGANIZATION_NAME)));
                dataDTO.setOrganizationaddress(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORGANIZATION_ADDRESS)));
                dataDTO.setOrganizationnumber(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORGANIZATION_NUMBER)));


                dataList.add(dataDTO);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        ShowLogToast.ShowLogDB("getCustomerByID--" + dataList.size());

        return dataList;
    }

    /**
     * Counts every row, duplicates included, by fetching them all. It returns 0 both for an empty
     * table and when opening or querying throws, so callers cannot tell the two apart.
     */
    public int checkTotalAvailableCustomerData() {
        int lastcrrentDay = 0;
        try {

            SQLiteDatabase sqldb = this.getReadableDatabase();

            Cursor cursor = sqldb.rawQuery("SELECT * FROM "
                    + TABLE_NAME, null);

            lastcrrentDay = cursor.getCount();

            ShowLogToast.ShowLogDB("checkTotalAvailableData-" + lastcrrentDay);
            cursor.close();
        } catch (Exception e) {
            ShowLogToast.ShowLog("DB Exception: " + e.getMessage() + "\n "
                    + Log.getStackTraceString(e));
        }
        return lastcrrentDay;

    }

    /**
     * Reads the whole table without DISTINCT, so unlike getCustomerByID every duplicate row
     * appears. SELECT * also returns id, but it is not copied into the DTO, and query exceptions
     * reach the caller.
     */
    public ArrayList<BulkCustomerListDTO> getAllCustomer() throws SQLException {
		SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<BulkCustomerListDTO> customerList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        BulkCustomerListDTO dataDTO;


        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                dataDTO = new BulkCustomerListDTO();

                dataDTO.setRowNumber(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ROW_NUMBER)));
                dataDTO.setId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CUSTOMER_ID)));
                dataDTO.setBalance_amt(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BALANCE_AMT)));
                dataDTO.setUserid(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERID)));
                dataDTO.setPhone(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PHONE)));
                dataDTO.setAddress(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ADDRESS)));
                dataDTO.setPlanname(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLANNAME)));
                dataDTO.setPlanid(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PLANID)));
                dataDTO.setPlanexpiry(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PLANEXPIRY)));
                dataDTO.setZone(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ZONE)));
                dataDTO.setParent_id(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PARENT_ID)));
                dataDTO.setCust_no(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CUST_NO)));
                dataDTO.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERNAME)));
                dataDTO.setSt(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ST)));
                dataDTO.setStatusId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_STATUSID)));
                dataDTO.setStatus(cursor.getString(cursor.getColumnIndexOrThrow(KEY_STATUS)));
                dataDTO.setMobilenumber(cursor.getString(cursor.getColumnIndexOrThrow(KEY_MOBILENUMBER)));
                dataDTO.setActivationdate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ACTIVATIONDATE)));
                dataDTO.setCreateddate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATEDDATE)));
                dataDTO.setCreatedbyid(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CREATEDBYID)));
                dataDTO.setCreated_By(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_BY)));
                dataDTO.setOrganizationame(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORGANIZATION_NAME)));
                dataDTO.setOrganizationaddress(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORGANIZATION_ADDRESS)));
                dataDTO.setOrganizationnumber(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ORGANIZATION_NUMBER)));

                customerList.add(dataDTO);
                ShowLogToast.ShowLog("customerList--" + customerList.size());
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return customerList;
    }

    /**
     * Deletes every row but keeps the table, so later inserts work without onCreate. AUTOINCREMENT
     * ids keep rising from the previous highest value rather than restarting at 1.
     */
    public void clearTables() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();

    }

}
