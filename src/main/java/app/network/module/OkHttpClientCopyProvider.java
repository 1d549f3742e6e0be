/*
 * Derives a second OkHttpClient from the base client: newBuilder copies its timeouts,
 * interceptors, cookie jar and connection pool, and cache(null) removes the disk cache, so
 * requests through the result neither read nor write that cache.
 */
package app.network.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientCopyProvider implements Factory {
    public final NetworkModule module;
    public final Provider<OkHttpClient> baseClient;

    public OkHttpClientCopyProvider(NetworkModule module, Provider<OkHttpClient> baseClient) {
        this.module = module;
        this.baseClient = baseClient;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        OkHttpClient client = baseClient.get();
        // The base provider is queried before either check; a null module or null client throws
        // NullPointerException.
        if (module == null) {
            throw null;
        }
        if (client == null) {
            throw null;
        }
        // copy every setting of the base client, then drop its cache
        OkHttpClient.Builder builder = client.newBuilder();
        builder.cache(null);
        OkHttpClient result = builder.build();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
