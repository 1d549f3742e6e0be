/*
 * Turns a Retrofit HttpException into one of the app's API exception types. create tries to read
 * the error body as an ErrorResponse, using a Moshi adapter that is built lazily on first use.
 * handleError then picks the exception class from the HTTP status. It takes the status code and
 * message from the parsed body when one was read and falls back to the HTTP values otherwise.
 */
package app.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import okhttp3.ResponseBody;

import app.cache.rx.mapping.ErrorFactory;
import app.network.error.ApiException;
import app.network.error.ClientApiException;
import app.network.error.ServerApiException;

import ru.vellanix.wifirelite.common.api.ErrorResponse;
import ru.vellanix.wifirelite.common.api.Response;

import retrofit2.HttpException;

public final class ErrorBodyParser implements ErrorFactory {
    public final Moshi moshi;
    /**
     * The Moshi adapter for ErrorResponse, built once from the moshi field on the first getValue()
     * call.
     */
    public final kotlin.Lazy errorConverter;

    @Override
    public Throwable create(HttpException exception) {
        Response response = null;
        try {
            retrofit2.Response<?> errorResponse = exception.response();
            if (errorResponse != null) {
                ResponseBody body = errorResponse.errorBody();
                if (body != null) {
                    Response parsed;
                    try {
                        JsonAdapter adapter = (JsonAdapter) errorConverter.getValue();
                        okio.BufferedSource source = body.source();
                        parsed = (ErrorResponse) adapter.fromJson(JsonReader.of(source));
                    } catch (Throwable t) {
                        // closeFinally closes the body and attaches any failure from closing to
                        // the original error, which is then rethrown to the outer catch.
                        kotlin.io.CloseableKt.closeFinally(body, t);
                        throw t;
                    }
                    kotlin.io.CloseableKt.closeFinally(body, null);
                    response = parsed;
                }
            }
        } catch (Throwable ignored) {
            // An unreadable error body leaves only the HTTP status to report.
        }
        return handleError(exception, response);
    }

    private Throwable handleError(HttpException exception, Response<?> res) {
        int httpCode = exception.code();
        // Example: an HTTP 404 whose parsed body carries status code 7 yields
        // ServerApiException(404, 7, ...), while a 500 with no readable body yields
        // ApiException(500, 500, exception.message()).
        int statusCode = res != null ? res.statusCode : httpCode;
        String statusMessage = null;
        if (res == null || (statusMessage = res.statusMessage) == null) {
            statusMessage = exception.message();
        }
        // Only 403 and 404 get their own exception classes; every other HTTP code, including the
        // remaining 4xx and 5xx codes, becomes ApiException.
        if (httpCode == 403) {
            return new ClientApiException(httpCode, statusCode, statusMessage, exception);
        } else if (httpCode == 404) {
            return new ServerApiException(httpCode, statusCode, statusMessage, exception);
        } else {
            return new ApiException(httpCode, statusCode, statusMessage, exception);
        }
    }

    public ErrorBodyParser(Moshi moshi) {
        this.moshi = moshi;
        final class ErrorConverterLambda extends kotlin.jvm.internal.Lambda<JsonAdapter<ErrorResponse>> implements kotlin.jvm.functions.Function0<JsonAdapter<ErrorResponse>> {
            @Override
            public JsonAdapter<ErrorResponse> invoke() {
                return ErrorBodyParser.this.moshi.adapter(ErrorResponse.class);
            }

            public ErrorConverterLambda() {
                super(0);
            }
        }
        this.errorConverter = kotlin.LazyKt.lazy(new ErrorConverterLambda());
    }
}
