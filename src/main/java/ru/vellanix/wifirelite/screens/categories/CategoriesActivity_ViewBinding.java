/*
 * ButterKnife binding for CategoriesActivity. The constructor finds four views in the given root,
 * stores them in the activity's fields, and makes a click on the error view call
 * presenter.onErrorButtonClick. unbind undoes this once by clearing the fields and the click
 * listener, and a second call throws.
 */
package ru.vellanix.wifirelite.screens.categories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.widget.errorview.ErrorView;
import ru.vellanix.wifirelite.widget.toolbarlayout.ToolbarLayout;

public final class CategoriesActivity_ViewBinding implements Unbinder {
    public CategoriesActivity target;

    public View errorClickView;

    public CategoriesActivity_ViewBinding(CategoriesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type. The text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RecyclerView.class);
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        View view;
        // The same view serves as a field and as a click source, so it is kept in errorClickView
        // for unbind.
        view = Utils.findRequiredView(source, R.id.error, "field 'error' and method 'onErrorButtonClick'");
        target.error = Utils.castView(view, R.id.error, "field 'error'", ErrorView.class);
        errorClickView = view;
        // DebouncingOnClickListener merges rapid repeated clicks into one. The presenter is read
        // from target when the click happens, not when the listener is created.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.presenter.onErrorButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        CategoriesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.toolbar = null;
        target.contentView = null;
        target.progress = null;
        target.error = null;

        errorClickView.setOnClickListener(null);
        errorClickView = null;

    }
}
