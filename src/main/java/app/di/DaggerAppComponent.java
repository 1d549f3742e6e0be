/*
 * Builds the dependency graph in three levels, each only from the level above it. The root's
 * constructor stores the modules and then wires every application-wide provider in initialize.
 * subComponent().create(holder) yields a ScreenComponentImpl whose providers mix the root's fields
 * with its own activity-scoped ones. That component's playerComponentFactory().create(...) in turn
 * yields a PlayerComponentImpl for one player screen. Nothing is built while wiring: each object
 * is made on the first get() of its provider, pulling its dependencies' providers in turn.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.ads.playback.AutoRotationController_Factory;
import app.ads.playback.PlaybackTimerProvider;
import app.ads.playback.PlayerInteractorProvider;
import app.ads.playback.PlayerNotificationProvider;
import app.ads.playback.PlayerParameters;
import app.ads.playback.PlayerPresenterProvider;
import app.ads.playback.PlayerStateProvider;
import app.ads.playback.PlayerView;
import app.ads.playback.PlayerVolume_Factory;
import app.ads.playback.ProviderFactory;
import app.advert.ContentContract;
import app.advert.ContentPresenterProvider;
import app.api.ApiClient;
import app.cache.channel.ChannelPreferencesProvider;
import app.cache.channel.ChannelRepository;
import app.cache.channel.ChannelRepositoryProvider;
import app.cache.playlist.PlaylistRepositoryFactory;
import app.cache.playlist.PlaylistSource;
import app.cache.program.ProgramRepositoryFactory;
import app.cache.program.ProgramSource;
import app.cache.rx.error.ErrorDescriber;
import app.cache.tracking.TrackingRepository;
import app.cache.tracking.TrackingRepositoryProvider;
import app.clock.Clock;
import app.clock.ElapsedClockFactory;
import app.core.module.ApiClientProvider;
import app.core.module.MoshiProvider;
import app.core.module.CoreModule;
import app.core.module.ErrorFactoryProvider;
import app.di.config.PlayerDependencies;
import app.di.error.ErrorDescriptionMapper;
import app.di.orientation.OrientationObserverFactory;
import app.di2.ServiceFactory;
import app.navigation2.AppRouterProvider;
import app.navigation2.DeepLinkHandlerProvider;
import app.navigation2.Router;
import app.navigation2.ScreenSwitcher;
import app.navigation2.ScreenSwitcherProvider;
import app.network.module.CookieManagerProvider;
import app.network.module.NetworkModule;
import app.network.module.OkHttpClientCopyProvider;
import app.network.module.OkHttpClientProvider;
import app.player.exo.PlayerFactory;
import app.statistics.AnalyticsModule;
import app.statistics.AnalyticsSink;
import app.statistics.RateRepository;
import app.statistics.StatisticsFactory;
import app.ui.fragment.RetainedFragmentHolder;
import app.ui.fragment.UriFilter;
import app.user.TokenSource;
import app.user.UserRepository;
import app.user.UserIdProviderFactory;
import app.user.UserRepositoryImplFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.vellanix.wifirelite.screens.apprate.AppRateHelper;
import ru.vellanix.wifirelite.screens.player.PlayerContract;

/**
 * The app's component graph, written by hand in the form Dagger generates: one instance per
 * application (built by WifireApplication), with one activity component per activity and one
 * player component per player screen. Providers wrapped in DoubleCheck hand out one shared
 * instance: the repositories, the clock, the HTTP clients and the app's singletons here; the
 * router and the screen switcher per activity; the player and its presenter per player screen.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DaggerAppComponent implements RootComponent {

    // A null coreModule is not rejected here; MoshiProvider, ErrorFactoryProvider and
    // ApiClientProvider throw NullPointerException on their first get() instead.
    public final AppModule appModule;
    public final NetworkModule networkModule;
    public final CoreModule coreModule;

    // Both providers return the very same Application object; contextProvider is only a view of it
    // typed as Context.
    public Provider<Application> applicationProvider;
    public Provider<Context> contextProvider;
    public Provider<SharedPreferences> preferencesProvider;

    // Each string is read once and then cached by shared; baseUrlProvider may come from the system
    // property rather than the resources.
    public Provider<String> baseUrlProvider;
    public Provider<String> clientIdProvider;
    public Provider<String> saltProvider;
    public Provider<String> userAgentProvider;
    public Provider<String> applicationIdProvider;
    public Provider<String> deviceTypeProvider;
    public Provider<String> advertUrlProvider;

    /** The server-synced clock (ElapsedClock); the same instance listens to the server's Date. */
    public Provider<Clock> clockProvider;
    // Raw-typed and assigned the same Provider object as clockProvider, so the HTTP client's date
    // listener and every clock user share one clock.
    public Provider dateListenerProvider;

    // The HTTP client is built from the cookie handler, the context, the date listener and the
    // user agent; the player client below is derived from it.
    public Provider cookieHandlerProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    /** A copy of the HTTP client without the HTTP cache, for the video streams. */
    public Provider<OkHttpClient> playerHttpClientProvider;
    // MoshiProvider builds a new Moshi on each get(), but shared caches the first, so the error
    // parser, the ApiClient and the statistics factory all get one Moshi.
    public Provider moshiProvider;
    public Provider errorFactoryProvider;
    public Provider<ApiClient> apiClientProvider;

    public Provider<TokenSource> tokenSourceProvider;
    public Provider<UserRepository> userRepositoryProvider;
    public Provider channelPreferencesProvider;
    public Provider<ChannelRepository> channelRepositoryProvider;
    public Provider<ProgramSource> programSourceProvider;
    public Provider<PlaylistSource> playlistSourceProvider;
    public Provider<TrackingRepository> trackingRepositoryProvider;

    public Provider<RateRepository> rateRepositoryProvider;
    public Provider<AnalyticsSink> trackerProvider;
    public Provider<ContentContract> contentContractProvider;
    public Provider<ErrorDescriber> errorDescriberProvider;
    public Provider<PlayerDependencies> playerDependenciesProvider;

    // The modules must be assigned before initialize runs, because initialize passes networkModule
    // and coreModule straight into provider constructors; moving the call up would hand them null.
    public DaggerAppComponent(AppModule appModule, NetworkModule networkModule, CoreModule coreModule,
                              Application application, Void unused) {
        this.appModule = appModule;
        this.networkModule = networkModule;
        this.coreModule = coreModule;
        initialize(application);
    }

    // Wiring order matters: each factory is constructed with the current value of other provider
    // fields, so a provider must be assigned before any line that passes it on, or the factory
    // keeps a null provider and fails on get().
    private void initialize(Application application) {
        this.applicationProvider = InstanceFactory.create(application);
        this.contextProvider = InstanceFactory.create((Context) application);
        // The lambdas only capture application and appModule; the resource or preference lookup
        // happens on the first get(), not here.
        this.preferencesProvider = shared(() -> appModule.preferences(application));

        this.baseUrlProvider = shared(() -> AppModule.apiBaseUrl(application));
        this.clientIdProvider = shared(() -> appModule.clientId(application));
        this.saltProvider = shared(() -> appModule.salt(application));
        this.userAgentProvider = shared(() -> appModule.userAgent(application));
        this.applicationIdProvider = shared(() -> appModule.applicationId(application));
        this.deviceTypeProvider = shared(() -> appModule.deviceType(application));
        this.advertUrlProvider = shared(() -> appModule.advertUrl(application));

        // ElapsedClockFactory's instance is wrapped once and that single DoubleCheck is stored in
        // both fields; wrapping it twice would create two clocks, and the one receiving the
        // server's Date would not be the one the repositories read.
        Provider elapsedClockProvider = shared(ElapsedClockFactory.Holder.instance);
        this.clockProvider = elapsedClockProvider;
        this.dateListenerProvider = elapsedClockProvider;

        // Built as shared so the cookie store handed to the client is the same on every lookup.
        this.cookieHandlerProvider = shared(new CookieManagerProvider(networkModule));
        this.okHttpClientProvider = shared(new OkHttpClientProvider(networkModule, contextProvider,
                cookieHandlerProvider, dateListenerProvider, userAgentProvider));
        // Takes the shared okHttpClientProvider, so the player's client is copied from the one API
        // client instance.
        this.playerHttpClientProvider = shared(new OkHttpClientCopyProvider(networkModule, okHttpClientProvider));
        this.moshiProvider = shared(new MoshiProvider(coreModule));
        this.errorFactoryProvider = shared(new ErrorFactoryProvider(coreModule, moshiProvider));
        // Providers, not values, are passed: ApiClientProvider calls all seven of them only when
        // the ApiClient is first requested.
        this.apiClientProvider = shared(new ApiClientProvider(coreModule, baseUrlProvider, clientIdProvider,
                saltProvider, okHttpClientProvider, moshiProvider, errorFactoryProvider, clockProvider));

        // The user repository depends on the token source and the ApiClient; every repository
        // below takes userRepositoryProvider, so all of them share one user session.
        this.tokenSourceProvider = shared(new UserIdProviderFactory(preferencesProvider));
        this.userRepositoryProvider = shared(new UserRepositoryImplFactory(tokenSourceProvider, apiClientProvider));
        this.channelPreferencesProvider = shared(new ChannelPreferencesProvider(contextProvider));
        this.channelRepositoryProvider = shared(new ChannelRepositoryProvider(userRepositoryProvider,
                apiClientProvider, channelPreferencesProvider));
        this.programSourceProvider = shared(new ProgramRepositoryFactory(userRepositoryProvider,
                channelRepositoryProvider, clockProvider, apiClientProvider));
        this.playlistSourceProvider = shared(new PlaylistRepositoryFactory(apiClientProvider, userRepositoryProvider));
        // The eight providers follow the parameter order of TrackingRepositoryImpl's constructor:
        // context, ApiClient, HTTP client, user repository, device-id token source, clock,
        // application id and device type.
        this.trackingRepositoryProvider = shared(new TrackingRepositoryProvider(contextProvider, apiClientProvider,
                okHttpClientProvider, userRepositoryProvider, tokenSourceProvider, clockProvider,
                applicationIdProvider, deviceTypeProvider));

        // The rate repository reuses the shared preferences, clock and Moshi.
        this.rateRepositoryProvider = shared(new StatisticsFactory(preferencesProvider, clockProvider,
                moshiProvider, applicationProvider));
        this.trackerProvider = shared(new AnalyticsModule(applicationProvider, rateRepositoryProvider));
        this.contentContractProvider = shared(new ContentPresenterProvider(applicationProvider,
                userRepositoryProvider, advertUrlProvider));
        // The mapper is created on the first errorDescriber() call, holding the application
        // captured by the lambda.
        this.errorDescriberProvider = shared(() -> new ErrorDescriptionMapper(application));
        // The lambda reads contentContractProvider and trackerProvider only on its first get(), so
        // the content presenter and analytics sink are created then at the latest.
        this.playerDependenciesProvider = shared(() -> new PlayerDependencies(contentContractProvider.get(),
                trackerProvider.get()));
    }

    // Returns the same PlayerDependencies on every call, as its provider is shared.
    @Override
    public PlayerDependencies playerDependencies() {
        return playerDependenciesProvider.get();
    }

    // A new, stateless SubComponentImpl is returned each time; only create gives it effect.
    @Override
    public AppComponent.SubComponent subComponent() {
        return new SubComponentImpl(this);
    }

    @Override
    public ErrorDescriber errorDescriber() {
        return errorDescriberProvider.get();
    }

    /** One shared instance from the given provider. */
    private static <T> Provider<T> shared(Provider delegate) {
        return DoubleCheck.provider(delegate);
    }

    public static final class SubComponentImpl implements AppComponent.SubComponent {
        public final DaggerAppComponent this$0;

        SubComponentImpl(DaggerAppComponent root) {
            this.this$0 = root;
        }

        @Override
        public AppComponent create(RetainedFragmentHolder activityHolder) {
            return new ScreenComponentImpl(this$0, activityHolder);
        }
    }

    /** The component of one activity. */
    public static final class ScreenComponentImpl implements AppComponent {
        public final DaggerAppComponent this$0;
        public final javax.inject.Provider<RetainedFragmentHolder> activityHolderProvider;
        public final javax.inject.Provider appContextProvider;
        public final javax.inject.Provider<Router> routerProvider;
        public final javax.inject.Provider<UriFilter> uriFilterProvider;
        public final javax.inject.Provider<ScreenSwitcher> screenSwitcherProvider;

        /**
         * The fields below are wired in dependency order: the router needs the holder and
         * appContextProvider, the deep-link filter needs the router, and the screen switcher needs
         * the holder and the filter.
         */
        ScreenComponentImpl(DaggerAppComponent root, RetainedFragmentHolder activityHolder) {
            this.this$0 = root;
            this.activityHolderProvider = InstanceFactory.create(activityHolder);
            // Built from the root's context, token source and HTTP client, and shared only within
            // this activity component.
            this.appContextProvider = shared(new ServiceFactory(root.contextProvider, root.tokenSourceProvider,
                    root.okHttpClientProvider));
            this.routerProvider = shared(new AppRouterProvider(activityHolderProvider, appContextProvider));
            this.uriFilterProvider = shared(new DeepLinkHandlerProvider(routerProvider));
            this.screenSwitcherProvider = shared(new ScreenSwitcherProvider(activityHolderProvider, uriFilterProvider));
        }

        @Override
        public ScreenSwitcher screenSwitcher() {
            return screenSwitcherProvider.get();
        }

        @Override
        public Router router() {
            return routerProvider.get();
        }

        /**
         * A new AppRateHelper on every call, though its router, rate repository, clock and user
         * repository are the shared instances.
         */
        @Override
        public AppRateHelper appRateHelper() {
            return new AppRateHelper(routerProvider.get(), this$0.rateRepositoryProvider.get(),
                    this$0.clockProvider.get(), this$0.userRepositoryProvider.get());
        }

        /**
         * Each screen component returned holds only this activity component and is created anew on
         * every call.
         */
        @Override
        public Object appRateScreenComponent() {
            return new AppRateScreenComponent(this);
        }

        @Override
        public Object channelsScreenComponent() {
            return new ChannelsScreenComponent(this);
        }

        @Override
        public Object infoScreenComponent() {
            return new InfoScreenComponent(this);
        }

        /**
         * The factory keeps this activity component, so every player component it creates uses
         * this activity's router.
         */
        @Override
        public PlayerComponent.Factory playerComponentFactory() {
            return new PlayerComponentFactory(this);
        }

        /** The rate dialog's component. */
        public static final class AppRateScreenComponent {
            public final ScreenComponentImpl this$1;

            AppRateScreenComponent(ScreenComponentImpl screenComponent) {
                this.this$1 = screenComponent;
            }
        }

        /** The channels screen's component. */
        public static final class ChannelsScreenComponent {
            public final ScreenComponentImpl this$1;

            ChannelsScreenComponent(ScreenComponentImpl screenComponent) {
                this.this$1 = screenComponent;
            }
        }

        /** The info screen's component. */
        public static final class InfoScreenComponent {
            public final ScreenComponentImpl this$1;

            InfoScreenComponent(ScreenComponentImpl screenComponent) {
                this.this$1 = screenComponent;
            }
        }

        public static final class PlayerComponentFactory implements PlayerComponent.Factory {
            public final ScreenComponentImpl this$1;

            PlayerComponentFactory(ScreenComponentImpl screenComponent) {
                this.this$1 = screenComponent;
            }

            @Override
            public PlayerComponent create(PlayerView view, PlayerParameters parameters, boolean isRestored) {
                return new PlayerComponentImpl(this$1, view, parameters, isRestored);
            }
        }

        /** The component of one player screen: its own player, playback state and presenter. */
        public static final class PlayerComponentImpl implements PlayerComponent {
            public final ScreenComponentImpl this$1;
            public final javax.inject.Provider<PlayerView> viewProvider;
            public final javax.inject.Provider<PlayerParameters> parametersProvider;
            public final javax.inject.Provider<Boolean> isRestoredProvider;
            public final javax.inject.Provider playerRepositoryProvider;
            public final javax.inject.Provider itemFormatterProvider;
            public final javax.inject.Provider videoPlayerProvider;
            public final javax.inject.Provider adPlaybackControllerProvider;
            public final javax.inject.Provider playerVolumeProvider;
            public final javax.inject.Provider playbackTimerProvider;
            public final javax.inject.Provider trackingSessionProvider;
            public final javax.inject.Provider orientationObserverProvider;
            public final javax.inject.Provider autoRotationControllerProvider;
            public final javax.inject.Provider presenterProvider;

            PlayerComponentImpl(ScreenComponentImpl screenComponent, PlayerView view, PlayerParameters parameters,
                                boolean isRestored) {
                // Root-level providers are read through the activity component's reference to the
                // root.
                DaggerAppComponent root = screenComponent.this$0;
                this.this$1 = screenComponent;
                this.viewProvider = InstanceFactory.create(view);
                this.parametersProvider = InstanceFactory.create(parameters);
                this.isRestoredProvider = InstanceFactory.create(isRestored);
                // Shared per player component, so the state of one player screen is not seen by
                // another.
                this.playerRepositoryProvider = shared(new PlayerStateProvider(parametersProvider,
                        root.channelRepositoryProvider, root.programSourceProvider, root.playlistSourceProvider,
                        root.contentContractProvider, root.trackingRepositoryProvider, root.clockProvider,
                        root.trackerProvider, isRestoredProvider));
                // Not wrapped in shared, so any reuse of the formatter is left to ProviderFactory
                // itself.
                this.itemFormatterProvider = new ProviderFactory(root.contextProvider, root.clockProvider);
                // The video player is shared within this player screen and uses the player HTTP
                // client and the user agent.
                this.videoPlayerProvider = shared(new PlayerFactory(root.contextProvider, root.playerHttpClientProvider,
                        root.userAgentProvider));
                this.adPlaybackControllerProvider = new PlayerNotificationProvider(root.contextProvider);
                // Takes the shared videoPlayerProvider, so the volume control acts on the same
                // player the presenter drives.
                this.playerVolumeProvider = new PlayerVolume_Factory(videoPlayerProvider);
                // A static holder instance rather than a factory built here.
                this.playbackTimerProvider = PlaybackTimerProvider.InstanceHolder.INSTANCE;
                // Takes the root tracking repository, the same one the player state provider gets.
                this.trackingSessionProvider = new PlayerInteractorProvider(root.trackingRepositoryProvider);
                this.orientationObserverProvider = new OrientationObserverFactory(root.contextProvider);
                // Combines the context, this screen's view and the orientation observer provider.
                this.autoRotationControllerProvider = new AutoRotationController_Factory(root.contextProvider,
                        viewProvider, orientationObserverProvider);
                // The presenter is shared per player screen; its router comes from the activity
                // component, the rest from this component and the root.
                this.presenterProvider = shared(new PlayerPresenterProvider(viewProvider, playerRepositoryProvider,
                        itemFormatterProvider, videoPlayerProvider, adPlaybackControllerProvider, playerVolumeProvider,
                        playbackTimerProvider, screenComponent.routerProvider, root.errorDescriberProvider, root.trackerProvider,
                        trackingSessionProvider, root.rateRepositoryProvider, autoRotationControllerProvider));
            }

            @Override
            public PlayerContract.Presenter presenter() {
                // The raw provider returns Object, so the result is cast to the presenter type.
                return (PlayerContract.Presenter) presenterProvider.get();
            }
        }
    }
}
