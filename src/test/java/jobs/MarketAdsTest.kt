/*
 * Checks the in-app market list, a purchase tap, the rewarded-video row and the banner, with the
 * app driven by AppDriver under Robolectric. openMarket starts the activity, sets the database
 * code to "en", navigates to the market and returns its RecyclerView once the adapter holds a
 * header row. clickRow taps a matching row, and pass advances the main looper's clock so delayed
 * loads and callbacks can run. Coin and premium state are read from the data sync manager before
 * and after each action.
 */
package jobs

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import adapters.MarketAdapter
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pribevel.app.MyApplication
import com.pribevel.enums.EMarketNormalRowType
import com.pribevel.superquizmc.R
import models.ListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Market, rewarded video and banner; the market is opened by its global action (startAtMainMenu() was not there yet). */
@RunWith(RobolectricTestRunner::class)
class MarketAdsTest {
    private val d = AppDriver()
    private val gm get() = (d.app as MyApplication).dataSyncManager

    private fun openMarket(): RecyclerView {
        d.start()
        d.until("first screen") { d.screen() != null }
        gm.setDbTypeCode("en")
        d.navHost.navController.navigate(R.id.action_global_marketFragment)
        // A HeaderItem in the adapter's list is taken as the sign that the market rows have been
        // loaded.
        d.until("market rows") { items(list()).any { it is ListItem.HeaderItem } }
        return list()
    }

    private fun list() = d.activity.findViewById<RecyclerView>(R.id.rv_market)

    private fun items(list: RecyclerView) = (list.adapter as MarketAdapter).items

    /** Clicks the view [id] (or the row) of the first row that [pick] accepts, as a player would tap it. */
    private fun clickRow(list: RecyclerView, id: Int, pick: (ListItem) -> Boolean) {
        // indexOfFirst gives -1 when no row matches; the !! below then fails the test.
        val pos = items(list).indexOfFirst(pick)
        list.scrollToPosition(pos)
        // Scrolling alone does not lay out the row; running the looper gives it a view holder to
        // click.
        pass(0)
        val row = list.findViewHolderForAdapterPosition(pos)!!.itemView
        // Falls back to the row's root view when the row has no view with that id.
        d.click(row.findViewById(id) ?: row)
    }

    private fun pass(seconds: Long) {
        // Moves the main looper's clock by the given seconds plus 100 ms, running every task
        // posted for that span, then idles the driver for 300 ms; pass(0) runs only what falls due
        // within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100))
        d.idle(300)
    }

    @Test
    fun marketListsFeedGamesAndProducts() {
        val rows = items(openMarket())
        val games = rows.filterIsInstance<ListItem.OurGameRowItem>().map { it.marketOurGameRowItem.title }
        assertEquals(listOf("Logo Quiz", "Zoom Quiz"), games.sorted())
        assertTrue(rows.any { it is ListItem.PremiumRowItem })
        assertEquals(4, rows.count { it is ListItem.IabRowItem })
    }

    @Test
    fun purchaseAttemptGrantsNothing() {
        val list = openMarket()
        val coins = gm.getCoins()
        clickRow(list, R.id.cv_root) { it is ListItem.IabRowItem }
        clickRow(list, R.id.layout_root) { it is ListItem.PremiumRowItem }
        // Five seconds give any purchase callback time to arrive before the unchanged coins and
        // premium flag are checked.
        pass(5)
        assertEquals(coins, gm.getCoins())
        assertEquals(false, gm.isPremium())
    }

    @Test
    fun freeCoinsVideoPaysItsCoins() {
        val list = openMarket()
        // Three seconds of looper time pass before the tap so the rewarded video has time to load.
        pass(3)
        val coins = gm.getCoins()
        clickRow(list, R.id.cv_root) { it is ListItem.NormalRowItem && it.marketNormalRowItem.rowType == EMarketNormalRowType.REWARDED_VIDEO }
        d.until("video reward") { gm.getCoins() == coins + 60 }
    }

    @Test
    fun freeCoinsVideoWithNoRewardedUnitsPaysNothing() {
        val list = openMarket()
        // The defaults are replaced after the market is open, so the tap reads a config with no ad
        // units.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("adsConfigV2" to "{}")) // a config that lists no ad units
        val coins = gm.getCoins()
        // on a device an uncaught exception ends the app; here it is collected
        val crashes = mutableListOf<Throwable>()
        // The app's handler is saved and restored in finally, even if the tap throws, so later
        // code gets it back.
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            clickRow(list, R.id.cv_root) { it is ListItem.NormalRowItem && it.marketNormalRowItem.rowType == EMarketNormalRowType.REWARDED_VIDEO }
            pass(3)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(appHandler)
        }
        // An empty list means no thread ended with an uncaught exception during the tap.
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(coins, gm.getCoins())
    }

    @Test
    fun bannerIsAddedToMainContainer() {
        openMarket()
        pass(3)
        val container = d.activity.findViewById<android.widget.FrameLayout>(R.id.adViewContainer)
        // The container must hold exactly one child, an AdView.
        d.until("banner") { container.childCount == 1 && container.getChildAt(0) is AdView }
        assertTrue(container.isShown)
    }
}
