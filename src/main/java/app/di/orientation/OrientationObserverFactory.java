package app.di.orientation;

import android.content.Context;

public final class OrientationObserverFactory implements l.a.b {
    public final n.a.a<Context> contextProvider;

    public OrientationObserverFactory(n.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        // Each call builds a separate OrientationObserver with its own orientation source.
        return new OrientationObserver(context);
    }
}
