package androidx.databinding;

/**
 * The component handed to binding adapters; this app has no instance adapters, so it declares no
 * getters. Written by hand in place of the data-binding compiler's output.
 */
public interface DataBindingComponent {
}
