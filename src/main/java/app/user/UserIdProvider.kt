/*
 * Supplies a per-install user id as a Single: the first subscription reads it from
 * SharedPreferences or creates and stores a random UUID, and later subscriptions reuse the
 * in-memory copy.
 */
package app.user

import android.content.SharedPreferences
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

class UserIdProvider(
    private val preferences: SharedPreferences
) : TokenSource {

    private val cachedId = AtomicReference<String>(null)

    override fun token(): Single<String> {
        return Single.fromCallable(Callable {
            // Locking makes concurrent first subscribers share one id instead of each generating
            // and saving its own.
            synchronized(cachedId) {
                var id: String? = cachedId.get()
                if (id == null) {
                    id = preferences.getString(KEY_USER_ID, null)
                    if (null != id) {
                        cachedId.set(id)
                    } else {
                        id = UUID.randomUUID().toString()
                        cachedId.set(id)
                        preferences.edit().putString(KEY_USER_ID, id).apply()
                    }
                }
                id
            }
        })
    }

    private companion object {
        private const val KEY_USER_ID = "UserIdProvider.id"
    }
}
