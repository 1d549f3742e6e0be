/*
 * Wraps one optional image path, read from the JSON key "300x180", in the field mobile.
 */
package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelImages(
    @JvmField
    @Json(name = "300x180") val mobile: String?
) {
    companion object {
        @JvmField
        val EMPTY = ChannelImages(null)
    }
}
