/*
 * Base type for a view binding: its constructor hands the binding component, root and local field
 * count to ViewDataBinding, and of the views passed in it stores only the ad container, which
 * subclasses supply from their mapped view array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AbstractDiaryBinding extends ViewDataBinding {

  @NonNull public final FrameLayout adLayout;
  public AbstractDiaryBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, LottieAnimationView animationView, RecyclerView diaryRvData, TextView lblNoData, View toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
  }

}
