/*
 * Lists the stored measurement records in a scrolling list. It shows a loading animation while the
 * records are read and a no-data label when there are none. onCreate opens the DiaryDatabase and
 * starts LoadDiaryTask. That task's background step fills the three static lookup tables and
 * replaces diaryEntries with every stored record. It then posts message 0 to handler on success,
 * or 99 on any exception. handler runs on the main thread, where it was built, and there it binds
 * the list or shows the label, then hides the animation. The database stays open until onDestroy
 * closes it.
 */
package com.solvetia.fever.checker.neonapps.fever;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AdHelper;
import app.diary.adapter.DiaryAdapter;
import app.databinding.AbstractDiaryBinding;
import app.model.entity.MeasurementRecord;
import app.ui.click.AnimationConstants;
import app.fever.core.base.main.db.DiaryDatabase;

import com.airbnb.lottie.LottieAnimationView;
import com.solvetia.fever.body.temperature.neonapps.R;

import java.util.ArrayList;

public class MyDiaryActivity extends AppCompatActivity {

    public RecyclerView recyclerView;


    public DiaryAdapter adapter;


    public DiaryDatabase repository;


    /**
     * The background load replaces this list rather than refilling it. handler reads it only after
     * message 0, which is sent after the replacement.
     */
    public ArrayList<MeasurementRecord> diaryEntries = new ArrayList<>();


    public TextView noDataLabel;
    public LottieAnimationView animationView;


    public static Activity currentInstance;
    /**
     * LoadDiaryTask builds this table with 91 entries, from 33.0 to 42.0 in steps of 0.1.
     * fahrenheitValues holds the converted value at the same index.
     */
    public static String[] celsiusValues;

    public static String[] fahrenheitValues;

    /**
     * Holds the pulse strings "1" to "250", where pulseValues[i] is i + 1.
     */
    public static String[] pulseValues;


    public AbstractDiaryBinding binding;


    public LoadDiaryTask loadTask;

    // Message 0: diary entries loaded, message 99: loading failed
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:
                    // The layout manager and item animator are set only once loading has
                    // succeeded. An empty result still leaves the list configured, but with no
                    // adapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(MyDiaryActivity.this));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // With no entries, the label is shown. With at least one entry, the label is
                    // hidden and a new adapter is bound over the loaded list.
                    if (diaryEntries.size() > 0) {
                        noDataLabel.setVisibility(View.GONE);
                        adapter = new DiaryAdapter(diaryEntries, MyDiaryActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        noDataLabel.setVisibility(View.VISIBLE);
                    }
                    if (animationView != null) {
                        animationView.setVisibility(View.GONE);
                    }

                    break;

                // On failure only the animation is stopped. The label stays hidden as set in
                // onCreate and no adapter is bound, so the screen shows neither data nor a no-data
                // notice.
                case 99:
                    if (animationView != null)
                        animationView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        int transitionStyle = AnimationConstants.transitionStyle;
        overridePendingTransition(R.anim.activity_slide_from_right,
                R.anim.activity_slide_to_left);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_diary);
        currentInstance = this;

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView title_text = findViewById(R.id.toolbar_title);

        title_text.setText("My");

        TextView title_text_1 = findViewById(R.id.toolbar_title_1);
        title_text_1.setText("Diary");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        repository = new DiaryDatabase(this);
        // The database is opened before the task starts because doInBackground reads every record
        // from it. onDestroy closes it.
        repository.open();


        animationView = findViewById(R.id.animation_view);
        noDataLabel = findViewById(R.id.lbl_no_data);
        // The label is kept hidden until message 0 decides between label and list, so it does not
        // appear during loading.
        noDataLabel.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.diary_rv_data);
        loadTask = new MyDiaryActivity.LoadDiaryTask();
        // doInBackground runs off the main thread. onPreExecute first shows the animation on the
        // main thread.
        loadTask.execute();



        AdHelper.getInstance(this).loadBanner(this, binding.adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this screen and swaps in the reverse slide transition, mirroring the one set in
        // onCreate.
        finish();
        int transitionStyle = AnimationConstants.transitionStyle;
        overridePendingTransition(R.anim.activity_slide_from_left,
                R.anim.activity_slide_to_right);
    }


    @Override
    public void onDestroy() { super.onDestroy(); repository.close(); }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow takes the same path as the back key, including the reverse slide
            // transition.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    public class LoadDiaryTask extends AsyncTask<Void, Void, Void> {

        public LoadDiaryTask() {
            super();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (animationView != null) {
                animationView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                celsiusValues = new String[91];
                fahrenheitValues = new String[91];
                pulseValues = new String[250];
                for (int i = 0; i < celsiusValues.length; i++) {
                    // Worked values: i = 0 gives 330 / 10 = 33.0 °C, i = 40 gives 37.0 and i = 90
                    // gives 42.0.
                    float value = (330 + 1 * i) / 10f;
                    celsiusValues[i] = String.valueOf(value);
                    float valueInFarenheit = (value * 1.8F + 32);
                    // Rounds to one decimal. For 37.1 °C, 37.1 * 1.8 + 32 = 98.78; times 10 this
                    // rounds to 988, giving 98.8. 37.0 °C gives 98.6.
                    valueInFarenheit = Math.round((valueInFarenheit) * 10) / 10F;
                    fahrenheitValues[i] = String.valueOf(valueInFarenheit);
                }
                for (int i = 0; i < pulseValues.length; i++) {
                    pulseValues[i] = String.valueOf(i + 1);
                }
                // Empties the previous list before the reference is replaced by the list that
                // getAllRecords returns.
                diaryEntries.clear();
                diaryEntries = repository.getAllRecords();
                handler.sendMessage(handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(null);
        }

    }
}
