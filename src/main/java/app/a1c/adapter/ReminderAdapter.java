/*
 * Lists reminders with name and time, and lets several be selected and deleted through a
 * contextual action mode. A long press starts the mode and toggles the row; a plain tap only calls
 * toggleSelection, which changes the selection only while the mode is active. Confirmed deletion
 * removes the rows from the Reminder table and the list, highest position first. It then ends the
 * mode, cancels the app's shown notifications and calls AppUtils.rescheduleReminders. The
 * callback, toggleSelection and binding share selectedPositions, actionMode and inActionMode.
 */
package app.a1c.adapter;

import android.app.NotificationManager;
import android.content.Context;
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

import app.database.BloodSugarDatabase;
import app.model.ReminderItem;
import app.weight.util.DateFormats;
import app.common.AppUtils;
import app.view.ViewInflater;

public class ReminderAdapter extends RecyclerView.Adapter {

    /**
     * Serves as context for the database helper, the confirm dialog, the notification service and
     * color lookups; it must be an activity for the dialog to show.
     */
    public Context context;
    public ArrayList<ReminderItem> reminders;
    /**
     * Adapter positions of selected rows, boxed so that removing by Integer value works in
     * toggleSelection.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public BloodSugarDatabase databaseHelper;
    public ActionMode actionMode;
    public boolean inActionMode = false;

    // Handles the contextual action mode used to delete the selected items
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Records the mode so toggleSelection can finish it later, and turns on selection
            // mode; the only menu item is DELETE.
            actionMode = mode;
            inActionMode = true;
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            // Deletion runs only for the Yes button; No just closes the dialog and keeps the
            // selection and the mode active.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        //Yes button clicked
                        // Sort and reverse selected positions to avoid deleting wrong items
                        // while multiple items selection and deletion
                        Collections.sort(selectedPositions);
                        Collections.reverse(selectedPositions);

                        // Descending order matters: selected positions 0 and 2 are removed as 2
                        // then 0, so removing one never shifts the index of one still to go.
                        for (Integer position : selectedPositions) {
                            int reminderId = reminders.get(position).id;
                            SQLiteDatabase database = databaseHelper.getWritableDatabase();
                            database.delete("Reminder", "ID = ? ",
                                    new String[]{String.valueOf(reminderId)});
                            // The int cast selects List.remove(int index) rather than
                            // remove(Object), which would look for an equal element.
                            reminders.remove((int) position);
                        }

                        selectedPositions.clear();
                        notifyDataSetChanged();
                        // Finishing the mode triggers onDestroyActionMode, which clears the
                        // selection state and redraws.
                        mode.finish();

                        NotificationManager notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        // Cancels every notification this app is showing, not only those of the
                        // deleted reminders, and then asks AppUtils to reschedule reminders after
                        // the database rows are gone.
                        notificationManager.cancelAll();
                        AppUtils.rescheduleReminders(context);
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert Dialog");
            builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            inActionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    public ReminderAdapter(Context context, ArrayList<ReminderItem> reminders) {
        this.context = context;
        this.reminders = reminders;
        this.databaseHelper = new BloodSugarDatabase(context);
    }

    // Toggles selection
    public void toggleSelection(Integer position) {
        // The position is added or removed only in action mode; when the selection ends up empty,
        // the stored mode, if any, is finished. So a tap on the only selected row ends action
        // mode.
        if (inActionMode) {
            if (selectedPositions.contains(position))
                selectedPositions.remove(position);
            else
                selectedPositions.add(position);
        }
        if (selectedPositions.size() <= 0)
            if (actionMode != null)
                actionMode.finish();

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.reminder_item, parent, false);
        return new ReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReminderViewHolder reminderViewHolder = (ReminderViewHolder) holder;
        ReminderItem reminderItem = reminders.get(position);

        reminderViewHolder.nameText.setText(reminderItem.name);
        reminderViewHolder.timeText.setText(AppUtils.formatDate(reminderItem.time,
                DateFormats.timePattern));

        // Only reminders named exactly "Blood Sugar" show their event name; every other name hides
        // the detail view, and name must not be null.
        if (reminderItem.name.equals("Blood Sugar")) {
            reminderViewHolder.detailText.setText(reminderItem.eventName);
            reminderViewHolder.detailText.setVisibility(View.VISIBLE);
        } else {
            reminderViewHolder.detailText.setVisibility(View.GONE);
        }

        boolean isItemSelected = selectedPositions.contains(position);

        // The background is set on each bind in both cases, so a recycled container does not keep
        // another row's color.
        reminderViewHolder.container.setBackgroundColor(isItemSelected ?
                context.getResources().getColor(R.color.tagaddentry) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    // Prepares Reminder View
    public class ReminderViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText;
        public TextView nameText;
        public TextView detailText;
        public LinearLayout container;

        public ReminderViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.list_itemselection);

            // get the references of the Reminder Item children
            TableRow nameLinear = itemView.findViewById(R.id.eventnamereminder);

            nameText = itemView.findViewById(R.id.remindername);
            detailText = itemView.findViewById(R.id.selecteventremindername);
            timeText = itemView.findViewById(R.id.remindertime);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Starting the mode first sets inActionMode through onCreateActionMode, so the
                    // toggle right after it is not ignored.
                    if (!inActionMode) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    }
                    getAdapter().toggleSelection(getAdapterPosition());
                    // Returning true consumes the long press, which keeps the click listener from
                    // toggling the row straight back.
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle selection if inActionMode
                    getAdapter().toggleSelection(getAdapterPosition());
                }
            });
        }

        final ReminderAdapter getAdapter() {
            return ReminderAdapter.this;
        }
    }

}
