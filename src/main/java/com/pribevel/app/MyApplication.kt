/*
 * Starts the app process: Firebase and remote config defaults, ads, a one-time move of old
 * preference data, analytics and crash keys, optional Realm setup, emoji fonts, a crash handler,
 * session counting, billing and sounds, then a process lifecycle observer. The injected managers
 * are only read from onCreate, after super.onCreate() returns. Order matters here: the data move
 * runs before the steps that read the db type code, and the Realm check comes after it. Work on
 * storage, analytics and fonts is launched on applicationScope with Dispatchers.Default, so
 * onCreate does not wait for it.
 */
package com.pribevel.app

import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.core.provider.FontRequest
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.ProductCatalog
import app.data.AnalyticsLogger
import app.data.DataStoreManager
import app.data.GameManager
import app.data.PrefsManager
import app.data.PurchaseManager
import app.data.RemoteConfigManager
import app.data.SoundManager
import app.data.SystemUtils
import injection.BaseApplication
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.FirebaseApp
import com.pribevel.dataClasses.GeneralData
import com.pribevel.superquizmc.R
import com.pribevel.utils.BackgroundListener
import app.database.RealmManager
import app.helpers.FirebaseTracker
import io.realm.Realm
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.Logger

class MyApplication : BaseApplication() {

