/*
 * Shared setup and steps for the tracker screen tests. Each test gets a fresh database helper,
 * opened before and closed after it. start builds a list screen and keeps its controller and
 * recycler view in fields that row, delete, checkDelete and returnTo use, so start must be called
 * first. Other helpers insert and read rows as text, set units, lay out rows, drive the long-press
 * delete flow, pass an intent through a Parcel to an editor, and fill and save that editor.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.TagUtils.EditTag;

import app.common.AppUtils;
import app.database.BloodSugarDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps for the tracker screen tests: the real database, rows, the delete action mode, editors. */
public abstract class TrackerTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BloodSugarDatabase db;
    /**
     * The controller of the last screen opened by start; returnTo replays its lifecycle.
     */
    protected ActivityController<? extends Activity> screen;
    /**
     * Found by R.id.recyclerView, so each screen passed to start needs a list with that id, or
     * this stays null.
     */
    protected RecyclerView list;

    @Before
    public void openDb() {
        db = new BloodSugarDatabase(app);
    }

    @After
    public void closeDb() {
        db.close();
    }

    /** Opens a list screen, as from its Home card. */
    protected <T extends Activity> T start(Class<T> type) {
        screen = Robolectric.buildActivity(type).setup();
        list = screen.get().findViewById(R.id.recyclerView);
        return type.cast(screen.get());
    }

    /** Local time of 2024-03-{day} {hour}:{minute}. */
    protected static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds, so the result never depends on the
        // current time; for example at(6, 21, 5) is March 6, 2024, 21:05 local.
        c.clear();
        c.set(2024, Calendar.MARCH, day, hour, minute);
        return c.getTimeInMillis();
    }

    protected long insert(String table, Object... pairs) {
        ContentValues v = new ContentValues();
        // Pairs alternate column name then value, and each value is stored as its String.valueOf
        // text, for example 80.5f as "80.5"; an odd count runs past the array's end.
        for (int i = 0; i < pairs.length; i += 2) v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        // Returns the new row id, or -1 if the insert fails.
        return db.getWritableDatabase().insert(table, null, v);
    }

    /** Rows of a query on the real database, each as its columns' text. */
    protected ArrayList<String> rows(String sql) {
        ArrayList<String> out = new ArrayList<>();
        Cursor c = db.getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            StringBuilder b = new StringBuilder();
            // Columns are joined by "|"; a null column is appended as the text "null".
            for (int i = 0; i < c.getColumnCount(); i++) b.append(i > 0 ? "|" : "").append(c.getString(i));
            out.add(b.toString());
        }
        c.close();
        return out;
    }

    /**
     * The first flag chooses mmol/L, the second kilograms.
     */
    protected void units(boolean mmol, boolean kg) {
        AppUtils.setInternationalStandard(app, mmol);
        AppUtils.setKilograms(app, kg);
    }

    protected static void idle() {
        // Runs only the main-looper tasks already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at a position, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        // Idling first lets pending adapter updates land before the layout.
        idle();
        // Exact 480 by 4000 specs give room for enough rows to bind;
        // findViewHolderForAdapterPosition returns null for a row not bound, which the assertion
        // names.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The texts of views, joined by "|"; a hidden view reads "-". */
    protected static String text(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            View view = root.findViewById(id);
            // isShown is false when the view or any ancestor is not visible; each id must be a
            // TextView, or the cast fails.
            b.append(b.length() > 0 ? "|" : "").append(view.isShown() ? ((TextView) view).getText() : "-");
        }
        return b.toString();
    }

    /** Long-presses the first position, taps the others, taps DELETE and confirms Yes. */
    protected static void delete(Activity activity, RecyclerView list, int... positions) {
        // The long press starts selection mode, and later plain taps add rows to it.
        row(list, positions[0]).performLongClick();
        for (int i = 1; i < positions.length; i++) row(list, positions[i]).performClick();
        idle();
        // DELETE is found by its visible text anywhere in the window; if it is not shown, find
        // returns null and the click throws.
        find(activity.getWindow().getDecorView(), "DELETE").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is Yes, confirming the delete.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Delete job on a list screen seeded with rows on March 5, 6 and 7: two go, then the last. */
    protected void checkDelete(Class<? extends Activity> type, String table, int emptyImageId) {
        Activity a = start(type);
        // Whichever way the list is sorted, positions 0 and 2 are the outer days, so only the
        // March 6 row at 21:05 may remain; seeds must use that time.
        delete(a, list, 0, 2);
        assertEquals(Arrays.asList(String.valueOf(at(6, 21, 5))), rows("SELECT DateTime FROM " + table));
        assertEquals(1, list.getAdapter().getItemCount());
        // The empty image stays hidden while one row is left.
        assertEquals(View.GONE, a.findViewById(emptyImageId).getVisibility());
        delete(a, list, 0);
        assertEquals(0, rows("SELECT * FROM " + table).size());
        assertEquals(View.VISIBLE, a.findViewById(emptyImageId).getVisibility());
    }

    private static View find(View view, String text) {
        // Depth first, returning the first shown TextView whose text equals the given string;
        // contentEquals compares it as a CharSequence.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the editor from the intent the list screen sent, passed through a Parcel as between activities. */
    protected static <T extends Activity> T open(Class<T> editor, Intent sent) {
        assertNotNull("editor started", sent);
        // Writing and reading the intent through a Parcel fails on extras that cannot be
        // parcelled, as a real start between activities would.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds to the start before reading the intent back.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(editor, received).setup().get();
    }

    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    protected static String error(Activity a, int id) {
        // String.valueOf gives "null" when no error is set.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    /** Picks date and time in the editor's dialogs, types the note and adds the tags in the tag editor. */
    protected static void fill(Activity a, int dateId, int timeId, int noteId, long when, String note, String... tags) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(when);
        a.findViewById(dateId).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month passes zero-based, as updateDate expects.
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The date dialog is confirmed before the time field is tapped, so the next
        // getLatestDialog returns the time picker.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(timeId).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(a, noteId, note);
        EditTag tagEditor = a.findViewById(R.id.edit_tag_view);
        for (String tag : tags) {
            tagEditor.inputEditText.setText(tag);
            // Done after each tag adds it, as the keyboard's action would.
            tagEditor.inputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        idle();
    }

    /** Taps the editor's Save item in the toolbar. */
    protected static void save(Activity editor, int menuId) {
        // The save menu item must be shown in the toolbar to be found by id.
        editor.findViewById(menuId).performClick();
        idle();
    }

    /** The list screen comes back in front (its editor finished), as after pressing Back. */
    protected static void returnTo(ActivityController<?> list) {
        // Replays the callbacks of a screen coming back to the front; the tests rely on it to see
        // rows and units changed while the screen was stopped.
        list.pause().stop().restart().start().resume();
        idle();
    }
}
