/*
 * Issues one programs request for a channel and wraps the result with the time the request began.
 * PVR channels ask for a window reaching back recExpirePeriodH hours. Other channels start from
 * the shared refreshTime if one has been set, else they send null.
 */
package app.cache.program;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.cache.rx.CacheStreamsKt;

import io.reactivex.schedulers.Schedulers;

import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class ProgramsFetcher<V> implements Callable<V> {
    public final ProgramRepository repository;
    public final Channel channel;
    public final AtomicLong refreshTime;

    public ProgramsFetcher(ProgramRepository repository, Channel channel, AtomicLong refreshTime) {
        this.repository = repository;
        this.channel = channel;
        this.refreshTime = refreshTime;
    }

    public V call() {
        // Read before the request, so the wrapped timestamp marks when the call started rather
        // than when the response arrived; NextProgramTimer compares programs against it.
        final long requestTimeMs = repository.clock.now();

        Long startTime;
        Integer length;
        if (channel.isPvrEnabled != 0) {
            // Start archiveHours back and extend the requested length by the same amount
            startTime = TimeUnit.MILLISECONDS.toSeconds(requestTimeMs) - TimeUnit.HOURS.toSeconds(channel.recExpirePeriodH);
            // Example: recExpirePeriodH 24 at now 100,000 s gives a start of 100,000 − 86,400 =
            // 13,600 s and a length of 27.
            length = channel.recExpirePeriodH + 3;
        } else {
            long refreshTimeMs = refreshTime.get();
            startTime = null;
            // NextProgramTimer sets refreshTime to when it scheduled the next refresh, so later
            // fetches start from that point.
            if (refreshTimeMs != -1) { //valid time
                startTime = TimeUnit.MILLISECONDS.toSeconds(refreshTimeMs);
            }
            length = 3;
        }

        return (V) CacheStreamsKt.withUserSession(repository.userRepository.awaitUser()
                .subscribeOn(Schedulers.io())
                .andThen(repository.apiClient.unwrap(repository.apiClient.service.getPrograms(startTime, length,
                        String.valueOf(channel.id))))
        .map(new ProgramsWrapper<>(requestTimeMs)), repository.userRepository);

    }
}
