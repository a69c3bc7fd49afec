/*
 * Runs a settings screen that sends row taps to other screens, clears all stored records, starts
 * backup and restore behind a storage permission check, and lets the user pick a date format from
 * a fixed list. The navigation rows share the static AdHelper.clickCount. From the third gated tap
 * on, an interstitial is shown when one is ready, and the target screen then opens only from the
 * ad's hide or display-failed callback. Restore and delete-all show a ready ad without checking
 * the counter. Storage checks use request code 112, whose answer comes back in
 * onRequestPermissionsResult, and onDestroy clears the shared interstitial listener.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.AppUtils;
import app.AdHelper;
import app.util.dialog.ProgressDialogHelper;
import app.a1c.adapter.CustomSpinnerAdapter;
import app.core.common.module.base.feature.backup.BackupManager;
import app.database.BloodSugarDatabase;
import app.model.DateFormatOption;
import app.tracker.ui.dialogs.DateFormatSelectListener;
import app.health.tracker.bloodsugar.main.feature.ui.listener.PermissionDialogListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen whose rows each get their click behaviour in onCreate, while the permission callbacks and
 * the static hasPermissions helper support the backup and restore rows.
 */
public class Settings extends AppCompatActivity {

    /**
     * Row views are bound by id in onCreate. Each must exist in R.layout.settings, because
     * findViewById returns null for a missing id and the setOnClickListener call that follows
     * would then throw.
     */
    public LinearLayout generalLayout, backupLayout, dailyReminderLayout, dataToTrackLayout,
            importantEventLayout, restoreLayout, signOutLayout, instructionsLayout;
    public Toolbar toolbar;
    /**
     * Created in onCreate and handed to backupHelper.startBackup when the backup row is tapped.
     */
    public ProgressDialogHelper progressDialog;
    /**
     * Built in onCreate with this activity and used only by the backup row.
     */
    public BackupManager backupHelper;
    /**
     * Set to this activity in onCreate. The row handlers and the ad callbacks use it to build
     * Intents, the database and the confirmation dialog.
     */
    public Context context;
    /**
     * The same array is used to test the permissions in hasPermissions and to request them in
     * checkStoragePermissions, so the check and the request always cover the same two permissions.
     */
    public String[] storagePermissions = new String[]
            {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

    public Spinner dateFormatSpinner;
    public LinearLayout deleteAllLayout;
    /**
     * Filled in onCreate with 28 patterns in a fixed order. A pattern's index in this list is also
     * its spinner position.
     */
    public ArrayList<DateFormatOption> dateFormats;
    /**
     * Spinner position of the saved format, or 0 when no pattern in dateFormats matches it.
     */
    public int selectedFormatIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Must be assigned before any listener below runs, since those handlers read context when
        // building Intents and dialogs.
        context = this;

        FrameLayout adContainerView = findViewById(R.id.ad_layout);
        // The banner is requested into the ad_layout container as soon as the layout is inflated.
        AdHelper.getInstance(this).loadBanner(this, adContainerView);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was called with
        // the toolbar on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        backupHelper = new BackupManager(Settings.this);

        // The toolbar arrow finishes this activity, which returns to the screen that started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dateFormatSpinner = findViewById(R.id.spinner);
        progressDialog = new ProgressDialogHelper(this);
        dataToTrackLayout = findViewById(R.id.ST_datatotrack);
        importantEventLayout = findViewById(R.id.ST_impevent);
        dailyReminderLayout = findViewById(R.id.ST_dailyreminder);
        generalLayout = findViewById(R.id.ST_general);
        backupLayout = findViewById(R.id.ST_backup);
        restoreLayout = findViewById(R.id.ST_restore);
        signOutLayout = findViewById(R.id.ST_signout);
        instructionsLayout = findViewById(R.id.trf_instructions);
        deleteAllLayout = findViewById(R.id.delete_all);

        instructionsLayout.setOnClickListener(v -> {
            // The counter goes up on every tap of a gated row. Only onAdHidden and
            // onAdDisplayFailed put it back to 0, so once it reaches 3 it stays there. Every later
            // gated tap then tries an ad until a ready one is closed or fails to display.
            AdHelper.clickCount++;
            // Trace: starting from 0, the first and second taps raise the counter to 1 and 2 and
            // open Backup_Info directly. The third tap makes it 3 and tries the interstitial.
            if (AdHelper.clickCount >= 3) {
                // When no ad is ready, the else branch asks for one and opens the screen at once,
                // leaving the counter at 3 or more.
                if (AdHelper.getInstance(Settings.this).isInterstitialReady()) {
                    AdHelper.getInstance(Settings.this).showInterstitial();

                    // The listener is set on the shared interstitial after show is called. It
                    // replaces any listener left by an earlier gated tap, so the latest tapped row
                    // decides which screen opens when the ad closes.
                    AdHelper.getInstance(Settings.this).interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdDisplayed(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdHidden(@NonNull MaxAd maxAd) {
                            // Loading the next ad here lets a later gated tap find one ready.
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);

                            // While an ad is shown, navigation happens here, after the user
                            // closes it, or when it fails to display. Load failures just request a
                            // new ad.
                            startActivity(new Intent(context, Backup_Info.class));
                            // Resetting only after the navigation means the next two taps on any
                            // gated row skip the ad.
                            AdHelper.clickCount = 0;
                        }

                        @Override
                        public void onAdClicked(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                        }

                        @Override
                        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                            // Routing a display failure through onAdHidden still takes the user to
                            // Backup_Info and resets the counter, as if the ad had been closed.
                            onAdHidden(maxAd);
                        }
                    });
                } else {
                    //ads not showing
                    AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                    // The counter is not reset on this path, so the next gated tap tries an ad
                    // again.
                    startActivity(new Intent(context, Backup_Info.class));
                }
            } else {
                // Counter still below 3: no ad is involved and the screen opens immediately.
                startActivity(new Intent(context, Backup_Info.class));
            }
        });

        //Adding Click Listener on Data To Track Layout
        dataToTrackLayout.setOnClickListener(v -> {
            // Same gating as the instructions row, targeting DataToTrack. The counter is the
            // static one shared with every other gated row.
            AdHelper.clickCount++;
            if (AdHelper.clickCount >= 3) {
                if (AdHelper.getInstance(Settings.this).isInterstitialReady()) {
                    AdHelper.getInstance(Settings.this).showInterstitial();

                    // Replaces whatever listener an earlier row installed on the shared
                    // interstitial.
                    AdHelper.getInstance(Settings.this).interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdDisplayed(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdHidden(@NonNull MaxAd maxAd) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);

                            // DataToTrack opens only after the ad is closed or fails to display.
                            startActivity(new Intent(context, DataToTrack.class));
                            AdHelper.clickCount = 0;
                        }

                        @Override
                        public void onAdClicked(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                        }

                        @Override
                        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                            onAdHidden(maxAd);
                        }
                    });
                } else {
                    //ads not showing
                    AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                    startActivity(new Intent(context, DataToTrack.class));
                }
            } else {
                startActivity(new Intent(context, DataToTrack.class));
            }
        });
        //Adding Click Listener on Important Event Layout
        importantEventLayout.setOnClickListener(v -> {
            // Same counter-gated flow, opening ImportantEvent.
            AdHelper.clickCount++;
            if (AdHelper.clickCount >= 3) {
                if (AdHelper.getInstance(Settings.this).isInterstitialReady()) {
                    AdHelper.getInstance(Settings.this).showInterstitial();

                    AdHelper.getInstance(Settings.this).interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdDisplayed(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdHidden(@NonNull MaxAd maxAd) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);

                            // Navigation happens after the ad, and the counter is then reset to 0.
                            startActivity(new Intent(context, ImportantEvent.class));
                            AdHelper.clickCount = 0;
                        }

                        @Override
                        public void onAdClicked(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                        }

                        @Override
                        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                            onAdHidden(maxAd);
                        }
                    });
                } else {
                    //ads not showing
                    AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                    startActivity(new Intent(context, ImportantEvent.class));
                }
            } else {
                startActivity(new Intent(context, ImportantEvent.class));
            }
        });
        //Adding Click Listener on Daily Reminder Layout
        dailyReminderLayout.setOnClickListener(v -> {
            // Same counter-gated flow, opening DailyReminder.
            AdHelper.clickCount++;
            if (AdHelper.clickCount >= 3) {
                if (AdHelper.getInstance(Settings.this).isInterstitialReady()) {
                    AdHelper.getInstance(Settings.this).showInterstitial();

                    AdHelper.getInstance(Settings.this).interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdDisplayed(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdHidden(@NonNull MaxAd maxAd) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);

                            // Opens DailyReminder after the ad is closed or fails to display.
                            startActivity(new Intent(context, DailyReminder.class));
                            AdHelper.clickCount = 0;
                        }

                        @Override
                        public void onAdClicked(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                        }

                        @Override
                        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                            onAdHidden(maxAd);
                        }
                    });
                } else {
                    //ads not showing
                    AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                    startActivity(new Intent(context, DailyReminder.class));
                }
            } else {
                startActivity(new Intent(context, DailyReminder.class));
            }
        });
        //Adding Click Listener on General Layout
        generalLayout.setOnClickListener(v -> {
            // Same counter-gated flow, opening General.
            AdHelper.clickCount++;
            if (AdHelper.clickCount >= 3) {
                if (AdHelper.getInstance(Settings.this).isInterstitialReady()) {
                    AdHelper.getInstance(Settings.this).showInterstitial();

                    AdHelper.getInstance(Settings.this).interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdDisplayed(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdHidden(@NonNull MaxAd maxAd) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);

                            // Opens General after the ad is closed or fails to display.
                            startActivity(new Intent(context, General.class));
                            AdHelper.clickCount = 0;
                        }

                        @Override
                        public void onAdClicked(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                        }

                        @Override
                        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                            onAdHidden(maxAd);
                        }
                    });
                } else {
                    //ads not showing
                    AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                    startActivity(new Intent(context, General.class));
                }
            } else {
                startActivity(new Intent(context, General.class));
            }
        });

        //Adding Click Listener on DELETE_ALL Layout
        deleteAllLayout.setOnClickListener(v -> {
            // The database object is created as soon as the row is tapped, before the user
            // confirms. If Cancel is chosen, it is simply never used.
            BloodSugarDatabase database = new BloodSugarDatabase(context);
            AlertDialog.Builder alert_builder = new AlertDialog.Builder(context);
            // Nothing is removed until the user presses Ok in this dialog.
            alert_builder.setTitle("Delete All Records Confirmation");
            alert_builder.setMessage("Are you sure want to delete all logs?")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // The try covers showing the ad, setting the listener and the
                            // immediate clearTables call. In the ad path, clearTables runs later
                            // inside onAdHidden, outside this try, so an exception there is not
                            // caught here.
                            try {
                                // Unlike the navigation rows, this does not check clickCount. An
                                // ad is shown whenever one is ready, and the shared counter is
                                // reset when that ad is closed or fails to display.
                                if (AdHelper.getInstance(Settings.this).isInterstitialReady()) {
                                    AdHelper.getInstance(Settings.this).showInterstitial();

                                    AdHelper.getInstance(Settings.this).interstitialAd.setListener(new MaxAdListener() {
                                        @Override
                                        public void onAdLoaded(@NonNull MaxAd maxAd) {
                                        }

                                        @Override
                                        public void onAdDisplayed(@NonNull MaxAd maxAd) {
                                        }

                                        @Override
                                        public void onAdHidden(@NonNull MaxAd maxAd) {
                                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);

                                            // When an ad is shown, the tables are cleared only
                                            // after it closes, or when it fails to display.
                                            database.clearTables();
                                            AdHelper.clickCount = 0;
                                        }

                                        @Override
                                        public void onAdClicked(@NonNull MaxAd maxAd) {
                                        }

                                        @Override
                                        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                                        }

                                        @Override
                                        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                                            // A failed display still clears the tables, because it
                                            // reuses onAdHidden.
                                            onAdHidden(maxAd);
                                        }
                                    });
                                } else {
                                    //ads not showing
                                    AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);

                                    // With no ready ad, the tables are cleared right away and the
                                    // shared counter is left as it was.
                                    database.clearTables();
                                }

                            } catch (Exception e) {
                                // Any exception is only printed, and no message is shown to the
                                // user.
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        });

        backupLayout.setOnClickListener(view -> {
            // requestPermissions is asynchronous, so the hasPermissions check on the next line
            // still sees the state from before the request. On a tap without permission, backup
            // does not start, and the user has to tap again after granting.
            checkStoragePermissions();
            if (hasPermissions(Settings.this, storagePermissions)){
                // Runs only when both storage permissions are granted, or always below SDK M,
                // where hasPermissions returns true.
                backupHelper.startBackup(progressDialog, true, "", -1);
            }
        });

        restoreLayout.setOnClickListener(view -> {
            // Same asynchronous request as the backup row: the first tap without permission only
            // asks for it.
            checkStoragePermissions();
            if (hasPermissions(Settings.this, storagePermissions)){
                // Unlike the navigation rows, restore ignores clickCount and shows any ready ad.
                // The shared counter is still reset when that ad closes.
                if (AdHelper.getInstance(Settings.this).isInterstitialReady()) {
                    AdHelper.getInstance(Settings.this).showInterstitial();

                    AdHelper.getInstance(Settings.this).interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdDisplayed(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdHidden(@NonNull MaxAd maxAd) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);

                            // The restore screen receives the int extra RestoreFrom with value 0.
                            startActivity(new Intent(context, Restore.class).putExtra("RestoreFrom", 0));
                            AdHelper.clickCount = 0;
                        }

                        @Override
                        public void onAdClicked(@NonNull MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                            AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                        }

                        @Override
                        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                            onAdHidden(maxAd);
                        }
                    });
                } else {
                    //ads not showing
                    AdHelper.getInstance(Settings.this).loadInterstitial(Settings.this);
                    // No ready ad: a load is requested and the restore screen opens at once.
                    startActivity(new Intent(context, Restore.class).putExtra("RestoreFrom", 0));
                }
            }
        });

        signOutLayout.setOnClickListener(view -> {
        });

        // Builds the spinner entries in a fixed order. The order sets the index that
        // selectedFormatIndex and the spinner position refer to.
        dateFormats = new ArrayList<>();
        // One fixed instant is used for every example string, so each entry's preview is the same
        // moment shown in that entry's pattern.
        long current = 1445970600000L;
        // A new DateFormatOption is created before each entry. Reusing one object would make every
        // list slot refer to the same option, holding the last pattern written.
        DateFormatOption option = new DateFormatOption();

        // Indexes 0 to 5 use dots, 6 to 11 dashes, and 12 to 17 slashes, each group ordered
        // month-first, day-first, then year-first, first with two-digit years and then with four.
        option.pattern = "MM.dd.yy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd.MM.yy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "yy.MM.dd";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "MM.dd.yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd.MM.yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "yyyy.MM.dd";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "MM-dd-yy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd-MM-yy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "yy-MM-dd";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "MM-dd-yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd-MM-yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "yyyy-MM-dd";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "MM/dd/yy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd/MM/yy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "yy/MM/dd";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "MM/dd/yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd/MM/yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "yyyy/MM/dd";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        // From here on, entries spell the month as text: MMM gives the short month name and MMMM
        // the full name, in the default locale.
        option.pattern = "MMM dd yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd MMM yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "yyyy MMM dd";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "MMMM dd yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd MMMM yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "yyyy MMMM dd";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        // The last four entries are the only ones with a comma before the year.
        option.pattern = "MMM dd, yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd MMM, yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "MMMM dd, yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);
        option = new DateFormatOption();

        option.pattern = "dd MMMM, yyyy";
        option.example = AppUtils.formatDate(current, option.pattern);
        dateFormats.add(option);

        // The saved pattern is read back so the spinner opens on the user's current choice.
        String currentFormat = AppUtils.getDateFormat(context);
        int selected = 0;
        for (int i = 0; i < dateFormats.size(); i++) {
            // The match ignores case, so a saved "dd/mm/yyyy" selects index 16, "dd/MM/yyyy". If
            // nothing matches, or the saved value is null (equalsIgnoreCase returns false for
            // null), selected stays 0, which is "MM.dd.yy".
            if (dateFormats.get(i).pattern.equalsIgnoreCase(currentFormat)) {
                selected = i;
                break;
            }
        }

        selectedFormatIndex = selected;
        // Only the matched entry gets selected = true, and every other entry keeps its default.
        dateFormats.get(selectedFormatIndex).selected = true;
        // The adapter gets the full list, including the one flagged entry.
        dateFormatSpinner.setAdapter(new CustomSpinnerAdapter(Settings.this, dateFormats));
        // The position is set before the listener is attached on the next line.
        dateFormatSpinner.setSelection(selectedFormatIndex);
        dateFormatSpinner.setOnItemSelectedListener(new DateFormatSelectListener(Settings.this));
    }

    /**
     * Handles the answer to the storage request made with code 112. It sorts each denied
     * permission into ask-again or denied-without-rationale, asks again in the first case, shows a
     * settings prompt in the second, and creates the backup folder when everything is granted.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        switch (permsRequestCode) {
            case 112:
                // 0: all granted, 1: ask again, 2: denied without rationale
                int result = 0;
                // Trace: if a permission is denied but has a rationale, result becomes 1 and the
                // loop goes on. If a later one is denied without a rationale, result becomes 2 and
                // the loop stops. Granted entries never lower result back to 0.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // shouldShowRequestPermissionRationale exists only from SDK M on. Below
                        // that, every denial takes this branch.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                || !this.shouldShowRequestPermissionRationale(permission)) {
                            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
                            alertDialogBuilder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
                            alertDialogBuilder.setCancelable(false);
                            // The dialog cannot be dismissed by tapping outside, so the user has
                            // to press OK, which PermissionDialogListener handles.
                            alertDialogBuilder.setPositiveButton("OK", new PermissionDialogListener(this));
                            alertDialogBuilder.show();
                            result = 2;
                            // Stopping at the first hard denial means at most one prompt is shown,
                            // even when several permissions are denied.
                            break;
                        }
                        result = 1;
                    }
                }

                if (result == 1) {
                    // Asks again with the same permissions and code, so this method runs again
                    // with the new answer.
                    ActivityCompat.requestPermissions(this, permissions, 112);
                    return;
                } else if (result == 0) {
                    // The folder is placed directly under the root of external storage.
                    File backupDIR = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "BloodSugar_Tracker");
                    if (!backupDIR.exists()) {
                        // mkdir creates only this one level, and its boolean result is not
                        // checked.
                        backupDIR.mkdir();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
        }
    }

    /**
     * Returns false as soon as one permission is not granted. It returns true when all are
     * granted, when the array is null or empty, or on any SDK below M, where runtime permissions
     * are not checked.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Starts the system permission request with code 112 when a storage permission is missing on
     * SDK M or later. The answer arrives later in onRequestPermissionsResult, not when this call
     * returns.
     */
    public void checkStoragePermissions(){
        // permission check for marshmallow and above devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Log.i("Permission length","onCreate: " + storagePermissions.length);
            if (!hasPermissions(this, storagePermissions)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                // The request code must match the 112 case in onRequestPermissionsResult, or the
                // answer would fall to the empty default.
                ActivityCompat.requestPermissions(Settings.this, storagePermissions, 112);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");

            }
        }else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

        }
    }

    /**
     * Handles results from activities started for a result. Code 112 re-runs the storage check,
     * and code 1001 with RESULT_OK shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        switch (requestCode) {
            case 112:
                if (requestCode==112){
                    // Running the check again requests the permissions once more if they are still
                    // missing, for example after the user comes back from the system settings.
                    checkStoragePermissions();

                    Log.d("Settingg","return");
                }
                break;
            case 1001:
                // The toast appears only for RESULT_OK. Other result codes under 1001 do nothing.
                if (resultcode == Activity.RESULT_OK) {
                    Toast.makeText(Settings.this, "Backup successufly loaded!", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interstitial is shared through AdHelper and lives on after this activity. Clearing
        // its listener stops a later close or failure from starting screens or clearing tables
        // through this destroyed activity.
        AdHelper.getInstance(this).interstitialAd.setListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
