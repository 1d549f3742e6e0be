// Stand-in for the IMA SDK (not served): an ad session (see app.json.BaseAdSession).
package ads.api;

public interface AdSession {
}
