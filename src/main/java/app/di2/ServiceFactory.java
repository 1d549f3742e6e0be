package app.di2;

import android.content.Context;

import app.user.TokenSource;

import okhttp3.OkHttpClient;

public final class ServiceFactory implements l.a.b {
    public final n.a.a<Context> contextProvider;
    public final n.a.a<TokenSource> configProvider;
    public final n.a.a<OkHttpClient> clientProvider;

    public ServiceFactory(n.a.a<Context> contextProvider, n.a.a<TokenSource> configProvider,
                          n.a.a<OkHttpClient> clientProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Every get() builds a new AppContext from whatever the three providers return at that moment.
     * Nothing is cached, so repeated calls give distinct instances.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        TokenSource config = configProvider.get();
        OkHttpClient client = clientProvider.get();
        return new AppContext(context, config, client);
    }
}
