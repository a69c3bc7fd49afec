/*
 * Shows TabItem names in a spinner, building both the closed view and each drop-down row from one
 * layout through getSpinnerView. The list is passed to ArrayAdapter and also kept here, so the
 * count comes from the superclass while the names are read from the same list.
 */
package app.a1c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvetia.fever.body.temperature.neonapps.R;

import app.model.TabItem;

import java.util.List;

public class TabSpinnerAdapter extends ArrayAdapter<TabItem> {
   public final LayoutInflater inflater;
   public final List<TabItem> items;
   public final int layoutResId;

    /**
     * The raw List must hold only TabItem elements, or the read in getSpinnerView fails with a
     * ClassCastException.
     */
    public TabSpinnerAdapter(Context context,int layoutResId, List items) {
        super(context, layoutResId,0,items);
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.items = items;
    }

    /**
     * Inflates a new view on every call and sets the spinnerArrayTab text to the item's name; it
     * never reuses convertView.
     */
    public final View getSpinnerView(int position,ViewGroup parent){
        View view = this.inflater.inflate(this.layoutResId,parent,false);
        ((TextView)view.findViewById(R.id.spinnerArrayTab)).setText(this.items.get(position).name);
        return view;
    }

    /**
     * The drop-down rows use the same layout as the closed spinner.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
       return this.getSpinnerView(position,parent);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        return getSpinnerView(i, viewGroup);
    }
}
