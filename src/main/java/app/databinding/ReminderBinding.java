/*
 * Declares the binding type for a reminder screen with a toolbar, an ad frame, a RecyclerView and
 * an add button, passing the component, root view and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReminderBinding extends ViewDataBinding {
	
	public ReminderBinding(
			Object bindingComponent,
			View androidId,
			int localFieldCount,
			Button DR_addreminder,
			FrameLayout adLayout,
			RecyclerView recyclerViewreminder,
			Toolbar toolbar) {
		super(bindingComponent, androidId, localFieldCount);
	}
	
}
