/*
 * A Dagger factory that builds a new UserRepositoryImpl on every get(), resolving the TokenSource
 * and ApiClient providers at that moment, so each call yields a separate repository with its own
 * user stream and cache.
 */
package app.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.api.ApiClient;

public final class UserRepositoryImplFactory implements Factory<UserRepositoryImpl> {

    public final Provider<TokenSource> tokenSource;
    public final Provider<ApiClient> apiClient;

    public UserRepositoryImplFactory(Provider<TokenSource> tokenSource, Provider<ApiClient> apiClient) {
        this.tokenSource = tokenSource;
        this.apiClient = apiClient;
    }

    @Override
    public UserRepositoryImpl get() {
        return new UserRepositoryImpl(tokenSource.get(), apiClient.get());
    }

}
