/*
 * Binds the level-finish dialog layout, whose root is a RelativeLayout, to typed fields for its
 * card, close icon, content container, progress bar and six text views. inflate builds
 * dialog_fragment_level_mc_finish, optionally attaches it, and then bind resolves eleven ids one
 * after another. The first id that resolves to null leaves the labeled block with id still set to
 * it, and its resource name becomes the text of a NullPointerException. The found views reach the
 * private constructor in lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class LevelFinishDialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CardView doubleUpCard;

  public final ImageView closeIcon;

  public final LinearLayout contentLayout;

  public final ProgressBar progressBar;

  public final TextView levelNumText;

  public final TextView resultText;

  public final TextView rewardAmountText;

  public final TextView scoreText;

  public final TextView subTitleText;

  public final TextView titleText;

  private LevelFinishDialogBinding(RelativeLayout rootView, CardView doubleUpCard,
      ImageView closeIcon, LinearLayout contentLayout, ProgressBar progressBar,
      TextView levelNumText, TextView nextQuestionText, TextView resultText,
      TextView rewardAmountText, TextView scoreText, TextView subTitleText, TextView titleText) {
    this.rootView = rootView;
    this.doubleUpCard = doubleUpCard;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.levelNumText = levelNumText;
    this.resultText = resultText;
    this.rewardAmountText = rewardAmountText;
    this.scoreText = scoreText;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LevelFinishDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root view returned here must be a RelativeLayout. bind casts it only after all eleven
    // lookups succeed, so a missing view is reported before a wrong root type.
    View root = inflater.inflate(R.layout.dialog_fragment_level_mc_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LevelFinishDialogBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Trace of the failure path: if layout_content is absent, the first two lookups succeed, id
      // is set to layout_content, and the break skips the rest. The message then becomes the
      // prefix followed by that id's resource name.
      id = R.id.cv_double_up;
      CardView doubleUpCard = ViewBindings.findChildViewById(rootView, id);
      if (doubleUpCard == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_level_num;
      TextView levelNumText = ViewBindings.findChildViewById(rootView, id);
      if (levelNumText == null) {
        break missingId;
      }

      // tv_next_question must exist for bind to succeed, yet the constructor keeps no field for
      // it.
      id = R.id.tv_next_question;
      TextView nextQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionText == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.tv_reward_amount;
      TextView rewardAmountText = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmountText == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LevelFinishDialogBinding((RelativeLayout) rootView, doubleUpCard, closeIcon,
          contentLayout, progressBar, levelNumText, nextQuestionText, resultText, rewardAmountText,
          scoreText, subTitleText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the layout element directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
