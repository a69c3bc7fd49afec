/*
 * Base binding for a scrolling splash layout: ViewDataBinding receives the component, root and
 * local field count, and of the eleven views handed in, only the ad container is kept as a public
 * final field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSplashBinding extends ViewDataBinding {

  @NonNull public final FrameLayout adLayout;
  public AbstractSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, LinearLayout cardViewBloodPressure, LinearLayout fevercard, LinearLayout navMoreapps, NestedScrollView scrollview, ImageView splashImgLogo, TextView splashTxt1, TextView startLblMeasureDesc, TextView tv1, TextView tv3, TextView tv4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
  }

}
