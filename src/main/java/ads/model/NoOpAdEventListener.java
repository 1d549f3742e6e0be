/*
 * Offers one shared AdEventListener, INSTANCE; the class declares nothing else.
 */
package ads.model;

import app.json.AdEventListener;

public final class NoOpAdEventListener implements AdEventListener {
    public static final AdEventListener INSTANCE = new NoOpAdEventListener();
}
