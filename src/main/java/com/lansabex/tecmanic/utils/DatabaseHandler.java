/*
 * setCart writes or replaces one row from a map of text columns plus a float quantity, and the
 * read methods turn stored numbers back into text. Quantities and totals go through a "0.##"
 * format, so fractions are rounded to two places. Each call opens the database through
 * SQLiteOpenHelper, so callers need nothing but the constructor.
 */
package com.lansabex.tecmanic.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The cart, one SQLite row per product, keyed by product_id. Quantities and totals are handed back
 * as text without a needless ".0", so 3 x 18 reads "3" and "54".
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE = "cart";
    /**
     * The text columns copied from the caller's map in setCart and back out in getCartAll; qty is
     * handled apart because it is stored as a REAL.
     */
    private static final String[] COLUMNS = {"product_id", "product_name", "category_id",
            "product_description", "price", "mrp", "product_image", "unit", "stock"};
    /**
     * With "0.##", 2.5 prints "2.5", 3.0 prints "3" and 2.456 prints "2.46".
     */
    private static final DecimalFormat NUMBER = new DecimalFormat("0.##");

    public DatabaseHandler(Context context) {
        // Version 1 of the file cart.db; onCreate runs only when the file does not yet exist.
        super(context, "cart.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // product_id as PRIMARY KEY is what lets CONFLICT_REPLACE overwrite instead of
        // duplicating; price is TEXT and is converted to a number when getTotalAmount multiplies
        // it by qty.
        db.execSQL("CREATE TABLE " + TABLE + " (product_id TEXT PRIMARY KEY, product_name TEXT,"
                + " category_id TEXT, product_description TEXT, price TEXT, mrp TEXT, product_image TEXT,"
                + " unit TEXT, stock TEXT, qty REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the product, or replaces its row when it is already in the cart.
     */
    public void setCart(HashMap<String, String> map, Float qty) {
        ContentValues values = new ContentValues();
        // A column missing from the map is stored as NULL, so a map holding only id, name and
        // price, as in CartTest, still makes a row.
        for (String column : COLUMNS) {
            values.put(column, map.get(column));
        }
        values.put("qty", qty);
        // CONFLICT_REPLACE drops any old row for this product_id and inserts the new one, so a
        // second call sets the quantity rather than adding to it.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isInCart(String id) {
        // True for any stored quantity that does not format to "0"; a row saved with qty 0 reads
        // "0" and so counts as absent.
        return !getCartItemQty(id).equals("0");
    }

    public String getCartItemQty(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT qty FROM " + TABLE + " WHERE product_id = ?",
                new String[]{id});
        try {
            // No row gives "0"; a stored 3.0 gives "3".
            return cursor.moveToFirst() ? NUMBER.format(cursor.getDouble(0)) : "0";
        } finally {
            cursor.close();
        }
    }

    public String getTotalAmount() {
        // Sums price times qty over every row; with prices 28 at qty 2 and 32 at qty 1 this gives
        // 88, printed "88".
        Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(price * qty) FROM " + TABLE, null);
        try {
            cursor.moveToFirst();
            return NUMBER.format(cursor.getDouble(0));
        } finally {
            cursor.close();
        }
    }

    public int getCartCount() {
        // Counts rows, meaning distinct products, not units: two products at qty 3 and 1 give 2.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    public void removeItemFromCart(String id) {
        // Deleting an id that is not in the cart changes nothing.
        getWritableDatabase().delete(TABLE, "product_id = ?", new String[]{id});
    }

    /**
     * Every cart row as a map of its columns, the quantity under "qty".
     */
    public ArrayList<Map<String, String>> getCartAll() {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        // A null column list returns every column, qty included, which is formatted separately
        // below.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (String column : COLUMNS) {
                    // getColumnIndexOrThrow throws if a listed column is missing from the table.
                    row.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
                }
                // qty comes out as formatted text, so 2.0 becomes "2", the same form
                // getCartItemQty returns.
                row.put("qty", NUMBER.format(cursor.getDouble(cursor.getColumnIndexOrThrow("qty"))));
                list.add(row);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void clearCart() {
        // Deletes all rows but keeps the table.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
