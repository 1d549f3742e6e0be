/*
 * Builds a Response from a code and optional message, passing null as its third value.
 */
package ru.vellanix.wifirelite.common.api;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ErrorResponse extends Response<Object> {
    public ErrorResponse(int code, String message) {
        super(code, message, null);
    }
}
