/*
 * Draws a line under the trailing part of each program row that is followed by another program
 * row. For each visible child it checks the row's view type and the type at the next adapter
 * position. When both are program rows, it measures trailingWidth back from the child's right edge
 * and draws at the decorated bottom bound.
 */
package app.ads.playback

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.ads.playback.PlayerAdapter as PlayerListAdapter

internal class DividerDecoration(color: Int, width: Float) : RecyclerView.ItemDecoration() {
  private val paint = Paint().apply {
    strokeWidth = width
    this.color = color
  }

  private val rect = Rect()

  // Draws a bottom divider under the trailing part of a program item when the next item is a program too
  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    for (i in parent.childCount - 1 downTo 0) {
      val child = parent.getChildAt(i)
      val holder = parent.getChildViewHolder(child)
      val position = holder.adapterPosition
      val adapter = parent.adapter as PlayerListAdapter
      // The last adapter position has no next row, so it never gets a divider; other rows need a
      // program row directly after them.
      val draw = if (holder.itemViewType != ProgramViewHolder.TYPE || position >= adapter.itemCount - 1) {
        false
      } else {
        adapter.getItemViewType(position + 1) == ProgramViewHolder.TYPE
      }
      if (draw) {
        parent.getDecoratedBoundsWithMargins(child, rect)
        val right = child.right.toFloat()
        // The cast holds because only ProgramViewHolder rows reach this point, and it implements
        // the interface. For example, right 1080 and trailing width 200 draw a line from 880 to
        // 1080.
        val left = right - (holder as TrailingWidthProvider).trailingWidth
        val bottom = rect.bottom.toFloat()
        c.drawLine(left, bottom, right, bottom, paint)
      }
    }
  }

  interface TrailingWidthProvider {
    /**
     * Returns the width of the trailing element.
     */
    val trailingWidth: Int
  }
}
