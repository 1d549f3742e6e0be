package app.statistics;

import io.reactivex.Flowable;

import ru.vellanix.wifirelite.analytics.RateState;

/**
 * recordAppStart counts app starts and recordPlay playbacks; onRateIgnored, onRatedPositive and
 * onRatedNegative store the answer to the rate prompt.
 */
public interface RateRepository {
  void recordAppStart();

  void onRateIgnored();

  void onRatedPositive();

  void onRatedNegative();

  Flowable<RateState> observeRateState();

  Flowable<Long> observePlayCount();

  Flowable<AppStartStatistic> observeStatistics();

  Flowable<Boolean> observeRateShown();

  void recordPlay();

  long getSessionTimeMs();

  void setRateShown(boolean flag);
}
