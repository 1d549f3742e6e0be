package ru.vellanix.wifirelite;

import android.app.Application;
import android.content.Context;
import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.yandex.metrica.push.YandexMetricaPush;

import app.core.module.CoreModule;
import app.network.module.NetworkModule;
import app.cache.rx.subscribe.UncaughtErrorReporter;
import app.di.AppModule;
import app.di.DaggerAppComponent;
import app.di.RootComponent;
import java.lang.reflect.InvocationTargetException;
import app.di.config.PlayerDependencies;

import io.reactivex.plugins.RxJavaPlugins;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifireApplication extends Application implements RootComponent.Factory {
    public final Lazy component$delegate = LazyKt.lazy(new ComponentProvider());

    public final class ComponentProvider extends Lambda<RootComponent> implements Function0<RootComponent> {
        public ComponentProvider() {
            super(0);
        }

        @Override
        public final RootComponent invoke() {
            WifireApplication application = WifireApplication.this;
            if (application == null) {
                throw null;
            }
            // build() and onCreate reach the component only through component$delegate.
            return new DaggerAppComponent(new AppModule(), new NetworkModule(), new CoreModule(), application, null);
        }
    }

    @Override // app.di.RootComponent.Factory
    public RootComponent build() {
        return (RootComponent) this.component$delegate.getValue();
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // The stats reporter is fetched first, but its controllers are initialised only at the
        // end, after the image setup.
        PlayerDependencies statsReporter = ((RootComponent) this.component$delegate.getValue()).statsReporter();
        if (statsReporter == null) {
            throw null;
        }
        // The error reporter is installed before any other library setup runs.
        RxJavaPlugins.setErrorHandler(new UncaughtErrorReporter());
        Fresco.initialize(this);
        // Settings are initialised before telemetry, and push is initialised last.
        statsReporter.settings.start();
        statsReporter.telemetry.activate();
        YandexMetricaPush.init(this);
    }
}
