/*
 * Turns each program-list Result into a delayed re-emission: for data it asks the presenter's
 * model for the next boundary time and emits the same result once that moment arrives; errors,
 * loading states or no boundary give an empty Flowable.
 */
package app.ads.playback;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.result.Result;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import ru.vellanix.wifirelite.screens.player.PlayerPresenter;

public final class TimeToSkipMapper<T, R> implements Function {
    public final PlayerPresenter.UiDataSourceMapper parent;

    public TimeToSkipMapper(PlayerPresenter.UiDataSourceMapper uiDataSourceMapper) {
        this.parent = uiDataSourceMapper;
    }

    @Override
    public Object apply(Object obj) {
        Result result = (Result) obj;
        if (result instanceof Result.Data) {
            Long boundaryTime = this.parent.presenter.model.findNextBoundaryTime((List) ((Result.Data) result).data);
            // Wait is boundary minus current time; for example boundary 10000 and current 7500
            // give 2500 ms, and a boundary already past is clamped to 0 below.
            Long remainingTime = boundaryTime != null ? Long.valueOf(boundaryTime.longValue() - this.parent.presenter.model.getCurrentTime()) : null;
            if (remainingTime != null) {
                // Re-emit the result once the remaining time has passed
                return Completable.timer(Math.max(0L, remainingTime.longValue()), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).andThen(Flowable.just(result));
            }
        }
        return Flowable.empty();
    }
}
