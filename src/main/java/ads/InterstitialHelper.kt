/*
 * Loads interstitial ads from AdMob and Facebook Audience Network into shared singleton state, and
 * shows the AdMob ad on request. Each load call passes the SDK a callback object. On success the
 * AdMob callback stores the ad in admobAd. On failure either callback schedules another load on
 * the main dispatcher after 300 ms, counting tries in a per-network counter that a successful load
 * resets. destroy() cancels the pending retry, zeroes both counters and releases the ads.
 */
package ads

import android.app.Activity
import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pribevel.superquizmc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.Logger
import com.google.android.gms.ads.AdError as AdmobAdError

object InterstitialHelper {
    /**
     * Counts consecutive failed loads. AdmobLoadCallback checks it, and a successful load or
     * destroy() sets it back to zero.
     */
    private var admobRetryCount = 0
    private var facebookRetryCount = 0
    /**
     * Created on the first Facebook load and reused by later loads, which only attach a new
     * listener. Outside code can read it but not assign it.
     */
    var facebookAd: com.facebook.ads.InterstitialAd? = null
        private set
    /**
     * Holds a loaded AdMob ad ready to show. Null means nothing is ready, and showing or a show
     * failure clears it.
     */
    var admobAd: InterstitialAd? = null
    /**
     * Both networks' retry paths write to this field, and each new retry overwrites it. destroy()
     * therefore cancels only the most recently launched retry.
     */
    private var scopeJob: Job? = null
    fun createAndLoadAdmobInterstitialAd(
        context: Context,
        applicationScope: CoroutineScope,
    ) {
        Logger.log("AdsManager-> InterstitialHelper-> createAndLoadAdmobInterstitialAd")
        val adRequest = AdRequest.Builder().build()
        val unitId = context.getString(R.string.admob_interstitial_ad_unit_id)
        // Loading is asynchronous. This call returns at once, and AdmobLoadCallback later either
        // sets admobAd or schedules a retry.
        InterstitialAd.load(context, unitId, adRequest, AdmobLoadCallback(
            applicationScope,
            context
        ))
    }
    fun createAndLoadFacebookInterstitialAd(
        context: Context,
        applicationScope: CoroutineScope,
        dismissCallback: DismissCallback,
    ) {
        // This guard keeps a single Facebook ad instance, so the unit id is read only on the first
        // call.
        if (facebookAd == null) {
            facebookAd = com.facebook.ads.InterstitialAd(
                context,
                context.getString(R.string.facebook_interstitial_ad_unit_id)
            )
        }

        val listener: InterstitialAdListener = FacebookInterstitialListener(
            dismissCallback, applicationScope,
            context
        )
        // The listener holding dismissCallback travels in the load config, so every load and retry
        // carries the caller's dismiss handler forward.
        facebookAd!!.loadAd(
            facebookAd!!.buildLoadAdConfig()
                .withAdListener(listener)
                .build()
        )
    }
    fun destroy() {
        Logger.log(InterstitialHelper::class.java.simpleName + "-> destroy")
        // Cancelling stops a retry that is still waiting out its delay.
        if (scopeJob != null) scopeJob!!.cancel()
        admobRetryCount = 0
        facebookRetryCount = 0
        if (facebookAd != null) facebookAd!!.destroy()
        admobAd = null
    }
    fun showAdmobInterstitialAd(activity: Activity?, callback: ShowCallback) {
        if (admobAd != null) {
            // The callback is attached before show() so that dismissal and show failures reach the
            // caller through AdmobShowCallback.
            admobAd!!.fullScreenContentCallback = AdmobShowCallback(callback)
            if (activity != null) {
                admobAd!!.show(activity)
            } else {
                Logger.log("AdsManager-> InterstitialHelper-> showAdmobInterstitialAd-> ADMOB -> " +
                        " activity is NULL ")
            }
        } else {
            // Reached when no load has succeeded yet, or when the previous ad was already shown or
            // failed to show.
            callback.onNotReady()
        }
    }
    interface DismissCallback {
        fun onDismissed()
    }

    /**
     * Receives the outcome of showAdmobInterstitialAd: the ad was closed, it failed to show, or
     * none was loaded.
     */
    interface ShowCallback {
        fun onDismissed()
        fun onShowFailed(adError: AdmobAdError)
        fun onNotReady()
    }

