/*
 * Shows a disclosure screen that must be accepted before the main screen opens. On Android 6.0 and
 * later, onCreate asks for location and storage permissions when any of them is missing. onStart
 * forwards straight to MainActivity once the acceptance flag is stored. The buttons handled in
 * onClick store acceptance, open the terms or privacy pages in a browser, or show the data-use
 * message.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.AppUtils;
import app.tracker.ui.dialogs.DisclosureDismissListener;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.MainActivity;

public class BloodSugarDisclosure extends AppCompatActivity implements View.OnClickListener {
    /**
     * All four are requested together when any one of them is missing.
     */
    public String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosur);

        // Runtime permission checks apply from API 23. Older versions hold install-time grants, so
        // nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("Permission length", "onCreate: " + permissions.length);
            boolean hasPermissions = true;
            if (permissions != null) {
                // Stops at the first permission not granted, since one missing grant is enough to
                // request all four.
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        hasPermissions = false;
                        break;
                    }
                }
            }
            if (!hasPermissions) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                // 112 is the request code the permission results come back with.
                ActivityCompat.requestPermissions(this, permissions, 112);


            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }
    }


    @Override
    public void onStart() {
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("userPref", MODE_PRIVATE);
        boolean IsTermsAccepted = prefs.getBoolean("IS_TERMS_ACCEPT", false);
        // Runs on every start, so once acceptance is stored this screen finishes at once and
        // MainActivity opens instead.
        if (IsTermsAccepted) {
            Intent intent = new Intent(BloodSugarDisclosure.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        super.onStart();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.agreeAndContinue:
                // Written with commit, which saves synchronously, so the flag is on disk before
                // MainActivity starts. AppUtils.setTermsAccepted is called as well.
                SharedPreferences.Editor editor = getApplicationContext()
                        .getSharedPreferences("userPref", MODE_PRIVATE).edit();
                editor.putBoolean("IS_TERMS_ACCEPT", true);
                editor.commit();
                AppUtils.setTermsAccepted(this, true);
                // finish() removes this screen from the back stack, so Back from MainActivity does
                // not return here.
                Intent intent = new Intent(BloodSugarDisclosure.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.termsOfService:
                String url = "https://policy.example/terms";
                openUrl(url);
                break;

            case R.id.privacyPolicy:
                String privacyUrl = "https://policy.example/privacy";
                openUrl(privacyUrl);
                break;

            case R.id.userAgreement:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(
                        "We would like to inform you regarding the 'Consent to Collection and Use Of Data'\n\n To generate reports for events(pdf files), allow access to storage permission, location permission.\n\nTemperature & Blood Pressure Test Info Tracker app allows to take backup into local device and Google Drive. Local Backups are stored in your device only we don’t use it or upload into server. And Google drive backups are uploaded into your drive only.");
                // Not cancelable, so only the OK button, handled by DisclosureDismissListener,
                // closes the message.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Ok",
                        new DisclosureDismissListener(this));
                builder.show();
                break;

        }

    }



    /**
     * Opens the link in an external viewer. NO_HISTORY, NEW_DOCUMENT and MULTIPLE_TASK put the
     * viewer in its own task, which is not kept in history once the user leaves it.
     */
    public void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the same URL without the extra flags. If no app handles that either,
            // nothing opens.
            Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(browserIntent2);
            } catch (ActivityNotFoundException e2) {
            }
        }
    }
}
