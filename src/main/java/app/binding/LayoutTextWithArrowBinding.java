/*
 * Gives typed access to a text-with-arrow row whose root is a RelativeLayout. inflate builds the
 * tree from its layout resource. bind requires both the arrow image and the text before wrapping
 * the root, but only the text is kept in a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

public final class LayoutTextWithArrowBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppCompatTextView tvArrow;

    private LayoutTextWithArrowBinding(RelativeLayout rootView, ImageView ivArrow,
            AppCompatTextView tvArrow) {
        this.rootView = rootView;
        this.tvArrow = tvArrow;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LayoutTextWithArrowBinding bind(View rootView) {
        int id;
        // The image is checked before the text. If both are missing, the message names iv_arrow.
        missingId:
        {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.tv_arrow;
            // The assignment casts to AppCompatTextView, so a plain view of another class under
            // tv_arrow throws ClassCastException.
            AppCompatTextView tvArrow = ViewBindings.findChildViewById(rootView, id);
            if (tvArrow == null) {
                break missingId;
            }

            // Unlike most layouts here, this root must be a RelativeLayout. Any other type fails
            // the cast.
            return new LayoutTextWithArrowBinding((RelativeLayout) rootView, ivArrow, tvArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and false, so the row comes back detached.
     */
    public static LayoutTextWithArrowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTextWithArrowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and added to the parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_text_with_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
