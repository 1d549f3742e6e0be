// Stand-in for the IMA SDK (not served): encodes the device-signal block as text (web-safe Base64
// without padding).
package app.json;

import android.util.Base64;

public class Encoder {
    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
