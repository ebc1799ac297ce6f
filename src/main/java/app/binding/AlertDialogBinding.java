/*
 * Holds typed references to the four text views of the alert dialog layout, so callers need no id
 * lookups. inflate creates the view tree from dialog_fragment_alert and hands its root to bind.
 * bind finds each text view by id and builds the binding only when all four exist. A missing view
 * ends binding with a NullPointerException naming the resource, and a root that is not a
 * ConstraintLayout fails at the cast.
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

public final class AlertDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView messageText;

  public final TextView negativeText;

  public final TextView positiveText;

  public final TextView titleText;

  private AlertDialogBinding(ConstraintLayout rootView, TextView messageText,
      TextView negativeText, TextView positiveText, TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AlertDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs; a non-null parent still supplies the root's layout params. Passing
    // true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertDialogBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AlertDialogBinding((ConstraintLayout) rootView, messageText, negativeText,
          positiveText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
