package ru.vellanix.wifirelite;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.yandex.metrica.push.YandexMetricaPush;

import app.core.module.CoreModule;
import app.network.module.NetworkModule;
import app.cache.rx.subscribe.UncaughtErrorReporter;
import app.di.AppModule;
import app.di.DaggerAppComponent;
import app.di.RootComponent;
import app.di.config.PlayerDependencies;

import io.reactivex.plugins.RxJavaPlugins;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifireApplication extends Application implements RootComponent.Factory {
    public final Lazy componentLazy = LazyKt.lazy(new ComponentProvider());

    public final class ComponentProvider extends Lambda<RootComponent> implements Function0<RootComponent> {
        public ComponentProvider() {
            super(0);
        }

        @Override
        public final RootComponent invoke() {
            // build() and onCreate reach the component only through componentLazy.
            return new DaggerAppComponent(new AppModule(), new NetworkModule(), new CoreModule(), WifireApplication.this, null);
        }
    }

    @Override // app.di.RootComponent.Factory
    public RootComponent build() {
        return (RootComponent) this.componentLazy.getValue();
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // The player dependencies are fetched first, but they are initialised only at the end,
        // after the image setup.
        PlayerDependencies playerDependencies = ((RootComponent) this.componentLazy.getValue()).playerDependencies();
        if (playerDependencies == null) {
            throw null;
        }
        // The error reporter is installed before any other library setup runs.
        RxJavaPlugins.setErrorHandler(new UncaughtErrorReporter());
        Fresco.initialize(this);
        // The content contract is initialised before telemetry, and push is initialised last.
        playerDependencies.contentContract.start();
        playerDependencies.telemetry.activate();
        YandexMetricaPush.init(this);
    }
}
