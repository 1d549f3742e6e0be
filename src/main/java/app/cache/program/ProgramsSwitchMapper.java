package app.cache.program;

import java.util.concurrent.atomic.AtomicLong;

import o.p.a.l_2;

public final class ProgramsSwitchMapper extends o.p.b.h_2
        implements l_2<m.a.h_2<ProgramRepository.ProgramsWithTime>, r.a.a<Object>> {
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
    public r.a.a<Object> c(m.a.h_2<ProgramRepository.ProgramsWithTime> s) {
        return s.t(new NextProgramTimer<>(repository.repository, refreshTime));
    }
}
