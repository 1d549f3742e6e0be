/*
 * Single-method callback that hands a listener two byte arrays in one call.
 */
package app.json;

public interface ByteArrayPairCallback {
    void onBytes(byte[] first, byte[] second);
}
