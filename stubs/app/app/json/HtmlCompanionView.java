// Stand-in for the IMA SDK (not served): the view of an HTML companion, whose content an
// HtmlCompanionLoadTask loads.
package app.json;

import android.content.Context;
import android.view.View;

import app.api.CompanionSlot;

import java.util.List;

import app.model.CompanionData;

public final class HtmlCompanionView extends View {
    public final SessionRegistry registry;
    public final CompanionData companion;
    public final String sessionId;
    public final List<CompanionSlot.ClickListener> clickListeners;
    /** The loaded HTML, null until the load task has finished. */
    public String content;

    public HtmlCompanionView(Context context, SessionRegistry registry, CompanionData companion,
            String sessionId, List<CompanionSlot.ClickListener> clickListeners) {
        super(context);
        this.registry = registry;
        this.companion = companion;
        this.sessionId = sessionId;
        this.clickListeners = clickListeners;
    }
}
