package api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stamps every request with the device time in milliseconds.
 */
class TimeHeaderInterceptor : Interceptor {

    /**
     * header replaces any "time" header already on the request rather than adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("time", System.currentTimeMillis().toString()).build()
    )
}
