/*
 * Unrelated static helpers that the app shares. They cover Realm configuration builders,
 * screen-size and orientation queries, time formatting, clipboard and toast feedback, locale and
 * network-country lookup, package-installed checks, version comparison, and sharing a screenshot
 * of a question. Some helpers call each other: copyToClipboard ends in showToastSafely, which
 * posts the private showToast to the main thread; isVersionBelow delegates to compareVersions;
 * shareQuestion pulls its text from CoinFormatter.getAskOnSocialText and its image Uri from
 * BitmapUtils. No fields are kept, so the methods are independent of call order.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Toast;

import app.helpers.BitmapUtils;
import app.helpers.FirebaseTracker;

import com.pribevel.db.models.QuestionModel;
import com.pribevel.enums.ESharePlatform;
import com.pribevel.enums.EDbTypeKt;
import com.pribevel.enums.ESocialNetwork;
import com.pribevel.superquizmc.R;

import io.realm.RealmConfiguration;

import utils.Logger;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Returns an unbuilt builder so that callers can add options before build(). This config uses
     * a fixed file name, while determinedRealmConfig names the file after idRef ("abc" becomes
     * "abc.realm"). Both set the same schema version and allow writes on the UI thread.
     */
    public static RealmConfiguration.Builder defaultRealmConfig() {
        return new RealmConfiguration.Builder()
                .name("general.realm")
                .schemaVersion(15)
                .allowWritesOnUiThread(true);
    }

    public static RealmConfiguration.Builder determinedRealmConfig(String idRef) {
        return new RealmConfiguration.Builder()
                .name(idRef + ".realm")
                .schemaVersion(15)
                .allowWritesOnUiThread(true);
    }

    public static int getScreenHeight() {
        // Metrics come from the system Resources, so they describe the display as a whole rather
        // than any particular window.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        int a = Resources.getSystem().getDisplayMetrics().widthPixels;
        return a;
    }

    /**
     * Taking the min and the max of the two sides gives the same answers whichever side is
     * currently the width.
     */
    public static int getSmallerScreenSize() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    public static int getLargerScreenSize() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits of screenLayout, so both LARGE and XLARGE screens
        // count as large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Language code of the topic titles to show: the current db type's language, else the device's.
     */
    public static String getCurrentTopicCode() {
        String dbTypeCode = FirebaseTracker.INSTANCE.getCurrentLanguage();
        return dbTypeCode.isEmpty() ? getSystemLanguage() : EDbTypeKt.getLanguageCodeForDbTypeCode(dbTypeCode);
    }

    public static String formatTimeShort(Context context, long millis) {
        // Minutes are not capped at 59: 3,725,000 ms gives 62 minutes and 5 seconds, which prints
        // "62:05". Each field is zero-padded to at least two digits.
        long minute = (millis / 1000) / 60;
        int second = (int) ((millis / 1000) % 60);
        return String.format(Locale.ENGLISH, "%02d", minute) + ":" + String.format(Locale.ENGLISH, "%02d", second);
    }

    public static String formatTimeLocalized(Context context, long millis) {
        long minute = (millis / 1000) / 60;
        int second = (int) ((millis / 1000) % 60);
        // The minutes and seconds resources are used as format patterns, each taking one number,
        // and the two parts are joined with a space.
        return String.format(Locale.ENGLISH, context.getString(R.string.minutes), minute) +
                " " + String.format(Locale.ENGLISH, context.getString(R.string.seconds), second);
    }

    public static void copyToClipboard(Context context, String txt) {
        try {
            // Empty text or a null context returns without effect. A null txt throws here, and the
            // surrounding catch drops the exception silently.
            if (txt.isEmpty() || context == null) return;
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copied text", txt);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            } else return;

            // The confirmation toast only appears after the clip has actually been set.
            showToastSafely(context, context.getString(R.string.token_copied_toast_message));
        } catch (Exception e) {
        }
    }

    public static String getNetworkCountry(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tel.getNetworkCountryIso();
    }

    public static String getSystemLanguage() {
        // This reads the system configuration's locale, not the app's own configuration, so an
        // in-app locale override does not affect it.
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not visible to this
            // app, and that exception is what the false branch relies on. Both outcomes are
            // logged.
            context.getPackageManager().getPackageInfo(packageName, 0);
            Logger.INSTANCE.log("MyUtils-> isAppInstalled -> True: " + packageName, false);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.INSTANCE.log("MyUtils-> isAppInstalled -> TRY/CATCH ERROR: " + e.getMessage(), false);
            return false;
        }
    }

    public static boolean isVersionBelow(String otherVersion) {
        try {
            // Returns true when "2.3.0" sorts strictly before otherVersion under compareVersions.
            // For example, "2.4" gives true, and "2.3.0" or "2.2" give false.
            return compareVersions("2.3.0", otherVersion) < 0;
        } catch (Exception ignored) {

        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void shareQuestion(Context context, QuestionModel q, ESharePlatform sharePlatform, ViewGroup shareContainer) {
        try {
            // create bitmap screen capture
            shareContainer.setDrawingCacheEnabled(true);
            // The container's drawing cache is captured into a bitmap before the cache is
            // destroyed.
            Bitmap bitmap = Bitmap.createBitmap(shareContainer.getDrawingCache());
            shareContainer.destroyDrawingCache();
            String appName = context.getString(R.string.app_name);
            // The app name is passed in as the share text's format argument.
            String shareText = CoinFormatter.getAskOnSocialText(context.getApplicationContext(), appName);
            Uri bitmapUri = BitmapUtils.INSTANCE.saveToCacheUri(context, bitmap);
            // Without a saved image Uri there is nothing to attach, so no share is attempted.
            if (bitmapUri == null) return;

            if (sharePlatform == ESharePlatform.WHATSAPP) {

                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setPackage(ESocialNetwork.WHATSAPP.getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, shareText + " \n\n" +
                        context.getString(R.string.download_link_text) +
                        "\n" + "https://share.example/ask_whatsapp");
                // setDataAndType sets the type along with the data, so the intent's final type is
                // the image's content type from the resolver and no longer the "text/plain" set
                // above.
                intent.setDataAndType(bitmapUri, context.getContentResolver().getType(bitmapUri));
                intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                // The read-permission flag lets the receiving app open the cached image Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // An activity is started only when one resolves, so a missing target app results
                // in no action instead of an ActivityNotFoundException.
                if (context.getPackageManager().resolveActivity(intent, 0) != null)
                    context.startActivity(intent);

            } else if (sharePlatform == ESharePlatform.INSTAGRAM) {

                Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                // setFlags replaces any earlier flags. This branch sends only the image, with no
                // text.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(bitmapUri, context.getContentResolver().getType(bitmapUri));
                if (context.getPackageManager().resolveActivity(intent, 0) != null)
                    context.startActivity(intent);

            } else if (sharePlatform == ESharePlatform.LINE) {

                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setPackage(ESocialNetwork.LINE.getPackageName());
                intent.putExtra(Intent.EXTRA_TEXT, shareText + " \n\n" +
                        context.getString(R.string.download_link_text) +
                        "\n" + "https://share.example/ask_line");
                intent.setDataAndType(bitmapUri, context.getContentResolver().getType(bitmapUri));
                intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (context.getPackageManager().resolveActivity(intent, 0) != null)
                    context.startActivity(intent);

            }
        } catch (Exception e) {
            // Any failure while sharing is logged together with the question's id and answer text.
            Logger.INSTANCE.logException(e, "Question id: " + q.getQuestionId() + " , Question name: " + q.getAnswerTxt());
        }
    }

    public static void showToastSafely(Context context, String message) {
        if (context == null) return;
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper lets callers on any thread show a toast.
            handler.post(() -> showToast(context, message));
        } catch (Exception ignored) {
        }
    }

    public static int compareVersions(String version1, String version2) {
        try {
            // Split the versions into their individual components
            String[] version1Components = version1.split("\\.");
            String[] version2Components = version2.split("\\.");
            // Skip the leading components that are equal
            int i = 0;
            // The prefix is skipped by string equality, so "02" and "2" do not match here. They
            // then reach the integer comparison, which treats them as equal and returns 0.
            while (i < version1Components.length && i < version2Components.length
                    && version1Components[i].equals(version2Components[i])) {
                i++;
            }
            // If we've reached the end of one of the versions, compare their lengths
            if (i >= version1Components.length || i >= version2Components.length) {
                // When one version is a prefix of the other, the longer one is greater: "2.3"
                // against "2.3.0" gives signum(2-3) = -1.
                return Integer.signum(version1Components.length - version2Components.length);
            }
            // Otherwise, compare the components as integers
            return Integer.signum(Integer.valueOf(version1Components[i]).compareTo(Integer.valueOf(version2Components[i])));
        } catch (Exception ignored) {
            // A non-numeric component such as "x", or a null argument, ends here with -1.
            return -1;
        }
    }
}
