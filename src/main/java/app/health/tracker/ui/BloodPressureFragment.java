/*
 * Lists the stored blood pressure readings and launches the detail screen for adding or editing
 * them. onCreateView wires up the add button, the database handle, the list view and the adapter
 * around one records list, and finishes with refresh. refresh reloads that list from the database
 * and shows or hides the empty-state image. A detail-screen result under request code 104, or a
 * resume after a pause, calls refresh again, so the list picks up saved changes.
 */
package app.health.tracker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.a1c.adapter.BloodPressureAdapter;
import app.database.BloodSugarDatabase;
import app.model.BloodPressureReading;
import app.weight.util.ItemEditListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodPressureDetail;

import java.util.ArrayList;

public class BloodPressureFragment extends Fragment {

    /**
     * The adapter holds this same list object, so refresh must refill it in place; assigning a new
     * list would leave the adapter showing the old one. It is null until onCreateView, which turns
     * an early refresh into a no-op.
     */
    public ArrayList<BloodPressureReading> records;
    public View rootView;
    public RecyclerView recyclerView;
    public BloodPressureAdapter adapter;
    public ImageView emptyView;
    public BloodSugarDatabase store;
    public Context context;
    public FloatingActionButton addButton;
    /**
     * True from view creation until the first pause; only onCreateView sets it back, so every
     * resume after a pause triggers a reload.
     */
    public boolean active = false;

    public BloodPressureFragment() {
    }

    /**
     * Pulls every reading from the database and redraws. With 0 readings the empty image is shown;
     * with 5 it is gone.
     */
    public void refresh() {
        if (records != null) {
            records.clear();
            records.addAll(store.getAllBloodPressures());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 104 is shared by the add and edit launches, so either result reloads the
        // list on success; other codes are ignored.
        switch (requestCode) {
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    refresh();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    System.out.println("RESULT CANCELLED");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bloodpressure, container, false);
        this.context = getContext();
        active = true;
        addButton = rootView.findViewById(R.id.BP_floating);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIntent = new Intent(BloodPressureFragment.this.context, CreateBloodPressureDetail.class);
                startActivityForResult(addIntent, 104);
            }
        });

        emptyView = rootView.findViewById(R.id.BP_image1);
        records = new ArrayList<>();
        store = new BloodSugarDatabase(BloodPressureFragment.this.context);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(BloodPressureFragment.this.context));

        // Loaded before the adapter is built so the adapter starts with data; the closing refresh
        // reloads it and sets the empty image.
        records.addAll(store.getAllBloodPressures());
        adapter = new BloodPressureAdapter((Activity) context, records, new ItemEditListener() {
            @Override
            public void onItemEdit(int index, int menuId) {
                Intent editIntent = new Intent(BloodPressureFragment.this.context, CreateBloodPressureDetail.class);
                // Whatever menuId is passed, the reading at index goes out under key BP along with
                // Edit set to true; a new entry is launched without these extras.
                editIntent.putExtra("BP", records.get(index));
                editIntent.putExtra("Edit", true);
                startActivityForResult(editIntent, 104);
            }
        });

        // Hide the add button while scrolling down, show it again when scrolling up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visibility test keeps hide and show from firing on each scroll step. A dy of
                // 8 hides a visible button, a dy of -3 brings back a hidden one, and a dy of 0
                // leaves it as it is.
                if (dy > 0 && addButton.getVisibility() == View.VISIBLE) {
                    addButton.hide();
                } else if (dy < 0 && addButton.getVisibility() != View.VISIBLE) {
                    addButton.show();
                }
            }
        });

        refresh();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload the list when returning after the fragment was paused
        if (!active) {
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before onCreateView addButton is null, so an early hint is skipped. After that, becoming
        // visible restores a button that scrolling had hidden.
        if (isVisibleToUser && addButton != null) {
            addButton.show();
        }
    }
}
