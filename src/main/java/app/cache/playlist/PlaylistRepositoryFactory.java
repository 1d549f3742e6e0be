package app.cache.playlist;

import app.api.ApiClient;
import app.user.UserRepository;

public final class PlaylistRepositoryFactory implements l.a.b<PlaylistRepository> {
    public final n.a.a<ApiClient> dataSourceProvider;
    public final n.a.a<UserRepository> schedulerProvider;

    public PlaylistRepositoryFactory(n.a.a<ApiClient> dataSourceProvider,
                                     n.a.a<UserRepository> schedulerProvider) {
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
