/*
 * Shows the buttons offered after a question is solved. bind picks one of three modes (video
 * bonus, back or next), sets the label, size, drawable and visibility to match, and records the
 * mode in buttonType. A tap on the main card plays a click sound and then calls the callback for
 * that mode. The card's listener only exists after bind, so the mode is always set before a click
 * can arrive.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import app.binding.LayoutSolvedBtnsBinding
import app.data.SoundManager
import app.extensions.fadeView
import app.extensions.getStringFromRes
import com.pribevel.superquizmc.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SolvedBtnsLayout(context: Context, attrs: AttributeSet?) : HiltSolvedBtnsLayoutBase(context, attrs) {
    private val binding = LayoutSolvedBtnsBinding.inflate(LayoutInflater.from(getContext()))
    /**
     * Set by bind. The listeners read this field, so a later bind redirects listeners that already
     * exist.
     */
    private lateinit var mViewCallback: ViewCallback
    /**
     * Stays null until bind; the else branch in performButtonAction covers only that case.
     */
    private var buttonType: ButtonType? = null
    @Inject
    lateinit var soundManager: SoundManager

    companion object {
        /**
         * Private to this class. Each value maps to one callback in performButtonAction.
         */
        private enum class ButtonType {
            NEXT, BACK, VIDEO
        }
    }

    interface ViewCallback {
        fun onNext()
        fun onBack()
        fun onVideoBonusClick()
        fun onVideoSelected()
    }

    fun bind(viewCallback: ViewCallback, showBackBtn: Boolean, showVideoBonusInfo: Boolean) {
        mViewCallback = viewCallback
        binding.cvNextQuestion.setOnClickListener {
            performButtonAction()
        }
        // The main card fades in on every bind, whichever mode is chosen.
        binding.cvNextQuestion.fadeView(0f, 1f, 1000, 0)
        // The video bonus takes precedence: with showVideoBonusInfo true, showBackBtn is ignored.
        // For example, bind(cb, true, true) gives VIDEO, and bind(cb, true, false) gives BACK.
        if (showVideoBonusInfo) {
            buttonType = ButtonType.VIDEO
            binding.tvNextQuestion.text = "+120"
            binding.tvNextQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP,34f)
            binding.tvNextQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coins, 0)
            binding.ivBonusVideo.visibility = VISIBLE
            // In this mode the "no thanks" text calls onVideoBonusClick, while the main card calls
            // onVideoSelected. Each plays the click sound first.
            binding.tvNoThanks.setOnClickListener {
                soundManager.playSound("click")
                mViewCallback.onVideoBonusClick()
            }
            binding.ivBonusVideo.fadeView(0f, 1f, 1000, 0)
            // Unlike the other fades, this one passes 1000 as its last argument.
            binding.tvNoThanks.fadeView(0f, 1f, 1000, 1000)
        } else {
            // Outside the video mode, the "no thanks" text loses its listener and is hidden.
            binding.tvNoThanks.setOnClickListener(null)
            binding.tvNoThanks.visibility = GONE
            if (showBackBtn) {
                buttonType = ButtonType.BACK
                // Back and next differ only in their label and mode. Both use 30dp text, clear the
                // coin drawable and hide the bonus image.
                binding.tvNextQuestion.text = getStringFromRes(R.string.back)
                binding.tvNextQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30f)
                binding.tvNextQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.ivBonusVideo.visibility = GONE
            } else {
                buttonType = ButtonType.NEXT
                binding.tvNextQuestion.text = getStringFromRes(R.string.next)
                binding.tvNextQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30f)
                binding.tvNextQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.ivBonusVideo.visibility = GONE
            }
        }
    }

    private fun performButtonAction() {
        soundManager.playSound("click")
        when (buttonType) {
            ButtonType.VIDEO -> mViewCallback.onVideoSelected()
            ButtonType.BACK -> mViewCallback.onBack()
            ButtonType.NEXT -> mViewCallback.onNext()
            else -> {}
        }
    }

    /**
     * init runs after the property initializers above it, so binding already exists when its root
     * is added.
     */
    init {
        addView(binding.root)
    }
}
