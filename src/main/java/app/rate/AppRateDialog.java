package app.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertController;

import app.di.DaggerAppComponent;

import ru.vellanix.wifirelite.screens.apprate.AppRateContract$Presenter;

/**
 * A rating dialog that cannot be cancelled. The presenter is set in Z, and the bar listener and
 * buttons built in z0 call it.
 */
public final class AppRateDialog extends h.l.a.c implements AppRateView {
    public AppRateContract$Presenter presenter;
    public RatingBar ratingBar;

    @Override
    public void Z(Bundle bundle) {
        super.Z(bundle);
        h.l.a.e activity = E();
        // With no activity this throws, and the presenter stays unset.
        if (activity == null) {
            o.p.b.g_2.d();
            throw null;
        }
        // The cast fails if the activity's component does not return this navigator type.
        DaggerAppComponent.ScreenComponentImpl screenComponent = ((DaggerAppComponent.ScreenComponentImpl.ScreenNavigator) m.a.g0.a.b(activity).a()).this$1;
        l.a.b viewProvider = l.a.c.a(this);
        n.a.a trackerProvider = screenComponent.this$0.trackerProvider;
        n.a.a appRateProvider = screenComponent.appRateProvider;
        // The presenter is stored in the field before R.a receives it, so the listeners can reach
        // it.
        AppRateContract$Presenter createdPresenter = presenter = (AppRateContract$Presenter) l.a.a.a(new AppRatePresenterProvider(viewProvider, trackerProvider, appRateProvider)).get();
        R.a(createdPresenter);
    }

    @Override
    public Dialog z0(Bundle bundle) {
        Context context = I();
        RatingBar bar = new RatingBar(context);
        // The max equals the star count, so setRating clamps to at most 5 stars.
        bar.setNumStars(5);
        bar.setMax(5);
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public final void onRatingChanged(RatingBar view, float rating, boolean fromUser) {
                // Only user changes go to the presenter. Ratings set through setRating do not echo
                // back.
                if (fromUser) {
                    // A fractional rating is truncated, e.g. 3.5 becomes 3.
                    AppRateDialog.this.presenter.onRatingChaned((int) rating);
                }
            }
        });
        this.ratingBar = bar;
        Context frameContext = I();
        if (frameContext == null) {
            o.p.b.g_2.d();
            throw null;
        }
        FrameLayout rateFrame = new FrameLayout(frameContext);
        // The frame is -2 (WRAP_CONTENT) on both axes, and gravity 17 is Gravity.CENTER, so the
        // bar sits centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = 17;
        rateFrame.addView(this.ratingBar, lp);
        // not cancelable
        b0 = false;
        Dialog dialog = this.e0;
        // The dialog may not exist yet, so it is only updated when it is non-null.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        Context alertContext = I();
        if (alertContext == null) {
            o.p.b.g_2.d();
            throw null;
        }
        h.b.k.g_2.a alert = new h.b.k.g_2.a(alertContext);
        AlertController.b params = alert.a;
        params.f = params.a.getText(ru.vellanix.wifirelite.R.string.app_rate_title);
        params.h = params.a.getText(ru.vellanix.wifirelite.R.string.app_rate_text);
        // custom view without a layout resource or explicit spacing
        params.t = rateFrame;
        params.s = 0;
        params.u = false;
        // Kind 0 routes to the positive handler and kind 1 to the negative handler.
        DialogButtonListener positiveListener = new DialogButtonListener(0, this);
        params.i = params.a.getText(ru.vellanix.wifirelite.R.string.app_rate_positive_button_text);
        params.j = positiveListener;
        DialogButtonListener negativeListener = new DialogButtonListener(1, this);
        params.k = params.a.getText(ru.vellanix.wifirelite.R.string.app_rate_negative_button_text);
        params.l = negativeListener;
        params.m = false;
        return alert.a();
    }

    @Override
    public void b0() {
        // The bar is dropped here, and setRating after this point throws.
        super.b0();
        this.ratingBar = null;
    }

    @Override
    public void setRating(int rating) {
        RatingBar ratingBar2 = this.ratingBar;
        if (ratingBar2 != null) {
            if (ratingBar2 != null) {
                ratingBar2.setRating((float) Math.min(rating, ratingBar2.getMax()));
            } else {
                o.p.b.g_2.d();
                throw null;
            }
        } else {
            o.p.b.g_2.d();
            throw null;
        }
    }
}
