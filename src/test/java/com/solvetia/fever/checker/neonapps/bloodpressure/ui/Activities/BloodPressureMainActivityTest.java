/*
 * Robolectric tests for the diary screen: they start it through the base class, read its tab bar
 * and the page behind each tab, and check what the Tab table and the five record tables produce
 * there. Tab order follows the enabled rows of the Tab table, with Statistics first. Tests either
 * seed rows directly or switch a type off in the Data to track screen, then read the tabs again.
 * The list-tab tests tap each tab's add button and first row and read the intent the activity
 * would start. The one exception opens an editor from that intent to save a real entry.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.TrackerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.a1c.adapter.FragmentTabAdapter;
import app.common.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureMainActivityTest extends TrackerTestBase {
    private BloodPressureMainActivity start() {
        return start(BloodPressureMainActivity.class);
    }

    /**
     * Joins each tab's custom-view label with a comma after every name, so six tabs give
     * "Statistics,...,A1C," with a trailing comma and no tabs give an empty string. It always
     * reads whichever activity screen holds at the moment of the call.
     */
    private String tabs() {
        TabLayout tabs = ((BloodPressureMainActivity) screen.get()).tabLayout;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) names.append(text(tabs.getTabAt(i).getCustomView(), R.id.tabContent)).append(",");
        return names.toString();
    }

    /** Taps a tab and returns its page. */
    private View page(int tab) {
        BloodPressureMainActivity a = (BloodPressureMainActivity) screen.get();
        // Clicking the tab view and then idling lets the pager switch pages before the page is
        // read.
        a.tabLayout.getTabAt(tab).view.performClick();
        idle();
        // Looks the fragment up at the same index as the tab, which only works while the adapter
        // keeps its fragments in tab order.
        return ((FragmentTabAdapter) a.viewPager.getAdapter()).fragments.get(tab).getView();
    }

    @Test
    public void consentNoticeShowsUntilAccepted() {
        start();
        // The first start must show the notice. After accepting it and starting again, the
        // shown-dialog count stays at one, so the second start shows no notice.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void oneTabPerEnabledTypeAndTurningOneOffRemovesItsTab() {
        start();
        assertEquals("Statistics,Blood Sugar,Medication,Blood Pressure,Weight,A1C,", tabs());
        // Settings → Data to track: switch Weight off, then back to the diary
        DataToTrack settings = Robolectric.buildActivity(DataToTrack.class).setup().get();
        RecyclerView types = settings.findViewById(R.id.datatoR);
        // Row 4 is Weight because Statistics is row 0. The label check right after guards that
        // index before the switch is flipped.
        Switch weight = row(types, 4).findViewById(R.id.bg_switch);
        assertEquals("Weight", text(row(types, 4), R.id.bgdata));
        weight.performClick();
        // Bringing the diary back to the front must leave it showing the changed tab set.
        returnTo(screen);
        assertEquals("Statistics,Blood Sugar,Medication,Blood Pressure,A1C,", tabs());
        // rows joins each row's columns with "|", so the only disabled row reads "Weight|0".
        assertEquals(Arrays.asList("Weight|0"), rows("SELECT TabName, TabStatus FROM Tab WHERE TabStatus = 0"));
    }

    @Test
    public void eachListTabListsAddsEditsAndDeletes() {
        // One row per record table, so each list tab starts with exactly one item; the A1c row
        // sets no Tag column.
        insert("BloodSugar", "SugarConcentrationMgdL", 100, "DateTime", at(5, 8, 0), "Note", "", "Tag", "");
        insert("Medication", "Medication", "Aspirin", "Dosage", 81, "DateTime", at(5, 8, 0), "Note", "", "Tag", "");
        insert("BloodPressure", "SystolicPressure", 120, "DiastolicPressure", 80, "Pulse", 0, "DateTime", at(5, 8, 0), "Note", "", "Tag", "");
        insert("Weight", "WeightsKg", 70, "DateTime", at(5, 8, 0), "Note", "", "Tag", "");
        insert("A1c", "A1C", 6, "AvgsugconMgdl", 125.5, "AvgsugconMmol", 7, "DateTime", at(5, 8, 0), "Note", "");
        BloodPressureMainActivity a = start();
        // Each entry holds: table name, editor class, the intent key the edited record travels
        // under, the add button, and the empty-list image.
        Object[][] tabs = {
                {"BloodSugar", CreateBloodSugarDetail.class, "BS", R.id.BS_floating, R.id.BS_image1},
                {"Medication", CreateMedicationDetail.class, "MED", R.id.MD_floating, R.id.MD_image1},
                {"BloodPressure", CreateBloodPressureDetail.class, "BP", R.id.BP_floating, R.id.BP_image1},
                {"Weight", CreateWeightDetail.class, "WT", R.id.WT_floating, R.id.WT_image1},
                {"A1c", CreateA1cDetail.class, "A1C", R.id.AC_floating, R.id.AC_image1}};
        for (int i = 0; i < tabs.length; i++) {
            // The tab index is i + 1 because tab 0 is Statistics, which has no list.
            View page = page(i + 1);
            RecyclerView list = page.findViewById(R.id.recyclerView);
            assertEquals(tabs[i][0] + " listed", 1, list.getAdapter().getItemCount());
            page.findViewById((Integer) tabs[i][3]).performClick();
            Intent add = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) tabs[i][1]).getName(), add.getComponent().getClassName());
            // getBooleanExtra defaults to false, so an add intent passes whether Edit is false or
            // absent.
            assertFalse(add.getBooleanExtra("Edit", false));
            row(list, 0).performClick();
            Intent edit = shadowOf(a).getNextStartedActivity();
            assertTrue(edit.getBooleanExtra("Edit", false));
            assertNotNull(edit.getParcelableExtra((String) tabs[i][2]));
            delete(a, list, 0);
            // Once its only row is deleted, the table is empty and the page must show its empty
            // image.
            assertEquals(0, rows("SELECT * FROM " + tabs[i][0]).size());
            assertEquals(tabs[i][0] + " empty image", View.VISIBLE, page.findViewById((Integer) tabs[i][4]).getVisibility());
        }
    }

    @Test
    public void anEntryAddedFromATabAppearsThereOnReturn() {
        BloodPressureMainActivity a = start();
        View page = page(1);
        page.findViewById(R.id.BS_floating).performClick();
        // The editor is opened from the very intent the add button produced, so it sees the same
        // extras a real launch would.
        CreateBloodSugarDetail editor = open(CreateBloodSugarDetail.class, shadowOf(a).getNextStartedActivity());
        type(editor, R.id.BS_sugarconcentration, "95");
        save(editor, R.id.bg_save);
        returnTo(screen);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // text with two ids joins their texts with "|": the typed concentration, then the event
        // shown as measured.
        assertEquals("95|Before breakfast", text(row(list, 0), R.id.BSsugarCon, R.id.BSmeasured));
        assertEquals(View.GONE, page.findViewById(R.id.BS_image1).getVisibility());
    }

    @Test
    public void aListTabCanBeTheFirstPage() {
        String[] names = {"Statistics", "Blood Sugar", "Medication", "Blood Pressure", "Weight", "A1C"};
        int[] addButtons = {R.id.BS_floating, R.id.MD_floating, R.id.BP_floating, R.id.WT_floating, R.id.AC_floating};
        // IDs are expected to run 1 to 6 in this order, because the UPDATE below selects tabs by
        // ID.
        for (String name : names) db.insertTab(name, 1, 0);
        AppUtils.setFirstLaunch(app, true);
        for (int first = 1; first < names.length; first++) {
            // SQLite stores the comparison as 1 or 0, turning off every tab whose ID is at most
            // first. For example, first = 2 disables Statistics and Blood Sugar, so Medication
            // must lead and MD_floating (addButtons[1]) must show on page 0.
            db.getWritableDatabase().execSQL("UPDATE Tab SET TabStatus = ID > ?", new Object[]{first});
            start();
            idle();
            assertEquals(names[first], tabs().split(",")[0]);
            assertEquals(names[first], View.VISIBLE, page(0).findViewById(addButtons[first - 1]).getVisibility());
        }
    }
}
