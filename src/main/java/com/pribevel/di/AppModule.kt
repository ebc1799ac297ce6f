/*
 * Builds and wires the app's shared services: the HTTP stack, the Retrofit API, the Room database,
 * an application coroutine scope and the manager objects. Each function takes its dependencies as
 * parameters, so a caller must build those first. The network path runs from the logging and
 * time-header interceptors through one OkHttpClient into Retrofit, whose Gson converter carries a
 * custom Date deserializer. No function here caches its result, so each call makes a new instance.
 */
package com.pribevel.di

import android.app.Application
import androidx.room.Room
import api.ApiCallAdapterFactory
import api.KingimApi
import api.TimeHeaderInterceptor
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pribevel.db.PribevelDatabase
import com.pribevel.managers.adsManager.AdsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.data.AnalyticsLogger
import app.data.DataStoreManager
import app.data.GameManager
import app.data.ImagesManager
import app.data.PrefsManager
import app.data.PurchaseManager
import app.data.RemoteConfigManager
import app.data.SoundManager
import app.data.SystemUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.helpers.MigrationHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object AppModule {

    /**
     * Level BODY logs request and response lines, headers and full bodies.
     */
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    fun provideTimeHeaderInterceptor(): TimeHeaderInterceptor {
        return TimeHeaderInterceptor()
    }

    /**
     * Both are application interceptors and run in the order added, so the logging one sees the
     * request before the time-header one does; anything the second changes in the request will not
     * appear in the log.
     */
    fun provideOkHttpClient(
        interceptor: HttpLoggingInterceptor,
        timeHeaderInterceptor: TimeHeaderInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(timeHeaderInterceptor)
            .build()
    }

    /**
     * The base URL is read from GameManager once, when this runs; Retrofit rejects a base URL
     * whose path does not end in a slash.
     */
    fun providePribevelApi(
        client: OkHttpClient,
        dataSyncManager: GameManager
    ): KingimApi {

        // Server dates are parsed leniently: unparsable values become null
        val gson = GsonBuilder().registerTypeAdapter(
            Date::class.java,
            object : JsonDeserializer<Date> {
                // SimpleDateFormat is not thread-safe, and this one instance is shared by every
                // date this Gson parses, so parsing is synchronized. The pattern quotes the trailing
                // 'Z' as a literal, so no offset is read and the text is read in UTC.
                private var dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }

                // SimpleDateFormat stays lenient by default, so out-of-range fields roll into the
                // next unit instead of failing; text missing the milliseconds part or the literal
                // Z does not match and gives null.
                override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
                    return try {
                        // The lock is this deserializer object, which owns the shared format.
                        synchronized(this) { dateFormat.parse(json.asString) }
                    } catch (e: ParseException) {
                        null
                    }
                }
            }
        ).create()

        // The Gson converter uses the Gson built above, so every Date read from response bodies
        // goes through that deserializer.
        return (Retrofit.Builder()
            .baseUrl(dataSyncManager.getWebsiteUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .build()
            .create(KingimApi::class.java))
    }

    /**
     * When the schema version changes with no migration path, Room drops and recreates all tables,
     * so stored rows are lost instead of the database failing to open.
     */
    fun provideDatabase(
        app: Application
    ): PribevelDatabase = Room.databaseBuilder(
        app,
        PribevelDatabase::class.java,
        "pribevel_database.db"
    ).fallbackToDestructiveMigration().build()

    /**
     * SupervisorJob lets one child coroutine fail without cancelling the scope or its other
     * children; with no dispatcher given, work runs on Dispatchers.Default, and nothing here
     * cancels this scope.
     */
    fun provideApplicationScope() = CoroutineScope(SupervisorJob())

    fun provideAnalyticsEventsManager(
        app: Application
    ) = AnalyticsLogger(app)

    fun provideUtilsManager(
        app: Application,
        analyticsEventsManager: AnalyticsLogger
    ): SystemUtils = SystemUtils(app, analyticsEventsManager)

    /**
     * The five managers passed in must exist first, and the API, ads, sound and purchase builders
     * in turn need the result.
     */
    fun provideGameManager(
        application: Application,
        preferencesManager: PrefsManager,
        dataStoreManager: DataStoreManager,
        analyticsEventsManager: AnalyticsLogger,
        remoteConfigManager: RemoteConfigManager,
        utilsManager: SystemUtils
    ): GameManager {
        return GameManager(
            application,
            preferencesManager,
            dataStoreManager,
            analyticsEventsManager,
            remoteConfigManager,
            utilsManager
        )
    }

    /**
     * Needs SoundManager and GameManager, so those must exist before ads are set up.
     */
    fun provideAdsManager(
        app: Application,
        applicationScope: CoroutineScope,
        analyticsEventsManager: AnalyticsLogger,
        dataSyncManager: GameManager,
        soundManager: SoundManager,
        utilsManager: SystemUtils
    ): AdsManager = AdsManager(app, applicationScope, analyticsEventsManager, dataSyncManager, soundManager, utilsManager)

    fun provideSoundManager(
        app: Application,
        applicationScope: CoroutineScope,
        dataSyncManager: GameManager
    ): SoundManager = SoundManager(app, applicationScope, dataSyncManager)

    /**
     * Shares the Room database and application scope and needs AdsManager, so it is built after
     * ads, sound and GameManager.
     */
    fun provideQuizManager(
        app: Application,
        applicationScope: CoroutineScope,
        analyticsEventsManager: AnalyticsLogger,
        soundManager: SoundManager,
        dataSyncManager: GameManager,
        adsManager: AdsManager,
        pribevelDb: PribevelDatabase,
        utilsManager: SystemUtils
    ): PurchaseManager = PurchaseManager(
        app,
        applicationScope,
        analyticsEventsManager,
        dataSyncManager,
        soundManager,
        adsManager,
        pribevelDb,
        utilsManager
    )

    fun provideRemoteConfigManager(applicationScope: CoroutineScope): RemoteConfigManager =
        RemoteConfigManager(applicationScope)

    fun providePreferencesManager(app: Application) = PrefsManager(app)

    fun provideProgressManager(
        preferencesManager: PrefsManager,
        dataSyncManager: GameManager
    ): MigrationHelper = MigrationHelper(preferencesManager, dataSyncManager)

    fun providePreferencesDataStore(app: Application) = DataStoreManager(app)

    fun provideDataRepository(
        app: Application,
        applicationScope: CoroutineScope,
        pribevelDb: PribevelDatabase,
        utilsManager: SystemUtils,
        analyticsEventsManager: AnalyticsLogger,
        dataSyncManager: GameManager
    ): ImagesManager = ImagesManager(
        app,
        applicationScope,
        pribevelDb,
        utilsManager,
        analyticsEventsManager,
        dataSyncManager
    )
}
