// Stand-in for the IMA SDK's CompanionAdSlot (com.google.ads.interactivemedia.v3), which is not
// served. Only the members the app's IMA pieces use.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public interface CompanionAdSlot {

    ViewGroup getContainer();

    interface ClickListener {
        void onCompanionAdClick();
    }
}
