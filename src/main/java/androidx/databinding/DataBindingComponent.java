package androidx.databinding;

/**
 * What the data-binding compiler generates into the app; empty because the app declares no
 * BindingAdapter.
 */
public interface DataBindingComponent {
}
