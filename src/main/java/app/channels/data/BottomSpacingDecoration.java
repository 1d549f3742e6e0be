/*
 * RecyclerView decoration that adds a fixed bottom offset, in pixels as passed to the constructor,
 * under items of view type 0.
 */
package app.channels.data;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

  public final int bottomSpacing;

  public BottomSpacingDecoration(int bottomSpacing) {
    this.bottomSpacing = bottomSpacing;
  }

  @Override public void getItemOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
    // Only items of view type 0 (category headers) get the bottom spacing
    final int viewType = parent.getChildViewHolder(view).getItemViewType();
    // Items of any other view type leave outRect unchanged.
    if (viewType == 0) {
      outRect.bottom = bottomSpacing;
    }
  }
}
