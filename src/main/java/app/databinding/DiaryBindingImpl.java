/*
 * Binds a list layout with a RecyclerView, an animation view and a no-data label. Five view ids
 * map to slots 1 to 5, mapBindings fills a 6-slot array, and the private constructor hands the
 * views to AbstractDiaryBinding and keeps slot 0 as rootLayout. Rebinding is reduced to one dirty
 * flag guarded by the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.solvetia.fever.body.temperature.neonapps.R;

public class DiaryBindingImpl extends AbstractDiaryBinding  {


    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Built once when the class loads. Slot numbers must stay unique and below 6, the size
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.diary_rv_data, 3);
        sViewsWithIds.put(R.id.animation_view, 4);
        sViewsWithIds.put(R.id.lbl_no_data, 5);
    }


    @NonNull
    public final RelativeLayout rootLayout;

    public DiaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = the five mapped ids plus slot 0. An id not found in the inflated layout leaves its
        // slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // bindings holds the views found in the layout, indexed as in sViewsWithIds (0 is the root)
    private DiaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, so slot 2 (ad_layout) goes first
        // and slot 1 (toolbar_actionbar) last. A cast that does not match the inflated view's
        // class throws ClassCastException.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                (LottieAnimationView) bindings[4],
                (RecyclerView) bindings[3],
                (TextView) bindings[5],
                (View) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to root so it can later be looked up from the view.
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction or invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is written.
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
