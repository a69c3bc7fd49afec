/*
 * Shows the main menu screen: it inflates activity_main through data binding, loads a banner ad
 * into the binding's ad container and wires three views to navigation. The fever card first
 * requests storage and calendar permissions through Dexter and then opens StartActivity, the blood
 * pressure card opens HomeActivity, and the more-apps entry opens a store listing. Both navigation
 * cards share the static AdHelper.clickCount, so clicks on either card add up toward the
 * interstitial ad shown before navigating. Pressing back runs the default back handling and then
 * opens ExitActivity.
 */
package com.solvetia.fever.checker.neonapps;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.AdHelper;
import android.widget.Toast;
import app.databinding.AbstractSplashBinding;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.HomeActivity;
import com.solvetia.fever.checker.neonapps.fever.ExitActivity;
import com.solvetia.fever.checker.neonapps.fever.StartActivity;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Generated binding for activity_main, set in onCreate; its adLayout is the container the
     * banner is loaded into.
     */
    public AbstractSplashBinding binding;

    /**
     * Looked up with findViewById after setContentView, so they stay null until onCreate has
     * inflated the layout.
     */
    public LinearLayout moreAppsLayout,feverCardLayout,bloodPressureCardLayout;

    // Logs the call, then starts the activity unless the intent is null.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before the findViewById calls below, because those views exist
        // only once the layout is inflated; the banner also needs binding.adLayout from this same
        // inflation.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        AdHelper.getInstance(this).loadBanner(this, binding.adLayout);
        moreAppsLayout = findViewById(R.id.nav_moreapps);
        feverCardLayout=findViewById(R.id.fevercard);
        bloodPressureCardLayout=findViewById(R.id.card_view_blood_pressure);

        feverCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BodyTemperture(v);
            }
        });
        bloodPressureCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: with clickCount at 2, this click makes it 3 and reaches the
                // threshold. If an interstitial is ready it is shown and navigation waits for the
                // ad callbacks; otherwise a new ad is requested and HomeActivity opens at once
                // while the counter stays at 3, so the next click checks again.
                AdHelper.clickCount++;
                if (AdHelper.clickCount >= 3) {
                    if (AdHelper.getInstance(MainActivity.this).isInterstitialReady()) {
                        AdHelper.getInstance(MainActivity.this).showInterstitial();
                        // Once the ad is shown, HomeActivity opens from onAdHidden or, when the ad
                        // fails to display, from onAdDisplayFailed; both reset the counter to 0 and
                        // request the next ad. A load failure only reloads.
                        AdHelper.getInstance(MainActivity.this).interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {
                                AdHelper.getInstance(MainActivity.this).loadInterstitial(MainActivity.this);
                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                onAdHidden(ad);
                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                AdHelper.getInstance(MainActivity.this).loadInterstitial(MainActivity.this);

                                AdHelper.clickCount = 0;
                                // v is the card view captured from the enclosing onClick;
                                // BloodPressure does not read it and only starts HomeActivity.
                                BloodPressure(v);
                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }
                        });
                    } else {
                        AdHelper.getInstance(MainActivity.this).loadInterstitial(MainActivity.this);
                        BloodPressure(v);
                    }
                }
                else
                {
                    BloodPressure(v);
                }

            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: link asks for the store app; if no app on the device handles it,
                    // startActivity throws ActivityNotFoundException and the catch retries the
                    // same developer page as an https web address for a browser.
                    safeStartActivity(MainActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + "Example+Developer")));
                } catch (ActivityNotFoundException anfe) {
                    safeStartActivity(MainActivity.this, new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Developer")));
                }
            }
        });

    }

    /**
     * Only starts the permission request and leaves all navigation to the Dexter callbacks, so
     * StartActivity opens once the permission check has finished, including when the permissions
     * were already granted.
     */
    public void BodyTemperture(View view) {
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_CALENDAR).withListener(
                new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // The report is never read, so the flow continues the same way whether the
                        // permissions were granted or denied. The count and ad logic then mirror
                        // the blood pressure card, with StartActivity as the destination.
                        AdHelper.clickCount++;
                        if (AdHelper.clickCount >= 3) {
                            if (AdHelper.getInstance(MainActivity.this).isInterstitialReady()) {
                                AdHelper.getInstance(MainActivity.this).showInterstitial();
                                AdHelper.getInstance(MainActivity.this).interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                                        AdHelper.getInstance(MainActivity.this).loadInterstitial(MainActivity.this);
                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd ad) {

                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                        onAdHidden(ad);
                                    }

                                    @Override
                                    public void onAdHidden(MaxAd ad) {
                                        AdHelper.getInstance(MainActivity.this).loadInterstitial(MainActivity.this);

                                        AdHelper.clickCount = 0;
                                        safeStartActivity(MainActivity.this, new Intent(MainActivity.this, StartActivity.class));
                                    }

                                    @Override
                                    public void onAdClicked(MaxAd ad) {

                                    }
                                });
                            } else {
                                // No ad was ready, so a load is requested for a later click and
                                // StartActivity opens without resetting clickCount.
                                AdHelper.getInstance(MainActivity.this).loadInterstitial(MainActivity.this);
                                safeStartActivity(MainActivity.this, new Intent(MainActivity.this, StartActivity.class));
                            }
                        }
                        else {
                            safeStartActivity(MainActivity.this, new Intent(MainActivity.this, StartActivity.class));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List<PermissionRequest> list,
                            PermissionToken permissionToken
                    ) {
                    // A message is shown, then the request goes on to the system dialog.
                    Toast.makeText(MainActivity.this, "Permission is required", Toast.LENGTH_SHORT).show();
                    permissionToken.continuePermissionRequest();
                    }
                }
        ).check();


    }

    public void BloodPressure(View view) {
        // The view argument is not read; the method only opens HomeActivity.
        safeStartActivity(this, new Intent(MainActivity.this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, and ExitActivity is then started from this
        // activity through safeStartActivity.
        safeStartActivity(this, new Intent(MainActivity.this, ExitActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
