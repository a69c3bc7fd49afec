/*
 * Switches the statistics screen to the today view. The today dot and chart become visible, the
 * other three tabs' dots and charts are set to GONE, the today tab gets the selected background,
 * and loadTodayData is called last.
 */
package app.ui.click;

import android.view.View;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.fever.StatisticsActivity;

public class StatisticsTodayTabClickListener implements View.OnClickListener {
    public final StatisticsActivity activity;

    public StatisticsTodayTabClickListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All four dots, charts and tab backgrounds are set on each click, so the result is the
        // same whichever tab was showing before.
        activity.todayDot.setVisibility(View.VISIBLE);
        activity.monthDot.setVisibility(View.GONE);
        activity.yearDot.setVisibility(View.GONE);
        activity.allDot.setVisibility(View.GONE);
        activity.todayChart.setVisibility(View.VISIBLE);
        activity.monthChart.setVisibility(View.GONE);
        activity.yearChart.setVisibility(View.GONE);
        activity.allChart.setVisibility(View.GONE);
        activity.todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);
        activity.monthTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
        activity.yearTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
        activity.allTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
        activity.loadTodayData();
    }
}
