/*
 * Binds the fragment_question_mc layout. bind checks eight required views beneath a
 * ConstraintLayout root, wraps the layout_category child in a CategoryLayoutBinding, and accepts a
 * missing tutorial finger container. A missing required view ends binding with a
 * NullPointerException naming it. inflate goes through the same bind, so both entry points enforce
 * the same rules.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.customViews.HelpsLayout;
import com.pribevel.customViews.QuestionImageLayout;
import com.pribevel.customViews.TapsLayout;
import com.pribevel.superquizmc.R;

public final class FragmentQuestionMcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout answersLayout;

  /**
   * This nested binding wraps the layout_category child, so views inside it are reached through
   * its fields rather than through a custom view class.
   */
  @NonNull
  public final CategoryLayoutBinding categoryLayout;

  @NonNull
  public final HelpsLayout helpsLayout;

  @NonNull
  public final MaterialCardView questionCard;

  @NonNull
  public final QuestionImageLayout questionImage;

  @NonNull
  public final RecyclerView answersList;

  @NonNull
  public final TapsLayout tapsLayout;

  @NonNull
  public final ConstraintLayout topParent;

  /**
   * Null when the layout in use has no layout_tutorial_finger_container, so callers must check it
   * before use.
   */
  @Nullable
  public final FrameLayout tutorialFingerContainer;

  /**
   * Parameter order differs from the order the fields are declared in, so argument positions must
   * follow this signature, not the field list.
   */
  private FragmentQuestionMcBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView questionCard, @NonNull ConstraintLayout answersLayout,
      @NonNull CategoryLayoutBinding categoryLayout, @NonNull HelpsLayout helpsLayout,
      @NonNull QuestionImageLayout questionImage, @NonNull TapsLayout tapsLayout,
      @NonNull ConstraintLayout topParent, @Nullable FrameLayout tutorialFingerContainer,
      @NonNull RecyclerView answersList) {
    this.rootView = rootView;
    this.answersLayout = answersLayout;
    this.categoryLayout = categoryLayout;
    this.helpsLayout = helpsLayout;
    this.questionCard = questionCard;
    this.questionImage = questionImage;
    this.answersList = answersList;
    this.tapsLayout = tapsLayout;
    this.topParent = topParent;
    this.tutorialFingerContainer = tutorialFingerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionMcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the addView call attaches. parent is still handed to the inflater for layout params,
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_question_mc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionMcBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cv_question;
      MaterialCardView questionCard = ViewBindings.findChildViewById(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.layout_answers;
      ConstraintLayout answersLayout = ViewBindings.findChildViewById(rootView, id);
      if (answersLayout == null) {
        break missingId;
      }

      id = R.id.layout_category;
      // Found as a plain View because it only feeds CategoryLayoutBinding.bind; the nested binding
      // takes its place in the result.
      View layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null.
      CategoryLayoutBinding binding_layoutCategory = CategoryLayoutBinding.bind(layoutCategory);

      id = R.id.layout_helps;
      HelpsLayout helpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpsLayout == null) {
        break missingId;
      }

      id = R.id.layout_question_image;
      QuestionImageLayout questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.layout_taps;
      TapsLayout tapsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tapsLayout == null) {
        break missingId;
      }

      id = R.id.layout_top_parent;
      ConstraintLayout topParent = ViewBindings.findChildViewById(rootView, id);
      if (topParent == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      id = R.id.layout_tutorial_finger_container;
      // Left unchecked, so a null result is kept. id is reassigned at rv_answers before the next
      // break, so the optional id is never the one reported.
      FrameLayout tutorialFingerContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_answers;
      RecyclerView answersList = ViewBindings.findChildViewById(rootView, id);
      if (answersList == null) {
        break missingId;
      }

      // Throws ClassCastException here if rootView is not a ConstraintLayout.
      return new FragmentQuestionMcBinding((ConstraintLayout) rootView, questionCard, answersLayout,
          binding_layoutCategory, helpsLayout, questionImage, tapsLayout, topParent,
          tutorialFingerContainer, answersList);
    }
    // For example, with every view present except rv_answers, the message ends in id/rv_answers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
