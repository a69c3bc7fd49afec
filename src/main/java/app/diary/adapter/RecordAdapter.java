/*
 * Binds each MeasurementRecord to a row built in code rather than from XML: a horizontal
 * LinearLayout holding four TextViews whose widths follow layout weights.
 */
package app.diary.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.entity.MeasurementRecord;

import java.util.List;

/**
 * The data table's rows: date and time, °C, °F and pulse, in the header's column widths.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RowHolder> {

    public final List<MeasurementRecord> records;
    public final Context context;

    public RecordAdapter(List<MeasurementRecord> records, Context context) {
        this.records = records;
        this.context = context;
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView date, celsius, fahrenheit, pulse;

        /**
         * Weights 2, 1, 1 and 1 with zero widths split the row's free width five ways, so the date
         * cell gets two fifths and each value gets one fifth.
         */
        public RowHolder(LinearLayout row) {
            super(row);
            date = addCell(row, 2);
            celsius = addCell(row, 1);
            fahrenheit = addCell(row, 1);
            pulse = addCell(row, 1);
        }

        private static TextView addCell(LinearLayout row, float weight) {
            TextView cell = new TextView(row.getContext());
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            return cell;
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A LinearLayout is horizontal by default, which puts the four cells side by side.
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 8 dp to pixels: at a density of 2.0 this is 16 px on every side.
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        MeasurementRecord record = records.get(position);
        // Date and time share one cell, on two lines.
        holder.date.setText(record.dateText + "\n" + record.timeText);
        holder.celsius.setText(record.celsius);
        holder.fahrenheit.setText(record.fahrenheit);
        holder.pulse.setText(record.pulse);
    }

    @Override
    public int getItemCount() {
        // The list is read as it stands at each call, so a change to it needs a notify call on the
        // adapter before it shows.
        return records.size();
    }
}
