/*
 * Wraps Firebase Analytics so the app can record named gameplay, monetisation and lifecycle
 * events, each with a small Bundle of parameters. It also sets the user ID and custom keys in
 * Crashlytics. The analytics instance is obtained from the Context only on first use. A mutable
 * dbType string, set through setDbType, is copied into the parameters of most topic, level,
 * question and db_type events, so it should be set before those events are logged, since until
 * then they carry an empty string. Several methods put a counter into the event name itself rather
 * than into a parameter.
 */
package app.data

import android.content.Context
import android.os.Bundle
import app.util.TimeFormatter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pribevel.db.models.QuestionModel

class AnalyticsLogger(private val context: Context) {

    companion object

    /**
     * Fetched on the first logging call, so constructing the logger does not touch Firebase.
     */
    private val analytics : FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    /**
     * Read at the moment each event is built, so events logged before and after setDbType carry
     * different values.
     */
    private var dbType = ""

    /**
     * The dbType argument shadows the field, so this event reports the passed value, which may be
     * null, instead of the stored one.
     */
    fun logQuestionRestart(question: QuestionModel, dbType: String?) {
        val params = Bundle().apply {
            putInt("topic_id", question.topicId)
            putInt("level_num", question.levelNum)
            putInt("question_id", question.questionId)
            putString("db_type", dbType)
        }

        analytics.logEvent("question_ftd_restart", params)
    }

    /**
     * Sends the same four parameters as the question events built from a QuestionModel, but takes
     * plain ints and uses the stored dbType.
     */
    fun logQuestionOpen(topicId: Int, levelNum: Int, questionId: Int) {
        val params = Bundle().apply {
            putString("db_type", dbType)
            putInt("topic_id", topicId)
            putInt("level_num", levelNum)
            putInt("question_id", questionId)
        }

        analytics.logEvent("question_open", params)
    }


    fun logQuestionShare(sharePlatform: String?, question: QuestionModel) {
        val params = Bundle().apply {
            putString("db_type", dbType)
            putInt("topic_id", question.topicId)
            putInt("level_num", question.levelNum)
            putInt("question_id", question.questionId)
            putString("share_platform", sharePlatform)
        }

        analytics.logEvent("question_share", params)
    }

    /**
     * solving_time is passed as a Long exactly as held on the model, with no conversion.
     */
    fun logQuestionSolve(question: QuestionModel) {
        val params = Bundle().apply {
            putString("db_type", dbType)
            putInt("topic_id", question.topicId)
            putInt("level_num", question.levelNum)
            putInt("question_id", question.questionId)
            putLong("solving_time", question.solvingTime)
        }

        analytics.logEvent("question_solve", params)
    }

    fun logRating(type : String) {
        val params = Bundle().apply {
            putString("rating_type", type)
        }
        analytics.logEvent("rating", params)
    }

    fun logRewardedClicked(type : String) {
        val params = Bundle().apply {
            putString("rewarded_type", type)
        }
        analytics.logEvent("rewarded_clicked", params)
    }

    fun logRewarded(type : String, adNetwork :String) {
        val params = Bundle().apply {
            putString("rewarded_type", type)
        }
        analytics.logEvent("rewarded", params)
    }

    /**
     * The count becomes part of the event name, so each count is a distinct event with no
     * parameters. For example, rewardNum 3 logs reward_num_3.
     */
    fun logRewardNum(rewardNum: Int) {
        val params = Bundle()
        analytics.logEvent("reward_num_$rewardNum", params)
    }

    fun logSessionNum(sessionNum: Int) {
        val params = Bundle()
        analytics.logEvent("session_num_$sessionNum", params)
    }

    /**
     * amount is sent as a Double under currency_amount, the same key and type that
     * logEarnVirtualCurrency uses after converting its Int.
     */
    fun logSpendVirtualCurrency(currencyType: String?, amount: Double) {
        val params = Bundle().apply {
            putDouble("currency_amount", amount)
            putString("spend_virtual_currency_type", currencyType)
        }
        analytics.logEvent("spend_virtual_currency", params)
    }

