package app;

import android.app.Application;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import app.core.module.CoreModule;
import app.di.AppModule;
import app.di.DaggerAppComponent;
import app.network.module.NetworkModule;
import io.reactivex.Flowable;
import stubs.api.ApiStandIn;

/** The app's DI root pointed at the API stand-in, for the data-layer tests. */
public final class DataLayer {
    public final ApiStandIn server = new ApiStandIn();
    public DaggerAppComponent app;

    public DataLayer() throws IOException {
        System.setProperty("wifirelite.api.baseUrl", server.start());
        app = restart();
    }

    /** A new component: a cold start of the app (empty caches and cookies, same preferences). */
    public DaggerAppComponent restart() {
        Application application = RuntimeEnvironment.getApplication();
        return app = new DaggerAppComponent(new AppModule(), new NetworkModule(), new CoreModule(), application, null);
    }

    public int count(String path) {
        return server.requests(path).size();
    }

    public static <T> T first(Flowable<T> flowable) {
        return flowable.timeout(10, TimeUnit.SECONDS).blockingFirst();
    }
}
