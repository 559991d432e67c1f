/*
 * Reads and writes rows of the step table through a database handed in by setDb, which must be
 * called before insertStep or getSteps. insertStep writes the new row's id back into the Step, and
 * getSteps returns the newest rows first.
 */
package com.fensafen.walking;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class StepDB {
    static private StepDB instance = new StepDB();
    static private final String TABLE_NAME = "step";

    private SQLiteDatabase db;

    public static StepDB getInstance() {
        return instance;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public boolean insertStep(Step step) {
        ContentValues cv = new ContentValues();
        cv.put("begin", step.begin);
        cv.put("end", step.end);
        cv.put("duration", step.duration);
        cv.put("distance", step.distance);
        cv.put("count", step.count);
        cv.put("energy", step.energy);
        // insert returns -1 on failure, otherwise the new rowid, which equals id because id is
        // INTEGER PRIMARY KEY.
        long ret = db.insert(TABLE_NAME, null, cv);
        if (ret == -1) {
            return false;
        }

        step.rowid = ret;
        return true;
    }

    public List<Step> getSteps(int max) {
        // Newest first by id, with LIMIT max. max 0 gives an empty list; a negative max removes
        // the SQL limit, but the loop below still stops after one row.
        Cursor cursor = db.query(TABLE_NAME, new String[]{"id", "begin", "end", "duration", "distance", "count", "energy"}, null, null, null, null, "id DESC", "" + max);

        List<Step> list = new ArrayList<Step>();
        while (cursor.moveToNext()) {
            Step step = getStep(cursor);
            list.add(step);
            if (list.size() >= max) {
                break;
            }
        }

        cursor.close();

        return list;
    }

    Step getStep(Cursor cursor) {
        Step step = new Step();
        // Columns are found by name, so the projection order above does not matter.
        step.rowid = cursor.getLong(cursor.getColumnIndex("id"));
        step.begin = cursor.getLong(cursor.getColumnIndex("begin"));
        step.end = cursor.getLong(cursor.getColumnIndex("end"));
        step.duration = cursor.getLong(cursor.getColumnIndex("duration"));
        step.distance = cursor.getLong(cursor.getColumnIndex("distance"));
        step.count = cursor.getLong(cursor.getColumnIndex("count"));
        step.energy = cursor.getLong(cursor.getColumnIndex("energy"));
        return step;
    }
}
