/*
 * Provides a new CookieManager on each get(), using the default in-memory store (the null
 * argument) and ACCEPT_ALL, so cookies from any server are kept. A null module throws
 * NullPointerException.
 */
package app.network.module;

import java.net.CookieManager;
import java.net.CookiePolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerProvider implements Factory {
    public final NetworkModule module;

    public CookieManagerProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        if (module == null) {
            throw null;
        }
        CookieManager result = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
