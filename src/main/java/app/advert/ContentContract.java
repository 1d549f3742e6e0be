/*
 * Declares a startable component that exposes a Flowable of AdSession objects, each of which shows
 * content or an error, reports whether an ad is due and accumulates watch time.
 */
package app.advert;

import io.reactivex.Flowable;

import ru.vellanix.wifirelite.common.model.entity.ContentType;

public interface ContentContract {
    void start();

    Flowable<AdSession> getSessions();

    public interface AdSession {
        void showContent(ContentType contentType);

        void showError();

        boolean isAdDue();

        void addWatchTime(long millis);
    }
}
