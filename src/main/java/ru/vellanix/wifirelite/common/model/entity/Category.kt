package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(val id: Long,
                    val name: String?,
                    val quantity: Int,
                    val srcImageFiles: CategoryImages?) {
    companion object {
        /**
         * The placeholder uses id -1 and non-null images, so callers skip null checks.
         */
        val EMPTY = Category(-1, "", 0, CategoryImages.EMPTY)
    }
}
