package app.categories;

import app.cache.channel.ChannelRepository;

/**
 * Builds a new interactor on each get(), each with its own subject and subscription state.
 */
public final class CategoriesInteractorFactory implements l.a.b {
    public final n.a.a<ChannelRepository> repositoryProvider;

    public CategoriesInteractorFactory(n.a.a<ChannelRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        ChannelRepository repository = repositoryProvider.get();
        return new CategoriesInteractorImpl(repository);
    }
}
