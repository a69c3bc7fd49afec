/*
 * Home screen with four entries: diary, simulator, statistics and analyze. Each entry gets a click
 * listener built with this activity, and a banner ad is loaded into the binding's ad layout. The
 * open methods build an explicit intent for the analyze, body temperature or statistics screen.
 * Each starts its screen through safedkStartActivity, which logs a fixed line first. Before the
 * body temperature screen opens, its stored temperature and pulse values are reset to defaults.
 */
package com.solvetia.fever.checker.neonapps.fever;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.AdHelper;
import app.databinding.AbstractStartBinding;
import app.ui.click.DiaryPermissionClickListener;
import app.ui.click.BodyTemperatureAdGateClickListener;
import app.ui.click.StatisticsAdGateClickListener;
import app.ui.click.AnalyzeAdGateClickListener;

import com.safedk.android.utils.Logger;
import com.solvetia.fever.body.temperature.neonapps.R;

	public class StartActivity extends AppCompatActivity {

		/**
		 * The {@link RelativeLayout} for the simulator entry
		 */
		public RelativeLayout simulatorButton;

		/**
		 * The {@link RelativeLayout} for the statistics entry
		 */
		public RelativeLayout statisticsButton;

		/**
		 * The {@link RelativeLayout} for the diary entry
		 */
		public RelativeLayout diaryButton;

		/**
		 * The {@link RelativeLayout} for the analyze entry
		 */
		public RelativeLayout analyzeButton;

		public AbstractStartBinding binding;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			binding = DataBindingUtil.setContentView(this, R.layout.activity_start);

			simulatorButton = findViewById(R.id.home_rel_simulator);
			statisticsButton = findViewById(R.id.home_rel_statistics);
			analyzeButton = findViewById(R.id.home_rel_analyze);

			Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.view_push);

			diaryButton = findViewById(R.id.start_rel_diary);
			// The diary entry gets a permission-named listener, while the other three entries get
			// ad-gate listeners. Each listener is handed this activity.
			diaryButton.setOnClickListener(new DiaryPermissionClickListener(this));
			simulatorButton.setOnClickListener(new BodyTemperatureAdGateClickListener(this));
			statisticsButton.setOnClickListener(new StatisticsAdGateClickListener(this));
			analyzeButton.setOnClickListener(new AnalyzeAdGateClickListener(this));

			AdHelper.getInstance(this).loadBanner(this, binding.adLayout);
		}

		/**
		 * Logs the call and starts the activity unless the intent is null
		 */
		public static void safedkStartActivity(Activity activity, Intent intent) {
			Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
			// A null intent is ignored after the log line, and the caller gets no error.
			if (intent == null) {
				return;
			}
			activity.startActivity(intent);
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		/**
		 * Starts the analyze screen with no extras.
		 */
		public void openAnalyzeActivity() {
			Intent intent = new Intent(this, AnalyzeActivity.class);
			safedkStartActivity(this, intent);
		}

		public void openBodyTemperatureActivity() {
			// Uses a preferences file named after the package, in private mode.
			SharedPreferences settings = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
			// The defaults agree with each other: 37 * 1.8 + 32 = 98.6, matching the Fahrenheit
			// value, and the pulse is 72. Each put uses its own editor and apply. apply updates
			// the in-memory values at once and writes to disk in the background, so the screen
			// started next already sees the defaults.
			settings.edit().putFloat("celsius_temp", 37f).apply();
			settings.edit().putFloat("fahrenheit_temp", 98.6F).apply();
			settings.edit().putFloat("pulse_rate", 72).apply();
			Intent intent = new Intent(this, BodyTemperatureActivity.class);
			safedkStartActivity(this, intent);
		}

		public void openStatisticsActivity() {
			// Starts the statistics screen with no extras, through the same null-checked helper.
			Intent intent = new Intent(this, StatisticsActivity.class);
			safedkStartActivity(this, intent);
		}
	}
