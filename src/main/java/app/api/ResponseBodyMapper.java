/*
 * A stateless singleton mapper that returns a Response's data field; ApiClient.unwrap applies it,
 * and its raw casts are unchecked.
 */
package app.api;

import io.reactivex.functions.Function;

import ru.vellanix.wifirelite.common.api.Response;

public final class ResponseBodyMapper<T, R> implements Function<T, R> {
    public static final ResponseBodyMapper INSTANCE = new ResponseBodyMapper<>();

    @Override
    public R apply(T response) {
        return (R) (((Response) response).data);
    }
}
