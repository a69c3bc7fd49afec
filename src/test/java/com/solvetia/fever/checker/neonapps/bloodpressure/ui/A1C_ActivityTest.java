/*
 * Tests the A1C list screen and its CreateA1cDetail editor over rows written through the
 * TrackerTestBase helpers. The list shows each reading with its estimated average glucose in the
 * chosen unit. The editor refuses an empty value, inserts or updates a single row, and still
 * closes when its ad fails to display. The list is checked again after returning to the screen,
 * which reloads it.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.content.Intent;
import android.view.View;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateA1cDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.FailingAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class A1C_ActivityTest extends TrackerTestBase {
    /**
     * The row views in the order their texts are joined with "|" in the list assertions.
     */
    private static final int[] ROW = {R.id.ACavgsugcon, R.id.ACavgsugconeAg, R.id.ACavgsugconuniteAg, R.id.ACdate, R.id.ACtime, R.id.ACnote};

    private void a1c(int day, float percent, String note) {
        // Estimated average glucose in mg/dL: 7 gives 28.7 × 7 − 46.7 = 154.2, and 6 gives 125.5.
        // Dividing by 18.018 gives mmol/L, so 154.2 becomes about 8.56.
        float mgdl = 28.7f * percent - 46.7f;
        insert("A1c", "A1C", percent, "AvgsugconMgdl", mgdl, "AvgsugconMmol", mgdl / 18.018f, "Measured", "A1C",
                "DateTime", at(day, 21, 5), "Note", note);
    }

    @Test
    public void listShowsNewestFirstWithEstimatedAverageGlucose() {
        a1c(5, 6, "");
        a1c(6, 7, "lab");
        start(A1C_Activity.class);
        // Row 0 holds the reading of 7 inserted as a1c(6, ...), ahead of the reading of 6 inserted
        // as a1c(5, ...).
        assertEquals("7|154.2|mg/dL|03.06.24|09:05 PM |lab", text(row(list, 0), ROW));
        // An empty note shows as "-".
        assertEquals("6|125.5|mg/dL|03.05.24|09:05 PM |-", text(row(list, 1), ROW));
        units(true, true);
        returnTo(screen);
        // After the unit change, the estimate shows in mmol/L: 154.2 / 18.018 ≈ 8.56.
        assertEquals("8.56|mmol/L", text(row(list, 0), R.id.ACavgsugconeAg, R.id.ACavgsugconuniteAg));
    }

    @Test
    public void addRefusesEmptyThenSavesAndListsIt() {
        A1C_Activity a = start(A1C_Activity.class);
        // The empty image shows while there are no rows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.AC_image1).getVisibility());
        a.findViewById(R.id.AC_floating).performClick();
        CreateA1cDetail editor = open(CreateA1cDetail.class, shadowOf(a).getNextStartedActivity());
        save(editor, R.id.ac_save);
        // Saving with the value empty shows this error on the field and writes no row.
        assertEquals("Enter valid Avg Sugar Concentration ", error(editor, R.id.AC_avgsugarconcentration));
        assertEquals(0, rows("SELECT * FROM A1c").size());

        type(editor, R.id.AC_avgsugarconcentration, "6.5");
        fill(editor, R.id.AC_date, R.id.AC_time, R.id.AC_notes, at(7, 7, 45), "lab");
        save(editor, R.id.ac_save);
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // DateTime is compared in whole minutes, and Measured is stored as "A1C".
        assertEquals(Arrays.asList("6.5|A1C|" + at(7, 7, 45) / 60000 + "|lab"), rows("SELECT A1C, Measured, DateTime/60000, Note FROM A1c"));
        returnTo(screen);
        // 6.5 gives 28.7 × 6.5 − 46.7 = 139.85 mg/dL.
        assertEquals("6.5|139.85|mg/dL|03.07.24|07:45 AM |lab", text(row(list, 0), ROW));
    }

    @Test
    public void editOpensTheRowFilledInAndSavesThatRowOnly() {
        a1c(5, 6, "n");
        a1c(6, 7, "");
        A1C_Activity a = start(A1C_Activity.class);
        // Row 1 is the reading of 6 with note "n".
        row(list, 1).performClick();
        CreateA1cDetail editor = open(CreateA1cDetail.class, shadowOf(a).getNextStartedActivity());
        // The editor opens filled with that row's value and note.
        assertEquals("6|n", text(editor.getWindow().getDecorView(), R.id.AC_avgsugarconcentration, R.id.AC_notes));
        type(editor, R.id.AC_avgsugarconcentration, "8");
        save(editor, R.id.ac_save);
        assertEquals("Data updated", ShadowToast.getTextOfLatestToast());
        // Only the edited row changes, and its estimate is worked out again: 28.7 × 8 − 46.7 =
        // 182.9.
        assertEquals(Arrays.asList("8|182.9|n", "7|154.2|"), rows("SELECT A1C, round(AvgsugconMgdl,1), Note FROM A1c ORDER BY DateTime"));
        returnTo(screen);
        assertEquals("8", text(row(list, 1), R.id.ACavgsugcon));
    }

    @Test
    public void deleteRemovesTheSelectedRowsThenShowsTheEmptyImage() {
        for (int day = 5; day <= 7; day++) a1c(day, 6, "");
        // Three rows are inserted so that deleting the selected ones can be checked down to the
        // empty image.
        checkDelete(A1C_Activity.class, "A1c", R.id.AC_image1);
    }

    @Test
    public void saveWithAnAdThatFailsToDisplayStillClosesTheEditor() {
        // An editor opened with an empty intent adds a new row.
        CreateA1cDetail editor = open(CreateA1cDetail.class, new Intent());
        FailingAd ad = FailingAd.install(editor, 2);
        try {
            type(editor, R.id.AC_avgsugarconcentration, "6.5");
            save(editor, R.id.ac_save);
            assertEquals(1, ad.shown);
            assertTrue(editor.isFinishing());
            // Despite the failed ad, the row was saved and the editor closed.
            assertEquals(1, rows("SELECT * FROM A1c").size());
        } finally {
            FailingAd.uninstall(editor);
        }
    }
}
