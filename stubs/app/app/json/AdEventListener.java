// Stand-in for the IMA SDK (not served): the type of the ads request's event listener.
package app.json;

public interface AdEventListener {
}
