/*
 * Computes a request signature as a 32-character lowercase hex MD5 digest. The input joins the
 * clock time, rounded down to a ten-minute window and given in seconds, with the user id, the
 * secret string and the client's salt. Equal values within the same window therefore always
 * produce the same signature.
 */
package app.api;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class Md5SignatureCallable<V> implements Callable {
    public final ApiClient client;
    public final String userId;
    public final String secret;

    @Override
    public Object call() throws NoSuchAlgorithmException {
        long time = this.client.clock.invoke();
        // Example: a time of 1,234,567 ms minus 34,567 gives 1,200,000 ms, written as "1200" and
        // followed by userId, secret, ";salt=" and the salt.
        String input = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(time - time % 600000L)) + this.userId + this.secret
                + ";salt=" + this.client.salt;
        byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(kotlin.text.Charsets.UTF_8));
        int count = 1;
        // With signum 1, BigInteger reads the digest as positive but drops leading zero digits, so
        // the hex string can be shorter than 32 characters.
        String encoded = new BigInteger(1, digest).toString(16);
        // Left-pad the hex digest with zeros to 32 characters.
        CharSequence padded;
        if (32 <= encoded.length()) {
            padded = encoded.subSequence(0, encoded.length());
        } else {
            StringBuilder builder = new StringBuilder(32);
            int missing = 32 - encoded.length();
            if (1 <= missing) {
                // Appends exactly missing zeros: for a 30-digit hex string, missing is 2, and the
                // loop appends with count at 1 and then at 2 before it breaks.
                while (true) {
                    builder.append('0');
                    if (count == missing) {
                        break;
                    }
                    count++;
                }
            }
            builder.append(encoded);
            padded = builder;
        }
        return padded.toString();

    }

    public Md5SignatureCallable(ApiClient client, String userId, String secret) {
        super();
        this.client = client;
        this.userId = userId;
        this.secret = secret;
    }
}
