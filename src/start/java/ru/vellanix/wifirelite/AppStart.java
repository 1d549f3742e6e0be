package ru.vellanix.wifirelite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import ru.vellanix.wifirelite.screens.main.MainActivity;
import ru.vellanix.wifirelite.widget.bottomnavigation.BottomNavigationView;
import stubs.ads.AdStandIn;
import stubs.api.ApiStandIn;
import stubs.codecs.ShadowCodecs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: starts the stand-ins on loopback, launches the
 * Application and the launcher activity, lets the first screen load, prints the texts it shows and
 * saves a screenshot of the window. Not a test: it asserts nothing. Run it with
 * {@code mvn -B -Pstart test} (optionally {@code -Dstart.link=wifirelite://channel/2} or
 * {@code -Dstart.tab=channels|info}).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final java.util.List<String> TABS = java.util.Arrays.asList("player", "channels", "info");

    private static final ApiStandIn api = new ApiStandIn();
    private static final AdStandIn ads = new AdStandIn();

    /** The stand-ins start before the Application, which reads the settings once. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        System.setProperty("wifirelite.api.baseUrl", api.start());
        System.setProperty(AdStandIn.PROPERTY, ads.start());
    }

    @Test
    public void start() throws Exception {
        ShadowCodecs.setUp();
        String link = System.getProperty("start.link", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Activity activity = controller.get();
        settle(3000);
        int tab = TABS.indexOf(System.getProperty("start.tab", ""));
        if (tab > 0) {
            // a tab tap restarts the single-top MainActivity through the router
            ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).tabs.getChildAt(tab).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                controller.newIntent(next);
            }
            settle(3000);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
        ads.shutdown();
        api.shutdown();
    }

    /** Runs the main looper while the app's background work (network, player) goes on. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
