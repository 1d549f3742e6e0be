/*
 * Maps a failure to an ErrorDescriptor that holds an icon, a title and a description read from
 * string resources. The instanceof checks run in order and the first match wins. I/O and API
 * failures share the same server-unavailable text, and anything else falls back to the
 * unknown-error text.
 */
package app.di.error;

import android.content.Context;
import android.content.res.Resources;

import app.network.error.ApiException;
import app.cache.rx.error.ErrorDescriber;
import app.cache.rx.error.ErrorDescriptor;

import java.io.IOException;

import com.google.android.exoplayer2.ExoPlaybackException;

import ru.vellanix.wifirelite.R;

public final class ErrorDescriptionMapper implements ErrorDescriber {

    public final Resources resources;

    public ErrorDescriptionMapper(final Context context) {
        // Resources are taken once here and reused by every describe call.
        resources = context.getResources();
    }

    @Override
    public ErrorDescriptor describe(final Throwable throwable) {
        ErrorDescriptor errorDescriptor;
        // Playback failures are the only case that uses the blocked-video icon.
        if (throwable instanceof ExoPlaybackException) {
            errorDescriptor = new ErrorDescriptor(R.drawable.ic_video_blocked,
                    resources.getString(R.string.error_description_player_playback_error_title),
                    resources.getString(R.string.error_description_player_playback_error_description));
        } else if (throwable instanceof IOException) {
            errorDescriptor = new ErrorDescriptor(R.drawable.ic_dead_tv,
                    resources.getString(R.string.error_description_server_unavailable),
                    resources.getString(R.string.error_description_check_connection));
        } else if (throwable instanceof ApiException) {
            errorDescriptor = new ErrorDescriptor(R.drawable.ic_dead_tv,
                    resources.getString(R.string.error_description_server_unavailable),
                    resources.getString(R.string.error_description_check_connection));
        } else {
            // A null throwable also lands here, because instanceof is false for null.
            errorDescriptor = new ErrorDescriptor(R.drawable.ic_dead_tv,
                    resources.getString(R.string.error_description_unknown_error_title),
                    resources.getString(R.string.error_description_unknown_error_description));
        }
        return errorDescriptor;
    }
}
