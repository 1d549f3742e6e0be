/*
 * Dagger factory that builds a new ChannelsPresenter on each get call, taking one instance from
 * each of the five providers. The providers are read in the order view, contract, router, error
 * describer, item mapper, which matches the presenter constructor's parameters. The factory
 * constructor takes them in that same order, although the fields are declared in a different one.
 */
package app.channels.data;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.cache.rx.error.ErrorDescriber;
import app.navigation2.Router;
import ru.vellanix.wifirelite.screens.channels.ChannelsPresenter;

public final class ChannelsPresenterFactory implements Factory {
    public final Provider<CategoriesContract> categoriesContractProvider;
    public final Provider<CategoriesView> categoriesViewProvider;
    public final Provider<ChannelItemMapper> channelItemMapperProvider;
    public final Provider<ErrorDescriber> errorDescriberProvider;
    public final Provider<Router> routerProvider;

    public ChannelsPresenterFactory(Provider<CategoriesView> categoriesViewProvider, Provider<CategoriesContract> categoriesContractProvider, Provider<Router> routerProvider, Provider<ErrorDescriber> errorDescriberProvider, Provider<ChannelItemMapper> channelItemMapperProvider) {
        this.categoriesViewProvider = categoriesViewProvider;
        this.categoriesContractProvider = categoriesContractProvider;
        this.routerProvider = routerProvider;
        this.errorDescriberProvider = errorDescriberProvider;
        this.channelItemMapperProvider = channelItemMapperProvider;
    }

    @Override
    public Object get() {
        // Each provider's get runs on every call, so the presenter receives whatever instance each
        // provider hands out at that moment.
        CategoriesView categoriesView = categoriesViewProvider.get();
        CategoriesContract categoriesContract = categoriesContractProvider.get();
        Router router = routerProvider.get();
        ErrorDescriber errorDescriber = errorDescriberProvider.get();
        ChannelItemMapper channelItemMapper = channelItemMapperProvider.get();
        return new ChannelsPresenter(categoriesView, categoriesContract, router, errorDescriber, channelItemMapper);
    }
}
