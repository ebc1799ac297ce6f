/*
 * Installs click and touch listeners that drop taps arriving within a debounce window after the
 * last accepted tap. Both read and write the one shared TapTimer.lastTapTime, so an accepted tap
 * on any view blocks taps on every other view for the window.
 */
package app.extensions

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import utils.Logger
import timing.TapTimer

fun View.setDebouncedClickListener(debounceTime: Long = 150, action: () -> Unit){
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            // With debounceTime 150 and the last tap stamped at 1000 ms, a click at 1100 ms is
            // dropped and one at 1200 ms runs.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Ignore taps that come too soon after the last one
            if (elapsedRealtime - TapTimer.lastTapTime < debounceTime)
                return

            action()
            // Stamped after action() returns, so the window counts from the end of the action.
            TapTimer.lastTapTime = SystemClock.elapsedRealtime()
        }
    })
}

fun View.setDebouncedTouchListener(debounceTime: Long = 150, action: (View, MotionEvent?) -> Unit){
    this.setOnTouchListener { v, event ->
        Logger.log("Touch -> Action: ${event?.action}")

        event?.let {
            // Only ACTION_UP is debounced; down, move and null events always reach action, and
            // every event is consumed.
            if (it.action == MotionEvent.ACTION_UP) {
                if (SystemClock.elapsedRealtime() - TapTimer.lastTapTime < debounceTime)
                    return@setOnTouchListener true
            }
        }
        action(v, event)
        if (event?.action == MotionEvent.ACTION_UP) TapTimer.lastTapTime = SystemClock.elapsedRealtime()
        return@setOnTouchListener true
    }
}


fun View.hide() = run { visibility = View.GONE }
fun View.blink() = run {
    visibility = View.GONE
    visibility = View.VISIBLE
}
