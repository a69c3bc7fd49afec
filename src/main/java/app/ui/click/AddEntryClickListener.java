/*
 * Checks that the name field holds text after trimming and, if so, opens a confirmation dialog
 * whose Save button hands the name and dialog to SaveEntryClickListener and whose Cancel button
 * hands the dialog to CancelEntryClickListener. An empty name instead marks the field with an
 * error and focuses it, and no dialog is shown.
 */
package app.ui.click;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.fever.BodyTemperatureActivity;


public class AddEntryClickListener implements View.OnClickListener {
    public final BodyTemperatureActivity activity;

    public AddEntryClickListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(activity.clickAnimation);
        String name = activity.nameInput.getText().toString().trim();
        // Only the trimmed length counts, so input of three blanks trims to an empty string and
        // takes the error path below.
        if (name.length() > 0) {
            Dialog dialog = new Dialog(activity, R.style.TransparentBackground);
            // The feature must be requested before setContentView, or the
            // call throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate);
            Button button = dialog.findViewById(R.id.dialog_conform_btn_yes);
            Button button2 = dialog.findViewById(R.id.dialog_conform_btn_no);
            ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).setText("Add Entry");
            ((TextView) dialog.findViewById(R.id.dialog_conform_txt_message)).setText("Do you want to save temperature data?");
            button.setText("Save");
            button2.setText("Cancel");
            // The name is captured here, so edits to the field while the dialog is open do not
            // change what gets saved.
            button.setOnClickListener(new SaveEntryClickListener(activity, name, dialog));
            button2.setOnClickListener(new CancelEntryClickListener(activity, dialog));
            dialog.show();
            return;
        }
        this.activity.nameInput.setError("Please enter name!");
        this.activity.nameInput.requestFocus();
    }
}
