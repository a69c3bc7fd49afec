/*
 * Checks the General settings screen: picking an option in a row's list dialog stores the unit in
 * AppUtils and shows a confirming toast. A freshly built screen must then show the stored choice.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.solvetia.fever.body.temperature.neonapps.R;

import app.common.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralTest extends SettingsTestBase {

    private void choose(General general, int row, int option) {
        // Opens the row's list dialog, clicks the option by position, then idles so the choice is
        // applied before the caller checks it.
        general.findViewById(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unitChoicesAreStoredShownAndConfirmed() {
        General general = Robolectric.buildActivity(General.class).setup().get();
        // Option 0 for concentration selects mmol (International Standard); option 1 for weight,
        // below, selects pounds.
        choose(general, R.id.GN_concentration, 0);
        assertTrue(AppUtils.isMmolUnit(app));
        assertEquals("International Standard", ShadowToast.getTextOfLatestToast());
        choose(general, R.id.GN_weightunitmeasurue, 1);
        assertFalse(AppUtils.isKgUnit(app));
        assertEquals("Pounds(lb)", ShadowToast.getTextOfLatestToast());

        // A new instance must show both stored units, so the choices persist beyond the first
        // screen.
        general = Robolectric.buildActivity(General.class).setup().get();
        assertEquals("International Standard", ((TextView) general.findViewById(R.id.GN_standardCon)).getText().toString());
        assertEquals("Pounds(lb)", ((TextView) general.findViewById(R.id.GN_standardWeight)).getText().toString());
    }
}
