// Stand-in for the IMA SDK (not served): a companion slot, the container its companion is shown
// in and the listeners for clicks on it.
package app.json;

import android.view.ViewGroup;

import app.api.CompanionSlot;

import java.util.ArrayList;
import java.util.List;

public final class CompanionSlotImpl implements CompanionSlot {
    public final ViewGroup container;
    public final List<CompanionSlot.ClickListener> clickListeners = new ArrayList<>();

    public CompanionSlotImpl(ViewGroup container) {
        this.container = container;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }
}
