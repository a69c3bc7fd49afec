/*
 * Concrete binding for its layout. A static table assigns each view id a slot, mapBindings fills
 * an array of views from the inflated tree, and the private constructor casts those slots into the
 * parent's parameters. No variables or observable fields are bound, so the dirty flag only records
 * that a rebind was requested, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.solvetia.fever.body.temperature.neonapps.R;

public class DataTableBindingImpl extends DataTableBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps a view id to its slot in the bindings array, with slot 0 left for the root. For
        // example, R.id.ad_layout lands in slot 2 and is later cast to the FrameLayout argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.analyze_data_rel_table, 3);
        sViewsWithIds.put(R.id.analyze_data_rel_table_header, 4);
        sViewsWithIds.put(R.id.analyze_data_vr_left, 5);
        sViewsWithIds.put(R.id.analyze_data_vr_right, 6);
        sViewsWithIds.put(R.id.analyze_data_hr_top, 7);
        sViewsWithIds.put(R.id.analyze_data_lin_header, 8);
        sViewsWithIds.put(R.id.analyze_data_txt_date, 9);
        sViewsWithIds.put(R.id.analyze_data_txt_cel, 10);
        sViewsWithIds.put(R.id.analyze_data_txt_fah, 11);
        sViewsWithIds.put(R.id.analyze_data_txt_pulse, 12);
        sViewsWithIds.put(R.id.analyze_data_recycler, 13);
        sViewsWithIds.put(R.id.animation_view, 14);
        sViewsWithIds.put(R.id.analyze_data_btn_csv_export, 15);
        sViewsWithIds.put(R.id.lbl_no_data, 16);
    }

    // views
    @NonNull
    public final RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so a fresh binding counts as pending; 0 means nothing is left to
     * do.
     */
    public long mDirtyFlags = -1L;

    public DataTableBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // 17 slots: the root at index 0 plus the 16 ids mapped above. The private constructor then
        // takes the filled array.
        this(component, view, mapBindings(component, view, 17, null, sViewsWithIds));
    }

    private DataTableBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout) bindings[2], (Button) bindings[15], (View) bindings[7], (LinearLayout) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[13], (RelativeLayout) bindings[3], (RelativeLayout) bindings[4], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[12], (View) bindings[5], (View) bindings[6], (LottieAnimationView) bindings[14], (TextView) bindings[16], (View) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and asks for a rebind, so a pass of executeBindings is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables; any id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
