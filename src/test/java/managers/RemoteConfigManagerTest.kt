/*
 * Checks how the ads config from Firebase Remote Config is parsed: from the built-in defaults,
 * from a JSON override, and from a value that is not JSON. Provider lists are compared after
 * sorting with ProviderComparator, so only their relative priorities matter.
 */
package managers

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pribevel.managers.adsManager.ProviderComparator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ads config (adsConfigV2) is JSON parsed with Gson; providers are tried in priority order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigManagerTest {
    private val managers = Managers(RuntimeEnvironment.getApplication())

    private fun setAdsConfig(json: String) {
        // Puts the JSON over the manager's own defaults map, so every other key keeps its default
        // value.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(managers.remoteConfig.defaults + ("adsConfigV2" to json))
    }

    @Test
    fun defaultsGiveAdmobThenFacebook() {
        managers.remoteConfig.initDefaults()
        managers.scope.awaitIdle()
        val units = managers.remoteConfig.getAdsConfig().adsUnits
        for (providers in listOf(units.banner, units.interstitial, units.rewarded)) {
            assertEquals(listOf("admob", "facebook"), providers.sortedWith(ProviderComparator()).map { it.providerName })
        }
        assertEquals(5L, managers.remoteConfig.getLives())
        assertEquals("jet_server", managers.remoteConfig.getServerDataSource())
    }

    @Test
    fun remoteOrderIsParsedAndSortedByPriority() {
        setAdsConfig(
            """{"adUnits":{"banner":[{"providerName":"admob","providerPriority":2},{"providerName":"facebook","providerPriority":1}],
               "rewarded":[{"providerName":"facebook","providerPriority":3},{"providerName":"admob","providerPriority":1}]}}"""
        )
        // The override is read through gameManager, so this also checks that GameManager's
        // getAdsConfig sees the new value.
        val units = managers.gameManager.getAdsConfig().adsUnits
        assertEquals(listOf("facebook", "admob"), units.banner.sortedWith(ProviderComparator()).map { it.providerName })
        assertEquals(listOf("admob", "facebook"), units.rewarded.sortedWith(ProviderComparator()).map { it.providerName })
        // The JSON has no interstitial key; it comes back as an empty list, not null and not the
        // default providers.
        assertEquals(emptyList<Any>(), units.interstitial)
    }

    @Test
    fun unreadableJsonFallsBackToTheDefaults() {
        setAdsConfig("{not json")
        val banner = managers.remoteConfig.getAdsConfig().adsUnits.banner
        // The fallback list comes back unsorted in stored order: admob with priority 1 before
        // facebook with 2.
        assertEquals(listOf("admob" to 1, "facebook" to 2), banner.map { it.providerName to it.providerPriority })
    }
}
