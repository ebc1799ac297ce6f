package jobs

import android.view.View
import com.pribevel.app.MyApplication
import com.pribevel.enums.ELuckyItem
import com.pribevel.superquizmc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rubikstudio.library.LuckyWheelView

/** The lucky wheel from the main menu: spins pay the item the wheel stops on; with no spins a rewarded video gives one. */
@RunWith(RobolectricTestRunner::class)
class LuckyWheelTest {
    private val d = AppDriver()
    private val gm get() = (d.app as MyApplication).dataSyncManager

    private fun openWheel(spins: Int = 0) {
        d.startAtMainMenu()
        gm.setSpinsAmount(spins)
        d.click(d.activity.findViewById<View>(R.id.cv_lucky_wheel))
        // The shown count must match the value just set, so the screen read it after
        // setSpinsAmount().
        d.waitFor("the wheel") { d.onScreen("LuckyWheelFragment") && d.findText(gm.getSpinsAmount().toString()) != null }
    }

    /** Spins once and returns the item under the pointer when the wheel stops. */
    private fun spin(): ELuckyItem {
        val spins = gm.getSpinsAmount()
        val coins = gm.getCoins()
        d.clickText(d.app.getString(R.string.spin))
        val wheel = d.screen()!!.requireView().findViewById<LuckyWheelView>(R.id.lucky_wheel)
        // The spin counts as done only once coins change, so an item that paid no coins would
        // never end this wait.
        d.waitFor("the wheel to stop") { gm.getSpinsAmount() == spins - 1 && gm.getCoins() != coins }
        val sweep = 360f / ELuckyItem.values().size
        // The outer % keeps the index in range when rotation is 0 or negative. With 8 items,
        // rotation 1000 gives 360 - 280 = 80, and 80 / 45 is index 1.
        return ELuckyItem.values()[(((360f - wheel.rotation % 360f) % 360f) / sweep).toInt()]
    }

    @Test
    fun aSpinPaysThePickedItemsCoinsAndTakesASpin() {
        openWheel(spins = 3)
        var coins = gm.getCoins()
        // The first spin ever is fixed on COINS_5, the later ones are a weighted pick.
        assertEquals(ELuckyItem.COINS_5, spin().also { assertEquals(coins + it.coinsAmount, gm.getCoins()) })
        assertEquals(2, gm.getSpinsAmount())
        repeat(2) {
            coins = gm.getCoins()
            val item = spin()
            assertEquals(item.name, coins + item.coinsAmount, gm.getCoins())
        }
        assertEquals(0, gm.getSpinsAmount())
        // The last all-digit text is the spin counter.
        assertEquals("0", d.texts().last { it.all(Char::isDigit) })
    }

    @Test
    fun aDoubleTapOnSpinTakesOneSpin() {
        openWheel(spins = 3)
        val coins = gm.getCoins()
        val spin = d.screen()!!.requireView().findViewById<View>(R.id.layout_spin)
        spin.performClick()
        // the second tap comes after the first spin is counted, before the wheel's screen hears of it
        repeat(500) { if (gm.getSpinsAmount() == 3) Thread.sleep(10) }
        spin.performClick()
        d.waitFor("the wheel to stop") { gm.getCoins() != coins }
        // Two taps take only one spin.
        assertEquals(2, gm.getSpinsAmount())
    }

    @Test
    fun withNoSpinsTheRewardedVideoGivesOne() {
        openWheel()
        assertEquals(0, gm.getSpinsAmount())
        val coins = gm.getCoins()
        // With no spins, the "0" counter is what starts the rewarded video.
        d.clickText("0")
        d.waitFor("the video's spin") { gm.getSpinsAmount() == 1 && d.findText(d.app.getString(R.string.spin)) != null }
        // The counter is the text right after the Spin label.
        assertEquals("1", d.texts()[d.texts().indexOf(d.app.getString(R.string.spin)) + 1])
        assertEquals(coins, gm.getCoins())
        assertEquals(ELuckyItem.COINS_5, spin())
        // The first spin lands on COINS_5 even after a video spin, and here pays 500.
        assertEquals(coins + 500, gm.getCoins())
    }
}
