/*
 * Stands in for AppMetrica's reporting (com.yandex.metrica.YandexMetrica, mobmetricalib 3.16.2) in
 * Robolectric runs, which have no AppMetrica server: it records what the app hands to AppMetrica
 * (activation, auto-tracking, events), so tests can read the events.
 */
package stubs.metrica;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(YandexMetrica.class)
public class ShadowYandexMetrica {
    /** Reported events in order: name and attributes (empty when none). */
    public static final List<Map.Entry<String, Map<String, Object>>> events = new CopyOnWriteArrayList<>();
    public static volatile boolean activated;
    public static volatile boolean activityAutoTracking;

    @Implementation
    protected static void activate(Context context, YandexMetricaConfig config) {
        activated = true;
    }

    @Implementation
    protected static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    @Implementation
    protected static void reportEvent(String eventName) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, Collections.<String, Object>emptyMap()));
    }

    @Implementation
    protected static void reportEvent(String eventName, Map<String, Object> attributes) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, attributes));
    }

    /** The names of the reported events, in order. */
    public static List<String> eventNames() {
        List<String> names = new java.util.ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> event : events) {
            names.add(event.getKey());
        }
        return names;
    }

    @Resetter
    public static void reset() {
        events.clear();
        activated = false;
        activityAutoTracking = false;
    }
}
