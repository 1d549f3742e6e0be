package app.rate;

import app.navigation2.Router;
import app.statistics.AnalyticsSink;

import ru.vellanix.wifirelite.screens.apprate.AppRatePresenter;

/**
 * Builds a new AppRatePresenter on each get(). The view, analytics and router are fetched fresh
 * from their providers, in that order.
 */
public final class AppRatePresenterProvider implements l.a.b {
    public final n.a.a<AppRateView> viewProvider;
    public final n.a.a<AnalyticsSink> analyticsProvider;
    public final n.a.a<Router> routerProvider;

    public AppRatePresenterProvider(n.a.a<AppRateView> viewProvider, n.a.a<AnalyticsSink> analyticsProvider, n.a.a<Router> routerProvider) {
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
