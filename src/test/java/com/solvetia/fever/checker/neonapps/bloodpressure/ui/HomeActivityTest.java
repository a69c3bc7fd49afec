/*
 * Checks the home screen. The Event and Tab tables should be seeded once across repeated launches,
 * and each card should start its screen. That holds also when a prepared ad fails to display.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.BloodPressureMainActivity;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.Settings;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.AdHelper;
import app.FailingAd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends TrackerTestBase {

    @Test
    public void firstOpenSeedsEventsAndTabsOnce() {
        // Two home launches plus one BloodPressureMainActivity launch must still leave exactly ten
        // events and six tabs, so no launch adds a second copy.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Robolectric.buildActivity(BloodPressureMainActivity.class).setup();
        // EventStatus is 1 for the six meal events and 0 for the last four.
        assertEquals(Arrays.asList("Before breakfast|1", "After breakfast|1", "Before lunch|1", "After lunch|1", "Before dinner|1",
                "After dinner|1", "Before sleep|0", "After sleep|0", "Fasting|0", "Other|0"), rows("SELECT EventName, EventStatus FROM Event"));
        assertEquals(Arrays.asList("Statistics|1", "Blood Sugar|1", "Medication|1", "Blood Pressure|1", "Weight|1", "A1C|1"),
                rows("SELECT TabName, TabStatus FROM Tab"));
    }

    /**
     * cards and screens are parallel arrays: the card at index i must open the screen at index i,
     * so both change together.
     */
    private static final int[] cards = {R.id.blood_sugar_card, R.id.blood_pressure_card, R.id.medication_card, R.id.wight_card,
            R.id.a1c_card, R.id.statistics_card, R.id.report_card, R.id.settings_card};
    private static final Class<?>[] screens = {BloodSugarActivity.class, BloodPressureActivity.class, MediciationActivity.class,
            WeightActivity.class, A1C_Activity.class, StatiasticsActivity.class, ReportActivity.class, Settings.class};

    @Test
    public void eachCardOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachCardOpensItsScreenWhenTheReadyAdFailsToDisplay() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        try {
            for (int i = 0; i < cards.length; i++) {
                // A fresh FailingAd is installed before every card. The test expects it shown
                // once, the card's screen still started, and AdHelper.clickCount left at 0.
                FailingAd ad = FailingAd.install(home, 2);
                home.findViewById(cards[i]).performClick();
                idle();
                assertEquals(1, ad.shown);
                assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
                assertEquals(0, AdHelper.clickCount);
            }
        } finally {
            // Uninstalling in finally keeps the ad from reaching later tests even when an
            // assertion fails.
            FailingAd.uninstall(home);
        }
    }
}
