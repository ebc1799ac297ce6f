/*
 * Binds the fragment_question_ftd_finish layout, which needs a medal image, a SolvedBtnsLayout and
 * a timer text beneath a ConstraintLayout root. bind checks them in that order and builds the
 * binding only when all three are present. If one is missing, it throws naming the first missing
 * id. inflate creates the tree and reuses bind.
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

public final class FragmentQuestionFtdFinishBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView medalIcon;

    @NonNull
    public final SolvedBtnsLayout solvedButtons;

    @NonNull
    public final TextView timerText;

    private FragmentQuestionFtdFinishBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView medalIcon,
            @NonNull SolvedBtnsLayout solvedButtons,
            @NonNull TextView timerText) {
        this.rootView = rootView;
        this.medalIcon = medalIcon;
        this.solvedButtons = solvedButtons;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionFtdFinishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView call below, so parent supplies layout params only. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_question_ftd_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionFtdFinishBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.iv_medal;
            ImageView medalIcon = ViewBindings.findChildViewById(rootView, id);
            if (medalIcon == null) {
                break missingId;
            }

            // The question layout uses the same id for its solved buttons. The search here starts
            // at this rootView, so only views inside this layout are found.
            id = R.id.layout_solved_btns;
            SolvedBtnsLayout solvedButtons = ViewBindings.findChildViewById(rootView, id);
            if (solvedButtons == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
            return new FragmentQuestionFtdFinishBinding((ConstraintLayout) rootView, medalIcon,
                    solvedButtons, timerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, when only the timer text is absent, the message ends in id/tv_timer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
