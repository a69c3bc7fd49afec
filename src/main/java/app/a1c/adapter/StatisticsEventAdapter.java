/*
 * Shows per-event statistics as rows of week, month and three-month values, each next to a unit
 * label. The label is mmol/L when AppUtils.isMmolUnit returns true for the context and mg/dL
 * otherwise. A value whose text is "0.0" is shown as "-" and its label is cleared. All data comes
 * from the EventSummary list handed to the constructor.
 */
package app.a1c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;

import app.database.BloodSugarDatabase;
import app.model.EventSummary;
import app.common.AppUtils;
import app.view.ViewInflater;

public class StatisticsEventAdapter extends RecyclerView.Adapter {

    public BloodSugarDatabase databaseHelper;
    public Context context;
    public ArrayList<EventSummary> statistics;

    public StatisticsEventAdapter(Context context, ArrayList<EventSummary> statistics) {
        this.databaseHelper = databaseHelper;
        this.context = context;
        this.statistics = statistics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.statistics_event_item, parent, false);
        return new StatisticsEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatisticsEventViewHolder eventViewHolder = (StatisticsEventViewHolder) holder;
        EventSummary eventSummary = statistics.get(position);

        eventViewHolder.eventNameText.setText(eventSummary.name);

        // Read on every bind, so rows bound after the unit setting changes show the new label.
        String selectedUnit = AppUtils.isMmolUnit(context) ? "mmol/L" : "mg/dL";

        // All three labels are set first and then blanked below for periods without data;
        // resetting them on each bind also restores labels that were blanked on a recycled view.
        eventViewHolder.weekStdText.setText(selectedUnit);
        eventViewHolder.monthStdText.setText(selectedUnit);
        eventViewHolder.threeMonthStdText.setText(selectedUnit);

        // A period counts as empty when its value prints as "0.0", as a float or double zero does;
        // for example, week 0.0 shows "-" with a blank label, while week 5.5 shows "5.5" beside
        // the unit.
        if (String.valueOf(eventSummary.week).equalsIgnoreCase("0.0")) {
            eventViewHolder.weekStdText.setText("");
        }
        if (String.valueOf(eventSummary.month).equalsIgnoreCase("0.0")) {
            eventViewHolder.monthStdText.setText("");
        }
        if (String.valueOf(eventSummary.threeMonth).equalsIgnoreCase("0.0")) {
            eventViewHolder.threeMonthStdText.setText("");
        }

        // The value is shown as its own String.valueOf text, with no rounding applied here.
        eventViewHolder.weekText.setText
                (String.valueOf(eventSummary.week).
                        equalsIgnoreCase("0.0") ? "-" : String.valueOf(eventSummary.week));

        eventViewHolder.monthText.setText
                (String.valueOf(eventSummary.month).
                        equalsIgnoreCase("0.0") ? "-" : String.valueOf(eventSummary.month));

        eventViewHolder.threeMonthText.setText
                (String.valueOf(eventSummary.threeMonth).
                        equalsIgnoreCase("0.0") ? "-" : String.valueOf(eventSummary.threeMonth));
    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    public class StatisticsEventViewHolder extends RecyclerView.ViewHolder {

        public TextView eventNameText;
        public TextView weekText;
        public TextView monthText;
        public TextView threeMonthText;
        public TextView weekStdText;
        public TextView monthStdText;
        public TextView threeMonthStdText;

        /**
         * Each period has a value view and a unit view, found here once per holder and filled on
         * every bind.
         */
        public StatisticsEventViewHolder(View itemView) {
            super(itemView);

            eventNameText = itemView.findViewById(R.id.ST_eventname);
            weekText = itemView.findViewById(R.id.ST_unitWeek);
            monthText = itemView.findViewById(R.id.ST_unitMonth);
            threeMonthText = itemView.findViewById(R.id.ST_unit3Month);

            weekStdText = itemView.findViewById(R.id.ST_unitWeekstd);
            monthStdText = itemView.findViewById(R.id.ST_unitMonthstd);
            threeMonthStdText = itemView.findViewById(R.id.ST_unit3Monthstd);
        }
    }
}
