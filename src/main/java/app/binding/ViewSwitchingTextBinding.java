/*
 * Binds the view_switching_text layout, which holds two TextViews, tvConnectionStatus and tvDots,
 * under a ConstraintLayout root. bind checks them in that order and throws with the resource name
 * of the one that is missing. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class ViewSwitchingTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectionStatus;

  @NonNull
  public final TextView dots;

  private ViewSwitchingTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectionStatus, @NonNull TextView dots) {
    this.rootView = rootView;
    this.connectionStatus = connectionStatus;
    this.dots = dots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attaching, so the inflated root gets
   * no layout params from a parent. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ViewSwitchingTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwitchingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_switching_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwitchingTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both text views are missing, tvConnectionStatus is reported because it is checked
      // first.
      id = R.id.tvConnectionStatus;
      TextView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.tvDots;
      TextView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ViewSwitchingTextBinding((ConstraintLayout) rootView, connectionStatus, dots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
