/*
 * A vertical control made of an icon and a seek bar, switched between collapsed and expanded.
 * setExpanded stores the state, notifies expandedChangedListener and then shows or hides the seek
 * bar along with the background. setVolume scales a fraction onto the seek bar. Seek bar changes
 * go to VolumeSeekBarListener and icon clicks to IconClickListener, both built with this view.
 */
package ru.vellanix.wifirelite.widget.volumecontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import app.core.common.view.volume.IconClickListener;
import app.core.common.view.volume.VolumeSeekBarListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.vellanix.wifirelite.R;

public final class VolumeControl extends LinearLayout {

    public final VolumeSeekBarListener seekBarListener = new VolumeSeekBarListener(this);

    /**
     * Kept so it can be applied only while expanded and cleared when collapsed.
     */
    public final Drawable background;

    public final ImageView icon;
    public final SeekBar seekBar;

    public boolean expanded;
    public float volume;

    public VolumeControl.VolumeTrackingListener volumeTrackingTouchListener;

    public Function1<? super Float, Unit> volumeChangeListener;
    public Function1<? super Boolean, Unit> expandedChangedListener;

    public VolumeControl(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0, 0);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        inflate(context, R.layout.layout_volume_control, this);

        final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.volume_control_background);
        // A missing drawable resource ends construction with a NullPointerException through
        // Kotlin's helper, so background is never null.
        if (drawable == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        background = drawable;

        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        icon = findViewById(R.id.icon);
        icon.setOnClickListener(new IconClickListener(this));

        // Starts collapsed. INVISIBLE keeps the seek bar's space in the layout, so expanding does
        // not change the control's size.
        seekBar.setVisibility(INVISIBLE);
        setBackground(null);
    }

    public void setOnVolumeTrackingTouchListener(final VolumeTrackingListener listener) {
        volumeTrackingTouchListener = listener;
    }

    public void setOnExpandedChangedListener(final Function1<? super Boolean, Unit> listener) {
        expandedChangedListener = listener;
    }

    public void setExpanded(final boolean expanded) {
        // Repeating the current state does nothing, so the listener fires only on a real change.
        // It is called before the views update.
        if (expanded != this.expanded) {
            this.expanded = expanded;
            {
                final Function1<? super Boolean, Unit> listener = expandedChangedListener;
                if (listener != null) {
                    listener.invoke(expanded);
                }
            }

            if (this.expanded) {
                seekBar.setVisibility(VISIBLE);
                setBackground(background);
            } else {
                seekBar.setVisibility(INVISIBLE);
                setBackground(null);
            }
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(final float volume) {
        this.volume = volume;
        // The volume is scaled to the bar's range and truncated. With a max of 100, 0.37 gives 37
        // and 0.999 gives 99. The field keeps the unscaled value.
        seekBar.setProgress((int) (seekBar.getMax() * volume));
    }

    public void setVolumeChangeListener(final Function1<? super Float, Unit> listener) {
        this.volumeChangeListener = listener;
    }

    /**
     * Callback for the start and end of a user drag on the volume bar. It receives the control
     * that the drag belongs to.
     */
    public interface VolumeTrackingListener {

        void onTrackingStart(VolumeControl volumeControl);

        void onTrackingStop(VolumeControl volumeControl);
    }
}