    fun logTopicFinish(topicId: Int) {
        val params = Bundle().apply {
            putString("db_type", dbType)
            putInt("topic_id", topicId)
        }
        analytics.logEvent("topic_finish", params)
    }

    fun logTopicLockedClicked(topicId: Int) {
        val params = Bundle().apply {
                putString("db_type", dbType)
                putInt("topic_id", topicId)
        }
        analytics.logEvent("topic_locked_clicked", params)
    }

    fun logTopicOpen(topicId: Int) {
        val params = Bundle().apply {
            putString("db_type", dbType)
            putInt("topic_id", topicId)
        }
        analytics.logEvent("topic_open", params)
    }

    fun logTopicStart(topicId: Int) {
        val params = Bundle().apply {
                putString("db_type", dbType)
                putInt("topic_id", topicId)
        }
        analytics.logEvent("topic_start", params)
    }

    fun logTopicUnlock(topicId: Int) {
        val params = Bundle().apply {
                putString("db_type", dbType)
                putInt("topic_id", topicId)
        }
        analytics.logEvent("topic_unlock", params)
    }


    /**
     * The same ID is applied to both Analytics and Crashlytics, so both report under one user
     * identifier.
     */
    fun setUserId(userUDID: String) {
        analytics.setUserId(userUDID)
        FirebaseCrashlytics.getInstance().setUserId(userUDID)
    }

    fun setDbType(dbType: String) {
        this.dbType = dbType
    }

    fun logBug(bugType: String) {
        val params = Bundle().apply {
                putString("bug_type", bugType)
        }
        analytics.logEvent("bug", params)
    }


    /**
     * Each call overwrites the previous country and language keys with whatever TimeFormatter
     * returns at that moment.
     */
    fun setCrashlyticsCustomKeys() {
        FirebaseCrashlytics.getInstance().setCustomKey("country", TimeFormatter.getNetworkCountry(context))
        FirebaseCrashlytics.getInstance().setCustomKey("language", TimeFormatter.getSystemLanguage())
    }

    /**
     * The db_type start and finish events carry only the stored dbType as their single parameter.
     */
    fun logDbTypeFinish() {
        val params = Bundle().apply {
                putString("db_type", dbType)
        }
        analytics.logEvent("db_type_finish", params)
    }

    fun logDbTypeStart() {
        val params = Bundle().apply {
                putString("db_type", dbType)
        }
        analytics.logEvent("db_type_start", params)
    }

    fun logDownloadOurGame(gameId: String) {
        val params = Bundle().apply {
                putString("download_game_id", gameId)
        }
        analytics.logEvent("download_our_game", params)
    }

    fun logDownloadRewardedOurGame(gameId: String) {
        val params = Bundle().apply {
                putString("download_rewarded_game_id", gameId)
        }
        analytics.logEvent("download_rewarded_our_game", params)
    }

    /**
     * The Int amount is converted to Double so that earn and spend events share the
     * currency_amount parameter type. For example, 5 is sent as 5.0.
     */
    fun logEarnVirtualCurrency(currencyType: String?, amount: Int) {
        val params = Bundle().apply {
                putDouble("currency_amount", amount.toDouble())
                putString("earn_virtual_currency_type", currencyType)
        }
        analytics.logEvent("earn_virtual_currency", params)
    }

    /**
     * Logs a caller-chosen event name with an empty parameter Bundle.
     */
    fun logEvent(event: String) {
        val params = Bundle()
        analytics.logEvent(event, params)
    }

    /**
     * Uses the same naming scheme as logRewardNum, so interstitialNum 2 gives interstitial_num_2.
     */
    fun logInterstitialNum(interstitialNum: Int) {
        val params = Bundle()
        analytics.logEvent("interstitial_num_$interstitialNum", params)
    }

