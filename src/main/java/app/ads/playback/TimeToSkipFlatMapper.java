/*
 * Kotlin lambda that takes a Flowable and flat-maps each item through a new TimeToSkipMapper built
 * on the stored mapper, so each data result is re-emitted at its next boundary and other results
 * produce nothing.
 */
package app.ads.playback;

import org.reactivestreams.Publisher;

import java.util.List;

import app.result.Result;
import io.reactivex.Flowable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ru.vellanix.wifirelite.common.model.entity.Program;
import ru.vellanix.wifirelite.screens.player.PlayerPresenter;

public final class TimeToSkipFlatMapper extends Lambda implements Function1 {
    public final PlayerPresenter.UiDataSourceMapper mapper;

    public TimeToSkipFlatMapper(PlayerPresenter.UiDataSourceMapper uiDataSourceMapper) {
        super(1);
        this.mapper = uiDataSourceMapper;
    }

    @Override
    public Object invoke(Object obj) {
        // flatMap runs the inner timers side by side, so earlier pending re-emissions are not
        // cancelled by newer results.
        return ((Flowable) obj).flatMap(new TimeToSkipMapper(this.mapper));
    }
}
