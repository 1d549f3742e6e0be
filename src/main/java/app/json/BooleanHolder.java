/*
 * Holds one shared constant, the boxed Boolean false.
 */
package app.json;

public final class BooleanHolder {
    public static final Boolean FALSE = Boolean.valueOf(false);
}
