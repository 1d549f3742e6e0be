package unnamed;

import android.view.View;

import app.ui.view.SelectableLinearLayout;

/**
 * The click listener SelectableLinearLayout gives its children (built as {@code new ChildClickListener(2, this)}):
 * a click on a child selects that child's position, as a click-driven change.
 */
public final class ChildClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public ChildClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SelectableLinearLayout layout = (SelectableLinearLayout) this.owner;
        layout.selectPosition(layout.indexOfChild(view), true);
    }
}
