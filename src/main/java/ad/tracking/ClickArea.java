package ad.tracking;

/**
 * Which part of an ad takes clicks.
 */
public enum ClickArea {
    FULL, BUTTON
}
