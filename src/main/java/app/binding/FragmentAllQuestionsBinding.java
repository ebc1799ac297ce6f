/*
 * Gives typed access to the question-list layout. inflate builds the tree from its layout
 * resource, and bind requires the list child before wrapping the root. The root is exposed twice,
 * through getRoot and through container, and both refer to the same ConstraintLayout object.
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

public final class FragmentAllQuestionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout container;

    public final RecyclerView rvQuestions;

    private FragmentAllQuestionsBinding(ConstraintLayout rootView, ConstraintLayout container,
            RecyclerView rvQuestions) {
        this.rootView = rootView;
        this.container = container;
        this.rvQuestions = rvQuestions;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAllQuestionsBinding bind(View rootView) {
        // The cast runs before any lookup. A root of another type therefore fails with
        // ClassCastException before the missing-view check is reached.
        ConstraintLayout container = (ConstraintLayout) rootView;

        String missingId;
        // findChildViewById searches the descendants of rootView, not rootView itself, so the list
        // has to sit inside the layout.
        int id = R.id.rv_questions;
        RecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
        if (rvQuestions == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentAllQuestionsBinding((ConstraintLayout) rootView, container, rvQuestions
        );
    }

    public static FragmentAllQuestionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached only when attachToParent is true, which then
        // requires a non-null parent. bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_all_questions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
