package ad.tracking;

/**
 * A media file of a creative: its address and size.
 */
public abstract class DataItem<T> {
    public final String url;
    public int width;
    public int height;

    public DataItem(String url) {
        this.url = url;
    }
}
