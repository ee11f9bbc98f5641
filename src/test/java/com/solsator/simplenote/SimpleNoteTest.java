/*
 * Drives the app under Robolectric through the screens a user would visit: saving from the editor,
 * listing and searching on the home screen, and opening, editing, deleting and sharing a note. It
 * also tests the ways back home. Each step of navigation reads the Intent an activity handed to
 * startActivity and launches the named activity with it. Stored notes are checked by reading the
 * database through a second helper, and the home list by the text on its cards.
 */
package com.solsator.simplenote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsator.simplenote.NoteDB.NoteDbHelper;
import com.solsator.simplenote.Notes.AddNotes;
import com.solsator.simplenote.Notes.ViewNotes;
import com.solsator.simplenote.NotesModel.NotesDataModel;
import com.solsator.simplenote.Tags.ViewTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's jobs, each through its own activities as the app joins them.
 */

@RunWith(RobolectricTestRunner.class)
public class SimpleNoteTest {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out when it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that {@code from} started last, with the Intent it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // If nothing was started the Intent is null and the next line throws; the class check
        // catches a wrong destination before it is launched.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Types the text into AddNotes and picks menu Save. */
    private static AddNotes save(AddNotes add, String heading, String details) {
        ((EditText) add.findViewById(R.id.et_note_head)).setText(heading);
        ((EditText) add.findViewById(R.id.et_note_det)).setText(details);
        // Runs the activity's options-menu handler for Save, as a tap on that menu item would.
        shadowOf(add).clickMenuItem(R.id.action_save);
        return add;
    }

    private static ViewNotes addNote(String heading, String details) {
        // A null Intent starts the editor with no extras, the new-note path; the ViewNotes
        // returned is the one that this save opened.
        return next(save(start(AddNotes.class, null), heading, details), ViewNotes.class);
    }

    private static List<NotesDataModel> rows() {
        // A separate helper on the application context reads the database the activities write to,
        // and is closed so each call stands alone.
        NoteDbHelper helper = new NoteDbHelper(RuntimeEnvironment.getApplication());
        List<NotesDataModel> rows = helper.getdata();
        helper.close();
        return rows;
    }

    private static List<String> cards(ViewTag home) {
        RecyclerView list = home.findViewById(R.id.rv_notes);
        List<String> cards = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, so this is what is on screen, not
        // the adapter's whole list; each card becomes heading|details|date, such as
        // Shopping|milk|Date Added: plus today().
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(text(list.getChildAt(i).findViewById(R.id.tv_vh_noteHeading)) + "|"
                    + text(list.getChildAt(i).findViewById(R.id.tv_vh_noteDet)) + "|"
                    + text(list.getChildAt(i).findViewById(R.id.tv_date_added)));
        }
        return cards;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void search(ViewTag home, String text) {
        ((EditText) home.findViewById(R.id.et_search)).setText(text);
        // Setting the text fires the screen's TextWatcher; the filter hands its results back
        // through the main looper, so the looper runs until idle before the cards are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String today() {
        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0, hence the +1; there are no leading zeros, so day 5 of the
        // third month gives 5/3/ followed by the year.
        return cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
    }

    @Test
    public void homeListsSavedNotes() {
        addNote("Shopping", "milk");
        addNote("Work", "report");
        assertEquals(List.of("Shopping|milk|Date Added: " + today(), "Work|report|Date Added: " + today()),
                cards(start(ViewTag.class, null)));
    }

