package app.categories;

import app.navigation2.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.cache.rx.error.ErrorDescriber;
import ru.vellanix.wifirelite.screens.categories.CategoriesPresenter;

/**
 * Each get() call pulls every dependency from its provider and builds a new CategoriesPresenter,
 * so nothing is cached here.
 */
public final class CategoriesPresenterFactory implements Factory {
  /**
   * Read each field by its provider's type argument, because the field names do not describe what
   * it holds.
   */
  public final Provider<CategoriesView> stateProvider;
  public final Provider<CategoriesInteractor> channelsProvider;
  public final Provider<Router> interactorProvider;
  public final Provider<ErrorDescriber> settingsProvider;
  public final Provider<CategoryRouter> routerProvider;

  public CategoriesPresenterFactory(Provider<CategoriesView> stateProvider,
      Provider<CategoriesInteractor> channelsProvider, Provider<Router> interactorProvider,
      Provider<ErrorDescriber> settingsProvider, Provider<CategoryRouter> routerProvider) {
    this.stateProvider = stateProvider;
    this.channelsProvider = channelsProvider;
    this.interactorProvider = interactorProvider;
    this.settingsProvider = settingsProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public Object get() {
    CategoriesView state = stateProvider.get();
    CategoriesInteractor channels = channelsProvider.get();
    Router interactor = interactorProvider.get();
    ErrorDescriber settings = settingsProvider.get();
    CategoryRouter router = routerProvider.get();
    return new CategoriesPresenter(state, channels, interactor, settings, router);
  }
}
