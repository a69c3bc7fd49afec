/*
 * Abstract view binding for a layout with three progress bars, their text and label views, a
 * button and an ad slot. The constructor forwards the binding component, root view and
 * observed-field count to ViewDataBinding and keeps the ad container as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StatisticsBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adLayout;

    /**
     * Views must arrive in this parameter order; the subclass casts each slot of its bindings
     * array to the matching type here.
     */
    public StatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout adLayout, Button analyzeBtnData, TextView analyzeLblCelsius,
                                TextView analyzeLblCelsiusDesc, TextView analyzeLblFahrenheit, TextView analyzeLblFahrenheitDesc,
                                TextView analyzeLblPulse, TextView analyzeLblPulseDesc, RelativeLayout analyzeRelMenu1, RelativeLayout analyzeRelMenu2,
                                RelativeLayout analyzeRelStatCelsius, RelativeLayout analyzeRelStatFahrenheit, RelativeLayout analyzeRelStatPulse,
                                TextView lblNoData, RelativeLayout relAnalyzeStatistics, ProgressBar statCelsiusProgress,
                                ProgressBar statFahrenheitProgress, ProgressBar statPulseProgress, View toolbarActionbar,
                                TextView txtStatCelsiusText, TextView txtStatFahrenheitText, TextView txtStatPulseText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
    }

}
