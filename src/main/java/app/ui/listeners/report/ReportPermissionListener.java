package app.ui.listeners.report;

import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.report.ReportActivity;

import app.AdHelper;

import java.util.List;

public class ReportPermissionListener implements MultiplePermissionsListener {
    public final ReportActivity activity;

    public ReportPermissionListener(ReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Data loads whether or not the permissions were granted; the counter is reset only in
     * ReportAdListener, once the ad is hidden or fails to display.
     */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // From the third request on, show an interstitial first if one is ready
        if (++AdHelper.clickCount >= 3) {
            if (AdHelper.getInstance(activity).isInterstitialReady()) {
                AdHelper.getInstance(activity).showInterstitial();
                // Set after showInterstitial, so report data then loads when the ad is closed or
                // fails to display, not here.
                AdHelper.getInstance(activity).interstitialAd.setListener(new ReportAdListener(activity));
                return;
            }
            // No ad ready: start loading one and go straight on to the data.
            AdHelper.getInstance(activity).loadInterstitial(activity);
        }
        activity.loadTypeData();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Shows a message and goes on with the request.
        Toast.makeText(activity, "Permission is required", Toast.LENGTH_SHORT).show();
        permissionToken.continuePermissionRequest();
    }
}
