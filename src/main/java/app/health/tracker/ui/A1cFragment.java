/*
 * Shows the stored A1C readings in a list and opens the detail screen to add a new one or edit an
 * existing one. onCreateView builds the button, the database handle, the list and the adapter
 * around a single records list, then calls refresh. refresh refills that same list from the
 * database and switches the empty-state image. A result from the detail screen under request code
 * 107, or a resume after a pause, calls refresh again, so the list shows changes made on that
 * screen.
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

import app.a1c.adapter.A1cAdapter;
import app.database.BloodSugarDatabase;
import app.model.A1cRecord;
import app.weight.util.ItemEditListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateA1cDetail;

import java.util.ArrayList;

public class A1cFragment extends Fragment {
    /**
     * Shared with the adapter, so refresh clears and refills it in place rather than replacing it.
     * It stays null until onCreateView, which makes refresh do nothing before then.
     */
    public ArrayList<A1cRecord> records;
    public View rootView;
    public RecyclerView recyclerView;
    public A1cAdapter adapter;
    public ImageView emptyView;
    public BloodSugarDatabase store;
    public Context context;
    public FloatingActionButton addButton;
    /**
     * Set true when the view is built and false on pause. Nothing else sets it true, so after the
     * first pause every resume reloads, until onCreateView runs again.
     */
    public boolean active = false;

    public A1cFragment() {
    }

    /**
     * Reloads from the database and redraws the list. With 0 readings the empty image shows; with
     * 3 it is hidden.
     */
    public void refresh() {
        if (records != null) {
            records.clear();
            records.addAll(store.getAllA1cReadings());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 107, used by both the add and the edit launches, is handled. Any other code
        // passes through unchanged.
        switch (requestCode) {
            case 107:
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
        rootView = inflater.inflate(R.layout.a1c, container, false);
        this.context = getContext();
        active = true;
        addButton = rootView.findViewById(R.id.AC_floating);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addIntent = new Intent(A1cFragment.this.context, CreateA1cDetail.class);
                startActivityForResult(addIntent, 107);
            }
        });

        records = new ArrayList<>();
        emptyView = rootView.findViewById(R.id.AC_image1);
        store = new BloodSugarDatabase(A1cFragment.this.context);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(A1cFragment.this.context));

        // Filled before the adapter is built so that its first bind has data; the refresh at the
        // end of this method loads it again and sets the empty image.
        records.addAll(store.getAllA1cReadings());
        adapter = new A1cAdapter((Activity) context, records, new ItemEditListener() {
            @Override
            public void onItemEdit(int index, int menuId) {
                Intent editIntent = new Intent(A1cFragment.this.context, CreateA1cDetail.class);
                // The record at the tapped index is sent under key A1C with Edit set to true,
                // whichever menuId arrives; the add path sends neither extra.
                editIntent.putExtra("A1C", records.get(index));
                editIntent.putExtra("Edit", true);
                startActivityForResult(editIntent, 107);
            }
        });

        // Hide the add button while scrolling down, show it again when scrolling up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checking visibility first avoids a hide or show on every scroll event. A dy of
                // 12 hides a shown button, a dy of -5 shows a hidden one, and a dy of 0 changes
                // nothing.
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

        // addButton is null before onCreateView, so a hint that arrives earlier is ignored.
        // Otherwise a button hidden by scrolling comes back when the page becomes visible.
        if (isVisibleToUser && addButton != null) {
            addButton.show();
        }
    }
}
