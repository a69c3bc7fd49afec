/*
 * Lists medication entries with name, dosage and unit, date, time, note and tags, and supports
 * editing one entry or deleting several. A long press starts a contextual action mode and toggles
 * the row's position in selectedPositions; while the mode is on, taps toggle too, otherwise they
 * hand the position to the ItemEditListener. Confirming DELETE removes each selected entry from
 * the Medication table and the list, highest position first. It then shows the MD_image1 view only
 * if the list is empty, and ends the mode. Binding highlights rows whose positions are selected.
 */
package app.a1c.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;
import java.util.Collections;

import app.util.dialog.NumberFormatter;
import app.database.BloodSugarDatabase;
import app.model.Medication;
import app.weight.util.DateFormats;
import app.weight.util.ItemEditListener;
import app.common.AppUtils;
import app.view.ViewInflater;

public class MedicationAdapter extends RecyclerView.Adapter {

    public BloodSugarDatabase databaseHelper;
    public ArrayList<Medication> medications;
    public Activity activity;
    /**
     * Holds adapter positions of selected rows as Integer objects, so remove(Integer) in
     * toggleSelection deletes that value rather than the element at that index.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Assigned when the mode is created; toggleSelection finishes it once the selection is empty.
     */
    public ActionMode actionMode;
    /**
     * True from onCreateActionMode until onDestroyActionMode; taps toggle selection only while it
     * is set.
     */
    public boolean inActionMode = false;
    public ItemEditListener itemClickListener;

