package ad.tracking;

/**
 * A statistics pixel: the event it belongs to and the URL requested when it happens.
 */
public class Stat {
    public final String type;
    public final String url;

    public Stat(String type, String url) {
        this.type = type;
        this.url = url;
    }
}
