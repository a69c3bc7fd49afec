/*
 * Sends the trimmed name and value texts, plus the activity's entryDetails, to
 * addCalendarEntryFromDate, then closes the activity's info dialog.
 */
package app.ui.click;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.TextView;

import com.solvetia.fever.checker.neonapps.fever.BodyTemperatureActivity;

public class SaveTextEntryClickListener implements View.OnClickListener {
    public final BodyTemperatureActivity activity;
    public final TextView nameView;
    public final TextView valueView;

    public SaveTextEntryClickListener(BodyTemperatureActivity activity, TextView nameView, TextView valueView) {
        this.activity = activity;
        this.nameView = nameView;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        try {
            // The value view's trimmed text fills both the second and third arguments.
            activity.addCalendarEntryFromDate(nameView.getText().toString().trim(), valueView.getText().toString().trim(), valueView.getText().toString().trim(), activity.entryDetails);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the dialog closes even when ActivityNotFoundException
        // was caught and printed.
        activity.infoDialog.dismiss();
    }
}
