// Stand-in for the IMA SDK (not served): one companion ad to show in a companion slot.
package app.model;

public final class CompanionData {
    /** Static and image companions are shown as a static view, HTML ones in a loaded view. */
    public enum Type {
        Static,
        Html,
        Image
    }

    public Type type;
    /** The image URL or the HTML of the companion. */
    public String src;

    public Type getType() {
        return type;
    }
}
