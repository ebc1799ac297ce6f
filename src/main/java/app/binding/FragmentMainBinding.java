/*
 * Gives typed access to the main screen. inflate builds the tree from its layout resource, and
 * bind checks eleven children in a fixed order before building the holder. The holder keeps the
 * root and the cards, icons, arrow rows, progress bar and one text in final public fields, so
 * callers can wire clicks and visibility without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pribevel.customViews.TextWithArrowLayout;
import com.pribevel.superquizmc.R;

public final class FragmentMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the card found under cv_lucky_wheel.
     */
    public final MaterialCardView cvLuckyWheel;

    /**
     * Holds the card found under cv_start.
     */
    public final MaterialCardView cvStart;

    public final ImageView ivCoins;

    public final ImageView ivDbType;

    public final ImageView ivPremium;

    public final ImageView ivSettings;

    /**
     * Holds a custom TextWithArrowLayout, found under layout_change_db_type.
     */
    public final TextWithArrowLayout layoutChangeDbType;

    /**
     * Holds a custom TextWithArrowLayout, found under layout_get_coins.
     */
    public final TextWithArrowLayout layoutGetCoins;

    /**
     * Holds the progress bar found under progress_bar_start.
     */
    public final ProgressBar progressBarStart;

    public final TextView tvLuckyWheel;

    private FragmentMainBinding(ConstraintLayout rootView, MaterialCardView cvLuckyWheel,
            MaterialCardView cvStart, ImageView ivCoins, ImageView ivDbType, ImageView ivPremium,
            ImageView ivSettings, TextWithArrowLayout layoutChangeDbType,
            TextWithArrowLayout layoutGetCoins, ProgressBar progressBarStart, TextView tvLuckyWheel,
            TextView tvStart) {
        this.rootView = rootView;
        this.cvLuckyWheel = cvLuckyWheel;
        this.cvStart = cvStart;
        this.ivCoins = ivCoins;
        this.ivDbType = ivDbType;
        this.ivPremium = ivPremium;
        this.ivSettings = ivSettings;
        this.layoutChangeDbType = layoutChangeDbType;
        this.layoutGetCoins = layoutGetCoins;
        this.progressBarStart = progressBarStart;
        this.tvLuckyWheel = tvStart;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMainBinding bind(View rootView) {
        int id;
        // Each lookup writes its id before searching, so the first miss breaks out with that id
        // ready for the message. For example, with every view up to iv_settings present but
        // layout_change_db_type absent, the error names layout_change_db_type, and the remaining
        // ids are not checked.
        missingId:
        {
            id = R.id.cv_lucky_wheel;
            MaterialCardView cvLuckyWheel = ViewBindings.findChildViewById(rootView, id);
            if (cvLuckyWheel == null) {
                break missingId;
            }

            id = R.id.cv_start;
            MaterialCardView cvStart = ViewBindings.findChildViewById(rootView, id);
            if (cvStart == null) {
                break missingId;
            }

            id = R.id.iv_coins;
            ImageView ivCoins = ViewBindings.findChildViewById(rootView, id);
            if (ivCoins == null) {
                break missingId;
            }

            id = R.id.iv_db_type;
            ImageView ivDbType = ViewBindings.findChildViewById(rootView, id);
            if (ivDbType == null) {
                break missingId;
            }

            id = R.id.iv_premium;
            ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
            if (ivPremium == null) {
                break missingId;
            }

            id = R.id.iv_settings;
            ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.layout_change_db_type;
            // The lookup is generic, so a view of a different class under this id throws
            // ClassCastException at this assignment rather than counting as missing.
            TextWithArrowLayout layoutChangeDbType = ViewBindings.findChildViewById(rootView, id);
            if (layoutChangeDbType == null) {
                break missingId;
            }

            id = R.id.layout_get_coins;
            TextWithArrowLayout layoutGetCoins = ViewBindings.findChildViewById(rootView, id);
            if (layoutGetCoins == null) {
                break missingId;
            }

            id = R.id.progress_bar_start;
            ProgressBar progressBarStart = ViewBindings.findChildViewById(rootView, id);
            if (progressBarStart == null) {
                break missingId;
            }

            id = R.id.tv_lucky_wheel;
            TextView tvLuckyWheel = ViewBindings.findChildViewById(rootView, id);
            if (tvLuckyWheel == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. Arguments must follow the
            // constructor's order, because many parameters share a type.
            return new FragmentMainBinding((ConstraintLayout) rootView, cvLuckyWheel, cvStart, ivCoins, ivDbType, ivPremium, ivSettings, layoutChangeDbType, layoutGetCoins, progressBarStart, tvLuckyWheel, tvStart);
        }
        // This point is reached only through a break, so the resource name always belongs to the
        // view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached manually only when requested, so the binding
        // always wraps the layout root.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
