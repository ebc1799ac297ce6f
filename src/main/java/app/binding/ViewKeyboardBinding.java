/*
 * Gives typed access to a single keyboard key layout. inflate builds the tree from its layout
 * resource. bind requires the letter text, then wraps it with the root, which must be a
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class ViewKeyboardBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView tvLetter;

    private ViewKeyboardBinding(FrameLayout rootView, TextView tvLetter) {
        this.rootView = rootView;
        this.tvLetter = tvLetter;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewKeyboardBinding bind(View rootView) {
        String missingId;
        // Only R.id.tv_letter is required. It is searched among the root's descendants, not the
        // root itself, so a lone TextView root would not match.
        int id = R.id.tv_letter;
        TextView tvLetter = ViewBindings.findChildViewById(rootView, id);
        if (tvLetter == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new ViewKeyboardBinding((FrameLayout) rootView, tvLetter);
    }

    /**
     * Inflates with a null parent and no attaching, returning a detached key view.
     */
    public static ViewKeyboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewKeyboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and added to the parent only when requested, so bind
        // always gets the key's own root.
        View root = inflater.inflate(R.layout.view_keyboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
