package app.statistics;

import android.app.Application;
import android.content.SharedPreferences;

import app.clock.Clock;

import k.f.a.a0;

/**
 * Each get call creates a new PrefsAppStatistics; argument order follows its constructor:
 * preferences, Clock, a0 instance, application.
 */
public final class StatisticsFactory implements l.a.b {
  public final n.a.a<SharedPreferences> preferencesProvider;
  /**
   * Supplies the Clock that is passed second to PrefsAppStatistics.
   */
  public final n.a.a<Clock> ratePolicyProvider;
  public final n.a.a<a0> retrofitProvider;
  public final n.a.a<Application> applicationProvider;

  public StatisticsFactory(n.a.a<SharedPreferences> preferencesProvider,
      n.a.a<Clock> ratePolicyProvider,
      n.a.a<a0> retrofitProvider,
      n.a.a<Application> applicationProvider) {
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
