/*
 * Shows a confirm dialog for the diary row at the position given at construction. On Delete it
 * removes that row by its row id, shows a toast and has the adapter reload the diary; Cancel only
 * closes the dialog.
 */
package app.diary.adapter;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.model.entity.MeasurementRecord;

import com.solvetia.fever.body.temperature.neonapps.R;

/**
 * Asks before deleting one diary row, then deletes it and reloads the diary.
 */
public class DiaryDeleteClickListener implements View.OnClickListener {
    public final DiaryAdapter adapter;
    public final int position;

    public DiaryDeleteClickListener(DiaryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(adapter.pushAnimation);
        // The record is looked up when the click happens, so position must still be a valid index
        // into TemperatureList at that moment.
        final MeasurementRecord record = adapter.TemperatureList.get(position);
        final Dialog dialog = new Dialog(adapter.context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog_rate layout is reused here; its header, message and both button texts are
        // replaced below.
        dialog.setContentView(R.layout.dialog_rate);
        Button yesButton = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button noButton = dialog.findViewById(R.id.dialog_conform_btn_no);
        ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).setText("Delete Entry");
        ((TextView) dialog.findViewById(R.id.dialog_conform_txt_message)).setText("Do you want to delete this entry?");
        yesButton.setText("Delete");
        noButton.setText("Cancel");
        yesButton.setOnClickListener(v -> {
            // rowId is held as a string and must parse as an int for the delete to run.
            adapter.diaryDatabase.delete(Integer.parseInt(record.rowId));
            dialog.dismiss();
            Toast.makeText(adapter.context, "Data deleted successfully!", Toast.LENGTH_SHORT).show();
            adapter.restartDiary();
        });
        noButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
