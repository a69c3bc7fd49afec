/*
 * Concrete binding for its layout. The static table gives each of 22 view ids a slot, mapBindings
 * fills a 23-entry array from the inflated tree, and the private constructor casts slots into the
 * parent's parameters. Nothing is bound to data, so the dirty flag only records that a rebind was
 * requested.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solvetia.fever.body.temperature.neonapps.R;

public class StatisticsBindingImpl extends StatisticsBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root. For example, R.id.analyze_btn_data maps to 21, and
        // bindings[21] is cast to the Button parameter.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.rel_analyze_statistics, 3);
        sViewsWithIds.put(R.id.analyze_rel_menu_1, 4);
        sViewsWithIds.put(R.id.analyze_rel_stat_celsius, 5);
        sViewsWithIds.put(R.id.stat_celsius_progress, 6);
        sViewsWithIds.put(R.id.txt_stat_celsius_text, 7);
        sViewsWithIds.put(R.id.analyze_lbl_celsius, 8);
        sViewsWithIds.put(R.id.analyze_lbl_celsius_desc, 9);
        sViewsWithIds.put(R.id.analyze_rel_stat_fahrenheit, 10);
        sViewsWithIds.put(R.id.stat_fahrenheit_progress, 11);
        sViewsWithIds.put(R.id.txt_stat_fahrenheit_text, 12);
        sViewsWithIds.put(R.id.analyze_lbl_fahrenheit, 13);
        sViewsWithIds.put(R.id.analyze_lbl_fahrenheit_desc, 14);
        sViewsWithIds.put(R.id.analyze_rel_menu_2, 15);
        sViewsWithIds.put(R.id.analyze_rel_stat_pulse, 16);
        sViewsWithIds.put(R.id.stat_pulse_progress, 17);
        sViewsWithIds.put(R.id.txt_stat_pulse_text, 18);
        sViewsWithIds.put(R.id.analyze_lbl_pulse, 19);
        sViewsWithIds.put(R.id.analyze_lbl_pulse_desc, 20);
        sViewsWithIds.put(R.id.analyze_btn_data, 21);
        sViewsWithIds.put(R.id.lbl_no_data, 22);
    }

    // views
    @NonNull
    public final RelativeLayout mboundView0;
    /**
     * -1 sets all bits, so a new binding reports pending bindings until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public StatisticsBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 23 is the root slot plus the 22 mapped ids.
        this(component, view, mapBindings(component, view, 23, null, sViewsWithIds));
    }

    private StatisticsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The argument order must match StatisticsBinding's constructor, not the slot order: slot
        // 21 comes second and slot 1 near the end.
        super(component, view, 0, (FrameLayout) bindings[2], (Button) bindings[21], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[19], (TextView) bindings[20], (RelativeLayout) bindings[4], (RelativeLayout) bindings[15], (RelativeLayout) bindings[5], (RelativeLayout) bindings[10], (RelativeLayout) bindings[16], (TextView) bindings[22], (RelativeLayout) bindings[3], (ProgressBar) bindings[6], (ProgressBar) bindings[11], (ProgressBar) bindings[17], (View) bindings[1], (TextView) bindings[7], (TextView) bindings[12], (TextView) bindings[18]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root view's tag, then setRootTag links this binding to the view so it can be
        // looked up from it.
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here; every id is reported as accepted without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flag under the lock so hasPendingBindings turns false; there are no
            // expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

}
