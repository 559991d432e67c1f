/*
 * Process-wide holder of one SQLiteOpenHelper for the step database. getInstance returns the
 * shared object, open binds it to a file name, getDatabase opens that file for writing on demand,
 * and close releases it. When the file is first created, the helper builds the single step table
 * inside a transaction.
 */
package com.fensafen.walking;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database {
    static private Database instance = null;
    static private final Object lock = new Object();
    private DatabaseHelper databaseHelper;

    static final private String TAG = "database";
    static private final int DATABASE_VERSION = 1;

    /**
     * id INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, which StepDB.insertStep relies
     * on.
     */
    private static final String STEP =
            "CREATE TABLE step (`id` INTEGER PRIMARY KEY NOT NULL ,`begin` INTEGER, `end` INTEGER, `count` INTEGER, `duration` INTEGER, `distance` INTEGER, `energy` INTEGER)";

    static public Database getInstance() {
        synchronized (lock) {
            // The lock makes concurrent first calls share one instance.
            if (instance == null) {
                instance = new Database();
            }
            return instance;
        }
    }

    private Database() {
    }

    /**
     * Reopening closes the previous helper first, so switching db names leaves one helper open.
     * Creating the helper does not touch the file; that waits for getDatabase.
     */
    public void open(Context context, String db) {
        if (this.databaseHelper != null) {
            this.databaseHelper.close();
        }

        this.databaseHelper = new DatabaseHelper(context, db, null, DATABASE_VERSION);
    }

    /**
     * open must have run first and close must not have run since, otherwise databaseHelper is
     * null.
     */
    public SQLiteDatabase getDatabase() {
        return this.databaseHelper.getWritableDatabase();
    }

    public void close() {
        if (this.databaseHelper != null) {
            this.databaseHelper.close();
            this.databaseHelper = null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table is committed only if setTransactionSuccessful runs before endTransaction.
            db.beginTransaction();

            this.createDatabase(db);

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The version is 1, so this only logs; raising DATABASE_VERSION would keep the
            // existing table unchanged.
            Log.d(TAG, "upgrade database, old version:" + oldVersion + " new version:" + newVersion);
        }

        private void createDatabase(SQLiteDatabase db) {
            db.execSQL(STEP);
        }
    }
}
