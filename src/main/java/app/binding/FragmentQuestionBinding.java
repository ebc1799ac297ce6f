/*
 * Binds the fragment_question layout. bind looks up eleven required views and one optional view
 * beneath a ConstraintLayout root, wraps the view_dark child in its own RootViewBinding, and
 * exposes the results as final fields. inflate creates the tree and delegates to bind, so both
 * entry points share the same checks. A missing required view stops binding with a
 * NullPointerException naming that view's resource, and no partial binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.customViews.CategoryLayout;
import com.pribevel.customViews.HelpsLayout;
import com.pribevel.customViews.QuestionImageLayout;
import com.pribevel.customViews.SolvedBtnsLayout;
import com.pribevel.customViews.TapsLayout;
import com.pribevel.customViews.blocksKeyboard.BlocksKeyboardLayout;
import com.pribevel.superquizmc.R;

public final class FragmentQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BlocksKeyboardLayout blocksKeyboard;

    @NonNull
    public final MaterialCardView questionCard;

    @NonNull
    public final CategoryLayout categoryLayout;

    @NonNull
    public final HelpsLayout helpsLayout;

    @NonNull
    public final QuestionImageLayout questionImage;

    @NonNull
    public final SolvedBtnsLayout solvedButtons;

    @NonNull
    public final TapsLayout tapsLayout;

    @NonNull
    public final ConstraintLayout topParent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView answerText;

    /**
     * This is a nested binding built from the view_dark child, so callers reach into it through
     * RootViewBinding rather than as a plain View.
     */
    @NonNull
    public final RootViewBinding darkView;

    /**
     * Only bind calls this, after every required lookup has succeeded; bottomParent may be null.
     */
    private FragmentQuestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull BlocksKeyboardLayout blocksKeyboard,
            @NonNull MaterialCardView questionCard,
            @Nullable ConstraintLayout bottomParent,
            @NonNull CategoryLayout categoryLayout,
            @NonNull HelpsLayout helpsLayout,
            @NonNull QuestionImageLayout questionImage,
            @NonNull SolvedBtnsLayout solvedButtons,
            @NonNull TapsLayout tapsLayout,
            @NonNull ConstraintLayout topParent,
            @NonNull ProgressBar progressBar,
            @NonNull TextView answerText,
            @NonNull RootViewBinding darkView) {
        this.rootView = rootView;
        this.blocksKeyboard = blocksKeyboard;
        this.questionCard = questionCard;
        this.categoryLayout = categoryLayout;
        this.helpsLayout = helpsLayout;
        this.questionImage = questionImage;
        this.solvedButtons = solvedButtons;
        this.tapsLayout = tapsLayout;
        this.topParent = topParent;
        this.progressBar = progressBar;
        this.answerText = answerText;
        this.darkView = darkView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent while inflating with attach set to false gives the root layout params
        // from parent. The manual addView below then attaches it, which throws
        // NullPointerException if parent is null and attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this fixed order and each sets id first, so the reported id is the
            // earliest missing one. For example, if both cv_question and tv_answer are absent, the
            // error names cv_question.
            id = R.id.blocks_keyboard_layout;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment. A view with this id but of another class gives ClassCastException here
            // rather than a missing-view error.
            BlocksKeyboardLayout blocksKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (blocksKeyboard == null) {
                break missingId;
            }

            id = R.id.cv_question;
            MaterialCardView questionCard = ViewBindings.findChildViewById(rootView, id);
            if (questionCard == null) {
                break missingId;
            }

            // Optional: not present in every layout variant.
            id = R.id.layout_bottom_parent;
            // No null check follows, so bottomParent may be null. id is overwritten by the next
            // lookup before any break, so this id is never the one reported.
            ConstraintLayout bottomParent = ViewBindings.findChildViewById(rootView, id);

            id = R.id.layout_category;
            CategoryLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (categoryLayout == null) {
                break missingId;
            }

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

            id = R.id.layout_solved_btns;
            SolvedBtnsLayout solvedButtons = ViewBindings.findChildViewById(rootView, id);
            if (solvedButtons == null) {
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

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_answer;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }

            id = R.id.view_dark;
            // Looked up as a plain View because it is handed to RootViewBinding.bind rather than
            // stored directly.
            View darkView = ViewBindings.findChildViewById(rootView, id);
            if (darkView == null) {
                break missingId;
            }
            // Runs only after view_dark has been found, so the nested bind is never given null.
            RootViewBinding binding_darkView = RootViewBinding.bind(darkView);

            // Casting rootView throws ClassCastException when the layout root is not a
            // ConstraintLayout. Fields are set only here, so a returned binding has all its
            // non-null fields filled.
            return new FragmentQuestionBinding((ConstraintLayout) rootView, blocksKeyboard,
                    questionCard, bottomParent, categoryLayout, helpsLayout, questionImage,
                    solvedButtons, tapsLayout, topParent, progressBar, answerText,
                    binding_darkView);
        }
        // Reached only through a break. getResourceName turns the int id into a name of the form
        // package:id/entry for the message, and throws Resources.NotFoundException if the id is
        // unknown to rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
