@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates an unintercepted coroutine that runs this suspending function with [receiver]
 * as its receiver and resumes [completion] with the outcome.
 *
 * This function _creates_ the coroutine. It does not _start_ it.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas already extend BaseContinuationImpl and build their own state
    // machine via create, so no wrapper is needed.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        val context = completion.context
        // label == 0 before the coroutine starts, 1 while it runs, 2 once it has completed
        if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // The label is advanced before invoking the block so that a later
                            // resumption after a suspension takes branch 1.
                            label = 1
                            result.getOrThrow() // Rethrow exception if trying to start with exception (will be caught by BaseContinuationImpl.resumeWith)
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            // Reached only when the block returned a suspension marker; the value
                            // resumed here is the block's final result.
                            result.getOrThrow() // this is the result if the block had suspended
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // Same state machine as the restricted variant: 0 starts the block, 1
                            // delivers the resumed result, anything else is a second completion.
                            label = 1
                            result.getOrThrow() // Rethrow exception if trying to start with exception (will be caught by BaseContinuationImpl.resumeWith)
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow() // this is the result if the block had suspended
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }
}

/**
 * Intercept continuation with [ContinuationInterceptor].
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
