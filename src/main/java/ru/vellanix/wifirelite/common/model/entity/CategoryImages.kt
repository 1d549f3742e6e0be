/*
 * Holds one optional image reference, read from the JSON key ch_category_main, and EMPTY leaves it
 * null.
 */
package ru.vellanix.wifirelite.common.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryImages(@Json(name = "ch_category_main")
                          @JvmField
                          val chCategoryMain: String?) {
    companion object {
        @JvmField
        val EMPTY = CategoryImages(null)
    }
}
