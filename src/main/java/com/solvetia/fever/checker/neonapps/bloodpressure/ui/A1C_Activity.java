/*
 * Lists A1C readings loaded from BloodSugarDatabase in a RecyclerView and opens CreateA1cDetail,
 * always with request code 107, either with no extras for a new reading or with the tapped record
 * and an Edit flag. A RESULT_OK from that screen reloads the list from the database and toggles
 * the empty-state image. The add button and item edits share the static AdHelper.clickCount, so
 * once three taps are counted across either path, an interstitial may be shown before the editor
 * opens. isActive is set in onCreate and cleared in onPause, so onResume reloads the list only
 * after the screen has been paused.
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

import app.a1c.adapter.A1cAdapter;
import app.model.A1cRecord;
import app.AdHelper;
import app.database.BloodSugarDatabase;
import app.weight.util.ItemEditListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateA1cDetail;

import java.util.ArrayList;

public class A1C_Activity extends AppCompatActivity {
    /**
     * Source of the readings; created in onCreate with this activity as context.
     */
    public BloodSugarDatabase dataManager;
    public RecyclerView recyclerView;
    public FloatingActionButton addButton;
    public A1cAdapter adapter;
    /**
     * True from onCreate until the first onPause and never set back, so the first resume skips a
     * reload and every later resume reloads.
     */
    public boolean isActive = false;
    public Context context;
    /**
     * Backing list handed to the adapter; refreshList refills it in place so the adapter sees new
     * contents.
     */
    public ArrayList<A1cRecord> items;
    /**
     * This screen's empty-state image, set in onCreate.
     */
    public ImageView emptyView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1c);
        AdHelper.getInstance(this).loadBanner(this,findViewById(R.id.ad_layout));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.a1c));
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.addButton = findViewById(R.id.AC_floating);
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdHelper.clickCount is static and is also incremented by the edit path below.
                // From the third tap on, an interstitial is shown if ready, and the editor opens
                // only once the ad is hidden or fails to display. The counter resets only then.
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(A1C_Activity.this).isInterstitialReady()) {
                        AdHelper.getInstance(A1C_Activity.this).showInterstitial();
                        // The listener is replaced on the shared interstitial each time, after
                        // showInterstitial has already been called.
                        AdHelper.getInstance(A1C_Activity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdHidden(MaxAd maxAd) {
                                // A new interstitial is requested for next time, then the counter
                                // resets and the editor opens.
                                AdHelper.getInstance(A1C_Activity.this).loadInterstitial(A1C_Activity.this);
                                AdHelper.clickCount = 0;
                                Intent intent = new Intent(A1C_Activity.this, CreateA1cDetail.class);
                                startActivityForResult(intent, 107);
                            }

                            @Override
                            public void onAdClicked(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdLoadFailed(String s, MaxError maxError) {
                                // A failed load only requests another ad; this listener opens
                                // nothing in that case.
                                AdHelper.getInstance(A1C_Activity.this).loadInterstitial(A1C_Activity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                // A display failure is treated like a close, so the editor still
                                // opens and the counter resets.
                                onAdHidden(maxAd);
                            }
                        });
                    } else {
                        // With no ad ready, one is requested and the editor opens at once. The
                        // counter stays at 3 or more, so the next tap tries again.
                        AdHelper.getInstance(A1C_Activity.this).loadInterstitial(A1C_Activity.this);
                        Intent intent = new Intent(A1C_Activity.this, CreateA1cDetail.class);
                        startActivityForResult(intent, 107);
                    }
                } else {
                    // Below three counted taps the editor opens directly, with no extras, unlike
                    // the edit path.
                    Intent intent = new Intent(A1C_Activity.this, CreateA1cDetail.class);
                    startActivityForResult(intent, 107);
                }
            }
        });
        this.context = this;
        this.isActive = true;
        items = new ArrayList<>();
        emptyView = findViewById(R.id.AC_image1);
        dataManager = new BloodSugarDatabase(this.context);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        items.addAll(dataManager.getAllA1cReadings());

        // The adapter keeps this same items list and reports edits by a position that is used as
        // an index into it.
        adapter = new A1cAdapter((Activity) context, items, new ItemEditListener() {
            @Override
            public void onItemEdit(final int position, int indicator) {
                AdHelper.clickCount++;
                // Same gating as the add button, on the same counter. For example, an add tap, an
                // edit tap and another add tap reach 3, and the third shows the interstitial if
                // one is ready.
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(A1C_Activity.this).isInterstitialReady()) {
                        AdHelper.getInstance(A1C_Activity.this).showInterstitial();
                        AdHelper.getInstance(A1C_Activity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdHidden(MaxAd maxAd) {
                                AdHelper.getInstance(A1C_Activity.this).loadInterstitial(A1C_Activity.this);
                                AdHelper.clickCount = 0;
                                Intent i = new Intent(A1C_Activity.this, CreateA1cDetail.class);
                                // The record is read from items when the ad closes, not when the
                                // item was tapped.
                                i.putExtra("A1C", items.get(position));
                                i.putExtra("Edit", true);
                                startActivityForResult(i, 107);
                            }

                            @Override
                            public void onAdClicked(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdLoadFailed(String s, MaxError maxError) {
                                AdHelper.getInstance(A1C_Activity.this).loadInterstitial(A1C_Activity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                onAdHidden(maxAd);
                            }
                        });
                    } else {
                        AdHelper.getInstance(A1C_Activity.this).loadInterstitial(A1C_Activity.this);
                        Intent i = new Intent(A1C_Activity.this, CreateA1cDetail.class);
                        i.putExtra("A1C", items.get(position));
                        i.putExtra("Edit", true);
                        startActivityForResult(i, 107);
                    }
                } else {
                    Intent i = new Intent(A1C_Activity.this, CreateA1cDetail.class);
                    i.putExtra("A1C", items.get(position));
                    i.putExtra("Edit", true);
                    startActivityForResult(i, 107);
                }
            }

        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down hides the add button and scrolling up shows it; dy == 0 changes
                // nothing.
                if (dy > 0 && addButton.getVisibility() == View.VISIBLE) {
                    addButton.hide();
                } else if (dy < 0 && addButton.getVisibility() != View.VISIBLE) {
                    addButton.show();
                }
            }
        });
        // Reloads the list from the database, attaches the adapter and sets the empty-state image.
        refreshList();
    }

    /**
     * Refills items in place from the database, reattaches the adapter, and shows the empty-state
     * image only when there are no readings. Does nothing while items is null.
     */
    public void refreshList() {

        if (this.items != null) {
            this.items.clear();
            this.items.addAll(dataManager.getAllA1cReadings());
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();

            adapter.notifyDataSetChanged();
            emptyView.setVisibility(this.items.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes are ignored.
        if (requestCode != 107) {
            return;
        }
        // Other result codes do nothing.
        if (resultCode == RESULT_OK) {
            refreshList();
        } else if (resultCode == RESULT_CANCELED) {
            System.out.println("RESULT CANCELLED");
        }
    }

    public void onResume() {
        super.onResume();
        if (!this.isActive) {
            refreshList();
        }
    }

    public void onPause() {
        super.onPause();
        this.isActive = false;
    }

    public void onDestroy() {
        super.onDestroy();
        // The interstitial is shared through AdHelper; clearing its listener drops callbacks that
        // would start activities from this destroyed screen.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
    }
}
