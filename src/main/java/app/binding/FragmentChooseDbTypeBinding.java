/*
 * Gives typed access to the layout for choosing a database type. inflate creates the tree and
 * passes its root to bind. bind resolves the type list and the confirm text by id and stores them
 * with the root in final fields. A binding therefore stays tied to the single view tree it was
 * built from.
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

public final class FragmentChooseDbTypeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView rvDbTypes;

    public final TextView tvConfirm;

    private FragmentChooseDbTypeBinding(ConstraintLayout rootView, RecyclerView rvDbTypes,
            TextView tvConfirm) {
        this.rootView = rootView;
        this.rvDbTypes = rvDbTypes;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentChooseDbTypeBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order, the list first and then the confirm text. If both are
        // absent, only the list's id reaches the exception message, because the first miss breaks
        // out of the block.
        missingId:
        {
            id = R.id.rv_db_types;
            RecyclerView rvDbTypes = ViewBindings.findChildViewById(rootView, id);
            if (rvDbTypes == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            return new FragmentChooseDbTypeBinding((ConstraintLayout) rootView, rvDbTypes, tvConfirm
            );
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentChooseDbTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached so that bind gets the layout's root rather than the
        // parent. It is added to the parent only on request.
        View root = inflater.inflate(R.layout.fragment_choose_db_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
