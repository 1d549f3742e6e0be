/*
 * Stand-in for the Android SDK's compile-time annotation androidx.annotation.RecentlyNonNull, which the
 * SDK's android.jar carries but neither android-all nor the androidx annotation library does.
 */
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
