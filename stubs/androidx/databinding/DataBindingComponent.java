// Stand-in for the data binding runtime's component interface: a marker type, always null here.
package androidx.databinding;

public interface DataBindingComponent {
}
