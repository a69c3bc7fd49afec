/*
 * Spinner handler that makes the chosen date format the only flagged entry in the Settings list,
 * stores its index on Settings, and saves its pattern under DATE_FORMAT in the private userPref
 * preferences.
 */
package app.tracker.ui.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.model.DateFormatOption;

import com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities.Settings;

public
class DateFormatSelectListener implements
        AdapterView.OnItemSelectedListener {
    public final Settings settings;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int position, long id) {
        // Clears every flag first, so once the chosen entry is flagged again below exactly one
        // entry is marked.
        for (int j = 0; j < settings.dateFormats.size(); j++) {
            settings.dateFormats.get(j).selected = false;
        }
        settings.selectedFormatIndex = position;
        // position must index dateFormats, so the spinner has to be filled from that list in the
        // same order. For example, picking position 2 clears all flags, stores index 2, saves
        // entry 2's pattern, then flags entry 2.
        String data = settings.dateFormats.get(position).pattern;
        final SharedPreferences.Editor editor = settings.context.getApplicationContext().getSharedPreferences("userPref",
                        Context.MODE_PRIVATE).edit();
        editor.putString("DATE_FORMAT", data);
        // commit writes synchronously before the flag is set.
        editor.commit();
        settings.dateFormats.get(settings.selectedFormatIndex).selected = true;
    }

    public DateFormatSelectListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
