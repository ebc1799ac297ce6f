package na

import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener base of the letter boards: it keeps the whole gesture (so ACTION_UP arrives) and
 * reports a click when the finger lifts.
 */
open class BaseTouchListener(context: Context) : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            view.performClick()
        }
        return true
    }
}
