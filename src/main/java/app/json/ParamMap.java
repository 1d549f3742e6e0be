package app.json;

import java.util.AbstractMap;

/**
 * Guava's immutable map as the ad SDK's request holds its parameter maps: a map compared, hashed
 * and printed by its entries.
 */
public abstract class ParamMap<K, V> extends AbstractMap<K, V> {
}
