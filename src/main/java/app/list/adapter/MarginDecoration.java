/*
 * Item decoration that applies the same fixed left, top, right and bottom offsets to every item.
 */
package app.list.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MarginDecoration extends RecyclerView.ItemDecoration {

  public int top;
  public int bottom;
  public int left;
  public int right;

  /**
   * Parameters come in left, top, right, bottom order, the same order Rect.set uses in
   * getItemOffsets.
   */
  public MarginDecoration(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(left, top, right, bottom);
  }
}
