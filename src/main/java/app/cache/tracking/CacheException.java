/*
 * Checked throwable with no members, extending Throwable directly.
 */
package app.cache.tracking;

public final class CacheException extends Throwable {
}
