// Stand-in for the IMA SDK (not served): a session's ad display container and its companion
// slots by id.
package app.json;

import app.api.CompanionSlot;

import java.util.HashMap;
import java.util.Map;

public final class CompanionRegistry {
    public final Map<String, CompanionSlot> companionSlots = new HashMap<>();
}
