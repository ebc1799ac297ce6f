/*
 * Converts minutes to milliseconds and formats milliseconds as a two-field mm:ss clock.
 */
package app.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RetryDelays {
    public static long minutesToMillis(long minutes){
        return minutes*60*1000;
    }
    public static String formatDuration(long millis) {
        // Whole hours are dropped: 3,725,000 ms gives 62-60=2 minutes and 3725-3720=5 seconds,
        // which prints "02:05".
        return String.format(Locale.US, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }
}
