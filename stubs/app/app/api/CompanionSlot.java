// Stand-in for the IMA SDK's companion ad slot (not served), under the name the app's IMA pieces
// use (app.api.CompanionSlot). Only the members they use.
package app.api;

import android.view.ViewGroup;

public interface CompanionSlot {

    ViewGroup getContainer();

    interface ClickListener {
        void onCompanionAdClick();
    }
}
