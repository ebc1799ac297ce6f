// Stand-in for Google Mobile Ads (AdMob), which cannot run here: requests succeed, banners stay empty, full-screen ads show nothing and close.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import kotlin.math.roundToInt

internal val mainHandler = Handler(Looper.getMainLooper())

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) = Unit
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

/**
 * A banner size in dp. The anchored adaptive size keeps the 320x50 banner ratio, from 50 to 90 dp
 * high.
 */
class AdSize(val width: Int, val height: Int) {

    fun getHeightInPixels(context: Context): Int = (height * context.resources.displayMetrics.density).roundToInt()

    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width / 6.4f).roundToInt().coerceIn(50, 90))
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

/**
 * An empty banner view: a load reports success and nothing is drawn.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var adSize: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    fun loadAd(request: AdRequest) {
        mainHandler.post { adListener?.onAdLoaded() }
    }

    fun destroy() {
        adListener = null
    }
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}
