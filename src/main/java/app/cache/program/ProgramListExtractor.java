package app.cache.program;

public final class ProgramListExtractor<T,R> implements m.a.c0.h_2<T, R> {
    public static final ProgramListExtractor INSTANCE = new ProgramListExtractor();

    @Override
    public R a(T o) {
        return (R) ((ProgramRepository.ProgramsWithTime) o).programs;
    }
}
