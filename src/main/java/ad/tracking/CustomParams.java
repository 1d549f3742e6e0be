package ad.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters the app adds to the ad request (for example lang, mrgs_device_id).
 */
public final class CustomParams {
    public final Map<String, String> values = new HashMap<>();

    public void putTo(Map<String, String> target) {
        synchronized (this) {
            target.putAll(values);
        }
    }
}
