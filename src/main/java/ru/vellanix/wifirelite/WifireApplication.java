package ru.vellanix.wifirelite;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yandex.metrica.push.YandexMetricaPush;

import app.core.module.CoreModule;
import app.network.module.NetworkModule;
import app.cache.rx.subscribe.UncaughtErrorReporter;
import app.di.AppModule;
import app.di.DaggerAppComponent;
import app.di.RootComponent;
import app.stats.reporting.StatsReporter;

import java.lang.reflect.InvocationTargetException;

import k.b.g.b.a.e;
import k.b.j.e.j_2;
import k.b.j.e.l_2;
import k.b.j.e.m_2;

import o.c;
import o.p.b.h_2;

public final class WifireApplication extends Application implements RootComponent.Factory {
    public final c component$delegate = m.a.g0.a.A(new ComponentProvider());

    public final class ComponentProvider extends h_2 implements o.p.a.a<RootComponent> {
        public ComponentProvider() {
            super(0);
        }

        @Override
        public final RootComponent a() {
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
        StatsReporter statsReporter = ((RootComponent) this.component$delegate.getValue()).statsReporter();
        if (statsReporter == null) {
            throw null;
        }
        // The error reporter is installed before any other library setup runs.
        m.a.g0.a.a_5 = new UncaughtErrorReporter();
        k.b.j.q.b.b();
        // A repeated call only logs a warning. The setup below still runs.
        if (k.b.g.b.a.b.c) {
            k.b.d.e.a.l(k.b.g.b.a.b.a, "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            k.b.g.b.a.b.c = true;
        }
        m_2.a = true;
        // Native code is loaded by reflection, and each failure is handled the same way so that
        // startup goes on.
        if (!k.b.l.o.a.b()) {
            k.b.j.q.b.b();
            try {
                try {
                    Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer").getMethod("init", Context.class).invoke(null, this);
                } catch (ClassNotFoundException e) {
                    k.b.l.o.a.a(new k.b.l.o.c());
                } catch (IllegalAccessException e) {
                    k.b.l.o.a.a(new k.b.l.o.c());
                } catch (InvocationTargetException e) {
                    k.b.l.o.a.a(new k.b.l.o.c());
                } catch (NoSuchMethodException e) {
                    k.b.l.o.a.a(new k.b.l.o.c());
                }
            } finally {
                k.b.j.q.b.b();
            }
        }
        Context applicationContext = getApplicationContext();
        // The image pipeline config is built and installed while holding the lock on l_2.class.
        synchronized (l_2.class) {
            k.b.j.q.b.b();
            j_2.a builder = new j_2.a(applicationContext, null);
            l_2.i(new j_2(builder, null));
            k.b.j.q.b.b();
        }
        k.b.j.q.b.b();
        // The same instance is stored in both static fields.
        SimpleDraweeView.h = k.b.g.b.a.b.b = new e(applicationContext);
        k.b.j.q.b.b();
        k.b.j.q.b.b();
        // Settings are initialised before telemetry, and push is initialised last.
        statsReporter.settingsController.init();
        statsReporter.telemetryController.init();
        YandexMetricaPush.init(this);
    }
}
