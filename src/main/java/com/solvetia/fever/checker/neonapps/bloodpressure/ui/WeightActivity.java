/*
 * Lists the saved weight records and opens CreateWeightDetail to add one or edit a tapped one.
 * onCreate sets up the toolbar, banner, add button, adapter and scroll listener, then loads the
 * records through refreshList. refreshList runs again when an editor returns RESULT_OK for request
 * code 105, and on each resume after a pause. Clicks on the add button and on items increment the
 * static AdHelper.clickCount; from the third counted click on, a ready interstitial is shown
 * first, and the editor opens from its hide or display-failure callback. In the edit paths the
 * empty image is recomputed after the editor is started.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.a1c.adapter.WeightHistoryAdapter;
import app.database.BloodSugarDatabase;
import app.weight.util.ItemEditListener;
import app.model.WeightRecord;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateWeightDetail;

import java.util.ArrayList;

public class WeightActivity extends AppCompatActivity {

    /**
     * This screen's empty-state image, set in onCreate.
     */
    public ImageView emptyImage;
    /**
     * This activity itself, assigned in onCreate after the banner request; the intents and the
     * adapter's Activity cast use it.
     */
    public Context context;
    public BloodSugarDatabase dbHelper;
    public WeightHistoryAdapter adapter;
    public RecyclerView recyclerView;
    public FloatingActionButton addButton;
    /**
     * Created once in onCreate and handed to the adapter; refreshList refills this same object,
     * and edit clicks read the record at the given position from it.
     */
    public ArrayList<WeightRecord> weights;
    /**
     * Set true in onCreate and false in onPause; nothing sets it back, so only the first onResume
     * skips the reload.
     */
    public boolean active = false;

    /**
     * Refills the existing list from getAllWeights, so the reference the adapter received is the
     * one updated. Before onCreate creates the list, the null check turns the call into a no-op.
     * Example: 0 stored weights shows the empty image, 2 hides it.
     */
    public void refreshList() {
        if (weights != null) {
            weights.clear();
            weights.addAll(dbHelper.getAllWeights());
            // The RecyclerView first gets its adapter here, on the refreshList call at the end of
            // onCreate.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            emptyImage.setVisibility(weights.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105: {
                if (resultCode == Activity.RESULT_OK) {
                    refreshList();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    System.out.println("RESULT CANCELLED");
                }
                break;

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weight);
        // The banner request uses this directly, so it does not depend on context, which is
        // assigned on the next line.
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.weight));
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);

        // Safe to dereference because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addButton = findViewById(R.id.WT_floating);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // every third click tries to show an interstitial before opening the editor
                if (++AdHelper.clickCount >= 3) {
                    // clickCount is a static field on AdHelper, so clicks counted on other screens
                    // add to it. It is reset only when an ad closes or fails to display. If no ad
                    // is ready, it stays at 3 or more, so every later click retries the load and
                    // opens the editor at once.
                    if (AdHelper.getInstance(WeightActivity.this).isInterstitialReady()) {
                        // Example: the third counted click finds an ad ready, shows it, and leaves
                        // opening the editor to the listener below.
                        AdHelper.getInstance(WeightActivity.this).showInterstitial();
                        // The editor opens only from onAdHidden or onAdDisplayFailed. The load
                        // failure callback just requests a new ad and does not open it.
                        AdHelper.getInstance(WeightActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdHidden(MaxAd maxAd) {

                                // Starts loading the next interstitial so one can be ready when
                                // the counter reaches 3 again.
                                AdHelper.getInstance(WeightActivity.this).loadInterstitial(WeightActivity.this);

                                // Only an ad closing or failing to display resets the shared
                                // counter to 0.
                                AdHelper.clickCount = 0;
                                Intent intent = new Intent(context, CreateWeightDetail.class);
                                // Request code 105 matches onActivityResult, so a saved record
                                // triggers a refresh.
                                startActivityForResult(intent, 105);
                            }

                            @Override
                            public void onAdClicked(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdLoadFailed(String s, MaxError maxError) {
                                AdHelper.getInstance(WeightActivity.this).loadInterstitial(WeightActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                // Delegates to onAdHidden, so a failed show still reloads, resets
                                // the counter and opens the editor.
                                onAdHidden(maxAd);
                            }
                        });

                    } else {
                        AdHelper.getInstance(WeightActivity.this).loadInterstitial(WeightActivity.this);
                        Intent intent = new Intent(context, CreateWeightDetail.class);
                        startActivityForResult(intent, 105);

                    }
                } else {
                    // Under the threshold the add editor opens at once with no extras.
                    Intent intent = new Intent(context, CreateWeightDetail.class);
                        startActivityForResult(intent, 105);
                }

            }
        });
        // Set here, inside onCreate, so the onResume that follows creation does not reload what
        // refreshList is about to load.
        active = true;
        emptyImage = findViewById(R.id.WT_image1);
        weights = new ArrayList<>();
        dbHelper = new BloodSugarDatabase(context);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        weights.addAll(dbHelper.getAllWeights());

        // Edits send the WeightRecord at pos under "WT" with "Edit" true; status is unused. Each
        // branch below builds and starts its own intent, so nothing after the if reads intent.
        adapter = new WeightHistoryAdapter((Activity)context,weights, new ItemEditListener() {
            @Override
            public void onItemEdit(final int pos, int status) {

                Intent intent = null;

                // Shares the counter with the add button and other screens, so a mix of taps
                // reaches the threshold together.
                if (++AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(WeightActivity.this).isInterstitialReady()) {
                        AdHelper.getInstance(WeightActivity.this).showInterstitial();
                        AdHelper.getInstance(WeightActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdHidden(MaxAd maxAd) {

                                AdHelper.getInstance(WeightActivity.this).loadInterstitial(WeightActivity.this);

                                AdHelper.clickCount = 0;
                                Intent editIntent = new Intent(context, CreateWeightDetail.class);
                                // pos is captured, so the record at that index is read when the ad
                                // closes rather than at the tap.
                                editIntent.putExtra("WT", weights.get(pos));
                                editIntent.putExtra("Edit", true);
                                startActivityForResult(editIntent, 105);
                                // Recomputed from weights as it stands when the ad closes; nothing
                                // in this method changes the list.
                                emptyImage.setVisibility(weights.size() > 0 ? View.GONE : View.VISIBLE);
                            }

                            @Override
                            public void onAdClicked(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdLoadFailed(String s, MaxError maxError) {
                                AdHelper.getInstance(WeightActivity.this).loadInterstitial(WeightActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                onAdHidden(maxAd);
                            }
                        });

                    } else {
                        // No ad ready: a load is requested for a later click, the edit editor
                        // opens straight away, and the counter keeps its value.
                        AdHelper.getInstance(WeightActivity.this).loadInterstitial(WeightActivity.this);
                        intent = new Intent(context, CreateWeightDetail.class);
                        intent.putExtra("WT", weights.get(pos));
                        intent.putExtra("Edit", true);
                        startActivityForResult(intent, 105);
                        emptyImage.setVisibility(weights.size() > 0 ? View.GONE : View.VISIBLE);

                    }
                } else {
                    // Below the threshold the edit editor opens with the same two extras and
                    // request code as the ad paths.
                    intent = new Intent(context, CreateWeightDetail.class);
                    intent.putExtra("WT", weights.get(pos));
                    intent.putExtra("Edit", true);
                    startActivityForResult(intent, 105);
                    emptyImage.setVisibility(weights.size() > 0 ? View.GONE : View.VISIBLE);
                }

            }


        });

        // Scrolling down (dy > 0) hides a visible add button and scrolling up (dy < 0) shows a
        // hidden one; dy of 0 changes nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0 down else up
                if (dy > 0 && addButton.getVisibility() == View.VISIBLE) {
                    addButton.hide();
                } else if (dy < 0 && addButton.getVisibility() != View.VISIBLE) {
                    addButton.show();
                }

            }

        });
        // This first call attaches the adapter and sets the empty image, reloading the list that
        // was filled just above.
        refreshList();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag so the next onResume reloads the list.
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume after the first pause, such as returning from
        // CreateWeightDetail.
        if (!active) {
            refreshList();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener from the shared interstitial, which may still be one of the
        // anonymous listeners above that start this activity's editor.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
    }
}
