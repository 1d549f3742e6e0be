package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON keys startTime and endTime fill startTimeS and endTimeS.
 */
@JsonClass(generateAdapter = true)
data class Program(val id: Long,
                   val name: String?,
                   val channelId: Long,
                   val description: String?,
                   @Json(name = "startTime")
                   val startTimeS: Long,
                   @Json(name = "endTime")
                   val endTimeS: Long,
                   val srcImgFile: String?,
                   val prLevel: Int,
                   val puids: Puids?) {

    companion object {
        /**
         * The placeholder has id 0 and both times 0, so start equals end. srcImgFile is "", not
         * null.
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
