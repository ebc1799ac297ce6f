/*
 * Builds display strings: premium items, topic titles, unlocked-level messages and number formats.
 */
package app.extensions

import android.content.Context
import app.util.DbTypeManager
import app.util.TimeFormatter
import com.pribevel.db.models.TopicModel
import com.pribevel.superquizmc.R
import java.util.Locale

fun Context.getPremiumItemsText(): String{
    var items = ""
    // Texts are joined with " + ", skipped after the last item.
    for((index, item) in DbTypeManager.getPremiumItems().withIndex()){
        items += getString(item.textRes)
        if (index != DbTypeManager.getPremiumItems().size - 1)
            items += " + "
    }
    return items
}


fun TopicModel.getTopicTitle(): String{
    val firstLanguage = TimeFormatter.getCurrentTopicCode()
    // Uses the localized name matching the current topic code, otherwise the default title.
    return (topicTitles.find { it.code == firstLanguage }?.name) ?: run { title }
}

fun List<Int>.getUnlockedLevelsMessage(context: Context): String{
    // Joins the levels with ", "; an empty list yields an empty string and the single-level
    // message.
    val levelsUnlocked = buildString {
        for (i in this@getUnlockedLevelsMessage.indices)
            if (i  == size - 1)
                append(this@getUnlockedLevelsMessage[i])
            else {
                append(this@getUnlockedLevelsMessage[i])
                append(", ")
            }
    }

    return if (size > 1)
        context.getString(R.string.level_unlocked_multiple_dialog_message, levelsUnlocked)
    else
        context.getString(R.string.level_unlocked_single_dialog_message, levelsUnlocked)
}

fun Float.formatTwoDecimals(): String{
    // Locale.US keeps the decimal separator a dot.
    return String.format(Locale.US, "%.2f", this)
}


fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/**
 * 1_500_000 micros gives 1.5 seconds.
 */
fun Long.microsToSeconds(): Double {
    return this / 1_000_000.0
}
