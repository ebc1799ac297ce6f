/*
 * Gives typed access to the event dialog layout: a double-up card, a close icon, and text views
 * for the reward, subtitle and title. inflate builds dialog_fragment_event and passes the root to
 * bind. bind looks up seven child views in order and throws a NullPointerException naming the
 * first one absent. Five of the found views are kept as fields; the ray animation and the
 * next-question text must exist but are not exposed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pribevel.superquizmc.R;

public final class EventDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView doubleUpCard;

  public final ImageView closeIcon;

  public final TextView rewardAmountText;

  public final TextView subTitleText;

  public final TextView titleText;

  private EventDialogBinding(ConstraintLayout rootView, CardView doubleUpCard, ImageView closeIcon,
      ConstraintLayout messageContentLayout, LottieAnimationView raysAnimView,
      TextView nextQuestionText, TextView rewardAmountText, TextView subTitleText, TextView titleText) {
    this.rootView = rootView;
    this.doubleUpCard = doubleUpCard;
    this.closeIcon = closeIcon;
    this.rewardAmountText = rewardAmountText;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EventDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EventDialogBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Order decides the error message: with both cv_double_up and tv_title absent, id still
      // holds cv_double_up when the block is left, so only that name is reported.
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

      // The root is cast between the second and third lookups. A missing cv_double_up or iv_close
      // is therefore reported before a wrong root type, while any later missing id is reported
      // only after the cast succeeds.
      ConstraintLayout messageContentLayout = (ConstraintLayout) rootView;

      id = R.id.rays_anim_view;
      LottieAnimationView raysAnimView = ViewBindings.findChildViewById(rootView, id);
      if (raysAnimView == null) {
        break missingId;
      }

      id = R.id.tv_next_question;
      TextView nextQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionText == null) {
        break missingId;
      }

      id = R.id.tv_reward_amount;
      TextView rewardAmountText = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmountText == null) {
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

      // The same ConstraintLayout is passed as both rootView and messageContentLayout, and getRoot
      // returns it.
      return new EventDialogBinding(messageContentLayout, doubleUpCard, closeIcon,
          messageContentLayout, raysAnimView, nextQuestionText, rewardAmountText, subTitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
