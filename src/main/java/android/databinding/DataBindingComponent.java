package android.databinding;

/**
 * The binding component the data-binding compiler generates for this app. None of its layouts use
 * a binding adapter that needs an instance, so it has no getters.
 */
public interface DataBindingComponent {
}
