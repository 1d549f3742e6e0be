/*
 * A stateless singleton mapper that reads a Response whose data is a Trackings and returns that
 * object's trackings field; any other data type throws ClassCastException.
 */
package app.api;

import io.reactivex.functions.Function;

import ru.vellanix.wifirelite.common.api.Response;
import ru.vellanix.wifirelite.common.model.entity.Trackings;

public final class TrackingsMapper<T, R> implements Function<T, R> {
    public static final TrackingsMapper INSTANCE = new TrackingsMapper<>();

    @Override
    public R apply(T tr) {
        return (R)((Trackings)((Response)tr).data).trackings;
    }
}
