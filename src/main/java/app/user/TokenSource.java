/*
 * Supplies the string that LoadUserCallable sends as the user id when registering.
 */
package app.user;

import io.reactivex.Single;

public interface TokenSource {
    Single<String> token();
}
