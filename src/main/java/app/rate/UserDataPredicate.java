/*
 * Shared RxJava predicate that passes a UserData value only when its showAppRating flag is set.
 * Values of any other type fail the cast.
 */
package app.rate;

import io.reactivex.functions.Predicate;

import ru.vellanix.wifirelite.common.model.entity.UserData;

public final class UserDataPredicate<T> implements Predicate {
    public static final UserDataPredicate INSTANCE = new UserDataPredicate<>();

    @Override
    public boolean test(Object value) {
        return ((UserData) value).showAppRating;
    }
}
