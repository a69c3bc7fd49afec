/*
 * Resolves the reminder screen's four views plus its root through ViewDataBinding.mapBindings and
 * casts them into ReminderBinding. One dirty flag, read and written only while holding the lock on
 * this object, is raised at construction and by invalidateAll, cleared by executeBindings, and
 * tested by hasPendingBindings. With no variables or observable fields, a rebind just clears the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvetia.fever.body.temperature.neonapps.R;

public class ReminderBindingImpl extends ReminderBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    // view ids and their index in the bindings array
    static {
        // Four ids take indices 1 to 4 and index 0 belongs to the root, so mapBindings allocates 5
        // slots.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.recyclerViewreminder, 3);
        sViewsWithIds.put(R.id.DR_addreminder, 4);
    }

    public ReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // receives the views already looked up by mapBindings
    private ReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the index order: the button bindings[4] comes first,
        // then the ad frame (2), the RecyclerView (3) and the toolbar (1).
        super(bindingComponent, root, 0, (Button) bindings[4], (FrameLayout) bindings[2],
                (RecyclerView) bindings[3], (Toolbar) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Set to 1 so that hasPendingBindings reports true until executeBindings resets it to
            // 0.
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
