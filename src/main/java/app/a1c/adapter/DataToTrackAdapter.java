/*
 * Shows tab items as rows of a name and a switch, and writes each switch change back to the
 * database. onBindViewHolder checks the switch when an item's status is 1, and hides the row
 * container for the item named "Statistics". When the user taps a switch, the holder's listener
 * looks up the item at its position, stores TabStatus 1 or 0 on the Tab row with that item's id,
 * and sets the static BloodPressureMainActivity.needsReload flag. Holders reach the adapter's list
 * and database helper through getAdapter().
 */
package app.a1c.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.BloodPressureMainActivity;

import java.util.ArrayList;

import app.database.BloodSugarDatabase;
import app.model.TabItem;
import app.view.ViewInflater;

public class DataToTrackAdapter extends RecyclerView.Adapter {

    /**
     * Created from the constructor's context; the switch listener asks it for a writable database
     * on each tap.
     */
    public BloodSugarDatabase databaseHelper;
    /**
     * The caller's list itself is kept, so the positions bound here are the same positions the
     * switch listener reads ids from.
     */
    public ArrayList<TabItem> dataToTrackList;

    public DataToTrackAdapter(Context context, ArrayList<TabItem> dataToTrackList) {
        this.dataToTrackList = dataToTrackList;
        this.databaseHelper = new BloodSugarDatabase(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.datatotrack_item, parent, false);
        return new DataToTrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataToTrackViewHolder dataToTrackViewHolder = (DataToTrackViewHolder) holder;

        TabItem tabItem = dataToTrackList.get(position);

        // Rows named "Statistics" have their container hidden; every other row shows it, as a
        // recycled holder may have hidden it.
        if(tabItem.name.equals("Statistics")){
            dataToTrackViewHolder.container.setVisibility(View.GONE);
        } else {
            dataToTrackViewHolder.container.setVisibility(View.VISIBLE);
        }

        dataToTrackViewHolder.nameText.setText(tabItem.name);

        // Only a status of exactly 1 checks the switch; any other value unchecks it, which also
        // clears a state left on a recycled holder.
        if (tabItem.status == 1) {
            dataToTrackViewHolder.trackSwitch.setChecked(true);
        } else {
            dataToTrackViewHolder.trackSwitch.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataToTrackList.size();
    }

    public class DataToTrackViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView nameText;
        public Switch trackSwitch;

        public DataToTrackViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.list_itemselectionData);
            nameText = itemView.findViewById(R.id.bgdata);
            TextView trackText = itemView.findViewById(R.id.track);

            trackSwitch = itemView.findViewById(R.id.bg_switch);
            // An OnClickListener fires only for user taps, so the setChecked calls in
            // onBindViewHolder write nothing; by the time onClick runs, the switch already shows
            // its new state.
            trackSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BloodPressureMainActivity.needsReload = true;
                    // getAdapterPosition returns -1 when the holder has no current position, and
                    // the list lookup then throws IndexOutOfBoundsException.
                    int tabId = getAdapter().dataToTrackList.get(getAdapterPosition()).id;

                    String str;
                    if (trackSwitch.isChecked()) {
                        str = "1";
                    } else {
                        str = "0";
                    }

                    // str is only ever "1" or "0", so tabStatus is 1 for checked and 0 for
                    // unchecked, the same values onBindViewHolder reads back.
                    int tabStatus = Integer.parseInt(str);

                    SQLiteDatabase database = getAdapter().databaseHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("TabStatus", tabStatus);

                    // Changes only the row whose ID equals the item's id; if no row matches,
                    // update returns 0 and nothing else happens.
                    database.update("Tab", contentValues,
                            "ID = ? ", new String[]{String.valueOf(tabId)});

                    new ArrayList<TabItem>();
                    getAdapter().databaseHelper.getAllTabs();

                    String text;
                    if (trackSwitch.isChecked())
                        text = trackSwitch.getTextOn().toString();
                    else
                        text = trackSwitch.getTextOff().toString();

                }
            });
        }

        final DataToTrackAdapter getAdapter() {
            return DataToTrackAdapter.this;
        }
    }
}
