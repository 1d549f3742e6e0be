package ad.tracking;

/**
 * Cleans a statistics URL before it is requested.
 */
public final class UrlHelper {
    private UrlHelper() {
    }

    /** Trims the URL and gives scheme-relative URLs ("//host/...") https. */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        if (result.startsWith("//")) {
            result = "https:" + result;
        }
        return result;
    }
}
