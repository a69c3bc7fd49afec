/*
 * Lists the saved medications and opens the detail screen to add one or edit one. onCreateView
 * creates the add button, the database handle, the list view and the adapter on one records list,
 * then calls refresh. refresh reloads that list from the database and shows the empty-state image
 * only when the list is empty. A successful result under request code 103, or a resume after a
 * pause, calls refresh, so entries saved on the detail screen appear.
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

import app.a1c.adapter.MedicationAdapter;
import app.database.BloodSugarDatabase;
import app.model.Medication;
import app.weight.util.ItemEditListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateMedicationDetail;

import java.util.ArrayList;

public class MedicationFragment extends Fragment {

    /**
     * The adapter keeps a reference to this list, so refresh clears and refills it instead of
     * replacing it. It is null before onCreateView, and refresh does nothing in that case.
     */
    public ArrayList<Medication> records;
    public View rootView;
    public RecyclerView recyclerView;
    public MedicationAdapter adapter;
    public ImageView emptyView;
    public BloodSugarDatabase store;
    public Context context;
    public FloatingActionButton addButton;
    /**
     * Becomes true in onCreateView and false on pause. Since only view creation sets it true
     * again, every resume after the first pause reloads.
     */
    public boolean active = false;

    public MedicationFragment() {
    }
    /**
     * Reloads all medications and redraws. With 0 entries the empty image is visible; with 4 it is
     * hidden.
     */
    public void refresh() {
        if (records != null) {
            records.clear();
            records.addAll(store.getAllMedications());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 103 is used by both the add and the edit launches, so either one reloads on
        // success; other codes are left alone.
        switch (requestCode) {
            case 103:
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
        rootView = inflater.inflate(R.layout.medication, container, false);
        this.context = getContext();
        addButton = rootView.findViewById(R.id.MD_floating);
        active = true;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIntent = new Intent(MedicationFragment.this.context, CreateMedicationDetail.class);
                startActivityForResult(addIntent, 103);
            }
        });

        records = new ArrayList<>();
        emptyView = rootView.findViewById(R.id.MD_image1);
        store = new BloodSugarDatabase(MedicationFragment.this.context);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(MedicationFragment.this.context));

        // Loaded before the adapter is constructed so the first bind shows data; the final refresh
        // reloads it and sets the empty image.
        records.addAll(store.getAllMedications());
        adapter = new MedicationAdapter((Activity) context, records, new ItemEditListener() {
            @Override
            public void onItemEdit(int index, int menuId) {
                Intent editIntent = new Intent(MedicationFragment.this.context, CreateMedicationDetail.class);
                // The medication at index goes out under key MED with Edit set to true, whatever
                // menuId the adapter sends; the add path sends no extras.
                editIntent.putExtra("MED", records.get(index));
                editIntent.putExtra("Edit", true);
                startActivityForResult(editIntent, 103);
            }
        });

        // Hide the add button while scrolling down, show it again when scrolling up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Testing visibility first stops hide and show from repeating on each scroll
                // callback. A dy of 10 hides a visible button, a dy of -4 reveals a hidden one,
                // and a dy of 0 does nothing.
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

        // A hint that arrives before onCreateView finds addButton null and is ignored. Afterwards,
        // the page becoming visible restores a button hidden by scrolling.
        if (isVisibleToUser && addButton != null) {
            addButton.show();
        }
    }
}
