/*
 * Stands in for AppMetrica's key check (mobmetricalib 3.16.2: YandexMetricaConfig.Builder validates
 * the key with com.yandex.metrica.impl.ob.uz, which wants a UUID) in Robolectric runs: the app ships
 * the placeholder key it has, and no AppMetrica server is reachable here. The key is accepted;
 * ShadowYandexMetrica records what is then reported.
 */
package stubs.metrica;

import com.yandex.metrica.impl.ob.rz;
import com.yandex.metrica.impl.ob.tz;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.yandex.metrica.impl.ob.uz", isInAndroidSdk = false)
public class ShadowYandexMetricaConfigBuilder {
    @RealObject
    private tz<String> validator;

    @Implementation
    protected rz a(String apiKey) {
        return rz.a(validator);
    }
}
