package app.helpers

import com.pribevel.db.models.QuestionModel
import app.data.GameManager
import app.data.PrefsManager
import app.util.DbTypeManager
import app.util.TimeFormatter
import utils.Logger
import io.realm.Realm
import io.realm.RealmConfiguration

class MigrationHelper(
    private val preferencesManager: PrefsManager,
    private val dataSyncManager: GameManager
) {

    private var cachedQuestions: ArrayList<QuestionModel>? = null

    fun getCachedQuestions(): ArrayList<QuestionModel>? = cachedQuestions

    private fun currentDbTypeCode(): String {
        return dataSyncManager.getDbTypeCode()
    }

    /**
     * Each check opens the realm and closes it again, so a check never leaves an open instance
     * behind.
     */
    private fun isRealmEmpty(config: RealmConfiguration): Boolean {
        val realm = Realm.getInstance(config)
        val result = realm.isEmpty
        realm.close()
        return result
    }

    /**
     * Stops Realm use once every db type's realm is empty. The loop doesn't stop early, so every
     * db type's realm is opened. Once shouldUseRealm is false, nothing here turns it back on.
     */
    fun stop() {
        if (preferencesManager.shouldUseRealm()) {
            var anyRealmHasData = false
            for (eDbType in DbTypeManager.getDbTypes()) {
                if (!isRealmEmpty(TimeFormatter.determinedRealmConfig(eDbType.code).build())) {
                    anyRealmHasData = true
                }
            }
            preferencesManager.setShouldUseRealm(anyRealmHasData)
        }
    }

    fun release() {
        cachedQuestions = null
    }

    fun isMigrationNeeded(): Boolean {
        // This checks only the current db type's realm and the general realm, while
        // stop checks every db type.
        if (!preferencesManager.shouldUseRealm()) return false
        val dbTypeRealmEmpty = isRealmEmpty(
            TimeFormatter.determinedRealmConfig(currentDbTypeCode()).build()
        )

        val generalRealmEmpty = isRealmEmpty(
            TimeFormatter.defaultRealmConfig().build()
        )

        // Nothing left to migrate once both realms are empty
        return if (dbTypeRealmEmpty && generalRealmEmpty) {
            Logger.log("MigrationHelper-> ====================NO NEED FOR MIGRATION====================")
            // This may switch shouldUseRealm off, so later calls return false without opening any
            // realm.
            stop()
            false
        } else {
            Logger.log("MigrationHelper-> ====================MIGRATION NEEDED====================")
            true
        }
    }

    fun cacheQuestions(questionsModelList: ArrayList<QuestionModel>) {
        // When no migration is needed, an earlier cached list is kept rather than cleared. Only
        // release removes it.
        if (isMigrationNeeded()) {
            Logger.log("MigrationHelper-> saveQuestionsModelList-> Migration Needed, save the questions list")
            cachedQuestions = questionsModelList
        } else {
            Logger.log("MigrationHelper-> saveQuestionsModelList-> no need to store questions list")
        }
    }
}
