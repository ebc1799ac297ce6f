/*
 * Wraps the layout for a failed question. inflate builds the tree, then bind checks that seven
 * children exist: the retry and skip cards, the heart image, the button container, the retry and
 * skip rows, and the emoji text. Only the root is stored, so callers reach children through
 * getRoot and their own lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.superquizmc.R;

public final class LayoutQuestionFtdFailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Receives every validated child, but only the root is assigned to a field.
     */
    private LayoutQuestionFtdFailBinding(ConstraintLayout rootView, MaterialCardView cvRetry,
            MaterialCardView cvSkip, ImageView ivHeart, ConstraintLayout layoutBtns,
            LinearLayout layoutRetry, LinearLayout layoutSkip, EmojiTextView tvEmoji) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutQuestionFtdFailBinding bind(View rootView) {
        int id;
        // The first absent child breaks out with its id still in id, so the exception names that
        // child. For example, with cv_retry present and cv_skip absent, the message names cv_skip.
        missingId:
        {
            id = R.id.cv_retry;
            MaterialCardView cvRetry = ViewBindings.findChildViewById(rootView, id);
            if (cvRetry == null) {
                break missingId;
            }

            id = R.id.cv_skip;
            MaterialCardView cvSkip = ViewBindings.findChildViewById(rootView, id);
            if (cvSkip == null) {
                break missingId;
            }

            id = R.id.iv_heart;
            ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
            if (ivHeart == null) {
                break missingId;
            }

            id = R.id.layout_btns;
            ConstraintLayout layoutBtns = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtns == null) {
                break missingId;
            }

            id = R.id.layout_retry;
            LinearLayout layoutRetry = ViewBindings.findChildViewById(rootView, id);
            if (layoutRetry == null) {
                break missingId;
            }

            id = R.id.layout_skip;
            LinearLayout layoutSkip = ViewBindings.findChildViewById(rootView, id);
            if (layoutSkip == null) {
                break missingId;
            }

            id = R.id.tv_emoji;
            // The cast to EmojiTextView happens at this assignment. A view of another class under
            // tv_emoji throws ClassCastException rather than being reported as missing.
            EmojiTextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
            if (tvEmoji == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout.
            return new LayoutQuestionFtdFailBinding((ConstraintLayout) rootView, cvRetry, cvSkip,
                    ivHeart, layoutBtns, layoutRetry, layoutSkip, tvEmoji);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attaching, so the root is detached and sized only by its own
     * layout parameters until something adds it to a parent.
     */
    public static LayoutQuestionFtdFailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutQuestionFtdFailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached and adds to the parent only when attachToParent is true, so
        // bind receives the layout's own root.
        View root = inflater.inflate(R.layout.layout_question_ftd_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