    // Handles the contextual action mode used to delete the selected items
    public ActionMode.Callback actionModeCallback
            = new ActionMode.Callback() {
        // Records the mode, marks action mode active and adds one DELETE item; returning true lets
        // the mode start.
        @Override
        public boolean onCreateActionMode(ActionMode mode,
                                          Menu menu) {
            actionMode = mode;
            inActionMode = true;
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode,
                                           Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode,
                                           MenuItem item) {
            // Any action item opens a Yes/No dialog, and rows are deleted only for the positive
            // button; true is returned at once, before the user answers, so a No leaves the mode
            // and selection in place.
            DialogInterface.OnClickListener dialogClickListener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                //Yes button clicked

                                // Sort and reverse selected positions to avoid
                                // deleting wrong items
                                // while multiple items selection and deletion
                                Collections.sort(selectedPositions);
                                Collections.reverse(selectedPositions);

                                // Example: with positions 1 and 3 selected, deleting 1 first would
                                // move the item at 3 to index 2; going 3 then 1 keeps each
                                // remaining index on its item.
                                for (Integer position : selectedPositions) {
                                    int medicationId =
                                            medications.get(position).id;
                                    // Each entry's database row is deleted by its id, which is
                                    // read from the list before the list entry is removed.
                                    SQLiteDatabase database = databaseHelper.
                                            getWritableDatabase();
                                    database.delete("Medication", "ID = ? ",
                                            new String[]{String.valueOf(medicationId)});
                                    // The int cast selects List.remove(int index); passing the
                                    // Integer would call remove(Object) and search for an equal
                                    // element instead.
                                    medications.remove((int) position);
                                }

                                selectedPositions.clear();
                                // A full refresh, because removing several rows shifts the
                                // positions of the rows after them.
                                notifyDataSetChanged();

                                // The host's empty image (list screen or diary tab) becomes
                                // visible only when no medications remain.
                                activity.findViewById(R.id.MD_image1).
                                        setVisibility(medications.size() > 0 ?
                                                View.GONE : View.VISIBLE);
                                // Finishing the mode runs onDestroyActionMode, which clears the
                                // selection again and resets inActionMode.
                                mode.finish();
                            }
                        }
                    };

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity);
            builder.setTitle("Alert Dialog");
            builder.setMessage("Are you sure want to delete?").
                    setPositiveButton("Yes",
                            dialogClickListener).
                    setNegativeButton("No", dialogClickListener).show();

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, whether by DELETE, back or an emptied selection, and
            // redraws so no row keeps its highlight.
            inActionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    /**
     * The activity is the helper's context and is used for dialogs and color lookups, and it must
     * contain the view MD_image1; the item views' context must be an AppCompatActivity for a long
     * press to start action mode.
     */
    public MedicationAdapter(Activity activity,
                             ArrayList<Medication> medications,
                             ItemEditListener itemEditListener) {
        this.activity = activity;
        this.medications = medications;
        this.databaseHelper = new BloodSugarDatabase(activity);
        this.itemClickListener = itemEditListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.medication_item,
                parent, false);
        return new MedicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MedicationViewHolder medicationViewHolder =
                (MedicationViewHolder) holder;
        Medication medication = medications.get(position);

        medicationViewHolder.medicationName.setText(medication.name);
        medicationViewHolder.dosageText.
                setText(String.valueOf(NumberFormatter.
                        formatLong(medication.dosage)));
        // The date follows the format from AppUtils.getDateFormat for this activity; the time
        // always uses DateFormats.timePattern.
        medicationViewHolder.dateText.setText(AppUtils.formatDate(medication.DateTime,
                AppUtils.getDateFormat(activity)));
        medicationViewHolder.timeText.setText(AppUtils.formatDate(medication.DateTime,
                DateFormats.timePattern));
        medicationViewHolder.noteText.setText(medication.note);
        medicationViewHolder.tagText.setText(medication.tags);
        medicationViewHolder.dosageUnitText.setText(medication.UnitMeasured);

        // note and tags must not be null, since isEmpty is called on them; an empty string hides
        // its whole table row, and the VISIBLE branch restores the row on recycled views.
        if (medication.note.isEmpty()) {
            medicationViewHolder.noteRow.setVisibility(View.GONE);
        } else {
            medicationViewHolder.noteRow.setVisibility(View.VISIBLE);
        }

        if (medication.tags.isEmpty()) {
            medicationViewHolder.tagRow.setVisibility(View.GONE);
        } else {
            medicationViewHolder.tagRow.setVisibility(View.VISIBLE);
        }

        // contains boxes position to an Integer and compares by value; selected rows get the
        // tagaddentry color, and the others are reset to transparent for recycled views.
        boolean isItemSelected = selectedPositions.contains(position);

        if (isItemSelected) {
            medicationViewHolder.container.
                    setBackgroundColor(activity.getResources().getColor(R.color.tagaddentry));
        } else {
            medicationViewHolder.container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return medications.size();
    }

    public class MedicationViewHolder extends RecyclerView.ViewHolder {

        public TextView medicationName;
        public TextView dosageText;
        public TextView dosageUnitText;

        public TextView dateText;
        public TextView timeText;
        public TextView noteText;
        public TextView tagText;
        public LinearLayout container;


        public TableRow noteRow;
        public TableRow tagRow;

        public MedicationViewHolder(View itemView) {
            super(itemView);

            container = itemView.
                    findViewById(R.id.list_itemselection);
            LinearLayout medLinear =
                    itemView
                            .findViewById(R.id.MDmedlinear);

            // get the references of the Medication Item children
            medicationName =
                    itemView.findViewById(R.id.MDmedication);
            dosageText =
                    itemView.findViewById(R.id.MDdosage);
            dosageUnitText =
                    itemView.findViewById(R.id.MDdosageunit);

            dateText = itemView.findViewById(R.id.MDdate);
            timeText = itemView.findViewById(R.id.MDtime);
            noteText = itemView.findViewById(R.id.MDnote);
            tagText = itemView.findViewById(R.id.MDtag);

            noteRow =
                    itemView.findViewById(R.id.MDnoterow);
            tagRow =
                    itemView.findViewById(R.id.MDtagrow);
            TableRow mesrow =
                    itemView.findViewById(R.id.MDmeasurerow);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The mode is started before toggling because toggleSelection ignores taps
                    // while inActionMode is false; starting the mode runs onCreateActionMode,
                    // which sets it.
                    if (!inActionMode) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    }
                    toggleSelection(getAdapterPosition());

                    // Returning true consumes the long press, so the click listener does not also
                    // fire and toggle the row back.
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MedicationAdapter medicationAdapter =
                            getAdapter();
                    if (medicationAdapter.inActionMode) {
                        // Toggle selection if inActionMode
                        toggleSelection(getAdapterPosition());
                    } else {
                        // Outside action mode, a tap passes the row's current position and the
                        // constant 1 to the edit listener.
                        medicationAdapter.itemClickListener.
                                onItemEdit(getAdapterPosition(), 1);
                    }
                }
            });
        }

        // Toggles selection
        public void toggleSelection(Integer position) {
            // Adds the position if absent or removes it if present, but only in action mode; for
            // example, long-pressing row 2 selects it, and tapping row 2 again empties the
            // selection and finishes the mode.
            MedicationAdapter medicationAdapter =
                    getAdapter();
            if (medicationAdapter.inActionMode) {
                if (medicationAdapter.selectedPositions.contains(position))
                    medicationAdapter.selectedPositions.remove(position);
                else
                    medicationAdapter.selectedPositions.add(position);
            }
            // This check runs in or out of action mode; while actionMode is still null, nothing is
            // finished.
            if (medicationAdapter.selectedPositions.size() <= 0)
                if (medicationAdapter.actionMode != null)
                    medicationAdapter.actionMode.finish();

            // Redraws every row so highlights match selectedPositions.
            medicationAdapter.notifyDataSetChanged();
        }

        final MedicationAdapter getAdapter() {
            return MedicationAdapter.this;
        }
    }
}
