/*
 * Feeds a spinner with DateFormatOption entries, showing each option's pattern next to its
 * example. The closed spinner and the open list use separate layouts, and only the open list marks
 * the option flagged as selected, with a different background.
 */
package app.a1c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.solvetia.fever.body.temperature.neonapps.R;

import app.model.DateFormatOption;
import app.view.ViewInflater;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public final Context context;
    public ArrayList<DateFormatOption> items;

    public CustomSpinnerAdapter(Context context, ArrayList<DateFormatOption> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * The position doubles as the id, so ids are stable only while the list order stays the same.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * A new row is inflated on every call, without reusing view; an option whose selected flag is
     * set gets the divider colour, and all others get white.
     */
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View m = ViewInflater.inflate(viewGroup, R.layout.row_custom_spinner_item_open, viewGroup, false);
        m.findViewById(R.id.linMain).setBackgroundColor(this.items.get(i).selected ? this.context.getResources().getColor(R.color.divider) : this.context.getResources().getColor(R.color.white));
        ((TextView) m.findViewById(R.id.value)).setText(this.items.get(i).pattern);
        ((TextView) m.findViewById(R.id.label)).setText(this.items.get(i).example);
        return m;
    }

    /**
     * The closed spinner shows the same pattern and example with no highlight, whichever option is
     * flagged.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        View m = ViewInflater.inflate(viewGroup, R.layout.row_custom_spinner_item, viewGroup, false);
        ((TextView) m.findViewById(R.id.value)).setText(this.items.get(i).pattern);
        ((TextView) m.findViewById(R.id.label)).setText(this.items.get(i).example);
        return m;
    }
}
