/*
 * Looks up the list screen's views once through ViewDataBinding.mapBindings and casts them into
 * DataListBinding. A dirty flag is set at construction and by invalidateAll, cleared by
 * executeBindings and reported by hasPendingBindings, and it is touched only under the lock on
 * this object. No variables or observable fields feed the views, so a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvetia.fever.body.temperature.neonapps.R;

public class DataListBindingImpl extends DataListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    // view ids and their index in the bindings array
    static {
        // Index 0 stays free for the root layout and these three ids fill 1 to 3, so mapBindings
        // is asked for 4 slots.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.datatoR, 3);
    }

    public DataListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // receives the views already looked up by mapBindings
    private DataListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow that map: bindings[2] is the ad frame, bindings[3] the RecyclerView and
        // bindings[1] the toolbar.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (RecyclerView) bindings[3],
                (Toolbar) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Starts dirty, so hasPendingBindings returns true until the rebind requested next has
            // run executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Locking makes the 64-bit write visible and atomic to a hasPendingBindings call on
        // another thread.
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
