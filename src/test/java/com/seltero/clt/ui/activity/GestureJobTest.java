/*
 * Robolectric tests of the gesture password for zhangsan: setting it from Home's prompt or from
 * More → 手势密码, unlocking an expired session with it, a wrong pattern, a confirmation that differs,
 * and a forgotten gesture. draw() sends touch events through the screen's window over the 3×3
 * grid. The stored gesture is read from shared preferences under the user's name. Tests that need
 * verify rather than edit store the gesture there directly before opening More.
 */
package com.seltero.clt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.seltero.clt.R;
import com.seltero.clt.server.ReplacementServer;
import com.seltero.clt.testing.AppTestBase;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/** Gesture password: set, unlock (re-login with the gesture), wrong pattern, differing confirmation, forgotten. */
public class GestureJobTest extends AppTestBase {

    /**
     * Grid points are numbered 1–9 row by row, so 12369 runs along the top row and then down the
     * right column.
     */
    private static final String GESTURE = "12369";

    private HomeActivity home;

    @Before
    public void loginAsZhangsan() throws Exception {
        home = home("zhangsan", "zs123456");
    }

    @Test
    public void gestureSetFromHomesPromptUnlocksTheExpiredSession() throws Exception {
        // The positive button of Home's gesture prompt opens the edit screen. The pattern has to
        // be drawn twice to be stored.
        shownDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GestureEditActivity edit = next(home, GestureEditActivity.class);
        draw(edit, GESTURE);
        assertEquals("请再次绘制手势密码", tip(edit));
        draw(edit, GESTURE);
        assertEquals("手势密码设置成功", latestToast());
        assertTrue(edit.isFinishing());
        assertEquals(GESTURE, storedGesture());

        MoreActivity more = openTile(home, TILE_MORE, MoreActivity.class);
        // Once every session has expired, tapping the version row brings up gesture verification.
        // The drawn gesture then signs in with type "1", gets code 10000 and leaves a new active
        // token.
        server.sessions().expireAll();
        click(more, R.id.rlVersion);
        GestureVerifyActivity verify = next(more, GestureVerifyActivity.class);
        draw(verify, GESTURE);
        waitUntil("the gesture login", () -> verify.isFinishing());
        ReplacementServer.Handled signin = last("signin");
        assertEquals("1", signin.params.get("type"));
        assertEquals(10000, signin.code);
        assertTrue(server.sessions().active().containsKey(UserUtil.getToken()));
        assertFalse(home.isFinishing());
    }

    @Test
    public void wrongPatternShowsTheErrorAndStays() throws Exception {
        ConfigManager.setStringSharedPreferences("zhangsan", GESTURE, home);
        GestureVerifyActivity verify = gestureFrom(openTile(home, TILE_MORE, MoreActivity.class), GestureVerifyActivity.class);
        // The request count taken before the wrong pattern, compared again after settle(), shows
        // that a wrong pattern sends nothing to the server.
        int requests = server.history().size();
        draw(verify, "1478");
        assertEquals(View.VISIBLE, verify.findViewById(R.id.text_tip).getVisibility());
        assertEquals("密码错误", tip(verify));
        assertFalse(verify.isFinishing());
        settle();
        assertEquals(requests, server.history().size());

        // once the wrong line is cleared, the right pattern leads on to changing the gesture
        pause(1300);
        draw(verify, GESTURE);
        // The right pattern on the verify screen opened from More leads on to editing the gesture.
        next(verify, GestureEditActivity.class);
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() throws Exception {
        GestureEditActivity edit = gestureFrom(openTile(home, TILE_MORE, MoreActivity.class), GestureEditActivity.class);
        draw(edit, GESTURE);
        draw(edit, "14789");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(edit));
        assertFalse(edit.isFinishing());
        // An empty string means that no gesture was stored.
        assertEquals("", storedGesture());
    }

    @Test
    public void forgottenGestureReturnsToTheLoginScreenWhereAnotherUserSignsIn() throws Exception {
        ConfigManager.setStringSharedPreferences("zhangsan", GESTURE, home);
        MoreActivity more = openTile(home, TILE_MORE, MoreActivity.class);
        GestureVerifyActivity verify = gestureFrom(more, GestureVerifyActivity.class);
        // The forget link closes verification and opens the login screen with zhangsan already
        // filled in.
        click(verify, R.id.text_forget_gesture);
        assertTrue(verify.isFinishing());
        LoginActivity login = next(verify, LoginActivity.class);
        assertEquals("zhangsan", text(login, R.id.login_name));

        // the login leads on to setting a gesture; back on More, 用户信息 shows the user who just logged in
        login(login, "lisi", "ls123456", GestureEditActivity.class);
        click(more, R.id.rlUser_info);
        assertEquals("李四", text(next(more, UserInfoDetailActivity.class), R.id.name));
    }

    private static String tip(Activity screen) {
        return text(screen, R.id.text_tip);
    }

    /** More → 手势密码: the screen it opens (verify when a gesture is stored, else edit). */
    private static <T extends Activity> T gestureFrom(MoreActivity more, Class<T> expected) {
        click(more, R.id.rlhand);
        return next(more, expected);
    }

    private String storedGesture() {
        // The preference key is the user name, so only zhangsan's gesture is read.
        return ConfigManager.getStringSharedPreferences("zhangsan", home);
    }

    /**
     * Draws a gesture as a finger would: touch events through the screen's window over the 3×3 grid, from point to
     * point of the code (digits 1–9 row by row), then lets the screen answer.
     */
    private static void draw(Activity screen, String code) {
        // Lays out the grid first; a grid that has not been laid out has zero width and height,
        // and every point would land on its corner.
        idle();
        View grid = ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0);
        int[] at = new int[2];
        // Events go to the decor view in window coordinates, so the grid's offset in the window is
        // added to every point.
        grid.getLocationInWindow(at);
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // The loop runs length + 1 times: DOWN at the first point, MOVE through the rest, then UP
        // repeated at the last point, which the min clamps. For example, "12369" gives DOWN at 1,
        // MOVE at 2, 3, 6 and 9, and UP at 9. Point '6' is index 5, so column 5 % 3 = 2 and row 5
        // / 3 = 1, which gives x = left + width/3 × 2.5.
        for (int i = 0; i <= code.length(); i++) {
            int point = code.charAt(Math.min(i, code.length() - 1)) - '1';
            float x = at[0] + grid.getWidth() / 3f * (point % 3 + 0.5f);
            float y = at[1] + grid.getHeight() / 3f * (point / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == code.length() ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE;
            // Each event is 40 ms after the previous one, and recycle returns the event to its
            // pool after dispatch.
            MotionEvent event = MotionEvent.obtain(down, down + 40 * i, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Lets the time pass that a screen waits before it clears a drawn gesture. */
    private static void pause(long millis) {
        // Advances the main looper's clock by millis and runs the delayed messages that fall due
        // meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
