package app.statistics;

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

  m.a.h_2<RateState> observeRateState();

  m.a.h_2<Long> observeFirstStartTime();

  m.a.h_2<AppStartStatistic> observeStatistics();

  m.a.h_2<Boolean> observeRateShown();

  void clearRate();

  long getTotalStarts();

  void setRateShown(boolean flag);
}
