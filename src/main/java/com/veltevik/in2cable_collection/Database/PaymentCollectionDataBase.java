/*
 * Stores payments in a local SQLite table, one row per payment, holding a payment_user_id, a JSON
 * request body as text, a timestamp string and an integer status. addCustomerData appends rows
 * without replacing earlier ones, so one user can have several queued payments. The two getters
 * read rows back as PaymentCollectionDTO lists. Rows leave the table only through the two delete
 * methods, clearTables, or the drop in onUpgrade. getInstance hands out one shared helper.
 */
package com.veltevik.in2cable_collection.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltevik.in2cable_collection.DTO.PaymentCollectionDTO;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class PaymentCollectionDataBase extends SQLiteOpenHelper {
    /**
     * Shared helper from getInstance, built with the context of the first call and reused
     * afterwards.
     */
    private static PaymentCollectionDataBase instance = null;

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "PaymentCollection_database";
    private static final String TABLE_NAME = "PaymentCollection_table";

    private static final String KEY_ID = "id";
    private static final String KEY_PAYMENT_USER_ID = "payment_user_id";
    private static final String KEY_PAYMENT_JSONOBJECT_STING = "payment_jsonObject_sting";
    private static final String KEY_PAYMENT_TIMESTEMP = "payment_timestemp";
    private static final String KEY_PAYMENT_STATUS = "payment_status";

    String CREATE_CUSTOMER_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_PAYMENT_USER_ID
            + " TEXT," + KEY_PAYMENT_JSONOBJECT_STING + " TEXT,"
            + KEY_PAYMENT_TIMESTEMP + " TEXT," + KEY_PAYMENT_STATUS
            + " INTEGER)";


    public PaymentCollectionDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static PaymentCollectionDataBase getInstance(Context ctx) {

        if (instance == null) {
            instance = new PaymentCollectionDataBase(ctx);
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_CUSTOMER_TABLE);

    }

    /**
     * Runs only once DATABASE_VERSION is raised above the stored version. It then drops and
     * recreates the table instead of migrating it, so every stored payment is discarded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }


    /**
     * Appends one payment row and returns true only when insert yields a positive row id; a
     * rejected row gives -1, and any exception is logged and also gives false. Nothing is deleted
     * first, so adding the same payment twice stores it twice.
     */
    public boolean addCustomerData(PaymentCollectionDTO contactObjectDTO) {

        boolean createSuccessful = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();


            values.put(KEY_PAYMENT_USER_ID, contactObjectDTO.getPayment_id());
            values.put(KEY_PAYMENT_JSONOBJECT_STING, contactObjectDTO.getPayment_jsonObject_sting());
            values.put(KEY_PAYMENT_TIMESTEMP, contactObjectDTO.getPayment_timestemp());
            values.put(KEY_PAYMENT_STATUS, contactObjectDTO.getPayment_status());


            long newRowId = db.insert(TABLE_NAME, null, values);
            if (newRowId > 0)
                createSuccessful = true;
            ShowLogToast.ShowLogDB("Data customer Added--values--" + values + "--" + createSuccessful);
            db.close();
        } catch (Exception ex) {
            ShowLogToast.ShowLogDB("addData---" + ex.getMessage());
        }


        return createSuccessful;

    }


    /**
     * Returns payments whose payment_user_id equals the first argument, as an empty list when none
     * match. The query is DISTINCT over the four columns without id, so rows equal in user, JSON,
     * timestamp and status come back as one entry.
     */
    public ArrayList<PaymentCollectionDTO> getCollectionByuserId(String customerId, int status) throws SQLException {
        ShowLogToast.ShowLog("collection--" + customerId);
        SQLiteDatabase db = this.getReadableDatabase();
        PaymentCollectionDTO dataDTO;


        ArrayList<PaymentCollectionDTO> dataList = new ArrayList<>();


        Cursor cursor = db.query(true, TABLE_NAME, new String[]{
                KEY_PAYMENT_USER_ID,
                KEY_PAYMENT_JSONOBJECT_STING, KEY_PAYMENT_TIMESTEMP,
                KEY_PAYMENT_STATUS}, KEY_PAYMENT_USER_ID + "=?",
                new String[]{customerId}, null, null, null, null);


        if (cursor.moveToFirst()) {
            do {
                dataDTO = new PaymentCollectionDTO();


                dataDTO.setPayment_id(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAYMENT_USER_ID)));
                dataDTO.setPayment_jsonObject_sting(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAYMENT_JSONOBJECT_STING)));
                dataDTO.setPayment_timestemp(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAYMENT_TIMESTEMP)));
                // A NULL status reads as 0 through getInt.
                dataDTO.setPayment_status(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAYMENT_STATUS)));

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
     * Counts all stored rows by fetching them. It returns 0 for an empty table and also when the
     * query throws.
     */
    public int checkTotalPaymentCollectionCount() {
        int lastcrrentDay = 0;
        try {

            SQLiteDatabase sqldb = this.getReadableDatabase();

            Cursor cursor = sqldb.rawQuery("SELECT * FROM "
                    + TABLE_NAME, null);

            lastcrrentDay = cursor.getCount();

            ShowLogToast.ShowLogDB("checkTotalPaymentCollectionCount-" + lastcrrentDay);
            cursor.close();
        } catch (Exception e) {
            ShowLogToast.ShowLog("DB Exception: " + e.getMessage() + "\n "
                    + Log.getStackTraceString(e));
        }
        return lastcrrentDay;

    }

    /**
     * Deletes by the autoincrement id column. The bound text is converted for comparison with the
     * INTEGER key, so "5" removes the row with id 5, while a non-numeric value such as "null"
     * matches nothing.
     */
    public void deleteCollection(String cid) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, KEY_ID + " = ?",
                new String[]{String.valueOf(cid)});
        db.close();

    }

    /**
     * Reads every row, duplicates included. SELECT * also fetches id, but it is not copied into
     * the DTO, and query exceptions reach the caller.
     */
    public ArrayList<PaymentCollectionDTO> getAllPaymentCollectionData() throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<PaymentCollectionDTO> customerList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        PaymentCollectionDTO dataDTO;


        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                dataDTO = new PaymentCollectionDTO();

                dataDTO.setPayment_id(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAYMENT_USER_ID)));
                dataDTO.setPayment_jsonObject_sting(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAYMENT_JSONOBJECT_STING)));
                dataDTO.setPayment_timestemp(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAYMENT_TIMESTEMP)));
                dataDTO.setPayment_status(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAYMENT_STATUS)));

                customerList.add(dataDTO);
                ShowLogToast.ShowLog("PaymentCollection get all--" + customerList.size());
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return customerList;
    }


    /**
     * Removes the payment stored under this payment_user_id with this request body, so the user's
     * other queued payments stay. A null argument is rejected by Android's argument binding.
     */
    public void deletePaymentByUserID(String userID, String paymentJson) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Both conditions use exact equality, so the JSON must match the stored text character for
        // character. If several rows are identical in both columns, all of them are removed.
        db.delete(TABLE_NAME, KEY_PAYMENT_USER_ID + " = ? AND " + KEY_PAYMENT_JSONOBJECT_STING + " = ?",
                new String[]{userID, paymentJson});
        db.close();

    }

    /**
     * Empties the table but keeps it. AUTOINCREMENT ids keep rising from the previous highest
     * value.
     */
    public void clearTables() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();

    }

}
