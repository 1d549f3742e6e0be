/*
 * Supplies one ViewGroup and an array of Views to callers.
 */
package app.player.exo;

import android.view.View;
import android.view.ViewGroup;

public interface PlayerContainer {

    ViewGroup getContainer();

    View[] getChildViews();
}
