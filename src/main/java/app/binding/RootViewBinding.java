/*
 * Wraps an existing view as a ViewBinding with no child lookups and no inflate method, rejecting
 * only a null view.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
    private final View rootView;

    private RootViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RootViewBinding bind(View rootView) {
        // A null root fails here with a NullPointerException whose message is just rootView,
        // before any binding is built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RootViewBinding(rootView);
    }
}
