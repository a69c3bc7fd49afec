/*
 * Lists report files, either newest first or oldest first, with a toggle in the toolbar. onCreate
 * starts a ProgressAsyncTask with ReportsListFileLoader to fill reportFiles, then attaches a
 * ReportListAdapter over that same list, so later sorts and reloads change what the adapter shows.
 * sortReports orders the list by modification time in the direction set by sortReversed, updates
 * the data and no-data layouts, and refreshes the adapter. The two sort menu items swap
 * visibility, so only the item for the current direction is shown.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.ui.adapter.report.ReportListAdapter;
import app.ui.listeners.report.ReportsListBackListener;
import app.ui.listeners.report.ReportsListChangeListener;
import app.ui.listeners.report.ReportsListFileLoader;
import app.weight.util.ProgressAsyncTask;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ReportsListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The adapter holds this list. After onCreate it is only cleared and sorted in place and is
     * never reassigned, so the adapter keeps the same list.
     */
    public ArrayList<File> reportFiles ;
    /**
     * false means newest first and true means oldest first.
     */
    public boolean sortReversed ;
    public MenuItem sortDownItem ;
    public MenuItem sortUpItem ;
    public LinearLayout dataLayout ;
    public LinearLayout noDataLayout ;
    public RecyclerView recyclerView ;
    public Toolbar toolbar;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reports_list);
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));
        this.recyclerView = findViewById(R.id.recycler);
        this.dataLayout = findViewById(R.id.linData);
        this.noDataLayout = findViewById(R.id.linNoData);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new ReportsListBackListener(this));
        this.reportFiles = new ArrayList<>();
        // The load starts before the adapter is attached, which is why sortReports checks the
        // adapter for null.
        new ProgressAsyncTask(this, true, "", new ReportsListFileLoader(this)).execute();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(new ReportListAdapter(this, this.reportFiles, new ReportsListChangeListener(this)));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_toolbar, menu);
        this.sortUpItem = menu.findItem(R.id.sortUp);
        // sortUp is visible while the list is newest first, and sortDown while it is oldest first.
        this.sortUpItem.setVisible(!this.sortReversed);
        this.sortDownItem = menu.findItem(R.id.sortDown);
        this.sortDownItem.setVisible(this.sortReversed);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.sortDown) {
            // Both sort items flip sortReversed and re-sort. The null checks cover a selection
            // that arrives before onCreateOptionsMenu has stored the items.
            this.sortReversed = !this.sortReversed;
            sortReports();
            if (this.sortUpItem == null) {
                return true;
            }
            this.sortDownItem.setVisible(false);
            this.sortUpItem.setVisible(true);
            return true;
        } else if (itemId != R.id.sortUp) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            this.sortReversed = !this.sortReversed;
            sortReports();
            if (this.sortDownItem == null) {
                return true;
            }
            this.sortDownItem.setVisible(true);
            this.sortUpItem.setVisible(false);
            return true;
        }
    }

    /**
     * Only sorts, and the sort also updates the layouts and the adapter.
     */
    public void showReports() {
        sortReports();
    }

    public void reloadReports() {
        // Clearing first leaves the adapter with an empty list until the loader refills it.
        this.reportFiles.clear();
        new ProgressAsyncTask(this, true, "", new ReportsListFileLoader(this)).execute();
    }

    public void sortReports() {
        // Orders by last modification time; the direction depends on sortReversed
        Collections.sort(this.reportFiles, new Comparator<File>() {
            public int compare(File file, File file2) {
                long first;
                long second;
                // With A modified at 100, B at 200 and sortReversed false, first is 200 and second
                // is 100, so compare(A, B) returns 1 and B comes first. With sortReversed true it
                // returns -1 and A comes first.
                if (ReportsListActivity.this.sortReversed) {
                    first = file.lastModified();
                    second = file2.lastModified();
                } else {
                    first = file2.lastModified();
                    second = file.lastModified();
                }
                // Comparing with > and == instead of subtracting avoids the overflow that
                // narrowing a long difference to int could cause.
                return first > second ? 1 : (first == second ? 0 : -1);
            }
        });

        updateVisibility();
        if (this.recyclerView.getAdapter() != null) {
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Exactly one of the data and no-data layouts shows.
     */
    public void updateVisibility() {
        this.dataLayout.setVisibility(this.reportFiles.size() > 0 ? View.VISIBLE : View.GONE);
        this.noDataLayout.setVisibility(this.reportFiles.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void onClick(View view) {
        // The id of the clicked view is read but not used, so clicks have no effect.
        view.getId();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
