/*
 * Tests BloodSugarDisclosure, the consent screen that launches the app. Agreeing starts
 * MainActivity and finishes the screen. A second build of the screen then goes straight to
 * MainActivity, so the agreement outlives the first instance. The terms and privacy links fire
 * VIEW intents. The user-agreement button shows a dialog, and its positive button closes only the
 * dialog.
 */
package com.solvetia.fever.checker.neonapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.BloodSugarDisclosure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first-run consent screen, the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void allowPermissions() {
        // The permissions come from the activity's own permissions field, so the screen never
        // stops on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new BloodSugarDisclosure().permissions);
    }

    @Test
    public void agreeOpensLaunchScreenAndIsRemembered() {
        Activity first = Robolectric.buildActivity(BloodSugarDisclosure.class).setup().get();
        // Before the tap nothing has started: the screen waits for agreement.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        first.findViewById(R.id.agreeAndContinue).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Agreeing both starts the launch screen and finishes this one.
        assertTrue(first.isFinishing());

        // The next start goes straight on to the launch screen.
        Activity again = Robolectric.buildActivity(BloodSugarDisclosure.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void linksStartViewIntentsAndAgreementShowsDialog() {
        Activity activity = Robolectric.buildActivity(BloodSugarDisclosure.class).setup().get();
        activity.findViewById(R.id.termsOfService).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        // Each link is a plain VIEW intent carrying its page address as the data string.
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://policy.example/terms", terms.getDataString());
        activity.findViewById(R.id.privacyPolicy).performClick();
        assertEquals("https://policy.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.userAgreement).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's dismissal be processed before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        // Closing the agreement dialog leaves the consent screen open.
        assertTrue(!activity.isFinishing());
    }
}
