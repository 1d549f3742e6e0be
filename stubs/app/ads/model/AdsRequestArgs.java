// Stand-in for the IMA SDK (not served): a request model part the app's IMA pieces only pass on.
package ads.model;

public final class AdsRequestArgs {
}
