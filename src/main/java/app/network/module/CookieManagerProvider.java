package app.network.module;

import java.net.CookieManager;
import java.net.CookiePolicy;

public final class CookieManagerProvider implements l.a.b {
    public final NetworkModule module;

    public CookieManagerProvider(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        if (module == null) {
            throw null;
        }
        // A null store makes CookieManager use its default in-memory store. ACCEPT_ALL keeps
        // cookies from every host.
        CookieManager result = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        k.c.b.c.c.q.b.i(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
