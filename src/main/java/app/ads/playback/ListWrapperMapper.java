package app.ads.playback;

import app.result.Result;

import java.util.List;

/**
 * Wraps any list, including an empty one, in Result.Data.
 */
public final class ListWrapperMapper<T, R>
implements m.a.c0.h_2 {
    public final PlaybackPresenter presenter;


    @Override
    public Object a(Object value) {
        List list = (List) value;
        return new Result.Data<>(list);
    }

    public ListWrapperMapper(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }
}
