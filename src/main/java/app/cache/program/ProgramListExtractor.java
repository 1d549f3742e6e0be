/*
 * Unwraps a ProgramsWithTime into its program list and drops the timestamp; it holds no state, so
 * one shared INSTANCE serves every stream.
 */
package app.cache.program;

public final class ProgramListExtractor<T,R> implements io.reactivex.functions.Function<T, R> {
    public static final ProgramListExtractor INSTANCE = new ProgramListExtractor();

    @Override
    public R apply(T o) {
        return (R) ((ProgramRepository.ProgramsWithTime) o).programs;
    }
}
