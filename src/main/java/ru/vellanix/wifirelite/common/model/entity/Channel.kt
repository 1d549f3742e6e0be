package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key recExpirePeriod fills recExpirePeriodH. isPvrEnabled is an Int flag that falls back
 * to 0 when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class Channel(val id: Long,
                   val number: Int,
                   val name: String?,
                   val srcImgFile: String?,
                   val srcImageFiles: ChannelImages?,
                   val description: String?,
                   val categoryId: Long,
                   val categoryIds: List<Long>?,
                   @Json(name = "recExpirePeriod")
                   val recExpirePeriodH: Int,
                   @Json(name = "removeThisLine0152")
                   val isPvrEnabled: Int = 0,
                   val puids: Puids?) {
    companion object {
        /**
         * The placeholder id is Long.MIN_VALUE, not Category's -1; its images and puids are
         * non-null placeholders.
         */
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
