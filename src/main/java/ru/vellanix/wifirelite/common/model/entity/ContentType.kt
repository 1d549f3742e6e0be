/*
 * There are two content kinds, and toString lowercases them, so LIVE prints "live" as in JSON.
 */
package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json

enum class ContentType {
    @Json(name = "live") LIVE, @Json(name = "pvr") PVR;

    override fun toString(): String = super.toString().lowercase()
}
