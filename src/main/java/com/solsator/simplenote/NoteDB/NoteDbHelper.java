/*
 * Keeps the notes table in one SQLite database file and sends every write through a single method.
 * The SQLiteOpenHelper base opens the file lazily. It calls onCreate the first time and onUpgrade
 * when the contract version is higher than the stored one. insertNotes picks insert, delete or
 * update from a numeric code, and getdata reads every row back as NotesDataModel objects.
 */
package com.solsator.simplenote.NoteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsator.simplenote.NotesModel.NotesDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the database helper class, which will help us interact with the database.
 */

public class NoteDbHelper extends SQLiteOpenHelper {

    public NoteDbHelper(Context context){        // constructor
        super (context, NoteContract.NoteEntry.DATABASE_NAME, null, NoteContract.NoteEntry.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so an id passed around
        // in intents never comes to mean a newer note. The date column has numeric affinity, but a
        // slash-separated string from the caller is stored as text.
        String CREATE_NOTES_TABLE = "CREATE TABLE "+ NoteContract.NoteEntry.TABLE_NOTES + "( "
                + NoteContract.NoteEntry.COLUMN_NOTE_DET_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NoteContract.NoteEntry.COLUMN_NOTE_HEADING + " TEXT, "
                + NoteContract.NoteEntry.COLUMN_NOTE_DET + " TEXT, "
                + NoteContract.NoteEntry.COLUMN_NOTES_DATE_ADDED + " DATE )";
        db.execSQL(CREATE_NOTES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all saved notes and rebuilds it empty through
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + NoteContract.NoteEntry.TABLE_NOTES);
        onCreate(db);
    }

    //code for saving notes
    public boolean insertNotes(String noteHd, String noteDet, String dateAdded, int saveType, String noteDetID) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NoteContract.NoteEntry.COLUMN_NOTE_HEADING, noteHd);
        values.put(NoteContract.NoteEntry.COLUMN_NOTE_DET, noteDet);
        values.put(NoteContract.NoteEntry.COLUMN_NOTES_DATE_ADDED, dateAdded);

        long result = 1;

        // saveType selects the statement: 0 inserts, 2 deletes the row whose id equals noteDetID,
        // and any other value, such as 1, updates that row with the three values.
        if (saveType == 0){  // insert
            result = db.insert(NoteContract.NoteEntry.TABLE_NOTES, null, values);
        } else if (saveType == 2) {  // delete
            result = db.delete(NoteContract.NoteEntry.TABLE_NOTES, NoteContract.NoteEntry.COLUMN_NOTE_DET_ID +"=?", new String[]{noteDetID});
        }else {  // update
            result = db.update(NoteContract.NoteEntry.TABLE_NOTES, values, NoteContract.NoteEntry.COLUMN_NOTE_DET_ID +"=?", new String[]{noteDetID});
        }

        // Only insert reports failure as -1. Delete and update return a count of affected rows, so
        // one that matches no row (count 0) still returns true.
        return (result != -1) ? true : false;
    }

    public List<NotesDataModel> getdata()       //retrieving the data from the db
    {
        // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
        String query = "select * from " + NoteContract.NoteEntry.TABLE_NOTES + " ;";

        List<NotesDataModel> dataModelList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery(query,null);
        NotesDataModel dataModel;

        while (cur.moveToNext()) {
            dataModel  = new NotesDataModel();
            // The INTEGER id is read with getString, so SQLite returns its text form (12 becomes
            // "12"), the same form insertNotes uses as its selection argument.
            String NOTE_DET_ID = cur.getString(cur.getColumnIndexOrThrow(NoteContract.NoteEntry.COLUMN_NOTE_DET_ID));
            String NOTE_HEADING = cur.getString(cur.getColumnIndexOrThrow(NoteContract.NoteEntry.COLUMN_NOTE_HEADING));
            String NOTE_DET = cur.getString(cur.getColumnIndexOrThrow(NoteContract.NoteEntry.COLUMN_NOTE_DET));
            String DATEADDED = cur.getString(cur.getColumnIndexOrThrow(NoteContract.NoteEntry.COLUMN_NOTES_DATE_ADDED));

            dataModel.setNoteDetId(NOTE_DET_ID);
            dataModel.setNoteHd(NOTE_HEADING);
            dataModel.setNoteDet(NOTE_DET);
            dataModel.setDateAdded(DATEADDED);

            dataModelList.add(dataModel);
        }
        cur.close();

        return dataModelList;

    }

}
