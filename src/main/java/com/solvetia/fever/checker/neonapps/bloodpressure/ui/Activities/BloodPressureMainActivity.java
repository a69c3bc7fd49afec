/*
 * Hosts the tracker's tabbed home screen, where each enabled tab row from the reading store
 * becomes a fragment page in a ViewPager. onCreate shows a consent notice while the stored
 * acceptance flag is false, seeds default events and tabs on first launch, styles the TabLayout
 * and then builds the pages and tab views. setupViewPager and setupTabIcons share the tabItems
 * list and must run in that order, because attaching a new adapter rebuilds the tabs that
 * setupTabIcons decorates. Setting the static needsReload flag makes the next onResume repeat both
 * steps, and the toolbar menu opens the report and settings screens.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.common.AppUtils;
import app.a1c.adapter.FragmentTabAdapter;
import app.database.BloodSugarDatabase;
import app.model.TabItem;
import app.tracker.ui.dialogs.ConsentClickListener;
import app.health.tracker.ui.A1cFragment;
import app.health.tracker.ui.BloodPressureFragment;
import app.health.tracker.ui.BloodSugarFragment;
import app.health.tracker.ui.MedicationFragment;
import app.health.tracker.ui.StatisticsFragment;
import app.health.tracker.ui.WeightListFragment;

import com.google.android.material.tabs.TabLayout;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportActivity;

import java.util.ArrayList;

public class BloodPressureMainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    public TabLayout tabLayout;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public BloodSugarDatabase readingStore;
    public Context appContext;
    /**
     * Static, so it is shared by every instance and can be set without a reference to the running
     * activity.
     */
    public static boolean needsReload = false;
    /**
     * Tab rows in store order. A row's index decides its fragment and icon, and status 1 marks it
     * as shown.
     */
    public ArrayList<TabItem> tabItems = new ArrayList<TabItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One try covers the whole setup, so an exception partway through prints its trace and
        // leaves the later views unconfigured.
        try {
            setContentView(R.layout.main_homeactivity);
            appContext = this;


            boolean IsTermsAccepted = getApplicationContext()
                    .getSharedPreferences("userPref", MODE_PRIVATE)
                    .getBoolean("IS_DRIVE_TERMS_ACCEPT", false);
            // The preference defaults to false, so the notice appears until true is stored under
            // this key. The OK button hands control to ConsentClickListener.
            if (!IsTermsAccepted) {
                new AlertDialog.Builder(appContext, android.R.style.Theme_Material_Dialog_Alert)
                        .setTitle("Important Notice:")
                        .setMessage(R.string.messages)
                        .setPositiveButton(android.R.string.ok, new ConsentClickListener(this))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }


            tabLayout = findViewById(R.id.tabLayout);
            readingStore = new BloodSugarDatabase(this);

            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("Blood Sugar Diary");
            toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            // A stored true means the defaults were already inserted. A fresh install reads the
            // false default, seeds the defaults and then passes true to AppUtils.setFirstLaunch.
            boolean isFirstLaunch = appContext.getApplicationContext()
                    .getSharedPreferences("userPref", MODE_PRIVATE)
                    .getBoolean("isFirstLaunch", false);

            if (!isFirstLaunch) {
                // insertDefaults swallows its own exceptions, so the call below runs even if some
                // inserts failed.
                insertDefaults();
                AppUtils.setFirstLaunch(appContext, true);
            }
            AppUtils.initDefaultDateTimeFormat(appContext);
            AppUtils.initDefaultUnitDisplay(appContext);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager = findViewById(R.id.pager);
            tabLayout.setupWithViewPager(viewPager);
            // register this activity as a tab selection listener only once
            tabLayout.addOnTabSelectedListener(this);

            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3d3d3d"));

            // Converts 5 dp to pixels. With density 2.0 the indicator is 10 px, and with 2.625 the
            // product 13.125 is truncated to 13.
            int height = (int) (5 * getResources().getDisplayMetrics().density);
            tabLayout.setSelectedTabIndicatorHeight(height);




            tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#3d3d3d"));

            // setupViewPager clears tabItems and reloads it from the store itself, so this initial
            // fill is replaced right away.
            tabItems.addAll(readingStore.getAllTabs());
            // Must come before setupTabIcons, because setting the adapter regenerates the tabs
            // through setupWithViewPager and discards any custom views set earlier.
            setupViewPager(viewPager);
            setupTabIcons();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Seeds ten events and six tabs. The two setup methods map tab positions 0 to 5 to Statistics,
     * Blood Sugar, Medication, Blood Pressure, Weight and A1C in this order, and every tab starts
     * with status 1, so all six are shown.
     */
    public void insertDefaults() {
        try {


            //Events
            readingStore.insertEvent("Before breakfast", 1);
            readingStore.insertEvent("After breakfast", 1);
            readingStore.insertEvent("Before lunch", 1);
            readingStore.insertEvent("After lunch", 1);
            readingStore.insertEvent("Before dinner", 1);
            readingStore.insertEvent("After dinner", 1);
            readingStore.insertEvent("Before sleep", 0);
            readingStore.insertEvent("After sleep", 0);
            readingStore.insertEvent("Fasting", 0);
            readingStore.insertEvent("Other", 0);

            ///Tabs
            readingStore.insertTab("Statistics", 1, R.drawable.ic_action_st);
            readingStore.insertTab("Blood Sugar", 1, R.drawable.ic_action_bs_1);
            readingStore.insertTab("Medication", 1, R.drawable.ic_action_md_1);
            readingStore.insertTab("Blood Pressure", 1, R.drawable.ic_action_bp_1);
            readingStore.insertTab("Weight", 1, R.drawable.ic_action_wt_1);
            readingStore.insertTab("A1C", 1, R.drawable.ic_action_ac_1);
            // Reached only after every insert succeeds; an exception jumps to the catch and skips
            // both calls.
            AppUtils.setEventsInitialized(appContext, true);
            AppUtils.setTabsInitialized(appContext, true);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the chosen tab's page. Positions match because both come from the
        // same adapter.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Gives each shown tab a custom text view with a name and an icon. `counting` advances only
     * for rows with status 1, so it indexes the TabLayout, while `item` indexes the stored rows.
     * If row 2 has status 0, row 3 lands on tab 2 and still gets the blood pressure icon, because
     * the icon follows the stored index.
     */
    public final void setupTabIcons() {
        int counting = 0;
        for (int item = 0; item < tabItems.size(); item++) {

            if (tabItems.get(item).status == 1) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated with no parent. Only the inner TextView is kept and used as the tab's
                // custom view.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.customtablayout, null);
                TextView mytab = layout.findViewById(R.id.tabContent);
                mytab.setText(tabItems.get(item).name);

                // Repeats the status check from the enclosing if, so only the index decides the
                // icon. Rows past index 5 get their text but no icon.
                if (item == 0 && tabItems.get(item).status == 1) {
                    mytab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_st, 0, 0, 0);
                } else if (item == 1 && tabItems.get(item).status == 1) {
                    mytab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_bs_1, 0, 0, 0);
                } else if (item == 2 && tabItems.get(item).status == 1) {
                    mytab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_md_1, 0, 0, 0);
                } else if (item == 3 && tabItems.get(item).status == 1) {
                    mytab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_bp_1, 0, 0, 0);
                } else if (item == 4 && tabItems.get(item).status == 1) {
                    mytab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_wt_1, 0, 0, 0);
                } else if (item == 5 && tabItems.get(item).status == 1) {
                    mytab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_ac_1, 0, 0, 0);
                }
                TabLayout.Tab tab = tabLayout.getTabAt(counting);
                tab.setCustomView(mytab);
                counting++;
            }
        }
    }

    /**
     * Rebuilds the pages from scratch with a new adapter and a fresh read of tabItems from the
     * store. Each stored index maps to one fixed fragment class and title. Rows with status 0 are
     * skipped, so adapter positions count only the shown tabs.
     */
    public final void setupViewPager(ViewPager viewPager) {

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.fragments.clear();
        adapter.titles.clear();
        if (tabItems != null)
            tabItems.clear();

        tabItems = readingStore.getAllTabs();

        for (int i = 0; i < tabItems.size(); i++) {
            if (i == 0 && tabItems.get(i).status == 1) {
                StatisticsFragment statistics_tab = new StatisticsFragment();
                adapter.fragments.add(statistics_tab);
                adapter.titles.add("Statistics");
            } else if (i == 1 && tabItems.get(i).status == 1) {
                BloodSugarFragment bloodSugarFragment = new BloodSugarFragment();
                adapter.fragments.add(bloodSugarFragment);
                adapter.titles.add("Blood Sugar");
            } else if (i == 2 && tabItems.get(i).status == 1) {
                MedicationFragment medicationfragment = new MedicationFragment();
                adapter.fragments.add(medicationfragment);
                adapter.titles.add("Medication");
            } else if (i == 3 && tabItems.get(i).status == 1) {
                BloodPressureFragment bloodPressureFragment = new BloodPressureFragment();
                adapter.fragments.add(bloodPressureFragment);
                adapter.titles.add("Blood Pressure");
            } else if (i == 4 && tabItems.get(i).status == 1) {
                WeightListFragment weightListFragment = new WeightListFragment();
                adapter.fragments.add(weightListFragment);
                adapter.titles.add("Weight");
            } else if (i == 5 && tabItems.get(i).status == 1) {
                A1cFragment a1cFragment = new A1cFragment();
                adapter.fragments.add(a1cFragment);
                adapter.titles.add("A1C");
            }
            // The offscreen limit equals the total stored tab count, which is at least the number
            // of pages, so every page's fragment stays alive once created.
            viewPager.setOffscreenPageLimit(tabItems.size());
            viewPager.setAdapter(adapter);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_toolbar, menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The report screen starts with FLAG_ACTIVITY_NEW_TASK. Both checks are independent, and
        // every item still reaches super.
        if (item.getItemId() == R.id.report) {
            startActivity(new Intent(BloodPressureMainActivity.this, ReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (id == R.id.settings) {
            Intent settingsIntent = new Intent(BloodPressureMainActivity.this, Settings.class);
            startActivityForResult(settingsIntent, 100);
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Cleared before rebuilding, so a single request triggers one rebuild. Pages are built
        // first and tab views second, for the reason given in onCreate.
        if (needsReload) {
            needsReload = false;
            setupViewPager(viewPager);
            setupTabIcons();
        }
        super.onResume();
    }
}
