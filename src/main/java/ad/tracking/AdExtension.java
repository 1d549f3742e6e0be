package ad.tracking;

/**
 * A VAST Extension element of an ad (its type attribute).
 */
public final class AdExtension {
    public final String type;

    public AdExtension(String type) {
        this.type = type;
    }
}
