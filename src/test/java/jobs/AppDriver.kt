package jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pribevel.activities.MainActivity
import com.pribevel.superquizmc.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives the app from its launcher activity for the job tests, as a player would. */
class AppDriver {
    val app = RuntimeEnvironment.getApplication()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)): AppDriver {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return this
    }

    fun idle(ms: Long = 0) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (ms > 0) Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Runs the app (main looper and its background work) until [cond] holds, or fails after [timeoutMs]. */
    fun until(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!runCatching(cond).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen ${screen()?.javaClass?.simpleName}: ${texts()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        idle()
    }

    val navHost: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The top screen: the shown dialog destination, else the fragment destination. */
    fun screen(): Fragment? = navHost.childFragmentManager.fragments.lastOrNull { it.isAdded }

    fun onScreen(name: String) = screen()?.javaClass?.simpleName == name

    fun texts(root: View? = screenRoot()): List<String> = when {
        root == null || root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenRoot(): View? = (screen() as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView
        ?: screen()?.view ?: activity.window.decorView

    fun findText(text: String, root: View? = screenRoot()): View? = when {
        root == null || root.visibility != View.VISIBLE -> null
        root is TextView && root.text?.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(text, root.getChildAt(it)) }
        else -> null
    }

    /** Clicks the view showing [text], or its nearest clickable parent. */
    fun clickText(text: String) {
        var v: View? = findText(text) ?: error("no \"$text\" on ${screen()?.javaClass?.simpleName}: ${texts()}")
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "\"$text\" is not clickable" }.performClick()
        idle()
    }

    fun click(view: View) { view.performClick(); idle() }
}
