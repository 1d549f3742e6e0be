/*
 * Dagger factory that builds the analytics tracker from the Application, a fixed key string and
 * the RateRepository, creating a new tracker on each get call.
 */
package app.statistics;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule implements Factory {
  public final Provider<Application> applicationProvider;
  public final Provider<RateRepository> rateRepositoryProvider;

  public AnalyticsModule(Provider<Application> applicationProvider,
      Provider<RateRepository> rateRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.rateRepositoryProvider = rateRepositoryProvider;
  }

  @Override
  public Object get() {

    Application application = applicationProvider.get();
    RateRepository rateRepository = rateRepositoryProvider.get();

    YandexAnalyticsTracker analytics = new YandexAnalyticsTracker(application,
        "YOUR_API_KEY",
        rateRepository);

    // Dagger's check throws NullPointerException with this message if the value is null; an object
    // just created with new always passes.
    Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
    return analytics;
  }
}
