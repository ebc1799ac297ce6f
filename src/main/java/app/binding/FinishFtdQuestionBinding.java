/*
 * Inflates layout_finish_ftd_quesiton and binds it, requiring a medal image, a SolvedBtnsLayout
 * and a timer text to be present under the root. Only the root is kept, and it is exposed through
 * getRoot.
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

import com.pribevel.customViews.SolvedBtnsLayout;
import com.pribevel.superquizmc.R;

public final class FinishFtdQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three child views are passed in but not stored, so callers reach them only by looking them
   * up from getRoot().
   */
  private FinishFtdQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMedal,
      @NonNull SolvedBtnsLayout layoutSolvedBtns, @NonNull TextView tvTimer) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishFtdQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishFtdQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_finish_ftd_quesiton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishFtdQuestionBinding bind(@NonNull View rootView) {
    // Each lookup acts as a presence check. The first null result breaks out with viewId still
    // holding that ID, and the exception reports its resource name.
    int viewId;
    missingId: {
      viewId = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, R.id.iv_medal);
      if (ivMedal == null) {
        break missingId;
      }
      viewId = R.id.layout_solved_btns;
      SolvedBtnsLayout layoutSolvedBtns = ViewBindings.findChildViewById(rootView, R.id.layout_solved_btns);
      if (layoutSolvedBtns == null) {
        break missingId;
      }
      viewId = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, R.id.tv_timer);
      if (tvTimer == null) {
        break missingId;
      }
      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new FinishFtdQuestionBinding((ConstraintLayout) rootView, ivMedal, layoutSolvedBtns, tvTimer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
