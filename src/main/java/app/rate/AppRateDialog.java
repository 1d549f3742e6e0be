/*
 * Shows a rating dialog that cannot be cancelled, with a five-star bar and positive and negative
 * buttons, and passes the user's actions to an app-rate presenter. onCreate must run first: it
 * builds the presenter from the activity's screen component, stores it and registers it on the
 * fragment lifecycle. onCreateDialog then creates the bar, and both bar changes and button clicks
 * go to that presenter. While the view exists, the presenter can push a rating back through
 * setRating.
 */
package app.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.di.DaggerAppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import shared.injection.android.ActivityComponents;

import ru.vellanix.wifirelite.screens.apprate.AppRateContract$Presenter;

/**
 * A rating dialog that cannot be cancelled. The presenter is set in onCreate, and the bar listener
 * and buttons built in onCreateDialog call it.
 */
public final class AppRateDialog extends DialogFragment implements AppRateView {
    public AppRateContract$Presenter presenter;
    /**
     * Set in onCreateDialog and cleared in onDestroyView. setRating needs it to be present.
     */
    public RatingBar ratingBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Throws NullPointerException when the fragment is not attached to an activity.
            Intrinsics.throwNpe();
            throw null;
        }
        // The cast fails if the activity's component does not return this component type.
        DaggerAppComponent.ScreenComponentImpl screenComponent = ((DaggerAppComponent.ScreenComponentImpl.AppRateScreenComponent) ActivityComponents.of(activity).appRateScreenComponent()).this$1;
        // The dialog itself serves as the view handed to the presenter.
        Factory viewProvider = InstanceFactory.create(this);
        Provider trackerProvider = screenComponent.this$0.trackerProvider;
        Provider routerProvider = screenComponent.routerProvider;
        // The presenter is stored in the field before the lifecycle receives it, so the listeners can reach
        // it.
        presenter = (AppRateContract$Presenter) DoubleCheck.provider(new AppRatePresenterProvider(viewProvider, trackerProvider, routerProvider)).get();
        getLifecycle().addObserver(presenter);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Context context = getContext();
        RatingBar bar = new RatingBar(context);
        // Five stars with a maximum of five, so each star is one rating point.
        bar.setNumStars(5);
        bar.setMax(5);
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public final void onRatingChanged(RatingBar view, float rating, boolean fromUser) {
                // Only changes made by the user are forwarded. A rating set through setRating
                // arrives with fromUser false and is not echoed back. The cast truncates, so 3.5
                // becomes 3.
                if (fromUser) {
                    AppRateDialog.this.presenter.onRatingChaned((int) rating);
                }
            }
        });
        this.ratingBar = bar;
        Context frameContext = getContext();
        if (frameContext == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        FrameLayout rateFrame = new FrameLayout(frameContext);
        // The frame wraps its content on both axes and the bar sits centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        rateFrame.addView(this.ratingBar, lp);
        // not cancelable
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Context alertContext = getContext();
        if (alertContext == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(alertContext);
        alert.setTitle(ru.vellanix.wifirelite.R.string.app_rate_title);
        alert.setMessage(ru.vellanix.wifirelite.R.string.app_rate_text);
        // custom view without a layout resource or explicit spacing
        alert.setView(rateFrame);
        // The codes 0 and 1 make DialogButtonListener call onPositiveButtonClick and
        // onNegativeButtonClick respectively.
        DialogButtonListener positiveListener = new DialogButtonListener(0, this);
        alert.setPositiveButton(ru.vellanix.wifirelite.R.string.app_rate_positive_button_text, positiveListener);
        DialogButtonListener negativeListener = new DialogButtonListener(1, this);
        alert.setNegativeButton(ru.vellanix.wifirelite.R.string.app_rate_negative_button_text, negativeListener);
        alert.setCancelable(false);
        return alert.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view is not held. Any later setRating call then throws.
        this.ratingBar = null;
    }

    @Override
    public void setRating(int rating) {
        RatingBar ratingBar = this.ratingBar;
        if (ratingBar != null) {
            // Only the upper bound is clamped: a rating of 7 becomes min(7, 5) = 5, while 3 stays
            // 3.
            ratingBar.setRating(Math.min(rating, ratingBar.getMax()));
        } else {
            Intrinsics.throwNpe();
            // Reached when there is no bar, that is, before onCreateDialog or after onDestroyView.
            throw null;
        }
    }
}
