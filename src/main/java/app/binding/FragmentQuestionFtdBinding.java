/*
 * Binds the fragment_question_ftd layout, which must contain four custom layouts beneath a
 * ConstraintLayout root. bind checks all four in a fixed order and throws a NullPointerException
 * naming the first one missing. Otherwise it returns a binding that exposes the FtdLayout and the
 * HelpsFtdLayout. inflate builds the tree and passes it through the same bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.customViews.FtdLayout;
import com.pribevel.customViews.HelpsFtdLayout;
import com.pribevel.customViews.QuestionFtdFailLayout;
import com.pribevel.customViews.QuestionFtdFinishLayout;
import com.pribevel.superquizmc.R;

public final class FragmentQuestionFtdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FtdLayout ftdLayout;

    @NonNull
    public final HelpsFtdLayout helpsFtdLayout;

    private FragmentQuestionFtdBinding(@NonNull ConstraintLayout rootView,
            @NonNull FtdLayout ftdLayout,
            @NonNull HelpsFtdLayout helpsFtdLayout,
            @NonNull QuestionFtdFailLayout questionFtdFail,
            @NonNull QuestionFtdFinishLayout questionFtdFinish) {
        this.rootView = rootView;
        this.ftdLayout = ftdLayout;
        this.helpsFtdLayout = helpsFtdLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuestionFtdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent for layout params but never attaches during inflation.
        // Attachment happens through addView only when asked, and that call needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_question_ftd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuestionFtdBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order here decides the reported id. With layout_ftd and
            // layout_question_ftd_finish both absent, only layout_ftd is named, because the block
            // is left at the first failed check.
            id = R.id.layout_ftd;
            FtdLayout ftdLayout = ViewBindings.findChildViewById(rootView, id);
            if (ftdLayout == null) {
                break missingId;
            }

            id = R.id.layout_helps_ftd;
            HelpsFtdLayout helpsFtdLayout = ViewBindings.findChildViewById(rootView, id);
            if (helpsFtdLayout == null) {
                break missingId;
            }

            id = R.id.layout_question_ftd_fail;
            // This view must exist for bind to succeed, even though only its presence is checked
            // before construction.
            QuestionFtdFailLayout questionFtdFail = ViewBindings.findChildViewById(rootView, id);
            if (questionFtdFail == null) {
                break missingId;
            }

            id = R.id.layout_question_ftd_finish;
            QuestionFtdFinishLayout questionFtdFinish = ViewBindings.findChildViewById(rootView, id);
            if (questionFtdFinish == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the inflated root is a different
            // ViewGroup type.
            return new FragmentQuestionFtdBinding((ConstraintLayout) rootView, ftdLayout,
                    helpsFtdLayout, questionFtdFail, questionFtdFinish);
        }
        // The message carries the full resource name, for example package:id/layout_helps_ftd when
        // that view is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
