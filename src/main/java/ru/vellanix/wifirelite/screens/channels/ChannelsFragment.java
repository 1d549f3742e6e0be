/*
 * Hosts the channel list screen: a RecyclerView of channel items, a progress indicator and an
 * error view, with exactly one of them visible at a time. onCreate builds the presenter with this
 * fragment as its view, using providers from the activity's screen component, and registers it as
 * a lifecycle observer. The CategoriesView methods switch between the loading, error and list
 * states. The fragment is retained, so the presenter and adapter survive configuration changes,
 * while views are bound in onViewCreated and released in onDestroyView.
 */
package ru.vellanix.wifirelite.screens.channels;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import app.cache.channel.ChannelRepository;
import app.cache.program.ProgramSource;
import app.cache.rx.error.ErrorDescriptor;
import app.list.adapter.CenteredDecoration;
import app.list.adapter.MarginDecoration;
import app.di.DaggerAppComponent;
import app.channels.data.BottomSpacingDecoration;
import app.channels.data.CategoriesView;
import app.channels.data.CategoryListAdapter;
import app.channels.data.ChannelsAdapterFactory;
import app.channels.data.ChannelsDataProviderFactory;
import app.channels.data.ChannelsPresenterFactory;
import app.channels.data.ListItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import ru.vellanix.wifirelite.widget.errorview.ErrorView;

import shared.injection.android.ActivityComponents;

public final class ChannelsFragment extends Fragment implements CategoriesView {

    @BindView(ru.vellanix.wifirelite.R.id.content_view)
    public RecyclerView contentView;

    @BindView(ru.vellanix.wifirelite.R.id.progress)
    public View progress;

    @BindView(ru.vellanix.wifirelite.R.id.error)
    public ErrorView error;

    /**
     * Created once per fragment, so it outlives each view. Its click listener is cleared in onDestroyView and
     * set again in onViewCreated.
     */
    public final CategoryListAdapter adapter = new CategoryListAdapter();

    /**
     * Set in onViewCreated and still null before the first view exists, which is why onDestroyView
     * checks it.
     */
    public Unbinder unbinder;
    /**
     * Created once in onCreate; a retained fragment skips onCreate on configuration changes, so
     * the same presenter serves every new view.
     */
    public ChannelsContract$Preseneter presenter;

    public ChannelsFragment() {
        super(ru.vellanix.wifirelite.R.layout.fragment_channels);
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity activity = getActivity();
        // A fragment with no activity has no component to take the providers from, so this fails
        // with a NullPointerException.
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        final DaggerAppComponent.ScreenComponentImpl component =
                ((DaggerAppComponent.ScreenComponentImpl.ChannelsScreenComponent) ActivityComponents.of(activity)
                        .channelsScreenComponent()).this$1;
        final Factory viewFactory = InstanceFactory.create(this);
        final DaggerAppComponent appComponent = component.this$0;
        final Provider<ChannelRepository> channelRepositoryProvider = appComponent.channelRepositoryProvider;
        final Provider<ProgramSource> programSourceProvider = appComponent.programSourceProvider;
        // Each DoubleCheck wrapper memoizes its factory, but the wrappers are created anew on each
        // onCreate call, so instances are shared only within this one graph.
        final Provider modelProvider = DoubleCheck.provider(
                new ChannelsDataProviderFactory(channelRepositoryProvider, programSourceProvider));
        final Provider clockProvider = component.this$0.clockProvider;
        final Provider itemMapperProvider = DoubleCheck.provider(new ChannelsAdapterFactory(clockProvider));
        final Provider routerProvider = component.routerProvider;
        final Provider errorDescriberProvider = component.this$0.errorDescriberProvider;
        presenter = (ChannelsContract$Preseneter) DoubleCheck.provider(new ChannelsPresenterFactory(viewFactory,
                modelProvider, routerProvider, errorDescriberProvider, itemMapperProvider)).get();
        // The presenter now receives this fragment's lifecycle events, such as start, stop and
        // destroy.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public void onDestroyView() {
        // Detach the item click listener and the list along with the views
        adapter.onItemClickListener = null;
        // This must come before unbind, which sets contentView to null; detaching lets the
        // retained adapter drop its link to the discarded RecyclerView and to the handler holding
        // the presenter.
        contentView.setAdapter(null);

        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        final LayoutManager layoutManager = new LinearLayoutManager(getContext());
        contentView.setLayoutManager(layoutManager);

        final int horizontalSpacing = (int) getResources().getDimension(ru.vellanix.wifirelite.R.dimen.menu_horizontal_item_spacing);
        // half of the gap goes to each neighbouring item
        final int verticalSpacing = (int) getResources().getDimension(ru.vellanix.wifirelite.R.dimen.menu_verical_item_spacing) / 2;
        contentView.addItemDecoration(new MarginDecoration(horizontalSpacing, verticalSpacing,
                horizontalSpacing, verticalSpacing));

        // With 24px padding and 16px item spacing, verticalSpacing is 8 and bottomSpacing 16, and
        // 8 + 16 adds back up to the 24px padding.
        final int bottomSpacing = (int) getResources().getDimension(ru.vellanix.wifirelite.R.dimen.menu_verical_padding) - verticalSpacing;
        contentView.addItemDecoration(new BottomSpacingDecoration(bottomSpacing));

        //center view
        int minSpacing = horizontalSpacing * 2 //item margins
                           + (int) getResources().getDimension(ru.vellanix.wifirelite.R.dimen.channels_max_width);
        // For example, 12px horizontal spacing and a 600px maximum channel width give 624.
        contentView.addItemDecoration(new CenteredDecoration(minSpacing));

        // The same retained adapter is attached to each new RecyclerView and keeps whatever items
        // it already holds.
        contentView.setAdapter(adapter);

        // A new handler for each view, bound to the current presenter.
        adapter.onItemClickListener = new ItemClickHandler(presenter);

        error.setOnErrorButtonClickListener(v -> {
            presenter.onErrorButtonClick();
            return Unit.INSTANCE;
        });

        // The list is INVISIBLE rather than GONE, so it keeps its layout size while hidden.
        progress.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(ErrorDescriptor errorDescriptor) {
        // The same three-way switch as showLoading and showChannels, with only the error view
        // visible.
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
    public void setSelectedPosition(int position) {
        // Jumps to the position without animation.
        contentView.scrollToPosition(position);
    }

    @Override
    public void showChannels(List<? extends ListItem> channels) {
        progress.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        adapter.updateItems(channels);
    }
}
