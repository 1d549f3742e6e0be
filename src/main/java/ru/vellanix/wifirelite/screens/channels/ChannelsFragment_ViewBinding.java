/*
 * ButterKnife binding for ChannelsFragment. The constructor looks up the list, progress and error
 * views and stores them on the fragment, and unbind clears them so the fragment holds no views
 * after onDestroyView.
 */
package ru.vellanix.wifirelite.screens.channels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.widget.errorview.ErrorView;

public final class ChannelsFragment_ViewBinding implements Unbinder {
  public ChannelsFragment target;

  public ChannelsFragment_ViewBinding(ChannelsFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", ErrorView.class);
  }

  @Override
  public void unbind() {
    ChannelsFragment target = this.target;
    // A second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.progress = null;
    target.error = null;
  }
}
