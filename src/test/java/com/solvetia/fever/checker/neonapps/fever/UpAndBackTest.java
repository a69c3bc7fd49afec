/*
 * Builds each fever screen with Robolectric, clicks its toolbar home item and checks that the
 * screen finishes, then builds the screen again, presses Back and checks that it finishes too.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Toolbar up and Back leave each fever screen for the one before. */
@RunWith(RobolectricTestRunner.class)
public class UpAndBackTest {

    @Test
    public void upAndBackFinishEachScreen() {
        // Runs AsyncTask work inline on the calling thread, so any work a screen starts during
        // setup ends before the clicks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Class<? extends Activity> screen : java.util.Arrays.asList(BodyTemperatureActivity.class, MyDiaryActivity.class,
                StatisticsActivity.class, AnalyzeActivity.class, AnalyzeDataActivity.class, PrivacyPolicyActivity.class)) {
            Activity up = Robolectric.buildActivity(screen).setup().get();
            if (screen != PrivacyPolicyActivity.class) { // a plain page without a toolbar
                shadowOf(up).clickMenuItem(android.R.id.home);
                assertTrue(screen.getSimpleName(), up.isFinishing());
                // A fresh instance is needed because the first one is already finishing and would
                // pass the Back check anyway.
                up = Robolectric.buildActivity(screen).setup().get();
            }
            up.onBackPressed();
            assertTrue(screen.getSimpleName(), up.isFinishing());
        }
    }
}
