package androidx.databinding;

/**
 * The data-binding build step writes this interface into every app, with a getter per binding
 * adapter that needs an instance; the app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
