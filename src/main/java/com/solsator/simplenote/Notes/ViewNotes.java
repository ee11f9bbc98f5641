/*
 * Shows one note's heading and body exactly as passed in the launching intent, without reading the
 * database, and offers back, edit, delete and share. The note id arrives as an int after a new
 * note is saved, or as a string from an existing card, and is kept as a string. Edit hands the
 * same values to the editing screen under different keys. Delete confirms first, then removes the
 * row through the shared write method. Share sends heading and body to a sorted set of installed
 * apps picked by package name.
 */
package com.solsator.simplenote.Notes;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solsator.simplenote.NoteDB.NoteDbHelper;
import com.solsator.simplenote.R;
import com.solsator.simplenote.Tags.ViewTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class is for viewing the notes which is entered in the AddNotes class
 */


public class ViewNotes extends AppCompatActivity implements View.OnClickListener {

    Context context;
    NoteDbHelper noteDbHelper;
    SQLiteDatabase mDatabase;

    Button btnBack;
    Button btnEdit;
    Button btnDel;
    Button btnImg;

    TextView noteHdTvVn;
    TextView noteDetTvVn;

    String noteHd;
    String noteDet;
    String noteDetID;
    String imgYN = "N";
    String dateAdded;
    int saveType;
    byte[] imgDatabByteArr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_notes);

        // The text views must be found before getIncomingIntent runs, since it writes the passed
        // heading and body into them.
        noteHdTvVn = findViewById(R.id.tv_note_head_vn);
        noteDetTvVn = findViewById(R.id.tv_note_det_vn);

        getIncomingIntent();

        context = getApplicationContext();

        noteDbHelper = new NoteDbHelper(this);

        mDatabase = noteDbHelper.getWritableDatabase();

        btnEdit = findViewById(R.id.btn_edit_vn);
        btnDel = findViewById(R.id.btn_del_vn);
        btnBack = findViewById(R.id.btn_back_vn);

        btnBack.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnDel.setOnClickListener(this);



    }
    private void getIncomingIntent(){
        if (getIntent().hasExtra("_idLastInsertedRow")) {  //check if this value is received or not
            // An int id such as 7 becomes "7", so both sources end in the string form used as the
            // delete and update selection argument. The int key is checked first; if neither key
            // is present, noteDetID stays null.
            noteDetID = String.valueOf(getIntent().getIntExtra("_idLastInsertedRow",0));

        } else if (getIntent().hasExtra("note_det_id")){
            noteDetID = getIntent().getStringExtra("note_det_id");
        }

        if (getIntent().hasExtra("note_hd")) { //check if this value is received or not
            noteHd = getIntent().getStringExtra("note_hd");
            noteHdTvVn.setText(noteHd);
        }

        if (getIntent().hasExtra("note_det")) { //check if this value is received or not
            noteDet = getIntent().getStringExtra("note_det");
            noteDetTvVn.setText(noteDet);
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(ViewNotes.this,ViewTag.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        noteDbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_back_vn:
                // back button
                backAct();
                break;

            case R.id.btn_del_vn:
                // delete note button
                delDet();
                break;

            case R.id.btn_edit_vn:
                // edit note button
                editDet();
                break;
        }

    }
    private void editDet(){
        //on edit click go to add note page with data
        Intent i = new Intent(ViewNotes.this, AddNotes.class);
        // These keys carry a _vn suffix. AddNotes reads note_det_id_vn and, when it is present,
        // saves in update mode for this id instead of inserting.
        i.putExtra("note_det_id_vn",noteDetID);
        i.putExtra("note_hd_vn", noteHd);
        i.putExtra("note_det_vn",  noteDet );
        startActivity(i);
    }

    private void delDet(){

        // Nothing is deleted until the user confirms.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ViewNotes.this);
        builder1.setTitle("Alert");
        builder1.setMessage("Delete this note?");

        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Code 2 makes insertNotes delete the row with this id. Heading, body and
                        // date go into its values but are not used by a delete, and the call
                        // returns true whenever the delete does not yield -1.
                        boolean saveNoteDetRet = noteDbHelper.insertNotes(noteHd, noteDet, dateAdded, 2, noteDetID);
                        if (saveNoteDetRet) {
                            onDelSuccess();
                        }
                    }
                });

        builder1.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    // The body is empty because dialog buttons dismiss the dialog themselves, so
                    // Cancel just closes it.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder1.show();

    }

    private void onDelSuccess(){
        // intent for delete success
        Intent i = new Intent(ViewNotes.this, ViewTag.class);
        startActivity(i);
        // finish drops this screen, so Back cannot return to the note that was just deleted.
        finish();
    }

    private void backAct(){
        //back button action
        Intent i = new Intent(ViewNotes.this,ViewTag.class);
        // Unlike onBackPressed, this does not finish, so the note screen stays on the back stack.
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);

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
            // Both branches still reach the superclass call, which handles any other item.
            case R.id.action_hom:
                viewTag();
                break;
            case R.id.action_name:
                shareNote();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    private void viewTag(){
        Intent i = new Intent(ViewNotes.this,ViewTag.class);
        startActivity(i);

    }

    private void shareNote() {

        List targetedShareIntents = new ArrayList();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        PackageManager pm = getPackageManager();
        // This lists every installed activity that accepts plain-text sends. If it is empty, the
        // method ends silently, because the toast below covers only the case where none of the
        // found apps is kept.
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);

        if (activityList.isEmpty()==false) {
            System.out.println("Have package");
            for (final ResolveInfo app : activityList) {
                String packageName = app.activityInfo.packageName;
                Log.i("Package Name", packageName);

                // contains is a substring test, so any package whose name includes one of these
                // fragments is kept, not only exact matches.
                if((packageName.contains("com.twitter.android"))
                        || (packageName.contains("com.facebook.katana"))
                        || (packageName.contains("com.whatsapp"))
                        || (packageName.contains("com.google.android.apps.plus"))
                        || (packageName.contains("com.google.android.talk"))
                        || (packageName.contains("com.slack"))
                        || (packageName.contains("com.google.android.gm"))
                        || (packageName.contains("com.facebook.orca"))
                        || (packageName.contains("com.yahoo.mobile"))
                        || (packageName.contains("com.skype.raider"))
                        || (packageName.contains("com.android.mms"))
                        || (packageName.contains("com.linkedin.android"))
                        || (packageName.contains("com.google.android.apps.messaging"))
                        ){
                    final Intent intent = new Intent();
                    // Each intent targets one activity explicitly, so the chooser lists it as its
                    // own entry.
                    intent.setComponent(new ComponentName(packageName, app.activityInfo.name));

                    // putting app name to use it later for sorting
                    intent.putExtra("AppName",app.loadLabel(pm).toString());
                    intent.setAction(Intent.ACTION_SEND);//set the intents again in here
                    intent.setType("text/plain");
                    // The shared text is the heading, a blank line, then the body, all taken from
                    // the on-screen text views; the heading also serves as the subject.
                    intent.putExtra(Intent.EXTRA_TEXT, noteHdTvVn.getText().toString() + "\n\n" + noteDetTvVn.getText().toString());
                    intent.putExtra(Intent.EXTRA_SUBJECT, noteHdTvVn.getText().toString());
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);
                }
            }
            if(!targetedShareIntents.isEmpty()){

                // sorting the share menu intents along with app name

                Collections.sort(targetedShareIntents, new Comparator<Intent>() {
                    @Override
                    public int compare(Intent o1, Intent o2) {
                        // String compareTo is case-sensitive, so labels starting with an uppercase
                        // letter sort before lowercase ones.
                        return o1.getStringExtra("AppName").compareTo(o2.getStringExtra("AppName"));
                    }
                });

                // The first sorted intent becomes the chooser's main target and the rest become
                // extra initial entries. For labels Alpha, Beta and Gamma, Alpha is the target and
                // Beta and Gamma are extras. remove(0) runs before toArray, so the first intent is
                // not listed twice.
                Intent chooserIntent = Intent.createChooser((Intent) targetedShareIntents.remove((0)), "Select app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targetedShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }else {
                Toast.makeText(this, "No app to share.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
