/*
 * Shows the stored blood pressure readings in a list, with an image in place of the list when none
 * exist, and opens CreateBloodPressureDetail to add or edit a reading. The add button and the
 * adapter's edit callback share the static AdHelper.clickCount. Once it reaches 3, a ready
 * interstitial is shown first, and the editor opens from the ad's listener. Every editor launch
 * uses request code 104, and a RESULT_OK for it reloads the list. onResume also reloads after any
 * onPause, using isActive. refreshList refills the same items list the adapter holds, so the
 * adapter always reflects the database.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.model.BloodPressureReading;
import app.a1c.adapter.BloodPressureAdapter;
import app.database.BloodSugarDatabase;
import app.weight.util.ItemEditListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodPressureDetail;

import java.util.ArrayList;

public class BloodPressureActivity extends AppCompatActivity {
    /**
     * Built once in onCreate over items; refreshList re-attaches this same instance rather than
     * creating a new one.
     */
    public BloodPressureAdapter adapter;

    /**
     * Shared with the adapter by reference, so it must be cleared and refilled in place, never
     * reassigned. Null until onCreate creates it, which is what refreshList's null check relies
     * on.
     */
    public ArrayList<BloodPressureReading> items;

    public Context context;

    /**
     * This screen's empty-state image, set in onCreate and updated by refreshList.
     */
    public ImageView emptyImage;

    /**
     * Source of every reading shown, read through getAllBloodPressures on each refresh.
     */
    public BloodSugarDatabase pressureStore;
    /**
     * True from onCreate until the first onPause, so the onResume that follows creation skips a
     * second reload of data onCreate just loaded.
     */
    public boolean isActive = false;

    public RecyclerView recyclerView;
    public FloatingActionButton addButton;

    /**
     * Reloads all readings from pressureStore into items, re-attaches and notifies the adapter,
     * then shows the empty image only when nothing was loaded; for example, 0 readings give
     * VISIBLE and 3 give GONE. It needs recyclerView, adapter and emptyImage from onCreate, and
     * does nothing while items is still null.
     */
    public void refreshList() {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(this.pressureStore.getAllBloodPressures());
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();


            this.adapter.notifyDataSetChanged();
            emptyImage.setVisibility(this.items.size() > 0 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * 104 is the request code of every editor launch on this screen; only RESULT_OK reloads, and a
     * cancel just logs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        switch (requestCode) {
            case 104:
                if (resultCode == RESULT_OK) {
                    refreshList();
                } else if (resultCode == RESULT_CANCELED) {
                    System.out.println("RESULT CANCELLED");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bloodpressure);


        // The banner goes into the ad_layout container of the layout just inflated, so it must
        // follow setContentView.
        FrameLayout adContainerView = findViewById(R.id.ad_layout);
        AdHelper.getInstance(this).loadBanner(this, adContainerView);
        // The click and edit listeners build their intents from context, so it must be set before
        // any of them can run.
        this.context = this;
        this.isActive = true;
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle(getString(R.string.blood_pressure));
        myToolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);

        setSupportActionBar(myToolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow acts as the system back action.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BloodPressureActivity.this.onBackPressed();
            }
        });



        this.addButton = findViewById(R.id.BP_floating);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every third tap shows an interstitial before the editor opens.
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    // When an ad is ready, the editor opens from onAdHidden, or from
                    // onAdDisplayFailed if the ad cannot be shown; both also reset the counter. A
                    // load failure only requests another ad.
                    if (AdHelper.getInstance(BloodPressureActivity.this).isInterstitialReady()) {
                        AdHelper.getInstance(BloodPressureActivity.this).showInterstitial();
                        // The listener is set on the shared interstitialAd and replaces any
                        // listener set before it, so the screen that set it last gets the
                        // callbacks; onDestroy clears it.
                        AdHelper.getInstance(BloodPressureActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(BloodPressureActivity.this).loadInterstitial(BloodPressureActivity.this);
                                AdHelper.clickCount = 0;
                                startActivityForResult(new Intent(context, CreateBloodPressureDetail.class), 104);
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                AdHelper.getInstance(BloodPressureActivity.this).loadInterstitial(BloodPressureActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                onAdHidden(ad);
                            }
                        });

                    } else {
                        // No ad is ready, so a new one is requested and the editor opens at once.
                        // The counter is not reset here, so every later tap checks readiness again
                        // until an ad is shown and hidden.
                        AdHelper.getInstance(BloodPressureActivity.this).loadInterstitial(BloodPressureActivity.this);
                        startActivityForResult(new Intent(context, CreateBloodPressureDetail.class), 104);
                    }
                } else {
                    startActivityForResult(new Intent(context, CreateBloodPressureDetail.class), 104);
                }
            }
        });


        // Looked up before the first refreshList, which changes its visibility.
        emptyImage = findViewById(R.id.BP_image1);
        this.items = new ArrayList();

        this.pressureStore = new BloodSugarDatabase(this.context);


        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));

        // Initial fill so the adapter is built over loaded data; refreshList at the end of
        // onCreate loads it again and sets the empty image.
        this.items.addAll(this.pressureStore.getAllBloodPressures());

        // The adapter gets the same items list. Its callback receives the tapped position in that
        // list; the type argument is not used.
        adapter = new BloodPressureAdapter((Activity) this.context, this.items, new ItemEditListener() {
            @Override
            public void onItemEdit(int position, int type) {


                Intent intent;

                // Edits count toward the same shared counter as the add button, so taps on either
                // add up to 3.
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(BloodPressureActivity.this).isInterstitialReady()) {
                        AdHelper.getInstance(BloodPressureActivity.this).showInterstitial();
                        AdHelper.getInstance(BloodPressureActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(BloodPressureActivity.this).loadInterstitial(BloodPressureActivity.this);
                                AdHelper.clickCount = 0;
                                Intent intent = new Intent(context, CreateBloodPressureDetail.class);
                                // position was captured at tap time and is read from items only
                                // when the ad closes, so it still refers to the current list.
                                intent.putExtra("BP", items.get(position));
                                intent.putExtra("Edit", true);


                                startActivityForResult(intent, 104);
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                AdHelper.getInstance(BloodPressureActivity.this).loadInterstitial(BloodPressureActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                onAdHidden(ad);
                            }
                        });


                    } else {
                        AdHelper.getInstance(BloodPressureActivity.this).loadInterstitial(BloodPressureActivity.this);

                        intent = new Intent(BloodPressureActivity.this.context, CreateBloodPressureDetail.class);
                        // Edits send the tapped reading under "BP" with "Edit" set to true; the
                        // add path starts the same editor with neither extra.
                        intent.putExtra("BP", items.get(position));
                        intent.putExtra("Edit", true);


                        startActivityForResult(intent, 104);
                    }
                } else {

                    intent = new Intent(BloodPressureActivity.this.context, CreateBloodPressureDetail.class);
                    intent.putExtra("BP", items.get(position));
                    intent.putExtra("Edit", true);


                    startActivityForResult(intent, 104);
                }


            }
        });
        // Hides the add button while the list scrolls with positive dy and shows it again with
        // negative dy; the visibility checks skip calls when the button is already in the target
        // state.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && BloodPressureActivity.this.addButton.getVisibility() == View.VISIBLE) {
                    BloodPressureActivity.this.addButton.hide();
                } else if (dy < 0 && BloodPressureActivity.this.addButton.getVisibility() != View.VISIBLE) {
                    BloodPressureActivity.this.addButton.show();
                }
            }
        });

        // Fills the list from the database and sets the empty-state image before the screen first
        // appears.
        refreshList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes whatever listener is on the shared interstitialAd so its callbacks stop reaching
        // this destroyed activity.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the screen as left, so the next onResume reloads changes made while it was away.
        this.isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped right after onCreate, when isActive is still true; every later resume reloads.
        if (!this.isActive) {
            refreshList();
        }
    }



}
