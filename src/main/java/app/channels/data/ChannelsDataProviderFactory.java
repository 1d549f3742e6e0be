package app.channels.data;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.cache.channel.ChannelRepository;
import app.cache.program.ProgramSource;

/**
 * Dagger factory for ChannelsDataProvider.
 */
public final class ChannelsDataProviderFactory implements Factory {
    public final Provider<ChannelRepository> repositoryProvider;
    public final Provider<ProgramSource> preferencesProvider;

    public ChannelsDataProviderFactory(Provider<ChannelRepository> repositoryProvider, Provider<ProgramSource> preferencesProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        ChannelRepository repository = repositoryProvider.get();
        ProgramSource programSource = preferencesProvider.get();
        return new ChannelsDataProvider(repository, programSource);
    }
}
