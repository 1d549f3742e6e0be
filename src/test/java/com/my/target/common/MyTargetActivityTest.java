/*
 * Tests the activity that hosts an ad link's in-app browser. A BrowserController is placed in the
 * static pendingEngine before the activity is created, and the activity takes it up and fills its
 * BrowserView. One test checks the shown address and the external and close buttons; the other
 * checks that the activity finishes when no controller is pending.
 */
package com.my.target.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ad.tracking.BrowserView;
import ad.tracking.WebHost;

/** The in-app browser of an ad's link: the page, close, open outside. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTargetActivityTest {

    @Test
    public void showsTheLinkAndItsButtonsOpenOutsideOrClose() {
        WebHost.BrowserController controller = new WebHost.BrowserController("http://127.0.0.1:1/click?x=1");
        // pendingEngine is static, so each test sets it, the second one to null.
        MyTargetActivity.pendingEngine = controller;
        MyTargetActivity activity = Robolectric.buildActivity(MyTargetActivity.class).create().get();
        BrowserView view = controller.browserView;
        // The address bar shows only the scheme and host, without port, path or query.
        assertEquals("http://127.0.0.1", view.urlView.getText().toString());

        view.externalButton.performClick();
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        // The external button hands the full link, unshortened, to an ACTION_VIEW intent.
        assertEquals("http://127.0.0.1:1/click?x=1", outside.getDataString());

        view.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutALinkItFinishesAtOnce() {
        MyTargetActivity.pendingEngine = null;
        assertTrue(Robolectric.buildActivity(MyTargetActivity.class).create().get().isFinishing());
    }
}
