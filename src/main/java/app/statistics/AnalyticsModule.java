package app.statistics;

import android.app.Application;

/**
 * Each get call builds a new YandexAnalyticsTracker from the application and the RateRepository.
 */
public final class AnalyticsModule implements l.a.b {
  public final n.a.a<Application> applicationProvider;
  public final n.a.a<RateRepository> preferencesProvider;

  public AnalyticsModule(n.a.a<Application> applicationProvider,
      n.a.a<RateRepository> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {

    Application application = applicationProvider.get();
    RateRepository preferences = preferencesProvider.get();

    YandexAnalyticsTracker analytics = new YandexAnalyticsTracker(application,
        "YOUR_API_KEY",
        preferences);

    // get must not hand back null, as the message passed alongside states.
    k.c.b.c.c.q.b.i(analytics, "Cannot return null from a non-@Nullable @Provides method");
    return analytics;
  }
}
