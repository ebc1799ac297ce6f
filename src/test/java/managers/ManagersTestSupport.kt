package managers

import android.app.Application
import android.os.Looper
import app.data.AnalyticsLogger
import app.data.DataStoreManager
import app.data.GameManager
import app.data.PrefsManager
import app.data.RemoteConfigManager
import app.data.SystemUtils
import com.pribevel.di.AppModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.robolectric.Shadows.shadowOf

/** The managers as AppModule builds them; a new instance of this is a restart of the app's singletons. */
class Managers(val app: Application, val scope: CoroutineScope = AppModule.provideApplicationScope()) {
    val analytics: AnalyticsLogger = AppModule.provideAnalyticsEventsManager(app)
    val prefs: PrefsManager = AppModule.providePreferencesManager(app)
    /**
     * Built on first access, not when Managers is constructed. A test can therefore change remote
     * config defaults before the game manager exists.
     */
    val dataStore: DataStoreManager by lazy { AppModule.providePreferencesDataStore(app) }
    val remoteConfig: RemoteConfigManager = AppModule.provideRemoteConfigManager(scope)
    val utils: SystemUtils = AppModule.provideUtilsManager(app, analytics)
    val gameManager: GameManager by lazy { AppModule.provideGameManager(app, prefs, dataStore, analytics, remoteConfig, utils) }
}

/** Runs the main looper until every coroutine started in the scope has finished. */
fun CoroutineScope.awaitIdle(timeoutMs: Long = 10_000) {
    val end = System.currentTimeMillis() + timeoutMs
    // Only direct children of the scope's Job are checked, so work launched in another scope is
    // not waited for. A scope without a Job fails on the !!. Past the timeout, check throws
    // "coroutines still running".
    while (coroutineContext[Job]!!.children.any { it.isActive }) {
        check(System.currentTimeMillis() < end) { "coroutines still running" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // One more pass runs main-looper work posted by the last coroutine to finish.
    shadowOf(Looper.getMainLooper()).idle()
}
