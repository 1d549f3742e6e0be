/*
 * Error-recovery mapper: whatever it is given, it returns a Result.Data holding an empty list, so
 * a failure becomes empty data downstream.
 */
package app.ads.playback;

import app.result.Result;
import io.reactivex.functions.Function;
import kotlin.collections.EmptyList;

public final class ThrowableToResultFunction<T, R> implements Function {
    public final PlaybackPresenter presenter;

    public ThrowableToResultFunction(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }

    @Override
    public Object apply(Object obj) {
        return new Result.Data(EmptyList.INSTANCE);
    }
}
