package app.helpers

import com.pribevel.db.models.QuestionModel
import app.data.GameManager
import app.data.PrefsManager
import app.util.DbTypeManager
import app.util.Logger
import app.util.MyUtils
import io.realm.Realm
import io.realm.RealmConfiguration

class MigrationHelper(
    private val preferencesManager: PrefsManager,
    private val dataSyncManager: GameManager
) {

    var cachedQuestions: ArrayList<QuestionModel>? = null
        private set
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
     * The loop doesn't stop early, so every db type's realm is opened. Once shouldUseRealm is
     * false, nothing here turns it back on.
     */
    fun migrateIfNeeded() {
        if (preferencesManager.shouldUseRealm) {
            var anyRealmHasData = false
            for (eDbType in DbTypeManager.dbTypes()) {
                if (!isRealmEmpty(MyUtils.getRealmConfigForDbTypeCode(eDbType.code).build())) {
                    anyRealmHasData = true
                }
            }
            preferencesManager.shouldUseRealm = anyRealmHasData
        }
    }

    fun clearCachedQuestions() {
        cachedQuestions = null
    }

    fun isMigrationNeeded(): Boolean {
        // This checks only the current db type's realm and the general realm, while
        // migrateIfNeeded checks every db type.
        if (!preferencesManager.shouldUseRealm) return false
        val dbTypeRealmEmpty = isRealmEmpty(
            MyUtils.getRealmConfigForDbTypeCode(currentDbTypeCode()).build()
        )

        val generalRealmEmpty = isRealmEmpty(
            MyUtils.getGeneralRealmConfig().build()
        )

        // Nothing left to migrate once both realms are empty
        return if (dbTypeRealmEmpty && generalRealmEmpty) {
            Logger.log("MigrationHelper-> ====================NO NEED FOR MIGRATION====================")
            // This may switch shouldUseRealm off, so later calls return false without opening any
            // realm.
            migrateIfNeeded()
            false
        } else {
            Logger.log("MigrationHelper-> ====================MIGRATION NEEDED====================")
            true
        }
    }

    fun cacheQuestions(questionsModelList: ArrayList<QuestionModel>) {
        // When no migration is needed, an earlier cached list is kept rather than cleared. Only
        // clearCachedQuestions removes it.
        if (isMigrationNeeded()) {
            Logger.log("MigrationHelper-> saveQuestionsModelList-> Migration Needed, save the questions list")
            cachedQuestions = questionsModelList
        } else {
            Logger.log("MigrationHelper-> saveQuestionsModelList-> no need to store questions list")
        }
    }
}
