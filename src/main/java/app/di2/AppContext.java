package app.di2;

import android.content.Context;

import app.navigation2.AppRouter;
import app.user.TokenSource;

import okhttp3.OkHttpClient;

/**
 * What the tech-support mail needs: the app context, the user id source and the HTTP client
 * whose cookie jar holds the session.
 */
public final class AppContext {
    /** The support addresses are the app's one feedback address. */
    public static final String[] TECH_SUPPORT_EMAILS = AppRouter.SUPPORT_EMAILS;

    public final Context context;
    public final TokenSource userRepository;
    public final OkHttpClient httpClient;

    public AppContext(Context context, TokenSource userRepository, OkHttpClient httpClient) {
        this.context = context;
        this.userRepository = userRepository;
        this.httpClient = httpClient;
    }
}
