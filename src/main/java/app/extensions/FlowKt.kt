package app.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Suspends while a subscriber's buffer is full, so callers must run in a coroutine.
 */
suspend fun <T> MutableSharedFlow<T>.emitSharedFlowEvent(value: T) { this.emit(value) }

/**
 * Launches a coroutine on the Main thread, waits for the given delay, then emits a value to the flow.
 *
 * @param T The type of value to emit.
 * @param value The value to emit to the shared flow.
 * @param delayMillis The delay before emitting the value, in milliseconds. Default is 0ms.
 */
inline fun <reified T> CoroutineScope.launchSharedFlowEvent(mutableSharedFlow: MutableSharedFlow<T>, value: T, delayMillis: Long = 0){
    // Runs on Main regardless of the scope's dispatcher, so collectors see events in UI order.
    launch(Dispatchers.Main) {
        delay(delayMillis)
        mutableSharedFlow.emitSharedFlowEvent(value)
    }
}

/**
 * Uses the scope's own dispatcher; send suspends until a receiver or buffer slot is free.
 */
inline fun <reified T> CoroutineScope.sendChannelEvent(channel: Channel<T>, value: T, delayMillis: Long = 0) {
    launch {
        delay(delayMillis)
        channel.send(value)
    }
}
