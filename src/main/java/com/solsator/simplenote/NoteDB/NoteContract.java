package com.solsator.simplenote.NoteDB;

import android.provider.BaseColumns;

/**
 * This is a contract class to show the directory of the attributes present in the tables.
 */

public class NoteContract {

    //private constructor, the class is not meant to be instantiated

    private NoteContract(){}

    /**
     * The table's key column is note_det_id, not the _ID constant that BaseColumns adds.
     */
    public static final class NoteEntry implements BaseColumns {
        public final static String TABLE_NOTES = "notes"; //returning the table name

        public final static String DATABASE_NAME = "simplenote.db";

        /**
         * Raising this makes NoteDbHelper.onUpgrade drop the notes table, losing every saved note.
         */
        public final static int DATABASE_VERSION = 1;

        public final static String COLUMN_NOTE_DET_ID = "note_det_id";

        public final static String COLUMN_NOTE_DET = "note_det";

        public final static String COLUMN_NOTE_HEADING = "note_heading";

        public final static String COLUMN_NOTES_DATE_ADDED = "date_added";              // storing date in DATE field



    }


}
