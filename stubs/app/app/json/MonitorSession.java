// Stand-in for the IMA SDK (not served): the activity monitor of a session, asked for viewability.
package app.json;

public interface MonitorSession {
    void report(String queryId, String eventId);
}
