/*
 * Base binding for a start layout of NeumorphCardView cards with image, title and description
 * labels. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and keeps the ad container as its only field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import soup.neumorphism.NeumorphCardView;

public abstract class AbstractStartBinding extends ViewDataBinding {

  @NonNull public final FrameLayout adLayout;
  /**
   * Parameters are matched by position, so a subclass must pass its views in exactly this order.
   * StartBindingImpl does so from its mapped array.
   */
  public AbstractStartBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, NeumorphCardView bloodPressureCard, NeumorphCardView bloodSugarCard, ImageView homeImgAnalyze, ImageView homeImgSimulator, ImageView homeImgStatistics, TextView homeLblAnalyze, TextView homeLblAnalyzeDesc, TextView homeLblSimulator, TextView homeLblSimulatorDesc, TextView homeLblStatistics, TextView homeLblStatisticsDesc, RelativeLayout homeRelAnalyze, RelativeLayout homeRelSimulator, RelativeLayout homeRelStatistics, NeumorphCardView medicationCard, ImageView startImgDiary, ImageView startImgLogo, TextView startLblDiary, TextView startLblDiaryDesc, TextView startLblHeader1, TextView startLblHeader2, RelativeLayout startRelDiary, RelativeLayout startRelHeader, NeumorphCardView statisticsCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
  }

}
