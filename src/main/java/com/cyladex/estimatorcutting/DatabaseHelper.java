/*
 * Keeps saved cost reports in a SQLite database through SQLiteOpenHelper, in one table whose rows
 * each hold a project name, a part name and four cost values. SQLiteOpenHelper calls onCreate the
 * first time the database is opened, and onUpgrade when DB_VERSION is higher than the stored
 * version. The three package methods insert, read and delete rows. Inserts and deletes report
 * their outcome to the user with toasts through the stored context.
 */
package com.cyladex.estimatorcutting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import androidx.annotation.Nullable;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used only for the toasts. The same context is passed to the superclass, which uses it to
     * open the database file.
     */
    private final Context context;
    private static final String DB_NAME = "CuttingEstimator.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "reports";
    private static final String ID = "_id";
    private static final String PROJECT_NAME = "project";
    private static final String PART_NAME = "part";
    private static final String TMC = "tmc";
    private static final String TBC = "tbc";
    private static final String TCC = "tcc";
    private static final String TC = "tc";

    public DatabaseHelper(@Nullable Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The column order here is the order that SELECT * in readAllData returns: _id, project,
        // part, tmc, tbc, tcc, tc. AUTOINCREMENT stops ids of deleted rows from being handed out
        // again.
        String query = "CREATE TABLE " + TABLE_NAME +
                " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PROJECT_NAME + " TEXT, " +
                PART_NAME + " TEXT, " +
                TMC + " REAL, " +
                TBC + " REAL, " + TCC +
                " REAL, " + TC + " REAL);";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version change drops the table and every stored report with it, then creates it
        // again empty.
        String query = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(query);
        onCreate(db);
    }

    void addProject(String project, String part, Double tmc, Double tbc, Double tcc, Double tc) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(PROJECT_NAME, project);
        cv.put(PART_NAME, part);
        // A null Double is stored as SQL NULL.
        cv.put(TMC, tmc);
        cv.put(TBC, tbc);
        cv.put(TCC, tcc);
        cv.put(TC, tc);

        // insert returns the new row id, or -1 when the row could not be written.
        long result = db.insert(TABLE_NAME, null, cv);
        if (result == -1) {
            Toast.makeText(context, "Failed to insert data ! Try again.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Data inserted successfully.", Toast.LENGTH_SHORT).show();
        }
    }

    Cursor readAllData() {
        SQLiteDatabase db = this.getReadableDatabase();


        if (db != null) {
            // The cursor is handed back open, and closing it is left to the caller.
            return db.rawQuery("SELECT * FROM "
                    + TABLE_NAME, null);
        } else {
            return null;
        }
    }

    void deleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as an argument rather than pasted into the SQL. delete returns the
        // number of removed rows, so 0 means no row had that id.
        long result = db.delete(TABLE_NAME, "_id=?", new String[]{id});
        if (result == 0) {
            Toast.makeText(context, "Failed to delete project !", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Project Deleted ! ", Toast.LENGTH_SHORT).show();
        }
    }
}
