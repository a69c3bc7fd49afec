/*
 * Binds a home layout built from NeumorphCardView cards. 33 view ids take slots 1 to 33,
 * mapBindings fills a 34-slot array from the inflated root, and the private constructor casts the
 * slots into AbstractHomeBinding's parameter order and keeps slot 0 as rootLayout. The rebind
 * cycle is only a dirty flag, always accessed under the instance lock: it is set to 1 on
 * construction and by invalidateAll, cleared by executeBindings, and read by hasPendingBindings.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvetia.fever.body.temperature.neonapps.R;

import soup.neumorphism.NeumorphCardView;

public class HomeBindingImpl extends AbstractHomeBinding  {


    /**
     * Id-to-slot table shared by all instances. Each card is followed by its row, image and label
     * in consecutive slots; for example, blood_pressure_card is at 3 and home_rel_simulator,
     * home_img_simulator and home_lbl_simulator are at 4 to 6.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.blood_pressure_card, 3);
        sViewsWithIds.put(R.id.home_rel_simulator, 4);
        sViewsWithIds.put(R.id.home_img_simulator, 5);
        sViewsWithIds.put(R.id.home_lbl_simulator, 6);
        sViewsWithIds.put(R.id.blood_sugar_card, 7);
        sViewsWithIds.put(R.id.home_rel_statistics, 8);
        sViewsWithIds.put(R.id.home_img_statistics, 9);
        sViewsWithIds.put(R.id.home_lbl_statistics, 10);
        sViewsWithIds.put(R.id.medication_card, 11);
        sViewsWithIds.put(R.id.home_rel_analyze, 12);
        sViewsWithIds.put(R.id.home_img_analyze, 13);
        sViewsWithIds.put(R.id.home_lbl_analyze, 14);
        sViewsWithIds.put(R.id.statistics_card, 15);
        sViewsWithIds.put(R.id.start_rel_diary, 16);
        sViewsWithIds.put(R.id.start_img_diary, 17);
        sViewsWithIds.put(R.id.start_lbl_diary, 18);
        sViewsWithIds.put(R.id.wight_card, 19);
        sViewsWithIds.put(R.id.start_rel_settings, 20);
        sViewsWithIds.put(R.id.start_img_settings, 21);
        sViewsWithIds.put(R.id.start_lbl_settings, 22);
        sViewsWithIds.put(R.id.a1c_card, 23);
        sViewsWithIds.put(R.id.a1c_layout, 24);
        sViewsWithIds.put(R.id.start_img_a1, 25);
        sViewsWithIds.put(R.id.start_a1_settings, 26);
        sViewsWithIds.put(R.id.report_card, 27);
        sViewsWithIds.put(R.id.report_rel_diary, 28);
        sViewsWithIds.put(R.id.report_img_diary, 29);
        sViewsWithIds.put(R.id.report_lbl_diary, 30);
        sViewsWithIds.put(R.id.settings_card, 31);
        sViewsWithIds.put(R.id.s_settings, 32);
        sViewsWithIds.put(R.id.ss_settings, 33);
    }


    @NonNull
    public final RelativeLayout rootLayout;

    public HomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 = the 33 mapped ids plus slot 0. The mapping runs as the argument of this(...)
        // because that call must come first.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, sViewsWithIds));
    }

    // bindings holds the views found in the layout, indexed as in sViewsWithIds (0 is the root)
    private HomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Argument order follows AbstractHomeBinding's constructor. a1c_card sits in slot 23 and
        // is passed first, so it ends up in the a1cCard field, while slot 1, the Toolbar, is
        // second to last. Swapping two neighbouring arguments of the same type still compiles but
        // stores the wrong card.
        super(bindingComponent, root, 0,
                (NeumorphCardView) bindings[23],
                (RelativeLayout) bindings[24],
                (FrameLayout) bindings[2],
                (NeumorphCardView) bindings[3],
                (NeumorphCardView) bindings[7],
                (ImageView) bindings[13],
                (ImageView) bindings[5],
                (ImageView) bindings[9],
                (TextView) bindings[14],
                (TextView) bindings[6],
                (TextView) bindings[10],
                (RelativeLayout) bindings[12],
                (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[8],
                (NeumorphCardView) bindings[11],
                (NeumorphCardView) bindings[27],
                (ImageView) bindings[29],
                (TextView) bindings[30],
                (RelativeLayout) bindings[28],
                (RelativeLayout) bindings[32],
                (NeumorphCardView) bindings[31],
                (ImageView) bindings[33],
                (TextView) bindings[26],
                (ImageView) bindings[25],
                (ImageView) bindings[17],
                (ImageView) bindings[21],
                (TextView) bindings[18],
                (TextView) bindings[22],
                (RelativeLayout) bindings[16],
                (RelativeLayout) bindings[20],
                (NeumorphCardView) bindings[15],
                (Toolbar) bindings[1],
                (NeumorphCardView) bindings[19]
        );
        // Slot 0 is the root RelativeLayout. A layout whose root has another class fails this
        // cast.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the binding on root, so looking up the binding from that view returns this
        // instance.
        setRootTag(root);
        synchronized(this) {
                // The field initializer has already set every bit. Narrowing to 0x1 still reads as
                // pending.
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
        // The locked read pairs with the locked writes in invalidateAll and executeBindings, so a
        // flag change made on another thread is visible here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set and the value is discarded, so no variable reaches
        // the views.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flag and updates no view. hasPendingBindings then returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
