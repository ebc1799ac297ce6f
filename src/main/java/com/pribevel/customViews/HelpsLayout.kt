/*
 * Builds the help panel: it inflates one layout of option cards and, on each bind, decides which
 * cards are visible and routes their taps to a ViewCallback. Visibility depends on three things:
 * the current topic language code, whether the LINE or WhatsApp app is installed, and the
 * hideActions flag together with a remote feature flag. Call bind before any card is tapped,
 * because the click listeners are only attached there.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.binding.HelpsBinding
import app.data.GameManager
import app.extensions.setDebouncedClickListener
import app.util.TimeFormatter
import com.pribevel.enums.EDbType
import com.pribevel.enums.ESocialNetwork
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HelpsLayout(context: Context, attrs: AttributeSet?) : HiltHelpsLayoutBase(context, attrs) {

    /**
     * Receiver for card taps. Each card's listener calls exactly one of these methods.
     */
    interface ViewCallback {
        fun onWhatsappClick()
        fun onLineClick()
        fun onHintsClick()
        fun onVideoClick()
        fun onSpinTheWheel()
    }

    /**
     * Assigned on every bind. The listeners below capture bind's parameter rather than this field.
     */
    lateinit var viewCallback: ViewCallback
    /**
     * Inflated without a parent and attached in init, so its root becomes this layout's child.
     */
    private val binding = HelpsBinding.inflate(LayoutInflater.from(context))
    @Inject
    lateinit var dataSyncManager: GameManager

    init {
        addView(binding.root)
    }

    fun bind(hideActions: Boolean, viewCallback: ViewCallback) {
        this.viewCallback = viewCallback
        // For the JA language code, only the LINE card can appear, and only if LINE is installed;
        // WhatsApp is always hidden. In every other language it is the reverse: LINE is hidden and
        // WhatsApp shows only if installed.
        if (TimeFormatter.getCurrentTopicCode() == EDbType.JA.languageCode) {
            binding.cvLine.visibility = if (
                TimeFormatter.isAppInstalled(
                    context,
                    ESocialNetwork.LINE.packageName
                )
            ) View.VISIBLE else View.GONE
            // hide Whatsapp
            binding.cvWhatsapp.visibility = View.GONE
        } else {
            binding.cvLine.visibility = View.GONE
            binding.cvWhatsapp.visibility = if (
                TimeFormatter.isAppInstalled(
                    context,
                    ESocialNetwork.WHATSAPP.packageName
                )
            ) View.VISIBLE else View.GONE
        }

        // hideActions hides both the hints and spin cards. Otherwise hints always show and spin
        // shows only when the remote feature is enabled. The video card's visibility is never
        // changed here.
        if (hideActions) {
            binding.cvHints.visibility = View.GONE
            binding.cvSpinTheWheel.visibility = View.GONE
        } else {
            binding.cvHints.visibility = View.VISIBLE
            if (dataSyncManager.isRemoteFeatureEnabled()) {
                binding.cvSpinTheWheel.visibility = View.VISIBLE
            } else {
                binding.cvSpinTheWheel.visibility = View.GONE
            }
        }

        // Listeners are reassigned on each bind, replacing those set by the previous call.
        binding.cvHints.setDebouncedClickListener {
            viewCallback.onHintsClick()
        }
        binding.cvWhatsapp.setOnClickListener {
            viewCallback.onWhatsappClick()
        }

        binding.cvLine.setOnClickListener {
            viewCallback.onLineClick()
        }

        binding.cvVideo.setDebouncedClickListener {
            viewCallback.onVideoClick()
        }

        binding.cvSpinTheWheel.setDebouncedClickListener {
            viewCallback.onSpinTheWheel()
        }
    }
}
