package leaf

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.binding.LevelOpenItemBinding
import app.util.CoinFormatter
import app.util.TimeFormatter
import com.pribevel.enums.EDbType
import com.pribevel.enums.getImageForDbTypeCode
import com.pribevel.enums.getLocalLettersArrayResForDbType
import com.pribevel.superquizmc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Checks the app's formatting helpers and lookups under Robolectric, with a plain Application in
 * place of the app's own. Covered are coin grouping, minute and second times, result texts by
 * percentage, version comparison, database-type lookups and a view binding's inflation. Each test
 * calls the helpers directly with the application as context.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormattersTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun coinsAndTimes() {
        assertEquals("1,234,567", CoinFormatter.formatNumber(1234567))
        // 3,725,000 ms is 3,725 s, or 62 min 5 s; minutes are not folded into hours.
        assertEquals("62:05", TimeFormatter.formatTimeShort(ctx, 3_725_000))
        assertEquals(ctx.getString(R.string.mc_level_finished_dialog_perfect_result_text), CoinFormatter.getResultText(ctx, 100))
        // 80 and 79 fall on either side of the high/medium split; 59 already counts as low.
        assertEquals(ctx.getString(R.string.mc_level_finished_dialog_high_result_text), CoinFormatter.getResultText(ctx, 80))
        assertEquals(ctx.getString(R.string.mc_level_finished_dialog_medium_result_text), CoinFormatter.getResultText(ctx, 79))
        assertEquals(ctx.getString(R.string.mc_level_finished_dialog_low_result_text), CoinFormatter.getResultText(ctx, 59))
    }

    @Test
    fun versionsCompareByNumber() {
        // Parts compare as numbers, so 10 beats 9 and "03" equals "3"; "2.3.0" counts as greater
        // than "2.3", and the non-numeric "x" counts as lower than "1".
        assertEquals(1, TimeFormatter.compareVersions("2.10", "2.9"))
        assertEquals(0, TimeFormatter.compareVersions("2.03", "2.3"))
        assertEquals(-1, TimeFormatter.compareVersions("2.3", "2.3.0"))
        assertEquals(-1, TimeFormatter.compareVersions("x", "1"))
    }

    @Test
    fun dbTypeLookups() {
        assertEquals(EDbType.FR.image, EDbType.FR.code.getImageForDbTypeCode())
        // An unknown code gives an empty string for the image and 0 for the letters array.
        assertEquals("", "nope".getImageForDbTypeCode())
        assertEquals(R.array.hebrew_letters_array, EDbType.IW.code.getLocalLettersArrayResForDbType())
        assertEquals(0, "nope".getLocalLettersArrayResForDbType())
    }

    @Test
    fun bindingInflatesItsLayout() {
        val b = LevelOpenItemBinding.inflate(LayoutInflater.from(ContextThemeWrapper(ctx, R.style.Theme_SuperQuiz)), null, false)
        // A null property would mean the binding did not find that view in the inflated layout.
        listOf(b.actionCard, b.completeIcon, b.progressBar, b.actionText, b.levelNumText, b.questionsCountText, b.resultText, b.timerText)
            .forEach { assertNotNull(it) }
    }
}
