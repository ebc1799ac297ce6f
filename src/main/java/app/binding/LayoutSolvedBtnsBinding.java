/*
 * Gives typed access to the buttons layout shown after a question is solved. inflate builds the
 * tree from its layout resource, and bind checks four children in order, failing on the first one
 * missing. The next-question card, bonus video image and two texts are then held in final fields
 * next to the root.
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

import com.pribevel.superquizmc.R;

public final class LayoutSolvedBtnsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * This is the androidx CardView, not the Material card used by other layouts, so only CardView
     * methods are available on it.
     */
    public final CardView cvNextQuestion;

    public final ImageView ivBonusVideo;

    public final TextView tvNextQuestion;

    public final TextView tvNoThanks;

    private LayoutSolvedBtnsBinding(ConstraintLayout rootView, CardView cvNextQuestion,
            ImageView ivBonusVideo, TextView tvNextQuestion, TextView tvNoThanks) {
        this.rootView = rootView;
        this.cvNextQuestion = cvNextQuestion;
        this.ivBonusVideo = ivBonusVideo;
        this.tvNextQuestion = tvNextQuestion;
        this.tvNoThanks = tvNoThanks;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutSolvedBtnsBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order. For example, if cv_next_question and iv_bonus_video exist
        // but tv_next_question does not, the error names tv_next_question and tv_no_thanks is
        // never searched.
        missingId:
        {
            id = R.id.cv_next_question;
            CardView cvNextQuestion = ViewBindings.findChildViewById(rootView, id);
            if (cvNextQuestion == null) {
                break missingId;
            }

            id = R.id.iv_bonus_video;
            ImageView ivBonusVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivBonusVideo == null) {
                break missingId;
            }

            id = R.id.tv_next_question;
            TextView tvNextQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvNextQuestion == null) {
                break missingId;
            }

            id = R.id.tv_no_thanks;
            TextView tvNoThanks = ViewBindings.findChildViewById(rootView, id);
            if (tvNoThanks == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new LayoutSolvedBtnsBinding((ConstraintLayout) rootView, cvNextQuestion, ivBonusVideo, tvNextQuestion, tvNoThanks);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Equivalent to inflating with a null parent and false, which returns a detached root.
     */
    public static LayoutSolvedBtnsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutSolvedBtnsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached only on request, which with true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_solved_btns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
