package app.di;

import app.navigation2.Router;
import app.navigation2.ScreenSwitcher;
import app.ui.fragment.RetainedFragmentHolder;

import ru.vellanix.wifirelite.screens.apprate.AppRateHelper;

/**
 * The component of one activity: its screen switcher and router, and the screens' components.
 */
public interface AppComponent {

    ScreenSwitcher screenSwitcher();

    Router router();

    AppRateHelper appRateHelper();

    /** The rate dialog's component (a DaggerAppComponent.ScreenComponentImpl.AppRateScreenComponent). */
    Object appRateScreenComponent();

    /** The channels screen's component (a DaggerAppComponent.ScreenComponentImpl.ChannelsScreenComponent). */
    Object channelsScreenComponent();

    /** The info screen's component (a DaggerAppComponent.ScreenComponentImpl.InfoScreenComponent). */
    Object infoScreenComponent();

    PlayerComponent.Factory playerComponentFactory();

    /** Implemented by the activities that hold an activity component. */
    interface Provider {
        AppComponent getAppComponent();
    }

    /** Builds the component of the activity the holder belongs to. */
    interface SubComponent {
        AppComponent create(RetainedFragmentHolder activityHolder);
    }
}
