package utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pribevel.enums.ESocialNetwork

/**
 * Opens other apps and pages: the store listing, links, our social pages, WhatsApp sharing, and
 * restarts this app. Each social call returns whether an app took the intent.
 */
object StoreLauncher {

    private fun start(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        Logger.log("StoreLauncher-> no app for ${intent.data ?: intent.action}")
        false
    }

    private fun view(url: String, packageName: String? = null) =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName)

    fun relaunch(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(Intent.makeRestartActivityTask(intent.component))
        activity.finish()
    }

    fun openUrl(context: Context, url: String) {
        start(context, view(url))
    }

    /**
     * The Play Store app when installed, else the store's web page.
     */
    fun openStore(applicationContext: Context, appPackageName: String) {
        if (!start(applicationContext, view("market://details?id=$appPackageName"))) {
            openUrl(applicationContext, "https://play.google.com/store/apps/details?id=$appPackageName")
        }
    }

    fun requestReview(activity: Activity) = openStore(activity, activity.packageName)

    fun openApp(context: Context, packageName: String) {
        context.packageManager.getLaunchIntentForPackage(packageName)?.let { start(context, it) }
    }

    fun likeOnFacebook(context: Context, pageId: String): Boolean =
        start(context, view("fb://page/$pageId", ESocialNetwork.FACEBOOK.packageName))

    fun followOnInstagram(context: Context, username: String): Boolean =
        start(context, view("http://instagram.com/_u/$username", ESocialNetwork.INSTAGRAM.packageName))

    fun followOnTiktok(context: Context, username: String): Boolean =
        start(context, view("https://www.tiktok.com/@$username"))

    fun shareOnWhatsapp(context: Context, text: String): Boolean = start(
        context,
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            .setPackage(ESocialNetwork.WHATSAPP.packageName)
    )
}
