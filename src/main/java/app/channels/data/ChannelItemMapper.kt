/*
 * Turns one category and its channels into list rows: a category header first, then one
 * ChannelItem per channel in input order. The fields of the live program become display text (an
 * HH:mm range and an "N+" age) and times on the elapsedRealtime clock; every program field is null
 * when a channel has no live program. SimpleDateFormat and Date are kept per thread, because
 * SimpleDateFormat cannot be shared between threads and the Date is reused for each format.
 */
package app.channels.data

import android.os.SystemClock
import app.clock.Clock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.vellanix.wifirelite.common.model.entity.Category

class ChannelItemMapper(private val serverClock: Clock) {
    private val timeFormat = TimeFormatThreadLocal()
    private val dateHolder = DateThreadLocal()

    fun buildItems(category: Category, channels: List<ChannelData>): List<ListItem> {
        // One extra slot for the header row.
        val items = ArrayList<ListItem>(channels.size + 1)
        // The header gets the id Long.MIN_VALUE; channel rows use channel.id as their item id.
        items.add(ListItem.CategoryItem(Long.MIN_VALUE, category.name))
        channels.forEach { channelData ->
            val channel = channelData.channel

            val channelId = channel.id
            val channelTitle = channel.name

            val logoUrl: String? = channel.srcImageFiles?.mobile

            val programTitle: String? = channelData.liveProgram?.name
            val programDuration: String? = channelData.liveProgram?.let {
                // The single Date is reset before each format, and "from" is built before the
                // second reset. In UTC, for example, 3 600 s to 7 200 s gives "01:00 - 02:00"; the
                // formatter uses the device's default time zone.
                val date = dateHolder.get()
                date.time = TimeUnit.SECONDS.toMillis(it.startTimeS)
                val from = timeFormat.get().format(date)
                date.time = TimeUnit.SECONDS.toMillis(it.endTimeS)
                val to = timeFormat.get().format(date)
                "$from - $to"
            }
            // The value is on the elapsedRealtime timeline, which ListItem.ChannelItem expects.
            // Example: a start 10 000 ms after server now, with elapsedRealtime 50 789, gives 60
            // 789, which is truncated to 60 000.
            val programStartTimeElapsedRealtimeMs: Long? = channelData.liveProgram?.let {
                val startEpochTimeMs = TimeUnit.SECONDS.toMillis(it.startTimeS)
                val timeDiff = startEpochTimeMs - serverClock.now()
                val startTimeMs = SystemClock.elapsedRealtime() + timeDiff
                // reset milliseconds
                startTimeMs / 1000 * 1000
            }
            // Example: 1 000 s to 2 800 s gives 1 800 000 ms.
            val programDurationMs: Long? = channelData.liveProgram?.let {
                TimeUnit.SECONDS.toMillis(it.endTimeS - it.startTimeS)
            }
            val ageRestriction = channelData.liveProgram?.let {
                // A level of -1 means no restriction and gives null; 16 gives "16+".
                if (it.prLevel == -1) null else "${it.prLevel}+"
            }
            val description: String? = channelData.liveProgram?.description
            val isSelected: Boolean = channelData.isSelected

            // channelId is passed as both the item id and the channel id.
            val item = ListItem.ChannelItem(
                channelId,
                channelId,
                channelTitle,
                logoUrl,
                programTitle,
                programDuration,
                programStartTimeElapsedRealtimeMs,
                programDurationMs,
                ageRestriction,
                description,
                isSelected
            )
            items.add(item)
        }
        return items
    }

    private class TimeFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {

        override fun initialValue(): SimpleDateFormat {
            return SimpleDateFormat("HH:mm")
        }
    }

    private class DateThreadLocal : ThreadLocal<Date>() {

        override fun initialValue(): Date {
            return Date()
        }
    }

}
