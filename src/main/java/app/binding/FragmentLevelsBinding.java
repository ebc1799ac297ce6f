/*
 * Gives typed access to the levels layout. inflate produces the tree, and bind requires the levels
 * list child and wraps it together with the root cast to ConstraintLayout. The binding exposes the
 * list as rvLevels and the tree through getRoot.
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

public final class FragmentLevelsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rvLevels;

    private FragmentLevelsBinding(ConstraintLayout rootView, ConstraintLayout container,
            RecyclerView rvLevels) {
        this.rootView = rootView;
        this.rvLevels = rvLevels;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentLevelsBinding bind(View rootView) {
        // Casting first means a root of the wrong type fails with ClassCastException before the
        // list lookup runs.
        ConstraintLayout container = (ConstraintLayout) rootView;

        String missingId;
        // The only required child is R.id.rv_levels. If it is absent, the NullPointerException
        // carries its resource name.
        int id = R.id.rv_levels;
        RecyclerView rvLevels = ViewBindings.findChildViewById(rootView, id);
        if (rvLevels == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentLevelsBinding((ConstraintLayout) rootView, container, rvLevels
        );
    }

    public static FragmentLevelsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated without attaching and added to the parent only when attachToParent
        // is true. A null parent is fine only when that flag is false.
        View root = inflater.inflate(R.layout.fragment_levels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
