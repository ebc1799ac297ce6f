package pb

import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.TextView
import app.data.AnalyticsLogger
import com.pribevel.customViews.blocksKeyboard.KeyboardLetterView

private var textToSpeech: TextToSpeech? = null
private var speechReady = false
private val pendingSpeech = mutableListOf<String>()

/**
 * Speaks the text of one view; texts asked for before the engine is ready wait in order.
 */
fun speakText(context: Context, textView: TextView) {
    pendingSpeech.add(textView.text.toString())
    if (textToSpeech == null) {
        textToSpeech = TextToSpeech(context.applicationContext) { status ->
            speechReady = status == TextToSpeech.SUCCESS
            speakPending()
        }
    } else if (speechReady) {
        speakPending()
    }
}

private fun speakPending() {
    pendingSpeech.forEach { textToSpeech?.speak(it, TextToSpeech.QUEUE_ADD, null, it) }
    pendingSpeech.clear()
}

/**
 * Analytics event for a letter that goes back from the board to the keyboard.
 */
fun trackLetterTap(view: KeyboardLetterView, context: Context) {
    AnalyticsLogger(context.applicationContext).logEvent("letter_tap")
}
