/*
 * Asks through Dexter for external storage read and write and calendar write permissions, then
 * opens MyDiaryActivity once Dexter reports the outcome. The report is not examined, so the diary
 * screen is started whatever the user granted.
 */
package app.ui.click;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solvetia.fever.checker.neonapps.fever.MyDiaryActivity;
import com.solvetia.fever.checker.neonapps.fever.StartActivity;
import android.widget.Toast;

import java.util.List;

public class DiaryPermissionClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public DiaryPermissionClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is requested until check() runs at the end of the chain.
        Dexter.withContext(activity).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                Toast.makeText(activity, "Permission is required", Toast.LENGTH_SHORT).show();
                // Continuing after the toast keeps the request going, so the system prompt still
                // appears after the rationale instead of the request stopping here.
                permissionToken.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                activity.startActivity(new Intent(activity, MyDiaryActivity.class));
            }
        }).check();
    }
}
