/*
 * Gives typed access to the about-screen layout. inflate builds the view tree from its layout
 * resource and hands the root to bind. bind checks that the required children exist, then wraps
 * the root and the list in a holder whose fields are set once. Callers reach the list through
 * rvAbout and the whole tree through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class FragmentAboutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rvAbout;

    private FragmentAboutBinding(ConstraintLayout rootView, RecyclerView rvAbout, TextView tvCopyRights) {
        this.rootView = rootView;
        this.rvAbout = rvAbout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAboutBinding bind(View rootView) {
        int id;
        // All lookups share one failure path through this labeled block. A missing child breaks
        // out while id still holds that child's resource id, so the exception names the first
        // absent view. For example, if rv_about is found but tv_copy_rights is not, the message
        // ends with the resource name of tv_copy_rights.
        missingId:
        {
            id = R.id.rv_about;
            RecyclerView rvAbout = ViewBindings.findChildViewById(rootView, id);
            if (rvAbout == null) {
                break missingId;
            }

            id = R.id.tv_copy_rights;
            TextView tvCopyRights = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyRights == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new FragmentAboutBinding((ConstraintLayout) rootView, rvAbout, tvCopyRights);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached and added to the parent by hand afterwards. This
        // way the returned binding wraps the layout's own root, never the parent. Passing true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
