/*
 * Shows the saved medications in a scrolling list and opens CreateMedicationDetail to add a new
 * one or edit a tapped one. onCreate wires up the toolbar, banner, add button, adapter and scroll
 * listener. It then fills the list from BloodSugarDatabase through refreshList. refreshList runs
 * again when an editor returns RESULT_OK under request code 103, and on every resume that follows
 * a pause. The add button and item taps share one gate: a static click counter on AdHelper decides
 * whether an interstitial is shown first, and if so the editor is started from that ad's
 * callbacks.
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
import app.a1c.adapter.MedicationAdapter;
import app.database.BloodSugarDatabase;
import app.weight.util.ItemEditListener;
import app.model.Medication;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.CreateMedicationDetail;

import java.util.ArrayList;

public class MediciationActivity extends AppCompatActivity {

    /**
     * This screen's empty-state image, set in onCreate.
     */
    public ImageView emptyImage;
    /**
     * Holds this activity itself, set in onCreate; the ad callbacks build their intents from it,
     * and the adapter receives it cast to Activity, which always succeeds.
     */
    public Context context;
    public BloodSugarDatabase dbHelper;
    public MedicationAdapter adapter;
    public RecyclerView recyclerView;

    public FloatingActionButton addButton;
    /**
     * One list object for the screen's lifetime: it is handed to the adapter's constructor and
     * then refilled in place by refreshList. onItemEdit uses its pos argument as an index into it.
     */
    public ArrayList<Medication> medications;
    /**
     * True from onCreate until the first onPause. onResume reloads only when it is false, and
     * nothing sets it back to true, so every resume after the first pause reloads.
     */
    public boolean active = false;

    /**
     * Clears and refills the existing list rather than assigning a new one, so the reference given
     * to the adapter is the one refilled. The null check makes a call before onCreate creates the
     * list do nothing. Example: with no stored rows the size is 0 and the empty image is shown;
     * with one row it is hidden.
     */
    public void refreshList() {
        if (medications != null) {
            medications.clear();
            medications.addAll(dbHelper.getAllMedications());
            // Nowhere else in onCreate is the adapter attached, so the first refresh is what gives
            // the RecyclerView its adapter.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            adapter.notifyDataSetChanged();
            emptyImage.setVisibility(medications.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103: {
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
        setContentView(R.layout.medication);

        context = this;

        // Needs setContentView to have run first so that findViewById can find the ad_layout
        // container.
        AdHelper.getInstance(this).loadBanner(this, findViewById(R.id.ad_layout));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.medication));
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);

        // setSupportActionBar just above installs the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        addButton = findViewById(R.id.MD_floating);
        active = true;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // every third click tries to show an interstitial before opening the editor
                if (++AdHelper.clickCount >= 3) {

                    // clickCount is a static field on AdHelper, so clicks counted on other screens
                    // add to it. It is reset only when an ad closes or fails to display. If no ad
                    // is ready, it stays at 3 or more, so every later click retries the load and
                    // opens the editor at once.
                    if (AdHelper.getInstance(MediciationActivity.this).isInterstitialReady()) {
                        // Example: a counter at 2 becomes 3 on this click, so with an ad ready it
                        // is shown and this click starts nothing directly.
                        AdHelper.getInstance(MediciationActivity.this).showInterstitial();
                        // The editor opens only from onAdHidden or onAdDisplayFailed. The load
                        // failure callback just requests a new ad and does not open it.
                        AdHelper.getInstance(MediciationActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdHidden(MaxAd maxAd) {

                                // Requests the next interstitial so one can be ready when the
                                // counter next reaches 3.
                                AdHelper.getInstance(MediciationActivity.this).loadInterstitial(MediciationActivity.this);

                                // After this reset, three more counted clicks are needed, from
                                // this or any screen sharing the counter, before another ad is
                                // tried.
                                AdHelper.clickCount = 0;
                                Intent intent = new Intent(context, CreateMedicationDetail.class);
                                
                                // Uses the same request code 103 as the direct path, so
                                // onActivityResult refreshes the list whichever way the editor was
                                // opened.
                                startActivityForResult(intent, 103);

                            }

                            @Override
                            public void onAdClicked(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdLoadFailed(String s, MaxError maxError) {
                                AdHelper.getInstance(MediciationActivity.this).loadInterstitial(MediciationActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                // Reusing onAdHidden means a failed show still reloads an ad,
                                // resets the counter and opens the add editor.
                                onAdHidden(maxAd);
                            }
                        });

                    } else {
                        AdHelper.getInstance(MediciationActivity.this).loadInterstitial(MediciationActivity.this);
                        Intent intent = new Intent(context, CreateMedicationDetail.class);
                        startActivityForResult(intent, 103);

                    }
                } else {
                    // Below the threshold the add editor opens with no extras, which is what
                    // separates it from the edit launches that carry MED and Edit.
                    Intent intent = new Intent(context, CreateMedicationDetail.class);
                        startActivityForResult(intent, 103);
                }
            }
        });
        medications = new ArrayList<>();
        emptyImage = findViewById(R.id.MD_image1);
        dbHelper = new BloodSugarDatabase(context);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        medications.addAll(dbHelper.getAllMedications());

        // The edit editor gets the Medication at pos under "MED" and the flag "Edit" set to true;
        // status is not used. putExtra accepting a Medication means the model is Serializable or
        // Parcelable.
        adapter = new MedicationAdapter((Activity) context, medications, new ItemEditListener() {
            @Override
            public void onItemEdit(final int pos, int status) {

                Intent intent = null;
                // Increments the same AdHelper.clickCount as the add button, so item taps and
                // button clicks count toward one threshold.
                if (++AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(MediciationActivity.this).isInterstitialReady()) {
                        AdHelper.getInstance(MediciationActivity.this).showInterstitial();
                        AdHelper.getInstance(MediciationActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdDisplayed(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdHidden(MaxAd maxAd) {

                                AdHelper.getInstance(MediciationActivity.this).loadInterstitial(MediciationActivity.this);

                                AdHelper.clickCount = 0;
                                Intent editIntent = new Intent(context, CreateMedicationDetail.class);
                                // pos is captured by the callback, so the item at that index is
                                // read when the ad closes, not at the moment of the tap.
                                editIntent.putExtra("MED", medications.get(pos));
                                editIntent.putExtra("Edit", true);
                                startActivityForResult(editIntent, 103);
                            }

                            @Override
                            public void onAdClicked(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdLoadFailed(String s, MaxError maxError) {
                                AdHelper.getInstance(MediciationActivity.this).loadInterstitial(MediciationActivity.this);
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                onAdHidden(maxAd);
                            }
                        });
                        // On this branch intent is still null and the editor starts from the ad
                        // callbacks. Returning here keeps the code below from calling putExtra on
                        // null.
                        return;

                    } else {
                        AdHelper.getInstance(MediciationActivity.this).loadInterstitial(MediciationActivity.this);intent = new Intent(context, CreateMedicationDetail.class);

                    }
                } else {
                    intent = new Intent(context, CreateMedicationDetail.class);

                }
                // Reached only from the two branches that assign intent; both need the same two
                // extras and request code.
                intent.putExtra("MED", medications.get(pos));
                intent.putExtra("Edit", true);
                startActivityForResult(intent, 103);


            }


        });

        // The visibility checks mean hide runs only while the button is shown and show only while
        // it is not, so repeated scroll events in one direction do not call them again.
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
        // First call attaches the adapter and sets the empty image; it also reloads the list
        // filled just above.
        refreshList();

     }
   @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener on the interstitial shared through AdHelper, which may be one of the
        // anonymous listeners above that start this activity's editor.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
    }
      @Override
    public void onPause() {
        super.onPause();
        // Marks that the screen has left the foreground, so the next onResume reloads from the
        // database.
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the resume straight after onCreate, which has just loaded the list. After any
        // pause, such as a trip to the editor, the list is reloaded.
        if (!active) {
            refreshList();

        }
    }
}
