/*
 * Dagger factory for the categories interactor. Each get call takes a ChannelRepository from its
 * provider and builds a new CategoriesInteractorImpl, so nothing is cached here.
 */
package app.categories;

import app.cache.channel.ChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesInteractorFactory implements Factory {
    public final Provider<ChannelRepository> repositoryProvider;

    public CategoriesInteractorFactory(Provider<ChannelRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        ChannelRepository repository = repositoryProvider.get();
        return new CategoriesInteractorImpl(repository);
    }
}
