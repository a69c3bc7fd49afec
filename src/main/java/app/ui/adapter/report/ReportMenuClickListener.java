/*
 * Handles the popup menu for one report row: open, delete or share the file at the position
 * captured when the popup was built. It works through the owning ReportListAdapter, using its
 * files list, context and listener. Open reuses the adapter's openFile. Delete changes both the
 * disk and the shared list. Share sends the file through a chooser.
 */
package app.ui.adapter.report;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;

public class ReportMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    public final ReportListAdapter adapter;
    /**
     * The row position is fixed when the popup is created, not looked up again when an item is
     * tapped.
     */
    public final int position;

    public ReportMenuClickListener(ReportListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Logs the call before starting the activity
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menuOpen:
                adapter.openFile(position);
                return true;
            case R.id.menuDelete:
                File file = adapter.files.get(position);
                try {
                    if (file.exists()) {
                         // The list entry is removed only when the file is actually deleted, and
                         // notifyItemRemoved then updates just that row. A file already missing
                         // from disk leaves the list unchanged.
                         if (file.delete()) {
                             adapter.files.remove(position);
                             adapter.notifyItemRemoved(position);
                             Toast.makeText(adapter.context, "File deleted.", Toast.LENGTH_SHORT).show();
                         } else {
                             Toast.makeText(adapter.context, "File can't be deleted.", Toast.LENGTH_SHORT).show();
                         }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener gets the position and the value 0 after every delete attempt,
                // whether or not the file was removed.
                adapter.itemListener.onItemEdit(position, 0);
                return true;
            case R.id.menuShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // A wildcard type lets any app that accepts a stream appear in the chooser.
                intent.setType("*/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri photoURI;
                // The URI choice matches openFile: a FileProvider content URI above API level M, a
                // file URI below it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    photoURI = FileProvider.getUriForFile(adapter.context,
                            "com.thermometerforfever.bloodpressure.testinfodiary.provider",
                            adapter.files.get(position));
                } else {
                    photoURI = Uri.fromFile(adapter.files.get(position));
                }

                // The file is attached as EXTRA_STREAM, and the read-permission flag set above
                // lets the receiving app open it.
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                try {
                    safeStartActivity(adapter.context, Intent.createChooser(intent, "Share File "));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(adapter.context, "No app to read PDF File", Toast.LENGTH_LONG).show();
                }
                return true;
        }
        // Returning false for any other item id leaves that click unhandled, so other handlers can
        // process it.
        return false;
    }
}
