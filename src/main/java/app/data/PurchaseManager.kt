/*
 * Wraps Google Play Billing for the game's in-app products. It connects a BillingClient, caches
 * product details and prices, and launches purchase flows. It turns completed purchases into
 * coins, premium status, level or topic unlocks and UI events. initializeBilling must connect
 * first: on successful setup it loads the product details that launchPurchaseFlow needs and checks
 * owned purchases. The purchase* methods store the pending level, topic or premium type, which the
 * reward handlers read later once Play confirms consumption or acknowledgement. Results are
 * emitted on uiEvents.
 */
package app.data

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import app.core.ProductIds
import app.extensions.launchSharedFlowEvent
import app.extensions.microsToSeconds
import app.levels.db.LevelDao
import app.levels.db.ProgressDao
import app.levels.db.TopicDao
import utils.Logger
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.TopicModel
import com.pribevel.enums.EIabProduct
import com.pribevel.enums.getRewardAmountForProduct
import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PurchaseManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val analyticsEventsManager: AnalyticsLogger,
    private val dataSyncManager: GameManager,
    private val soundManager: SoundManager,
    private val adsManager: AdsManager,
    pribevelDb: PribevelDatabase,
    private val utilsManager: SystemUtils
) {
    /**
     * Emitted only after a reward has been applied. OnPremiumPurchased carries 0 when premium was
     * found already acknowledged, and the premium reward amount on a first purchase.
     */
    sealed class PurchaseEvent {
        data class OnCoinsPurchased(val rewardAmount: Int) : PurchaseEvent()
        data class OnPremiumPurchased(val rewardAmount: Int) : PurchaseEvent()
        data class OnLockedTopicPurchased(val topic: TopicModel) : PurchaseEvent()
        data class OnLockedLevelPurchased(val levelModel: LevelModel) : PurchaseEvent()
    }

    /**
     * Stays null until the coroutine in initializeBilling builds it, so every billing call here is
     * null-safe and becomes a no-op before then.
     */
    private var billingClient: BillingClient? = null
    /**
     * Filled by queryProducts; findSkuDetails searches only this cache, so purchase flows cannot
     * start before it loads.
     */
    private var productDetails: SkuDetailsResult? = null
    /**
     * Written only by the connection callbacks: true after a setup result of OK, false on any
     * other setup result or on disconnect.
     */
    private var connected = false

    /**
     * These three are set by purchasePremium, purchaseLockedTopic and purchaseLockedLevel and read
     * asynchronously by the reward handlers. They are never cleared, so each handler uses whatever
     * the most recent request stored.
     */
    private var premiumType: String? = null
    private var pendingTopic: TopicModel? = null
    private var pendingLevel: LevelModel? = null

    val topicDao: TopicDao = pribevelDb.topicDao()
    val levelDao: LevelDao = pribevelDb.levelDao()
    private val userProgressDao: ProgressDao = pribevelDb.questionDao()


    /**
     * With no replay and no extra buffer, an event reaches only collectors subscribed at the
     * moment it is emitted, and emission suspends until those collectors take it.
     */
    private val eventFlow = MutableSharedFlow<PurchaseEvent>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )


    val uiEvents: SharedFlow<PurchaseEvent> = eventFlow.asSharedFlow()

    /**
     * Receives the outcome of flows started by launchBillingFlow. Non-OK results or a null list
     * are only logged. Each purchase is routed by its first product id: "mc_premium" is
     * acknowledged and kept, and every other id is consumed.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        Logger.log("PurchaseManager-> PurchasesUpdatedListener-> billingResult: ${result.responseCode}")
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Only the first product id of a purchase is considered.
                val sku = purchase.skus[0]
                if (sku == "mc_premium") {
                    handleNonConsumable(sku, purchase)
                } else {
                    handleConsumable(sku, purchase)
                }
            }
        }
    }

    // Only the premium product is restored from already owned purchases
    private val purchasesResponseListener = PurchasesResponseListener { result, purchases ->
        Logger.log("PurchaseManager-> PurchasesResponseListener-> billingResult: ${result.responseCode}")
        // Purchases are processed only on an OK response; any other result is just logged.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchases) {

                if (purchase.skus[0] == "mc_premium") {
                    handleNonConsumable("mc_premium", purchase)
                }
            }
        }
    }

    /**
     * Purchases that are not yet PURCHASED, such as pending ones, are skipped. The reward runs
     * only after Play reports the consume call as OK, so a failed consume grants nothing.
     */
    private fun handleConsumable(sku: String, purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        applicationScope.launch(Dispatchers.IO) {
            val result = billingClient?.consumePurchase(consumeParams)
            if (result?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                // No else branch: a consumed id outside these cases grants nothing. For example,
                // "purchase2" adds coins, while "unlock_level" unlocks whichever level is pending.
                when (sku) {
                    "purchase1", "purchase2", "purchase3", "purchase4" ->
                        onCoinsPurchased(sku)

                    "unlock_level" ->
                        onLockedLevelPurchased()

                    "unlock_topic" ->
                        onLockedTopicPurchased()

                }
            }
        }
    }

    /**
     * A new premium purchase is acknowledged first, and the full reward runs only if
     * acknowledgement returns OK. An already acknowledged purchase, which is the usual case when
     * queryPurchases restores ownership, only re-sets the premium flag.
     */
    private fun handleNonConsumable(sku: String, purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                applicationScope.launch(Dispatchers.IO) {
                    val result =
                        billingClient?.acknowledgePurchase(acknowledgePurchaseParams.build())
                    if (result?.responseCode == BillingClient.BillingResponseCode.OK) {
                        onPremiumPurchased()
                    }

                }
            } else {
                onPremiumAlreadyPurchased()
            }
        }
    }

    /**
     * The coin count comes from the product id through getRewardAmountForProduct. The UI event is
     * emitted last, after the analytics and addCoins calls.
     */
    private fun onCoinsPurchased(sku: String) {
        Logger.log(PurchaseManager::class.java.simpleName + "-> onCoinsPurchased")
        val rewardAmount = sku.getRewardAmountForProduct()
        applicationScope.launch(Dispatchers.IO) {
            soundManager.playSound("reward")
            analyticsEventsManager.logEarnVirtualCurrency(
                "purchase", rewardAmount
            )
            dataSyncManager.addCoins(rewardAmount)
            launchSharedFlowEvent(
                eventFlow,
                PurchaseEvent.OnCoinsPurchased(
                    rewardAmount
                )
            )
        }
    }

    private fun onLockedLevelPurchased() {
        Logger.log(PurchaseManager::class.java.simpleName + "-> onLockedLevelPurchased")
        // If no level is pending, nothing is unlocked and no event is emitted.
        pendingLevel?.let { level ->
            applicationScope.launch(Dispatchers.IO) {
                soundManager.playSound("reward")
                // The in-memory model is flagged as well, so the object sent in the event already
                // shows the unlock.
                level.isPurchased = true
                // The level row is addressed by the current database type code, the level number
                // and the topic id.
                levelDao.markUnlocked(
                    levelLocale = dataSyncManager.getDbTypeCode(),
                    levelNum = level.levelNum,
                    topicId = level.topicId
                )
                launchSharedFlowEvent(
                    eventFlow,
                    PurchaseEvent.OnLockedLevelPurchased(
                        level
                    )
                )
            }
        }

    }

    private fun onLockedTopicPurchased() {
        Logger.log(PurchaseManager::class.java.simpleName + "-> onLockedTopicPurchased")
        // As with levels, a null pendingTopic means no unlock and no event.
        pendingTopic?.let { topic ->
            applicationScope.launch(Dispatchers.IO) {
                soundManager.playSound("reward")
                topic.isPurchased = true
                // The topic row is addressed by the current database type code and the topic id.
                topicDao.unlockTopic(
                    topicLocale = dataSyncManager.getDbTypeCode(),
                    topicId = topic.topicId
                )
                launchSharedFlowEvent(
                    eventFlow,
                    PurchaseEvent.OnLockedTopicPurchased(
                        topic
                    )
                )
            }
        }

    }

    /**
     * This is the restore path. It emits a reward of 0 and skips the sound, analytics, coins and
     * banner hiding that onPremiumPurchased performs.
     */
    private fun onPremiumAlreadyPurchased() {
        Logger.log(PurchaseManager::class.java.simpleName + "-> onPremiumAlreadyPurchased")
        applicationScope.launch(Dispatchers.IO) {
            dataSyncManager.setPremium(true)
            launchSharedFlowEvent(eventFlow, PurchaseEvent.OnPremiumPurchased(0))
        }
    }

    /**
     * premiumType is whatever purchasePremium last stored, so it is null if no premium flow was
     * started since this manager was created. The "market" type logs one extra analytics event.
     */
    private fun onPremiumPurchased() {
        Logger.log(PurchaseManager::class.java.simpleName + "-> onPremiumPurchased")
        applicationScope.launch(Dispatchers.IO) {
            val rewardAmount = EIabProduct.PREMIUM.rewardAmount
            soundManager.playSound("reward")
            analyticsEventsManager.logPremiumPurchased(premiumType)
            if (premiumType == "market") {
                analyticsEventsManager.logMarketPremiumPurchased()
            }
            dataSyncManager.setPremium(true)
            dataSyncManager.addCoins(rewardAmount)
            launchSharedFlowEvent(eventFlow, PurchaseEvent.OnPremiumPurchased(rewardAmount))
            // The banner is hidden only after premium status and coins have been set and the event
            // emitted.
            adsManager.hideBannerContainer()
        }

    }

    /**
     * For each returned product, stores its price, converted from micros with microsToSeconds, and
     * its currency code, both keyed by product id.
     */
    private fun queryProducts() {
        applicationScope.launch(Dispatchers.IO) {
            val skuDetailsParams =
                SkuDetailsParams.newBuilder().setSkusList(ProductIds.productIds)
                    .setType(BillingClient.SkuType.INAPP)
            productDetails = billingClient?.querySkuDetails(skuDetailsParams.build())
            productDetails?.skuDetailsList?.forEach { skuDetails ->
                val priceAmount = skuDetails.priceAmountMicros.microsToSeconds()
                dataSyncManager.setIapPriceAmount(skuDetails.sku, priceAmount.toFloat())
                dataSyncManager.setIapPriceCurrency(skuDetails.sku, skuDetails.priceCurrencyCode)
            }
        }
    }

    /**
     * Returns early only once a setup has reported OK. Otherwise each call builds a new client and
     * replaces billingClient before connecting asynchronously.
     */
    fun initializeBilling() {
        Logger.log(PurchaseManager::class.java.simpleName + "-> initializeBilling")
        if (connected) return
        applicationScope.launch(Dispatchers.IO) {
            // Play Billing requires enablePendingPurchases before build. The listener set here
            // receives every purchase flow result.
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
                .setListener(purchasesUpdatedListener).build().also {
                    it.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            Logger.log("PurchaseManager-> onBillingSetupFinished-> billingResult: ${billingResult.responseCode}")
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                connected = true
                                // Details must load before any purchase flow can launch, and the
                                // purchase query restores premium ownership.
                                queryProducts()
                                queryPurchases()
                            } else {
                                connected = false
                            }
                        }

                        // Only clears the flag; the next purchase request calls initializeBilling
                        // again to reconnect.
                        override fun onBillingServiceDisconnected() {
                            Logger.log("PurchaseManager-> onBillingServiceDisconnected")
                            connected = false
                        }
                    })
                }
        }
    }

    /**
     * Does nothing if the product id is missing from the cached details or the client is null. The
     * flow's outcome arrives later in purchasesUpdatedListener, not as a return value here.
     */
    private fun launchPurchaseFlow(activity: Activity, sku: String) {
        val skuDetails = findSkuDetails(sku)
        skuDetails?.let { skuDetail ->
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build()
            billingClient?.launchBillingFlow(activity, flowParams)
        }
    }

    /**
     * Linear search over the cached list, returning the first match. It returns null while the
     * details are still unloaded.
     */
    private fun findSkuDetails(sku: String): SkuDetails? {
        productDetails?.skuDetailsList?.forEach {
            if (it.sku == sku) return it
        }
        return null
    }

    /**
     * Returns without effect when running in Firebase Test Lab. When disconnected, it only starts
     * connecting and returns, so the user must request the purchase again.
     */
    fun purchaseSku(activity: Activity, sku: String) {
        if (utilsManager.isFirebaseTestLab()) return
        if (!connected) {
            initializeBilling()
            return
        }
        launchPurchaseFlow(activity, sku)
    }


    /**
     * Unlike purchaseSku, this continues after starting a connection. Because connecting is
     * asynchronous, launchPurchaseFlow then usually finds no cached details and does nothing,
     * while pendingLevel is still set.
     */
    fun purchaseLockedLevel(activity: Activity, levelModel: LevelModel) {
        if (utilsManager.isFirebaseTestLab()) return
        if (!connected) {
            initializeBilling()
        }
        // Must be set before the flow starts, because onLockedLevelPurchased reads it once the
        // consume call succeeds.
        pendingLevel = levelModel
        launchPurchaseFlow(activity, "unlock_level")
    }

    fun purchaseLockedTopic(activity: Activity, topicModel: TopicModel) {
        if (utilsManager.isFirebaseTestLab()) return
        if (!connected) {
            initializeBilling()
        }
        // Read by onLockedTopicPurchased after a successful consume.
        pendingTopic = topicModel
        launchPurchaseFlow(activity, "unlock_topic")
    }

    /**
     * The click analytics are logged even when the flow cannot launch. The stored premiumType is
     * later reported by onPremiumPurchased.
     */
    fun purchasePremium(activity: Activity, premiumType: String) {
        if (utilsManager.isFirebaseTestLab()) return
        if (!connected) initializeBilling()
        if (premiumType == "market") {
            analyticsEventsManager.logMarketPremiumClicked()
        }
        analyticsEventsManager.logPremiumClicked(premiumType)
        this.premiumType = premiumType
        launchPurchaseFlow(activity, EIabProduct.PREMIUM.productId)
    }


    /**
     * Results go to purchasesResponseListener, which handles only the premium product. Nothing is
     * queried while the client is null.
     */
    fun queryPurchases() {
        applicationScope.launch(Dispatchers.IO) {
            billingClient?.queryPurchasesAsync(
                BillingClient.SkuType.INAPP,
                purchasesResponseListener
            )
        }
    }
}
