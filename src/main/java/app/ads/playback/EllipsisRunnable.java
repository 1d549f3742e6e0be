/*
 * Runs after a description row is bound and decides whether the expand/collapse toggle is shown.
 * It shows the toggle and attaches the holder's click listener when the text exceeds four lines or
 * a line ends in an ellipsis.
 */
package app.ads.playback;

import android.text.Layout;
import android.view.View;

public final class EllipsisRunnable
implements Runnable {
    public final DescriptionViewHolder holder;

    @Override
    public final void run() {
        Layout layout = this.holder.descriptionView.getLayout();
        // A null layout means the text is not measured yet; the toggle then keeps its current
        // state.
        if (layout != null) {
            int lineCount = this.holder.descriptionView.getLineCount();
            // the toggle is needed when the text is longer than four lines or a line is ellipsized
            boolean expandable = true;
            if (lineCount <= 4) {
                boolean ellipsized = false;
                // Scans from the last line to the first and stops at the first ellipsized line.
                // For example, four lines with the last one cut short give expandable = true.
                for (int line = layout.getLineCount() - 1; line >= 0; line--) {
                    if (layout.getEllipsisCount(line) > 0) {
                        ellipsized = true;
                        break;
                    }
                }
                expandable = ellipsized;
            }
            this.holder.toggleView.setVisibility(expandable ? View.VISIBLE : View.GONE);
            if (expandable) {
                this.holder.itemView.setOnClickListener(this.holder.clickListener);
            }
        }
    }

    public EllipsisRunnable(DescriptionViewHolder descriptionViewHolder) {
        this.holder = descriptionViewHolder;
    }
}
