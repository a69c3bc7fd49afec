/*
 * Lists weight records from BloodSugarDatabase in a RecyclerView, with a floating button to add a
 * record and item edits that open CreateWeightDetail. Both paths start with request code 105, and
 * onActivityResult reloads the list when that screen returns OK. The weights list is owned here
 * and shared with the adapter, so refreshList refills it in place. The resumed flag makes onResume
 * reload only after a pause, since onCreateView already loads it.
 */
package app.health.tracker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.a1c.adapter.WeightHistoryAdapter;
import app.database.BloodSugarDatabase;
import app.model.WeightRecord;
import app.weight.util.ItemEditListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateWeightDetail;

import java.util.ArrayList;

/**
 * Weight list fragment which lists all the Weight
 */

public class WeightListFragment extends Fragment {

    public BloodSugarDatabase weightRepository;
    public WeightHistoryAdapter adapter;
    public ArrayList<WeightRecord> weights;
    /**
     * True from onCreateView until onPause; it stops the first onResume from reloading a list that
     * onCreateView just filled.
     */
    public boolean resumed = false;
    public android.content.Context context;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public View rootView;
    public FloatingActionButton addButton;
    /**
     * The empty-state image of this fragment's view.
     */
    public ImageView emptyImage;

    /**
     * Replaces the list's contents from the database and redraws. It does nothing before
     * onCreateView has created the list, since weights is still null then.
     */
    public void refreshList() {
        if (weights != null) {
            weights.clear();
            weights.addAll(weightRepository.getAllWeights());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            // Shows the empty-state image only when the reload returns no records: 0 rows gives
            // VISIBLE, 3 rows gives GONE.
            emptyImage.setVisibility(weights.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    // Refresh list when result comes
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen, started with 105, are handled.
        if (requestCode != 105) return;
        // -1 is Activity.RESULT_OK and 0 is Activity.RESULT_CANCELED; only an OK result triggers a
        // reload.
        if (resultCode == -1) {
            refreshList();
        } else if (resultCode == 0) {
            System.out.println("RESULT CANCELLED");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        rootView = inflater.inflate(R.layout.weight, container, false);
        addButton = rootView.findViewById(R.id.WT_floating);
        addButton.setOnClickListener(new View.OnClickListener() {
            // Logs the call before starting the activity
            public void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
                if (intent == null) {
                    return;
                }
                fragment.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onClick(View v) {
                // Starts the detail screen without the WT and Edit extras that the edit path
                // sends; the result comes back to onActivityResult with code 105.
                startActivityForResultLogged(WeightListFragment.this, new android.content.Intent(context, CreateWeightDetail.class), 105);
            }
        });
        resumed = true;
        emptyImage = rootView.findViewById(R.id.WT_image1);
        weights = new ArrayList<>();
        weightRepository = new BloodSugarDatabase(context);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        weights.addAll(weightRepository.getAllWeights());
        // The context is cast to Activity, so this fragment must be attached to an activity. The
        // adapter gets the same weights list that refreshList later refills.
        adapter = new WeightHistoryAdapter((Activity) context, weights, new ItemEditListener() {
            // Logs the call before starting the activity
            public void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
                if (intent == null) {
                    return;
                }
                fragment.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onItemEdit(int position, int mode) {
                // Edit Weight
                android.content.Intent intent = new android.content.Intent(context, CreateWeightDetail.class);
                // Sends the tapped record under "WT" with the Edit flag set; position must be a
                // valid index into weights.
                intent.putExtra("WT", weights.get(position));
                intent.putExtra("Edit", true);
                startActivityForResultLogged(WeightListFragment.this, intent, 105);
                emptyImage.setVisibility(weights.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the add button and scrolling up shows it again.
                // Each branch checks visibility first, so hide or show is only called on a change.
                if (dy > 0 && addButton.getVisibility() == View.VISIBLE) {
                    addButton.hide();
                } else if (dy < 0 && addButton.getVisibility() != View.VISIBLE) {
                    addButton.show();
                }
            }
        });
        refreshList();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes the next onResume reload, picking up changes made while the
        // fragment was away.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            refreshList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // addButton is null until onCreateView runs, so the check covers visibility hints that
        // arrive before the view exists. Showing it undoes a hide left by an earlier scroll.
        if (isVisibleToUser && addButton != null) {
            addButton.show();
        }
    }
}
