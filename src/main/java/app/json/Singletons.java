/*
 * Creates one Default instance at class initialization and exposes it statically.
 */
package app.json;

public final class Singletons {
    public static final Default defaultInstance;

    public Singletons() {
    }

    static {
        defaultInstance = new Default();
    }
}
