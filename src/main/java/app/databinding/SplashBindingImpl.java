/*
 * Binds a splash layout with a scroll view, a logo, an ad container and three LinearLayout items.
 * Eleven view ids take slots 1 to 11, mapBindings fills a 12-slot array, and the private
 * constructor casts them for AbstractSplashBinding and keeps slot 0 as rootLayout. Pending work is
 * tracked by one dirty flag that is set on construction and by invalidateAll, and cleared by
 * executeBindings.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvetia.fever.body.temperature.neonapps.R;

public class SplashBindingImpl extends AbstractSplashBinding  {


    /**
     * Slots follow the table, for example scrollview at 1 and ad_layout at 4. Each number must be
     * unique and below 12.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.splash_img_logo, 2);
        sViewsWithIds.put(R.id.splash_txt_1, 3);
        sViewsWithIds.put(R.id.ad_layout, 4);
        sViewsWithIds.put(R.id.fevercard, 5);
        sViewsWithIds.put(R.id.tv1, 6);
        sViewsWithIds.put(R.id.start_lbl_measure_desc, 7);
        sViewsWithIds.put(R.id.card_view_blood_pressure, 8);
        sViewsWithIds.put(R.id.tv3, 9);
        sViewsWithIds.put(R.id.nav_moreapps, 10);
        sViewsWithIds.put(R.id.tv4, 11);
    }


    @NonNull
    public final RelativeLayout rootLayout;

    public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = the eleven mapped ids plus slot 0. A missing id leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // bindings holds the views found in the layout, indexed as in sViewsWithIds (0 is the root)
    private SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The superclass takes the ad container first, so bindings[4] leads and the scroll view,
        // from slot 1, is fifth. A mismatched cast throws ClassCastException here.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[4],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[10],
                (NestedScrollView) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[9],
                (TextView) bindings[11]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root view's tag now that the view is held in rootLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Setting the flag before requestRebind means hasPendingBindings already returns
                // true while the pass is waiting.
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
            // Any nonzero value, including the all-ones initial value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only zeroes the flag, under the same lock as the writers.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
