/*
 * Gathers the game's settings and counters behind one API. Flags, counters and strings are
 * persisted through PrefsManager under fixed keys, some with a product or db-type suffix. Further
 * counters live in DataStoreManager behind suspend functions. Tuning values are read from
 * RemoteConfigManager on each call, and a few fields are held only in memory. The server
 * environment string from remote config picks one of ServerUrls' two bases for every asset and
 * data URL. The ad cycle walks from getAdCycleMin() to getAdCycleMax() and wraps, and it is
 * compared against the DataStore solved counter. Changing the db type also reports it to both
 * analytics trackers.
 */
package app.data

import android.content.Context
import app.helpers.FirebaseTracker
import com.pribevel.dataClasses.adsConfig.AdsConfig
import com.pribevel.enums.getDefaultPriceForProduct
import server.ServerUrls

class GameManager(
    context: Context,
    private val preferencesManager: PrefsManager,
    private val dataStoreManager: DataStoreManager,
    private val analyticsEventsManager: AnalyticsLogger,
    private val remoteConfigManager: RemoteConfigManager,
    private val utilsManager: SystemUtils
) {

    /**
     * Held only in memory, so each new process starts with false until setReady(true) is called.
     */
    private var isReady = false

    // Also in memory only: the games feed is downloaded at most once per process.
    private var needDataSync = false

    /**
     * Holds the last coin total read or written; addCoins and removeCoins refresh it through
     * getCoins before adding to it.
     */
    private var previousCoins = 0

    // Cached so the preference is only read while still empty
    private var dbTypeCode = ""

    // -1 until the first advance; until then the cycle starts at the minimum
    private var adCycleIndex: Int = -1

    /**
     * Tap dot diameter as a fraction of the image width.
     */
    val dotSize: Float get() = remoteConfigManager.getTapDiameterRatio().toFloat()

    /**
     * Premium users get no ads, and neither do runs for which isFirebaseTestLab() reports true.
     */
    fun shouldShowAds(): Boolean = !isPremium() && !utilsManager.isFirebaseTestLab()

    fun isRemoteFeatureEnabled(): Boolean = remoteConfigManager.shouldShowLuckyWheel()

    /**
     * This and the neighbouring remote getters read remote config on every call without caching;
     * the Int getters convert the remote value with toInt().
     */
    fun getRemoteSpinsPerCycle(): Int = remoteConfigManager.getLives().toInt()

    fun getRemoteTimeout(): Long = remoteConfigManager.getWaitingMinsBetweenLevels()

    fun getRemoteMinDelay(): Long = remoteConfigManager.getRatingDialogQuestion()

    fun getRewardFrequency(): Int = remoteConfigManager.getPremiumDialogFrequency().toInt()

    fun setReady(booleanValue: Boolean) {
        isReady = booleanValue
    }

    fun isReady() = isReady

    fun needDataSync() = needDataSync

    fun setNeedDataSync(booleanValue: Boolean) {
        needDataSync = booleanValue
    }

    /**
     * Defaults to true, so a fresh install reports true until setShouldShowWelcome(false) is
     * written.
     */
    fun shouldShowWelcome(): Boolean = preferencesManager.getValue("shouldShowWelcome", true)

    fun setShouldShowWelcome(booleanValue: Boolean) {
        preferencesManager.putValue("shouldShowWelcome", booleanValue)
    }

    fun setPremium(isPremium: Boolean) {
        preferencesManager.putValue("isPremium", isPremium)
    }

    fun setSoundEnabled(isSoundEnabled: Boolean) {
        preferencesManager.putValue("isSoundWork", isSoundEnabled)
    }

    fun setRateUsDialogAppeared(rateUsDialogAppeared: Boolean) {
        preferencesManager.putValue("isRateUsDialogAppeared", rateUsDialogAppeared)
    }

    /**
     * Example: with 10 stored, addCoins(5) stores 15; removeCoins(5) with 3 stored stores -2, as
     * neither method bounds the result.
     */
    fun addCoins(coins: Int) {
        previousCoins = getCoins()
        setCoins(previousCoins + coins)
    }

    fun removeCoins(coins: Int) {
        previousCoins = getCoins()
        setCoins(previousCoins - coins)
    }

    fun setCoins(coins: Int) {
        previousCoins = coins
        preferencesManager.putValue("coins", coins)
    }

    /**
     * Reads the stored total, 0 when absent, and records it in previousCoins as a side effect.
     */
    fun getCoins(): Int {
        previousCoins = (preferencesManager.getValue("coins", 0)).toInt()
        return previousCoins
    }

    fun isPremium(): Boolean = preferencesManager.getValue("isPremium", false)

    fun getIgUsername(): String = preferencesManager.getValue("igUsername", "sample.profile")

    fun setIgUsername(value: String) {
        preferencesManager.putValue("igUsername", value)
    }

    fun getTiktokUsername(): String = preferencesManager.getValue("tiktokUsername", "sample_profile")

    fun setTiktokUsername(value: String) {
        preferencesManager.putValue("tiktokUsername", value)
    }

    suspend fun getSolvedQuestionsCounter(): Int = dataStoreManager.getSolvedQuestionsCount()

    fun setRatedUs(isRatedUs: Boolean) {
        preferencesManager.putValue("isRatedUs", isRatedUs)
    }

    fun isSoundEnabled(): Boolean = preferencesManager.getValue("isSoundWork", true)

    fun isRateUsDialogAppeared(): Boolean =
        preferencesManager.getValue("isRateUsDialogAppeared", false)

    fun isReceivedFirstFreeSpin(): Boolean =
        preferencesManager.getValue("isReceivedFirstFreeSpin", false)

    fun setReceivedFirstFreeSpin(receivedFirstFreeSpin: Boolean) {
        preferencesManager.putValue("isReceivedFirstFreeSpin", receivedFirstFreeSpin)
    }

    fun isRatedUs(): Boolean = preferencesManager.getValue("isRatedUs", false)

    /**
     * Reads the DataStore count and writes it back plus one, using two separate suspend calls.
     */
    suspend fun incrementSolvedQuestionsCounter() {
        val currentSolvedQuestions = dataStoreManager.getSolvedQuestionsCount()
        dataStoreManager.setSolvedQuestionsCount(currentSolvedQuestions + 1)
    }

    /**
     * Only the value "aws" selects ServerUrls.awsUrl(); "jet_server" and any other value fall back
     * to the default base. The URL getters below make the same choice.
     */
    fun getWebsiteUrl(): String {
        return when (getServerEnvironment()) {
            "jet_server" -> ServerUrls.defaultUrl()
            "aws" -> ServerUrls.awsUrl()
            else -> ServerUrls.defaultUrl()
        }
    }

    /**
     * Not cached here: each URL getter asks remote config again.
     */
    fun getServerEnvironment(): String {
        val serverDataSource = remoteConfigManager.getServerDataSource()
        return serverDataSource
    }

    suspend fun getRewardedCounter(): Int = dataStoreManager.getRewardedCount()

    suspend fun incrementRewardedCounter() {
        val currentRewarded = getRewardedCounter()
        dataStoreManager.setRewardedCount(currentRewarded + 1)
    }

    suspend fun incrementInterstitialCounter() {
        val interstitialCount = getInterstitialCounter() + 1
        dataStoreManager.setInterstitialCount(interstitialCount)
    }

    /**
     * This is the counter that shouldShowRewardedBonusButton compares with the current ad cycle;
     * resetAdCycleCounter sets it back to 0.
     */
    suspend fun incrementAdCycleSolvedCounter() {
        val currentSolved = getAdCycleSolvedCounter()
        dataStoreManager.setAdCounter(currentSolved + 1)
    }

    suspend fun resetAdCycleCounter() {
        dataStoreManager.setAdCounter(0L)
    }

    suspend fun getInterstitialCounter(): Int = dataStoreManager.getInterstitialCount()

    suspend fun getAdCycleSolvedCounter(): Long = dataStoreManager.getAdCounter()

    fun getRemoteMaxDelay(): Long = remoteConfigManager.getRatingForRewardDialogLevel()

    fun getServerUrl(): String = remoteConfigManager.getMcQuestionAnswers()

    fun getAssetBaseUrl(): String {
        return when (getServerEnvironment()) {
            "jet_server" -> ServerUrls.defaultUrl()
            "aws" -> ServerUrls.awsUrl()
            else -> ServerUrls.defaultUrl()
        }
    }

    /**
     * Each environment has its own path layout: with "aws" this gives awsUrl() + "prod/flags/",
     * otherwise defaultUrl() + "games/data/dbtypes/images/".
     */
    fun getFlagsBaseUrl(): String {
        return when (getServerEnvironment()) {
            "jet_server" -> ServerUrls.defaultUrl() + "games/data/dbtypes/images/"
            "aws" -> ServerUrls.awsUrl() + "prod/flags/"
            else -> ServerUrls.defaultUrl() + "games/data/dbtypes/images/"
        }
    }

    fun getGamesImagesUrl(): String {
        return when (getServerEnvironment()) {
            "jet_server" -> ServerUrls.defaultUrl() + "games/data/our_games/images/android/"
            "aws" -> ServerUrls.awsUrl() + "prod/games/android/"
            else -> ServerUrls.defaultUrl() + "games/data/our_games/images/android/"
        }
    }

    fun getGamesDataUrl(): String {
        return when (getServerEnvironment()) {
            "jet_server" -> ServerUrls.defaultUrl() + "games/data/games_data.json"
            "aws" -> ServerUrls.awsUrl() + "prod/games_data.json"
            else -> ServerUrls.defaultUrl() + "games/data/games_data.json"
        }
    }

    fun getPrivacyPolicyUrl(): String = preferencesManager.getValue("privacyPolicyUrl", "")

    fun setPrivacyPolicyUrl(value: String) {
        preferencesManager.putValue("privacyPolicyUrl", value)
    }

    fun getGameTime(): Long = preferencesManager.getValue("gameTime", 0L)

    fun setGameTime(gameTime: Long) {
        preferencesManager.putValue("gameTime", gameTime)
    }

    /**
     * Adds to the total read just before; a negative gameTime lowers it.
     */
    fun addGameTime(gameTime: Long) {
        val previousPlayTime = getGameTime()
        setGameTime(previousPlayTime + gameTime)
    }

    /**
     * Example: topic "animals" and image "cat.jpg" give getAssetBaseUrl() +
     * "images/questions/animals/cat.jpg". No separator is inserted after the base, so the base
     * must end with one.
     */
    fun getQuestionImageUrl(topicFolder: String, imageName: String): String {
        return getAssetBaseUrl() + "images/questions/" + topicFolder + "/" + imageName
    }

    fun getAdsConfig(): AdsConfig = remoteConfigManager.getAdsConfig()

    fun getAdCycleMin(): Int = remoteConfigManager.getMinCycleCount().toInt()

    fun getAdCycleMax(): Int = remoteConfigManager.getMaxCycleCount().toInt()

    /**
     * Before the first advanceAdCycle the index is -1, so the cycle reads the current remote
     * minimum on each call.
     */
    private fun currentAdCycle(): Int = if (adCycleIndex == -1) {
        getAdCycleMin()
    } else adCycleIndex

    /**
     * Steps the cycle up by one and wraps back to the minimum once it reaches the maximum. With
     * min 3 and max 5 it goes 3 to 4, 4 to 5, then 5 back to 3. If min is not below max, the cycle
     * stays at min. The index is held in memory only, so every process restarts at the minimum.
     */
    fun advanceAdCycle() {
        adCycleIndex = if (currentAdCycle() >= getAdCycleMax()) {
            getAdCycleMin()
        } else {
            currentAdCycle() + 1
        }
    }

    /**
     * True once the DataStore solved counter reaches the current cycle length: with cycle 4, a
     * counter of 4 gives true and 3 gives false. Nothing here resets the counter;
     * resetAdCycleCounter does.
     */
    suspend fun shouldShowRewardedBonusButton(): Boolean =
        getAdCycleSolvedCounter() >= currentAdCycle()

    /**
     * True when the interstitial count leaves remainder 2. With frequency 5, counts 2, 7 and 12
     * qualify. A frequency of 1 or 2 never gives remainder 2, and 0 makes the modulo throw
     * ArithmeticException.
     */
    suspend fun shouldShowBecomePremiumDialogAfterInterstitial(): Boolean =
        (getInterstitialCounter() % getRewardFrequency()) == 2

    /**
     * Inserts _edited before the extension: "cat.jpg" becomes "cat_edited.jpg" and "map.png"
     * becomes "map_edited.png". String.replace changes every occurrence, and a name with neither
     * extension passes through unchanged.
     */
    fun getEditedQuestionImagePath(topicFolder: String, image: String): String {
        return getQuestionImageUrl(
            topicFolder,
            image.replace(".jpg", "_edited.jpg").replace(".png", "_edited.png"),
        )
    }

    fun getTopicImageUrl(topicFolder: String): String {
        return getAssetBaseUrl() + "images/topics/" + topicFolder + ".png"
    }

    fun isRewardForFollowInstagram(): Boolean =
        preferencesManager.getValue("isRewardForFollowInstagram", false)

    fun setRewardForFollowInstagram(rewardForFollowInstagram: Boolean) {
        preferencesManager.putValue("isRewardForFollowInstagram", rewardForFollowInstagram)
    }

    fun isRewardForFollowTiktok(): Boolean =
        preferencesManager.getValue("isRewardForFollowTiktok", false)

    fun setRewardForFollowTiktok(rewardForFollowTiktok: Boolean) {
        preferencesManager.putValue("isRewardForFollowTiktok", rewardForFollowTiktok)
    }

    fun isRewardForLikeFacebook(): Boolean =
        preferencesManager.getValue("isRewardForLikeFacebook", false)

    fun setRewardForLikeFacebook(rewardForLikeFacebook: Boolean) {
        preferencesManager.putValue("isRewardForLikeFacebook", rewardForLikeFacebook)
    }

    fun getLastLevelRatingForRewardDialogAppeared(): Int =
        (preferencesManager.getValue("lastLevelRatingForRewardDialogAppeared", 0)).toInt()

    fun setLastLevelRatingForRewardDialogAppeared(levelRating: Int) {
        preferencesManager.putValue("lastLevelRatingForRewardDialogAppeared", levelRating)
    }

    fun isRedeemedForShareWhatsapp(): Boolean =
        preferencesManager.getValue("isRewardedForShareWhatsapp", false)

    fun setRedeemForShareWhatsapp(rewardedForShareWhatsapp: Boolean) {
        preferencesManager.putValue(
            "isRewardedForShareWhatsapp",
            rewardedForShareWhatsapp
        )
    }

    /**
     * Spin amounts have no bounds: decrementSpinsAmount with 0 stored writes -1.
     */
    fun incrementSpinsAmount() {
        val spinsAmount = getSpinsAmount() + 1
        setSpinsAmount(spinsAmount)
    }

    fun decrementSpinsAmount() {
        val spinsAmount = getSpinsAmount() - 1
        setSpinsAmount(spinsAmount)
    }

    fun incrementSpinsCounter() {
        val spinsCounter = getSpinsCounter() + 1
        setSpinsCounter(spinsCounter)
    }

    fun setSpinsCounter(spinsCounter: Int) {
        preferencesManager.putValue("spinsCounter", spinsCounter)
    }

    fun getSpinsCounter(): Int =
        (preferencesManager.getValue("spinsCounter", 0)).toInt()

    fun setSpinsAmount(spinsAmount: Int) {
        preferencesManager.putValue("spinsAmount", spinsAmount)
    }

    fun getSpinsAmount(): Int =
        (preferencesManager.getValue("spinsAmount", 0)).toInt()

    fun setLastFreeSpinDate(freeSpinDate: Long) {
        preferencesManager.putValue("lastFreeSpinDate", freeSpinDate)
    }

    fun getLastFreeSpinDate(): Long =
        (preferencesManager.getValue("lastFreeSpinDate", 0L)).toLong()

    /**
     * Once a non-empty code is cached, it is returned without touching preferences; setDbTypeCode
     * updates the cache, so later reads see the new value.
     */
    fun getDbTypeCode(): String {
        if (dbTypeCode.isEmpty()) {
            dbTypeCode = preferencesManager.getValue("currentDbTypeCode", "")
        }
        return dbTypeCode
    }

    /**
     * Reports the new code to FirebaseTracker and the analytics logger before persisting it and
     * updating the cache.
     */
    fun setDbTypeCode(value: String) {
        FirebaseTracker.setDbType(value)
        analyticsEventsManager.setDbType(value)
        preferencesManager.putValue("currentDbTypeCode", value)
        dbTypeCode = value
    }

    /**
     * Each db type keeps its own version under "dbTypeVersion_" plus the code, for example
     * "dbTypeVersion_en", defaulting to 0.
     */
    fun getDbTypeVersion(dbTypeCode: String): Int =
        (preferencesManager.getValue("dbTypeVersion_" + dbTypeCode, 0)).toInt()

    fun setDbTypeVersion(dbTypeCode: String, version: Int) {
        preferencesManager.putValue("dbTypeVersion_" + dbTypeCode, version)
    }

    fun getFbPageId(): String = preferencesManager.getValue("fbPageId", "FB_PAGE_ID_PLACEHOLDER")

    fun setFbPageId(value: String) {
        preferencesManager.putValue("fbPageId", value)
    }

    /**
     * Prices are keyed per product as "iapPriceAmount_" + productId; when nothing is stored,
     * getDefaultPriceForProduct() supplies that product's default.
     */
    fun getIapPriceAmount(productId: String): Float =
        (preferencesManager.getValue("iapPriceAmount_" + productId, productId.getDefaultPriceForProduct())).toFloat()

    fun setIapPriceAmount(productId: String, priceAmount: Float) {
        preferencesManager.putValue("iapPriceAmount_" + productId, priceAmount)
    }

    /**
     * Currency is also stored per product and defaults to "$".
     */
    fun getIapPriceCurrency(productId: String): String =
        preferencesManager.getValue("iapPriceCurrency_" + productId, "$")

    fun setIapPriceCurrency(productId: String, currency: String) {
        preferencesManager.putValue("iapPriceCurrency_" + productId, currency)
    }
}
