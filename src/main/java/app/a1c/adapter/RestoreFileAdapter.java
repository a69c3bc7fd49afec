/*
 * Lists backup files as rows showing each file's name, date and size, and reports taps to an
 * ItemEditListener. Binding reads one BackupFile from the list passed to the constructor and logs
 * the size of selectedPositions; a tap calls onItemEdit with the row's current position and the
 * constant 1.
 */
package app.a1c.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;
import java.util.List;

import app.model.BackupFile;
import app.weight.util.ItemEditListener;

public class RestoreFileAdapter extends
        RecyclerView.Adapter {

    public List<BackupFile> files;
    /**
     * Starts empty; onBindViewHolder logs its size and tests the bound position against it.
     */
    public ArrayList<Integer> selectedPositions;
    public Context context;
    /**
     * Receives onItemEdit(position, 1) when a row is tapped.
     */
    public ItemEditListener itemClickListener;

    public RestoreFileAdapter(Context context, List<BackupFile> files,
                              ItemEditListener itemEditListener) {

        new ArrayList<Integer>();
        this.selectedPositions = new ArrayList<>();
        LayoutInflater.from(context);
        this.files = files;
        this.context = context;
        this.itemClickListener = itemEditListener;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return files.size();
    }


    // inflates the row layout
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the stored context; attachToRoot is false because RecyclerView adds the
        // row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.restore_item, parent, false);
        return new RestoreFileViewHolder(view);
    }

    // binds the data to the views
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RestoreFileViewHolder viewHolder = (RestoreFileViewHolder) holder;
        BackupFile backupFile = files.get(position);

        // Name, date and size are shown as stored in the BackupFile, with no formatting here.
        viewHolder.txtFileTitle.setText(backupFile.name);
        viewHolder.txtFileDate.setText(backupFile.date);
        viewHolder.txtFileSize.setText(backupFile.size);

        Log.i("onBindViewHolder", "onBindViewHolder: " + selectedPositions.size());

        boolean isItemSelected = selectedPositions.contains(position);
    }


    // stores and recycles views as they are scrolled off screen
    public class RestoreFileViewHolder extends RecyclerView.ViewHolder {

        public TextView txtFileTitle;
        public TextView txtFileDate;
        public TextView txtFileSize;

        public RestoreFileViewHolder(View itemView) {
            super(itemView);

            txtFileTitle = itemView.findViewById(R.id.txtfiletitle);
            txtFileDate = itemView.findViewById(R.id.txtfiledate);
            txtFileSize = itemView.findViewById(R.id.txtfilesize);

            // The listener reads getAdapterPosition at tap time, so it reports the row's current
            // position, or -1 if the row has none.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the clicked file position to the listener
                    getAdapter().itemClickListener.onItemEdit(getAdapterPosition(),
                            1);
                }
            });
        }

        final RestoreFileAdapter getAdapter() {
            return RestoreFileAdapter.this;
        }
    }
}
