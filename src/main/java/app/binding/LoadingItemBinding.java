/*
 * Binds the loading-row layout, a ConstraintLayout containing a single ProgressBar. inflate builds
 * item_recycler_loading and routes through bind in every case. bind looks up pb_loader and returns
 * the binding, or reports the missing id by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class LoadingItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar loader;

  private LoadingItemBinding(ConstraintLayout rootView, ProgressBar loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycler_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking pb_loader makes this call throw rather than return a binding with a null
    // loader.
    return bind(root);
  }

  public static LoadingItemBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.pb_loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new LoadingItemBinding((ConstraintLayout) rootView, loader);
    }
    // Reached only through a break, with id holding the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
