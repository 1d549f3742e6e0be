package app.network.interceptor;

import java.util.Date;

import okhttp3.Headers;

/**
 * Parses an HTTP date header value (RFC 1123 and the older forms HTTP allows) the way OkHttp does.
 * Returns null for a value that is not a date.
 */
public final class DateParser {
    private DateParser() {
    }

    public static Date parse(String value) {
        return Headers.of("Date", value).getDate("Date");
    }
}
