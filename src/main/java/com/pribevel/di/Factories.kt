/*
 * Each object passes its arguments unchanged to one AppModule function and returns that function's
 * result. The @JvmStatic annotation lets a caller reach it as a plain static method. No object
 * keeps what it returns, so each call gives whatever the AppModule function gives, and any sharing
 * of one instance is up to the caller. Many arguments are themselves provided objects, so a caller
 * must build them first: the scope, database, PrefsManager, DataStoreManager and the interceptors
 * come before the providers that take them.
 */
package com.pribevel.di

import android.app.Application
import api.TimeHeaderInterceptor
import app.data.AnalyticsLogger
import app.data.DataStoreManager
import app.data.GameManager
import app.data.PrefsManager
import app.data.RemoteConfigManager
import app.data.SoundManager
import app.data.SystemUtils
import com.pribevel.db.PribevelDatabase
import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

// Providers that AppComponent calls, one for each AppModule function.

object PrefsManagerFactory { @JvmStatic fun provide(app: Application) = AppModule.providePreferencesManager(app) }

/**
 * Takes the AnalyticsLogger, so AnalyticsLoggerFactory has to run first.
 */
object SystemUtilsFactory {
    @JvmStatic fun provide(app: Application, analytics: AnalyticsLogger) = AppModule.provideUtilsManager(app, analytics)
}

object AnalyticsLoggerFactory { @JvmStatic fun provide(app: Application) = AppModule.provideAnalyticsEventsManager(app) }

/**
 * Returns the result of AppModule.provideQuizManager and needs eight inputs, including the sound,
 * game and ads managers and the database.
 */
object PurchaseManagerFactory {
    @JvmStatic fun provide(
        app: Application, scope: CoroutineScope, analytics: AnalyticsLogger, soundManager: SoundManager,
        gameManager: GameManager, adsManager: AdsManager, db: PribevelDatabase, utils: SystemUtils
    ) = AppModule.provideQuizManager(app, scope, analytics, soundManager, gameManager, adsManager, db, utils)
}

/**
 * Takes no input and returns AppModule.provideApplicationScope(); the scope arguments of the
 * sound, remote config, ads, images and quiz providers are filled with a CoroutineScope.
 */
object ApiClientFactory { @JvmStatic fun provide() = AppModule.provideApplicationScope() }

object SoundManagerFactory {
    @JvmStatic fun provide(app: Application, scope: CoroutineScope, gameManager: GameManager) =
        AppModule.provideSoundManager(app, scope, gameManager)
}

/**
 * GameManager needs prefs, data store, analytics, remote config and utils. The sound, ads, sync,
 * images and store client providers all take a GameManager in turn.
 */
object GameManagerFactory {
    @JvmStatic fun provide(
        app: Application, prefs: PrefsManager, dataStore: DataStoreManager, analytics: AnalyticsLogger,
        remoteConfig: RemoteConfigManager, utils: SystemUtils
    ) = AppModule.provideGameManager(app, prefs, dataStore, analytics, remoteConfig, utils)
}

object DataStoreManagerFactory { @JvmStatic fun provide(app: Application) = AppModule.providePreferencesDataStore(app) }

object RemoteConfigManagerFactory { @JvmStatic fun provide(scope: CoroutineScope) = AppModule.provideRemoteConfigManager(scope) }

/**
 * Needs both GameManager and SoundManager, so it comes after both.
 */
object AdsManagerFactory {
    @JvmStatic fun provide(
        app: Application, scope: CoroutineScope, analytics: AnalyticsLogger, gameManager: GameManager,
        soundManager: SoundManager, utils: SystemUtils
    ) = AppModule.provideAdsManager(app, scope, analytics, gameManager, soundManager, utils)
}

object PribevelDatabaseFactory { @JvmStatic fun provide(app: Application) = AppModule.provideDatabase(app) }

/**
 * Returns AppModule.provideProgressManager built from prefs and GameManager.
 */
object DataSyncManagerFactory {
    @JvmStatic fun provide(prefs: PrefsManager, gameManager: GameManager) = AppModule.provideProgressManager(prefs, gameManager)
}

/**
 * Returns AppModule.provideDataRepository and needs the database, the scope and GameManager.
 */
object ImagesManagerFactory {
    @JvmStatic fun provide(
        app: Application, scope: CoroutineScope, db: PribevelDatabase, utils: SystemUtils,
        analytics: AnalyticsLogger, gameManager: GameManager
    ) = AppModule.provideDataRepository(app, scope, db, utils, analytics, gameManager)
}

/**
 * Returns AppModule.providePribevelApi built on an OkHttpClient, which AppDispatchersFactory
 * gives.
 */
object StoreClientFactory {
    @JvmStatic fun provide(client: OkHttpClient, gameManager: GameManager) = AppModule.providePribevelApi(client, gameManager)
}

/**
 * Returns AppModule.provideOkHttpClient. Its two interceptors come from PricingSourceFactory and
 * LicenseClientFactory below.
 */
object AppDispatchersFactory {
    @JvmStatic fun provide(logging: HttpLoggingInterceptor, timeHeader: TimeHeaderInterceptor) =
        AppModule.provideOkHttpClient(logging, timeHeader)
}

object PricingSourceFactory { @JvmStatic fun provide() = AppModule.provideHttpLoggingInterceptor() }

object LicenseClientFactory { @JvmStatic fun provide() = AppModule.provideTimeHeaderInterceptor() }
