/*
 * Lists report files in a RecyclerView, showing each file's name, modified time and size. Tapping
 * a row opens the file as a PDF through a chooser. The options icon shows a popup menu handled by
 * ReportMenuClickListener, which uses this adapter's files, context, itemListener and openFile.
 * The files list is shared with that listener, which removes entries from it directly.
 */
package app.ui.adapter.report;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ViewInflater;
import app.common.AppUtils;
import app.weight.util.DateFormats;
import app.weight.util.ItemEditListener;

import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<File> files;
    public ItemEditListener itemListener;

    /**
     * One click listener serves both the whole row and the options icon, and tells them apart by
     * view id.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView optionsButton;
        public TextView dateView;
        public TextView nameView;
        public TextView sizeView;

        public ReportViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.txtName);
            this.dateView = view.findViewById(R.id.txtDate);
            this.sizeView = view.findViewById(R.id.txtSize);
            this.optionsButton = view.findViewById(R.id.imgOptions);
            view.setOnClickListener(this);
            this.optionsButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The popup listener gets the adapter position from the moment the icon is tapped.
            if (view.getId() == R.id.imgOptions) {

                PopupMenu popupMenu = new PopupMenu(context, this.optionsButton);
                popupMenu.inflate(R.menu.report_options_menu);
                popupMenu.setOnMenuItemClickListener(new ReportMenuClickListener(ReportListAdapter.this, getAdapterPosition()));
                popupMenu.show();
            } else {
                // Any click outside the options icon opens the file directly.
                ReportListAdapter.this.openFile(getAdapterPosition());
            }
        }
    }

    public ReportListAdapter(Context context, ArrayList<File> arrayList, ItemEditListener itemEditListener) {
        this.context = context;
        this.files = arrayList;
        this.itemListener = itemEditListener;
    }

    // Logs the call before starting the activity
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @SuppressLint({"WrongConstant"})
    public void openFile(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The viewer's activity is not kept in the history stack after the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Read permission on the URI lets the chosen app open content served by the FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri photoURI;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            photoURI = FileProvider.getUriForFile(context,
                    "com.thermometerforfever.bloodpressure.testinfodiary.provider",
                    this.files.get(position));
        } else {
            photoURI = Uri.fromFile(this.files.get(position));
        }
        intent.setDataAndType(photoURI, "application/pdf");
        try {
            safeStartActivity(this.context, Intent.createChooser(intent, "Open File"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.context, "No app to read PDF File", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReportViewHolder(ViewInflater.inflate(viewGroup, R.layout.report_pdf_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ReportViewHolder) {
            ReportViewHolder holder = (ReportViewHolder) viewHolder;
            holder.nameView.setText(this.files.get(i).getName());
            // The modified time is shown in the user's date format followed by the fixed time
            // pattern.
            holder.dateView.setText(AppUtils.formatDate(this.files.get(i).lastModified(), AppUtils.getDateFormat(this.context) + " " + DateFormats.timePattern));
            holder.sizeView.setText(readableFileSize(this.files.get(i).length()));
        }
    }

    /**
     * Scales a byte count to the largest 1024-based unit that keeps the value at 1 or more. Zero
     * or negative sizes give "0 byte".
     */
    private static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 byte";
        }
        String[] units = {"byte", "kb", "mb", "gb", "tb"};
        // The unit index is floor(log base 1024 of size). Example: 1536 bytes gives 3.186 / 3.010
        // ≈ 1.06, so index 1. Then 1536 / 1024 = 1.5, which prints as "1.5 kb". 500 bytes gives
        // index 0, printed as "500 byte".
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        // Keeps at most one decimal place and groups thousands, so 1234567 bytes prints as "1.2
        // mb".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(size / Math.pow(1024.0d, unitIndex)) + " " + units[unitIndex];
    }
}
