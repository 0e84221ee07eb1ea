/*
 * Word book kept in the SQLite table scb, keyed by the pair of entry id and query word. Each call
 * opens the database through a new SQLiteOpenHelper, runs one statement and closes the database
 * again. Both methods are synchronized on the singleton, so their open-use-close cycles never
 * interleave within the process.
 */
package common.app.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * 生词本：保存词条 id 和查询词的 SQLite 表
 */
public class ScbManager {
    public static final ScbManager instance = new ScbManager();

    private static final String TABLE = "scb";

    private SQLiteDatabase open() {
        return new SQLiteOpenHelper(DigitizeApplication.getContext(), "scb.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The composite primary key is what lets add skip duplicates: the same entry under
                // the same word is stored once, while the same entry under another word gets a new
                // row.
                db.execSQL("CREATE TABLE " + TABLE
                        + " (entry_id TEXT NOT NULL, word TEXT NOT NULL, PRIMARY KEY (entry_id, word))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * 该词条 id 和查询词是否已在生词本中
     */
    public synchronized boolean isAdded(String entryId, String word) {
        // Null arguments answer false without opening the database.
        if (entryId == null || word == null) {
            return false;
        }
        SQLiteDatabase db = open();
        try {
            Cursor cursor = db.query(TABLE, null, "entry_id = ? AND word = ?",
                    new String[] { entryId, word }, null, null, null);
            try {
                // moveToFirst is true when at least one row matched.
                return cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }

    /**
     * 加入生词本，已有时不重复加入
     */
    public synchronized void add(String entryId, String word) {
        ContentValues values = new ContentValues();
        values.put("entry_id", entryId);
        values.put("word", word);
        SQLiteDatabase db = open();
        try {
            // CONFLICT_IGNORE skips a pair that is already present instead of throwing.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } finally {
            db.close();
        }
    }
}
