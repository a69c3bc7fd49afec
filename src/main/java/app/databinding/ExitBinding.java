/*
 * Declares the binding type for an exit screen built from relative layouts, text labels, an image,
 * a scroll view and an ad frame. Of these views, only the ad frame is exposed, as the public field
 * adLayout. The component, root view and local field count go on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ExitBinding extends ViewDataBinding {
	
	// views
	@NonNull
	public final FrameLayout adLayout;
	
	public ExitBinding(
			Object bindingComponent,
			View androidId,
			int localFieldCount,
			FrameLayout adLayout,
			RelativeLayout appExitBtnNo,
			RelativeLayout btnYes,
			TextView appExitLblHeaderExit,
			TextView lblNo,
			TextView lblYes,
			RelativeLayout layout,
			RelativeLayout btn,
			RelativeLayout appExitLblHeaderExit1,
			ImageView dexterActivityZone,
			ScrollView btnText) {
		super(bindingComponent, androidId, localFieldCount);
		this.adLayout = adLayout;
	}
	
}
