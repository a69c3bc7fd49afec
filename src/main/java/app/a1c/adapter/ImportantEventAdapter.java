/*
 * Shows event items as rows of a name and a switch, and saves each switch change to the Event
 * table. Binding checks the switch when an item's status is 1. A tap on the switch looks up the
 * item at the holder's position, writes EventStatus 1 or 0 to the row with that item's id, and
 * sets the static BloodPressureMainActivity.needsReload flag. Holders reach the adapter's list and
 * database helper through getAdapter().
 */
package app.a1c.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.BloodPressureMainActivity;

import java.util.ArrayList;

import app.database.BloodSugarDatabase;
import app.model.EventItem;
import app.view.ViewInflater;

public class ImportantEventAdapter extends RecyclerView.Adapter {

    /**
     * Built from the constructor's context and asked for a writable database on each switch tap.
     */
    public BloodSugarDatabase databaseHelper;
    public ArrayList<EventItem> importantEvents;

    public ImportantEventAdapter(Context context,
                                 ArrayList<EventItem> importantEvents) {
        this.importantEvents = importantEvents;
        this.databaseHelper = new BloodSugarDatabase(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.importantevent_item,
                parent, false);
        return new ImportantEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImportantEventViewHolder eventViewHolder =
                (ImportantEventViewHolder) holder;
        EventItem eventItem = importantEvents.get(position);

        eventViewHolder.nameText.setText(eventItem.name);

        // Exactly 1 means checked; setting the state in both branches keeps a recycled holder from
        // showing the previous row's switch.
        if (eventItem.status == 1) {
            eventViewHolder.eventSwitch.setChecked(true);
        } else {
            eventViewHolder.eventSwitch.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return importantEvents.size();
    }

    public class ImportantEventViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public Switch eventSwitch;

        public ImportantEventViewHolder(View itemView) {
            super(itemView);

            // get the references of ImportantEvent View Component
            nameText = itemView.findViewById(R.id.ev_data);
            eventSwitch = itemView.findViewById(R.id.ev_switch);
            // A click listener fires only on user taps, so setChecked during binding never reaches
            // the database; the switch has already toggled when onClick runs.
            eventSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BloodPressureMainActivity.needsReload = true;
                    // The id comes from the list at the holder's current position, which is -1
                    // when the holder has none.
                    int eventId = getAdapter().importantEvents.
                            get(getAdapterPosition()).id;

                    String str;
                    if (eventSwitch.isChecked()) {
                        str = "1";
                    } else {
                        str = "0";
                    }
                    // Parsing "1" or "0" gives 1 for a checked switch and 0 otherwise, matching
                    // the status test in binding.
                    int eventStatus = Integer.parseInt(str);

                    // Update Event Status in Database
                    SQLiteDatabase database =
                            getAdapter().databaseHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("EventStatus", eventStatus);

                    // The update touches only rows whose ID equals eventId; no match leaves the
                    // table unchanged.
                    database.update("Event", contentValues,
                            "ID = ? ", new String[]{String.valueOf(eventId)});

                    String text;
                    if (eventSwitch.isChecked())
                        text = eventSwitch.getTextOn().toString();
                    else
                        text = eventSwitch.getTextOff().toString();
                }
            });
        }

        final ImportantEventAdapter getAdapter() {
            return ImportantEventAdapter.this;
        }
    }
}
