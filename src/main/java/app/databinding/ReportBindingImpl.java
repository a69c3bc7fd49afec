/*
 * Binds the statistics layout: mapBindings looks up 22 views plus the root, and the private
 * constructor casts them into AbstractReportBinding. The views are a tab row with four tabs
 * (today, monthly, yearly, all), each having a relative layout, a label and a dot image, plus four
 * BarCharts, their container, a bottom label row, a no-data label, the toolbar and the ad frame. A
 * dirty flag guarded by the lock on this object is set at construction and by invalidateAll and
 * cleared by executeBindings. Nothing is bound from variables, so rebinding only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.solvetia.fever.body.temperature.neonapps.R;

public class ReportBindingImpl extends AbstractReportBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mboundView0;

    // view ids and their index in the bindings array
    static {
        // Twenty-two ids take indices 1 to 22 and the root keeps 0, which is why 23 slots are
        // requested.
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.statistics_rel_tab, 3);
        sViewsWithIds.put(R.id.statistics_rel_today, 4);
        sViewsWithIds.put(R.id.statistics_lbl_today, 5);
        sViewsWithIds.put(R.id.statistics_img_dot_today, 6);
        sViewsWithIds.put(R.id.statistics_rel_monthly, 7);
        sViewsWithIds.put(R.id.statistics_lbl_month, 8);
        sViewsWithIds.put(R.id.statistics_img_dot_month, 9);
        sViewsWithIds.put(R.id.statistics_rel_yearly, 10);
        sViewsWithIds.put(R.id.statistics_lbl_yearly, 11);
        sViewsWithIds.put(R.id.statistics_img_dot_yearly, 12);
        sViewsWithIds.put(R.id.statistics_rel_all, 13);
        sViewsWithIds.put(R.id.statistics_lbl_all, 14);
        sViewsWithIds.put(R.id.statistics_img_dot_all, 15);
        sViewsWithIds.put(R.id.diagram_rel_all_graph_views, 16);
        sViewsWithIds.put(R.id.statistics_bar_chart_today, 17);
        sViewsWithIds.put(R.id.statistics_bar_chart_month, 18);
        sViewsWithIds.put(R.id.statistics_bar_chart_year, 19);
        sViewsWithIds.put(R.id.statistics_bar_chart_all, 20);
        sViewsWithIds.put(R.id.diagram_lin_bottom_label, 21);
        sViewsWithIds.put(R.id.lbl_no_data, 22);
    }

    public ReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    // receives the views already looked up by mapBindings
    private ReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are grouped by kind, not by index. The ad frame (2), bottom label row (21),
        // chart container (16) and no-data label (22) come first. Then the charts follow in all,
        // month, today, year order as 20, 18, 17, 19, and the dots (15, 9, 6, 12) and labels (14,
        // 8, 5, 11) keep that same order. The relative layouts run 13, 7, 3, 4, 10, with the tab
        // row between monthly and today, and the toolbar (1) comes last as a plain View.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (LinearLayout) bindings[21],
                (RelativeLayout) bindings[16], (TextView) bindings[22], (BarChart) bindings[20],
                (BarChart) bindings[18], (BarChart) bindings[17], (BarChart) bindings[19],
                (ImageView) bindings[15], (ImageView) bindings[9], (ImageView) bindings[6], (ImageView) bindings[12],
                (TextView) bindings[14], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[11],
                (RelativeLayout) bindings[13], (RelativeLayout) bindings[7], (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[4], (RelativeLayout) bindings[10], (View) bindings[1]);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Marks the binding pending, so hasPendingBindings returns true until the rebind
            // requested next runs executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the field's initial -1 before the
        // constructor sets 1.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
