package app.core.module;

import k.f.a.a0;

public final class BuilderProvider implements l.a.b {
    public final CoreModule module;

    public BuilderProvider(CoreModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        if (module == null) {
            throw null;
        }
        // Each call builds a new a0 from a new, unmodified builder, so no instance is shared
        // between calls.
        a0.a builder = new a0.a();
        a0 result = new a0(builder);
        k.c.b.c.c.q.b.i(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
