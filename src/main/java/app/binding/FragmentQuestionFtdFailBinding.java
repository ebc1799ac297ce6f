/*
 * Binds the fragment_question_ftd_fail layout. bind requires seven children under a
 * ConstraintLayout root: two cards, an icon, a button container, two linear layouts and an emoji
 * text view. It builds the binding only when all of them are found. inflate goes through bind, so
 * an inflated layout is checked the same way as a view passed in directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.superquizmc.R;

public final class FragmentQuestionFtdFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView retryCard;

  @NonNull
  public final MaterialCardView skipCard;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final LinearLayout skipLayout;

  @NonNull
  public final EmojiTextView emojiText;

  /**
   * This is private, so instances come only from bind, after each lookup has returned non-null.
   */
  private FragmentQuestionFtdFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView retryCard, @NonNull MaterialCardView skipCard,
      @NonNull ImageView heartIcon, @NonNull ConstraintLayout btnsLayout,
      @NonNull LinearLayout retryLayout, @NonNull LinearLayout skipLayout,
      @NonNull EmojiTextView emojiText) {
    this.rootView = rootView;
    this.retryCard = retryCard;
    this.skipCard = skipCard;
    this.heartIcon = heartIcon;
    this.skipLayout = skipLayout;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionFtdFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked, so that the single addView below does the
    // attaching. A null parent together with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_question_ftd_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionFtdFailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The seven lookups share one id variable, and each overwrites it before its null check. On
      // break it therefore still holds the id that failed, for example R.id.iv_heart when both
      // cards exist but the heart icon does not.
      id = R.id.cv_retry;
      MaterialCardView retryCard = ViewBindings.findChildViewById(rootView, id);
      if (retryCard == null) {
        break missingId;
      }

      id = R.id.cv_skip;
      MaterialCardView skipCard = ViewBindings.findChildViewById(rootView, id);
      if (skipCard == null) {
        break missingId;
      }

      id = R.id.iv_heart;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.layout_btns;
      // The container is required like the leaf views, and its absence fails binding with
      // layout_btns named in the message.
      ConstraintLayout btnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnsLayout == null) {
        break missingId;
      }

      id = R.id.layout_retry;
      LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.layout_skip;
      LinearLayout skipLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipLayout == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      EmojiTextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // A ConstraintLayout root is assumed here; any other root type raises ClassCastException.
      return new FragmentQuestionFtdFailBinding((ConstraintLayout) rootView, retryCard, skipCard,
          heartIcon, btnsLayout, retryLayout, skipLayout, emojiText);
    }
    // Turns the failed id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
