/*
 * Item decoration that gives every item equal left and right insets, so a band spacing wide sits
 * centered in the RecyclerView.
 */
package app.list.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CenteredDecoration extends RecyclerView.ItemDecoration {
  public int spacing;

  public CenteredDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int width = parent.getWidth();
    // Example: width 1080 and spacing 600 give 240 per side; a width at or below spacing gives 0.
    final int padding = width > spacing ? (width - spacing) / 2 : 0;
    outRect.set(padding, 0, padding, 0);
  }
}
