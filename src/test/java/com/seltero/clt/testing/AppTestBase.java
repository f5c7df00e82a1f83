package com.seltero.clt.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltero.clt.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.seltero.clt.StartApp;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.server.ReplacementServer;
import com.seltero.clt.ui.activity.HomeActivity;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.UserUtil;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the job tests: starts the replacement server on a free loopback port, points the app at it through its
 * own server address setting, and drives the real screens from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TargetSdkLocationManager.class)
public abstract class AppTestBase {

    /** Home grid positions of the eight tiles (ids 1 to 8 of HomeActivity.initGridViewData). */
    public static final int TILE_NEWS = 0;
    public static final int TILE_QUERY = 1;
    public static final int TILE_CONTACTS = 2;
    public static final int TILE_COMMUNITY = 3;
    public static final int TILE_HANDICAPPED = 4;
    public static final int TILE_REPORT = 5;
    public static final int TILE_LOOK = 6;
    public static final int TILE_MORE = 7;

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

    /** Runs what the main looper has due now (layout, posted callbacks); awaits nothing from other threads. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers that are already on their way arrive (before checking that nothing was sent). */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /** Waits for the activity to start another one and starts it, as Android would. */
    public static <T extends Activity> T next(final Activity from, Class<T> expected) {
        return nextController(from, expected).get();
    }

    /** As next, and gives the controller that ends or recreates the screen, as Android would. */
    public static <T extends Activity> ActivityController<T> nextController(final Activity from, Class<T> expected) {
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
        return Robolectric.buildActivity(expected, started[0]).setup();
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

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Logs in on the login screen and returns the screen that opens (Home). */
    public static <T extends Activity> T login(Activity loginScreen, String name, String password, Class<T> expected) {
        return loginController(loginScreen, name, password, expected).get();
    }

    /** As login, and gives the controller of the screen that opens. */
    public static <T extends Activity> ActivityController<T> loginController(Activity loginScreen, String name,
            String password, Class<T> expected) {
        type(loginScreen, R.id.login_name, name);
        type(loginScreen, R.id.password, password);
        click(loginScreen, R.id.btnLogin);
        return nextController(loginScreen, expected);
    }

    /** Logs in from the launcher and returns Home. */
    public static HomeActivity home(String name, String password) throws Exception {
        return login(launch(), name, password, HomeActivity.class);
    }

    public static void tapTile(HomeActivity home, int tile) {
        tapRow((AdapterView<?>) home.findViewById(R.id.m_grid_view), tile);
    }

    /** Taps a Home tile and returns the screen it opens. */
    public static <T extends Activity> T openTile(HomeActivity home, int tile, Class<T> expected) {
        tapTile(home, tile);
        return next(home, expected);
    }

    /** Taps the row that shows data item index of a list whose adapter may sit behind header views. */
    public static void tapRow(AdapterView<?> list, int index) {
        int position = index + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** Expands the group of an expandable list and taps that child's row. */
    public static void tapChild(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** The view of the tab fragment of this class. */
    public static View tabView(FragmentActivity activity, Class<? extends Fragment> tab) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The list (m_list_view) of the tab fragment of this class. */
    public static ListView tabList(FragmentActivity activity, Class<? extends Fragment> tab) {
        return (ListView) tabView(activity, tab).findViewById(R.id.m_list_view);
    }

    /** Pulls a pull-to-refresh list up (loads the next page), as the user's gesture would. */
    public static <V extends View> void pullUp(PullToRefreshBase<V> view) {
        refreshListener(view).onPullUpToRefresh(view);
    }

    /** Pulls a pull-to-refresh list down (reloads it), as the user's gesture would. */
    public static <V extends View> void pullDown(PullToRefreshBase<V> view) {
        refreshListener(view).onPullDownToRefresh(view);
    }

    /** The listener a user's pull calls. */
    @SuppressWarnings("unchecked")
    private static <V extends View> OnRefreshListener2<V> refreshListener(PullToRefreshBase<V> view) {
        try {
            java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            OnRefreshListener2<V> listener = (OnRefreshListener2<V>) field.get(view);
            assertNotNull("refresh listener", listener);
            return listener;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown dialog of this type (Home may show the gesture prompt and the update dialog together). */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** Waits until the latest dialog is one of this type and shows (an answer opens it), and returns it. */
    public static <T extends Dialog> T waitForDialog(final Class<T> type) {
        waitUntil("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** No network from now on. */
    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** How many requests of this action the server has handled. */
    protected int count(String action) {
        int n = 0;
        for (ReplacementServer.Handled h : server.history()) {
            n += h.action.equals(action) ? 1 : 0;
        }
        return n;
    }

    /** The last request of this action the server has handled. */
    protected ReplacementServer.Handled last(String action) {
        ReplacementServer.Handled found = null;
        for (ReplacementServer.Handled h : server.history()) {
            if (h.action.equals(action)) {
                found = h;
            }
        }
        return found;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
