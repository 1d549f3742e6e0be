package media.util.time

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats a duration in milliseconds for the player labels: m:ss, or h:mm:ss from one hour up.
 */
object DurationFormatter {

    @JvmStatic
    fun format(durationMs: Long): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMs)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
