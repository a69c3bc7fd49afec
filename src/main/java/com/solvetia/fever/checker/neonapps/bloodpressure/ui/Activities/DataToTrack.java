/*
 * Lists the tabs stored in BloodSugarDatabase, as returned by getAllTabs, in a RecyclerView
 * through DataToTrackAdapter, under a back-arrow toolbar and a banner ad. The same tab table feeds
 * ReminderTypeClickListener, which offers only tabs whose status is 1 as reminder types. The
 * lifecycle overrides after onCreate only call through to the superclass.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.a1c.adapter.DataToTrackAdapter;
import app.database.BloodSugarDatabase;
import app.model.TabItem;
import app.databinding.DataListBinding;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;

public class DataToTrack extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Created empty when the activity is constructed and handed to the adapter. The tabs are added
     * to it at the end of onCreate.
     */
    public ArrayList<TabItem> dataToTrackList = new ArrayList<>();
    public BloodSugarDatabase database;
    public Context context;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is not used further, and views are looked up with findViewById.
        DataListBinding binding = DataBindingUtil.setContentView(this, R.layout.datatotrack_activity);
        context = this;
        AdHelper.getInstance(DataToTrack.this).loadBanner(DataToTrack.this, findViewById(R.id.ad_layout));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow ends this activity directly through this listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        database = new BloodSugarDatabase(context);
        recyclerView = findViewById(R.id.datatoR);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DataToTrackAdapter adapter = new DataToTrackAdapter(context, dataToTrackList);
        recyclerView.setAdapter(adapter);
        dataToTrackList.addAll(database.getAllTabs());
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
    public void onResume() {
        super.onResume();
    }
}
