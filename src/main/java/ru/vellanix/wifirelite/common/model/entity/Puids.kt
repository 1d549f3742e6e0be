/*
 * Holds three nullable Long values read from the JSON keys named in @Json, and a key missing from
 * the input becomes null.
 */
package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Puids(
        @Json(name = "ivi_puid6")
        @JvmField
        val iviPuid6: Long?,
        @Json(name = "ivi_puid7")
        @JvmField
        val iviPuid7: Long?,
        @Json(name = "ivi_puid8")
        @JvmField
        val iviPuid8: Long?) {

    companion object {
        /**
         * EMPTY holds zeros rather than nulls, so a null check does not detect it.
         */
        @JvmField
        val EMPTY = Puids(0L, 0L, 0L)
    }
}
