package app.ui.view.controls;

import android.view.View;

import o.p.a.l_2;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final l_2 action;

    public ClickListenerAdapter(l_2 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed on and the action's return value is ignored.
        this.action.c(view);
    }
}
