package app.json;

/** Marks a map that is a view of another map's entries (see {@link InverseMap}). */
public interface MapView {
}
