package app.cache.program;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

public final class ProgramsSwitchMapper extends kotlin.jvm.internal.Lambda<org.reactivestreams.Publisher<Object>>
        implements Function1<io.reactivex.Flowable<ProgramRepository.ProgramsWithTime>, org.reactivestreams.Publisher<Object>> {
    public final ChannelProgramsLoader repository;
    public final AtomicLong refreshTime;

    public ProgramsSwitchMapper(ChannelProgramsLoader repository, AtomicLong refreshTime) {
        super(1);
        this.repository = repository; this.refreshTime = refreshTime;
    }

    /**
     * Each ProgramsWithTime goes through NextProgramTimer, which writes the refreshTime that
     * ProgramsFetcher later reads.
     */
    @Override
    public org.reactivestreams.Publisher<Object> invoke(io.reactivex.Flowable<ProgramRepository.ProgramsWithTime> s) {
        return s.flatMap(new NextProgramTimer<>(repository.repository, refreshTime));
    }
}
