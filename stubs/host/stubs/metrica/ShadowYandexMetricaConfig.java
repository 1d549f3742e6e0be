/*
 * Goes with ShadowYandexMetrica (see there): AppMetrica's config builder rejects the app's
 * placeholder key (it wants a UUID), so in Robolectric runs the builder is made for a UUID-shaped
 * stand-in key and the app's key is kept here.
 */
package stubs.metrica;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.yandex.metrica.YandexMetricaConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(YandexMetricaConfig.class)
public class ShadowYandexMetricaConfig {
    /** The API key the app asked for last. */
    public static volatile String apiKey;

    @Implementation
    protected static YandexMetricaConfig.Builder newConfigBuilder(String apiKey) {
        ShadowYandexMetricaConfig.apiKey = apiKey;
        return reflector(ConfigReflector.class).newConfigBuilder("00000000-0000-0000-0000-000000000000");
    }

    @Resetter
    public static void reset() {
        apiKey = null;
    }

    @ForType(YandexMetricaConfig.class)
    interface ConfigReflector {
        @Static
        @Direct
        YandexMetricaConfig.Builder newConfigBuilder(String apiKey);
    }
}
