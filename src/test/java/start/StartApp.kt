/*
 * Starts whichever activity the manifest marks as launcher and lets the main looper run for
 * start.seconds (default 8). It then writes a PNG of the window to start.screenshot and prints the
 * fragments and visible texts. It asserts nothing; the output is for a person to read.
 */
package start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's start on Robolectric as host: opens the manifest's launcher activity, lets it run, shows where it gets. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no activity in this package answers the launcher intent.
        val name = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<FragmentActivity>, launcher).setup().get()
        val seconds = System.getProperty("start.seconds", "8").toLong()
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        val out = File(System.getProperty("start.screenshot", "target/start-screen.png"))
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view was never laid out
        // and has zero size.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Lists each top-level fragment after its direct child fragments; fragments nested deeper
        // are not listed.
        println("Screen: " + activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .joinToString { it.javaClass.simpleName })
        println("Texts: " + texts(root).joinToString(" | "))
        println("Screenshot: " + out.absolutePath)
    }

    /**
     * Walks the tree depth first, keeping non-blank TextView texts. A view that is not VISIBLE
     * drops its whole subtree, but a visible view is kept even when it is off-screen.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
