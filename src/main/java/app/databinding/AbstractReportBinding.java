/*
 * Base binding for a report layout holding four BarChart views. The constructor passes the binding
 * component, root and local field count up to ViewDataBinding and keeps the ad container as its
 * only declared field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

public abstract class AbstractReportBinding extends ViewDataBinding {

  @NonNull public final FrameLayout adLayout;
  /**
   * Views are taken by position. The four BarChart and four ImageView parameters share types, so a
   * caller that swaps two of them still compiles.
   */
  public AbstractReportBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, LinearLayout reportAddSetButtons, RelativeLayout reportRelHeader, TextView reportLblTitle, BarChart reportTempBarChart, BarChart reportTempChart, BarChart reportTempHumidity, BarChart reportTempRate, ImageView reportTempImg1, ImageView reportTempImg2, ImageView reportTempImg3, ImageView reportTempImg4, TextView reportTempsLbl1, TextView reportTempsLbl2, TextView reportTempsLbl3, TextView reportTempsLbl4, RelativeLayout reportTempsRel1, RelativeLayout reportTempsRel2, RelativeLayout reportTempsRel3, RelativeLayout reportTempsRel4, RelativeLayout reportTempsRel5, View toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
  }

}
