/*
 * Category is one category record parsed through a Moshi-generated adapter, with an optional
 * nested image object.
 */
package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(@JvmField val id: Long,
                    @JvmField
                    val name: String?,
                    @JvmField
                    val quantity: Int,
                    @JvmField
                    val srcImageFiles: CategoryImages?) {
    companion object {
        /**
         * EMPTY is a non-null placeholder with id -1, zero quantity and an image object whose
         * reference is null.
         */
        @JvmField
        val EMPTY = Category(-1, "", 0, CategoryImages.EMPTY)
    }
}