    @Test
    public void searchFiltersByHeading() {
        addNote("Shopping", "milk");
        addNote("Work", "report");
        ViewTag home = start(ViewTag.class, null);
        // hop matches in the middle of Shopping, so a match can fall anywhere in the heading, not
        // only at its start.
        search(home, "hop");
        assertEquals(List.of("Shopping|milk|Date Added: " + today()), cards(home));
        search(home, "");
        assertEquals(2, cards(home).size());

        // a run that starts before the last one is published leaves that one's results as they were
        Filter filter = ((Filterable) ((RecyclerView) home.findViewById(R.id.rv_notes)).getAdapter()).getFilter();
        Object first = ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "hop"));
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "Wo"));
        // values is the list held in the first run's FilterResults; it must still hold the hop
        // match after the Wo run.
        List<NotesDataModel> shown = ReflectionHelpers.getField(first, "values");
        assertEquals("Shopping", shown.get(0).getNoteHd());
    }

    @Test
    public void addButtonOpensAddNotes() {
        ViewTag home = start(ViewTag.class, null);
        home.findViewById(R.id.btn_add).performClick();
        next(home, AddNotes.class);
    }

    @Test
    public void tappingCardOpensNote() {
        addNote("Shopping", "milk");
        addNote("Work", "report");
        ViewTag home = start(ViewTag.class, null);
        ((RecyclerView) home.findViewById(R.id.rv_notes)).getChildAt(1).performClick();
        ViewNotes view = next(home, ViewNotes.class);
        assertEquals("Work", text(view.findViewById(R.id.tv_note_head_vn)));
        assertEquals("report", text(view.findViewById(R.id.tv_note_det_vn)));
    }

    @Test
    public void saveAddsNoteAndShowsIt() {
        ViewNotes view = addNote("Shopping", "milk");
        assertEquals("Shopping", rows().get(0).getNoteHd());
        assertEquals("milk", rows().get(0).getNoteDet());
        assertEquals("Shopping", text(view.findViewById(R.id.tv_note_head_vn)));
        assertEquals("milk", text(view.findViewById(R.id.tv_note_det_vn)));
    }

    @Test
    public void saveWithEmptyHeadingAlertsAndStoresNothing() {
        AddNotes add = save(start(AddNotes.class, null), "", "milk");
        assertEquals("Please enter a valid Heading",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An empty database and no started activity show the save stopped at the alert.
        assertTrue(rows().isEmpty());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void editUpdatesTheSameNote() {
        // A second note is saved first, so a wrong row being changed, or a new row being added,
        // would show in the row count and order.
        addNote("Other", "note");
        ViewNotes view = addNote("Shopping", "milk");
        view.findViewById(R.id.btn_edit_vn).performClick();
        AddNotes add = next(view, AddNotes.class);
        assertEquals("Shopping", text(add.findViewById(R.id.et_note_head)));
        assertEquals("milk", text(add.findViewById(R.id.et_note_det)));

        ViewNotes edited = next(save(add, "Shopping list", "milk, eggs"), ViewNotes.class);
        List<NotesDataModel> rows = rows();
        // Two rows, with the edited one still second, means the save updated that row in place and
        // did not insert a new one.
        assertEquals(2, rows.size());
        assertEquals("Other", rows.get(0).getNoteHd());
        assertEquals("Shopping list", rows.get(1).getNoteHd());
        assertEquals("milk, eggs", rows.get(1).getNoteDet());
        assertEquals("milk, eggs", text(edited.findViewById(R.id.tv_note_det_vn)));
    }

    private static void answerDelete(ViewNotes view, int button) {
        view.findViewById(R.id.btn_del_vn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this note?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Running the looper lets the button's click handling, and anything it posts, finish
        // before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksThenRemovesNote() {
        addNote("Other", "note");
        ViewNotes view = addNote("Shopping", "milk");
        // Declining leaves both rows, starts nothing and keeps the screen open.
        answerDelete(view, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        assertEquals(null, shadowOf(view).getNextStartedActivity());
        assertFalse(view.isFinishing());

        answerDelete(view, DialogInterface.BUTTON_POSITIVE);
        assertTrue(view.isFinishing());
        assertEquals(1, rows().size());
        assertEquals("Other", rows().get(0).getNoteHd());
        // After the delete the app returns to the home screen, which lists only the remaining
        // note.
        assertEquals(List.of("Other|note|Date Added: " + today()), cards(next(view, ViewTag.class)));
    }

    private static void installShareTarget(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.nonLocalizedLabel = label;
        // Registers a fake app that answers plain-text ACTION_SEND, so the share code finds it
        // when it queries the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    @Test
    public void shareOffersListedAppsSortedByName() {
        installShareTarget("com.whatsapp", "WhatsApp");
        installShareTarget("org.example.notes", "Example");
        installShareTarget("com.google.android.gm", "Gmail");
        ViewNotes view = addNote("Shopping", "milk");
        shadowOf(view).clickMenuItem(R.id.action_name);

        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", first.getPackage());
        assertEquals("Shopping", first.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the heading, a blank line, then the details.
        assertEquals("Shopping\n\nmilk", first.getStringExtra(Intent.EXTRA_TEXT));
        Object[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length);
        assertEquals("com.whatsapp", ((Intent) others[0]).getPackage());
    }

    @Test
    public void shareWithNoListedAppToasts() {
        // Example is the only target here and is left out, so a toast appears instead of a
        // chooser.
        installShareTarget("org.example.notes", "Example");
        ViewNotes view = addNote("Shopping", "milk");
        shadowOf(view).clickMenuItem(R.id.action_name);
        assertEquals("No app to share.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(view).getNextStartedActivity());
    }

    @Test
    public void backAndHomeGoToHomeScreen() {
        // Each way home is tried in turn: the back button and Home item on ViewNotes, then the
        // Home item and system back on a new AddNotes.
        ViewNotes view = addNote("Shopping", "milk");
        view.findViewById(R.id.btn_back_vn).performClick();
        next(view, ViewTag.class);
        shadowOf(view).clickMenuItem(R.id.action_hom);
        next(view, ViewTag.class);

        AddNotes add = start(AddNotes.class, null);
        shadowOf(add).clickMenuItem(R.id.action_home);
        next(add, ViewTag.class);
        add.onBackPressed();
        next(add, ViewTag.class);
        // System back on the editor both opens the home screen and finishes the editor.
        assertTrue(add.isFinishing());
    }
}
