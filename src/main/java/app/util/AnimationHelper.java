/*
 * Three helpers that start a view animation and return at once without waiting for it to finish.
 * Each one catches and drops any exception, so a missing animation resource or a bad view never
 * reaches the caller. startFillAnimation and startBlinkColor load their animations from resources.
 * fadeOutAndRemove builds its animation in code and detaches the view from its parent once the
 * animation ends. The helpers share no state, and they can be called in any order.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pribevel.superquizmc.R;

import java.util.ArrayList;

public class AnimationHelper {
    public static void startFillAnimation(View imageView, Context context) {
        try {
            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.show_random_letter_animation);
            // With fill enabled, the fill settings from the loaded XML decide whether the animated
            // state holds before and after the run.
            loadAnimation.setFillEnabled(true);
            imageView.startAnimation(loadAnimation);
        } catch (Exception unused) {
        }
    }

    public static void startBlinkColor(Context context, TextView view) {
        try {
            ObjectAnimator objectAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.blink_in_color_animator);
            // The target is the view's background drawable, not the TextView. The property named
            // in the animator resource must therefore exist on that drawable.
            objectAnimator.setTarget(view.getBackground());
            objectAnimator.start();
        } catch (Exception unused) {
        }
    }

    public static void fadeOutAndRemove(final ViewGroup viewGroup, final View view) {
        try {
            ArrayList<Animator> arrayList = new ArrayList<>();
            // The three animators run together for 1000 ms: alpha goes from 1 to 0 while both
            // scales shrink from 1.5 back to 1, so the view appears to pop and then fade.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.5f, 1.0f});
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.5f, 1.0f});
            arrayList.add(ofFloat);
            arrayList.add(ofFloat2);
            arrayList.add(ofFloat3);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1000);
            animatorSet.playTogether(arrayList);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // An animator also calls onAnimationEnd after it is cancelled, so the view is
                    // removed even when the set is cut short.
                    viewGroup.removeView(view);
                }
            });
            animatorSet.start();
        } catch (Exception unused) {
        }
    }
}
