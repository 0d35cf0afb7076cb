/*
 * SQLite helper for a local database holding one table, "bike", of service line items. Each row
 * has an autoincrement s_no key and eight TEXT columns for customer, category, subcategory,
 * product and amount. SQLiteOpenHelper calls onCreate on first open and onUpgrade when
 * DATABASE_VERSION rises. insert, getInfo and delete_byID act on a database the caller opens and
 * passes in, while deleteAll opens and closes its own writable handle.
 */
package com.dorbenia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper dbHelper;
    private DataModel watcher = null;

    public static final String DATABASE_NAME = "kakuservice.db";
    /**
     * Raising this number triggers onUpgrade, which drops the table and discards every stored row.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String KAKU_TABLE = "bike";
    /**
     * These constants must match the column names spelled out in onCreate's SQL: insert, getInfo
     * and delete_byID use the constants, but the table is created from literals.
     */
    public static final String S_NO = "s_no";
    public static final String CUSTOMER_ID = "Customer_id";
    public static final String CATEGORY_NAME = "Category_name";
    public static final String CATEGORY_ID = "Category_id";
    public static final String SUB_CATEGORYNAME = "Sub_categoryName";
    public static final String SUB_CATEGORYID = "Sub_categoryId";
    public static final String PRODUCT_NAME = "Product_name";
    public static final String PRODUCT_ID = "Product_id";
    public static final String AMOUNT = "Amount";


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.e("DATABASE OPERATIONS" , "Database created / opened...");

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLite assigns s_no on insert, and AUTOINCREMENT keeps the ids of deleted rows from
        // being reused.
        sqLiteDatabase.execSQL("CREATE TABLE " + KAKU_TABLE + " (s_no INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Customer_id TEXT, Category_name TEXT," +
                "Category_id TEXT, Sub_categoryName TEXT, " +
                "Sub_categoryId TEXT, Product_name TEXT, " +
                "Product_id TEXT, Amount TEXT " + ");");
        Log.e("DATABASE OPERATIONS", "Table created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // There is no migration: existing rows are lost and the table is rebuilt from scratch.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + KAKU_TABLE);
        onCreate(sqLiteDatabase);
    }

    public void insert(String customer_id, String category_name,String category_id, String sub_categoryName,
                       String sub_categoryId, String product_name, String product_id, String amount,SQLiteDatabase db) {

        ContentValues contentValue = new ContentValues();
        contentValue.put(CUSTOMER_ID, customer_id );
        contentValue.put(CATEGORY_NAME, category_name );
        contentValue.put(CATEGORY_ID, category_id );
        contentValue.put(SUB_CATEGORYNAME, sub_categoryName );
        contentValue.put(SUB_CATEGORYID, sub_categoryId );
        contentValue.put(PRODUCT_NAME, product_name );
        contentValue.put(PRODUCT_ID, product_id );
        contentValue.put(AMOUNT, amount );

        // s_no is left out so SQLite assigns it. The db must be writable, and it stays open for
        // the caller.
        db.insert(KAKU_TABLE, null, contentValue);
        Log.e("DATABASE OPERATIONS", "One row created...");
    }

    public Cursor getInfo(SQLiteDatabase db) {
        // Returns every row with all nine columns in this order, with no filter or sort. The
        // caller owns the cursor and must close it.
        Cursor cursor = db.query(KAKU_TABLE, new String[]{S_NO,CUSTOMER_ID,CATEGORY_NAME,CATEGORY_ID,
                        SUB_CATEGORYNAME, SUB_CATEGORYID,PRODUCT_NAME, PRODUCT_ID,AMOUNT}, null, null, null,
                null, null);
        return cursor;

    }

    public void delete_byID(String sno, SQLiteDatabase sqLiteDatabase) {
        // a null id matches no row
        if (sno == null) {
            return;
        }
        // sno is bound as a parameter rather than pasted into the SQL. A value that matches no
        // s_no deletes nothing.
        sqLiteDatabase.delete(KAKU_TABLE, S_NO + "=?", new String[]{sno});
    }

    public String[] getAppCategoryDetail() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + KAKU_TABLE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // walks the rows without reading them
        if (cursor.moveToFirst()) {
            do {


            } while (cursor.moveToNext());
        }
        cursor.close();
        return null;
    }

    public void deleteAll(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table. Because of AUTOINCREMENT, new s_no values
        // continue from the last one used.
        db.execSQL("delete from "+ KAKU_TABLE);
        db.close();
    }

}
