package app.statistics;

import android.app.Application;
import android.content.SharedPreferences;

import app.clock.Clock;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get call creates a new PrefsAppStatistics; argument order follows its constructor:
 * preferences, Clock, Moshi instance, application.
 */
public final class StatisticsFactory implements Factory {
  public final Provider<SharedPreferences> preferencesProvider;
  /**
   * Supplies the Clock that is passed second to PrefsAppStatistics.
   */
  public final Provider<Clock> ratePolicyProvider;
  public final Provider<Moshi> retrofitProvider;
  public final Provider<Application> applicationProvider;

  public StatisticsFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<Clock> ratePolicyProvider,
      Provider<Moshi> retrofitProvider,
      Provider<Application> applicationProvider) {
    this.preferencesProvider = preferencesProvider;
    this.ratePolicyProvider = ratePolicyProvider;
    this.retrofitProvider = retrofitProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return new PrefsAppStatistics(preferencesProvider.get(), ratePolicyProvider.get(),
        retrofitProvider.get(),
        applicationProvider.get());
  }
}
