/*
 * Shows weight records in a RecyclerView and supports deleting several of them through a
 * contextual action mode. A long press starts the mode through actionModeCallback. While
 * selectionMode is true, taps toggle adapter positions in selectedPositions. Outside the mode, a
 * tap is passed to the ItemEditListener. Confirming DELETE removes each selected record from the
 * "Weight" table and from the shared weights list. Ending the mode in any way clears the selection
 * and redraws every row.
 */
package app.a1c.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ViewInflater;
import app.common.AppUtils;
import app.util.dialog.NumberFormatter;
import app.database.BloodSugarDatabase;
import app.model.WeightRecord;
import app.weight.util.DateFormats;
import app.weight.util.ItemEditListener;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class WeightHistoryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ActionMode actionMode;
    public ItemEditListener itemListener;
    public BloodSugarDatabase weightDatabase;
    public ArrayList<WeightRecord> weights;
    /**
     * Holds adapter positions (indexes into weights), not record ids. Deletion and
     * onDestroyActionMode clear it, so stale indexes do not survive a change to the list.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Owns the lifecycle of the action mode. Creating the mode turns selection on, its single item
     * asks for confirmation, and destroying it turns selection off.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu did not change, so nothing is redrawn
            // here.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Keeping the mode lets toggleSelection finish it once the last row is deselected.
            WeightHistoryAdapter.this.actionMode = actionMode;
            WeightHistoryAdapter.this.selectionMode = true;
            // This is the only item, so onActionItemClicked never checks which item was tapped.
            // Any click opens the confirmation dialog.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
            final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Only the negative and positive buttons act; any other
                    // button does nothing. "No" skips deletion but still ends the mode and clears
                    // the selection below.
                    if (i != DialogInterface.BUTTON_NEGATIVE) {
                        if (i != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        // Remove from the highest position down so lower positions stay valid
                        Collections.sort(WeightHistoryAdapter.this.selectedPositions);
                        Collections.reverse(WeightHistoryAdapter.this.selectedPositions);
                        Iterator<Integer> it = WeightHistoryAdapter.this.selectedPositions.iterator();
                        while (it.hasNext()) {
                            Integer next = it.next();
                            // The record id is read from the list before the element at that index
                            // is removed on the next line, so the database row and the list entry
                            // match. Example: selections [1, 4, 2] are sorted to [1, 2, 4] and
                            // reversed to [4, 2, 1]. Index 4 goes first, so indexes 2 and 1 still
                            // point at the records the user picked.
                            WeightHistoryAdapter.this.weightDatabase.getWritableDatabase().delete("Weight", "ID = ? ", new String[]{String.valueOf(WeightHistoryAdapter.this.weights.get(next).id)});
                            // intValue() makes this remove(int index); passing the Integer object
                            // would call remove(Object) and look for a WeightRecord equal to it.
                            WeightHistoryAdapter.this.weights.remove(next.intValue());
                        }
                        // The helper is closed after the whole batch. A later deletion calls
                        // getWritableDatabase again, which reopens it.
                        WeightHistoryAdapter.this.weightDatabase.close();
                        WeightHistoryAdapter.this.selectedPositions.clear();
                        WeightHistoryAdapter.this.notifyDataSetChanged();
                        // The empty-state image shows
                        // only when no records remain.
                        WeightHistoryAdapter.this.activity.findViewById(R.id.WT_image1).setVisibility(WeightHistoryAdapter.this.weights.size() > 0 ? View.GONE : View.VISIBLE);
                        actionMode.finish();
                    }
                    // Both Yes and No reach this point. Finishing the mode triggers
                    // onDestroyActionMode, which resets selectionMode as well.
                    actionMode.finish();
                    WeightHistoryAdapter.this.selectedPositions.clear();
                    WeightHistoryAdapter.this.notifyDataSetChanged();
                }
            };
            // One listener serves both buttons and tells them apart by the button constant it
            // receives.
            AlertDialog.Builder builder = new AlertDialog.Builder(WeightHistoryAdapter.this.activity);
            builder.setTitle("Alert Dialog");
            builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", clickListener).setNegativeButton("No", clickListener).show();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            WeightHistoryAdapter.this.selectionMode = false;
            WeightHistoryAdapter.this.selectedPositions.clear();
            WeightHistoryAdapter.this.notifyDataSetChanged();
        }
    };
    /**
     * Is true only between onCreateActionMode and onDestroyActionMode. It decides whether a tap
     * selects a row or opens it for editing.
     */
    public boolean selectionMode = false;

    public WeightHistoryAdapter(Activity activity, ArrayList<WeightRecord> arrayList, ItemEditListener itemEditListener) {
        this.activity = activity;
        this.weights = arrayList;
        // The adapter's own database helper, used here only for deletions.
        this.weightDatabase = new BloodSugarDatabase(activity);
        this.itemListener = itemEditListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.weights.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WeightViewHolder(ViewInflater.inflate(viewGroup, R.layout.weight_item, viewGroup, false));
    }

    @Override
    // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates WeightViewHolder.
        WeightViewHolder holder = (WeightViewHolder) viewHolder;
        WeightRecord weightRecord = this.weights.get(i);
        // The unit setting is read on every bind, so a change of unit shows after the next rebind
        // without reloading the records.
        if (AppUtils.isKgUnit(this.activity)) {
            holder.weightView.setText(String.valueOf(NumberFormatter.formatLong((float) (double) weightRecord.WeightsKg)));
            holder.unitView.setText("kg");
        } else {
            holder.weightView.setText(String.valueOf(NumberFormatter.formatLong((float) (double) weightRecord.WeightsLb)));
            holder.unitView.setText("lb");
        }
        // The date follows the user's chosen format, while the time always uses the fixed pattern
        // from DateFormats.
        holder.dateView.setText(AppUtils.formatDate(weightRecord.DateTime, AppUtils.getDateFormat(this.activity)));
        holder.timeView.setText(AppUtils.formatDate(weightRecord.DateTime, DateFormats.timePattern));
        holder.noteView.setText(weightRecord.note);
        holder.tagView.setText(weightRecord.tags);
        // note and tags must be non-null, because isEmpty is called on both.
        if (weightRecord.note.isEmpty()) {
            holder.noteRow.setVisibility(View.GONE);
        } else {
            holder.noteRow.setVisibility(View.VISIBLE);
        }
        if (weightRecord.tags.isEmpty()) {
            holder.tagRow.setVisibility(View.GONE);
        } else {
            holder.tagRow.setVisibility(View.VISIBLE);
        }
        // With neither a note nor tags, the whole detail block is hidden, not just its two empty
        // rows.
        if (weightRecord.tags.isEmpty() && weightRecord.note.isEmpty()) {
            holder.dataLayout.setVisibility(View.GONE);
        } else {
            holder.dataLayout.setVisibility(View.VISIBLE);
        }
        // The position is boxed so that contains compares against the Integer objects stored in
        // selectedPositions.
        if (this.selectedPositions.contains(Integer.valueOf(i))) {
            holder.itemSelectionLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.tagaddentry));
        } else {
            // Transparent clears the highlight a recycled view may still carry.
            holder.itemSelectionLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public class WeightViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemSelectionLayout;
        public LinearLayout dataLayout;
        public TextView noteView;
        public TableRow noteRow;
        public TextView tagView;
        public TableRow tagRow;
        public TextView timeView;
        public TextView weightView;
        public TextView dateView;
        public TextView unitView;

        public WeightViewHolder(View view) {
            super(view);
            this.itemSelectionLayout = view.findViewById(R.id.list_itemselection);
            LinearLayout linearLayout = view.findViewById(R.id.WTweightmeasurelinear);
            this.dataLayout = view.findViewById(R.id.WTdataitem);
            this.unitView = view.findViewById(R.id.WTunit);
            this.weightView = view.findViewById(R.id.WTweight);
            this.dateView = view.findViewById(R.id.WTdate);
            this.timeView = view.findViewById(R.id.WTtime);
            this.noteView = view.findViewById(R.id.WTnote);
            this.tagView = view.findViewById(R.id.WTtag);
            this.noteRow = view.findViewById(R.id.WTnoterow);
            this.tagRow = view.findViewById(R.id.WTtagrow);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View clickedView) {
                    // The mode is started only once. Long presses after that just toggle the row,
                    // like a tap does.
                    if (!WeightHistoryAdapter.this.selectionMode) {
                        ((AppCompatActivity) clickedView.getContext()).startSupportActionMode(WeightHistoryAdapter.this.actionModeCallback);
                    }
                    // toggleSelection changes nothing unless selectionMode is true, which
                    // onCreateActionMode sets when the mode starts.
                    toggleSelection(getAdapterPosition());
                    return true;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View clickedView) {
                    if (WeightHistoryAdapter.this.selectionMode) {
                        toggleSelection(getAdapterPosition());
                    } else {
                        // Outside selection mode, a tap hands the position and the value 1 to the
                        // edit listener.
                        WeightHistoryAdapter.this.itemListener.onItemEdit(WeightViewHolder.this.getAdapterPosition(), 1);
                    }
                }
            });
        }

        /**
         * Adds or removes one position, ends the action mode when nothing is left selected, then
         * redraws every row to update the highlights.
         */
        public void toggleSelection(Integer num) {
            if (WeightHistoryAdapter.this.selectionMode) {
                if (WeightHistoryAdapter.this.selectedPositions.contains(num)) {
                    // num is an Integer, so this is remove(Object): it deletes the stored position
                    // value, not the element at that index.
                    WeightHistoryAdapter.this.selectedPositions.remove(num);
                } else {
                    WeightHistoryAdapter.this.selectedPositions.add(num);
                }
            }
            // Finishing the mode runs onDestroyActionMode, which clears selectionMode. The next
            // tap then opens a record for editing again.
            if (WeightHistoryAdapter.this.selectedPositions.size() <= 0) {
                ActionMode actionMode = WeightHistoryAdapter.this.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
            WeightHistoryAdapter.this.notifyDataSetChanged();
        }
    }
}
