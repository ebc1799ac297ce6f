/*
 * Loads and shows rewarded ads from AdMob and Facebook Audience Network through one singleton that
 * holds the loaded ads, a retry job and per-network retry counters. A load call passes the SDK a
 * callback. On failure that callback waits DELAY_TIME, bumps the counter and loads again while the
 * counter is below MAX_LOADING_TRY. On success it resets the counter. The show methods check that
 * an ad is ready, report onFailed otherwise, and forward SDK events to a RewardedCallback. destroy
 * cancels the pending retry and zeroes both counters.
 */
package ads

import android.app.Activity
import android.content.Context
import utils.Logger
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.AdError as AdmobAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pribevel.superquizmc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RewardedHelper {
    private const val MAX_LOADING_TRY = 5
    private const val DELAY_TIME = 500L

    /**
     * Shared by both networks and overwritten by each retry, so destroy cancels only the most
     * recently launched retry job.
     */
    private var loadJob: Job? = null
    private var admobLoadCount = 0
    private var facebookLoadCount = 0
    /**
     * Holds the loaded AdMob ad; null means nothing is ready to show. Set on load success, cleared
     * on load failure and once the ad is shown, so every show needs a fresh load.
     */
    private var admobLoadTries: RewardedAd? = null
    private var facebookAd: RewardedVideoAd? = null

    fun loadAdmobRewardedAd(context: Context, applicationScope: CoroutineScope) {
        val admobAdUnitId = context.getString(R.string.admob_reward_ad_unit_id)

        RewardedAd.load(
            context,
            admobAdUnitId,
            AdRequest.Builder().build(),
            AdmobLoadCallback(applicationScope, context)
        )
    }

    class AdmobLoadCallback(
        private val applicationScope: CoroutineScope,
        private val context: Context
    ) : RewardedAdLoadCallback() {

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            Logger.log("AdsManager-> RewardedHelper-> createAndLoadAdmobRewardedAd-> onAdFailedToLoad: ${loadAdError.message} ")
            // Clearing here makes a show call made while retries are pending fail fast instead of
            // showing a stale ad.
            admobLoadTries = null

            if (admobLoadCount < MAX_LOADING_TRY) {
                Logger.log("AdsManager-> RewardedHelper-> createAndLoadAdmobRewardedAd FAIL! numberOfAdMobRewardedLoadingTry: ${admobLoadCount + 1}")
                loadJob = applicationScope.launch(Dispatchers.Default) {
                    delay(DELAY_TIME)
                    // The counter rises only after the delay, inside the job. Trace: failures at
                    // counts 0 through 4 each schedule a retry, and a failure at count 5 stops,
                    // giving five retries after the first attempt.
                    admobLoadCount++
                    loadAdmobRewardedAd(context, applicationScope)
                }
            }
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            Logger.log("AdsManager-> RewardedHelper-> createAndLoadAdmobRewardedAd-> onAdLoaded")
            admobLoadTries = rewardedAd
            // Resetting gives the next round of failures the full retry budget again.
            admobLoadCount = 0
        }
    }

    fun loadFacebookRewardedAd(
        context: Context,
        applicationScope: CoroutineScope,
        callback: RewardedCallback
    ) {
        val facebookAdUnitId = context.getString(R.string.facebook_reward_ad_unit_id)
        // Each call replaces the stored instance, so showFacebookRewardedAd and destroy act on the
        // most recent one.
        facebookAd = RewardedVideoAd(context, facebookAdUnitId)


        // Build the load config of the rewarded video ad with its load listener
        val loadAdConfig =
            facebookAd!!.buildLoadAdConfig().withAdListener(
                FacebookLoadListener(applicationScope, context, callback)
            ).build()

        // Load a new rewarded video ad.
        facebookAd!!.loadAd(loadAdConfig)
    }


    /**
     * Besides load results, this listener also receives the close and completion events. Those go
     * to the callback passed at load time, not to the one given to showFacebookRewardedAd.
     */
    class FacebookLoadListener(
        private val applicationScope: CoroutineScope,
        private val context: Context,
        private val callback: RewardedCallback
    ) : RewardedVideoAdListener {

        override fun onError(ad: Ad, adError: AdError) {
            Logger.log("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onError: ${adError.errorMessage} ")

            // Unlike the AdMob path, the stored ad is not cleared here; showFacebookRewardedAd
            // relies on isAdLoaded instead.
            if (facebookLoadCount < MAX_LOADING_TRY) {
                Logger.log("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd FAIL! numberOfFacebookRewardedLoadingTry: ${facebookLoadCount + 1}")
                loadJob = applicationScope.launch(Dispatchers.Default) {
                    delay(DELAY_TIME)
                    facebookLoadCount++
                    loadFacebookRewardedAd(context, applicationScope, callback)
                }
            }
        }

        override fun onAdLoaded(ad: Ad) {
            Logger.log("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onAdLoaded: $ad ")
            facebookLoadCount = 0
        }

        override fun onAdClicked(ad: Ad) {
            Logger.log("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onAdClicked: $ad ")
        }

        override fun onLoggingImpression(ad: Ad) {
            Logger.log("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onLoggingImpression: $ad ")
        }

        override fun onRewardedVideoClosed() {
            Logger.log("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onRewardedVideoClosed")
            callback.onDismissed()
        }

        override fun onRewardedVideoCompleted() {
            Logger.log("AdsManager-> RewardedHelper-> createAndLoadFacebookRewardedAd-> onRewardedVideoCompleted")
            callback.onRewardEarned()
        }
    }


    /**
     * The AdMob ad held in admobLoadTries is kept, so it can still be shown after destroy.
     */
    fun destroy() {
        Logger.log("${RewardedHelper::class.java.simpleName}-> destroy")
        loadJob?.cancel()
        facebookAd?.destroy()
        admobLoadCount = 0
        facebookLoadCount = 0
    }


    fun showAdmobRewardedAd(activity: Activity?, callback: RewardedCallback) {
        // A missing activity or an unloaded ad both end in onFailed, with no load started.
        if (activity == null || admobLoadTries == null) {
            callback.onFailed()
            return
        }
        admobLoadTries?.fullScreenContentCallback = AdmobShowCallback(callback)

        // The reward arrives through this separate listener, so a caller may get onRewardEarned
        // and later onDismissed for the same ad.
        admobLoadTries?.show(activity, OnUserEarnedRewardListener {
            callback.onRewardEarned()
        })
    }

    class AdmobShowCallback(
        private val callback: RewardedCallback
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Logger.log("AdsManager-> RewardedHelper-> showAdmobRewardedAd-> onAdDismissedFullScreenContent")
            callback.onDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdmobAdError) {
            Logger.log("AdsManager-> RewardedHelper-> showAdmobRewardedAd-> onAdFailedToShowFullScreenContent")
            callback.onFailed()
        }

        override fun onAdShowedFullScreenContent() {
            Logger.log("AdsManager-> RewardedHelper-> showAdmobRewardedAd-> onAdShowedFullScreenContent ")
            // Clearing the ad only after the SDK confirms the display keeps a failed show from
            // discarding the ad.
            admobLoadTries = null
            callback.onShown()
        }
    }

    fun showFacebookRewardedAd(rewardedShowCallback: RewardedCallback) {
        Logger.log("AdsManager--> showFacebookRewardedAd")
        if (facebookAd == null || !facebookAd!!.isAdLoaded) {
            Logger.log("AdsManager--> showFacebookRewardedAd: AdFailedToShow")
            rewardedShowCallback.onFailed()
            return
        }

        Logger.log("AdsManager--> showFacebookRewardedAd-> onAdShowed")
        facebookAd!!.show()
        // onShown is reported right after show() is requested, not on an SDK confirmation as on
        // the AdMob path.
        rewardedShowCallback.onShown()
    }

    /**
     * Receives the outcome of a show: onRewardEarned and onDismissed may both fire for one ad,
     * while onFailed fires when nothing could be shown.
     */
    interface RewardedCallback {
        fun onRewardEarned()

        fun onDismissed()

        fun onShown()

        fun onFailed()
    }
}
