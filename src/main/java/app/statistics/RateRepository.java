package app.statistics;

import io.reactivex.Flowable;

import ru.vellanix.wifirelite.analytics.RateState;

/**
 * startTracking and stopTracking bracket tracking; onAppOpened and onAppClosed report app open and
 * close events.
 */
public interface RateRepository {
  void startTracking();

  void stopTracking();

  void onAppOpened();

  void onAppClosed();

  Flowable<RateState> observeRateState();

  Flowable<Long> observeFirstStartTime();

  Flowable<AppStartStatistic> observeStatistics();

  Flowable<Boolean> observeRateShown();

  void clearRate();

  long getTotalStarts();

  void setRateShown(boolean flag);
}