    fun logJune21BugFix(june21BugFix: String) {
        val params = Bundle().apply {
                putString("june_21_bug_fix_type", june21BugFix)
        }
        analytics.logEvent("june_21_bug_fix", params)
    }

    fun logPribevelGamesDownloadFailure(reason: String?) {
        val params = Bundle().apply {
            putString("pribevel_games_download_failure_reason", reason)
        }
        analytics.logEvent("pribevel_games_download_failure", params)
    }

    fun logLevelFinish(topicId: Int, levelNum: Int) {
        val params = Bundle().apply {
            putString("db_type", dbType)
            putInt("topic_id", topicId)
            putInt("level_num", levelNum)
        }
        analytics.logEvent("level_finish", params)
    }

    /**
     * Here levelNum comes first, unlike logLevelFinish, logLevelStart and logLevelUnlock, which
     * take topicId first, so callers must match each signature.
     */
    fun logLevelLockedClicked(levelNum: Int, topicId: Int) {
        val params = Bundle().apply {
                putString("db_type", dbType)
                putInt("level_num", levelNum)
                putInt("topic_id", topicId)
        }
        analytics.logEvent("level_locked_clicked", params)
    }

    /**
     * Unlike logLevelOpen, this also appends the level number to the event name, so level 4 logs
     * level_num_open_4 with the same three parameters.
     */
    fun logLevelNumOpen(levelNum: Int, topicId: Int) {
        val params = Bundle().apply {
                putString("db_type", dbType)
                putInt("level_num", levelNum)
                putInt("topic_id", topicId)
        }
        analytics.logEvent("level_num_open_$levelNum", params)
    }

    fun logLevelOpen(levelNum: Int, topicId: Int) {
        val params = Bundle().apply {
                putString("db_type", dbType)
                putInt("level_num", levelNum)
                putInt("topic_id", topicId)
        }
        analytics.logEvent("level_open", params)
    }

    fun logLevelStart(topicId: Int, levelNum: Int) {
        val params = Bundle().apply {
                putString("db_type", dbType)
                putInt("topic_id", topicId)
                putInt("level_num", levelNum)
        }
        analytics.logEvent("level_start", params)
    }

    fun logLevelUnlock(topicId: Int, levelNum: Int) {
        val params = Bundle().apply {
                putString("db_type", dbType)
                putInt("topic_id", topicId)
                putInt("level_num", levelNum)
        }
        analytics.logEvent("level_unlock", params)
    }

    fun logLowMemory(desc: String) {
        val params = Bundle().apply {
                putString("low_memory_desc", desc)
        }
        analytics.logEvent("low_memory", params)
    }

    fun logMarketPremiumClicked() {
        val params = Bundle()
        analytics.logEvent("market_premium_clicked", params)
    }

    fun logMarketPremiumPurchased() {
        val params = Bundle()
        analytics.logEvent("market_premium_purchased",params)
    }

    fun logMigration(migrationType: String) {
        val params = Bundle().apply {
                putString("migration_type", migrationType)
        }
        analytics.logEvent("migration", params)
    }

    /**
     * A null notificationType is put into the Bundle as a null mapping, and the event is logged
     * regardless.
     */
    fun logNotifications(notificationType: String?) {
        val params = Bundle().apply {
            putString("notification_type", notificationType)
        }
        analytics.logEvent("notifications", params)
    }

    fun logPremiumClicked(premiumType: String?) {
        val params = Bundle().apply {
            putString("premium_type", premiumType)
        }
        analytics.logEvent("premium_clicked", params)
    }

    /**
     * Uses the same premium_type key as logPremiumClicked, so clicks and purchases share one
     * parameter name.
     */
    fun logPremiumPurchased(premiumType: String?) {
        val params = Bundle().apply {
            putString("premium_type", premiumType)
        }
        analytics.logEvent("premium_purchased", params)
    }

}
