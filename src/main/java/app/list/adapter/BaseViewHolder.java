/*
 * ViewHolder that inflates its own item layout from a layout id and offers typed view lookup.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

  public BaseViewHolder(int layoutId, ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds item views itself.
    super(LayoutInflater.from(parent.getContext())
        .inflate(layoutId, parent, false));
  }

  public final <T extends View> T getView(int resourceId) {
    return itemView.findViewById(resourceId);
  }
}
