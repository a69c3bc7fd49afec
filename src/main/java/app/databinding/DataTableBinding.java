/*
 * Abstract view binding whose subclass resolves the layout's views and hands them to this
 * constructor. The constructor passes the binding component, root view and observed-field count up
 * to ViewDataBinding and stores the ad container as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DataTableBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adLayout;

    /**
     * Called once per inflation from the subclass, with every view already resolved. The super
     * call must come first, and adLayout is expected non-null as its annotation states.
     */
    public DataTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               FrameLayout adLayout, Button analyzeDataBtnCsvExport, View analyzeDataHrTop,
                               LinearLayout analyzeDataLinHeader, androidx.recyclerview.widget.RecyclerView analyzeDataRecycler,
                               RelativeLayout analyzeDataRelTable, RelativeLayout analyzeDataRelTableHeader, TextView analyzeDataTxtCel,
                               TextView analyzeDataTxtDate, TextView analyzeDataTxtFah, TextView analyzeDataTxtPulse,
                               View analyzeDataVrLeft, View analyzeDataVrRight, LottieAnimationView animationView,
                               TextView lblNoData, View toolbarActionbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
    }

}
