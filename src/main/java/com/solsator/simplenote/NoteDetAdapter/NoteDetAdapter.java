/*
 * Shows the notes in a RecyclerView, one card each with heading, body and date, and opens the note
 * screen when a card is tapped. The list passed in is shared rather than copied, and it drives
 * both counting and binding. Search uses a lazily created filter that matches headings against a
 * snapshot of the notes. On the UI thread the filter then refills the shared list and asks the
 * view to redraw. The helper and cursor serve openDB, closeDB and swapCursor and play no part in
 * binding.
 */
package com.solsator.simplenote.NoteDetAdapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.solsator.simplenote.NoteDB.NoteDbHelper;
import com.solsator.simplenote.Notes.ViewNotes;
import com.solsator.simplenote.NotesModel.NotesDataModel;
import com.solsator.simplenote.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This is the adapter for the list of note details.
 */


public class NoteDetAdapter extends RecyclerView.Adapter<NoteDetAdapter.ViewHolder> implements Filterable {

    SQLiteDatabase db;
    NoteDbHelper helper;
    String noteDet;
    String noteHd;
    private Context mcontext;
    private Cursor mcursor;
    //Retrieving all the details and storing them into a list
    private final List<NotesDataModel> dataModelArrayList;
    /**
     * This is the same list object as dataModelArrayList. When the filter clears and refills it,
     * getItemCount and onBindViewHolder see the filtered notes, and the caller's list changes too.
     */
    private final List<NotesDataModel> fDataModelArrayList;

    private NotesFilter notesFilter;

    public NoteDetAdapter(Context context, List<NotesDataModel> dataModelArrayList) { // constructor
        this.mcontext = context;
        this.dataModelArrayList = dataModelArrayList;
        this.fDataModelArrayList = dataModelArrayList;
        helper = new NoteDbHelper(mcontext);
    }



    @Override
    public Filter getFilter() {
        // The filter is created once and copies the list as it is at that moment, so notes added
        // to the list later are not searched.
        if (notesFilter == null) {
            notesFilter = new NotesFilter(this, dataModelArrayList);
        }
        return notesFilter;
    }

    public void openDB(){
        try {
            // Errors are printed and swallowed; if opening fails, db stays null.
            db = helper.getWritableDatabase();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public void closeDB(){
        try {
            // Closing the helper also closes any database it opened, including the one held in db.
            helper.close();
        } catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vh_note_det, viewGroup,false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {

            final NotesDataModel dataModel = dataModelArrayList.get(i);

            noteDet = dataModel.getNoteDet();

                    holder.tvNoteHd.setText(dataModel.getNoteHd());
                    holder.tvNoteDet.setText(dataModel.getNoteDet());
                    holder.noteDetId = dataModel.getNoteDetId();
                    holder.dateAdded.setText("Date Added: " + dataModel.getDateAdded());


        // The listener reads the holder's fields at tap time, so it sends the note the recycled
        // holder shows then. The extra keys match those ViewNotes reads.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mcontext, ViewNotes.class);
                i.putExtra("note_det_id",holder.noteDetId);
                i.putExtra("note_hd", holder.tvNoteHd.getText().toString());
                i.putExtra("note_det",  holder.tvNoteDet.getText().toString() );
                // The flag is needed because mcontext may not be an Activity, and starting an
                // activity from such a context requires a new task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcontext.startActivity(i);


            }
        });
    }


    //swapping the cursor
    public void swapCursor(Cursor cursor) {
        // The previous cursor is closed before it is replaced. Passing null closes it without
        // triggering a redraw.
        if (mcursor != null) {
            mcursor.close();
        }
        mcursor = cursor;
        if (cursor != null) {
            this.notifyDataSetChanged();
        }
    }




    public class ViewHolder extends RecyclerView.ViewHolder {
    //vh_note_det

        public TextView tvNoteHd;

        public TextView tvNoteDet;

        public TextView dateAdded;

        public TextView tvvhNoteId;

        String noteDetId;

        CardView parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNoteHd = itemView.findViewById(R.id.tv_vh_noteHeading);
            tvNoteDet = itemView.findViewById(R.id.tv_vh_noteDet);
            dateAdded = itemView.findViewById(R.id.tv_date_added);
            parentLayout = itemView.findViewById(R.id.rly_notedet);
        }

    }

    private static class NotesFilter extends Filter {
        private final NoteDetAdapter adapter;

        private final List<NotesDataModel> originalList;

        private NotesFilter(NoteDetAdapter adapter, List<NotesDataModel> originalList) {
            this.adapter = adapter;
            // The LinkedList copy keeps the search source separate from the shared list, which
            // publishResults clears.
            this.originalList = new LinkedList<>(originalList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final List<NotesDataModel> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // Only a zero-length constraint returns every note unchanged. A constraint of spaces
            // is not zero length, but " " trims to "", and every heading contains "", so all notes
            // still match.
            if (constraint.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                final String filterPattern = constraint.toString().trim();

                for (final NotesDataModel model : originalList) {
                    // The match is a case-sensitive substring test on the heading: "Shop" matches
                    // "Shopping list" but not "shopping".
                    if (model.getNoteHd().contains(filterPattern)) {
                        filteredList.add(model);
                    }
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread after performFiltering's background pass, and refilling
            // the adapter's list is what changes the visible rows.
            adapter.fDataModelArrayList.clear();
            adapter.fDataModelArrayList.addAll(((List<NotesDataModel>) results.values));
            adapter.notifyDataSetChanged();
        }
    }



}
