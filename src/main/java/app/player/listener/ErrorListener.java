/*
 * Single-method callback that receives a Throwable when it is invoked.
 */
package app.player.listener;

public interface ErrorListener {
    void onError(Throwable throwable);
}
