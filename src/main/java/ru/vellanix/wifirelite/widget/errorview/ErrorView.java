/*
 * A centred vertical panel that shows an error's icon, short message and description from an
 * ErrorDescriptor, plus a button whose click goes to a Kotlin function.
 */
package ru.vellanix.wifirelite.widget.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cache.rx.error.ErrorDescriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.vellanix.wifirelite.R;

public final class ErrorView extends LinearLayout {

    public final ImageView icon;
    public final TextView title;
    public final TextView description;
    public final Button button;

    public ErrorView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        // Attaches the layout's children to this view, so the findViewById calls below can only
        // run after this line.
        inflate(context, R.layout.layout_error_view, this);

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        icon = findViewById(R.id.error_icon);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        button = findViewById(R.id.error_button);
    }

    /**
     * descriptor must be non-null. Each call overwrites all three fields.
     */
    public void setErrorDescriptor(final ErrorDescriptor descriptor) {
        icon.setImageResource(descriptor.iconResId);
        title.setText(descriptor.shortMessage);
        description.setText(descriptor.description);
    }

    /**
     * null removes the click handler. Any other function is wrapped in ButtonClickListener, which
     * hands the clicked button to it.
     */
    public void setOnErrorButtonClickListener(final Function1<? super View, Unit> listener) {
        if (listener == null) {
            button.setOnClickListener(null);
        } else {
            button.setOnClickListener(new ButtonClickListener(listener));
        }
    }

}
