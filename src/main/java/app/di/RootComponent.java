package app.di;

import android.content.Context;

import app.cache.rx.error.ErrorDescriber;
import app.di.config.PlayerDependencies;

/**
 * The application-wide component: the app's singletons, and the sub component that builds one
 * activity component per activity.
 */
public interface RootComponent {

    PlayerDependencies playerDependencies();

    AppComponent.SubComponent subComponent();

    ErrorDescriber errorDescriber();

    /** Implemented by the Application, which builds the component once. */
    interface Factory {
        RootComponent build();
    }

    /** The running application's root component. */
    static RootComponent of(Context context) {
        return ((Factory) context.getApplicationContext()).build();
    }
}
