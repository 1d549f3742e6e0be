package app.core.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

public final class MoshiProvider implements Factory {
    public final CoreModule module;

    public MoshiProvider(CoreModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        if (module == null) {
            throw null;
        }
        // Each call builds a new Moshi from a new, unmodified builder, so no instance is shared
        // between calls.
        Moshi.Builder builder = new Moshi.Builder();
        Moshi result = builder.build();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
