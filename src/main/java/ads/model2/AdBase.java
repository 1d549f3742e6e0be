/*
 * Base for ad formats; each creates its own AdCore from slot id and format.
 */
package ads.model2;

import ad.tracking.AdCore;

public abstract class AdBase {
	public final AdCore core;

	public AdBase(int slotId, String format) {
		core = new AdCore(slotId, format);
	}
}
