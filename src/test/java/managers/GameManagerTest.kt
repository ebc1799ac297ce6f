/*
 * Checks that values stored by GameManager through PrefsManager are read back by a second Managers
 * built over the same application. It also checks that the server URLs come from the remote config
 * defaults once they are loaded.
 */
package managers

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Coins and premium kept by GameManager in PrefsManager's preferences, read back after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun coinsAndPremiumSurviveARestart() {
        Managers(app).gameManager.apply {
            assertEquals(0, getCoins())
            assertFalse(isPremium())
            addCoins(200)
            // 200 added and 80 removed leave 120 coins.
            removeCoins(80)
            setPremium(true)
        }
        val restarted = Managers(app)
        assertEquals(120, restarted.gameManager.getCoins())
        assertTrue(restarted.gameManager.isPremium())
        // The values sit under the keys "coins" and "isPremium" in the preferences.
        assertEquals(120, restarted.prefs.getValue("coins", 0))
        assertEquals(true, restarted.prefs.getValue("isPremium", false))
        assertFalse("premium users get no ads", restarted.gameManager.shouldShowAds())
    }

    @Test
    fun dbTypeCodeAndSpinsArePersisted() {
        Managers(app).gameManager.apply {
            setDbTypeCode("fr")
            incrementSpinsAmount()
            incrementSpinsAmount()
            // Two increments and one decrement from 0 leave 1 spin.
            decrementSpinsAmount()
        }
        val restarted = Managers(app).gameManager
        assertEquals("fr", restarted.getDbTypeCode())
        assertEquals(1, restarted.getSpinsAmount())
    }

    @Test
    fun serverUrlsPointAtTheLocalServer() {
        val base = server.ServerUrls.defaultUrl()
        assertTrue(base, base.startsWith("http://127.0.0.1:"))
        // initDefaults loads the remote config defaults and awaitIdle waits for the scope's
        // pending work, so the URLs read next come from them.
        val gameManager = Managers(app).apply { remoteConfig.initDefaults(); scope.awaitIdle() }.gameManager
        assertEquals(base, gameManager.getWebsiteUrl())
        assertEquals(base + "images/questions/animals/q1.png", gameManager.getQuestionImageUrl("animals", "q1.png"))
        // The edited path adds "_edited" before the extension: d1.png becomes d1_edited.png.
        assertEquals(base + "images/questions/animals/d1_edited.png", gameManager.getEditedQuestionImagePath("animals", "d1.png"))
    }
}
