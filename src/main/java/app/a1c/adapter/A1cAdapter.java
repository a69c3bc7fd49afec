/*
 * Shows A1C records in a RecyclerView and lets the user multi-select rows to delete them. A long
 * press starts an AppCompat action mode whose callback turns selectionMode on. Taps then toggle
 * adapter positions in selectedPositions, and each toggle or mode change rebinds the list so
 * onBindViewHolder can tint the selected rows. Confirming the DELETE action removes each chosen
 * record from both the A1C table and the records list, highest position first. Outside selection
 * mode, a tap hands the row position to the ItemEditListener.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import app.model.A1cRecord;
import app.database.BloodSugarDatabase;
import app.common.AppUtils;
import app.util.dialog.NumberFormatter;
import app.view.ViewInflater;
import app.weight.util.DateFormats;
import app.weight.util.ItemEditListener;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;
import java.util.Collections;

public class A1cAdapter extends
        RecyclerView.Adapter {
    /**
     * The caller's list is stored without a copy, so deletions here also shrink the caller's list.
     */
    public ArrayList<A1cRecord> records;
    public Activity activity;
    public ItemEditListener listener;
    public BloodSugarDatabase database;
    /**
     * True only between onCreateActionMode and onDestroyActionMode. It decides whether a tap
     * toggles selection or opens the editor.
     */
    public boolean selectionMode = false;

    /**
     * Holds adapter positions, not record ids, so entries only match the list as currently
     * ordered. They are Integer objects, which matters for the remove calls below.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Keeps the started mode so toggleSelection can finish it once the selection is empty.
     */
    public ActionMode actionMode;


    public A1cAdapter(Activity activity, ArrayList<A1cRecord> records,
                      ItemEditListener listener) {
        this.activity = activity;
        this.records = records;

        // Each adapter creates its own database helper, which is used here only for deletions.
        database = new BloodSugarDatabase(activity);


        this.listener = listener;


    }

    /**
     * Callback for the multi-select action mode. Its lifecycle sets and resets selectionMode, and
     * its single DELETE item opens the confirmation dialog.
     */
    public ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode =true;
            menu.add("DELETE");

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports an unchanged menu, so the DELETE item added at creation
            // stays as is.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            //user clicked on delete, delete selected items
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            Collections.sort(selectedPositions);
                            Collections.reverse(selectedPositions);
                            for (Integer pos: selectedPositions) {

                                // The record's id is read before removal and links the list item
                                // to its row in the A1C table.
                                int itemId = records.get(pos).id;

                                database.getWritableDatabase().delete("A1C", "ID = ? ", new String[]{String.valueOf(itemId)});


                                // intValue selects ArrayList.remove(int), which removes by index.
                                // Passing the Integer would call remove(Object) and search for an
                                // equal record instead.
                                records.remove(pos.intValue());

                            }
                            selectedPositions.clear();
                            notifyDataSetChanged();

                            // The host's empty image (list screen or diary tab), shown only when
                            // no records remain.
                            activity.findViewById(R.id.AC_image1).setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);

                            mode.finish();

                            // falls through: finishes and clears like the No button
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            mode.finish();
                            selectedPositions.clear();
                            notifyDataSetChanged();
                            break;
                    }
                }
            };

            // Nothing is removed until the positive button fires. Tapping No only ends the mode
            // and clears the selection.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Alert Dialog");
            builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

            return true;

        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, whether from the Done button, after a delete or on an
            // empty selection, so the selection is wiped and rows lose their tint.
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };


    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Holder for one a1c_item row. Its constructor wires long-press and tap handlers that share
     * the adapter's selection state.
     */
    public class A1cViewHolder extends RecyclerView.ViewHolder {

        public TextView avgSugarText;
        public TextView sugarAgText;
        public TextView dateText;
        public TextView timeText;

        public TextView noteText;

        public LinearLayout noteRow;
        public LinearLayout selectionLayout;

        public TextView sugarAgUnitText;

        public A1cViewHolder(View view) {
            super(view);

            selectionLayout = view.findViewById(R.id.list_itemselection);

            noteRow = view.findViewById(R.id.ACnoterow);

            avgSugarText = view.findViewById(R.id.ACavgsugcon);

            TextView avgSugarUnitText = view.findViewById(R.id.ACavgsugconunit);

            sugarAgText = view.findViewById(R.id.ACavgsugconeAg);

            sugarAgUnitText = view.findViewById(R.id.ACavgsugconuniteAg);

            dateText = view.findViewById(R.id.ACdate);

            timeText = view.findViewById(R.id.ACtime);

            noteText =  view.findViewById(R.id.ACnote);

            view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    // The mode is started only on the first long press; later long presses just
                    // toggle. The toggle below relies on selectionMode having been set by
                    // onCreateActionMode.
                    if (!selectionMode) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionCallback);
                    }

                    toggleSelection(getAdapterPosition());

                    return true;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (selectionMode) {
                        toggleSelection(getAdapterPosition());
                    } else {

                        // In normal mode a tap passes the row position and the constant 1 to the
                        // edit listener.
                        listener.onItemEdit(getAdapterPosition(),1);

                    }


                }
            });
        }

        /**
         * If position was selected, unselect it. If wasn't selected, select it
         */
        public void toggleSelection(Integer position) {
            // Outside selection mode nothing is added, so the call only refreshes the list.
            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    // Because position is an Integer, this is remove(Object): it drops the
                    // matching value, not the element at that index.
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
            }
            // Emptying the selection ends the mode, and onDestroyActionMode then turns
            // selectionMode off.
            if (selectedPositions.size() <= 0 && actionMode != null) {
                actionMode.finish();
            }

            // A full refresh lets the tint in onBindViewHolder follow the new selection.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        A1cRecord record = records.get(i);
        A1cViewHolder holder = (A1cViewHolder) viewHolder;


        // A1C goes through toString and a float parse before formatting, so its text must be
        // numeric.
        holder.avgSugarText.setText(NumberFormatter.formatShort(Float.parseFloat(record.A1C.toString())));

        // Only the average-sugar value follows the unit setting, which is read on each bind. Both
        // stored averages must be numeric text.
        if ((AppUtils.isMmolUnit(activity)) ) {
            holder.sugarAgText.setText(NumberFormatter.formatShort(Float.parseFloat(record.AvgsugconMmol.toString())));
            holder.sugarAgUnitText.setText("mmol/L");
        }
        else
            {
            holder.sugarAgText.setText(NumberFormatter.formatShort(Float.parseFloat(record.AvgsugconMgdl.toString())));
            holder.sugarAgUnitText.setText("mg/dL");
        }


        // The date uses the user's pattern from AppUtils; the time uses a fixed pattern from
        // DateFormats.
        holder.dateText.setText(AppUtils.formatDate(record.DateTime,
                AppUtils.getDateFormat(activity)));

        holder.timeText.setText(AppUtils.formatDate(record.DateTime, DateFormats.timePattern));
        holder.noteText.setText(record.note);

        // note must be non-null. An empty note hides the whole note row.
        if(record.note.isEmpty())
        {
            holder.noteRow.setVisibility(View.GONE);
        }else
        {
            holder.noteRow.setVisibility(View.VISIBLE);
        }

        // Both branches set the background, so a recycled view never keeps an earlier row's
        // highlight.
        if (selectedPositions.contains(i)) {
            holder.selectionLayout.setBackgroundColor(activity.getResources().getColor(R.color.tagaddentry));
        }  else {
            holder.selectionLayout.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View loadView = ViewInflater.inflate(viewGroup,R.layout.a1c_item, viewGroup,
                false);

        return new A1cAdapter.A1cViewHolder(loadView);
    }


}
