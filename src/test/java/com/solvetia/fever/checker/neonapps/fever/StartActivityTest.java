/*
 * Tests the start screen's tiles: each is clicked and followed with next, which idles the looper
 * and steps through Dexter's permission screen when one opens. One test grants permissions and
 * goes round every tile twice. Another installs a failing ad before each of two tiles. A third
 * makes the calendar permission show a rationale and answers Dexter's request by hand.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;

import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.AdHelper;
import app.FailingAd;

/** The fever start screen: each tile opens its screen, past the ad gate too. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static String tap(StartActivity start, int id) {
        start.findViewById(id).performClick();
        return FeverTestSupport.next(start);
    }

    @Test
    public void tilesOpenTheirScreens() {
        // The storage and calendar permissions are granted before any tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR);
        // clickCount is static, so it is zeroed here to start this test from a known count.
        AdHelper.clickCount = 0;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        SharedPreferences prefs = start.getSharedPreferences(start.getPackageName(), Context.MODE_PRIVATE);
        // A non-default value is stored first, so the checks after the loop show that it was
        // overwritten.
        prefs.edit().putFloat("celsius_temp", 39f).commit();
        // Each tile is tapped in both rounds, so it must still open its screen after earlier taps.
        for (int round = 0; round < 2; round++) {
            assertEquals(BodyTemperatureActivity.class.getName(), tap(start, R.id.home_rel_simulator));
            assertEquals(StatisticsActivity.class.getName(), tap(start, R.id.home_rel_statistics));
            assertEquals(AnalyzeActivity.class.getName(), tap(start, R.id.home_rel_analyze));
            assertEquals(MyDiaryActivity.class.getName(), tap(start, R.id.start_rel_diary));
        }
        // The add screen starts from the default reading.
        assertEquals(37f, prefs.getFloat("celsius_temp", 0), 0);
        assertEquals(98.6f, prefs.getFloat("fahrenheit_temp", 0), 0);
        assertEquals(72f, prefs.getFloat("pulse_rate", 0), 0);
    }

    @Test
    public void tilesOpenTheirScreensWhenTheAdFailsToDisplay() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        try {
            FailingAd ad = FailingAd.install(start, 2);
            assertEquals(BodyTemperatureActivity.class.getName(), tap(start, R.id.home_rel_simulator));
            // clickCount stays 0 after each tile while the ad fails.
            assertEquals(0, AdHelper.clickCount);
            // A second install before the next tile. Only the first install's ad is counted, and
            // it was shown once.
            FailingAd.install(start, 2);
            assertEquals(StatisticsActivity.class.getName(), tap(start, R.id.home_rel_statistics));
            assertEquals(0, AdHelper.clickCount);
            assertEquals(1, ad.shown);
        } finally {
            FailingAd.uninstall(start);
        }
    }

    @Test
    public void diaryOpensAfterThePermissionRationale() {
        // With a rationale requested, Dexter takes its rationale path for the calendar permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR, true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_rel_diary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent opens Dexter's screen, and building it with that intent makes it
        // request the permissions.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertNotNull("permissions requested", request);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals(MyDiaryActivity.class.getName(), FeverTestSupport.next(start));
    }
}
