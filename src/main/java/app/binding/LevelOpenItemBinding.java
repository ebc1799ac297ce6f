/*
 * Binds one open-level list item: a ConstraintLayout root holding an action card, a completion
 * icon, a progress bar and five text views. inflate builds item_level_mc_open under the given
 * parent and attaches it only when asked. bind then resolves eight ids in order. It returns a
 * binding holding every one of them, or throws a NullPointerException for the first id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.superquizmc.R;

public final class LevelOpenItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialCardView actionCard;

  public final ImageView completeIcon;

  public final ProgressBar progressBar;

  public final TextView actionText;

  public final TextView levelNumText;

  public final TextView questionsCountText;

  public final TextView resultText;

  public final TextView timerText;

  private LevelOpenItemBinding(ConstraintLayout rootView, MaterialCardView actionCard,
      ImageView completeIcon, ProgressBar progressBar, TextView actionText,
      TextView levelNumText, TextView questionsCountText, TextView resultText,
      TextView timerText) {
    this.rootView = rootView;
    this.actionCard = actionCard;
    this.completeIcon = completeIcon;
    this.progressBar = progressBar;
    this.actionText = actionText;
    this.levelNumText = levelNumText;
    this.questionsCountText = questionsCountText;
    this.resultText = resultText;
    this.timerText = timerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LevelOpenItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a parent supplied and attachToRoot false, the parent only provides layout params for
    // the inflated root; the view is added to it solely by the addView branch below.
    View root = inflater.inflate(R.layout.item_level_mc_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LevelOpenItemBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Each lookup assigns id first, so that the code after the labeled block knows which
      // resource to name when a view is missing. For example, a missing tv_timer leaves id equal
      // to R.id.tv_timer after seven successful lookups.
      id = R.id.cv_action;
      MaterialCardView actionCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView completeIcon = ViewBindings.findChildViewById(rootView, id);
      if (completeIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_level_num;
      TextView levelNumText = ViewBindings.findChildViewById(rootView, id);
      if (levelNumText == null) {
        break missingId;
      }

      id = R.id.tv_questions_count;
      TextView questionsCountText = ViewBindings.findChildViewById(rootView, id);
      if (questionsCountText == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // All eight found views reach the binding, so each public field is non-null once bind
      // returns; the cast to ConstraintLayout runs last.
      return new LevelOpenItemBinding((ConstraintLayout) rootView, actionCard, completeIcon,
          progressBar, actionText, levelNumText, questionsCountText, resultText, timerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
