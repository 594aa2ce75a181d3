/*
 * Holds the account table's name and column names as static strings that are decoded once when the
 * class loads, and creates that table with one fixed SQL statement. DbHelper.onCreate calls
 * createTable inside its schema transaction, and other code can use these names to read or write
 * the table's columns.
 */
package org.melberio.core.data;

import android.database.sqlite.SQLiteDatabase;

import quanodor.StringDecryptor;

public class AccountTable {
    public final static String tableName = StringDecryptor.decrypt("");
    public final static String columnB = StringDecryptor.decrypt("");
    public final static String columnC = StringDecryptor.decrypt("");
    public final static String columnD = StringDecryptor.decrypt("");
    public final static String columnE = StringDecryptor.decrypt("");
    public final static String columnF = StringDecryptor.decrypt("");
    public final static String columnG = StringDecryptor.decrypt("");
    public final static String columnH = StringDecryptor.decrypt("");
    public final static String columnI = StringDecryptor.decrypt("");
    public final static String columnJ = StringDecryptor.decrypt("");
    public final static String columnK = StringDecryptor.decrypt("");
    public final static String columnL = StringDecryptor.decrypt("");
    public final static String columnM = StringDecryptor.decrypt("");
    public final static String columnN = StringDecryptor.decrypt("");
    public final static String columnO = StringDecryptor.decrypt("");
    public final static String columnP = StringDecryptor.decrypt("");
    public final static String columnQ = StringDecryptor.decrypt("");
    public final static String columnR = StringDecryptor.decrypt("");
    /**
     * Runs a single DDL statement. In the code shown, it is called only from DbHelper.onCreate and
     * never from onUpgrade, so an existing database gets this table only if the file is created
     * anew.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(StringDecryptor.decrypt(""));
    }
}
