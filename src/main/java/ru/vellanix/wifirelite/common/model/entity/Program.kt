/*
 * Program is one schedule entry linked to a channel by channelId and parsed through a
 * Moshi-generated adapter. startTimeS and endTimeS are read from the JSON keys startTime and
 * endTime. The nested Puids object may be null, but EMPTY fills it with Puids.EMPTY instead.
 */
package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Program(@JvmField val id: Long,
                   @JvmField
                   val name: String?,
                   @JvmField
                   val channelId: Long,
                   @JvmField
                   val description: String?,
                   @Json(name = "startTime")
                   @JvmField
                   val startTimeS: Long,
                   @Json(name = "endTime")
                   @JvmField
                   val endTimeS: Long,
                   @JvmField
                   val srcImgFile: String?,
                   @JvmField
                   val prLevel: Int,
                   @JvmField
                   val puids: Puids?) {

    companion object {
        /**
         * EMPTY has a zero id, channel and times, so its start and end are the same.
         */
        val EMPTY = Program(0L,
            "",
            0L,
            null,
            0L,
            0L,
            "",
            0,
            Puids.EMPTY)
    }
}
