/*
 * Builds a channel's program stream by deferring a ProgramsFetcher request and handing it, with a
 * ProgramsSwitchMapper, to DisposableUtils.deferWithReference. Each result is then mapped to its
 * bare program list. A new AtomicLong is created per call and shared: NextProgramTimer sets it,
 * and the fetcher reads it as its next start time.
 */
package app.cache.program;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Single;

import app.cache.rx.subscribe.DisposableUtils;

import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class ChannelProgramsLoader<V> implements Callable<V> {
    public final ProgramRepository repository;
    public final Channel channel;

    public ChannelProgramsLoader(ProgramRepository repository, Channel channel) {
        this.repository = repository; this.channel = channel;
    }
    @Override
    public V call() {
        // -1 means no refresh time yet, so the first non-PVR fetch sends a null start time.
        AtomicLong refreshTime = new AtomicLong(-1);
        return (V) DisposableUtils.deferWithReference(Single.defer(new ProgramsFetcher<>(repository, channel, refreshTime)),
                new ProgramsSwitchMapper(this, refreshTime))
                .map(ProgramListExtractor.INSTANCE);
    }
}
