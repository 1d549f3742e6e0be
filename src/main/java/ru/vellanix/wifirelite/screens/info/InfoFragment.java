/*
 * Hosts the info screen, which shows the app version and three tappable entries. onCreate takes
 * the router from the activity's info screen component, builds the presenter with this fragment as
 * its view and a version model, and registers it as a lifecycle observer. The view is bound in
 * onViewCreated and unbound in onDestroyView, and the generated binding wires the entry clicks to
 * the presenter.
 */
package ru.vellanix.wifirelite.screens.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.di.DaggerAppComponent;
import app.info.AppVersion_Factory;
import app.info.InfoPresenter_Factory;
import app.info.InfoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import shared.injection.android.ActivityComponents;

public final class InfoFragment extends Fragment implements InfoView {
    @BindView(ru.vellanix.wifirelite.R.id.version)
    public TextView versionTextView;

    public Unbinder unbinder;
    public InfoContract$Preseneter presenter;

    public InfoFragment() {
        super(ru.vellanix.wifirelite.R.layout.fragment_info);
        // Retained, so onCreate and the presenter are not redone on configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentActivity activity = getActivity();
        // Fails with a NullPointerException if the fragment has no activity to take the component
        // from.
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        final DaggerAppComponent.ScreenComponentImpl component =
                ((DaggerAppComponent.ScreenComponentImpl.InfoScreenComponent) ActivityComponents.of(activity)
                        .infoScreenComponent()).this$1;
        final Factory viewFactory = InstanceFactory.create(this);
        // The version model comes from a shared factory instance, memoized by this DoubleCheck.
        final Provider modelProvider = DoubleCheck.provider(AppVersion_Factory.InstanceHolder.INSTANCE);
        final Provider routerProvider = component.routerProvider;
        this.presenter = (InfoContract$Preseneter) DoubleCheck.provider(
                new InfoPresenter_Factory(viewFactory, modelProvider, routerProvider)).get();
        getLifecycle().addObserver(presenter);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding also removes the three entry click listeners.
        unbinder.unbind();
    }

    @Override
    public void showVersion(final String version) {
        // Fills the version into the info_version format string; versionTextView must be bound, so
        // this only works while a view exists.
        versionTextView.setText(getResources().getString(ru.vellanix.wifirelite.R.string.info_version, version));
    }
}
