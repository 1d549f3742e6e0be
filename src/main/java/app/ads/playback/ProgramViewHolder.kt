/*
 * Binds one programme row and animates its progress bar. The binder fills the views, durationMs
 * and startElapsedMs. updateProgress turns the time elapsed since startElapsedMs into a fraction
 * of durationMs, then reposts itself every second while the row is activated, attached and not yet
 * full. Attaching restarts these updates, while detaching and refresh cancel them; clicks go to
 * onClickCallback.
 */
package app.ads.playback

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.Refreshable
import app.list.adapter.BaseViewHolder
import ru.vellanix.wifirelite.R
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.math.max
import kotlin.math.min

/**
 * Looks up a view of the holder's row by id; null when the row has no such view.
 */
internal fun BaseViewHolder.findView(id: Int): View? = getView(id)

internal class ProgramViewHolder(parent: ViewGroup) :
  BaseViewHolder(R.layout.layout_player_program_item, parent),
  Refreshable, DividerDecoration.TrailingWidthProvider {

  @JvmField
  val titleView = findView(R.id.title) as TextView
  @JvmField
  val timeView = findView(R.id.time) as TextView
  @JvmField
  val descriptionView = findView(R.id.description) as TextView
  @JvmField
  val imageView = findView(R.id.image) as SimpleDraweeView
  @JvmField
  val ageRestrictionView = findView(R.id.age_restriction) as TextView
  @JvmField
  val progressBar = findView(R.id.progress) as ProgressBar
  @JvmField
  val playPauseView = findView(R.id.play_pause) as ImageView

  // -1 marks an unknown value; while either field is unset, updateProgress leaves the bar as it
  // is.
  @JvmField
  var durationMs: Long = -1
  @JvmField
  var startElapsedMs: Long = -1

  @JvmField
  var onClickCallback: ((RecyclerView.ViewHolder) -> Unit)? = null

  init {
    // A max of 1000 gives steps of one thousandth. For example, 30 s into a 60 s programme sets
    // progress to 500.
    progressBar.max = 1_000
    itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        updateProgress()
      }

      override fun onViewDetachedFromWindow(v: View) {
        itemView.removeCallbacks(progressUpdater)
      }
    })
  }

  override fun refresh() {
    onClickCallback = null
    itemView.removeCallbacks(progressUpdater)
  }

  @JvmField
  val clickListener = View.OnClickListener {
    onClickCallback?.invoke(this)
  }

  @JvmField
  val progressUpdater = object : Runnable {
    override fun run() {
      updateProgress()
    }
  }

  fun updateProgress() {
    if (durationMs >= 1 && startElapsedMs != -1L) {
      // Clamped to 0..1, so a start that lies ahead reads as empty and an overrun programme reads
      // as full.
      val percent = min(1.0, max(0.0, (SystemClock.elapsedRealtime() - startElapsedMs) * 1.0 / durationMs))
      progressBar.progress = (progressBar.max * percent).toInt()
    }

    // Removing first keeps at most one pending update, however often this is called.
    itemView.removeCallbacks(progressUpdater)
    if (itemView.isActivated && itemView.isAttachedToWindow) {
      val total = progressBar.max
      val progress = progressBar.progress
      // Rescheduling stops once the bar is full or durationMs is unset.
      if (progress < total && durationMs != -1L) {
        itemView.postDelayed(progressUpdater, 1_000)
      }
    }
  }

  override val trailingWidth: Int
    get() {
      // DividerDecoration draws the divider across this many pixels back from the row's right
      // edge.
      return timeView.width
    }

  companion object {
    const val TYPE = 3
  }
}
