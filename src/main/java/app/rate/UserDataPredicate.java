package app.rate;

import m.a.c0.i_2;

import ru.vellanix.wifirelite.common.model.entity.UserData;

/**
 * Passes only UserData whose showAppRating flag is set. Other types fail the cast.
 */
public final class UserDataPredicate<T> implements i_2 {
    public static final UserDataPredicate INSTANCE = new UserDataPredicate<>();

    @Override
    public boolean d(Object value) {
        return ((UserData) value).showAppRating;
    }
}
