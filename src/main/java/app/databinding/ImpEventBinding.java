/*
 * Declares the binding type for a layout with a toolbar, an ad frame and a RecyclerView, and keeps
 * the ad frame as adLayout. The RecyclerView arrives through the parameter named ad_layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImpEventBinding extends ViewDataBinding {
	
	// views
	@NonNull
	public final FrameLayout adLayout;
	
	public ImpEventBinding(
			Object bindingComponent,
			View androidId,
			int localFieldCount,
			FrameLayout adLayout,
			RecyclerView ad_layout,
			Toolbar androidId1) {
		super(bindingComponent, androidId, localFieldCount);
		this.adLayout = adLayout;
	}
	
}
