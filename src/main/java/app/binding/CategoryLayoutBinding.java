/*
 * Binds the category layout, whose ConstraintLayout root holds one text view with id tv_category.
 * The one-argument inflate delegates with no parent and no attaching. Both inflate overloads end
 * in bind, which resolves the text view or throws a NullPointerException naming its resource.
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

public final class CategoryLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView categoryText;

  private CategoryLayoutBinding(ConstraintLayout rootView, ConstraintLayout root,
      TextView categoryText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CategoryLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CategoryLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the returned view the layout root itself; attaching happens afterwards
    // through addView, and only when requested.
    View root = inflater.inflate(R.layout.layout_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoryLayoutBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_category;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      // rootView and root are the same object here, and only rootView is stored.
      return new CategoryLayoutBinding((ConstraintLayout) rootView, root, categoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
