package ad.tracking;

/**
 * A load result: how many ads it holds.
 */
public interface ElementList {
    int size();
}
