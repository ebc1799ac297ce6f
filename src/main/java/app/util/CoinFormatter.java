/*
 * Static formatting helpers for the quiz screens. They format coin amounts with fixed US grouping,
 * pick the level-result title and text from percentage bands, and build the locked-level message
 * with its count highlighted in color. They also choose the share text for the current quiz type,
 * which they read from DbTypeManager. lockedLevelText calls getResultColor to resolve its
 * highlight color. No state is kept between calls.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;

import com.pribevel.superquizmc.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CoinFormatter {

    public static String formatNumber(int coinBalance) {
        // US symbols fix the grouping separator to a comma whatever the device locale is, so
        // 1234567 becomes "1,234,567".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat myFormatter = new DecimalFormat("#,###,###", symbols);
        return myFormatter.format(coinBalance);
    }

    public static int getResultColor(Context context, int color) {
        // Passing a null theme resolves the color from resources without applying any theme
        // attributes.
        return ResourcesCompat.getColor(context.getResources(), color, null);
    }

    public static String getResultText(Context context, int correctPercentage) {
        // The bands are exactly 100 for perfect, 80 and above for high, 60 and above for medium,
        // and anything else, including negative values, for low. For example, 85 gives the high
        // text. getResultTitle uses the same bands.
        if (correctPercentage == 100)
            return context.getString(R.string.mc_level_finished_dialog_perfect_result_text);
        else if (correctPercentage >= 80)
            return context.getString(R.string.mc_level_finished_dialog_high_result_text);
        else if (correctPercentage >= 60)
            return context.getString(R.string.mc_level_finished_dialog_medium_result_text);
        else
            return context.getString(R.string.mc_level_finished_dialog_low_result_text);
    }

    public static String getResultTitle(Context context, int correctPercentage) {
        if (correctPercentage == 100)
            return context.getString(R.string.mc_level_finished_dialog_perfect_result_title);
        else if (correctPercentage >= 80)
            return context.getString(R.string.mc_level_finished_dialog_high_result_title);
        else if (correctPercentage >= 60)
            return context.getString(R.string.mc_level_finished_dialog_medium_result_title);
        else
            return context.getString(R.string.mc_level_finished_dialog_low_result_title);
    }

    public static Spannable lockedLevelText(Context context, int remainLevelCount) {
        // Locale.ENGLISH keeps the number as ASCII digits, so the indexOf below can find the same
        // text that String.valueOf produces.
        String lockedLevelText = String.format(Locale.ENGLISH, context.getString(R.string.locked_level_text), remainLevelCount);
        // Only the first occurrence is found. For a template "%d levels left" with 3, the text is
        // "3 levels left" and the span covers [0,1). If the digits are not found, the index is -1
        // and setSpan throws, which the catch turns into uncolored text.
        int remainCountIndex = lockedLevelText.indexOf(String.valueOf(remainLevelCount));
        try {
            int color = getResultColor(context, R.color.level_lock_remain_text_color);
            Spannable wordToSpan = new SpannableString(lockedLevelText);
            wordToSpan.setSpan(new ForegroundColorSpan(color), remainCountIndex, remainCountIndex + String.valueOf(remainLevelCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return wordToSpan;
        } catch (Exception e) {
            return new SpannableString(lockedLevelText);
        }
    }

    public static String formatFloatWithSuffix(float balance, String suffix) {
        // Rounds to two decimals with a dot separator, so 12.5f with "coins" gives "12.50 coins".
        return String.format(Locale.ENGLISH, "%.2f", balance) + " " + suffix;
    }

    public static String getAskOnSocialText(Context context, String shareLink) {
        // Several quiz types share one string resource. shareLink is passed as the format
        // argument, and any quiz type not listed here gets an empty string.
        switch (DbTypeManager.INSTANCE.getQuizType()) {
            case SUPER_QUIZ:
            case PICS_QUIZ:
                return context.getString(R.string.superquizmc_ask_on_social_text, shareLink);
            case CELEB_QUIZ:
            case CELEB_QUIZ_MC:
                return context.getString(R.string.celebquiz_ask_on_social_text, shareLink);
            case LOGO_QUIZ_MC:
            case LOGO_QUIZ_TAP_MC:
            case LOGO_QUIZ:
                return context.getString(R.string.logoquizmc_ask_on_social_text, shareLink);
            case ZOOM_QUIZ:

                return context.getString(R.string.zoomquiz_ask_on_social_text, shareLink);
            case EMOJI_QUIZ:

                return context.getString(R.string.emojiquiz_ask_on_social_text, shareLink);
            case FOUR_PICS_QUIZ:

                return context.getString(R.string.fourpicsquiz_ask_on_social_text, shareLink);
            case DIFFERENCES_QUIZ:
            case DIFFERENCES_QUIZ2:
                return context.getString(R.string.differencequiz_ask_on_social_text, shareLink);
        }
        return "";
    }

    public static String replaceCharAt(String input, char newChar, int index) {
        StringBuilder _sb = new StringBuilder(input);
        // setCharAt throws for an index outside 0..length-1. Inside that range, ("abc", 'x', 1)
        // returns "axc".
        _sb.setCharAt(index, newChar);
        return _sb.toString();
    }

}
