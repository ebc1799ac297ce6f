/*
 * Loads one banner ad into a process-wide singleton, from either AdMob or Facebook Audience
 * Network, and reports the banner's pixel height, its load and its final failure through
 * BannerCallback. Each loader builds a new view and reports its height before the load starts. On
 * an error it clears its field and relaunches itself on the main dispatcher after 300 ms, giving
 * up after five retries. The caller reads the held view through getBannerView and tears everything
 * down with destroy.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import app.extensions.dpToPx
import app.util.TimeFormatter
import utils.Logger
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pribevel.superquizmc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object BannerHelper {
    private var admobBanner: AdView? = null
    private var facebookBanner: com.facebook.ads.AdView? = null
    /**
     * Counts the retries already scheduled for each network; a successful load or destroy sets it
     * back to 0.
     */
    private var admobRetryCount = 0
    private var facebookRetryCount = 0
    /**
     * Holds only the latest retry coroutine, because each new retry overwrites it, so destroy can
     * cancel just that one.
     */
    private var retryJob: Job? = null

    /**
     * A failed load sets its own field to null, so this falls through to the other network's view,
     * preferring AdMob when both are set.
     */
    fun getBannerView(): View? {
        return admobBanner ?: facebookBanner
    }

    fun destroy() {
        Logger.log("${BannerHelper::class.java.simpleName}-> destroy")
        admobBanner?.destroy()
        facebookBanner?.destroy()
        // Cancelling stops a pending delayed retry from building a new banner after teardown.
        retryJob?.cancel()
        admobRetryCount = 0
        facebookRetryCount = 0
    }

    fun adaptiveSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val widthPixels = TimeFormatter.getScreenWidth().toFloat()
        // Falls back to the display width when the stored width is 0
        val adWidthPixels = if (widthPixels == 0f) outMetrics.widthPixels.toFloat() else widthPixels
        // Converts pixels to dp, which the adaptive size call expects; for example 1080 px at
        // density 2.625 gives 411.43, truncated to 411.
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    fun loadAdmobBanner(activity: Activity, scope: CoroutineScope, bannerCallback: BannerCallback) {
        Logger.log("AdsManager-> ${BannerHelper::class.java.simpleName}-> initAdmobBannerAd Start")
        admobBanner = AdView(activity)
        admobBanner!!.adUnitId = activity.getString(R.string.admob_banner_ad_unit_id)
        val adView = admobBanner
        val adRequest = AdRequest.Builder().build()
        // The size is computed before the load so the height can be reported up front and the
        // caller can reserve space.
        val adSize = adaptiveSize(activity)
        val height = adSize.getHeightInPixels(activity)
        bannerCallback.onBannerHeight(height)
        adView!!.setAdSize(adSize)
        admobBanner!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Logger.log("AdsManger-> ${this::class.java.simpleName}-> initAdmobBannerAd-> onAdFailedToLoad-> error: ${error.message}")
                admobBanner = null
                // Starting from 0, the retries run with counts 1 to 5; a sixth failure, seen with
                // the count at 5, ends in onBannerFailed.
                if (admobRetryCount < 5) {
                    Logger.log("AdsManager-> ${this::class.java.simpleName}-> initAdmobBannerAd-> onAdFailedToLoad-> error: ${error.message}, numberOfAdMobBannerLoadingTry: ${admobRetryCount + 1}")
                    retryJob = scope.launch(Dispatchers.Main) {
                        delay(300)
                        // The count is raised after the delay, so a retry cancelled by destroy
                        // does not raise it.
                        admobRetryCount++
                        loadAdmobBanner(activity, scope, bannerCallback)
                    }
                } else {
                    bannerCallback.onBannerFailed()
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Logger.log("AdsManager-> ${this::class.java.simpleName}-> initAdmobBannerAd: onAdLoaded")
                admobRetryCount = 0
                bannerCallback.onBannerLoaded()
            }
        }

        admobBanner!!.loadAd(adRequest)
    }

    fun loadFacebookBanner(context: Context, scope: CoroutineScope, bannerCallback: BannerCallback) {
        Logger.log("AdsManager-> BannerHelper-> initFacebookBannerAds -> starting point ")
        // Facebook banners use a fixed 50 dp height, which dpToPx converts before it is reported.
        val bannerHeight = com.facebook.ads.AdSize.BANNER_HEIGHT_50
        facebookBanner = com.facebook.ads.AdView(context, context.getString(R.string.facebook_banner_ad_unit_id), bannerHeight)
        val heightPixels = bannerHeight.height.dpToPx()
        Logger.log("${BannerHelper::class.java.simpleName}-> initFacebookBannerAds: height: $heightPixels")
        bannerCallback.onBannerHeight(heightPixels)
        val facebookAdListener = object : com.facebook.ads.AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Logger.log("AdsManager-> BannerHelper-> facebookAdListener-> onError: error: ${adError.errorMessage} ")
                facebookBanner = null
                // Same retry rule as AdMob, but with its own counter, so the two networks'
                // attempts never limit each other.
                if (facebookRetryCount < 5) {
                    Logger.log("AdsManager-> BannerHelper-> initFacebookBannerAds FAIL! numberOfFacebookBannerLoadingTry: ${facebookRetryCount + 1}")
                    retryJob = scope.launch(Dispatchers.Main) {
                        delay(300)
                        facebookRetryCount++
                        loadFacebookBanner(context, scope, bannerCallback)
                    }
                } else {
                    Logger.log("AdsManager-> BannerHelper-> FacebookBannerCallback->onBannerFailure")
                    bannerCallback.onBannerFailed()
                }
            }

            override fun onAdLoaded(ad: Ad) {
                Logger.log("AdsManager-> BannerHelper-> facebookAdListener-> FACEBOOK BANNER AD LOADED")
                // The counter is reset so that a later reload starts again with the full five
                // retries.
                facebookRetryCount = 0
                bannerCallback.onBannerLoaded()
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        }
        // The listener is attached through the load config, the only place this code registers it.
        facebookBanner!!.loadAd(facebookBanner!!.buildLoadAdConfig().withAdListener(facebookAdListener).build())
    }

    interface BannerCallback {
        fun onBannerHeight(height: Int)
        fun onBannerFailed()
        fun onBannerLoaded()
    }

}
