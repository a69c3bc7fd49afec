/*
 * Base binding for a home layout built from NeumorphCardView cards. It receives every view of that
 * layout through one constructor and publishes the eight cards as final fields, so code holding
 * the binding reaches each card without a view lookup. The superclass gets the binding component,
 * root and local field count first, and the card fields are then assigned once and never change.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import soup.neumorphism.NeumorphCardView;

public abstract class AbstractHomeBinding extends ViewDataBinding {

  /**
   * Each card field is final and set only in the constructor from the argument of the same name,
   * except a1cCard, which comes from the parameter spelled a1CCard.
   */
  @NonNull public final NeumorphCardView a1cCard;
  @NonNull public final NeumorphCardView bloodPressureCard;
  @NonNull public final NeumorphCardView bloodSugarCard;
  @NonNull public final NeumorphCardView medicationCard;
  @NonNull public final NeumorphCardView reportCard;
  @NonNull public final NeumorphCardView settingsCard;
  @NonNull public final NeumorphCardView statisticsCard;
  @NonNull public final NeumorphCardView wightCard;
  /**
   * Views are matched by position, so a subclass must pass each one at its matching parameter.
   * Swapping two NeumorphCardView arguments still compiles but stores the wrong card.
   */
  public AbstractHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, NeumorphCardView a1CCard, RelativeLayout a1CLayout, FrameLayout adLayout, NeumorphCardView bloodPressureCard, NeumorphCardView bloodSugarCard, ImageView homeImgAnalyze, ImageView homeImgSimulator, ImageView homeImgStatistics, TextView homeLblAnalyze, TextView homeLblSimulator, TextView homeLblStatistics, RelativeLayout homeRelAnalyze, RelativeLayout homeRelSimulator, RelativeLayout homeRelStatistics, NeumorphCardView medicationCard, NeumorphCardView reportCard, ImageView reportImgDiary, TextView reportLblDiary, RelativeLayout reportRelDiary, RelativeLayout sSettings, NeumorphCardView settingsCard, ImageView ssSettingsImg, TextView startA1Settings, ImageView startImgA1, ImageView startImgDiary, ImageView startImgSettings, TextView startLblDiary, TextView startLblSettings, RelativeLayout startRelDiary, RelativeLayout startRelSettings, NeumorphCardView statisticsCard, Toolbar toolbar, NeumorphCardView wightCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a1cCard = a1CCard;
    this.bloodPressureCard = bloodPressureCard;
    this.bloodSugarCard = bloodSugarCard;
    this.medicationCard = medicationCard;
    this.reportCard = reportCard;
    this.settingsCard = settingsCard;
    this.statisticsCard = statisticsCard;
    this.wightCard = wightCard;
  }

}
