/*
 * Helpers shared by the fever screen tests: touch gestures sent as MotionEvents so widgets run
 * their own listeners, reading the next screen an activity started, and direct access to the
 * body_temp_data table. The gesture helpers and next idle the main looper, so their effects are
 * visible when they return. insert and rows work on raw rows, so a test can set up a diary without
 * the add screen and then compare whole rows in one assertion.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.fever.core.base.main.db.DiaryDatabase;

/** Touches as a person makes them, and the diary rows as stored. */
public final class FeverTestSupport {
    private FeverTestSupport() {
    }

    /** The next screen the activity started, passing through Dexter's permission screen when it comes first. */
    public static String next(Activity activity) {
        // Idling first lets a start that a click posted to the looper run before the shadow is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null && started.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            // Building Dexter's screen with the intent it was started with runs its permission
            // round. After that, the next start recorded for the original activity is read.
            Robolectric.buildActivity(DexterActivity.class, started).setup();
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        // null when nothing was started, including when Dexter's round led to no further start.
        return started == null ? null : started.getComponent().getClassName();
    }

    /** Drags a seek bar (android:min..max) to value. */
    static void drag(android.widget.SeekBar bar, float value) {
        // Maps value linearly onto the track between the paddings. For example, with min 0 and max
        // 100, a value of 25 lands a quarter of the way along the padded width.
        float x = bar.getPaddingLeft() + (value - bar.getMin()) / (bar.getMax() - bar.getMin())
                * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down lands 40 px to the left of x and a move then goes to x, so the move and the up
        // decide the final value rather than the first touch alone.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 40, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the next value of a number picker (a horizontal one on its right); its wheel turns as it is drawn. */
    static void tapNext(View picker, boolean horizontal) {
        // Taps past the middle on the increment side: five-sixths across a horizontal picker, or
        // five-sixths down a vertical one.
        float x = picker.getWidth() * (horizontal ? 5 / 6f : 0.5f);
        float y = picker.getHeight() * (horizontal ? 0.5f : 5 / 6f);
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        View parent = (View) picker.getParent();
        // The parent is drawn onto an offscreen bitmap, with 500 ms of looper time before each of
        // three draws, so the scroll finishes and the new value settles. A parent with zero width
        // or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            parent.draw(canvas);
        }
    }

    /** Stores a reading as the add screen does: date "dd/MM/yyyy hh:mm:ss a" and its parts. */
    static void insert(SQLiteDatabase db, String name, int day, int month, int year, int hour, String celsius, String fahrenheit, String pulse) {
        // (hour + 11) % 12 + 1 maps 0 to 12, 9 to 9 and 21 to 9 with PM. Minutes are always 05, so
        // the list and chart labels show :05. The name is also written into tags.
        String date = String.format("%02d/%02d/%d %02d:05:00 %s", day, month, year, (hour + 11) % 12 + 1, hour < 12 ? "AM" : "PM");
        db.execSQL("INSERT INTO body_temp_data (name, tags, date, celsius, fahrenheit, pulse, day, month, year, hour)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{name, name, date, celsius, fahrenheit, pulse, day, month, year, hour});
    }

    static DiaryDatabase diary() {
        // Built on Robolectric's application, so the database lives in the test's own sandbox.
        Context context = RuntimeEnvironment.getApplication();
        return new DiaryDatabase(context);
    }

    /** Each row as "name|date|celsius|fahrenheit|pulse|day|month|year|hour", in row order. */
    static String rows(DiaryDatabase diary) {
        StringBuilder text = new StringBuilder();
        // Ordering by row_id makes the output follow insertion order, not any screen's sorting.
        // getString returns numbers as SQLite text, so 38.0 reads as 38 while 38.1 stays 38.1.
        try (Cursor c = diary.getReadableDatabase().rawQuery("SELECT name, date, celsius, fahrenheit, pulse, day, month, year, hour FROM body_temp_data ORDER BY row_id", null)) {
            while (c.moveToNext()) {
                // Nine columns, matching the SELECT list. Joining with | assumes no stored value
                // contains |.
                for (int i = 0; i < 9; i++) {
                    text.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                text.append('\n');
            }
        }
        return text.toString();
    }
}
