/*
 * Binds a layout whose root view is itself an ImageView, so no child lookup is needed. bind
 * rejects a null root, casts it, and stores the same ImageView both as the root and as the image
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.pribevel.superquizmc.R;

import java.util.Objects;

public final class ClearBoardBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView image;

  private ClearBoardBinding(ImageView rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static ClearBoardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ClearBoardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_clear_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ClearBoardBinding bind(View rootView) {
    // A null root fails here with a NullPointerException carrying the message rootView; a root of
    // another type fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    ImageView view = (ImageView) rootView;
    return new ClearBoardBinding(view, view);
  }
}
