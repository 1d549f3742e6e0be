package ad.tracking;

/**
 * Base of the parsed answers of the ad server.
 */
public abstract class BaseAdConfig {
}
