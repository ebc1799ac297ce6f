/*
 * Cycles through a list of status messages, each shown with animated trailing dots and then
 * cross-faded into the next. displayText stores the messages and starts the chain, and
 * showStatusText runs a coroutine that steps the dots once a second. fadeOutStatus then fades the
 * text out over two seconds. fadeInStatus sets the next message and fades it in before handing
 * back to showStatusText. All steps share the messages list and the binding, and the coroutine
 * scope is cancelled when the view leaves the window.
 */
package com.pribevel.customViews

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.ViewSwitchingTextBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SwitchingTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var binding: ViewSwitchingTextBinding
    /**
     * The Main dispatcher lets the coroutine touch the views directly; the scope is cancelled in
     * onDetachedFromWindow.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private val messages = arrayListOf<String>()

    init {
        inflateBinding(context, attrs)
    }

    private fun hideDots(context: Context, attrs: AttributeSet?) {
        binding.dots.visibility = View.GONE
    }

    /**
     * An index past the end restarts at 0. With an empty message list this recurses without end,
     * so displayText must always be given at least one message.
     */
    private fun showStatusText(textIndex: Int) {
        if (textIndex >= messages.size) {
            showStatusText(0)
            return
        }

        val connectionStatus = binding.connectionStatus
        val dots = binding.dots

        connectionStatus.text = messages[textIndex]
        dots.visibility = View.VISIBLE
        dots.text = ""
        binding.connectionStatus.text = messages[textIndex]

        // Cycles the dots once a second, then fades the status text out
        scope.launch {
            // Iterations 0 to 7 show "", ".", "..", "..." twice over, each held for one second;
            // iteration 8 clears the dots and starts the fade, so each message stays up about
            // eight seconds before fading.
            repeat(9) { time ->
                if (!isActive) return@repeat
                if (time == 8) {
                    dots.text = ""
                    fadeOutStatus(textIndex)
                } else {
                    when (time % 4) {
                        1 -> dots.text = "."
                        2 -> dots.text = ".."
                        3 -> dots.text = "..."
                        0 -> dots.text = ""
                    }
                    delay(1000)
                }
            }
        }
    }

    private fun fadeInStatus(textIndex: Int) {
        val connectionStatus = binding.connectionStatus
        // An index past the end wraps to the first message here, and showStatusText applies the
        // same wrap when the animation ends.
        if (textIndex >= messages.size) {
            connectionStatus.text = messages[0]
        } else {
            connectionStatus.text = messages[textIndex]
        }

        val colorFade = ObjectAnimator.ofFloat(connectionStatus, View.ALPHA, 0f, 1f)
        colorFade.interpolator = AccelerateInterpolator()
        colorFade.duration = 2000
        colorFade.start()
        colorFade.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // This closes the cycle: with three messages, index 2 fades out, fadeInStatus(3)
                // shows message 0, and showStatusText(3) restarts at 0.
                showStatusText(textIndex)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun fadeOutStatus(textIndex: Int) {
        val connectionStatus = binding.connectionStatus
        val colorFade = ObjectAnimator.ofFloat(connectionStatus, View.ALPHA, 1f, 0f)
        colorFade.interpolator = AccelerateInterpolator()
        colorFade.duration = 2000
        colorFade.start()
        colorFade.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                fadeInStatus(textIndex + 1)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun inflateBinding(context: Context, attrs: AttributeSet?) {
        binding = ViewSwitchingTextBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        hideDots(context, attrs)
    }

    fun displayText(vararg messages: String) {
        // Once a cycle has started, the dots stay VISIBLE even when their text is empty, so later
        // calls are ignored and only the first call's messages are ever shown.
        if (binding.dots.isVisible) {
            return
        }
        this.messages.addAll(messages)
        showStatusText(0)
    }

    /**
     * Children added without layout params fill the width and wrap their height.
     */
    override fun generateDefaultLayoutParams() = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }
}
