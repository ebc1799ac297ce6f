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
    // each test is a fresh start of the app; the JVM-wide tap stamp of the debounced clicks would outlive Robolectric's clock reset
    init { timing.TapTimer.lastTapTime = 0 }
    val app = RuntimeEnvironment.getApplication()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    /**
     * The default intent is the one the launcher sends.
     */
    fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)): AppDriver {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return this
    }

    /**
     * With ms = 0 this drains the main looper once. With ms > 0 it keeps draining in real time so
     * background threads can post back.
     */
    fun idle(ms: Long = 0) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (ms > 0) Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Runs the app (main looper and its background work) until [cond] holds, or fails after [timeoutMs]; with
     *  [clockStepMs], the app's clock runs that much at each turn. */
    fun until(what: String, timeoutMs: Long = 15_000, clockStepMs: Long = 0, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // A condition that throws, such as a view not yet there, counts as not yet true.
        while (!runCatching(cond).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen ${screen()?.javaClass?.simpleName}: ${texts()}" }
            // Stepping the clock lets delayed posts, animations and debounces fire, which a plain
            // idle would leave pending.
            if (clockStepMs > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockStepMs))
            else shadowOf(Looper.getMainLooper()).idle()
            // Real time passes so network and database threads can progress.
            Thread.sleep(20)
        }
        // Drains what was queued on the turn the condition became true.
        idle()
    }

    val navHost: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The top screen: the shown dialog destination, else the fragment destination. */
    fun screen(): Fragment? = navHost.childFragmentManager.fragments.lastOrNull { it.isAdded }

    /**
     * Compared by simple class name as text; renaming a fragment makes this false with no compile
     * error.
     */
    fun onScreen(name: String) = screen()?.javaClass?.simpleName == name

    /**
     * Subtrees that are not VISIBLE are skipped, and blank texts are dropped.
     */
    fun texts(root: View? = screenRoot()): List<String> = when {
        root == null || root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A dialog's views live in its own window, so that window comes first, then the fragment's
     * view, then the activity's window.
     */
    private fun screenRoot(): View? = (screen() as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView
        ?: screen()?.view ?: activity.window.decorView

    fun findText(text: String, root: View? = screenRoot()): View? = when {
        root == null || root.visibility != View.VISIBLE -> null
        // Matches the whole text exactly; a substring is not found.
        root is TextView && root.text?.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(text, root.getChildAt(it)) }
        else -> null
    }

    /** Clicks the view showing [text], or its nearest clickable parent. */
    fun clickText(text: String) {
        var v: View? = findText(text) ?: error("no \"$text\" on ${screen()?.javaClass?.simpleName}: ${texts()}")
        // A text inside a clickable row is not clickable itself, so the click goes to the nearest
        // clickable ancestor.
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "\"$text\" is not clickable" }.performClick()
        idle()
    }

    fun click(view: View) { view.performClick(); idle() }
}

/** Gives the device a network with internet, as a phone online has (Robolectric's default network has none). */
fun AppDriver.online(on: Boolean = true): AppDriver {
    val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    // When off, capabilities without internet are still set, so a network exists but reports no
    // internet.
    if (on) shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    return this
}

/** Follows StoreLauncher.relaunch: the finishing activity's restart intent opens a new MainActivity. */
fun AppDriver.followRelaunch(): AppDriver {
    until("the app to relaunch") { activity.isFinishing }
    // Robolectric records the started activity instead of launching it, so the driver starts it
    // itself.
    val next = checkNotNull(shadowOf(activity).nextStartedActivity) { "no activity started" }
    // The finished activity is torn down before the new one is created.
    controller.pause().stop().destroy()
    return start(next)
}

/** Fresh install to the main menu, the player's way: first language, Confirm, relaunch, splash download, and the
 *  first run's welcome dialog closed with its button (its 1000 coins credited). */
fun AppDriver.startAtMainMenu(): AppDriver {
    online().start()
    val list = { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_db_types) }
    // Waits for row 0's view holder to be bound, not just for the list to exist.
    until("the language list") { list().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_db_type) != null }
    click(list().findViewHolderForAdapterPosition(0)!!.itemView)
    clickText(app.getString(R.string.confirm))
    followRelaunch()
    return waitMainMenu()
}

/** Waits through the splash for the main menu; closes the welcome dialog of the first run if it shows. */
fun AppDriver.waitMainMenu(): AppDriver {
    val yay = app.getString(R.string.yay)
    // && binds tighter than ||: the welcome dialog counts only once its button text is there to
    // click.
    until("the main menu", 30_000) { onScreen("MainFragment") || onScreen("WelcomeDialogFragment") && findText(yay) != null }
    if (onScreen("WelcomeDialogFragment")) clickText(yay)
    until("the main menu") { onScreen("MainFragment") }
    return this
}

/** Waits as [AppDriver.until] does, letting the app's clock run meanwhile (frames, debounce and delays go by). */
fun AppDriver.waitFor(what: String, timeoutMs: Long = 15_000, cond: () -> Boolean) = until(what, timeoutMs, 50, cond)
