/*
 * Dagger factory that builds a new CategoriesPresenter on every get call. It reads the view,
 * interactor, router, error describer and category router from their providers at that moment.
 * Nothing is cached, so each call yields a fresh presenter wired to whatever instances the
 * providers hand out.
 */
package app.categories;

import app.navigation2.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.cache.rx.error.ErrorDescriber;
import ru.vellanix.wifirelite.screens.categories.CategoriesPresenter;

public final class CategoriesPresenterFactory implements Factory {
  public final Provider<CategoriesView> viewProvider;
  public final Provider<CategoriesInteractor> interactorProvider;
  public final Provider<Router> routerProvider;
  public final Provider<ErrorDescriber> errorDescriberProvider;
  public final Provider<CategoryRouter> categoryRouterProvider;

  public CategoriesPresenterFactory(Provider<CategoriesView> viewProvider,
      Provider<CategoriesInteractor> interactorProvider, Provider<Router> routerProvider,
      Provider<ErrorDescriber> errorDescriberProvider, Provider<CategoryRouter> categoryRouterProvider) {
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.errorDescriberProvider = errorDescriberProvider;
    this.categoryRouterProvider = categoryRouterProvider;
  }

  /**
   * Providers are read in constructor-argument order, and each result goes straight into the
   * presenter constructor in that same order.
   */
  @Override
  public Object get() {
    CategoriesView view = viewProvider.get();
    CategoriesInteractor interactor = interactorProvider.get();
    Router router = routerProvider.get();
    ErrorDescriber errorDescriber = errorDescriberProvider.get();
    CategoryRouter categoryRouter = categoryRouterProvider.get();
    return new CategoriesPresenter(view, interactor, router, errorDescriber, categoryRouter);
  }
}
