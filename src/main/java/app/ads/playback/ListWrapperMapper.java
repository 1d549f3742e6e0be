/*
 * RxJava mapping step that wraps each emitted List in Result.Data, so downstream code receives the
 * list as a successful result.
 */
package app.ads.playback;

import io.reactivex.functions.Function;

import app.result.Result;

import java.util.List;

public final class ListWrapperMapper<T, R>
implements Function {
    public final PlaybackPresenter presenter;


    @Override
    public Object apply(Object value) {
        // Any value that is not a List throws ClassCastException here.
        List list = (List) value;
        return new Result.Data<>(list);
    }

    public ListWrapperMapper(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }
}
