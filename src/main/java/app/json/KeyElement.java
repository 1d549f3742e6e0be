package app.json;

/** A key made by a {@link KeyFactory}. */
public abstract class KeyElement {
}
