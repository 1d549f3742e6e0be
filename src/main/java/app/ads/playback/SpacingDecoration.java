/*
 * RecyclerView decoration that spaces rows using the two sizes given at construction. It picks the
 * offsets from each child's view type, which ties it to PlayerAdapter's type numbers.
 */
package app.ads.playback;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration
extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public final int verticalSpacing;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int viewType = recyclerView.getChildViewHolder(view).getItemViewType();
        // description rows (type 1) get no spacing, program rows (type 3) also get bottom spacing
        if (viewType == 1) {
            rect.set(0, 0, 0, 0);
        } else {
            rect.right = rect.left = this.horizontalSpacing;
            int top = rect.top = this.verticalSpacing;
            // For example, with spacings 16 and 8, a program row gets 16 on the left and right and
            // 8 on the top and bottom, while a header gets 8 on top only.
            rect.bottom = viewType == ProgramViewHolder.TYPE ? top : 0;
        }
    }

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
}
