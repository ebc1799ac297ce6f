/*
 * Runs a suspending block at once on the caller's thread, without dispatching it first.
 * startCoroutineUndispatched hands the outcome to a completion continuation. The two
 * ScopeCoroutine helpers instead complete the scope through makeCompletingOnce and return either a
 * value or COROUTINE_SUSPENDED. The timeout variant also lets this coroutine's own timeout fall
 * back to the block's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

@PublishedApi
internal fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // Every outcome below goes to the continuation returned by the probe, not straight to
    // completion.
    val coroutine = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The completion's thread context applies only while the block runs synchronously; the
        // finally restores it even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, coroutine)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw is reported as a failure, and nothing after it runs.
        coroutine.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the continuation itself later, so only an immediate value is
    // forwarded here.
    if (result !== COROUTINE_SUSPENDED) {
        coroutine.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(receiver: R, block: suspend R.() -> T): Any? {
    // A throw from the block becomes a CompletedExceptionally, so it takes the same completion
    // path as a value.
    val result = try { (block as (R, Continuation<T>) -> Any?).invoke(receiver, this) } catch (e: Throwable) { CompletedExceptionally(e) }
    if (result === COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // While children are still running, the caller is told to suspend instead of getting a value.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw recoverStackTrace(state.cause, uCont)
    return state.unboxState()
}

internal fun <T, R> ScopeCoroutine<T>.undispatchedResultWithTimeout(receiver: R, block: suspend R.() -> T): Any? {
    val result = try { (block as (R, Continuation<T>) -> Any?).invoke(receiver, this) } catch (e: Throwable) { CompletedExceptionally(e) }
    if (result === COROUTINE_SUSPENDED)
        return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a timeout raised by this coroutine itself is not rethrown
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) throw recoverStackTrace(cause, uCont)
        // Example: the block returns 5 but the state holds this coroutine's own timeout, so 5 is
        // returned. If the block had failed itself, its own cause is rethrown.
        if (result is CompletedExceptionally) throw recoverStackTrace(result.cause, uCont)
        return result
    }
    return state.unboxState()
}
