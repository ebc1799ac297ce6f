/*
 * Inflates the loading dialog layout and binds it, requiring a Lottie animation view and a
 * SwitchingTextView under the root. Only the SwitchingTextView is exposed; bind checks that the
 * animation view is present but does not keep it. A missing child ends bind with an exception
 * naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pribevel.customViews.SwitchingTextView;
import com.pribevel.superquizmc.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchingTextView switchingTextView;

  private LoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull SwitchingTextView switchingTextView) {
    this.rootView = rootView;
    this.switchingTextView = switchingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // viewId tracks the lookup in progress. For example, if animationView is absent, the break
    // happens first and the message names animationView, not switching_text_view.
    int viewId;
    missingId: {
      viewId = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animationView);
      if (animationView == null) {
        break missingId;
      }
      viewId = R.id.switching_text_view;
      SwitchingTextView switchingTextView = ViewBindings.findChildViewById(rootView, R.id.switching_text_view);
      if (switchingTextView == null) {
        break missingId;
      }
      return new LoadingDialogBinding((ConstraintLayout) rootView, animationView, switchingTextView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
