/*
 * Dagger Factory that stores four providers and resolves them only when get runs, so each call
 * sees whatever the providers return at that moment.
 */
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
  public final Provider<Clock> clockProvider;
  public final Provider<Moshi> moshiProvider;
  public final Provider<Application> applicationProvider;

  /**
   * No provider is called here; construction only stores them, so a failing provider shows up at
   * the first get.
   */
  public StatisticsFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<Clock> clockProvider,
      Provider<Moshi> moshiProvider,
      Provider<Application> applicationProvider) {
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
    this.moshiProvider = moshiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // Declared as returning Object because the class implements Factory without a type argument.
    return new PrefsAppStatistics(preferencesProvider.get(), clockProvider.get(),
        moshiProvider.get(),
        applicationProvider.get());
  }
}
