package jobs

import androidx.core.os.bundleOf
import com.pribevel.dataClasses.QuestionArgs
import com.pribevel.enums.ETopicType
import com.pribevel.superquizmc.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
class McLevelsTest {
    @Test
    fun explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val d = AppDriver().startAtMainMenu()
        val prev = Thread.getDefaultUncaughtExceptionHandler(); Thread.setDefaultUncaughtExceptionHandler { t, e -> e.printStackTrace(System.out); prev?.uncaughtException(t, e) }
        d.navHost.navController.navigate(R.id.levelsMcFragment, bundleOf("questionArgs" to QuestionArgs(2, ETopicType.TYPE_MC, "Capitals")))
        d.until("levels") { d.onScreen("LevelsMcFragment") && d.texts().size > 1 }
        println("EXPLORE LEVELS: " + d.texts())
        d.clickText("Level 1")
        for (a in listOf("Paris", "Rome", "Madrid")) {
            d.waitFor(a) { d.findText("Not now")?.let { d.clickText("Not now") }; d.onScreen("QuestionMcFragment") && d.findText(a) != null }
            println("EXPLORE Q: ${d.texts()} header ${d.texts(d.activity.window.decorView)}")
            d.clickText(a)
            d.waitFor("next", 3000) { false.also { } || d.screen()?.let { it.javaClass.simpleName != "QuestionMcFragment" || d.findText(a) == null } == true }
        }
        d.waitFor("finish") { d.onScreen("LevelMcFinishDialogFragment") && d.findText("3/3") != null }
        d.click((d.screen() as androidx.fragment.app.DialogFragment).dialog!!.findViewById(R.id.iv_close))
        d.waitFor("unlock") { d.onScreen("EventDialogFragment") && d.texts().size > 2 }
        while (d.onScreen("EventDialogFragment")) {
            println("EXPLORE EV: ${d.texts()}")
            d.click((d.screen() as androidx.fragment.app.DialogFragment).dialog!!.findViewById(R.id.iv_close))
            runCatching { d.waitFor("x", 1500) { false } }
        }
        for (i in 0 until 4) { runCatching { d.waitFor("x", 600) { false } }; println("EXPLORE $i: ${d.screen()?.javaClass?.simpleName} ${d.texts()}") }
        d.clickText("Level 2")
        for (a in listOf("Cairo", "Ottawa", "Tokyo")) {
            d.waitFor(a) { d.findText("Not now")?.let { d.clickText("Not now") }; d.onScreen("QuestionMcFragment") && d.findText(a) != null }
            val wrong = d.texts().first { it !in listOf("Tokyo", "Ottawa", "Cairo", "Hints", "Free hint", "Spin") }
            println("EXPLORE Q2: ${d.texts()} click $wrong")
            d.clickText(wrong)
            d.waitFor("next", 3000) { d.screen()?.let { it.javaClass.simpleName != "QuestionMcFragment" || d.findText(wrong) == null } == true }
        }
        for (i in 0 until 4) { runCatching { d.waitFor("x", 600) { false } }; println("EXPLORE2 $i: ${d.screen()?.javaClass?.simpleName} ${d.texts()}") }
    }
}
