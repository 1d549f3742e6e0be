/*
 * A Stat that adds a start and an end playback point, both initialised to -1, plus a retry
 * counter.
 */
package ad.tracking;

// Статистика отслеживания конкретной точки просмотра
public abstract class PointStatistic extends Stat {

    public float endPoint;
    public int retryCount;
    public float startPoint;

    public PointStatistic(String key, String url) {
        super(key, url);

        this.startPoint = -1.0f;
        this.endPoint = -1.0f;
    }
}
