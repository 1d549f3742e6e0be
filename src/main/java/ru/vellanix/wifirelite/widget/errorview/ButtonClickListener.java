/*
 * Adapts a Kotlin one-argument function to a View click listener, passing the clicked view as that
 * argument.
 */
package ru.vellanix.wifirelite.widget.errorview;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class ButtonClickListener implements View.OnClickListener {

    private final Function1 listener;

    public ButtonClickListener(final Function1 listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(final View v) {
        listener.invoke(v);
    }
}
