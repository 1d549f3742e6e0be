/*
 * Defines the rows of the player list as a sealed hierarchy of header, description and program
 * items. Each carries an id and a fixed view type: 2, 1 and 3. Every subclass compares all of its
 * fields in equals and hashCode, so rows rebuilt from the same data compare equal. The id names a
 * row across rebuilds, and the other fields show whether its content changed.
 */
package app.ads.playback

/**
 * id is open so that each subclass overrides it with its own constructor property; viewType is
 * passed up as a constant by each subclass.
 */
sealed class ListItem(open val id: Long, @JvmField val viewType: Int) {

  /**
   * ItemFormatter gives each day the id -2 minus its day number, so the header for day 19000 gets
   * id -19002 and never collides with the description's -1.
   */
  class HeaderItem(
    override val id: Long,
    @JvmField
    val title: String?
  ) : ListItem(id, 2) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is HeaderItem) {
        return false
      }

      if (id != other.id || title != other.title) {
        return false
      }

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      // title may be null; the nullable hashCode yields 0 for null, which agrees with equals
      // treating two null titles as equal.
      result = 31 * result + title.hashCode()
      return result
    }

    override fun toString(): String {
      return "Header(id=$id, title=$title)"
    }
  }

  /**
   * The expanded field is set from isExpanded and never changes, so both always hold the same
   * value.
   */
  class DescriptionItem(
    override val id: Long,
    @JvmField
    val text: String?,
    @JvmField
    val isExpanded: Boolean
  ) : ListItem(id, 1) {
    /**
     * Java form of isExpanded, read by PlayerAdapter.
     */
    @JvmField
    val expanded: Boolean = isExpanded

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is DescriptionItem) {
        return false
      }

      // expanded is left out because it always equals isExpanded.
      if (id != other.id || text != other.text || isExpanded != other.isExpanded) {
        return false
      }

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + text.hashCode()
      result = 31 * result + (if (isExpanded) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "Description(id=" + this.id + ", text=" + this.text + ", isExpanded=" + this.isExpanded + ")"
    }
  }

  /**
   * View type 3 equals ProgramViewHolder.TYPE, which DividerDecoration checks to find program
   * rows.
   */
  class ProgramItem(
    override val id: Long,
    @JvmField
    val channelId: Long,
    @JvmField
    val title: String?,
    @JvmField
    val time: String?,
    @JvmField
    val description: String?,
    @JvmField
    val imageUrl: String?,
    @JvmField
    val ageRestriction: String?,
    @JvmField
    val programStartTimeElapsedRealtimeMs: Long?,
    @JvmField
    val durationMs: Long?,
    @JvmField
    val isPlayable: Boolean,
    @JvmField
    val isLive: Boolean,
    @JvmField
    val isPlaying: Boolean
  ) : ListItem(id, 3) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }

      if (other !is ProgramItem) {
        return false
      }

      // Every field counts, including the live start rounded to whole seconds, so a rebuilt live
      // row equals the old one unless some shown value really changed.
      if (id != other.id ||
          channelId != other.channelId ||
          title != other.title ||
          time != other.time ||
          description != other.description ||
          imageUrl != other.imageUrl ||
          ageRestriction != other.ageRestriction ||
          programStartTimeElapsedRealtimeMs != other.programStartTimeElapsedRealtimeMs ||
          durationMs != other.durationMs ||
          isPlayable != other.isPlayable ||
          isLive != other.isLive ||
          isPlaying != other.isPlaying) {
        return false
      }

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + channelId.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + time.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + imageUrl.hashCode()
      result = 31 * result + ageRestriction.hashCode()
      // Nullable Long fields hash to 0 when null, matching equals where two nulls are equal.
      result = 31 * result + programStartTimeElapsedRealtimeMs.hashCode()
      result = 31 * result + durationMs.hashCode()
      result = 31 * result + (if (isPlayable) 1 else 0)
      result = 31 * result + (if (isLive) 1 else 0)
      result = 31 * result + (if (isPlaying) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "Program(" +
          "id=" + id +
          ", channelId=" + channelId +
          ", title=" + title +
          ", time=" + time +
          ", description=" + description +
          ", imageUrl=" + imageUrl +
          ", ageRestriction=" + ageRestriction +
          ", programStartTimeElapsedRealtimeMs=" + programStartTimeElapsedRealtimeMs +
          ", durationMs=" + durationMs +
          ", isPlayable=" + isPlayable +
          ", isLive=" + isLive +
          ", isPlaying=" + isPlaying +
          ")"
    }
  }
}

/**
 * The name PlayerFragment gives these rows.
 */
typealias PlayerListItem = ListItem
