/*
 * Binds temperature diary entries to rows with a fever-status badge and saves edits back to a
 * diary database. The constructor opens a DiaryDatabase that the adapter keeps for its updates.
 * Each bound row gets edit and delete listeners that receive this adapter and the row position.
 * updateEntry builds a MeasurementRecord from the note, date and time views plus readings picked
 * from MyDiaryActivity's static arrays, and writes it by row id. It then replaces the running
 * MyDiaryActivity with a fresh instance. The status bands are coded twice: once for rows and once
 * in setFeverStatus with other drawables.
 */
package app.diary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fever.core.base.main.db.DiaryDatabase;
import app.model.entity.MeasurementRecord;
import app.common.AppUtils;
import app.view.ViewInflater;

import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.fever.MyDiaryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiaryAdapter extends
		RecyclerView.Adapter {

	/**
	 * Rows in display order; the positions given to the click listeners index into this list.
	 */
	public List<MeasurementRecord> TemperatureList;
	public DiaryDatabase diaryDatabase;

	public Context context;

	public Animation pushAnimation;

	/**
	 * These defaults are written into every updated entry's fever, severity and stage fields.
	 */
	public float pulseD = 72f, scaleValueDefault = 1f, shiftValuedefault = 0f,
			tempRatedf = 37f;
	public float PULSE_MAX = 250f;

	public float CELSIUS_MIN = 33f;

	public float CELSIUS_MAX = 42f;

	public float FAHRENHEIT_MIN = 91f;
	public float FAHRENHEIT_MAX = 108f;
	/**
	 * tempType, fahrenheitType and pulseType index MyDiaryActivity's value arrays in updateEntry,
	 * and all start at 0. days, monthValue, yearValue and hour are shadowed by locals there and
	 * are not written by it.
	 */
	public int intentCode, tempType = 0, fahrenheitType = 0, pulseType = 0, days, monthValue, yearValue,
			hour;

	public String nameTemp = "";

	public static class DiaryViewHolder extends RecyclerView.ViewHolder {
		public TextView name, celsius, fahrenheit, pulse, day, month, year,
				time, feverStatus;

		public RelativeLayout row_edit, row_delete, fever_status;

		public DiaryViewHolder(View view) {
			super(view);
			name = view.findViewById(R.id.diary_row_txt_name);

			celsius = view.findViewById(R.id.diary_row_txt_celsius);
			fahrenheit = view.findViewById(R.id.diary_row_txt_fahrenheit);
			pulse = view.findViewById(R.id.diary_row_txt_pulse);
			day = view.findViewById(R.id.diary_row_txt_day);
			month = view.findViewById(R.id.diary_row_txt_month);
			year = view.findViewById(R.id.diary_row_txt_year);
			time = view.findViewById(R.id.diary_row_txt_time);

			row_edit = view.findViewById(R.id.diary_row_rel_edit);
			row_delete = view.findViewById(R.id.diary_row_rel_delete);

			fever_status = view.findViewById(R.id.diary_row_rel_fever_status);
			feverStatus = view.findViewById(R.id.diary_row_txt_fever_status);
		}
	}

	public DiaryAdapter(List<MeasurementRecord> temperatureList, Context context) {
		this.TemperatureList = temperatureList;
		this.context = context;
		pushAnimation = AnimationUtils.loadAnimation(context, R.anim.view_push);

		diaryDatabase = new DiaryDatabase(this.context);
		// Opened once here and kept open for later updates.
		diaryDatabase.open();
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the default type, so every row shares one layout.
		return super.getItemViewType(position);
	}

	/**
	 * Rebuilds the entry for row_id from the edited views and saves it. Any failure, such as an
	 * unparsable date or a non-numeric row_id, is caught by the outer handler, so nothing is saved
	 * and no message is shown.
	 */
	public void updateEntry(String row_id, EditText edt_note, TextView txv_date,
			TextView txv_time) {

		try {

			String note = edt_note.getText().toString().trim();

			Calendar mcurrentDate = Calendar.getInstance();
			mcurrentDate.setTime(new Date());

			// The readings come from static arrays indexed by this adapter's type fields, not from
			// the entry being edited.
			String celsius = String
					.valueOf(MyDiaryActivity.celsiusValues[tempType]);

			String fahrenheit = String
					.valueOf(MyDiaryActivity.fahrenheitValues[fahrenheitType]);

			String pulse = String
					.valueOf(MyDiaryActivity.pulseValues[pulseType]);

			String date = String.valueOf(txv_date.getText().toString().trim());

			String time = String.valueOf(txv_time.getText().toString().trim());

			String dateTime = date + " " + time;

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

			SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

			SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

			SimpleDateFormat time_12_format = new SimpleDateFormat("hh:mm:ss aa");

			SimpleDateFormat hourFormat = new SimpleDateFormat("hh");

			// The three-letter year still parses four-digit years. For example, date "05/03/2024"
			// with time "02:30 PM" parses to 5 March 2024, 14:30.
			SimpleDateFormat currentTimeFormat = new SimpleDateFormat("dd/MM/yyy hh:mm aa");

			Date parsedDate = currentTimeFormat.parse(dateTime);

			date = dateFormat.format(parsedDate);

			// Seconds become 00, so the example gives "02:30:00 PM".
			time = time_12_format.format(parsedDate);

			int days = Integer.parseInt(dayFormat.format(parsedDate));

			int monthValue = Integer.parseInt(monthFormat.format(parsedDate));

			int yearValue = Integer.parseInt(yearFormat.format(parsedDate));

			// "hh" is the 12-hour clock, so the example stores hour 2, not 14, and this field
			// loses AM/PM.
			int hour = Integer.parseInt(hourFormat.format(parsedDate));

			// date now holds "05/03/2024 02:30:00 PM", the combined form that the inner block
			// splits again.
			date = date + " " + time;

			MeasurementRecord temperatureEntry = new MeasurementRecord();
			temperatureEntry.rowId = row_id;
			Log.e("Row ID:", row_id.trim());

			// The trimmed note fills both name and tags.
			temperatureEntry.name = note.trim();

			temperatureEntry.tags = note.trim();

			temperatureEntry.dateText = date.trim();

			temperatureEntry.celsius = celsius;

			temperatureEntry.fahrenheit = fahrenheit;

			temperatureEntry.pulse = pulse;

			// Fever, severity and stage take the adapter defaults (37, 0 and 72), not values
			// derived from the reading.
			temperatureEntry.fever = tempRatedf;

			temperatureEntry.severity = shiftValuedefault;

			temperatureEntry.stage = pulseD;

			temperatureEntry.day = days;

			temperatureEntry.month = monthValue;

			temperatureEntry.year = yearValue;

			temperatureEntry.hour = hour;

			float celsiusValue = Float.parseFloat(celsius);

			if (celsiusValue >= 36.5f
					&& celsiusValue <= 37.5) {

			} else if (celsiusValue > 37.5f
					&& celsiusValue <= 38.3) {

			} else if (celsiusValue > 38.3f) {

			} else if (celsiusValue < 35.0f) {

			}

			// If this re-parse fails, dateText keeps the combined date-time string and timeText
			// stays unset, but the update still runs.
			try {

				// split the combined date and time (with seconds) into separate fields
				Date dateTime1 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(date);

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

				SimpleDateFormat stf = new SimpleDateFormat("hh:mm:ss a");

				date = sdf.format(dateTime1);

				date = date.trim();
				temperatureEntry.dateText = date;
				time = stf.format(dateTime1);

				time = time.trim();
				temperatureEntry.timeText = time;

			} catch (ParseException e) {
				e.printStackTrace();
			}

			// row_id must be an integer string. A NumberFormatException here jumps to the outer
			// catch before the note is cleared.
			diaryDatabase.update(Integer.parseInt(row_id), temperatureEntry);

			edt_note.setText("");
			AppUtils.showMessage(context, "Data updated successfully!");

			// Reached only after a successful update.
			restartDiary();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Finishes the tracked MyDiaryActivity instance, if any, and starts a new one with no
	 * transition animation. context must be an Activity for the cast.
	 */
	public void restartDiary() {

		if (MyDiaryActivity.currentInstance != null) {
			MyDiaryActivity.currentInstance.finish();
		}

		Intent i = new Intent(context, MyDiaryActivity.class);
		startActivityLogged(context, i);
		((Activity) context).overridePendingTransition(0, 0);

	}

	/**
	 * Logs a fixed marker, then starts the activity. A null intent is ignored without error.
	 */
	public static void startActivityLogged(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		
		context.startActivity(intent);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		DiaryViewHolder diaryRow = (DiaryViewHolder) holder;
		// position must be valid for TemperatureList. Every string field used below must be
		// non-null for the trim calls, and celsius must parse as a float.
		MeasurementRecord temperatureEntry = TemperatureList.get(position);

		String name = temperatureEntry.name.trim();
		String celsius = temperatureEntry.celsius.trim();
		float scaledValuef = Float.parseFloat(celsius);
		String fahrenheit = temperatureEntry.fahrenheit.trim();
		String pulse = temperatureEntry.pulse.trim();
		String date = temperatureEntry.dateText.trim();

		String day = String.valueOf(temperatureEntry.day).trim();

		String monthNumber = String.valueOf(temperatureEntry.month).trim();
		String year = String.valueOf(temperatureEntry.year).trim();
		String month = temperatureEntry.monthLabel.trim();

		String time = temperatureEntry.timeText.trim();

		diaryRow.name.setText(name);
		// The degree labels come from string resources and are appended to the stored value text.
		diaryRow.celsius.setText(ViewInflater.createBuilder(celsius).append(context.getResources().getString(R.string.lbl_deg_celsius)).toString());
		diaryRow.fahrenheit.setText(ViewInflater.createBuilder(fahrenheit).append(context.getResources().getString(R.string.lbl_deg_fahrenheit)).toString());
		diaryRow.pulse.setText(pulse);
		diaryRow.day.setText(day);
		// Shows monthLabel followed by a comma.
		diaryRow.month.setText(month + ",");
		diaryRow.year.setText(year);
		diaryRow.time.setText(time);

		// Bands: 36.5–37.5 is Normal, above 37.5 to 38.3 is Fever, above 38.3 is High Fever, below
		// 35.0 is Hypothermia. A reading from 35.0 up to below 36.5 shows no status, so a recycled
		// row's status is cleared.
		if (scaledValuef >= 36.5f
				&& scaledValuef <= 37.5) {

			diaryRow.feverStatus.setText("Normal");
			diaryRow.fever_status
					.setBackgroundResource(R.drawable.list_normal_bg);

		} else if (scaledValuef > 37.5f
				&& scaledValuef <= 38.3) {

			diaryRow.feverStatus.setText("Fever");
			diaryRow.fever_status.setBackgroundResource(R.drawable.list_fever_bg);

		} else if (scaledValuef > 38.3f) {

			diaryRow.feverStatus.setText("High Fever");
			diaryRow.fever_status
					.setBackgroundResource(R.drawable.list_high_fever_bg);

		} else if (scaledValuef < 35.0f) {

			diaryRow.feverStatus.setText("Hypothermia");
			diaryRow.fever_status
					.setBackgroundResource(R.drawable.list_hypothermia_bg);

		} else {

			diaryRow.feverStatus.setText("");
			diaryRow.fever_status.setBackgroundResource(0);

		}

		// Listeners are rebuilt on each bind with the current position, so a recycled row never
		// acts on an earlier entry.
		diaryRow.row_edit.setOnClickListener(new DiaryEditClickListener(this,
				position));

		diaryRow.row_delete.setOnClickListener(new DiaryDeleteClickListener(
				this, position));

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent view.
		View view = LayoutInflater.from(context).inflate(R.layout.row_temp_diary, null);

		return new DiaryViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return TemperatureList.size();
	}

	/**
	 * Uses the same bands as row binding but the rel_ drawables. For 35.0 up to below 36.5 it
	 * changes neither view, so their earlier text and background stay. Example: 37.5 is Normal,
	 * 38.3 is still Fever, and 38.4 is High Fever.
	 */
	public void setFeverStatus(float current_temp, TextView feverstatus,
			RelativeLayout rel_fever_status) {

		if (current_temp >= 36.5f
				&& current_temp <= 37.5) {
			feverstatus.setText("Normal");
			rel_fever_status.setBackgroundResource(R.drawable.rel_normal_bg);
		} else if (current_temp > 37.5f
				&& current_temp <= 38.3) {
			feverstatus.setText("Fever");
			rel_fever_status.setBackgroundResource(R.drawable.rel_fever_bg);
		} else if (current_temp > 38.3f) {
			feverstatus.setText("High Fever");
			rel_fever_status.setBackgroundResource(R.drawable.rel_high_fever_bg);
		} else if (current_temp < 35.0f) {
			feverstatus.setText("Hypothermia");
			rel_fever_status
					.setBackgroundResource(R.drawable.rel_hypothermia_bg);
		}

	}

}
