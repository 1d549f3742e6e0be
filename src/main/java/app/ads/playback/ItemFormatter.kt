package app.ads.playback

import android.content.Context
import android.os.SystemClock
import app.clock.Clock
import ru.vellanix.wifirelite.R
import ru.vellanix.wifirelite.common.model.entity.Channel
import ru.vellanix.wifirelite.common.model.entity.Program
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class ItemFormatter(
  private val context: Context,
  private val clock: Clock
) {

  /**
   * SimpleDateFormat and Date are mutable, so each thread gets its own instance.
   */
  private val timeFormat = TimeFormatThreadLocal()
  private val dateHolder = DateThreadLocal()

  /**
   * Builds the list under the video: the description of the played programme (or of the channel),
   * then the channel's programmes by start time, with a header before each day. The live programme
   * is the one airing at the clock's now; a past one is playable while it is inside the channel's
   * archive window (recExpirePeriodH hours back) on a channel with archive.
   */
  fun items(
    channel: Channel,
    programs: List<Program>,
    playedProgram: PlayedProgram?,
    isDescriptionExpanded: Boolean
  ): List<ListItem> {
    val items = ArrayList<ListItem>(programs.size + 4)
    val nowMs = clock.now()
    val nowS = TimeUnit.MILLISECONDS.toSeconds(nowMs)

    val programDescription = playedProgram?.program?.description
    val description = if (programDescription.isNullOrEmpty()) channel.description else programDescription
    if (!description.isNullOrEmpty()) {
      items.add(ListItem.DescriptionItem(DESCRIPTION_ID, description, isDescriptionExpanded))
    }

    val archiveStartS = if (channel.isPvrEnabled != 0) {
      nowS - TimeUnit.HOURS.toSeconds(channel.recExpirePeriodH.toLong())
    } else {
      Long.MAX_VALUE
    }
    val today = dayOf(nowMs)
    var lastDay: Long? = null
    val date = dateHolder.get()!!
    for (program in programs.sortedBy { it.startTimeS }) {
      val startMs = TimeUnit.SECONDS.toMillis(program.startTimeS)
      date.time = startMs
      val day = dayOf(startMs)
      if (day != lastDay) {
        lastDay = day
        val title = when (day - today) {
          -1L -> context.getString(R.string.player_header_yesterday)
          0L -> context.getString(R.string.player_header_today)
          1L -> context.getString(R.string.player_header_tomorrow)
          else -> dayFormat.get()!!.format(date)
        }
        // Header ids are negative day numbers, apart from the description's id and any programme id.
        items.add(ListItem.HeaderItem(-2L - day, title))
      }

      val isLive = program.startTimeS <= nowS && nowS < program.endTimeS
      val isPast = program.endTimeS <= nowS
      val isPlayable = isLive || (isPast && program.startTimeS >= archiveStartS)
      val isPlaying = if (playedProgram == null) {
        false
      } else if (playedProgram.isLive) {
        isLive
      } else {
        playedProgram.program?.id == program.id
      }
      val time = timeFormat.get()!!.format(date)
      // On the elapsedRealtime timeline, as ProgramViewHolder ticks; whole seconds keep equal
      // rebuilds equal.
      val startElapsedMs = if (isLive) {
        (SystemClock.elapsedRealtime() + (startMs - nowMs)) / 1000 * 1000
      } else {
        null
      }
      items.add(
        ListItem.ProgramItem(
          program.id,
          program.channelId,
          program.name,
          time,
          program.description,
          program.srcImgFile,
          if (program.prLevel == -1) null else "${program.prLevel}+",
          startElapsedMs,
          TimeUnit.SECONDS.toMillis(program.endTimeS - program.startTimeS),
          isPlayable,
          isLive,
          isPlaying
        )
      )
    }
    return items
  }

  private fun dayOf(timeMs: Long): Long {
    return (timeMs + TimeZone.getDefault().getOffset(timeMs)) / TimeUnit.DAYS.toMillis(1)
  }

  private val dayFormat = DayFormatThreadLocal()

  private class DayFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {
    public override fun initialValue(): SimpleDateFormat {
      return SimpleDateFormat("EEEE, d MMMM")
    }
  }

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

private const val DESCRIPTION_ID = -1L
