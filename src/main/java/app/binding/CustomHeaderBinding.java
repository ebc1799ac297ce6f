/*
 * Inflates the custom header layout and wraps it in a holder whose final fields give direct access
 * to its back image and its coin, title and subtitle texts. Both inflate overloads end in bind,
 * which looks up each child by ID in a fixed order. bind either returns a binding with every field
 * set or throws naming the first ID it could not find. The binding only holds view references and
 * keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class CustomHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsAnim;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the same ConstraintLayout as both rootView and root, and only rootView is stored.
   */
  private CustomHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull ImageView ivBack, @NonNull TextView tvCoins, @NonNull TextView tvCoinsAnim,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCoins = tvCoins;
    this.tvCoinsAnim = tvCoinsAnim;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_custom_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHeaderBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before any child is checked.
    ConstraintLayout root = (ConstraintLayout) rootView;

    // viewId is set just before each lookup, so a null result breaks out with viewId still on that
    // ID. For example, if tv_coins is absent, iv_back is found first and the exception then names
    // tv_coins's resource name.
    int viewId;
    missingId: {
      viewId = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }
      viewId = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, R.id.tv_coins);
      if (tvCoins == null) {
        break missingId;
      }
      viewId = R.id.tv_coins_anim;
      TextView tvCoinsAnim = ViewBindings.findChildViewById(rootView, R.id.tv_coins_anim);
      if (tvCoinsAnim == null) {
        break missingId;
      }
      viewId = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, R.id.tv_sub_title);
      if (tvSubTitle == null) {
        break missingId;
      }
      viewId = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }
      return new CustomHeaderBinding((ConstraintLayout) rootView, root, ivBack, tvCoins,
          tvCoinsAnim, tvSubTitle, tvTitle);
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
