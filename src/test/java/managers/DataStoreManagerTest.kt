/*
 * Checks the DataStore wrapper reached through Managers. Values written to the old
 * SharedPreferences file before Managers is built show up in DataStore, and the game manager's
 * counters and user id are read back. Each test builds its own Managers over the Robolectric
 * application.
 */
package managers

import android.app.Application
import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** DataStore counters, and the one-time move of the listed keys out of the old SharedPreferences file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun listedKeysMoveFromSharedPreferencesOnce() = runBlocking {
        val old = app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
        // commit writes synchronously, so the values are in the file before Managers is built.
        old.edit().putInt("sessionsCount", 7).putString("userUDID", "old-udid").putInt("coins", 55).commit()

        val dataStore = Managers(app).dataStore
        assertEquals(7, dataStore.getSessionsCount())
        assertEquals("old-udid", dataStore.getUserUDID())
        assertFalse("migrated keys leave the old file", old.contains("sessionsCount"))
        // Only the listed keys move; "coins" stays in the old file.
        assertTrue("keys not listed stay where they are", old.contains("coins"))

        dataStore.setSessionsCount(8)
        old.edit().putInt("sessionsCount", 1).commit()
        // The old key written again after the move is ignored, so DataStore still returns 8.
        assertEquals("the migration runs only once", 8, dataStore.getSessionsCount())
    }

    @Test
    fun countersAndUdid() = runBlocking {
        val managers = Managers(app)
        val dataStore = managers.dataStore
        assertEquals(0, dataStore.getSolvedQuestionsCount())
        managers.gameManager.incrementSolvedQuestionsCounter()
        managers.gameManager.incrementSolvedQuestionsCounter()
        // Two increments from 0 give 2.
        assertEquals(2, managers.gameManager.getSolvedQuestionsCounter())
        managers.gameManager.incrementInterstitialCounter()
        assertEquals(1, dataStore.getInterstitialCount())
        val udid = dataStore.getUserUDID()
        assertTrue(udid.isNotEmpty())
        // The id made on the first read is returned unchanged on the second.
        assertEquals("the id is made once", udid, dataStore.getUserUDID())
    }
}
