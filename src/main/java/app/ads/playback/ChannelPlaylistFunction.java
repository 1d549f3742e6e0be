/*
 * Turns a channel id into that channel's playlist stream by calling channelPlaylist on a bound
 * PlaylistSource, as a one-argument Kotlin function. PlaybackPresenter wraps it in a
 * FunctionalMapper and uses it with switchMap during live playback.
 */
package app.ads.playback;

import app.cache.playlist.PlaylistSource;
import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import ru.vellanix.wifirelite.common.model.entity.Playlist;

public final class ChannelPlaylistFunction extends FunctionReference implements Function1 {
    @Override
    public Flowable<Playlist> invoke(Object channelId) {
        PlaylistSource playlistSource = (PlaylistSource) this.receiver;
        // The untyped argument must be a boxed Long: another type fails the cast, and null fails
        // when it is unboxed.
        return playlistSource.channelPlaylist(((Long) channelId).longValue());
    }

    @Override
    public final String getName() {
        return "channelPlaylist";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(PlaylistSource.class);
    }

    @Override
    public final String getSignature() {
        return "channelPlaylist(J)Lio/reactivex/Flowable;";
    }

    public ChannelPlaylistFunction(PlaylistSource playlistSource) {
        // Arity 1, with the source kept as the receiver.
        super(1, playlistSource);
    }
}
