package server

/**
 * Base URLs (ending in "/") of the studio's servers, from the setting "pribevel.server.url". When
 * it is unset, the local stand-in server (stubs/server) is started and sets it.
 */
object ServerUrls {

    const val PROPERTY = "pribevel.server.url"

    fun defaultUrl(): String = System.getProperty(PROPERTY) ?: LocalServer.start()

    fun awsUrl(): String = defaultUrl()
}
