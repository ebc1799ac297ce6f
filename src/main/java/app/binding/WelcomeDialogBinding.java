/*
 * Inflates the welcome dialog layout and binds its message and yay texts as fields, while also
 * requiring a confetti image and a title text to exist. bind checks the four IDs in order and
 * throws naming the first missing one. Otherwise it returns a binding around the root.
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

public final class WelcomeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvYay;

  /**
   * ivConfetti and tvTitle are passed in but not stored.
   */
  private WelcomeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivConfetti,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull TextView tvYay) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvYay = tvYay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, the view is added to parent
    // afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeDialogBinding bind(@NonNull View rootView) {
    // viewId is set before each lookup, so the thrown message names the failed ID. For example,
    // without tv_title, iv_confetti and tv_message are found and the message names tv_title.
    int viewId;
    missingId: {
      viewId = R.id.iv_confetti;
      ImageView ivConfetti = ViewBindings.findChildViewById(rootView, R.id.iv_confetti);
      if (ivConfetti == null) {
        break missingId;
      }
      viewId = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }
      viewId = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }
      viewId = R.id.tv_yay;
      TextView tvYay = ViewBindings.findChildViewById(rootView, R.id.tv_yay);
      if (tvYay == null) {
        break missingId;
      }
      return new WelcomeDialogBinding((ConstraintLayout) rootView, ivConfetti, tvMessage, tvTitle,
          tvYay);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
