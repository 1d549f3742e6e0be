/*
 * Stores each user that the register call returns in the repository's cachedUser field, which
 * LoadUserCallable reuses while the retry gate has time left.
 */
package app.user;

import io.reactivex.functions.Consumer;

import ru.vellanix.wifirelite.common.model.entity.UserData;

public final class SaveUserConsumer<T> implements Consumer {
    public final UserRepositoryImpl repository;

    public SaveUserConsumer(UserRepositoryImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public void accept(Object o) {
        UserData user = (UserData) o;
        this.repository.cachedUser = user;
    }
}
