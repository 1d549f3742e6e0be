package ru.vellanix.wifirelite.screens.categories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import j.c.b;
import j.c.c;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.widget.errorview.ErrorView;
import ru.vellanix.wifirelite.widget.toolbarlayout.ToolbarLayout;

public final class CategoriesActivity_ViewBinding implements Unbinder {
    public CategoriesActivity target;

    /**
     * Kept so that unbind can remove the click listener it sets.
     */
    public View errorClickView;

    public CategoriesActivity_ViewBinding(CategoriesActivity target, View source) {
        this.target = target;

        target.toolbar = c.c(source, R.id.toolbar, "field 'toolbar'", ToolbarLayout.class);
        target.contentView = c.c(source, R.id.content_view, "field 'contentView'", RecyclerView.class);
        target.progress = c.b(source, R.id.progress, "field 'progress'");
        View view;
        view = c.b(source, R.id.error, "field 'error' and method 'onErrorButtonClick'");
        target.error = c.a(view, R.id.error, "field 'error'", ErrorView.class);
        errorClickView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                // presenter is read at click time; the activity assigns it in onCreate before
                // binding, so it is set before the view can be clicked.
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
        // Clearing target first makes any second call fail at the check above.
        this.target = null;

        target.toolbar = null;
        target.contentView = null;
        target.progress = null;
        target.error = null;

        // The click listener is removed, so a late click cannot reach the detached activity.
        errorClickView.setOnClickListener(null);
        errorClickView = null;

    }
}
