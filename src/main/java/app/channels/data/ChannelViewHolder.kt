/*
 * Shows one channel row and fills its progress bar for the live program. durationMs and
 * startTimeMs, on the elapsedRealtime clock, are set from outside. updateProgress draws the bar
 * and posts itself again each second while the row is activated, attached and not yet full.
 * Attaching the row starts this loop; detaching it or refresh() stops it.
 */
package app.channels.data

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.list.Refreshable
import app.list.adapter.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import ru.vellanix.wifirelite.R

class ChannelViewHolder(
    parent: ViewGroup
) : BaseViewHolder(R.layout.layout_channels_channel_item, parent), Refreshable {
    val logoView = getView<SimpleDraweeView>(R.id.logo)
    val channelTitleView = getView<TextView>(R.id.channel_title)
    val programTitleView = getView<TextView>(R.id.program_title)
    val programDurationView = getView<TextView>(R.id.program_duration)
    val descriptionView = itemView.findViewById<TextView>(R.id.program_description)
    val ageRestrictionView = getView<TextView>(R.id.age_restriction)
    val progressBar = getView<ProgressBar>(R.id.progress)

    var itemClickListener: ((RecyclerView.ViewHolder) -> Unit)? = null

    /**
     * -1 means unset: updateProgress then draws nothing and posts no further update.
     */
    @JvmField
    var durationMs: Long = -1

    @JvmField
    var startTimeMs: Long = -1

    init {
        itemView.setOnClickListener {
            itemClickListener?.invoke(this)
        }
        // A maximum of 1000 gives tenth-of-a-percent steps.
        progressBar.max = 1000

        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                updateProgress()
            }

            override fun onViewDetachedFromWindow(v: View) {
                itemView.removeCallbacks(progressRunnable)
            }
        })
    }

    val progressRunnable: Runnable = Runnable { updateProgress() }

    /**
     * Called when the row is reused; the times stay until they are set again.
     */
    override fun refresh() {
        itemView.removeCallbacks(progressRunnable)
        itemClickListener = null
    }

    fun updateProgress() {
        // Example: start 100 000, now 160 000 and duration 600 000 give 0.1, so progress is 100.
        // The clamp shows a future start as 0 and a finished program as 1000.
        if (durationMs >= 1L && startTimeMs != -1L) {
            val available = Math.min(
                1.0,
                Math.max(
                    0.0,
                    (1.0 * (SystemClock.elapsedRealtime() - startTimeMs) / durationMs)
                )
            )
            progressBar.progress = (progressBar.max * available).toInt()
        }

        // Removed first so that at most one update is ever pending.
        itemView.removeCallbacks(progressRunnable)
        if (itemView.isActivated && itemView.isAttachedToWindow
            && progressBar.progress < progressBar.max && durationMs != -1L
        ) {
            itemView.postDelayed(progressRunnable, 1000L)
        }
    }
}
