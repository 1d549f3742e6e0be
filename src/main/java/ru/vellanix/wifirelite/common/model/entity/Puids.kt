package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Puids(
        @Json(name = "ivi_puid6")
        val iviPuid6: Long?,
        @Json(name = "ivi_puid7")
        val iviPuid7: Long?,
        @Json(name = "ivi_puid8")
        val iviPuid8: Long?) {

    companion object {
        /**
         * The placeholder sets every puid to 0, not null, so it reads as zeros.
         */
        val EMPTY = Puids(0L, 0L, 0L)
    }
}
