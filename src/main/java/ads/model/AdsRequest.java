package ads.model;

/**
 * Has no members. GsonAdsRequest extends it, and its equals tests for this type.
 */
public abstract class AdsRequest {
}
