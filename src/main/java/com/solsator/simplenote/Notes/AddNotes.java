package com.solsator.simplenote.Notes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsator.simplenote.NoteDB.NoteDbHelper;
import com.solsator.simplenote.R;
import com.solsator.simplenote.Tags.ViewTag;

import java.util.Calendar;

/**
 *  This class is responsible in writing the notes of the user.
 */

public class AddNotes extends AppCompatActivity implements View.OnClickListener {

    NoteDbHelper noteDbHelper;
    SQLiteDatabase mDatabase;

    EditText etNoteHd;
    EditText etNoteDet;
    ImageView imgvwAddImg;

    String noteHd;
    String noteDet;
    String imgYN = "N";
    String noteDetID;
    /**
     * Set to 1 only in getIncomingIntent, when ViewNotes passed a note id for editing.
     */
    int saveType = 0; // 0 = insert i.e. new note save, 1 = update i.e. old note save
    byte[] imgDatabByteArr = null;
    int _idLastInsertedRow = 0;
    Context context;
    String dateAdded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_notes);

        etNoteHd = findViewById(R.id.et_note_head);
        etNoteDet = findViewById(R.id.et_note_det);

        noteDbHelper = new NoteDbHelper(this);

        // Used only by getLastAddedRowId.
        mDatabase = noteDbHelper.getWritableDatabase();

        context = getApplicationContext();
        // date the note is added, as day/month/year
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so 0 becomes 1 for January.
        month = month + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // No zero padding, so day 5 of month 3 gives "5/3/" followed by the year. An update also
        // overwrites the stored date with this day, because update writes all three values.
        dateAdded = String.valueOf(day) + '/' + String.valueOf(month) + '/' + String.valueOf(year);



        // Must run after the EditTexts are found, since it fills them from the extras.
        getIncomingIntent();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){


        }

    }

    private void backAct(){
        Intent i = new Intent(AddNotes.this,ViewTag.class);
        startActivity(i);
        finish();
    }

    private void saveDet(){
        boolean saveNoteDetRet;
        // alert to check for valid heading
        if (etNoteHd.getText().length()==0){
            createAlertDialog("Alert", "Please enter a valid Heading");
            return;
        }

        noteHd = etNoteHd.getText().toString();
        noteDet = etNoteDet.getText().toString();

        if (saveType == 1){ //update
            saveNoteDetRet = noteDbHelper.insertNotes(noteHd, noteDet, dateAdded, saveType, noteDetID);

        }else {
            // For an insert the id argument is ignored, so null is passed.
            saveNoteDetRet = noteDbHelper.insertNotes(noteHd, noteDet, dateAdded, saveType, null);

        }

        if (saveNoteDetRet){

            Intent i = new Intent(AddNotes.this, ViewNotes.class);
            if (saveType == 1) {
                // an updated note keeps its own id
                i.putExtra("note_det_id", noteDetID);
            } else {
                // The highest ROWID is the new note's id because note_det_id aliases the rowid and
                // AUTOINCREMENT only grows.
                getLastAddedRowId();
                // Sent as an int under its own key. ViewNotes checks this key first and turns it
                // back into a string.
                i.putExtra("_idLastInsertedRow",_idLastInsertedRow);
            }
            i.putExtra("note_hd", etNoteHd.getText().toString());
            i.putExtra("note_det",  etNoteDet.getText().toString() );
            // This activity is not finished, so it stays underneath ViewNotes.
            startActivity(i);

        }


    }

    /**
     * On an empty table no row is read and the previous value, initially 0, is returned.
     */
    public int getLastAddedRowId() {
        String queryStr = "SELECT ROWID from notes order by ROWID DESC limit 1";
        Cursor cur = mDatabase.rawQuery(queryStr, null);
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    _idLastInsertedRow = cur.getInt(0);
                }
            } finally {
                cur.close();
            }
        }
        return _idLastInsertedRow;
    }

    //method to get intents and set them in text views
    private void getIncomingIntent(){
        // The _vn keys are set by ViewNotes.editDet. Their presence switches the save to an
        // update.
        if (getIntent().hasExtra("note_det_id_vn")) {  //check if this value is received or not
            noteDetID = getIntent().getStringExtra("note_det_id_vn");
            saveType = 1;

        }

        if (getIntent().hasExtra("note_hd_vn")) { //check if this value is received or not
            noteHd = getIntent().getStringExtra("note_hd_vn");
            etNoteHd.setText(noteHd);
        }

        if (getIntent().hasExtra("note_det_vn")) { //check if this value is received or not
            noteDet = getIntent().getStringExtra("note_det_vn");
            etNoteDet.setText(noteDet);
        }
    }

    //Method to show the alert dialog
    private void createAlertDialog(String tit, String mes) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(tit);
        alert.setMessage(mes);
        // Add the buttons
        alert.setPositiveButton("OK", null);
        // Create and show the AlertDialog
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Back always opens ViewTag and finishes, rather than returning to whatever screen came
        // before.
        Intent i = new Intent(AddNotes.this,ViewTag.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closing the helper also closes mDatabase.
        noteDbHelper.close();
        super.onDestroy();
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id)
        {
            case R.id.action_home:
                goHome();
                break;
            case R.id.action_save:
                saveDet();
                break;
        }
        // Calls super even after handling the item, so the click is still reported as not
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    private void goHome(){

        // Unlike back, this leaves the activity running underneath.
        Intent i = new Intent(AddNotes.this,ViewTag.class);
        startActivity(i);

    }
}
