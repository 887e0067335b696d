/*
 * Stores bank entries, each a bank id and a status text, in a SQLite table of its own and returns
 * them as BankListDTO objects. One shared helper comes from getInstance. addBankListData appends a
 * row on every call with no duplicate check, getAllBankListData and checkTotalBankCount read the
 * whole table, and deleteBank and clearTables remove rows. The table is created on first open and
 * rebuilt empty when the version constant is raised.
 */
package com.veltevik.in2cable_collection.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltevik.in2cable_collection.DTO.BankListDTO;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class BankListDataBase extends SQLiteOpenHelper {
    // Database version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "BankList_database";
    // table name
    private static final String TABLE_NAME = "BankList_table";
    // table fields variable
    private static final String KEY_ID = "id";
    private static final String KEY_BANK_ID = "bank_id";
    private static final String KEY_BANK_STATUS = "bank_status";


    // singleton variable
    private static BankListDataBase instance = null;
    /**
     * id is the only key and bank_id is not unique, so adding the same bank twice stores two rows.
     */
    String CREATE_CUSTOMER_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_BANK_ID + " INTEGER,"
            + KEY_BANK_STATUS + " TEXT"
            + ")";

    public BankListDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The first call creates the helper, and later calls return it and ignore their context.
     */
    public static BankListDataBase getInstance(Context context) {

        if (instance == null) {
            instance = new BankListDataBase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CUSTOMER_TABLE);
    }



    /**
     * Returns true only when insert gives a positive row id; any exception is logged and gives
     * false.
     */
    public boolean addBankListData(BankListDTO bankDTO) {
        boolean success = false;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_BANK_ID, bankDTO.getBank_id());
            values.put(KEY_BANK_STATUS, bankDTO.getBank_status());


            long id = db.insert(TABLE_NAME, null, values);
            success = id > 0;

            ShowLogToast.ShowLogDB("Data BankList Added--values--" + values + "--" + success);
            db.close();
        } catch (Exception e) {
            ShowLogToast.ShowLogDB("addData---" + e.getMessage());
        }
        return success;
    }

    public ArrayList<BankListDTO> getBankById(String collectionId, int bankId) throws SQLException {

        ShowLogToast.ShowLog("collection--" + collectionId);
        String[] columns = {KEY_BANK_ID,KEY_BANK_STATUS};

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<BankListDTO> list = new ArrayList<>();

        // The bank_id column is compared with collectionId, and bank_status with bankId turned
        // into text, for example 5 becoming "5".
        Cursor cursor = db.query(true, TABLE_NAME, columns, KEY_BANK_ID + "=? and "+KEY_BANK_STATUS + "=?", new String[]{collectionId,String.valueOf(bankId)}, null, null, null, null);

        // rows are only walked through; nothing is added to the list
        if (cursor.moveToFirst()) {
            do {
            }
            while (cursor.moveToNext()) ;
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        ShowLogToast.ShowLogDB("getgetBankByIdByID--" + list.size());
        return list;
    }


    /**
     * Counts all rows through SELECT *; an error is logged with its stack trace and gives 0.
     */
    public int checkTotalBankCount() {

        int value = 0;
        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            value = cursor.getCount();
            ShowLogToast.ShowLogDB("checkTotalBankListCount-" + value);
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
        // Drops and recreates the table, discarding every stored bank row.
        if ((oldVersion != newVersion)) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    /**
     * Matches the generated id column, not bank_id, so the argument must be a row id such as "3";
     * a value that matches no id deletes nothing.
     */
    public void deleteBank(String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, KEY_ID + " = ?",
                new String[]{String.valueOf(value)});
        db.close();
    }

    /**
     * Returns every row with bank_id and bank_status copied, and an empty list for an empty table;
     * the id column is not copied, so these DTOs cannot be handed to deleteBank.
     */
    public ArrayList<BankListDTO> getAllBankListData() throws SQLException {
        ArrayList<BankListDTO> bankList = new ArrayList<BankListDTO>();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                BankListDTO bankListDTO = new BankListDTO();
                bankListDTO.setBank_id(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BANK_ID)));
                bankListDTO.setBank_status(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BANK_STATUS)));
                bankList.add(bankListDTO);
                ShowLogToast.ShowLog("BankList get all--" + bankList.size());
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return bankList;
    }

    /**
     * Deletes every row but keeps the table itself.
     */
    public void clearTables() {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null,
                null);
        db.close();
    }

}
