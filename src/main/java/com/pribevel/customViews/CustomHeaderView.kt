/*
 * Draws a screen header with a back or close button, a coin counter, and a title and subtitle
 * whose gravity and visibility follow a HeaderItem. bind() applies an item, setCallback() sets who
 * receives back and coin taps, and the coin methods animate, set and locate the counter. Taps read
 * the callback at the moment they happen, so setCallback may be called before or after bind.
 */
package com.pribevel.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pribevel.dataClasses.HeaderItem
import com.pribevel.dataClasses.Point
import com.pribevel.enums.ECountAnimAction
import com.pribevel.superquizmc.R
import app.binding.CustomHeaderBinding
import app.extensions.animateCount
import app.extensions.blink
import app.extensions.countAnimation
import app.extensions.setDebouncedClickListener

class CustomHeaderView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    interface Callback {
        fun onBackClick()
        fun onCoinsClick()
    }


    private var binding: CustomHeaderBinding =
        CustomHeaderBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds a single listener. It stays null until setCallback is called, so taps before that do
     * nothing.
     */
    private var callback: Callback? = null

    init {
        addView(binding.root)
    }

    private fun onCoinsClicked(view: View) {
        callback?.onCoinsClick()
    }

    /**
     * A null item leaves the header unchanged. An empty title or subtitle hides its view; a later
     * non-empty one shows it again through blink().
     */
    fun bind(item: HeaderItem?) {
        item?.let { i ->
            binding.ivBack.visibility = if (i.shouldShowBack) View.VISIBLE else View.GONE
            // A backImage matching neither case keeps the current image.
            when (i.backImage) {
                HeaderItem.BackImage.BACK_ARROW -> binding.ivBack.setImageResource(R.drawable.ic_back)
                HeaderItem.BackImage.X -> binding.ivBack.setImageResource(R.drawable.ic_close)
                else -> {}
            }
            binding.tvCoins.apply {
                if (i.shouldShowCoins) {
                    visibility = View.VISIBLE
                    // Clickability is reset on each bind, but when coins are hidden the old
                    // listener is left in place.
                    if (i.isCoinsClickable) {
                        setOnClickListener(::onCoinsClicked)
                    } else {
                        setOnClickListener(null)
                    }
                } else {
                    visibility = View.GONE
                }
            }
            // Goes through setDebouncedClickListener, so quick repeat taps on back are filtered.
            binding.ivBack.setDebouncedClickListener { callback?.onBackClick() }
            binding.tvTitle.text = i.title
            binding.tvSubTitle.text = i.subTitle
            binding.tvTitle.setTextColor(i.componentsColor)
            binding.tvSubTitle.setTextColor(i.componentsColor)
            if (i.title.isEmpty()) {
                binding.tvTitle.visibility = View.GONE
            } else {
                binding.tvTitle.blink()
            }
            if (i.subTitle.isEmpty()) {
                // Vertical gravity depends on the subtitle. On its own, the title is centered
                // vertically. With a subtitle, the title sits at the bottom and the subtitle at
                // the top, so they meet in the middle. titleGravity adds the horizontal part, so
                // START gives CENTER_VERTICAL or START.
                binding.tvTitle.gravity = Gravity.CENTER_VERTICAL or i.titleGravity
                binding.tvSubTitle.visibility = View.GONE
            } else {
                binding.tvTitle.gravity = Gravity.BOTTOM or i.titleGravity
                binding.tvSubTitle.gravity = Gravity.TOP or i.titleGravity
                binding.tvSubTitle.blink()
            }
            binding.tvTitle.invalidate()
            binding.tvSubTitle.invalidate()
        }
    }

    fun animateCoins(coins: Int, action: ECountAnimAction) {
        binding.apply {
            // Running animations on both views are cleared first so a new call does not overlap an
            // old one; tvCoins then counts to the new value over 2000 ms.
            tvCoinsAnim.clearAnimation()
            tvCoins.clearAnimation()
            tvCoinsAnim.animateCount(coins, action)
            tvCoins.countAnimation(coins, action, 2000L, false)
        }
    }

    fun setCoins(coins: Int) {
        binding.tvCoins.text = coins.toString()
    }

    /**
     * Returns the centre of tvCoins in its parent's coordinates: x 100 and width 40 give 120.
     * Before layout, width and height are 0, so it returns the top-left corner.
     */
    fun getCoinsTvPositionPoint(): Point {
        val coinsWidth = binding.tvCoins.width
        val height = binding.tvCoins.height
        val x = binding.tvCoins.x + coinsWidth / 2
        val y = binding.tvCoins.y + height / 2
        return Point(x, y)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
