// Stand-in for the IMA SDK (not served): told when the ad web view tries to load a URL.
package ads.api.web;

public interface UrlListener {
    void onUrlLoading();
}
