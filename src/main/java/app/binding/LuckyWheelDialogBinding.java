/*
 * Inflates the lucky wheel dialog layout and binds its positive and negative texts, the only child
 * views it keeps. bind still requires the wheel image, message and title to be present. It looks
 * up all five IDs in a fixed order and throws on the first missing one.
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

public final class LuckyWheelDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  /**
   * ivLuckyWheel, tvMessage and tvTitle are accepted but not stored.
   */
  private LuckyWheelDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLuckyWheel, @NonNull TextView tvMessage, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyWheelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // When attachToParent is true the root is then added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_lucky_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyWheelDialogBinding bind(@NonNull View rootView) {
    // A null lookup breaks out of missingId with viewId still set to that ID. For example, if
    // tv_positive is missing, the first three lookups pass and the exception names tv_positive.
    int viewId;
    missingId: {
      viewId = R.id.iv_lucky_wheel;
      ImageView ivLuckyWheel = ViewBindings.findChildViewById(rootView, R.id.iv_lucky_wheel);
      if (ivLuckyWheel == null) {
        break missingId;
      }
      viewId = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tv_message);
      if (tvMessage == null) {
        break missingId;
      }
      viewId = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, R.id.tv_negative);
      if (tvNegative == null) {
        break missingId;
      }
      viewId = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, R.id.tv_positive);
      if (tvPositive == null) {
        break missingId;
      }
      viewId = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }
      // The root is cast after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      return new LuckyWheelDialogBinding((ConstraintLayout) rootView, ivLuckyWheel, tvMessage,
          tvNegative, tvPositive, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
