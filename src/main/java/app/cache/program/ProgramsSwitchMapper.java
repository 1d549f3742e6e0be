/*
 * For each ProgramsWithTime emitted, flat-maps it through a NextProgramTimer that shares the
 * loader's repository and the refreshTime AtomicLong. Each result is re-emitted after its timer
 * fires.
 */
package app.cache.program;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

public final class ProgramsSwitchMapper extends kotlin.jvm.internal.Lambda<org.reactivestreams.Publisher<Object>>
        implements Function1<io.reactivex.Flowable<ProgramRepository.ProgramsWithTime>, org.reactivestreams.Publisher<Object>> {
    public final ChannelProgramsLoader loader;
    public final AtomicLong refreshTime;

    public ProgramsSwitchMapper(ChannelProgramsLoader loader, AtomicLong refreshTime) {
        // super(1) declares a Kotlin lambda that takes one argument.
        super(1);
        this.loader = loader; this.refreshTime = refreshTime;
    }

    @Override
    public org.reactivestreams.Publisher<Object> invoke(io.reactivex.Flowable<ProgramRepository.ProgramsWithTime> s) {
        return s.flatMap(new NextProgramTimer<>(loader.repository, refreshTime));
    }
}
