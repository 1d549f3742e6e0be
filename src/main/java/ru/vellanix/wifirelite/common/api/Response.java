package ru.vellanix.wifirelite.common.api;

import com.squareup.moshi.JsonClass;

/**
 * The envelope of every API answer: {"code": int, "message": string|null, "result": T}.
 * ErrorResponse reuses it without a result.
 */
@JsonClass(generateAdapter = true)
public class Response<T> {
    public final int code;
    public final String message;
    public final T result;

    public Response(int code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }
}
