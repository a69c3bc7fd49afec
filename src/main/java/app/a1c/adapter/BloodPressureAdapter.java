/*
 * Shows blood pressure readings in a RecyclerView and lets the user select several with long
 * presses, then delete them from both the list and the BloodPressure table. A long press starts a
 * contextual action mode through actionModeCallback, and creating that mode switches selectionMode
 * on. While selectionMode is on, taps toggle positions in selectedPositions; otherwise a tap
 * passes the position to the ItemEditListener. The DELETE action asks for confirmation, removes
 * rows by id, and updates the host's empty image. Each selection change ends with
 * notifyDataSetChanged so onBindViewHolder can repaint the highlights.
 */
package app.a1c.adapter;

import android.annotation.SuppressLint;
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

import com.solvetia.fever.body.temperature.neonapps.R;

import app.util.dialog.NumberFormatter;
import app.database.BloodSugarDatabase;
import app.model.BloodPressureReading;
import app.weight.util.DateFormats;
import app.weight.util.ItemEditListener;
import app.common.AppUtils;
import app.view.ViewInflater;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder has to cast the holder back to
 * BloodPressureViewHolder.
 */
public class BloodPressureAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * The caller's list is stored as is, so removals made here change that same list object.
     */
    public ArrayList<BloodPressureReading> items;
    /**
     * Built in the constructor from the activity and used here only to delete rows.
     */
    public BloodSugarDatabase dbHelper;
    public ItemEditListener listener;
    /**
     * Holds adapter positions, not reading ids, so the entries are only meaningful while items is
     * unchanged; every deletion path clears them.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * True from onCreateActionMode until onDestroyActionMode; it decides whether a tap edits a
     * reading or toggles its selection.
     */
    public boolean selectionMode = false;
    /**
     * Kept so toggleSelection can close the mode when the last item is deselected.
     */
    public ActionMode actionMode;
    public ActionMode.Callback actionModeCallback
            = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(
                ActionMode mode,
                Menu menu)
        {
            // this method is called upon
            // the creation of action mode
            // as it is called only once for
            // an entire action mode session,
            // so we set it true.
            actionMode = mode;
            // startSupportActionMode calls this before it returns, so the toggleSelection that
            // runs right after it in the long-press listener already sees selectionMode true and
            // records the pressed item.
            selectionMode = true;
            // The menu has just this one entry, which is why onActionItemClicked never checks
            // which item was clicked.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(
                ActionMode mode,
                Menu menu)
        {
            // Returning false reports that the menu was not changed when the mode is prepared.
            return false;
        }
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean onActionItemClicked(
                ActionMode mode,
                MenuItem item)
        {
            // One listener serves both dialog buttons, and which tells them apart; nothing is
            // deleted until the user answers.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            Collections.sort(selectedPositions);
                            // Sorting and then reversing deletes from the highest position down,
                            // so each removal leaves the lower indices valid. For example, [3, 1]
                            // becomes [1, 3] and then [3, 1]: removing index 3 first leaves index
                            // 1 on the same reading. Removing index 1 first would shift the
                            // reading at 3 down to 2.
                            Collections.reverse(selectedPositions);
                            for (Integer position : selectedPositions) {
                                // The row is deleted by the reading's id before the list entry is
                                // removed, because items.get(position) needs that entry to still
                                // be there.
                                dbHelper.getWritableDatabase().delete(
                                        "BloodPressure",
                                        "ID = ? ",new String[]{String.valueOf(items.get(position).id)}
                                );
                                // intValue selects ArrayList.remove(int), which removes by index;
                                // passing the Integer would select remove(Object) and search for
                                // an equal element instead.
                                items.remove(position.intValue());
                            }
                            selectedPositions.clear();
                            notifyDataSetChanged();
                            // The host's empty image (list screen or diary tab) is shown only
                            // when no readings remain.
                            activity.findViewById(R.id.BP_image1).setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                            // Finishing the mode runs onDestroyActionMode, which switches
                            // selectionMode off again.
                            mode.finish(); // Action picked, so close the CAB
                            // falls through to the "No" handling
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            mode.finish();
                            // On No, this drops the selection without touching the database; on
                            // the Yes path the selection is already empty when it gets here.
                            selectedPositions.clear();
                            notifyDataSetChanged();
                            break;
                    }
                }
            };
            // The dialog is only shown here; onActionItemClicked returns true at once, and any
            // deletion happens later in the button callback.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Alert Dialog");
            builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
            return true;
        }

        // Called when the user exits the action mode
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onDestroyActionMode(ActionMode mode)
        {

            // this method is called when the action mode is closed
            selectionMode = false;
            // Clearing here means the next action mode starts with nothing selected, and the
            // notify removes the leftover highlights.
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType plays no part.
        return new BloodPressureViewHolder(ViewInflater.inflate(parent, R.layout.blood_pressure_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder creates no other holder type.
        BloodPressureAdapter.BloodPressureViewHolder h = (BloodPressureAdapter.BloodPressureViewHolder) holder;
        // - get element from your dataset at this position
        BloodPressureReading hr = items.get(position);
        // Systolic and diastolic values go through NumberFormatter.formatLong, while the pulse is
        // printed directly with String.valueOf.
        h.systolicText.setText(String.valueOf(NumberFormatter.formatLong(hr.SystolicPressure)));
        h.diastolicText.setText(String.valueOf(NumberFormatter.formatLong(hr.DiastolicPressure)));
        h.pulseText.setText(String.valueOf(hr.pulseRate));
        h.armText.setText(hr.MeasuredArm);
        // The date follows the pattern returned by AppUtils.getDateFormat for this activity; the
        // time always uses DateFormats.timePattern.
        h.dateText.setText(AppUtils.formatDate(hr.DateTime, AppUtils.getDateFormat(this.activity)));
        h.timeText.setText(AppUtils.formatDate(hr.DateTime, DateFormats.timePattern));
        h.noteText.setText(hr.note);
        h.tagText.setText(hr.tags);
        // note and tags must not be null, because isEmpty would throw; an empty string hides the
        // whole row.
        if (hr.note.isEmpty()) {
            h.noteRow.setVisibility(View.GONE);
        } else {
            h.noteRow.setVisibility(View.VISIBLE);
        }
        if (hr.tags.isEmpty()) {
            h.tagRow.setVisibility(View.GONE);
        } else {
            h.tagRow.setVisibility(View.VISIBLE);
        }

        // The null test comes first because comparing with 0 unboxes the value and would throw on
        // null; a pulse of 0 is hidden just like a missing one.
        if (hr.pulseRate == null || hr.pulseRate == 0) {
            h.pulseText.setVisibility(View.GONE);
            h.pulseRateRow.setVisibility(View.GONE);
        } else {
            h.pulseText.setVisibility(View.VISIBLE);
            h.pulseRateRow.setVisibility(View.VISIBLE);
        }

        // Both branches set a background because holders are recycled; without the transparent
        // branch, a reused row would keep the highlight from an earlier position.
        if (selectedPositions.contains(position)) {
            h.selectionLayout.setBackgroundColor(activity.getResources().getColor(R.color.tagaddentry));
        } else {
            h.selectionLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // create constructor to initilize context and dataset
    public BloodPressureAdapter(Activity activity, ArrayList<BloodPressureReading> items, ItemEditListener listener) {
        // The activity is also the context for the dialog, the empty-image lookup, the date format
        // and the highlight colour.
        this.activity = activity;
        this.items = items;
        this.dbHelper = new BloodSugarDatabase(activity);
        this.listener = listener;

    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class BloodPressureViewHolder extends RecyclerView.ViewHolder {

        public TextView systolicText;
        public TextView diastolicText;
        public TextView pulseText;
        public TextView armText;

        public TextView dateText;

        public TextView timeText;
        public TextView noteText;
        public TextView tagText;

        public TableRow noteRow;
        public TableRow pulseRateRow;
        public TableRow tagRow;
        public LinearLayout selectionLayout;


        /**
         * Views are looked up once per holder. Because the holder is an inner class, its listeners
         * read and change the adapter's selection state directly.
         */
        public BloodPressureViewHolder(@NonNull View itemView) {
            super(itemView);

            selectionLayout = itemView.findViewById(R.id.list_itemselection);
            LinearLayout linearLayout = itemView.findViewById(R.id.BPsugarpressurelinear);
            systolicText = itemView.findViewById(R.id.BPsystolicpressure);
            diastolicText = itemView.findViewById(R.id.BPdiastolicpressure);
            pulseText = itemView.findViewById(R.id.BPpulserate);
            armText = itemView.findViewById(R.id.Bpmeasuredarm);

            dateText = itemView.findViewById(R.id.BPdate);
            timeText = itemView.findViewById(R.id.BPtime);
            noteText = itemView.findViewById(R.id.BPnote);
            tagText = itemView.findViewById(R.id.BPtag);

            noteRow = itemView.findViewById(R.id.BPnoterow);
            tagRow = itemView.findViewById(R.id.BPtagrow);
            TableRow measuredRow = itemView.findViewById(R.id.BPmeasurerow);
            pulseRateRow = itemView.findViewById(R.id.BPpulseraterow);


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public boolean onLongClick(View v) {
                    // Only a long press outside selection mode starts the action mode; later long
                    // presses just toggle.
                    if (!selectionMode) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    }
                    // getAdapterPosition gives the holder's current position at the moment of the
                    // press, not the one it was bound with.
                    toggleSelection(getAdapterPosition());
                    // Returning true consumes the long press, so the click listener does not also
                    // run for it.
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(getAdapterPosition());
                    } else {
                        // Outside selection mode, a tap passes the current position and the
                        // constant 1 to the edit listener.
                        listener.onItemEdit(getAdapterPosition(), 1);
                    }
                }
            });

        }

        /**
         * Adds or removes a position, closes the action mode once nothing is selected, then
         * redraws every row.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void toggleSelection(Integer position) {
            // Outside selection mode the selection stays untouched, but the empty check and redraw
            // below still run.
            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    // position is an Integer, so this calls remove(Object) and removes that value,
                    // not the element at that index.
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
            }
            // Finishing the mode runs onDestroyActionMode, which turns selectionMode off; if no
            // mode was ever started, actionMode is null and is skipped.
            if (selectedPositions.size() <= 0) {
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
            // Without a full redraw, rows that changed selection would keep their old background.
            BloodPressureAdapter.this.notifyDataSetChanged();
        }
    }
}
