/*
 * Persists the app's user ID, counters and flags in a Preferences DataStore file named
 * "preferences". Typed getters and setters all funnel through the generic getValue and setValue.
 * When the DataStore is first created, the keys listed in keys are copied over from the older
 * SharedPreferences file named "SharedPreferences". Reads take a single snapshot of the current
 * value, and writes suspend until the edit transaction completes.
 */
package app.data

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.extensions.getValueFlow
import kotlinx.coroutines.flow.first
import java.util.UUID

class DataStoreManager(private val context: Context) {

    companion object {
        private val userUdidKey = stringPreferencesKey("userUDID")
        private val lastRunKey = longPreferencesKey("lastRun")
        private val sessionsCountKey = intPreferencesKey("sessionsCount")
        private val rewardedCountKey = intPreferencesKey("rewardedCount")
        private val interstitialCountKey = intPreferencesKey("interstitialCount")
        private val isUserEnteredGameKey = booleanPreferencesKey("isUserEnteredGame")
        private val solvedQuestionsCountKey = intPreferencesKey("solvedQuestionsCount")
        private val adCounterKey = longPreferencesKey("adCounter")
    }

    /**
     * Only these key names are migrated, so other entries in the old SharedPreferences file are
     * left out. This set must be initialised before dataStore below, because building the store
     * there runs the migration factory that reads it.
     */
    private val keys = setOf(
        userUdidKey.name,
        lastRunKey.name,
        sessionsCountKey.name,
        rewardedCountKey.name,
        interstitialCountKey.name,
        isUserEnteredGameKey.name,
        solvedQuestionsCountKey.name,
        adCounterKey.name
    )

    private val Context._dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "preferences",
        produceMigrations = ::sharedPreferencesMigration
    )

    /**
     * Accessing the delegate here creates the DataStore during construction, which calls
     * sharedPreferencesMigration with this context.
     */
    private val dataStore: DataStore<Preferences> = context._dataStore

    private fun sharedPreferencesMigration(context: Context): List<DataMigration<Preferences>> = listOf(
        SharedPreferencesMigration(context, "SharedPreferences", keys)
    )

    /**
     * Each typed getter supplies 0 or 0L as the default value handed to getValue.
     */
    suspend fun getAdCounter(): Long = getValue(adCounterKey, 0L)

    suspend fun getInterstitialCount(): Int = getValue(interstitialCountKey, 0)

    suspend fun getRewardedCount(): Int = getValue(rewardedCountKey, 0)

    suspend fun getSessionsCount(): Int = getValue(sessionsCountKey, 0)

    suspend fun getSolvedQuestionsCount(): Int = getValue(solvedQuestionsCountKey, 0)

    /**
     * Returns a random UDID (Unique Identifier)
     * that is saved in the DataStore.
     * @return User Unique Identifier
     */
    suspend fun getUserUDID(): String {
        // Both the empty default and a saved empty string count as no ID. In that case a new
        // random UUID is generated, saved and returned, and later calls return that saved string.
        val current = getValue(userUdidKey, "")
        if (current.isEmpty()) {
            val udid = UUID.randomUUID().toString()
            setValue(userUdidKey, udid)
            return udid
        }
        return current
    }

    /**
     * Takes only the first value of the flow built for this key, so the caller gets a snapshot and
     * does not keep observing later changes.
     */
    suspend fun <T> getValue(key: Preferences.Key<T>, defaultValue: T): T {
        return dataStore.getValueFlow(key, defaultValue).first()
    }

    suspend fun setAdCounter(value: Long) {
        setValue(key = adCounterKey, value = value)
    }

    suspend fun setInterstitialCount(value: Int) {
        setValue(key = interstitialCountKey, value = value)
    }

    suspend fun setLastRun(value: Long) {
        setValue(key = lastRunKey, value = value)
    }

    suspend fun setRewardedCount(value: Int) {
        setValue(key = rewardedCountKey, value = value)
    }

    suspend fun setSessionsCount(value: Int) {
        setValue(key = sessionsCountKey, value = value)
    }

    suspend fun setSolvedQuestionsCount(value: Int) {
        setValue(key = solvedQuestionsCountKey, value = value)
    }

    suspend fun setUserEnteredGame(value: Boolean) {
        setValue(key = isUserEnteredGameKey, value = value)
    }

    suspend fun <T> setValue(key: Preferences.Key<T>, value: T) {
        // edit applies the change in one transaction and resumes only after it is persisted. The
        // generic T lets every typed setter share this one path.
        dataStore.edit { it[key] = value }
    }

}
