/*
 * Screen that lists categories in a RecyclerView and shows exactly one of three states as the
 * presenter calls showLoading, showError or showCategories: a spinner, an error view, or the list.
 * onCreate builds the dependency graph by hand from the application component's providers and
 * creates the presenter with this activity as its view. It then registers the presenter and an
 * app-rate helper as lifecycle observers. Item clicks reach the presenter through
 * OnItemClickAdapter, the error button calls presenter.onErrorButtonClick, and the toolbar home
 * button finishes the activity. onDestroy detaches the listener and the adapter before unbinding
 * the views.
 */
package ru.vellanix.wifirelite.screens.categories;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.user.TokenSource;
import app.cache.channel.ChannelRepository;
import app.cache.rx.error.ErrorDescriptor;
import app.list.adapter.CenteredDecoration;
import app.list.adapter.MarginDecoration;
import app.ui.fragment.RetainedFragmentHolder;
import app.di.AppComponent;
import app.di.DaggerAppComponent;
import app.di.RootComponent;
import app.navigation2.DeepLinkHandlerProvider;
import app.navigation2.AppRouterProvider;
import app.navigation2.ScreenSwitcherProvider;
import app.di2.ServiceFactory;
import app.categories.CategoriesAdapter;
import app.categories.CategoriesInteractorFactory;
import app.categories.CategoriesPresenterFactory;
import app.categories.CategoriesView;
import app.categories.CategoryItem;
import app.categories.CategoryRouterFactory;
import app.categories.OnItemClickAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import okhttp3.OkHttpClient;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.apprate.AppRateHelper;
import ru.vellanix.wifirelite.widget.errorview.ErrorView;
import ru.vellanix.wifirelite.widget.toolbarlayout.ToolbarLayout;

import shared.injection.android.ActivityComponents;

import app.ui.SystemBars;

public final class CategoriesActivity extends AppCompatActivity implements CategoriesView, AppComponent.Provider {

    /**
     * Holds the screen's component; getAppComponent casts its value to AppComponent.
     */
    public final Lazy componentLazy;
    /**
     * Created once with the activity and reused by every showCategories call. Its click listener
     * is set in onCreate and cleared in onDestroy.
     */
    public final CategoriesAdapter adapter = new CategoriesAdapter();

    /**
     * The bound view fields are null until ButterKnife.bind runs in onCreate and become null again
     * after unbind in onDestroy, so the show methods may only run between those two points.
     */
    @BindView(R.id.toolbar)
    public ToolbarLayout toolbar;
    @BindView(R.id.content_view)
    public RecyclerView contentView;
    @BindView(R.id.progress)
    public View progress;
    @BindView(R.id.error)
    public ErrorView error;

    /**
     * Returned by ButterKnife.bind. A second call to unbind throws IllegalStateException.
     */
    public Unbinder unbinder;

    /**
     * Assigned in onCreate before the views are bound. The click listeners and OnItemClickAdapter
     * call it.
     */
    public CategoriesContract$Presenter presenter;

