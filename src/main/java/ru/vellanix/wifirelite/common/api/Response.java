package ru.vellanix.wifirelite.common.api;

import com.squareup.moshi.JsonClass;

/**
 * The envelope of every API answer: {"code": int, "message": string|null, "result": T}.
 * ErrorResponse reuses it without a result.
 */
@JsonClass(generateAdapter = true)
public class Response<T> {
    public final int statusCode;
    public final String statusMessage;
    public final T data;

    public Response(int code, String message, T result) {
        this.statusCode = code;
        this.statusMessage = message;
        this.data = result;
    }
}
