/*
 * Writes legacy Realm models through their private fields, then reads them back with
 * RealmManager's getters from a new Realm handle. It checks that questions come back ordered by id
 * whatever order they were written in, and that stored fields survive the round trip. It ends by
 * closing the reading realm and deleting the config's files, checking that a closed realm gives no
 * questions and a deleted one reopens empty.
 */
package data

import android.app.Application
import app.database.RealmManager
import app.util.TimeFormatter
import com.pribevel.database.Level
import com.pribevel.database.Question
import com.pribevel.database.Topic
import io.realm.Realm
import io.realm.RealmObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sets a Realm model's private fields by name, as the legacy app's data held them. */
internal fun <T : RealmObject> T.with(vararg fields: Pair<String, Any>): T = apply {
    // Each name must match a field declared on the model's own class, since getDeclaredField does
    // not search superclasses, and an unknown name throws. Access checks are switched off, so a
    // private field with no setter can still be set. The receiver is returned, so the call can sit
    // inside copyToRealm.
    fields.forEach { (name, value) -> javaClass.getDeclaredField(name).apply { isAccessible = true }.set(this, value) }
}

/** The legacy Realm data that RealmManager hands to the Room migration service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealmManagerTest {
    @Test
    fun readsWhatWasWrittenSortedById() {
        val config = TimeFormatter.determinedRealmConfig("realm-manager-test").build()
        Realm.getInstance(config).apply {
            assertTrue(isEmpty)
            // Id 2 is written before id 1, so reading back [1, 2] shows the getter sorts by id
            // rather than keeping insertion order.
            copyToRealm(Question().with("id" to 2, "topicId" to 1, "lastTry" to "C#T", "status" to 3))
            copyToRealm(Question().with("id" to 1, "topicId" to 1, "timeSolvedInSecs" to 40L))
            copyToRealm(Level().with("stars" to 2, "bonus" to 5))
            copyToRealm(Topic().with("id" to 1, "unlocked" to true))
            close()
        }

        val realm = Realm.getInstance(config)
        assertFalse(realm.isEmpty)
        val questions = RealmManager.getInstance().getQuestions(realm)
        assertEquals(listOf(1, 2), questions.map { it.id })
        assertEquals("C#T", questions[1].lastTry)
        assertEquals(40L, questions[0].timeSolvedInSecs)
        assertEquals(5, RealmManager.getInstance().getLevels(realm).single().bonus)
        assertTrue(RealmManager.getInstance().getTopics(realm).single().isUnlocked)
        assertTrue(RealmManager.getInstance().getGames(realm).isEmpty())

        realm.close()
        // This asserts that a closed realm yields an empty question list rather than an exception.
        assertTrue(RealmManager.getInstance().getQuestions(realm).isEmpty())
        // Deleting the config's files means a new instance on the same config starts empty, and no
        // rows are left for a later run.
        Realm.deleteRealm(config)
        assertTrue(Realm.getInstance(config).isEmpty)
    }
}
