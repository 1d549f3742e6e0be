// Stand-in for the IMA SDK (not served): the view of a static companion.
package app.json;

import android.content.Context;
import android.view.View;

import app.api.CompanionSlot;

import java.util.List;

import app.model.CompanionData;

public final class StaticCompanionView extends View {
    public final SessionRegistry registry;
    public final CompanionData companion;
    public final List<CompanionSlot.ClickListener> clickListeners;

    public StaticCompanionView(Context context, SessionRegistry registry, CompanionData companion,
            List<CompanionSlot.ClickListener> clickListeners) {
        super(context);
        this.registry = registry;
        this.companion = companion;
        this.clickListeners = clickListeners;
    }
}
