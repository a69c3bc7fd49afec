/*
 * Looks up the exit screen's eleven views plus its root through ViewDataBinding.mapBindings and
 * casts them into ExitBinding. A dirty flag is set at construction and by invalidateAll, cleared
 * by executeBindings and read by hasPendingBindings, always under the lock on this object. Nothing
 * is bound from variables or observable fields, so a rebind only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvetia.fever.body.temperature.neonapps.R;

public class ExitBindingImpl extends ExitBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mboundView0;

    // view ids and their index in the bindings array
    static {
        // The eleven ids take indices 1 to 11, with index 0 left for the root, which matches the
        // 12 slots requested from mapBindings.
        sViewsWithIds.put(R.id.app_exit_rel_top, 1);
        sViewsWithIds.put(R.id.app_exit_lbl_header_exit, 2);
        // This id is taken from the R class of the com.karumi.dexter package rather than from the
        // app's own R.
        sViewsWithIds.put(com.karumi.dexter.R.id.scrollView, 3);
        sViewsWithIds.put(R.id.app_exit_rel_message, 4);
        sViewsWithIds.put(R.id.exit_img_logo, 5);
        sViewsWithIds.put(R.id.btn, 6);
        sViewsWithIds.put(R.id.app_exit_btn_yes, 7);
        sViewsWithIds.put(R.id.app_exit_lbl_yes, 8);
        sViewsWithIds.put(R.id.app_exit_btn_no, 9);
        sViewsWithIds.put(R.id.app_exit_lbl_no, 10);
        sViewsWithIds.put(R.id.ad_layout, 11);
    }

    public ExitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // receives the views already looked up by mapBindings
    private ExitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter names don't follow the ids; the index and cast decide where a view lands. For
        // example, bindings[1] (app_exit_rel_top) arrives as btn, bindings[3] (the scroll view) as
        // btnText, and bindings[11] (ad_layout) as adLayout.
        super(bindingComponent, root, 0, (FrameLayout) bindings[11], (RelativeLayout) bindings[9],
                (RelativeLayout) bindings[7], (TextView) bindings[2], (TextView) bindings[10],
                (TextView) bindings[8], (RelativeLayout) bindings[4], (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[6], (ImageView) bindings[5], (ScrollView) bindings[3]);
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Marks the binding pending before requestRebind, so hasPendingBindings is true until
            // executeBindings clears it.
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
