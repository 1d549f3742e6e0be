/*
 * Dagger factory for the app-rate presenter. Each get call reads the view, the analytics sink and
 * the router from their providers, in that order, and builds a new AppRatePresenter from them.
 * AppRateDialog wraps it in DoubleCheck and calls get once per onCreate.
 */
package app.rate;

import app.navigation2.Router;
import app.statistics.AnalyticsSink;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.vellanix.wifirelite.screens.apprate.AppRatePresenter;

public final class AppRatePresenterProvider implements Factory {
    public final Provider<AppRateView> viewProvider;
    public final Provider<AnalyticsSink> analyticsProvider;
    public final Provider<Router> routerProvider;

    public AppRatePresenterProvider(Provider<AppRateView> viewProvider, Provider<AnalyticsSink> analyticsProvider, Provider<Router> routerProvider) {
        this.viewProvider = viewProvider;
        this.analyticsProvider = analyticsProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public Object get() {
        AppRateView view = this.viewProvider.get();
        AnalyticsSink analytics = this.analyticsProvider.get();
        Router router = this.routerProvider.get();
        return new AppRatePresenter(view, analytics, router);
    }
}
