/*
 * Wraps one string; equality, hash and printing all follow that string, so two elements with the
 * same text are interchangeable map keys.
 */
package app.json;

/** A key element that is a text. */
public final class StringElement extends KeyElement {
    public final String value;

    public StringElement(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StringElement && value.equals(((StringElement) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
