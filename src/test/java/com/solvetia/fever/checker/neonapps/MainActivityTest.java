/*
 * Drives MainActivity, the launch screen, under Robolectric. The fever card goes through Dexter's
 * permission flow to StartActivity. The tracker card opens HomeActivity. An ad gate uses the
 * static AdHelper.clickCount, which each test resets before building the activity. "More apps"
 * prefers a market intent when a handler exists and otherwise opens the web page. Back finishes
 * the screen and opens the exit screen.
 */
package com.solvetia.fever.checker.neonapps;

import static org.junit.Assert.*;
import static com.solvetia.fever.checker.neonapps.fever.FeverTestSupport.next;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.HomeActivity;
import com.solvetia.fever.checker.neonapps.fever.ExitActivity;
import com.solvetia.fever.checker.neonapps.fever.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.AdHelper;
import app.FailingAd;

import java.util.Arrays;

/** The launch screen: its cards, the shared ad counter, "more apps" and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared with the package-manager helpers and permission grants below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void start() {
        // The counter is static and shared by all activities, so it is reset before the activity
        // is built for each test.
        AdHelper.clickCount = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void feverCardAsksPermissionsThenOpensStartScreenEveryTap() {
        // All three permissions are granted up front, so the fever card never stops on Dexter's
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR);
        // The ad is never ready, so the third and fourth taps, past the gate, open the screen too.
        for (int tap = 1; tap <= 4; tap++) {
            main.findViewById(R.id.fevercard).performClick();
            assertEquals(StartActivity.class.getName(), next(main));
        }
        // Each of the four taps raised the shared counter by one.
        assertEquals(4, AdHelper.clickCount);
    }

    @Test
    public void feverCardGoesOnToPermissionDialogAfterRationale() {
        // No permission is granted here, and the calendar permission is marked as needing a
        // rationale, so Dexter's rationale path runs.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR, true);
        main.findViewById(R.id.fevercard).performClick();
        // Idling lets the click's work post its start of Dexter's activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Dexter's activity is built from the intent the launch screen started, so its permission
        // request runs.
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The rationale shows this toast and then goes on with the request.
        assertEquals("Permission is required", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
        assertNotNull(request);
        // Both the shadow's grant and a result array with every entry granted are needed: one for
        // later permission checks, one for Dexter's callback that opens the start screen.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(StartActivity.class.getName(), next(main));
    }

    @Test
    public void cardsOpenTheirScreenWhenReadyAdFailsToDisplay() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR);
        FailingAd ad = FailingAd.install(main, 2);
        try {
            main.findViewById(R.id.fevercard).performClick();
            assertEquals(StartActivity.class.getName(), next(main));
            // With the failing ad in place, the fever tap leaves the counter at zero.
            assertEquals(0, AdHelper.clickCount);
            // A count of 2 makes the next tap the third, past the gate, so the tracker tap also
            // reaches the ad.
            AdHelper.clickCount = 2;
            main.findViewById(R.id.card_view_blood_pressure).performClick();
            assertEquals(HomeActivity.class.getName(), next(main));
            // Two display attempts, one for each card tap, and both screens still opened.
            assertEquals(2, ad.shown);
        } finally {
            // The ad is removed in finally, so a failed assertion cannot leave it installed for
            // the next test.
            FailingAd.uninstall(main);
        }
    }

    @Test
    public void trackerCardOpensTrackerHomeEveryTap() {
        // The tracker card opens its screen on every one of the four taps.
        for (int tap = 1; tap <= 4; tap++) {
            main.findViewById(R.id.card_view_blood_pressure).performClick();
            assertEquals(HomeActivity.class.getName(), next(main));
        }
    }

    /**
     * Registers a fake activity that handles VIEW intents with the given scheme, so intents using
     * it resolve.
     */
    private void handles(String scheme) {
        ComponentName handler = new ComponentName(scheme, scheme + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void moreAppsOpensStoreOrElseWebPage() {
        // With activity checks on, a started intent needs a registered handler.
        shadowOf(app).checkActivities(true);
        handles("https");
        main.findViewById(R.id.nav_moreapps).performClick();
        // Only https is handled at first, so the web page opens.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", shadowOf(main).getNextStartedActivity().getDataString());
        handles("market");
        main.findViewById(R.id.nav_moreapps).performClick();
        // Once market is handled, the store intent is chosen instead.
        assertEquals("market://developer?id=Example+Developer", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensExitScreen() {
        main.onBackPressed();
        // Back finishes the launch screen and starts the exit screen in its place.
        assertTrue(main.isFinishing());
        assertEquals(ExitActivity.class.getName(), next(main));
    }
}
