package ru.vellanix.wifirelite.screens.categories;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.user.TokenSource;
import app.cache.channel.ChannelRepository;
import app.cache.rx.error.ErrorDescriptor;
import app.list.adapter.BaseListAdapter;
import app.list.adapter.CenteredDecoration;
import app.list.adapter.MarginDecoration;
import app.main.core.common.module.ActivityModule;
import app.di.AppComponent;
import app.main.core.di.DaggerApplicationComponent;
import app.main.core.navigation.DeepLinkHandlerFactory;
import app.main.core.navigation.NavigatorFactory;
import app.main.core.navigation.ScreenSwitcherFactory;
import app.di2.ServiceFactory;
import app.categories.CategoriesAdapter;
import app.categories.CategoriesInteractorFactory;
import app.categories.CategoriesPresenterFactory;
import app.categories.CategoriesView;
import app.categories.CategoryItem;
import app.main.core.screens.categories.CategoryMapperFactory;
import app.categories.OnItemClickAdapter;

import h.b.k.h_2;

import java.util.List;

import o.c;

import okhttp3.OkHttpClient;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.apprate.AppRateHelper;
import ru.vellanix.wifirelite.widget.errorview.ErrorView;
import ru.vellanix.wifirelite.widget.toolbarlayout.ToolbarLayout;

public final class CategoriesActivity extends h_2 implements CategoriesView, AppComponent.ComponentProvider {

    /**
     * Despite its name, this holds the screen's component, not the presenter; getAppComponent
     * casts its value to AppComponent.
     */
    public final c presenterLazy;
    public final CategoriesAdapter adapter = new CategoriesAdapter();

    @BindView(R.id.toolbar)
    public ToolbarLayout toolbar;
    @BindView(R.id.content_view)
    public RecyclerView contentView;
    @BindView(R.id.progress)
    public View progress;
    @BindView(R.id.error)
    public ErrorView error;

    public Unbinder unbinder;

    public CategoriesContract.Presenter presenter;

    public CategoriesActivity() {
        // The component for this screen is created on first access
        presenterLazy = m.a.g0.a.A(() -> {
            // The lambda captures this activity, so each activity gets its own component, built
            // with an ActivityModule that wraps it.
            AppComponent.Factory componentFactory = m.a.g0.a.d(this).appComponentFactory();
            ActivityModule activityModule = new ActivityModule(this);
            DaggerApplicationComponent.AppComponentFactory factory =
                    (DaggerApplicationComponent.AppComponentFactory) componentFactory;
            return factory.this$0.new AppComponentImpl(activityModule, null);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate and registered for lifecycle events before
        // any view exists, so its start handler cannot run earlier than it is created.
        m.a.g0.a.P(this);
        m.a.g0.a.O(this);
        m.a.g0.a.N(this, false);
        AppComponent.Factory componentFactory = m.a.g0.a.d(this).appComponentFactory();
        ActivityModule activityModule = new ActivityModule(this);
        DaggerApplicationComponent applicationComponent =
                ((DaggerApplicationComponent.AppComponentFactory) componentFactory).this$0;
        l.a.b moduleFactory = l.a.c.a(activityModule);
        n.a.a<Context> contextProvider = applicationComponent.contextProvider;
        n.a.a<TokenSource> tokenSourceProvider = applicationComponent.tokenSourceProvider;
        n.a.a<OkHttpClient> okHttpClientProvider = applicationComponent.okHttpClientProvider;
        // Services, navigator and screen switcher are built anew for each activity; context, token
        // source, HTTP client, channel repository and schedulers come from the application
        // component.
        n.a.a serviceProvider = l.a.a.a(new ServiceFactory(contextProvider, tokenSourceProvider, okHttpClientProvider));
        n.a.a navigatorProvider = l.a.a.a(new NavigatorFactory(moduleFactory, serviceProvider));
        n.a.a screenSwitcherProvider = l.a.a.a(new ScreenSwitcherFactory(navigatorProvider));
        l.a.a.a(new DeepLinkHandlerFactory(moduleFactory, screenSwitcherProvider));
        l.a.b viewFactory = l.a.c.a(this);
        n.a.a<ChannelRepository> channelRepositoryProvider = applicationComponent.channelRepositoryProvider;
        n.a.a interactorProvider = l.a.a.a(new CategoriesInteractorFactory(channelRepositoryProvider));
        n.a.a mapperProvider = l.a.a.a(CategoryMapperFactory.InstanceHolder.INSTANCE);
        n.a.a schedulersProvider = applicationComponent.schedulersProvider;
        presenter = (CategoriesContract.Presenter) l.a.a.a(new CategoriesPresenterFactory(
                viewFactory, interactorProvider, navigatorProvider, schedulersProvider, mapperProvider)).get();
        super.onCreate(savedInstanceState);
        this.b_3.a(presenter);
        // The layout must be set before binding, and binding must happen before any bound field is
        // used, because toolbar, contentView, progress and error stay null until then.
        setContentView(R.layout.activity_categories);
        unbinder = ButterKnife.bind(this);
        contentView.setLayoutManager(new LinearLayoutManager(this));
        contentView.setAdapter(adapter);

        int margin = (int) getResources().getDimension(R.dimen.menu_horizontal_item_spacing);
        // Half the vertical spacing goes above and half below each item, so neighbours end up a
        // full spacing apart; for example 16 px of spacing gives 8 above and 8 below. The int cast
        // truncates, so 15 px gives 7 and 7, a gap of 14.
        int marginVertical = (int) (getResources().getDimension(R.dimen.menu_verical_item_spacing) / 2);
        contentView.addItemDecoration(new MarginDecoration(margin, marginVertical, margin, marginVertical));

        // Keeps the items centred within the maximum menu width
        int totalWidth = margin * 2 + (int) getResources().getDimension(R.dimen.menu_max_width);
        contentView.addItemDecoration(new CenteredDecoration(totalWidth));

        adapter.onItemClickListener = new OnItemClickAdapter(presenter);

        toolbar.setOnHomeButtonClickListener(view -> finish());
        error.setOnErrorButtonClickListener(view -> presenter.onErrorButtonClick());
        // Initial state matches showLoading: only the progress view is visible.
        progress.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        contentView.setVisibility(View.INVISIBLE);
        AppRateHelper appRateHelper = m.a.g0.a.b(this).appRateHelper();
        this.b_3.a(appRateHelper);
    }

    @Override
    public void onDestroy() {
        // Listeners and the adapter are detached before unbind, because unbind sets the view
        // fields to null.
        adapter.onItemClickListener = null;
        contentView.setAdapter(null);
        toolbar.setOnClickListener(null);
        // Calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showError(ErrorDescriptor errorDescriptor) {
        progress.setVisibility(View.GONE);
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
        progress.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        BaseListAdapter.updateItems$default(adapter, categories, null, 2, null);
    }

    @Override
    public AppComponent getAppComponent() {
        return (AppComponent) presenterLazy.getValue();
    }

    public final void setProgress$app_productionRelease(View progress) {
        this.progress = progress;
    }
}
