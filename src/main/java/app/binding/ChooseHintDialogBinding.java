/*
 * Wraps the hint-choice dialog layout and exposes its RecyclerView of hints. bind checks rv_hints
 * first and tv_message second, stops at the first one that is absent, and reports that id's
 * resource name in a NullPointerException. inflate builds dialog_fragment_choose_hint and routes
 * through bind, attaching to the parent only on request.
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

public final class ChooseHintDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView hintsList;

  private ChooseHintDialogBinding(ConstraintLayout rootView, RecyclerView hintsList,
      TextView tvMessage) {
    this.rootView = rootView;
    this.hintsList = hintsList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChooseHintDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_choose_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChooseHintDialogBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.rv_hints;
      RecyclerView hintsList = ViewBindings.findChildViewById(rootView, id);
      if (hintsList == null) {
        break missingId;
      }

      // tv_message must be present for binding to succeed, although the binding exposes no field
      // for it; removing it from the layout makes bind throw.
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ChooseHintDialogBinding((ConstraintLayout) rootView, hintsList, tvMessage);
    }
    // Reached only through a break, so id names whichever of the two lookups returned null; if
    // both views are missing, rv_hints is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
