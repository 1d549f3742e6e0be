package app.ads.playback

import android.content.Context
import app.clock.Clock
import java.text.SimpleDateFormat
import java.util.Date

class ItemFormatter(
  private val context: Context,
  private val settings: Clock
) {

  /**
   * SimpleDateFormat and Date are mutable, so each thread gets its own instance.
   */
  private val timeFormat = TimeFormatThreadLocal()
  private val dateHolder = DateThreadLocal()

  private class TimeFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {
    public override fun initialValue(): SimpleDateFormat {
      // This is a 24-hour hours:minutes pattern in the default locale.
      return SimpleDateFormat("HH:mm")
    }
  }

  private class DateThreadLocal : ThreadLocal<Date>() {
    public override fun initialValue(): Date {
      return Date()
    }
  }

  private companion object
}
