package app.json;

/** The shared default instance {@link Singletons} holds. */
public final class Default {
}
