/*
 * Rows of the channel list as one sealed type: viewType 0 is a category header and 1 is a channel
 * row. Both override itemId to return their id, which is also passed to the base constructor.
 */
package app.channels.data

sealed class ListItem(open val itemId: Long, val viewType: Int) {

    data class CategoryItem(
        val id: Long,
        @JvmField
        val title: String?
    ) : ListItem(id, 0) {

        override val itemId: Long get() = id
    }

    data class ChannelItem(
        val id: Long,
        val channelId: Long,
        val channelTitle: String?,
        val logo: String?,
        val programTitle: String?,
        val programDuration: String?,
        val programStartTimeElapsedRealtimeMs: Long?,
        val durationMs: Long?,
        val ageRestriction: String?,
        val description: String?,
        @JvmField
        val isSelected: Boolean
    ) : ListItem(id, 1) {

        override val itemId: Long get() = id
    }

}
