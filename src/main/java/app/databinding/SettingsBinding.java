/*
 * Abstract view binding for a layout built from seek bars, number pickers, card toggles, an edit
 * field and many relative layouts. The constructor forwards the binding component, root view and
 * observed-field count to ViewDataBinding and keeps the ad container in a public final field. A
 * subclass resolves every view from the inflated layout before calling it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.shawnlin.numberpicker.NumberPicker;
import com.xw.repo.BubbleSeekBar;

public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adLayout;

    /**
     * Takes dozens of already-resolved views in a fixed order, so a subclass must pass them
     * positionally to match these parameter types. BubbleSeekBar, NumberPicker and CardView come
     * from their libraries, and two swapped arguments of the same type would still compile but
     * bind the wrong views.
     */
    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              FrameLayout adLayout, EditText reminderText, BubbleSeekBar settingsBuzzer,
                              BubbleSeekBar settingsLight, BubbleSeekBar settingsSeekBar, RelativeLayout settingsRelCelsius,
                              CardView settingsToogleCelsius, CardView settingsToogleCont, CardView settingsToogleFah,
                              CardView settingsToogleHrs, CardView settingsToogleMin, CardView settingsToogleWeeks,
                              ImageView settingsVector11, ImageView settingsVector2, ImageView settingsVector22,
                              ImageView settingsVector4, ImageView settingsVector5, TextView setting3,
                              TextView setting31, TextView settings1, TextView settings10, TextView settings2,
                              NumberPicker settingsNumb1, NumberPicker settingsNumb2, NumberPicker settingsNumb3,
                              RelativeLayout settingsRel10, RelativeLayout settingsRel11, RelativeLayout settingsRel12,
                              RelativeLayout settingsRel2, RelativeLayout settingsRel3, RelativeLayout settingsRel4,
                              RelativeLayout settingsRel5, RelativeLayout settingsRel6, RelativeLayout settingsRel7,
                              RelativeLayout settingsRel8, RelativeLayout settingsRel9, RelativeLayout settingsRelBuzzer,
                              RelativeLayout settingsRelCont, RelativeLayout settingsRelFah, RelativeLayout settingsRelPassword,
                              RelativeLayout settingsRelTimeLayout, TextView settingsTxt2, TextView txtSettingsContHint,
                              TextView txtSettingsFah, ImageView vector, ImageView vector1, ImageView vector12,
                              TextView viewBg2, TextView viewBg3, TextView viewBg31, View viewBg32) {
        // The super call must be first; it sets up the binding before the field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
    }

}
