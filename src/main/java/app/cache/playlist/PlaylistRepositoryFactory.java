package app.cache.playlist;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.api.ApiClient;
import app.user.UserRepository;

public final class PlaylistRepositoryFactory implements Factory<PlaylistRepository> {
    public final Provider<ApiClient> dataSourceProvider;
    public final Provider<UserRepository> schedulerProvider;

    public PlaylistRepositoryFactory(Provider<ApiClient> dataSourceProvider,
                                     Provider<UserRepository> schedulerProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Builds a new repository on every call, each with its own empty caches, so sharing cached
     * playlists needs one instance kept.
     */
    @Override
    public PlaylistRepository get() {
        ApiClient dataSource = dataSourceProvider.get();
        UserRepository schedulerProvider = PlaylistRepositoryFactory.this.schedulerProvider.get();
        return new PlaylistRepository(dataSource, schedulerProvider);
    }
}
