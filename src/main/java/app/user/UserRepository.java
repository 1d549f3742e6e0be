/*
 * The contract for observing the registered user, forcing a reload, and waiting until a first user
 * exists.
 */
package app.user;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import ru.vellanix.wifirelite.common.model.entity.UserData;

public interface UserRepository {
    Flowable<UserData> user();
    void refresh();
    Completable awaitUser();
}
