/*
 * Binds the expandable description row under the player and forwards clicks on it through
 * clickListener to the onClickCallback set by the binder; refresh clears that callback.
 */
package app.ads.playback

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.Refreshable
import app.list.adapter.BaseViewHolder
import ru.vellanix.wifirelite.R

internal class DescriptionViewHolder(parent: ViewGroup) :
  BaseViewHolder(R.layout.layout_player_description_item, parent), Refreshable {
  @JvmField
  val descriptionView = findView(R.id.description) as TextView
  @JvmField
  val toggleView = findView(R.id.toggle) as TextView

  @JvmField
  var onClickCallback: ((RecyclerView.ViewHolder) -> Unit)? = null

  override fun refresh() {
    onClickCallback = null
  }

  @JvmField
  val clickListener = View.OnClickListener {
    // Passes the holder itself so the callback can read its position; clicks do nothing while no
    // callback is set.
    onClickCallback?.invoke(this)
  }

  private companion object
}