    public CategoriesActivity() {
        // The component for this screen is created on first access
        componentLazy = LazyKt.lazy(() -> {
            // This lambda runs only when getAppComponent is first called. onCreate builds its own
            // sub-component and holder instead of reading this value.
            AppComponent.SubComponent componentFactory = RootComponent.of(this).subComponent();
            RetainedFragmentHolder activityModule = new RetainedFragmentHolder(this);
            return componentFactory.create(activityModule);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built right after super.onCreate (the RetainedFragmentHolder commits a
        // fragment, which needs the attached fragment manager) and registered for lifecycle events before
        // any view exists, so its start handler cannot run earlier than it is created.
        SystemBars.drawSystemBarBackgrounds(this);
        SystemBars.layoutUnderStatusBar(this);
        SystemBars.setCutoutFullscreen(this, false);
        super.onCreate(savedInstanceState);
        AppComponent.SubComponent componentFactory = RootComponent.of(this).subComponent();
        RetainedFragmentHolder activityModule = new RetainedFragmentHolder(this);
        // The concrete application component is reached through the sub-component implementation
        // so that its providers can be reused directly.
        DaggerAppComponent applicationComponent =
                ((DaggerAppComponent.SubComponentImpl) componentFactory).this$0;
        // Wraps the holder as a provider for the router and screen-switcher factories.
        Factory moduleFactory = InstanceFactory.create(activityModule);
        Provider<Context> contextProvider = applicationComponent.contextProvider;
        Provider<TokenSource> tokenSourceProvider = applicationComponent.tokenSourceProvider;
        Provider<OkHttpClient> okHttpClientProvider = applicationComponent.okHttpClientProvider;
        // DoubleCheck.provider memoizes: each wrapped factory runs once and later get calls return
        // the same instance, so the presenter and the deep-link handler share one router.
        Provider serviceProvider = DoubleCheck.provider(new ServiceFactory(contextProvider, tokenSourceProvider, okHttpClientProvider));
        Provider navigatorProvider = DoubleCheck.provider(new AppRouterProvider(moduleFactory, serviceProvider));
        Provider deepLinkHandlerProvider = DoubleCheck.provider(new DeepLinkHandlerProvider(navigatorProvider));
        DoubleCheck.provider(new ScreenSwitcherProvider(moduleFactory, deepLinkHandlerProvider));
        Factory viewFactory = InstanceFactory.create(this);
        Provider<ChannelRepository> channelRepositoryProvider = applicationComponent.channelRepositoryProvider;
        Provider interactorProvider = DoubleCheck.provider(new CategoriesInteractorFactory(channelRepositoryProvider));
        Provider categoryRouterProvider = DoubleCheck.provider(CategoryRouterFactory.SingletonHolder.instance);
        Provider errorDescriberProvider = applicationComponent.errorDescriberProvider;
        // get is called immediately, so the presenter is created here, with this activity,
        // supplied through viewFactory, as its view.
        presenter = (CategoriesContract$Presenter) DoubleCheck.provider(new CategoriesPresenterFactory(
                viewFactory, interactorProvider, navigatorProvider, errorDescriberProvider, categoryRouterProvider)).get();
        getLifecycle().addObserver(presenter);
        setContentView(R.layout.activity_categories);
        // Binding comes after setContentView because the bound views belong to that layout. The
        // RecyclerView setup below needs them to be non-null.
        unbinder = ButterKnife.bind(this);
        contentView.setLayoutManager(new LinearLayoutManager(this));
        contentView.setAdapter(adapter);

        // The int cast drops the fraction, so a dimension of 12.6 px becomes 12.
        int margin = (int) getResources().getDimension(R.dimen.menu_horizontal_item_spacing);
        // The halving happens before the cast, so a vertical spacing of 15 px gives 7.5 and then
        // 7.
        int marginVertical = (int) (getResources().getDimension(R.dimen.menu_verical_item_spacing) / 2);
        contentView.addItemDecoration(new MarginDecoration(margin, marginVertical, margin, marginVertical));

        // Keeps the items centred within the maximum menu width
        int totalWidth = margin * 2 + (int) getResources().getDimension(R.dimen.menu_max_width);
        // Example: a margin of 12 px and a maximum width of 400 px give 12 * 2 + 400 = 424.
        contentView.addItemDecoration(new CenteredDecoration(totalWidth));

        // Item clicks reach the presenter through this object. onDestroy sets it back to null.
        adapter.onItemClickListener = new OnItemClickAdapter(presenter);

        toolbar.setOnHomeButtonClickListener(view -> finish());
        // The lambda returns Unit.INSTANCE because the listener is a Kotlin function type.
        error.setOnErrorButtonClickListener(view -> { presenter.onErrorButtonClick(); return Unit.INSTANCE; });
        // The starting state matches showLoading: the spinner is visible, the error is hidden, and
        // the list is invisible but still takes part in layout.
        progress.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        contentView.setVisibility(View.INVISIBLE);
        // The app-rate helper comes from the activity-level components and observes the same
        // lifecycle as the presenter.
        AppRateHelper appRateHelper = ActivityComponents.of(this).appRateHelper();
        getLifecycle().addObserver(appRateHelper);
    }

    @Override
    public void onDestroy() {
        // The listener and the adapter are detached while contentView is still bound. After
        // unbind, that field is null.
        adapter.onItemClickListener = null;
        contentView.setAdapter(null);
        toolbar.setOnClickListener(null);
        // unbind sets every bound view field to null, so no view may be touched after this line.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showError(ErrorDescriptor errorDescriptor) {
        progress.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while it is hidden.
        contentView.setVisibility(View.INVISIBLE);
        error.setVisibility(View.VISIBLE);
        error.setErrorDescriptor(errorDescriptor);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCategories(List<CategoryItem> categories) {
        // An empty list still switches to the list state and leaves the RecyclerView empty.
        progress.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        adapter.updateItems(categories);
    }

    @Override
    public AppComponent getAppComponent() {
        // The first call evaluates componentLazy, and later calls return the same component.
        return (AppComponent) componentLazy.getValue();
    }

    /**
     * Replaces the view that the show methods toggle. Passing null makes their next call throw
     * NullPointerException.
     */
    public final void setProgress$app_productionRelease(View progress) {
        this.progress = progress;
    }
}
