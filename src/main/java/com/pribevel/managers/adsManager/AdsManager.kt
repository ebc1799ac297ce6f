/*
 * Coordinates banner, interstitial and rewarded ads across the provider keys "admob" and
 * "facebook". For each format it walks a sorted provider list from the ads config and falls back
 * to the next entry when a provider fails. attach must run first to supply the activity, lifecycle
 * and main-thread scope. initAds then initializes MobileAds, starts banner and interstitial
 * loading when shouldShowAds allows, and preloads rewarded ads. Results reach collectors through
 * two shared flows, and rewarded callbacks read pendingRewardData, set by showRewardedAd, to
 * credit coins and pick the close event.
 */
package com.pribevel.managers.adsManager

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.withStateAtLeast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.MobileAds
import com.pribevel.dataClasses.RewardVideoData
import com.pribevel.dataClasses.adsConfig.AdProvider
import com.pribevel.dataClasses.adsConfig.AdsConfig
import com.pribevel.enums.ERewardedAdType
import utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.AnalyticsLogger
import app.data.GameManager
import app.data.SoundManager
import app.data.SystemUtils
import app.extensions.launchSharedFlowEvent
import ads.BannerHelper
import ads.InterstitialHelper
import ads.RewardedHelper

/** Facade over Banner / Interstitial / Rewarded helpers. */
class AdsManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val analyticsEventsManager: AnalyticsLogger,
    private val dataSyncManager: GameManager,
    private val soundManager: SoundManager,
    private val utilsManager: SystemUtils,
) : LifecycleObserver {

    /**
     * Set by attach and cleared in onDestroy. Admob banner loading returns early while it is null,
     * and the admob interstitial and rewarded helpers receive it as is, even when null.
     */
    private var activity: Activity? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Context of the latest rewarded request, replaced by showRewardedAd. rewardPlayer and
     * sendRewardedAdClosedEvent do nothing while it is null.
     */
    private var pendingRewardData: RewardVideoData? = null

    /**
     * isInitialized is set inside the initAds coroutine. bannerLoaderStarted lets the banner and
     * interstitial chain start only once until onDestroy resets it.
     */
    private var isInitialized = false
    private var bannerLoaderStarted = false
    /**
     * Created by attach on Dispatchers.Main with a SupervisorJob. initAds returns and
     * onPremiumCancelled does nothing until it exists.
     */
    private var scope: CoroutineScope? = null

    /**
     * Each list is filled from the config only when it is empty. The matching index points at the
     * provider currently being tried in that sorted list.
     */
    private var bannerProvidersKeys = arrayListOf<AdProvider>()
    private var interstitialProvidersKeys = arrayListOf<AdProvider>()
    private var rewardedProvidersKeys = arrayListOf<AdProvider>()
    private var bannerIndex = 0
    private var interstitialIndex = 0
    private var rewardedIndex = 0

    /**
     * The getter re-reads the config on every access, but it is only read when a provider list is
     * empty.
     */
    private val adsConfig: AdsConfig get() = dataSyncManager.getAdsConfig()

    /**
     * Uses default MutableSharedFlow settings with no replay, so events emitted while nothing
     * collects are not kept for later collectors.
     */
    private val _bannerEventsFlow = MutableSharedFlow<BannerEvent>()
    val bannerEventsFlow: SharedFlow<BannerEvent> = _bannerEventsFlow.asSharedFlow()

    private val _adEventsFlow = MutableSharedFlow<AdEvent>()
    val adEventsFlow: SharedFlow<AdEvent> = _adEventsFlow.asSharedFlow()

    // ------- Banner -------

    private val bannerProviders: Map<String, () -> Unit> = mapOf(
        "admob" to { initAdmobBannerAd() },
        "facebook" to { initFacebookBannerAds() },
    )

    /**
     * Fills the list on first use, then runs the provider at bannerIndex. An unknown name skips
     * ahead. For example, with [x, admob] at index 0, "x" is not in the map, so
     * advanceBannerProvider moves to index 1 and admob loads.
     */
    private fun loadBannerProvider() {
        if (bannerProvidersKeys.isEmpty()) loadBannerAdUnits()
        if (bannerProvidersKeys.isEmpty()) return
        val key = bannerProvidersKeys[bannerIndex].providerName
        if (bannerProviders.containsKey(key)) bannerProviders[key]?.invoke() else advanceBannerProvider()
    }

    /**
     * Appends to the list, which is safe from duplicates only because callers reach this when the
     * list is empty. Sorting is skipped for zero or one entries.
     */
    private fun loadBannerAdUnits() {
        bannerProvidersKeys.addAll(adsConfig.adsUnits.banner)
        if (bannerProvidersKeys.size > 1) bannerProvidersKeys.sortWith(ProviderComparator())
        bannerIndex = 0
    }

    /**
     * Past the last entry the index wraps to 0 without retrying. With two providers that both
     * fail, index goes 0→1, then 2 equals the size, so it resets to 0 and banner loading stops
     * until loadBannerProvider runs again.
     */
    private fun advanceBannerProvider() {
        bannerIndex++
        if (bannerIndex < bannerProvidersKeys.size) loadBannerProvider() else bannerIndex = 0
    }

    private fun initAdmobBannerAd() {
        Logger.log("AdsManager-> initAdmobBannerAd Start")
        // With no attached activity this returns without calling advanceBannerProvider, so the
        // chain stops here silently.
        val act = activity ?: return
        BannerHelper.loadAdmobBanner(act, applicationScope, object : BannerHelper.BannerCallback {
            override fun onBannerLoaded() {
                Logger.log("AdsManager-> initAdmobBannerAd: onBannerAdLoaded"); emitBannerView()
            }
            override fun onBannerFailed() {
                Logger.log("AdsManager-> initAdmobBannerAd: onBannerFailure"); advanceBannerProvider()
            }
            override fun onBannerHeight(heightPx: Int) {
                Logger.log("AdsManager-> initAdmobBannerAd: onBannerHeightCalculated: height: $heightPx")
                // Passes the measured pixel height from the helper on to banner collectors.
                applicationScope.launchSharedFlowEvent(_bannerEventsFlow, BannerEvent.OnBannerHeightMeasured(heightPx))
            }
        })
    }

    private fun initFacebookBannerAds() {
        Logger.log("AdsManager-> initFacebookBannerAds Start")
        // Unlike the admob path, this uses the constructor context rather than the activity, so it
        // runs even before attach.
        BannerHelper.loadFacebookBanner(context, applicationScope, object : BannerHelper.BannerCallback {
            override fun onBannerLoaded() {
                Logger.log("AdsManager-> initFacebookBannerAds: onBannerAdLoaded"); emitBannerView()
            }
            override fun onBannerFailed() {
                Logger.log("AdsManager-> initFacebookBannerAds: onBannerFailure"); advanceBannerProvider()
            }
            override fun onBannerHeight(heightPx: Int) {
                Logger.log("AdsManager-> initFacebookBannerAds: onBannerHeightCalculated")
                applicationScope.launchSharedFlowEvent(_bannerEventsFlow, BannerEvent.OnBannerHeightMeasured(heightPx))
            }
        })
    }

    /**
     * A successful load does not guarantee a view: if the helper returns null, OnBannerUnavailable
     * is emitted instead of OnBannerCreated.
     */
    private fun emitBannerView() {
        val view = BannerHelper.getBannerView()
        if (view == null) applicationScope.launchSharedFlowEvent(_bannerEventsFlow, BannerEvent.OnBannerUnavailable)
        else applicationScope.launchSharedFlowEvent(_bannerEventsFlow, BannerEvent.OnBannerCreated(view))
    }

    // ------- Interstitial -------

    private val interstitialProviders: Map<String, () -> Unit> = mapOf(
        "admob" to { showAdmobInterstitialAd() },
        "facebook" to { showFacebookInterstitialAd() },
    )

    private fun loadInterstitialProvider() {
        if (interstitialProvidersKeys.isEmpty()) loadInterstitialAdUnits()
        if (interstitialProvidersKeys.isEmpty()) return
        val key = interstitialProvidersKeys[interstitialIndex].providerName
        // Here an unknown provider name goes through onInterstitialAdFailure, which logs and then
        // advances the index exactly like a real failure.
        if (interstitialProviders.containsKey(key)) interstitialProviders[key]?.invoke() else onInterstitialAdFailure()
    }

    private fun loadInterstitialAdUnits() {
        interstitialProvidersKeys.addAll(adsConfig.adsUnits.interstitial)
        if (interstitialProvidersKeys.size > 1) interstitialProvidersKeys.sortWith(ProviderComparator())
        interstitialIndex = 0
    }

    /**
     * On dismiss, a fresh admob interstitial is requested before the close is reported. On a show
     * failure, the ad is reloaded and the next provider is tried. When the ad is not ready, the
     * next provider is tried without a reload from here.
     */
    private fun showAdmobInterstitialAd() {
        Logger.log("AdsManager-> showAdmobInterstitialAd")
        InterstitialHelper.showAdmobInterstitialAd(activity, object : InterstitialHelper.ShowCallback {
            override fun onDismissed() {
                Logger.log("AdsManager-> showAdmobInterstitialAd: onAdDismissedFullScreenContent")
                createAndLoadAdmobInterstitialAd(); onInterstitialAdClosed()
            }
            override fun onShowFailed(error: AdError) {
                Logger.log("AdsManager-> showAdmobInterstitialAd: onInterstitialFailedToShow")
                createAndLoadAdmobInterstitialAd(); onInterstitialAdFailure()
            }
            override fun onNotReady() {
                Logger.log("AdsManager-> showAdmobInterstitialAd: onInterstitialAdFailure"); onInterstitialAdFailure()
            }
        })
    }

    /**
     * Shows only a loaded, non-invalidated ad. Its close is reported through the DismissCallback
     * registered in createAndLoadFacebookInterstitialAd. Otherwise a new load is requested and the
     * next provider is tried.
     */
    private fun showFacebookInterstitialAd() {
        Logger.log("AdsManager-> showFacebookInterstitialAd")
        val ad = InterstitialHelper.facebookAd
        if (ad != null && ad.isAdLoaded && !ad.isAdInvalidated) {
            ad.show()
        } else {
            createAndLoadFacebookInterstitialAd(); onInterstitialAdFailure()
        }
    }

    private fun onInterstitialAdFailure() {
        Logger.log("AdsManager-> onInterstitialAdFailure")
        // Same wrap-around as the banner chain: after the last provider the index returns to 0 and
        // no event is sent.
        interstitialIndex++
        if (interstitialIndex < interstitialProvidersKeys.size) loadInterstitialProvider() else interstitialIndex = 0
    }

    private fun onInterstitialAdClosed() {
        Logger.log("AdsManager-> onInterstitialAdClosed")
        // The counter is updated and read on IO. Milestones are logged only for n = 1, 5, 10, 15
        // and 20, so n = 7 or n = 25 log only the plain "interstitial" event.
        applicationScope.launch(Dispatchers.IO) {
            dataSyncManager.incrementInterstitialCounter()
            val n = dataSyncManager.getInterstitialCounter()
            analyticsEventsManager.logEvent("interstitial")
            if ((n == 1 || n % 5 == 0) && n <= 20) analyticsEventsManager.logInterstitialNum(n)
            sendAdsEvent(AdEvent.OnInterstitialAdClosed)
        }
    }

    /**
     * Runs sequentially in the caller's coroutine, so loadBannerAndInterstitialAdsIfNeeded
     * suspends about 3.2 s here. In initAds this delays the rewarded preload to roughly 150 + 1500
     * + 1700 = 3350 ms.
     */
    private suspend fun initInterstitialAds() {
        delay(1500L); createAndLoadAdmobInterstitialAd()
        delay(1700L); createAndLoadFacebookInterstitialAd()
    }

    // ------- Rewarded -------

    private val rewardedProviders: Map<String, () -> Unit> = mapOf(
        "admob" to { showAdmobRewardedAd() },
        "facebook" to { showFacebookRewardedAd() },
    )

    private fun loadRewardedProvider() {
        if (rewardedProvidersKeys.isEmpty()) loadRewardedAdUnits()
        // Unlike the other formats, an empty config still produces OnRewardedAdsExhausted, so a
        // rewarded request always ends in some event when no provider is available.
        if (rewardedProvidersKeys.isEmpty()) { sendAdsEvent(AdEvent.OnRewardedAdsExhausted); return }
        val key = rewardedProvidersKeys[rewardedIndex].providerName
        if (rewardedProviders.containsKey(key)) rewardedProviders[key]?.invoke() else advanceRewardedProvider()
    }

    private fun loadRewardedAdUnits() {
        rewardedProvidersKeys.addAll(adsConfig.adsUnits.rewarded)
        if (rewardedProvidersKeys.size > 1) rewardedProvidersKeys.sortWith(ProviderComparator())
        rewardedIndex = 0
    }

    private fun advanceRewardedProvider() {
        // Running past the last provider resets the index and reports exhaustion, so the caller
        // learns that no rewarded ad could be shown.
        rewardedIndex++
        if (rewardedIndex < rewardedProvidersKeys.size) loadRewardedProvider()
        else { rewardedIndex = 0; sendAdsEvent(AdEvent.OnRewardedAdsExhausted) }
    }

    private fun showAdmobRewardedAd() {
        // A fresh flag for each show, captured by the callback. onDismissed then reports whether
        // onRewardEarned fired before the close.
        var rewarded = false
        RewardedHelper.showAdmobRewardedAd(activity, object : RewardedHelper.RewardedCallback {
            override fun onRewardEarned() { rewarded = true; rewardPlayer("admob") }
            override fun onDismissed() { createAndLoadAdmobRewardedAd(); sendRewardedAdClosedEvent(rewarded) }
            // A failed admob show reloads that ad and then hands the request to the next provider
            // in the sorted list.
            override fun onFailed() { createAndLoadAdmobRewardedAd(); advanceRewardedProvider() }
            override fun onShown() {}
        })
    }

    // Reward and close events come through the callback given at load time.
    private fun showFacebookRewardedAd() {
        RewardedHelper.showFacebookRewardedAd(object : RewardedHelper.RewardedCallback {
            override fun onRewardEarned() {}
            override fun onDismissed() {}
            override fun onFailed() { createAndLoadFacebookRewardedAd(); advanceRewardedProvider() }
            override fun onShown() {}
        })
    }

    /**
     * Preloads one rewarded ad per provider, 500 ms and then 700 ms apart, inside the caller's
     * coroutine.
     */
    private suspend fun initRewardedAds() {
        delay(500L); createAndLoadAdmobRewardedAd()
        delay(700L); createAndLoadFacebookRewardedAd()
    }

    // ------- Service bookkeeping -------

    private fun createAndLoadAdmobInterstitialAd() {
        Logger.log("AdsManager-> createAndLoadAdmobInterstitialAd")
        InterstitialHelper.createAndLoadAdmobInterstitialAd(context, applicationScope)
    }

    private fun createAndLoadFacebookInterstitialAd() {
        // The dismiss callback registered at load time is the only place where "facebook"
        // interstitial closes reach onInterstitialAdClosed and its counters.
        InterstitialHelper.createAndLoadFacebookInterstitialAd(context, applicationScope, object : InterstitialHelper.DismissCallback {
            override fun onDismissed() {
                Logger.log("AdsManager-> createAndLoadFacebookInterstitialAd-> onInterstitialDismissed. ")
                onInterstitialAdClosed()
            }
        })
    }

    private fun createAndLoadAdmobRewardedAd() {
        RewardedHelper.loadAdmobRewardedAd(context, applicationScope)
    }

    private fun createAndLoadFacebookRewardedAd() {
        // Each load creates its own flag and callback, and a dismiss triggers a new load. The next
        // "facebook" rewarded ad therefore starts with rewarded = false.
        var rewarded = false
        RewardedHelper.loadFacebookRewardedAd(context, applicationScope, object : RewardedHelper.RewardedCallback {
            override fun onRewardEarned() { rewarded = true; rewardPlayer("facebook") }
            override fun onDismissed() { createAndLoadFacebookRewardedAd(); sendRewardedAdClosedEvent(rewarded) }
            // On a load failure this only requests another load. Moving to the next provider
            // happens in the show path.
            override fun onFailed() { createAndLoadFacebookRewardedAd() }
            override fun onShown() {}
        })
    }

    private fun rewardPlayer(adProvider: String) {
        // Without a pending request nothing is credited. Sound, coins and spins run on the calling
        // thread, and counters and analytics run on IO with the same 1, 5, 10, 15, 20 milestones.
        val data = pendingRewardData ?: return
        soundManager.playSound("reward")
        applicationScope.launch(Dispatchers.IO) {
            dataSyncManager.incrementRewardedCounter()
            val n = dataSyncManager.getRewardedCounter()
            analyticsEventsManager.logRewarded(data.rewardedType, adProvider)
            if ((n == 1 || n % 5 == 0) && n <= 20) analyticsEventsManager.logRewardNum(n)
        }
        dataSyncManager.addCoins(data.rewardAmount)
        if (data.eRewardedAdType == ERewardedAdType.LUCKY_WHEEL_SPIN) dataSyncManager.incrementSpinsAmount()
        analyticsEventsManager.logEarnVirtualCurrency(data.rewardedCoinsType, data.rewardAmount)
    }

    /**
     * Several reward types share one close event: the three double-up types all map to
     * OnDoubleUpRewardedAdClosed. Only EXTRA_COINS and BONUS carry the amount.
     */
    private fun sendRewardedAdClosedEvent(isRewarded: Boolean) {
        val data = pendingRewardData ?: return
        Logger.log("AdsManager-> sendEventRewardedAdClosed rewardedAdType: ${data.eRewardedAdType} ")
        when (data.eRewardedAdType) {
            ERewardedAdType.EXTRA_COINS -> sendAdsEvent(AdEvent.OnExtraCoinsRewardedAdClosed(isRewarded, data.rewardAmount))
            ERewardedAdType.BONUS -> sendAdsEvent(AdEvent.OnBonusRewardedAdClosed(isRewarded, data.rewardAmount))
            ERewardedAdType.LUCKY_WHEEL_SPIN -> sendAdsEvent(AdEvent.OnLuckyWheelSpinRewardedAdClosed(isRewarded))
            ERewardedAdType.LEVEL_UNLOCKED_DOUBLE_UP,
            ERewardedAdType.LEVEL_FINISHED_DOUBLE_UP,
            ERewardedAdType.LEVEL_MC_FINISHED_DOUBLE_UP ->
                sendAdsEvent(AdEvent.OnDoubleUpRewardedAdClosed(isRewarded))
            ERewardedAdType.SKIP_MC_LEVEL_TIME ->
                sendAdsEvent(AdEvent.OnSkipLevelRewardedAdClosed(isRewarded))
        }
    }

    /**
     * The lifecycle is read when the coroutine starts. If it is null, as before attach or after
     * onDestroy, the event is dropped. Otherwise emission waits until the state is at least
     * CREATED.
     */
    private fun sendAdsEvent(event: AdEvent) {
        applicationScope.launch {
            val lc = lifecycle ?: return@launch
            lc.withStateAtLeast(Lifecycle.State.CREATED) {
                applicationScope.launchSharedFlowEvent(_adEventsFlow, event)
            }
        }
    }

    // ------- Lifecycle & init -------

    fun attach(activity: Activity, lifecycle: Lifecycle) {
        this.activity = activity
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
        // A new scope is created on every attach, and initAds and onPremiumCancelled launch into
        // whichever scope was made last.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    fun initAds() {
        Logger.log("${this::class.java.simpleName}-> initAds")
        // Returns when already initialized or when isFirebaseTestLab reports true. It also needs
        // attach to have created the scope.
        if (isInitialized || utilsManager.isFirebaseTestLab()) return
        val s = scope ?: return
        s.launch {
            isInitialized = true
            withContext(Dispatchers.IO) { MobileAds.initialize(context) }
            // Banner and interstitial loading depends on shouldShowAds, while rewarded ads are
            // preloaded regardless.
            if (dataSyncManager.shouldShowAds()) loadBannerAndInterstitialAdsIfNeeded()
            initRewardedAds()
        }
    }

    /**
     * Forces the banner container visible, then starts loading. The load itself is skipped if it
     * already started or initAds has not run.
     */
    fun onPremiumCancelled() {
        if (utilsManager.isFirebaseTestLab()) return
        scope?.launch {
            emitBannerContainer(true)
            loadBannerAndInterstitialAdsIfNeeded()
        }
    }

    private suspend fun loadBannerAndInterstitialAdsIfNeeded() {
        // The 150 ms delay runs only on the first call after init. The height emitted comes from
        // the adaptive size, before any provider loads.
        if (bannerLoaderStarted || !isInitialized) return
        delay(150L)
        val act = activity
        if (act != null) {
            val height: Int = BannerHelper.adaptiveSize(act).getHeightInPixels(context)
            applicationScope.launchSharedFlowEvent(_bannerEventsFlow, BannerEvent.OnBannerHeightMeasured(height))
        }
        // The flag is set before loading starts, so calls made while this one is still suspended
        // in initInterstitialAds return immediately.
        bannerLoaderStarted = true
        bannerIndex = 0
        loadBannerProvider()
        initInterstitialAds()
    }

    /**
     * Releases all three helpers, detaches from the lifecycle and cancels the scope along with any
     * pending initAds work. Provider lists and indices are kept.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.log("${this::class.java.simpleName}-> destroy")
        BannerHelper.destroy()
        InterstitialHelper.destroy()
        RewardedHelper.destroy()
        lifecycle?.removeObserver(this)
        scope?.cancel()
        activity = null
        lifecycle = null
        // Resetting both flags lets initAds and the banner chain run again after a new attach.
        isInitialized = false
        bannerLoaderStarted = false
    }

    // ------- Public API -------

    fun hideBannerContainer() {
        emitBannerContainer(false)
    }

    /**
     * shouldShowAds is checked on IO, then the provider chain runs on Main. The initAds call has
     * an effect only if attach already ran.
     */
    fun showInterstitialAd() {
        if (utilsManager.isFirebaseTestLab()) return
        if (!isInitialized) initAds()
        applicationScope.launch(Dispatchers.IO) {
            if (!dataSyncManager.shouldShowAds()) return@launch
            withContext(Dispatchers.Main) {
                loadInterstitialProvider()
            }
        }
    }

    /**
     * The analytics click is logged before the request is dispatched. pendingRewardData is
     * replaced and the index reset, so each request starts at the first sorted provider and
     * credits this data.
     */
    fun showRewardedAd(rewardVideoData: RewardVideoData) {
        if (utilsManager.isFirebaseTestLab()) return
        if (!isInitialized) initAds()
        analyticsEventsManager.logRewardedClicked(rewardVideoData.rewardedType)
        pendingRewardData = rewardVideoData
        rewardedIndex = 0
        loadRewardedProvider()
    }

    private fun emitBannerContainer(show: Boolean) {
        applicationScope.launchSharedFlowEvent(_bannerEventsFlow, BannerEvent.ForceShowBannerContainer(show))
    }

    /**
     * Events on bannerEventsFlow: a created view, the unavailable case, a measured height in
     * pixels, or a forced container visibility.
     */
    sealed class BannerEvent {
        object OnBannerUnavailable : BannerEvent()
        data class OnBannerCreated(var adView: View) : BannerEvent()
        data class OnBannerHeightMeasured(val bannerHeight: Int) : BannerEvent()
        data class ForceShowBannerContainer(val shouldShow: Boolean) : BannerEvent()
    }

    /**
     * Events on adEventsFlow, all sent through sendAdsEvent. Rewarded close events carry whether
     * the reward was earned.
     */
    sealed class AdEvent {
        data class OnDoubleUpRewardedAdClosed(val isRewarded: Boolean) : AdEvent()
        data class OnSkipLevelRewardedAdClosed(val isRewarded: Boolean) : AdEvent()
        data class OnBonusRewardedAdClosed(val isRewarded: Boolean, val rewardAmount: Int) : AdEvent()
        data class OnExtraCoinsRewardedAdClosed(val isRewarded: Boolean, val rewardAmount: Int) : AdEvent()
        data class OnLuckyWheelSpinRewardedAdClosed(val isRewarded: Boolean) : AdEvent()
        object OnInterstitialAdClosed : AdEvent()
        object OnRewardedAdsExhausted : AdEvent()
    }
}
