// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime): the component
// handed to the generated bindings; this app declares no binding adapters of its own.
package androidx.databinding;

public interface DataBindingComponent {
}
