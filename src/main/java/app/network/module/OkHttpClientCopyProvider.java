package app.network.module;

import okhttp3.OkHttpClient;

/**
 * Each get() returns a new client with the base client's settings but no disk cache.
 */
public final class OkHttpClientCopyProvider implements l.a.b {
    public final NetworkModule module;
    public final n.a.a<OkHttpClient> baseClient;

    public OkHttpClientCopyProvider(NetworkModule module, n.a.a<OkHttpClient> baseClient) {
        this.module = module;
        this.baseClient = baseClient;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        OkHttpClient client = baseClient.get();
        if (module == null) {
            throw null;
        }
        // The base client must be non-null; a null one fails here with NullPointerException.
        if (client == null) {
            throw null;
        }
        // copy every setting of the base client, then drop its cache
        OkHttpClient.a builder = new OkHttpClient.a();
        builder.a = client.a_5;
        builder.b = client.b;
        m.a.g0.a.c(builder.c_3, client.c_3);
        m.a.g0.a.c(builder.d, client.d);
        builder.e = client.e;
        builder.f = client.f;
        builder.g = client.g;
        builder.h = client.h;
        builder.i = client.i;
        builder.j = client.j;
        builder.k = client.k_4;
        builder.l = client.l;
        builder.m = client.m;
        builder.n = client.n;
        // From here on the field names are offset, e.g. builder.o takes client.p_3. Keep the pairs
        // exactly as written.
        builder.o = client.p_3;
        builder.p_3 = client.q;
        builder.q = client.r;
        builder.r = client.s;
        builder.s = client.t;
        builder.t = client.u;
        builder.u = client.v;
        builder.v = client.w;
        builder.w = client.x;
        builder.x = client.y;
        builder.y = client.z;
        builder.z = client.A;
        builder.A = client.B;
        builder.B = client.C;
        builder.C = client.D;
        builder.D = client.E;
        // This must follow the bulk copy; otherwise the copy would share the base client's cache.
        builder.k = null;
        OkHttpClient result = new OkHttpClient(builder);
        k.c.b.c.c.q.b.i(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
