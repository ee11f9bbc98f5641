/*
 * Shows the notes the database helper returns in a vertical list, and narrows that list as text is
 * typed in the search box. The list is read from the helper once, when the screen is created;
 * after that the adapter's filter works only on what it was given. The add button opens the note
 * editor, and the helper opened here is closed when the screen is destroyed.
 */
package com.solsator.simplenote.Tags;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsator.simplenote.NoteDB.NoteDbHelper;
import com.solsator.simplenote.NoteDetAdapter.NoteDetAdapter;
import com.solsator.simplenote.R;
import com.solsator.simplenote.Notes.AddNotes;

/**
 * This is the home screen, listing the saved notes and filtering them by heading.
 */

public class ViewTag extends AppCompatActivity implements View.OnClickListener {

    NoteDbHelper noteDbHelper;
    NoteDetAdapter noteDetAdapter;

    RecyclerView rvNotes;
    EditText etSearch;
    Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tag);

        rvNotes = findViewById(R.id.rv_notes);
        etSearch = findViewById(R.id.et_search);
        btnAdd = findViewById(R.id.btn_add);

        noteDbHelper = new NoteDbHelper(this);
        // getdata runs only here, so notes saved elsewhere appear only when this screen is created
        // again.
        noteDetAdapter = new NoteDetAdapter(this, noteDbHelper.getdata());

        rvNotes.setLayoutManager(new LinearLayoutManager(this));
        rvNotes.setAdapter(noteDetAdapter);

        btnAdd.setOnClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters again using the whole box text, not just the change; an
                // empty box brings back every note.
                noteDetAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        noteDbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // Only the add button is handled; clicks from any other view do nothing.
        switch (view.getId()){
            case R.id.btn_add:
                // add note button
                Intent i = new Intent(ViewTag.this, AddNotes.class);
                startActivity(i);
                break;
        }

    }
}
