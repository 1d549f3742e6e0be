/*
 * Dagger factory that builds a ChannelsDataProvider on each get call from the current repository
 * and program source providers. It keeps no instance itself, so every get returns a new provider
 * with its own relays and subscriptions.
 */
package app.channels.data;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.cache.channel.ChannelRepository;
import app.cache.program.ProgramSource;

public final class ChannelsDataProviderFactory implements Factory {
    public final Provider<ChannelRepository> repositoryProvider;
    public final Provider<ProgramSource> programSourceProvider;

    public ChannelsDataProviderFactory(Provider<ChannelRepository> repositoryProvider, Provider<ProgramSource> programSourceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.programSourceProvider = programSourceProvider;
    }

    @Override
    public Object get() {
        ChannelRepository repository = repositoryProvider.get();
        ProgramSource programSource = programSourceProvider.get();
        return new ChannelsDataProvider(repository, programSource);
    }
}
