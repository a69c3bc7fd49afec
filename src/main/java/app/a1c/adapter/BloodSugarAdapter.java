/*
 * Shows blood sugar readings in a RecyclerView, with multi-select deletion from both the list and
 * the BloodSugar table. A long press starts a contextual action mode through actionModeCallback;
 * creating it sets selectionMode, and from then on taps toggle positions in selectedPositions
 * instead of calling the ItemEditListener. Confirming DELETE removes the selected rows and entries
 * and updates the host's empty image. Each reading is shown in mg/dL or mmol/L, depending on the
 * unit setting read at bind time.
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
import app.model.BloodSugarReading;
import app.weight.util.DateFormats;
import app.weight.util.ItemEditListener;
import app.common.AppUtils;
import app.view.ViewInflater;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder has to cast the holder back to
 * BloodSugarViewHolder.
 */
public class BloodSugarAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * The caller's list is kept as is, so deletions here change that same list object.
     */
    public ArrayList<BloodSugarReading> items;
    public BloodSugarDatabase dbHelper;
    public ItemEditListener listener;
    /**
     * Holds adapter positions rather than reading ids, so the entries stay meaningful only while
     * items is unchanged.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * True from onCreateActionMode until onDestroyActionMode; it decides whether a tap edits a
     * reading or toggles it.
     */
    public boolean selectionMode = false;
    /**
     * Kept so toggleSelection can close the mode once the last item is deselected.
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
            // Set here because startSupportActionMode calls this before it returns, so the
            // toggleSelection that follows in the long-press listener already sees selection mode
            // and records the first item.
            selectionMode = true;
            // This is the only menu entry, so onActionItemClicked does not check which item was
            // clicked.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(
                ActionMode mode,
                Menu menu)
        {
            // Returning false reports that the menu was not changed on prepare.
            return false;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean onActionItemClicked(
                ActionMode mode,
                MenuItem item)
        {
            // Shared by both dialog buttons; which tells them apart.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            Collections.sort(selectedPositions);
                            // Deleting from the highest position down keeps the lower indices
                            // valid. For example, [3, 1] sorts to [1, 3] and reverses to [3, 1],
                            // so removing index 3 first leaves index 1 on the same reading.
                            Collections.reverse(selectedPositions);
                            for (Integer position : selectedPositions) {
                                // The row id is read before the list entry is removed, because
                                // items.get(position) needs that entry to still be present.
                                dbHelper.getWritableDatabase().delete(
                                        "BloodSugar",
                                        "ID = ? ", new String[]{String.valueOf(items.get(position).id)}
                                );
                                // intValue selects ArrayList.remove(int), removing by index,
                                // rather than remove(Object).
                                items.remove(position.intValue());
                            }
                            selectedPositions.clear();
                            notifyDataSetChanged();
                            // The host's empty image (list screen or diary tab) is shown only
                            // when no readings remain.
                            activity.findViewById(R.id.BS_image1).setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                            // Finishing runs onDestroyActionMode, which turns selectionMode off.
                            mode.finish(); // Action picked, so close the CAB
                            break;
                        // The No case does nothing, so the dialog closes while the action mode and
                        // its selection stay as they were.
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                    }
                }
            };
            // The dialog is only shown here, and the method returns true at once; deletion happens
            // later in the button callback.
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
            // Clearing here means the next action mode starts empty, and the redraw removes the
            // highlights.
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType plays no part.
        return new BloodSugarViewHolder(ViewInflater.inflate(parent, R.layout.blood_sugar_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder creates no other holder type.
        BloodSugarViewHolder h = (BloodSugarViewHolder) holder;
        // - get element from your dataset at this position
        BloodSugarReading hr = items.get(position);
        // The unit setting is read from the activity on every bind, so the rows show whichever
        // unit is current when they are redrawn. The matching stored value is narrowed to float
        // before formatting.
        if(!AppUtils.isMmolUnit(this.activity)) {
            h.sugarText.setText(String.valueOf(NumberFormatter.formatLong((float) (double) hr.SugarConcentrationMgdL)));
            h.standardSugarText.setText("mg/dL");
        }else{
            h.sugarText.setText(String.valueOf(NumberFormatter.formatLong((float) (double) hr.SugarConcentrationMmol)));
            h.standardSugarText.setText("mmol/L");
        }

        // The event name is shown exactly as stored on the reading.
        h.measuredText.setText(hr.EventName);

        // The date follows AppUtils.getDateFormat for this activity; the time always uses
        // DateFormats.timePattern.
        h.dateText.setText(AppUtils.formatDate(hr.DateTime, AppUtils.getDateFormat(this.activity)));
        h.timeText.setText(AppUtils.formatDate(hr.DateTime, DateFormats.timePattern));
        h.noteText.setText(hr.note);
        h.tagText.setText(hr.tags);

        // note and tags must not be null, because isEmpty would throw; an empty string hides the
        // row.
        if(hr.note.isEmpty()) {
            h.noteRow.setVisibility(View.GONE);
        }else{
            h.noteRow.setVisibility(View.VISIBLE);
        }
        if(hr.tags.isEmpty()) {
            h.tagRow.setVisibility(View.GONE);
        }else{
            h.tagRow.setVisibility(View.VISIBLE);
        }

        // Both branches set a background because holders are recycled; otherwise a reused row
        // would keep an old highlight.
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
    public BloodSugarAdapter(Activity activity, ArrayList<BloodSugarReading> items, ItemEditListener listener) {
        // The activity is also the context for the dialog, the unit and date settings, and the
        // highlight colour.
        this.activity = activity;
        this.items = items;
        this.dbHelper = new BloodSugarDatabase(activity);
        this.listener = listener;

    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class BloodSugarViewHolder extends RecyclerView.ViewHolder {

        public TextView sugarText;
        public TextView standardSugarText;
        public TextView measuredText;
        public TextView dateText;
        public TextView timeText;
        public TextView noteText;
        public TextView tagText;
        public TableRow noteRow;
        public TableRow tagRow;
        public LinearLayout selectionLayout;


        /**
         * Views are looked up once per holder; as an inner class, the holder's listeners act
         * directly on the adapter's selection state.
         */
        public BloodSugarViewHolder(@NonNull View itemView) {
            super(itemView);

            selectionLayout = itemView.findViewById(R.id.list_itemselection);
            LinearLayout linearLayout = itemView.findViewById(R.id.BSsugarlinear);
            sugarText = itemView.findViewById(R.id.BSsugarCon);
            standardSugarText = itemView.findViewById(R.id.BSsugarConStandard);
            measuredText = itemView.findViewById(R.id.BSmeasured);

            dateText = itemView.findViewById(R.id.BSdate);
            timeText = itemView.findViewById(R.id.BStime);
            noteText = itemView.findViewById(R.id.BSnote);
            tagText = itemView.findViewById(R.id.BStag);
            noteRow = itemView.findViewById(R.id.BSnoterow);

            tagRow =itemView.findViewById(R.id.BStagrow);
            TableRow mesauredRow = itemView.findViewById(R.id.BSmeasurerow);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public boolean onLongClick(View v) {
                    // Only a long press outside selection mode starts the action mode; later ones
                    // just toggle.
                    if (!selectionMode) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    }
                    // getAdapterPosition gives the holder's position at the time of the press.
                    toggleSelection(getAdapterPosition());
                    // Returning true consumes the long press, so the click listener does not also
                    // run.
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
         * Adds or removes a position, closes the action mode once nothing is selected, and redraws
         * every row.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void toggleSelection(Integer position) {
            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    // Because position is an Integer, this calls remove(Object) and removes the
                    // value, not the index.
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
            }
            // Finishing the mode runs onDestroyActionMode, which turns selectionMode off; a null
            // actionMode is skipped.
            if (selectedPositions.size() <= 0) {
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
            // A full redraw repaints every row's selection background.
            BloodSugarAdapter.this.notifyDataSetChanged();
        }
    }
}
