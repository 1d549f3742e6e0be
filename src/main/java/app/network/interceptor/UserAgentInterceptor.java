package app.network.interceptor;

import java.util.LinkedHashMap;
import java.util.Map;

import p.e0;
import p.h0;
import p.i0;
import p.x;
import p.y;
import p.z;

public final class UserAgentInterceptor implements z {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public i0 a(z.a chain) {
        e0 request = chain.c();

        // A User-Agent already on the request is kept; the injected one is added only when none is
        // set.
        if (request.d.a("User-Agent") != null) {
            return chain.a(request);
        }

        new LinkedHashMap<>();
        y url = request.b;
        String method = request.c_3;
        h0 body = request.e_3;
        LinkedHashMap tags;
        if (request.f_3.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            // Tags are copied so the rebuilt request keeps the original's tags.
            Map requestTags = request.f_3;
            tags = new LinkedHashMap<>(requestTags);
        }
        x.a headersBuilder = request.d.c();
        headersBuilder.a("User-Agent", userAgent);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        x headers = headersBuilder.d();
        Map immutableTags = p.n0.c.E(tags);

        // Rebuilt with the same url, method, body and tags; only the headers differ.
        final e0 eee = new e0(url, method, headers, body, immutableTags);

        return chain.a(eee);
    }
}
