package app.core.module;

import app.api.ErrorBodyParser;

import k.f.a.a0;

/**
 * Provides an ErrorBodyParser built on the a0 from clientProvider, a new one on every get().
 */
public final class WrapperProvider implements l.a.b {
    public final CoreModule module;
    public final n.a.a<a0> clientProvider;

    public WrapperProvider(CoreModule module, n.a.a<a0> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        CoreModule module = this.module;
        a0 client = clientProvider.get();
        if (module == null) {
            // A null module fails here with NullPointerException, after clientProvider was already
            // queried.
            throw null;
        }
        ErrorBodyParser result = new ErrorBodyParser(client);
        k.c.b.c.c.q.b.i(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
