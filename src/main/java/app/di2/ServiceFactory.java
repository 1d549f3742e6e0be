/*
 * Dagger factory that builds a new AppContext from a Context, a TokenSource and an OkHttpClient
 * each time get is called. Each provider is asked once per call, in the order context, token
 * source, client, and no instance is cached here.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import app.user.TokenSource;

import okhttp3.OkHttpClient;

public final class ServiceFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<TokenSource> tokenSourceProvider;
    public final Provider<OkHttpClient> clientProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<TokenSource> tokenSourceProvider,
                          Provider<OkHttpClient> clientProvider) {
        this.contextProvider = contextProvider;
        this.tokenSourceProvider = tokenSourceProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        TokenSource tokenSource = tokenSourceProvider.get();
        OkHttpClient client = clientProvider.get();
        return new AppContext(context, tokenSource, client);
    }
}
