/*
 * Exposes the RecyclerView of the database-type dialog layout to callers that fill it. inflate
 * builds dialog_fragment_change_db_type without attaching, optionally adds the result to the
 * parent, and passes it to bind. bind looks up rv_db_types and either returns the binding or
 * throws a NullPointerException whose message holds the resource name of the missing id.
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

public final class ChangeDbTypeDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView dbTypesList;

  private ChangeDbTypeDialogBinding(ConstraintLayout rootView, RecyclerView dbTypesList) {
    this.rootView = rootView;
    this.dbTypesList = dbTypesList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChangeDbTypeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_change_db_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChangeDbTypeDialogBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.rv_db_types;
      RecyclerView dbTypesList = ViewBindings.findChildViewById(rootView, id);
      if (dbTypesList == null) {
        break missingId;
      }

      // The cast runs only after the list is found, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ChangeDbTypeDialogBinding((ConstraintLayout) rootView, dbTypesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
