/*
 * Lists blood sugar readings from a BloodSugarDatabase, showing an image instead when there are
 * none, and opens CreateBloodSugarDetail to add a reading or edit a tapped one. Adding and editing
 * both bump the static AdHelper.clickCount. From the third tap on, a ready interstitial is shown
 * and the editor starts from its listener once the ad closes. Request code 101 marks every editor
 * launch; a RESULT_OK result, or a resume after a pause, triggers refreshList. refreshList refills
 * the items list the adapter was built on.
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
import app.model.BloodSugarReading;
import app.a1c.adapter.BloodSugarAdapter;
import app.database.BloodSugarDatabase;
import app.weight.util.ItemEditListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateBloodSugarDetail;

import java.util.ArrayList;

public class BloodSugarActivity extends AppCompatActivity {
    /**
     * Created once in onCreate over items and re-attached by every refreshList.
     */
    public BloodSugarAdapter adapter;

    /**
     * The same list object the adapter renders, so refreshes mutate it instead of replacing it. It
     * stays null until onCreate, which refreshList checks for.
     */
    public ArrayList<BloodSugarReading> items;

    public Context context;

    /**
     * This screen's empty-state image, set in onCreate and updated by refreshList.
     */
    public ImageView emptyImage;

    /**
     * Gives refreshList and onCreate their readings through getAllBloodSugars.
     */
    public BloodSugarDatabase sugarStore;
    /**
     * Set true in onCreate and false by onPause; onResume reloads only when it is false.
     */
    public boolean isActive = false;

    public RecyclerView recyclerView;
    public FloatingActionButton addButton;

    /**
     * Replaces the contents of items with every stored reading, re-attaches and notifies the
     * adapter, then shows the empty image only for an empty result: 0 readings make it VISIBLE, 2
     * make it GONE. It depends on the views and adapter set up in onCreate.
     */
    public void refreshList() {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(this.sugarStore.getAllBloodSugars());
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();


            this.adapter.notifyDataSetChanged();
            emptyImage.setVisibility(this.items.size() > 0 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Handles results from the editor, which this screen always starts with code 101. RESULT_OK
     * reloads, and RESULT_CANCELED only prints a line.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes other than 101 fall through untouched.
            case 101:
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
        setContentView(R.layout.bloodsugar);

        // Must follow setContentView, since the container comes from the bloodsugar layout.
        FrameLayout adContainerView = findViewById(R.id.ad_layout);
        AdHelper.getInstance(this).loadBanner(this, adContainerView);


        // Set before the listeners below, which build their intents from context.
        this.context = this;
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle(getString(R.string.blood_sugar));
        myToolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);

        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Navigation taps go to onBackPressed, the same as the system back action.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BloodSugarActivity.this.onBackPressed();
            }
        });


        this.addButton = findViewById(R.id.BS_floating);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every third tap shows an interstitial before the editor opens.
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    // With an ad ready, the editor starts only after the ad is dismissed or fails
                    // to display, where the counter goes back to 0. The load failure callback only
                    // requests a fresh ad.
                    if (AdHelper.getInstance(BloodSugarActivity.this).isInterstitialReady()) {
                        AdHelper.getInstance(BloodSugarActivity.this).showInterstitial();
                        // The listener on the shared interstitialAd replaces any earlier one until
                        // onDestroy clears it; only onAdHidden and onAdDisplayFailed open the
                        // editor.
                        AdHelper.getInstance(BloodSugarActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(BloodSugarActivity.this).loadInterstitial(BloodSugarActivity.this);
                                AdHelper.clickCount = 0;
                                startActivityForResult(new Intent(context, CreateBloodSugarDetail.class), 101);
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                AdHelper.getInstance(BloodSugarActivity.this).loadInterstitial(BloodSugarActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                onAdHidden(ad);
                            }
                        });

                    } else {
                        // With no ad ready, a load is requested and the editor opens now.
                        // clickCount stays at 3 or more, so the next tap checks for an ad again.
                        AdHelper.getInstance(BloodSugarActivity.this).loadInterstitial(BloodSugarActivity.this);
                        startActivityForResult(new Intent(context, CreateBloodSugarDetail.class), 101);
                    }
                } else {
                    startActivityForResult(new Intent(context, CreateBloodSugarDetail.class), 101);
                }

            }
        });


        // Set here so the onResume that follows creation does not repeat the load done below.
        this.isActive = true;
        this.items = new ArrayList();
        // Must exist before refreshList, which sets its visibility.
        emptyImage = findViewById(R.id.BS_image1);
        this.sugarStore = new BloodSugarDatabase(this.context);


        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));

        // Loads data before the adapter is built; the refreshList call at the end of onCreate then
        // reloads it and updates the empty image.
        this.items.addAll(this.sugarStore.getAllBloodSugars());

        // Receives items by reference; onItemEdit gets the tapped index in it and ignores type.
        adapter = new BloodSugarAdapter((Activity) this.context, this.items, new ItemEditListener() {
            @Override
            public void onItemEdit(int position, int type) {


                Intent intent;

                // Shares one counter with the add button, so three taps across both paths reach
                // the ad check.
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(BloodSugarActivity.this).isInterstitialReady()) {
                        AdHelper.getInstance(BloodSugarActivity.this).showInterstitial();
                        AdHelper.getInstance(BloodSugarActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(BloodSugarActivity.this).loadInterstitial(BloodSugarActivity.this);
                                AdHelper.clickCount = 0;
                                Intent intent = new Intent(context, CreateBloodSugarDetail.class);
                                // Reads items at the captured position when the ad closes, which
                                // is after the tap.
                                intent.putExtra("BS", items.get(position));
                                intent.putExtra("Edit", true);


                                startActivityForResult(intent, 101);
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                AdHelper.getInstance(BloodSugarActivity.this).loadInterstitial(BloodSugarActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                onAdHidden(ad);
                            }
                        });


                    } else {
                        AdHelper.getInstance(BloodSugarActivity.this).loadInterstitial(BloodSugarActivity.this);

                        intent = new Intent(BloodSugarActivity.this.context, CreateBloodSugarDetail.class);
                        // Sends the tapped reading under "BS" with "Edit" true; adding sends no
                        // extras.
                        intent.putExtra("BS", items.get(position));
                        intent.putExtra("Edit", true);


                        startActivityForResult(intent, 101);
                    }
                } else {

                    intent = new Intent(BloodSugarActivity.this.context, CreateBloodSugarDetail.class);
                    intent.putExtra("BS", items.get(position));
                    intent.putExtra("Edit", true);


                    startActivityForResult(intent, 101);
                }


            }
        });
        // A positive dy hides the add button and a negative dy shows it again, each only when the
        // button is not already in that state.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && BloodSugarActivity.this.addButton.getVisibility() == View.VISIBLE) {
                    BloodSugarActivity.this.addButton.hide();
                } else if (dy < 0 && BloodSugarActivity.this.addButton.getVisibility() != View.VISIBLE) {
                    BloodSugarActivity.this.addButton.show();
                }
            }
        });

        // First refresh: fills the list and decides whether the empty image shows.
        refreshList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener on the shared interstitialAd so its callbacks stop reaching this
        // activity after it is destroyed.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the next onResume reload, picking up readings changed elsewhere.
        this.isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // False only after an onPause, so a fresh activity's first resume does not reload.
        if (!this.isActive) {
            refreshList();
        }
    }



}
