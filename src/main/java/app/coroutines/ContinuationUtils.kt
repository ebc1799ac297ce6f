@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Delivers the failure to this continuation, then rethrows it so the caller sees the same
 * exception.
 */
internal fun Continuation<*>.resumeWithException(exception: Throwable) {
    resumeWithFailureAndThrow(this, exception)
}

// Reports the failure to the completion and then rethrows it to the caller.
private fun resumeWithFailureAndThrow(continuation: Continuation<*>, exception: Throwable) {
    continuation.resumeWith(Result.failure(exception))
    throw exception
}

// Resumes this continuation through its dispatcher; a dispatch failure is reported to the given completion.
fun Continuation<Unit>.startCancellable(completion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // The completion is told of the dispatch failure, and resumeWithException then rethrows
        // it, so the caller still gets the exception.
        completion.resumeWithException(e)
    }
}

// Creates the coroutine for the block and starts it through its dispatcher.
fun <R, T> (suspend (R) -> T).startCancellableWithReceiver(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        // Created unintercepted so the dispatcher is applied exactly once, by intercepted() here.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
