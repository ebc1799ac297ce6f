/*
 * Gives typed access to the solution layout. inflate builds the tree from its layout resource.
 * bind requires the solution text and wraps it with the ConstraintLayout root, so callers set the
 * text through tvSolution.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class ViewSolutionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView tvSolution;

    private ViewSolutionBinding(ConstraintLayout rootView, TextView tvSolution) {
        this.rootView = rootView;
        this.tvSolution = tvSolution;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewSolutionBinding bind(View rootView) {
        String missingId;
        // tv_solution is searched among the root's descendants. If it is absent, the exception
        // carries its full resource name.
        int id = R.id.tv_solution;
        TextView tvSolution = ViewBindings.findChildViewById(rootView, id);
        if (tvSolution == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Fails with ClassCastException if the root is not a ConstraintLayout.
        return new ViewSolutionBinding((ConstraintLayout) rootView, tvSolution);
    }

    /**
     * Passes a null parent and false, so the result is a detached view.
     */
    public static ViewSolutionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewSolutionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and added to the parent only when attachToParent is true.
        // A null parent with true fails at addView.
        View root = inflater.inflate(R.layout.view_solution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
