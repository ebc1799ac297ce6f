/*
 * Adapts Retrofit methods declared to return Call<RemoteResult<X>>. The converter still parses X,
 * and RemoteResultCall turns every outcome of the wrapped call into a RemoteResult that reaches
 * the caller's onResponse. Callers therefore never see onFailure, and because execute() is
 * refused, these calls run only through enqueue.
 */
package api

import okhttp3.Request
import okio.Timeout
import remote.RemoteResult
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets API functions return RemoteResult: a response with a body is Success, an HTTP error or a
 * parse failure is Failure, and an I/O failure (no connection, timeout) is NoNetwork.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null for any other return type lets Retrofit try its next factory; both the outer
     * Call and the inner RemoteResult must match.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != RemoteResult::class.java) return null
        // For Call<RemoteResult<MGamesData>> this yields MGamesData, which responseType() hands to
        // the body converter.
        val bodyType = getParameterUpperBound(0, resultType as ParameterizedType)
        return object : CallAdapter<Any, Call<RemoteResult<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<RemoteResult<Any>> = RemoteResultCall(call)
        }
    }

    private class RemoteResultCall<T>(private val delegate: Call<T>) : Call<RemoteResult<T>> {

        override fun enqueue(callback: Callback<RemoteResult<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // isSuccessful covers codes 200 to 299, so a 204 with no body becomes
                    // Success(null), and a 404 with message Not Found becomes Failure("HTTP 404
                    // Not Found").
                    val result = if (response.isSuccessful) RemoteResult.Success(response.body())
                    else RemoteResult.Failure("HTTP ${response.code()} ${response.message()}")
                    callback.onResponse(this@RemoteResultCall, Response.success(result))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Every IOException maps to NoNetwork, whatever raised it; other throwables
                    // become Failure with their message, which can be null.
                    val result = if (t is IOException) RemoteResult.NoNetwork else RemoteResult.Failure(t.message)
                    callback.onResponse(this@RemoteResultCall, Response.success(result))
                }
            })
        }

        override fun execute(): Response<RemoteResult<T>> = throw UnsupportedOperationException("enqueue only")
        /**
         * Wraps a clone of the delegate, so the copy can be enqueued afresh and still yields a
         * RemoteResult.
         */
        override fun clone(): Call<RemoteResult<T>> = RemoteResultCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
