/*
 * Holds one day-header row whose whole item view is the TextView showing the day title.
 */
package app.ads.playback

import android.view.ViewGroup
import android.widget.TextView
import app.list.adapter.BaseViewHolder
import ru.vellanix.wifirelite.R

internal class HeaderViewHolder(parent: ViewGroup) :
  BaseViewHolder(R.layout.layout_player_header_item, parent) {

  @JvmField
  val titleView = itemView as TextView
}
