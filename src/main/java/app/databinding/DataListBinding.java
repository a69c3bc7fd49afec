/*
 * Declares the binding type for a layout holding a toolbar, an ad frame and a RecyclerView,
 * passing the binding component, root view and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DataListBinding extends ViewDataBinding {
	
	public DataListBinding(
			Object bindingComponent,
			View androidId,
			int localFieldCount,
			FrameLayout adLayout,
			RecyclerView dirtyFlags,
			Toolbar androidId1) {
		super(bindingComponent, androidId, localFieldCount);
	}
	
}
