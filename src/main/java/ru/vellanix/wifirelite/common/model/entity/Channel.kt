/*
 * Channel maps one channel record from JSON through a Moshi-generated adapter, carrying a single
 * category id, an optional id list, images and Puids. Its non-null primitive fields have no
 * defaults, so a missing key for one of them makes the adapter fail. isPvrEnabled instead falls
 * back to 0.
 */
package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel(@JvmField val id: Long,
                   @JvmField
                   val number: Int,
                   @JvmField
                   val name: String?,
                   @JvmField
                   val srcImgFile: String?,
                   @JvmField
                   val srcImageFiles: ChannelImages?,
                   @JvmField
                   val description: String?,
                   @JvmField
                   val categoryId: Long,
                   @JvmField
                   val categoryIds: List<Long>?,
                   @Json(name = "recExpirePeriod")
                   @JvmField
                   val recExpirePeriodH: Int,
                   @Json(name = "removeThisLine0152")
                   @JvmField
                   val isPvrEnabled: Int = 0,
                   @JvmField
                   val puids: Puids?) {
    companion object {
        val EMPTY = Channel(Long.MIN_VALUE,
            0,
            "",
            null,
            ChannelImages.EMPTY,
            null,
            0L,
            emptyList(),
            0,
            0,
            Puids.EMPTY)
    }
}