    companion object {
        /**
         * Prints the stack trace only when ProductCatalog.isEnabled, always writes two Logger
         * lines, then passes the crash on to the handler that was installed before this one, so
         * earlier crash handling keeps working; with no earlier handler the exception is only
         * logged.
         */
        private fun logUncaughtException(
            uncaughtExceptionHandler: Thread.UncaughtExceptionHandler?,
            thread: Thread,
            e: Throwable
        ) {
            if (ProductCatalog.isEnabled) {
                e.printStackTrace()
            }
            Logger.log("Uncaught exception: ${thread.name}: $e", true)
            Logger.log("Uncaught exception stacktrace: ${e.stackTrace}", true)

            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, e)
            }
        }
    }

    @Inject
    lateinit var preferencesManager: PrefsManager

    @Inject
    lateinit var utilsManager: SystemUtils

    @Inject
    lateinit var purchaseManager: PurchaseManager

    @Inject
    lateinit var soundManager: SoundManager

    @Inject
    lateinit var analyticsEventsManager: AnalyticsLogger

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var dataSyncManager: GameManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Copies GameManager's db type code into the analytics user properties; it runs after the
     * old-data move, which may have just set that code.
     */
    private fun initAnalyticsUserProperties() {
        analyticsEventsManager.setDbType(dataSyncManager.getDbTypeCode())
    }

    private fun initAndLogAppPreferencesForAnalyticsAndCrashlytics() {
        // Runs off the main thread, so these reads and writes finish after onCreate returns, and
        // their timing against the other startup steps is not fixed.
        applicationScope.launch(Dispatchers.Default) {
            // Set last run time
            var currSession: Long = System.currentTimeMillis()
            dataStoreManager.setLastRun(currSession)

            // Increase session count
            var sessionCounter: Int = dataStoreManager.getSessionsCount()
            // The pre-increment stores and uses the new count, so a stored 4 becomes 5. The
            // "session" event is logged every time, but only counts 1 to 10 are sent through
            // logSessionNum.
            dataStoreManager.setSessionsCount(++sessionCounter)

            // Log event to Analytics
            analyticsEventsManager.logEvent("session")

            // Log session count
            if (sessionCounter <= 10) analyticsEventsManager.logSessionNum(sessionCounter)

            // Set the Crashlytics custom keys
            analyticsEventsManager.setCrashlyticsCustomKeys()

            // Set userId on Analytics
            var userId: String = dataStoreManager.getUserUDID()
            // The user id comes from dataStoreManager and is set after the Crashlytics keys.
            analyticsEventsManager.setUserId(userId)
        }
    }

    private fun initEmojis() {
        Logger.log("${javaClass.simpleName}-> initEmojis", true)
        // Initiate Emojis
        applicationScope.launch(Dispatchers.Default) {
            // Requests the Noto Color Emoji Compat font from the Google Play services font
            // provider, checked against the certificate array
            // R.array.com_google_android_gms_fonts_certs.
            val config = FontRequestEmojiCompatConfig(
                applicationContext,
                FontRequest(
                    "com.google.android.gms.fonts",
                    "com.google.android.gms",
                    "Noto Color Emoji Compat",
                    R.array.com_google_android_gms_fonts_certs
                )
            ).apply {
                // Makes EmojiCompat draw every emoji with this font, not only those the system
                // font lacks.
                setReplaceAll(true)
            }
            EmojiCompat.init(config)
        }

    }

    private fun initAds() {
        // Skips all ad setup when running in Firebase Test Lab, so the Audience Network is never
        // initialized there.
        if (utilsManager.isFirebaseTestLab())
            return
        // Initialize Facebook Audience Network
        AudienceNetworkAds.initialize(applicationContext)
        // turn on test mode if enabled
        if (ProductCatalog.isEnabled) {
            // When ProductCatalog.isEnabled is set, the ads SDK debugger and debug-build mode are
            // switched on.
            AdSettings.turnOnSDKDebugger(applicationContext)
            AdSettings.setDebugBuild(true)
        }
    }

    private fun initFirebaseAndRemoteConfig() {
        // Initialize Firebase
        FirebaseApp.initializeApp(applicationContext)
        // Defaults are set right after FirebaseApp is initialized, before the later startup steps
        // run.
        remoteConfigManager.initDefaults()
    }

    private fun initCrashReporting() {
        // Tags crash reports with the db type code, read after the old-data move.
        FirebaseTracker.setDbType(dataSyncManager.getDbTypeCode())
    }

    private fun initPurchases() {
        // Init Billing
        purchaseManager.initializeBilling()
    }

    private fun initSounds() {
        soundManager.initAndLoadSounds()
    }

    private fun setUpUncaughtExceptionHandler() {
        // Keeps the current default handler before replacing it, so the new one can forward
        // crashes to it.
        val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? =
            Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            logUncaughtException(
                uncaughtExceptionHandler,
                thread,
                throwable
            )
        }
    }

    /**
     * Makes a one-time move from the old GeneralData object in preferences into GameManager,
     * guarded by a preference flag.
     */
    private fun retrieveDataFromOldComplexGeneralData() {
        val shouldRetrieveDataFromOldGeneralData: Boolean =
            preferencesManager.shouldRetrieveDataFromOldComplexGeneralData()
        Logger.log(
            "${javaClass.simpleName}-> " +
                    "retrieveDataFromOldComplexGeneralData : " +
                    "shouldRetrieveDataFromOldGeneralData: $shouldRetrieveDataFromOldGeneralData",
            true
        )
        if (shouldRetrieveDataFromOldGeneralData) {
            // retrieve the old data and save it
            val generalData: GeneralData? = preferencesManager.generalData
            Logger.log("${javaClass.simpleName}-> retrieveDataFromOldComplexGeneralData: generalData: $generalData")
            // A null GeneralData copies nothing, but the preferences are still cleared and the
            // flag turned off below, so the move is not tried again.
            if (generalData != null) {
                dataSyncManager.setDbTypeCode(generalData.currentDbTypeCode)
                dataSyncManager.setRewardForLikeFacebook(generalData.isRewardedForLikeFacebookPage)
                dataSyncManager.setRewardForFollowInstagram(
                    generalData.isRewardedForFollowInstagramPage)
                dataSyncManager.setRewardForFollowTiktok(generalData.isRewardedForFollowTiktokPage)
                dataSyncManager.setRedeemForShareWhatsapp(generalData.isRewardedForWhatsappShare)
                dataSyncManager.setPremium(generalData.isPremium)
                dataSyncManager.setSoundEnabled(generalData.isSoundWork)
                dataSyncManager.setGameTime(generalData.gameTime)
                dataSyncManager.setCoins(generalData.coins)

                preferencesManager.setShouldUseRealm(true)

                dataSyncManager.setShouldShowWelcome(generalData.isFirstRun)
            }
            // Clearing comes first, so the false flag written next survives it, and later starts
            // skip this block.
            preferencesManager.clearAll()
            preferencesManager.setShouldRetrieveDataFromOldComplexGeneralData(false)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("${javaClass.simpleName}-> onCreate")

        // Firebase comes first. The old-data move runs before the crash and analytics tags that
        // read its db type code. The Realm check runs only after the move.
        initFirebaseAndRemoteConfig()
        initAds()
        retrieveDataFromOldComplexGeneralData()
        initCrashReporting()
        initAnalyticsUserProperties()

        // Init Realm db if needed
        if (preferencesManager.shouldUseRealm()) {
            // Realm is initialized and migrated only when the preferences say to use it; the
            // migration runs on the main thread before the remaining steps.
            Realm.init(applicationContext)
            RealmManager.getInstance().migrateRealms()
        }

        initEmojis()
        // The handler is installed only after the earlier steps, so a crash in them never reaches
        // logUncaughtException.
        setUpUncaughtExceptionHandler()
        initAndLogAppPreferencesForAnalyticsAndCrashlytics()
        initPurchases()
        initSounds()

        /**App Lifecycle Observer - will be used to detect when the app went to background/foreground
         * */
        ProcessLifecycleOwner.get().lifecycle.addObserver(BackgroundListener)
    }

    override fun onTerminate() {
        super.onTerminate()
        Logger.log("${javaClass.simpleName}-> onTerminate")

        // Releases the sounds loaded by initSounds.
        soundManager.release()
    }
}
