package app.advert;

import android.app.Application;

import app.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPresenterProvider implements Factory {
    public final Provider<Application> application;
    public final Provider<UserRepository> remoteSource;
    public final Provider<String> name;


    public ContentPresenterProvider(Provider<Application> application, Provider<UserRepository> remoteSource, Provider<String> name) {
        this.application = application;
        this.remoteSource = remoteSource;
        this.name = name;
    }


    @Override
    public Object get() {
        Application application = this.application.get();
        UserRepository remoteSource = this.remoteSource.get();
        String name = this.name.get();
        return new AdvertTimingTracker(application, remoteSource, name);
    }
}
