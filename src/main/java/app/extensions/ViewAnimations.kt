/*
 * Extension helpers that run short property animations on views, mostly by building an AnimatorSet
 * of ObjectAnimators, playing them together and starting it at once. Several helpers make the view
 * visible first and then hide or remove it in an end listener, so the view's final state depends
 * on the animation reaching its end. The count helpers either float a signed number upward while
 * it fades, or tick an integer toward the number already shown. No state is shared: each call
 * creates and starts its own animators.
 */
package app.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.pribevel.enums.ECountAnimAction

/**
 * Call before changing this layout's children or constraints; the next layout change is then
 * animated with AutoTransition over transitionDuration ms.
 */
fun ConstraintLayout.animateLayoutTransition(transitionDuration: Long) {
    val transition = AutoTransition()
    transition.duration = transitionDuration
    TransitionManager.beginDelayedTransition(this, transition)
}

fun TextView.animateCount(count: Int, action: ECountAnimAction) {
    visibility = View.VISIBLE
    text = action.sign + count

    val alpha = ObjectAnimator.ofFloat(this,"alpha", 1f, 0f)
    // Rises by the view's bottom coordinate while alpha fades from 1 to 0, both over 2 s; for
    // example, bottom 300 moves translationY from 0 to -300.
    val translationY = ObjectAnimator.ofFloat(this,"translationY", 0f, -bottom.toFloat())
    val animators = listOf<Animator>(alpha, translationY)

    val animatorSet = AnimatorSet().apply {
        duration = 2000L

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                // The view is hidden once the set ends, so the floating number disappears after
                // fading.
                visibility = View.GONE
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    animatorSet.playTogether(animators)
    animatorSet.start()
}

fun View.slideOutAndRemove(parentView: ViewGroup, desX: Float, desY: Float, duration: Long, completionAction: () -> Unit) {
    visibility = View.VISIBLE

    val animators = ArrayList<Animator>()

    val x = ObjectAnimator.ofFloat(this,"translationX", this.x,  desX)
    animators.add(x)

    val y = ObjectAnimator.ofFloat(this, "translationY", this.y, desY)
    animators.add(y)

    val animatorSet = AnimatorSet().apply {
        this.duration = duration
        // Motion starts after a fixed 500 ms delay, so the view vanishes about 500 ms plus
        // duration after the call.
        startDelay = 500L

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            // Hiding, removal from parentView and completionAction all run only here, after the
            // set ends; completionAction comes last, once the view is detached.
            override fun onAnimationEnd(p0: Animator) {
                visibility = View.GONE
                parentView.removeView(this@slideOutAndRemove)
                completionAction()
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    animatorSet.playTogether(animators)

    animatorSet.start()
}

fun TextView.countAnimation(count: Int, action: ECountAnimAction, duration: Long, isSignNeeded: Boolean = false) {
    // If the current text is empty or not an integer, the function returns without animating.
    val currentValue: Int = try {
        this.text.toString().toInt()
    } catch (ex: Exception) {
        return
    }

    // Counts from the value before the change up to the shown value: INCREASE with text 10 and
    // count 3 ticks 7 to 10, and any other action ticks 13 to 10.
    val animator = ValueAnimator.ofInt(
        if (action == ECountAnimAction.INCREASE) currentValue - count else currentValue + count,
        currentValue
    )

    animator.duration = duration
    animator.addUpdateListener {
        updateCountText(this, isSignNeeded, action, it)
    }
    animator.start()
}

/**
 * Each frame writes the animated Int, prefixed with action.sign only when isSignNeeded is true.
 */
private fun updateCountText(view: TextView, isSignNeeded: Boolean, action: ECountAnimAction, animation: ValueAnimator) {
    view.text = if (isSignNeeded) {
        action.sign + animation.animatedValue
    } else {
        animation.animatedValue.toString()
    }
}

fun View.fadeView(startAlpha: Float, endAlpha: Float, duration: Int, startDelay: Int) {
    visibility = View.VISIBLE

    val animators = ArrayList<Animator>()

    val alpha = ObjectAnimator.ofFloat(this,"alpha", startAlpha,  endAlpha)
    animators.add(alpha)

    val animatorSet = AnimatorSet().apply {
        this.duration = duration.toLong()
        this.startDelay = startDelay.toLong()

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                // Visibility changes only for an end alpha of exactly 0 (INVISIBLE) or 1
                // (VISIBLE); any other value leaves the view VISIBLE, as set at the start.
                if (endAlpha == 0f) visibility = View.INVISIBLE
                else if (endAlpha == 1f) visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
    }

    animatorSet.playTogether(animators)

    animatorSet.start()
}

/**
 * Scales X and Y by the same factors, keeping proportions, and leaves visibility unchanged.
 */
fun View.scaleView(startScale: Float, endScale: Float, duration: Int, startDelay: Int) {
    val animators = ArrayList<Animator>()

    val scaleX = ObjectAnimator.ofFloat(this,"scaleX", startScale,  endScale)
    animators.add(scaleX)

    val scaleY = ObjectAnimator.ofFloat(this,"scaleY", startScale,  endScale)
    animators.add(scaleY)

    val animatorSet = AnimatorSet().apply {
        this.duration = duration.toLong()
        this.startDelay = startDelay.toLong()
    }

    animatorSet.playTogether(animators)

    animatorSet.start()
}

/**
 * Swings translationX through shrinking offsets of 25, 15 and 6 pixels to each side and ends at 0,
 * with the keyframes spread evenly across the duration.
 */
fun View.shake(duration: Long) {
    val translationX = ObjectAnimator.ofFloat(
        this,
        "translationX",
        0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
    )

    val animators = listOf(translationX)

    val animatorSet = AnimatorSet().apply {
        this.duration = duration
    }

    animatorSet.playTogether(animators)

    animatorSet.start()
}

fun View.playAnimationResource(animationResource: Int) {
    // Any view animation still running is stopped so the loaded resource starts fresh.
    clearAnimation()
    startAnimation(AnimationUtils.loadAnimation(context, animationResource))
}
