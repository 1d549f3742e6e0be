// Stand-in for the IMA SDK (not served): a companion slot, the container its companion is shown
// in and the listeners for clicks on it.
package app.json;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;

import java.util.ArrayList;
import java.util.List;

public final class CompanionSlotImpl implements CompanionAdSlot {
    public final ViewGroup container;
    public final List<CompanionAdSlot.ClickListener> clickListeners = new ArrayList<>();

    public CompanionSlotImpl(ViewGroup container) {
        this.container = container;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }
}
