/*
 * Shows the events stored in BloodSugarDatabase, as returned by getAllEvents, in a RecyclerView
 * through ImportantEventAdapter. A back-arrow toolbar finishes the activity, and a banner ad sits
 * at the bottom. The same getAllEvents call feeds the Blood Sugar event spinner in
 * ReminderTypeDialogListener.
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
import app.a1c.adapter.ImportantEventAdapter;
import app.database.BloodSugarDatabase;
import app.model.EventItem;
import app.databinding.ImpEventBinding;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;

public class ImportantEvent extends AppCompatActivity {
    public RecyclerView recyclerView;
    public BloodSugarDatabase database;
    public Context context;
    /**
     * Kept as a field, and its adLayout view is where the banner is placed.
     */
    public ImpEventBinding binding;
    public ArrayList<EventItem> importantEvents = new ArrayList<>();
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.importantevent_activity);
        AdHelper.getInstance(ImportantEvent.this).loadBanner(ImportantEvent.this, binding.adLayout);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        database = new BloodSugarDatabase(context);
        recyclerView = findViewById(R.id.impevent);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The events are loaded before the adapter is created, so the adapter starts with the full
        // list and needs no change notice.
        importantEvents.addAll(database.getAllEvents());
        ImportantEventAdapter adapter = new ImportantEventAdapter(context, importantEvents);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Nothing is reloaded on resume, so events added elsewhere show only when this activity is
     * created again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
