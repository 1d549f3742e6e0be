/*
 * ButterKnife binding for InfoFragment: it stores the version text view on the fragment and
 * attaches click listeners to the about, agreement and error report views, each forwarding to the
 * matching presenter method. unbind clears the field and removes the listeners, which is why the
 * three views are kept in fields.
 */
package ru.vellanix.wifirelite.screens.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.wifirelite.R;

public final class InfoFragment_ViewBinding implements Unbinder {
  public InfoFragment target;

  public View aboutView;

  public View agreementView;

  public View errorReportView;

  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTextView'", TextView.class);
    // The quoted text only names the target in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.about, "method 'onAboutClick$app_productionRelease'");
    aboutView = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a quick double tap
    // triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The presenter is read at click time, so it is the one set in onCreate, which runs before
        // onViewCreated creates this binding.
        target.presenter.onAboutItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onAgreementClick$app_productionRelease'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.presenter.onAgreementItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_report, "method 'onErrorReportClick$app_productionRelease'");
    errorReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.presenter.onErrorReportItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTextView = null;

    aboutView.setOnClickListener(null);
    aboutView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    errorReportView.setOnClickListener(null);
    errorReportView = null;
  }
}
