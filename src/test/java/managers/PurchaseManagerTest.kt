/*
 * Seeds 50 coins, initialises billing, then calls purchaseSku, purchasePremium,
 * purchaseLockedLevel, purchaseLockedTopic and queryPurchases once each. It checks that coins and
 * premium are unchanged and that uiEvents emitted nothing. The last check builds a fresh Managers,
 * so the stored coin count must also still be 50.
 */
package managers

import android.app.Activity
import android.app.Application
import app.data.PurchaseManager
import com.pribevel.db.models.LevelModel
import com.pribevel.db.models.TopicModel
import com.pribevel.di.AppModule
import com.pribevel.enums.EIabProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** With no Play Store here the billing client answers "unavailable": nothing is bought, nothing granted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun unpaidBillingLeavesCoinsAndPremiumUnchanged() {
        val m = Managers(app)
        m.gameManager.addCoins(50)
        val db = AppModule.provideDatabase(app)
        val sound = AppModule.provideSoundManager(app, m.scope, m.gameManager)
        val ads = AppModule.provideAdsManager(app, m.scope, m.analytics, m.gameManager, sound, m.utils)
        val purchases = AppModule.provideQuizManager(app, m.scope, m.analytics, sound, m.gameManager, ads, db, m.utils)
        val events = mutableListOf<PurchaseManager.PurchaseEvent>()
        // Unconfined runs the collector inline, so events emitted during the calls below are
        // recorded without idling; the scope is cancelled before the asserts.
        val listener = CoroutineScope(Dispatchers.Unconfined)
        listener.launch { purchases.uiEvents.collect { events += it } }

        purchases.initializeBilling()
        // Lets the billing setup launched on the scope finish before any purchase is tried.
        m.scope.awaitIdle()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        purchases.purchaseSku(activity, EIabProduct.PURCHASE4.productId)
        purchases.purchasePremium(activity, "market")
        purchases.purchaseLockedLevel(activity, LevelModel("en", 1, 3, questionsUntilLevel = 10, totalNumberOfQuestions = 6))
        purchases.purchaseLockedTopic(activity, TopicModel("en", 2))
        purchases.queryPurchases()
        // Drains work launched by the purchase calls so that a late grant would still show in the
        // asserts.
        m.scope.awaitIdle()
        listener.cancel()
        db.close()

        assertEquals(50, m.gameManager.getCoins())
        assertFalse(m.gameManager.isPremium())
        assertTrue(events.isEmpty())
        // A new Managers rebuilds GameManager from stored preferences, so this checks the
        // persisted coin count, not just the in-memory one.
        assertEquals(50, Managers(app).gameManager.getCoins())
    }
}
