package com.solvetia.fever.checker.neonapps.fever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvetia.fever.body.temperature.neonapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AdHelper;

/** The fever start screen: each tile opens its screen, past the ad gate too. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static String tap(StartActivity start, int id) {
        start.findViewById(id).performClick();
        return FeverTestSupport.next(start);
    }

    @Test
    public void tilesOpenTheirScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR);
        AdHelper.clickCount = 0;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        SharedPreferences prefs = start.getSharedPreferences(start.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putFloat("celsius_temp", 39f).commit();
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
}
