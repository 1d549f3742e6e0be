package app.clock;

/**
 * A time source.
 */
public interface Clock {

    /**
     * Gets current time.
     *
     * @return Timestamp in milliseconds to represent the time.
     */
     long now();

}
