/*
 * Screen contract through which the item list, the selected position, an error description or a
 * loading state reach the UI.
 */
package app.channels.data;

import java.util.List;

import app.cache.rx.error.ErrorDescriptor;

public interface CategoriesView {

    void showChannels(List<? extends ListItem> channels);

    void setSelectedPosition(int selectedPosition);

    void showError(ErrorDescriptor descriptor);

    void showLoading();
}
