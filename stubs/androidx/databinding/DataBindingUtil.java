// Stand-in for the data binding runtime's DataBindingUtil: only the members this app calls.
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** Sets the layout on the activity and returns the binding the app's mapper makes for its root. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return (T) new com.solvetia.fever.checker.neonapps.DataBinderMapperImpl()
                .getDataBinder(null, content.getChildAt(0), layoutId);
    }
}
