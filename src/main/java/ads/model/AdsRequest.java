package ads.model;

/**
 * Has no members. GsonAdsRequest extends it.
 */
public abstract class AdsRequest {
}
