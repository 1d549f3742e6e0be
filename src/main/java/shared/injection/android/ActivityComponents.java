package shared.injection.android;

import android.app.Activity;

import app.di.AppComponent;

/**
 * The component of an activity that holds one.
 */
public final class ActivityComponents {

    private ActivityComponents() {
    }

    public static AppComponent of(Activity activity) {
        return ((AppComponent.Provider) activity).getAppComponent();
    }
}
