package app.json;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Guava's immutable list as the ad SDK's value types hold theirs: a list compared, hashed and
 * printed by its elements. {@link ImmutableListBase} is the one over an array.
 */
public abstract class ImmutableList<E> extends AbstractList<E> implements RandomAccess {
}
