/*
 * Dagger factory that builds an AdvertTimingTracker from an Application, a UserRepository and an
 * impression URL string. Each get() call pulls one fresh value from each of the three providers
 * and constructs a new tracker, so nothing here caches the result and two calls yield two separate
 * trackers.
 */
package app.advert;

import android.app.Application;

import app.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPresenterProvider implements Factory {
    public final Provider<Application> application;
    public final Provider<UserRepository> remoteSource;
    public final Provider<String> advertImpressionUrl;


    public ContentPresenterProvider(Provider<Application> application, Provider<UserRepository> remoteSource, Provider<String> advertImpressionUrl) {
        this.application = application;
        this.remoteSource = remoteSource;
        this.advertImpressionUrl = advertImpressionUrl;
    }


    @Override
    public Object get() {
        Application application = this.application.get();
        UserRepository remoteSource = this.remoteSource.get();
        String advertImpressionUrl = this.advertImpressionUrl.get();
        return new AdvertTimingTracker(application, remoteSource, advertImpressionUrl);
    }
}
