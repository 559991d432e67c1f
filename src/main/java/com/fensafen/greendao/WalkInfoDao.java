/*
 * Maps WalkInfo objects to rows of the WALK_INFO table through greenDAO. The table has four
 * columns in a fixed order: id, date, step count, calorie value. Each Property ordinal, bind
 * position minus one, and cursor offset index refers to the same column. On insert, the generated
 * row id is written back into the entity, so it then has a key and can be updated.
 */
package com.fensafen.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fensafen.step.bean.WalkInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WALK_INFO".
 */
public class WalkInfoDao extends AbstractDao<WalkInfo, Long> {

    public static final String TABLENAME = "WALK_INFO";

    /**
     * Properties of entity WalkInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and in readEntity. Only mId
         * is the primary key, stored in "_id".
         */
        public final static Property MId = new Property(0, Long.class, "mId", true, "_id");
        public final static Property MDate = new Property(1, String.class, "mDate", false, "M_DATE");
        public final static Property MCount = new Property(2, int.class, "mCount", false, "M_COUNT");
        public final static Property MCalorieValue = new Property(3, float.class, "mCalorieValue", false, "M_CALORIE_VALUE");
    }


    public WalkInfoDao(DaoConfig config) {
        super(config);
    }
    
    public WalkInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"WALK_INFO\" (",
        // and an existing table is left alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WALK_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mId
                "\"M_DATE\" TEXT," + // 1: mDate
                "\"M_COUNT\" INTEGER NOT NULL ," + // 2: mCount
                "\"M_CALORIE_VALUE\" REAL NOT NULL );"); // 3: mCalorieValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WalkInfo entity) {
        // Clears old bindings first, so a null id or date left unbound stays NULL instead of
        // keeping the previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long mId = entity.getMId();
        // A null id stays unbound. SQLite then fills the INTEGER PRIMARY KEY column with a new row
        // id.
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
 
        String mDate = entity.getMDate();
        if (mDate != null) {
            stmt.bindString(2, mDate);
        }
        // Count and calories are primitives, so they are always bound, which matches their NOT
        // NULL columns.
        stmt.bindLong(3, entity.getMCount());
        stmt.bindDouble(4, entity.getMCalorieValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WalkInfo entity) {
        // Same binding as the DatabaseStatement variant, for the platform SQLiteStatement; keep
        // the two in step.
        stmt.clearBindings();
 
        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }
 
        String mDate = entity.getMDate();
        if (mDate != null) {
            stmt.bindString(2, mDate);
        }
        stmt.bindLong(3, entity.getMCount());
        stmt.bindDouble(4, entity.getMCalorieValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset moves every column index; with offset 4 the key is read from cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WalkInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; only id and date can be null.
        WalkInfo entity = new WalkInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mDate
            cursor.getInt(offset + 2), // mCount
            cursor.getFloat(offset + 3) // mCalorieValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WalkInfo entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one.
        entity.setMId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMCount(cursor.getInt(offset + 2));
        entity.setMCalorieValue(cursor.getFloat(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WalkInfo entity, long rowId) {
        // The id SQLite assigned on insert, for example row 7, becomes the entity's mId, and 7 is
        // returned as its key.
        entity.setMId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WalkInfo entity) {
        // A null entity gives a null key rather than failing.
        if(entity != null) {
            return entity.getMId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WalkInfo entity) {
        // True once an id is set, for example after updateKeyAfterInsert.
        return entity.getMId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
