/*
 * Binds the add-entry layout: a static table gives each view id a slot,
 * ViewDataBinding.mapBindings walks the inflated root once to fill a 52-slot array, and the
 * private constructor casts those slots, passes 51 views to SettingsBinding and keeps slot 0 as
 * rootLayout. setVariable stores nothing, so the rebind cycle reduces to a dirty flag: the
 * constructor and invalidateAll set it to 1 and request a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero. Every access to the flag happens under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.shawnlin.numberpicker.NumberPicker;
import com.solvetia.fever.body.temperature.neonapps.R;
import com.xw.repo.BubbleSeekBar;

public class AddTempBindingImpl extends SettingsBinding  {


    /**
     * Maps each layout view id to its slot in the bindings array. Slots 1 to 51 are used, which is
     * why mapBindings is asked for 52 slots. The table is built once when the class loads and is
     * shared by every instance.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.add_temp_rel_input, 3);
        sViewsWithIds.put(R.id.add_entry_et_name, 4);
        sViewsWithIds.put(R.id.add_temp_rel_date_time, 5);
        sViewsWithIds.put(R.id.add_temp_card_date, 6);
        sViewsWithIds.put(R.id.add_temp_rel_date, 7);
        sViewsWithIds.put(R.id.add_temp_img_date, 8);
        sViewsWithIds.put(R.id.add_temp_txt_date, 9);
        sViewsWithIds.put(R.id.add_temp_card_time, 10);
        sViewsWithIds.put(R.id.add_temp_rel_time, 11);
        sViewsWithIds.put(R.id.add_temp_img_time, 12);
        sViewsWithIds.put(R.id.add_temp_txt_time, 13);
        sViewsWithIds.put(R.id.add_temp_rel_np, 14);
        sViewsWithIds.put(R.id.add_temp_lbl_temp_data, 15);
        sViewsWithIds.put(R.id.add_temp_rel_np_pulse, 16);
        sViewsWithIds.put(R.id.add_temp_card_pulse_image, 17);
        sViewsWithIds.put(R.id.add_temp_rel_lbl_pulse, 18);
        sViewsWithIds.put(R.id.add_temp_img_pulse, 19);
        sViewsWithIds.put(R.id.add_temp_lbl_pulse, 20);
        sViewsWithIds.put(R.id.add_temp_bubble_seek_pulse, 21);
        sViewsWithIds.put(R.id.add_temp_np_pulse, 22);
        sViewsWithIds.put(R.id.add_temp_rel_np_cel, 23);
        sViewsWithIds.put(R.id.add_temp_card_cel_image, 24);
        sViewsWithIds.put(R.id.add_temp_rel_lbl_cel, 25);
        sViewsWithIds.put(R.id.add_temp_img_cel, 26);
        sViewsWithIds.put(R.id.add_temp_lbl_cel, 27);
        sViewsWithIds.put(R.id.add_temp_bubble_seek_cel, 28);
        sViewsWithIds.put(R.id.add_temp_np_celsius, 29);
        sViewsWithIds.put(R.id.add_temp_rel_np_fah, 30);
        sViewsWithIds.put(R.id.add_temp_card_fah_image, 31);
        sViewsWithIds.put(R.id.add_temp_rel_lbl_fah, 32);
        sViewsWithIds.put(R.id.add_temp_img_fah, 33);
        sViewsWithIds.put(R.id.add_temp_lbl_fah, 34);
        sViewsWithIds.put(R.id.add_temp_bubble_seek_fah, 35);
        sViewsWithIds.put(R.id.add_temp_np_fahrenheit, 36);
        sViewsWithIds.put(R.id.add_temp_card_temp_status, 37);
        sViewsWithIds.put(R.id.add_temp_rel_temp_status, 38);
        sViewsWithIds.put(R.id.add_temp_lbl_fever_status, 39);
        sViewsWithIds.put(R.id.add_temp_rel_fever_status, 40);
        sViewsWithIds.put(R.id.add_temp_txt_fever_status, 41);
        sViewsWithIds.put(R.id.add_temp_button_layout, 42);
        sViewsWithIds.put(R.id.add_temp_rel_add_entry, 43);
        sViewsWithIds.put(R.id.simulator_img_add_entry, 44);
        sViewsWithIds.put(R.id.simulator_lbl_add_entry, 45);
        sViewsWithIds.put(R.id.add_temp_rel_cal_entry, 46);
        sViewsWithIds.put(R.id.simulator_img_cal_entry, 47);
        sViewsWithIds.put(R.id.simulator_lbl_cal_entry, 48);
        sViewsWithIds.put(R.id.add_temp_rel_open_cal, 49);
        sViewsWithIds.put(R.id.simulator_img_open_cal, 50);
        sViewsWithIds.put(R.id.simulator_lbl_open_cal, 51);
    }


    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Java requires this(...) to be the first statement, so the view lookup runs inline as an
     * argument before the private constructor can reach the superclass.
     */
    public AddTempBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 52 = the 51 ids in sViewsWithIds plus slot 0. Passing null for the included layouts
        // means none are resolved. An id absent from the inflated layout leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 52, null, sViewsWithIds));
    }

    // bindings holds the views found in the layout, indexed as in sViewsWithIds (0 is the root)
    private AddTempBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Superclass arguments follow that constructor's parameter order, not slot order. For
        // example, the first view is bindings[2], the ad_layout slot, and the last is bindings[1],
        // toolbar_actionbar. A cast that does not match the inflated view's class throws
        // ClassCastException here. The 0 is the local field count.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                (EditText) bindings[4],
                (BubbleSeekBar) bindings[28],
                (BubbleSeekBar) bindings[35],
                (BubbleSeekBar) bindings[21],
                (RelativeLayout) bindings[42],
                (CardView) bindings[24],
                (CardView) bindings[6],
                (CardView) bindings[31],
                (CardView) bindings[17],
                (CardView) bindings[37],
                (CardView) bindings[10],
                (ImageView) bindings[26],
                (ImageView) bindings[8],
                (ImageView) bindings[33],
                (ImageView) bindings[19],
                (ImageView) bindings[12],
                (TextView) bindings[27],
                (TextView) bindings[34],
                (TextView) bindings[39],
                (TextView) bindings[20],
                (TextView) bindings[15],
                (NumberPicker) bindings[29],
                (NumberPicker) bindings[36],
                (NumberPicker) bindings[22],
                (RelativeLayout) bindings[43],
                (RelativeLayout) bindings[46],
                (RelativeLayout) bindings[7],
                (RelativeLayout) bindings[5],
                (RelativeLayout) bindings[40],
                (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[25],
                (RelativeLayout) bindings[32],
                (RelativeLayout) bindings[18],
                (RelativeLayout) bindings[14],
                (RelativeLayout) bindings[23],
                (RelativeLayout) bindings[30],
                (RelativeLayout) bindings[16],
                (RelativeLayout) bindings[49],
                (RelativeLayout) bindings[38],
                (RelativeLayout) bindings[11],
                (TextView) bindings[9],
                (TextView) bindings[41],
                (TextView) bindings[13],
                (ImageView) bindings[44],
                (ImageView) bindings[47],
                (ImageView) bindings[50],
                (TextView) bindings[45],
                (TextView) bindings[48],
                (TextView) bindings[51],
                (View) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root view's tag now that the view is held in rootLayout.
        this.rootLayout.setTag(null);
        // Records this binding on root, so looking up the binding from that view returns this
        // instance.
        setRootTag(root);
        // The field initializer's all-ones value was applied after super returned. Narrowing it to
        // 0x1 still reads as pending.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is set before the request, so hasPendingBindings is already true while the pass
        // waits.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings runs. Reading inside
     * the lock pairs with the locked writes, so a flag changed on another thread is seen.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and returns true without storing the value, so setting a variable
     * never changes a view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * Returns false for every change, so no field change marks the binding dirty. The constructor
     * registered a local field count of 0.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flag under the lock and writes nothing to any view. Afterwards hasPendingBindings
     * returns false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags = 0xffffffffffffffffL;
}
