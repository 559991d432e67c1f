/*
 * greenDAO schema master for schema version 1 with one table, WalkInfoDao's. The static helpers
 * create or drop that table. The constructor wraps a raw SQLiteDatabase and registers WalkInfoDao,
 * and newSession hands out sessions built from that registration. DevOpenHelper builds the table
 * when the database is first created.
 */
package com.fensafen.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        WalkInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        WalkInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Registration fills daoConfigMap, which each new session reads, so a DAO must be
        // registered here before any session can use it.
        registerDaoClass(WalkInfoDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, a row loaded twice within one session comes back as the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables; a schema change drops and recreates them, losing the rows.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because on a freshly created database the table cannot exist
            // yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists true tolerates a missing table, and onCreate then rebuilds it.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
