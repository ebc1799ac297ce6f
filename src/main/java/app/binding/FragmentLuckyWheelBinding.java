/*
 * Gives typed access to the lucky-wheel screen. inflate builds the tree from its layout resource,
 * and bind checks ten children by id in a fixed order, failing on the first one missing. Six views
 * are kept in public fields under names that differ from their ids, so callers reach the spin
 * control, the watch-ad area, the wheel and the two texts without lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevel.superquizmc.R;

import rubikstudio.library.LuckyWheelView;

public final class FragmentLuckyWheelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Holds the view found under iv_spin_video.
     */
    public final ImageView spinImage;

    /**
     * Holds the container found under layout_spin.
     */
    public final ConstraintLayout spinLayout;

    /**
     * Holds the container found under layout_watch_ad.
     */
    public final ConstraintLayout watchAdLayout;

    public final LuckyWheelView luckyWheel;

    /**
     * Holds the text found under tv_spin.
     */
    public final TextView titleText;

    /**
     * Holds the text found under tv_spins_count.
     */
    public final TextView subtitleText;

    private FragmentLuckyWheelBinding(ConstraintLayout rootView, ImageView imageView2,
            ImageView spinImage, ConstraintLayout spinLayout,
            ConstraintLayout layoutSpinsCount, ConstraintLayout layoutWatchAd,
            LuckyWheelView luckyWheel, TextView textView2, TextView textView3, TextView titleText,
            TextView subtitleText) {
        this.rootView = rootView;
        this.spinImage = spinImage;
        this.spinLayout = spinLayout;
        this.watchAdLayout = layoutWatchAd;
        this.luckyWheel = luckyWheel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentLuckyWheelBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves the missing view's id in place
        // for the message. For example, if the first five children are found but lucky_wheel is
        // absent, id equals R.id.lucky_wheel and the exception names it. Any later views are never
        // looked up.
        missingId:
        {
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.iv_spin_video;
            ImageView spinImage = ViewBindings.findChildViewById(rootView, id);
            if (spinImage == null) {
                break missingId;
            }

            id = R.id.layout_spin;
            ConstraintLayout spinLayout = ViewBindings.findChildViewById(rootView, id);
            if (spinLayout == null) {
                break missingId;
            }

            id = R.id.layout_spins_count;
            ConstraintLayout layoutSpinsCount = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpinsCount == null) {
                break missingId;
            }

            id = R.id.layout_watch_ad;
            ConstraintLayout layoutWatchAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutWatchAd == null) {
                break missingId;
            }

            id = R.id.lucky_wheel;
            // findChildViewById is generic. If a view of another type carries this id, the
            // assignment throws ClassCastException instead of returning null.
            LuckyWheelView luckyWheel = ViewBindings.findChildViewById(rootView, id);
            if (luckyWheel == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.tv_spin;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_spins_count;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list, since several parameters
            // share a type and a swap would still compile.
            return new FragmentLuckyWheelBinding((ConstraintLayout) rootView, imageView2, spinImage, spinLayout, layoutSpinsCount, layoutWatchAd, luckyWheel, textView2, textView3, titleText, subtitleText);
        }
        // This point is reached only through a break, so id always holds the id of the view that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentLuckyWheelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is always inflated detached and added by hand only when attachToParent is true.
        // A null parent with true fails at addView.
        View root = inflater.inflate(R.layout.fragment_lucky_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
