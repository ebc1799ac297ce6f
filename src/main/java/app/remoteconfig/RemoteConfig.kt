package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * DSL builder для FirebaseRemoteConfigSettings.
 * Позволяет удобно задавать параметры через лямбду.
 *
 * Пример:
 * val config = remoteConfig {
 *     setMinimumFetchIntervalInSeconds(3600)
 *     setFetchTimeoutInSeconds(60)
 *     setMinimumFetchIntervalInSeconds(0)
 * }
 */
inline fun remoteConfig(
    crossinline init: FirebaseRemoteConfigSettings.Builder.() -> Unit
): FirebaseRemoteConfigSettings {

    // A new builder on each call, so settings never leak between configs.
    val builder = FirebaseRemoteConfigSettings.Builder()

    // Later setter calls override earlier ones, so in the example the fetch interval ends up 0.
    builder.init()

    return builder.build()
}