    private class AdmobLoadCallback(
        private val applicationScope: CoroutineScope,
        private val context: Context
    ) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Logger.log("AdsManager-> InterstitialHelper-> createAndLoadAdmobInterstitialAd-> " +
                    "onAdFailedToLoad: " + loadAdError.message)
            admobAd = null
            // Retry after a short delay, at most five times in a row
            if (admobRetryCount < 5) {
                Logger.log("AdsManager-> InterstitialHelper-> createAndLoadAdmobInterstitialAd " +
                        "FAIL! numberOfAdMobInterstitialLoadingTry: " + (admobRetryCount + 1))
                scopeJob = applicationScope.launch(Dispatchers.Main) {
                    delay(300)
                    admobRetryCount++
                    createAndLoadAdmobInterstitialAd(context, applicationScope)
                }
            }
        }
        /**
         * Storing the ad makes it available to showAdmobInterstitialAd, and zeroing the counter
         * restores the full retry budget.
         */
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            admobAd = interstitialAd
            admobRetryCount = 0
        }
    }

    private class FacebookInterstitialListener internal constructor(
        private val dismissCallback: DismissCallback,
        private val applicationScope: CoroutineScope,
        private val context: Context
    ) : InterstitialAdListener {
        override fun onInterstitialDisplayed(ad: Ad) {
            Logger.log("AdsManager-> InterstitialHelper-> " +
                    "createAndLoadFacebookInterstitialAd-> " +
                    "FACEBOOK Interstitial ad displayed.")
        }
        /**
         * Dismissal is the only Facebook event passed on to the caller. The other events are just
         * logged.
         */
        override fun onInterstitialDismissed(ad: Ad) {
            Logger.log("AdsManager-> InterstitialHelper-> " +
                    "createAndLoadFacebookInterstitialAd-> " +
                    "FACEBOOK Interstitial ad dismissed. ")
            dismissCallback.onDismissed()
        }
        override fun onError(ad: Ad, adError: AdError) {
            Logger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd-> " +
                    "FACEBOOK Interstitial ad failed to load: " + adError.getErrorMessage())
            // Retry after a short delay, at most five times in a row
            if (facebookRetryCount < 5) {
                Logger.log("AdsManager-> InterstitialHelper-> createAndLoadFacebookInterstitialAd " +
                        "FAIL! numberOfFacebookInterstitialLoadingTry: " + (facebookRetryCount + 1))
                scopeJob = applicationScope.launch(Dispatchers.Main) {
                    delay(300)
                    facebookRetryCount++
                    createAndLoadFacebookInterstitialAd(context, applicationScope, dismissCallback)
                }
            }
        }
        override fun onAdLoaded(ad: Ad) {
            Logger.log("AdsManager-> InterstitialHelper-> " +
                    "createAndLoadFacebookInterstitialAd-> " +
                    "FACEBOOK Interstitial ad is loaded and ready to be displayed!")
            // Resetting the counter here gives the next run of failures a fresh five retries.
            facebookRetryCount = 0
        }
        override fun onAdClicked(ad: Ad) {
            Logger.log("AdsManager-> InterstitialHelper-> " +
                    "createAndLoadFacebookInterstitialAd-> " +
                    "FACEBOOK Interstitial ad clicked! ")
        }
        override fun onLoggingImpression(ad: Ad) {
            Logger.log("AdsManager-> InterstitialHelper-> " +
                    "createAndLoadFacebookInterstitialAd-> " +
                    "FACEBOOK Interstitial ad impression logged! ")
        }
    }

    private class AdmobShowCallback(private val callback: ShowCallback) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger.log("AdsManager-> InterstitialHelper-> showAdmobInterstitialAd-> " +
                    "ADMOB -> onAdDismissedFullScreenContent ")
            callback.onDismissed()
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdmobAdError) {
            Logger.log("AdsManager-> InterstitialHelper-> showAdmobInterstitialAd-> ADMOB -> " +
                    " onAdFailedToShowFullScreenContent adError: " + adError.message)
            // Dropping the ad makes the next showAdmobInterstitialAd call report onNotReady until
            // a new load succeeds.
            admobAd = null
            callback.onShowFailed(adError)
        }
        override fun onAdShowedFullScreenContent() {
            Logger.log("AdsManager-> InterstitialHelper-> showAdmobInterstitialAd-> ADMOB -> " +
                    " onAdShowedFullScreenContent ")
            // The ad is cleared as soon as it appears, so each loaded ad is offered only once. The
            // callback stays attached and still reports the later dismissal.
            admobAd = null
        }
    }
}
