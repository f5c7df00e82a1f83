package com.seltero.clt.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.seltero.clt.R;
import com.seltero.clt.StartApp;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.server.ReplacementServer;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.UserUtil;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Base of the job tests: starts the replacement server on a free loopback port, points the app at it through its
 * own server address setting, and drives the real screens from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TargetSdkLocationManager.class)
public abstract class AppTestBase {

    protected ReplacementServer server;

    @Before
    public void startServer() {
        // A new process in every test: what the app keeps in static fields starts empty again.
        UserUtil.setUserInfo(null);
        Constants.WithouNetWorkLogin = false;
        DBManager.resetDB();
        // The request manager keeps the application of the test that made it (token expiry starts screens through
        // it); the event bus keeps the screens of earlier tests registered.
        clearStatic(BusinessManager.class, "instance");
        clearStatic(EventBusWrapper.class, "mInstance");
        clearStatic(EventBus.class, "defaultInstance");
        server = ReplacementServer.start();
        Constants.refreshIPAndPort("127.0.0.1", String.valueOf(server.port()));
    }

    private static void clearStatic(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (HTTP and SOAP answers arrive from worker threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets answers that are already on their way arrive. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and starts it, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + started[0].getComponent().getClassName() + " started");
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The launcher activity, as the app starts. */
    public static Activity launch() throws Exception {
        return StartApp.launchApp();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
    }

    /** Logs in on the login screen and returns the screen that opens (Home). */
    public static <T extends Activity> T login(Activity loginScreen, String name, String password, Class<T> expected) {
        type(loginScreen, R.id.login_name, name);
        type(loginScreen, R.id.password, password);
        click(loginScreen, R.id.btnLogin);
        return next(loginScreen, expected);
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
