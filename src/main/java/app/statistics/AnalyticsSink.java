package app.statistics;

/**
 * The app's analytics and rate-outcome events; implemented by YandexAnalyticsTracker.
 */
public interface AnalyticsSink {
    void activate();

    void trackNegativeButtonClick();

    void trackPositiveRating();

    void trackNegativeRating();

    void trackPlaybackStart();

    void reportAdSkipped();

    void reportPreRoll();

    void reportLiveChannel(String channelName);

    void reportPvrEvent(String channelName, String videoId);
}
