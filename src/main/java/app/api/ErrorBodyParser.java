package app.api;

import k.f.a.a0;
import k.f.a.o_2;
import k.f.a.u;

import p.k0;

import app.cache.rx.mapping.ErrorFactory;
import app.network.error.ApiException;
import app.network.error.ClientApiException;
import app.network.error.ServerApiException;

import ru.vellanix.wifirelite.common.api.ErrorResponse;
import ru.vellanix.wifirelite.common.api.Response;

import s.e0;
import s.l_2;

/**
 * Turns an HTTP error into ApiException or a subclass, preferring the code and message from the
 * parsed error body.
 */
public final class ErrorBodyParser implements ErrorFactory {
    public final a0 retrofit;
    public final o.c errorConverter;

    @Override
    public Throwable create(l_2 exception) {
        Response response = null;
        try {
            e0 errorResponse = exception.c;
            if (errorResponse != null) {
                k0 body = errorResponse.c;
                if (body != null) {
                    Response parsed;
                    try {
                        o_2 adapter = (o_2) errorConverter.getValue();
                        q.h_2 source = body.m();
                        // A body that fails to parse is rethrown and caught below, leaving
                        // response null.
                        parsed = (ErrorResponse) adapter.a(new u(source));
                    } catch (Throwable t) {
                        m.a.g0.a.n(body, t);
                        throw t;
                    }
                    m.a.g0.a.n(body, null);
                    response = parsed;
                }
            }
        } catch (Throwable ignored) {
            // An unreadable error body leaves only the HTTP status to report.
        }
        return handleError(exception, response);
    }

    private Throwable handleError(l_2 exception, Response<?> res) {
        int networkCode = exception.a;
        // Code and message fall back separately, so a body lacking statusMessage still supplies
        // its statusCode.
        int statusCode = res != null ? res.statusCode : networkCode;
        String statusMessage = null;
        boolean b = res == null || (statusMessage = res.statusMessage) == null;
        if (b) {
            statusMessage = exception.b;
        }
        // Only the HTTP code picks the type: 403 gives ClientApiException, 404 gives
        // ServerApiException, and anything else gives ApiException, whatever the body's statusCode
        // says.
        if (networkCode == 403) {
            return new ClientApiException(networkCode, statusCode, statusMessage, exception);
        } else if (networkCode == 404) {
            return new ServerApiException(networkCode, statusCode, statusMessage, exception);
        } else {
            return new ApiException(networkCode, statusCode, statusMessage, exception);
        }
    }

    public ErrorBodyParser(a0 retrofit) {
        this.retrofit = retrofit;
        final class ErrorConverterLambda extends o.p.b.h_2 implements o.p.a.a<o_2<ErrorResponse>> {
            @Override
            public Object a() {
                return ErrorBodyParser.this.retrofit.a(ErrorResponse.class);
            }

            public ErrorConverterLambda() {
                super(0);
            }
        }
        this.errorConverter = m.a.g0.a.A(new ErrorConverterLambda());
    }
}
