/*
 * Binds a start layout with a header row and four NeumorphCardView cards, each followed in the id
 * table by its row, image, label and description. 25 ids map to slots 1 to 25, mapBindings fills a
 * 26-slot array, and the private constructor passes the views to AbstractStartBinding and keeps
 * slot 0 as rootLayout. A single lock-guarded dirty flag stands in for the rebind cycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvetia.fever.body.temperature.neonapps.R;

import soup.neumorphism.NeumorphCardView;

public class StartBindingImpl extends AbstractStartBinding  {


    /**
     * Each card uses five consecutive slots: for example, blood_pressure_card at 6, then
     * home_rel_simulator 7, home_img_simulator 8, home_lbl_simulator 9 and home_lbl_simulator_desc
     * 10. Inserting an id means renumbering the later slots and the array size.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.start_rel_header, 1);
        sViewsWithIds.put(R.id.start_img_logo, 2);
        sViewsWithIds.put(R.id.start_lbl_header_1, 3);
        sViewsWithIds.put(R.id.start_lbl_header_2, 4);
        sViewsWithIds.put(R.id.ad_layout, 5);
        sViewsWithIds.put(R.id.blood_pressure_card, 6);
        sViewsWithIds.put(R.id.home_rel_simulator, 7);
        sViewsWithIds.put(R.id.home_img_simulator, 8);
        sViewsWithIds.put(R.id.home_lbl_simulator, 9);
        sViewsWithIds.put(R.id.home_lbl_simulator_desc, 10);
        sViewsWithIds.put(R.id.blood_sugar_card, 11);
        sViewsWithIds.put(R.id.home_rel_statistics, 12);
        sViewsWithIds.put(R.id.home_img_statistics, 13);
        sViewsWithIds.put(R.id.home_lbl_statistics, 14);
        sViewsWithIds.put(R.id.home_lbl_statistics_desc, 15);
        sViewsWithIds.put(R.id.medication_card, 16);
        sViewsWithIds.put(R.id.home_rel_analyze, 17);
        sViewsWithIds.put(R.id.home_img_analyze, 18);
        sViewsWithIds.put(R.id.home_lbl_analyze, 19);
        sViewsWithIds.put(R.id.home_lbl_analyze_desc, 20);
        sViewsWithIds.put(R.id.statistics_card, 21);
        sViewsWithIds.put(R.id.start_rel_diary, 22);
        sViewsWithIds.put(R.id.start_img_diary, 23);
        sViewsWithIds.put(R.id.start_lbl_diary, 24);
        sViewsWithIds.put(R.id.start_lbl_diary_desc, 25);
    }


    @NonNull
    public final RelativeLayout rootLayout;

    public StartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 = the 25 mapped ids plus slot 0. mapBindings walks the inflated root once and leaves
        // a slot null if its id is not found.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    // bindings holds the views found in the layout, indexed as in sViewsWithIds (0 is the root)
    private StartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow AbstractStartBinding's parameter order: ad_layout from slot 5 comes
        // first, statistics_card from slot 21 comes last, and the header row from slot 1 is second
        // to last. A cast that does not match the inflated view throws ClassCastException during
        // construction.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[5],
                (NeumorphCardView) bindings[6],
                (NeumorphCardView) bindings[11],
                (ImageView) bindings[18],
                (ImageView) bindings[8],
                (ImageView) bindings[13],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (RelativeLayout) bindings[17],
                (RelativeLayout) bindings[7],
                (RelativeLayout) bindings[12],
                (NeumorphCardView) bindings[16],
                (ImageView) bindings[23],
                (ImageView) bindings[2],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (RelativeLayout) bindings[22],
                (RelativeLayout) bindings[1],
                (NeumorphCardView) bindings[21]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Associates this binding with root for later lookup from the view.
        setRootTag(root);
        synchronized(this) {
                // Replaces the all-ones initial value with 0x1. Either is nonzero, so the binding
                // reads as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests a pass after marking the binding dirty, the same sequence the constructor uses.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between construction or invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Zeroes the flag under the lock and touches no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
