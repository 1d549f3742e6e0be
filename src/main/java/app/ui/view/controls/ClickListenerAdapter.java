/*
 * Adapts a Kotlin one-argument function to a View click listener, passing the clicked view and
 * ignoring the returned value.
 */
package app.ui.view.controls;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final Function1 action;

    public ClickListenerAdapter(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke(view);
    }
}
