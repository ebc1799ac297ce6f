/*
 * Gives typed access to the multiple-choice levels layout. inflate builds the tree from its own
 * layout resource, and bind requires the list child and wraps it with the root. The binding
 * exposes the list as rvLevels and the tree through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class FragmentLevelsMcBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rvLevels;

    private FragmentLevelsMcBinding(ConstraintLayout rootView, ConstraintLayout container,
            RecyclerView rvLevels) {
        this.rootView = rootView;
        this.rvLevels = rvLevels;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentLevelsMcBinding bind(View rootView) {
        // The cast comes before the lookup, so a non-ConstraintLayout root fails with
        // ClassCastException before any missing-view error.
        ConstraintLayout container = (ConstraintLayout) rootView;

        String missingId;
        // This layout is looked up by the same id, rv_levels, as the other levels layout. Each
        // binding searches only inside the tree it is given.
        int id = R.id.rv_levels;
        RecyclerView rvLevels = ViewBindings.findChildViewById(rootView, id);
        if (rvLevels == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentLevelsMcBinding((ConstraintLayout) rootView, container, rvLevels
        );
    }

    public static FragmentLevelsMcBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached manually if requested, so bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_levels_mc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
