/*
 * Displays the stored blood sugar readings and starts the detail screen to add or edit one.
 * onCreateView sets up the add button, the database handle, the list view and the adapter over one
 * shared records list, then calls refresh. refresh repopulates that list from the database and
 * toggles the empty-state image. Request code 101 links both launches to onActivityResult, where
 * success triggers refresh; a resume after a pause also reloads.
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

import app.a1c.adapter.BloodSugarAdapter;
import app.database.BloodSugarDatabase;
import app.model.BloodSugarReading;
import app.weight.util.ItemEditListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodSugarDetail;

import java.util.ArrayList;

public class BloodSugarFragment extends Fragment {

    /**
     * Passed to the adapter and refilled in place by refresh, so both always see the same object.
     * It is null before onCreateView, and refresh skips its work while it is null.
     */
    public ArrayList<BloodSugarReading> records;
    public View rootView;
    public RecyclerView recyclerView;
    public BloodSugarAdapter adapter;
    public ImageView emptyView;
    public BloodSugarDatabase store;
    public Context context;
    public FloatingActionButton addButton;

    /**
     * True after view creation and false after any pause. It is reset to true only in
     * onCreateView, so each resume that follows a pause reloads the list.
     */
    public boolean active = false;

    public BloodSugarFragment() {
    }

    /**
     * Clears, reloads and redraws. With 0 readings the empty image shows; with 2 it is hidden.
     */
    public void refresh() {
        if (records != null) {
            records.clear();
            records.addAll(store.getAllBloodSugars());

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();

            emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and the edit launches use 101, so any successful save reloads the list;
        // other request codes pass through.
        switch (requestCode) {
            case 101:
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
        rootView = inflater.inflate(R.layout.bloodsugar, container, false);
        this.context = getContext();
        addButton = rootView.findViewById(R.id.BS_floating);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIntent = new Intent(BloodSugarFragment.this.context, CreateBloodSugarDetail.class);
                startActivityForResult(addIntent, 101);
            }
        });

        active = true;
        records = new ArrayList<BloodSugarReading>();
        emptyView = rootView.findViewById(R.id.BS_image1);
        store = new BloodSugarDatabase(BloodSugarFragment.this.context);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(BloodSugarFragment.this.context));

        // The list has data before the adapter exists; the refresh at the end loads it once more
        // and updates the empty image.
        records.addAll(store.getAllBloodSugars());
        adapter = new BloodSugarAdapter((Activity) context, records, new ItemEditListener() {
            @Override
            public void onItemEdit(int index, int menuId) {
                Intent editIntent = new Intent(BloodSugarFragment.this.context, CreateBloodSugarDetail.class);
                // The reading at the tapped index is sent under key BS with Edit set to true,
                // regardless of menuId; the add button sends no extras.
                editIntent.putExtra("BS", records.get(index));
                editIntent.putExtra("Edit", true);
                startActivityForResult(editIntent, 101);
            }
        });

        // Hide the add button while scrolling down, show it again when scrolling up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visibility checks avoid repeated hide or show calls while the list scrolls.
                // A dy of 15 hides the shown button, a dy of -7 shows it again, and a dy of 0 has
                // no effect.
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

        // addButton is null until onCreateView, so a hint before then does nothing. Later, making
        // the page visible undoes any hide caused by scrolling.
        if (isVisibleToUser && addButton != null) {
            addButton.show();
        }
    }

}
