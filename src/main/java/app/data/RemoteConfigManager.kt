/*
 * Reads game and ad settings from Firebase Remote Config, with each getter pulling one keyed value
 * from the shared FirebaseRemoteConfig instance at call time. initDefaults pushes a map of in-code
 * defaults, including the ads configuration serialized to JSON, on a background coroutine. Until
 * fetched values are activated, the getters return those defaults. Two getters replace a zero with
 * 4 and report it as a bug. The ads getter falls back to the built-in config when parsing throws.
 */
package app.data

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.pribevel.dataClasses.adsConfig.AdProvider
import com.pribevel.dataClasses.adsConfig.AdUnits
import com.pribevel.dataClasses.adsConfig.AdsConfig
import utils.Logger
import app.core.ProductCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Caches no config values. The only mutable state is defaultsInitialized, and applicationScope is
 * used only to run the defaults upload off the main thread.
 */
class RemoteConfigManager(
    private val applicationScope: CoroutineScope,
) {

    /**
     * Set only after setDefaultsAsync has completed, so it stays false while the first upload is
     * still in flight.
     */
    private var defaultsInitialized = false

    /**
     * Holds the parameter keys shared by the defaults map and the getters, plus the fallback ads
     * config. Renaming a key changes both the default entry and every lookup.
     */
    companion object AdsConfigSerializer {
        private const val RC_WAITING_MINS_BETWEEN_LEVELS = "waitingMinsBetweenLevels"
        private const val RC_PREMIUM_DIALOG_FREQUENCY = "premiumDialogFrequency"
        private const val RC_LIVES = "lives"
        private const val RC_TAP_DIAMETER_RATIO = "tapDiameterRatio"
        private const val RC_MC_QUESTION_ANSWERS = "mcQuestionAnswers"
        /**
         * The value stored under this key is a JSON string, which getAdsConfig parses into
         * AdsConfig.
         */
        private const val RC_ADS_CONFIG = "adsConfigV2"
        private const val RC_MIN_CYCLE_COUNT = "minCycleCount"
        private const val RC_MAX_CYCLE_COUNT = "maxCycleCount"
        private const val RC_RATING_DIALOG_QUESTION = "ratingDialogQuestion"
        private const val RC_RATING_FOR_REWARD_DIALOG_LEVEL = "ratingForRewardDialogLevel"
        private const val RC_SHOULD_SHOW_LUCKY_WHEEL = "shouldShowLuckyWheel"
        private const val RC_SERVER_DATA_SOURCE = "serverDataSource"

        /**
         * Built once per process. It serves both as the serialized default and as the instance
         * returned on parse failure, so every caller that hits the fallback gets this same object,
         * and mutating it affects later callers.
         */
        private val defaultAdsConfig: AdsConfig = AdsConfig().apply {
            adsUnits = AdUnits(
                arrayListOf(
                    AdProvider("admob", 1),
                    AdProvider("facebook", 2)
                ),
                arrayListOf(
                    AdProvider("admob", 1),
                    AdProvider("facebook", 2)
                ),
                arrayListOf(
                    AdProvider("admob", 1),
                    AdProvider("facebook", 2)
                )
            )
        }

        /**
         * Gives the default the same JSON string form that getAdsConfig expects to parse from the
         * stored value.
         */
        private fun serialize(): String = Gson().toJson(defaultAdsConfig)
    }

    /**
     * A computed getter, so each access builds a fresh map and serializes the ads config again.
     * Value types must match the readers: ints are read with getLong, the float with getDouble,
     * the boolean with getBoolean and the strings with getString.
     */
    val defaults: Map<String, Any> get() {
        val defaults: MutableMap<String, Any> = mutableMapOf()
        defaults[RC_WAITING_MINS_BETWEEN_LEVELS] = 5
        defaults[RC_PREMIUM_DIALOG_FREQUENCY] = 4
        defaults[RC_LIVES] = 5
        defaults[RC_TAP_DIAMETER_RATIO] = 0.3f
        defaults[RC_MC_QUESTION_ANSWERS] = "by_us"
        defaults[RC_ADS_CONFIG] = AdsConfigSerializer.serialize()
        defaults[RC_MIN_CYCLE_COUNT] = 3
        defaults[RC_MAX_CYCLE_COUNT] = 5
        defaults[RC_RATING_DIALOG_QUESTION] = 3
        defaults[RC_RATING_FOR_REWARD_DIALOG_LEVEL] = 4
        defaults[RC_SHOULD_SHOW_LUCKY_WHEEL] = true
        defaults[RC_SERVER_DATA_SOURCE] = "jet_server"
        return defaults
    }

    fun getWaitingMinsBetweenLevels(): Long =
        FirebaseRemoteConfig.getInstance().getLong(RC_WAITING_MINS_BETWEEN_LEVELS)

    /**
     * A 0 can come from a missing value with no defaults set yet, or from a stored 0. It is logged
     * and replaced by 4, which equals the default. Any other value passes through unchanged,
     * negatives included.
     */
    fun getPremiumDialogFrequency(): Long {
        var frequency = FirebaseRemoteConfig.getInstance()
            .getLong(RC_PREMIUM_DIALOG_FREQUENCY)
        if (frequency == (0).toLong()) {
            Logger.bugLog(
                exception = RuntimeException("Remote config parameter $RC_PREMIUM_DIALOG_FREQUENCY is $frequency"),
                msg = "${this.javaClass.simpleName}-> getPremiumDialogFrequency: $RC_PREMIUM_DIALOG_FREQUENCY is $frequency"
            )
            frequency = 4
        }
        return frequency
    }

    fun getLives(): Long =
        FirebaseRemoteConfig.getInstance().getLong(RC_LIVES)

    /**
     * The 0.3f default is read back as a Double.
     */
    fun getTapDiameterRatio(): Double =
        FirebaseRemoteConfig.getInstance().getDouble(RC_TAP_DIAMETER_RATIO)

    fun getMcQuestionAnswers(): String =
        FirebaseRemoteConfig.getInstance().getString(RC_MC_QUESTION_ANSWERS)

    /**
     * Any exception thrown while Gson parses the string, such as malformed JSON, returns the
     * shared defaultAdsConfig instead.
     */
    fun getAdsConfig(): AdsConfig {
        val cfgAsString = FirebaseRemoteConfig.getInstance().getString(RC_ADS_CONFIG)
        var adsConfig: AdsConfig
        try {
            adsConfig = Gson().fromJson(cfgAsString, AdsConfig::class.java)
        } catch (ex: Exception) {
            adsConfig = defaultAdsConfig
        }
        return adsConfig
    }

    fun getMinCycleCount(): Long =
        FirebaseRemoteConfig.getInstance().getLong(RC_MIN_CYCLE_COUNT)

    fun getMaxCycleCount(): Long =
        FirebaseRemoteConfig.getInstance().getLong(RC_MAX_CYCLE_COUNT)

    fun getRatingDialogQuestion(): Long =
        FirebaseRemoteConfig.getInstance().getLong(RC_RATING_DIALOG_QUESTION)

    /**
     * Uses the same zero guard as getPremiumDialogFrequency: a 0 is reported through Logger.bugLog
     * and becomes 4.
     */
    fun getRatingForRewardDialogLevel(): Long {
        var frequency = FirebaseRemoteConfig.getInstance()
            .getLong(RC_RATING_FOR_REWARD_DIALOG_LEVEL)
        if (frequency == (0).toLong()) {
            Logger.bugLog(
                exception = RuntimeException("Remote config parameter $RC_RATING_FOR_REWARD_DIALOG_LEVEL is $frequency"),
                msg = "${this.javaClass.simpleName}-> getRatingForRewardDialogLevel: $RC_RATING_FOR_REWARD_DIALOG_LEVEL is $frequency"
            )
            frequency = 4
        }
        return frequency
    }

    fun shouldShowLuckyWheel(): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean(RC_SHOULD_SHOW_LUCKY_WHEEL)

    fun getServerDataSource(): String =
        FirebaseRemoteConfig.getInstance().getString(RC_SERVER_DATA_SOURCE)

    /**
     * Fetch interval in seconds: 0 when [ProductCatalog.isEnabled] is true, otherwise one hour.
     */
    val fetchIntervalSeconds: Long
        get() = if (ProductCatalog.isEnabled) 0 else 3600 // 1 hour

    /**
     * Runs the upload at most once per success. If setDefaultsAsync fails, await throws inside the
     * coroutine, the flag stays false, and a later call tries again.
     */
    fun initDefaults() {
        if (defaultsInitialized) {
            return
        }
        applicationScope.launch(Dispatchers.IO) {
            FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(defaults)
                .await()
            defaultsInitialized = true
        }
    }
}
