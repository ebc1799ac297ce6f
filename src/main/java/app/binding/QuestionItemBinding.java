/*
 * Binds a question item whose FrameLayout root contains a card, two icons, a QuestionImageLayout
 * and a view with id view_dark. bind looks these up in order and casts the root to FrameLayout
 * after the fourth lookup. It wraps the view_dark view in its own binding through
 * RootViewBinding.bind, so darkOverlay is a nested binding rather than a raw view. Any lookup that
 * comes back null ends in a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.customViews.QuestionImageLayout;
import com.pribevel.superquizmc.R;

public final class QuestionItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MaterialCardView questionCard;

  public final ImageView badgeIcon;

  public final ImageView checkedIcon;

  public final QuestionImageLayout questionImageLayout;

  public final FrameLayout contentLayout;

  public final RootViewBinding darkOverlay;

  private QuestionItemBinding(FrameLayout rootView, MaterialCardView questionCard,
      ImageView badgeIcon, ImageView checkedIcon, QuestionImageLayout questionImageLayout,
      FrameLayout contentLayout, RootViewBinding darkOverlay) {
    this.rootView = rootView;
    this.questionCard = questionCard;
    this.badgeIcon = badgeIcon;
    this.checkedIcon = checkedIcon;
    this.questionImageLayout = questionImageLayout;
    this.contentLayout = contentLayout;
    this.darkOverlay = darkOverlay;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static QuestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Binding fails unless item_question contains all five ids looked up in bind.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuestionItemBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.cv_question;
      MaterialCardView questionCard = ViewBindings.findChildViewById(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R.id.layout_question_image;
      QuestionImageLayout questionImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionImageLayout == null) {
        break missingId;
      }

      // The root cast happens after the first four lookups. The same FrameLayout later fills both
      // rootView and contentLayout, so getRoot and contentLayout return one object.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.view_dark;
      // The lookup is typed as a plain View because the nested binding, not this class, holds it.
      View darkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (darkOverlay == null) {
        break missingId;
      }
      // The nested bind is called only after view_dark is found to be non-null, so it never
      // receives null from this path.
      RootViewBinding darkOverlayBinding = RootViewBinding.bind(darkOverlay);

      return new QuestionItemBinding(contentLayout, questionCard, badgeIcon, checkedIcon,
          questionImageLayout, contentLayout, darkOverlayBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
