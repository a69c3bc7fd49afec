/*
 * Shows EventItem names in a spinner, building both the closed view and each drop-down row from
 * one layout through getSpinnerView. The list is passed to ArrayAdapter for the count and kept
 * here for reading names.
 */
package app.a1c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvetia.fever.body.temperature.neonapps.R;

import app.model.EventItem;

import java.util.List;

public class TextSpinnerAdapter extends ArrayAdapter<EventItem> {
    public final LayoutInflater inflater;
    public final List<EventItem> items;
    public final int layoutResId;

    /**
     * The raw List must hold only EventItem elements, or the read in getSpinnerView fails with a
     * ClassCastException.
     */
    public TextSpinnerAdapter(Context context, int layoutResId, List items) {
        super(context, layoutResId, 0, items);
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.items = items;
    }

    /**
     * Inflates a new view on each call and writes the item's name into spinnerArray; convertView
     * is never reused.
     */
    public final View getSpinnerView(int i, ViewGroup viewGroup) {
        View inflate = this.inflater.inflate(this.layoutResId, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.spinnerArray)).setText(this.items.get(i).name);
        return inflate;
    }

    /**
     * The open list and the closed spinner look the same because both go through getSpinnerView.
     */
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return getSpinnerView(i, viewGroup);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        return getSpinnerView(i, viewGroup);
    }
}
