package app.categories;

import app.navigation2.Router;
import app.cache.rx.error.ErrorDescriber;
import ru.vellanix.wifirelite.screens.categories.CategoriesPresenter;

/**
 * Each get() call pulls every dependency from its provider and builds a new CategoriesPresenter,
 * so nothing is cached here.
 */
public final class CategoriesPresenterFactory implements l.a.b {
  /**
   * Read each field by its provider's type argument, because the field names do not describe what
   * it holds.
   */
  public final n.a.a<CategoriesView> stateProvider;
  public final n.a.a<CategoriesInteractor> channelsProvider;
  public final n.a.a<Router> interactorProvider;
  public final n.a.a<ErrorDescriber> settingsProvider;
  public final n.a.a<CategoryRouter> routerProvider;

  public CategoriesPresenterFactory(n.a.a<CategoriesView> stateProvider,
      n.a.a<CategoriesInteractor> channelsProvider, n.a.a<Router> interactorProvider,
      n.a.a<ErrorDescriber> settingsProvider, n.a.a<CategoryRouter> routerProvider) {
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
