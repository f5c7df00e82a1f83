package com.seltero.clt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.server.ReplacementServer;
import com.seltero.clt.testing.AccountTesting;
import com.seltero.clt.testing.AppTestBase;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** J4 gesture password: set, unlock (re-login with the gesture), wrong pattern, differing confirmation, forgotten. */
public class GestureJobTest extends AppTestBase {

    private static final String GESTURE = "12369";

    private HomeActivity home;

    @Before
    public void loginAsZhangsan() throws Exception {
        home = login(launch(), "zhangsan", "zs123456", HomeActivity.class);
    }

    @Test
    public void gestureSetFromHomesPromptUnlocksTheExpiredSession() throws Exception {
        AccountTesting.shownDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GestureEditActivity edit = next(home, GestureEditActivity.class);
        AccountTesting.draw(edit, GESTURE);
        assertEquals("请再次绘制手势密码", tip(edit));
        AccountTesting.draw(edit, GESTURE);
        assertEquals("手势密码设置成功", latestToast());
        assertTrue(edit.isFinishing());
        assertEquals(GESTURE, storedGesture());

        MoreActivity more = AccountTesting.openMore(home);
        server.sessions().expireAll();
        click(more, R.id.rlVersion);
        GestureVerifyActivity verify = next(more, GestureVerifyActivity.class);
        AccountTesting.draw(verify, GESTURE);
        waitUntil("the gesture login", () -> verify.isFinishing());
        ReplacementServer.Handled signin = lastSignin();
        assertEquals("1", signin.params.get("type"));
        assertEquals(10000, signin.code);
        assertTrue(server.sessions().active().containsKey(UserUtil.getToken()));
        assertFalse(home.isFinishing());
    }

    @Test
    public void wrongPatternShowsTheErrorAndStays() throws Exception {
        ConfigManager.setStringSharedPreferences("zhangsan", GESTURE, home);
        MoreActivity more = AccountTesting.openMore(home);
        click(more, R.id.rlhand);
        GestureVerifyActivity verify = next(more, GestureVerifyActivity.class);
        int requests = server.history().size();
        AccountTesting.draw(verify, "1478");
        assertEquals(View.VISIBLE, verify.findViewById(R.id.text_tip).getVisibility());
        assertEquals("密码错误", tip(verify));
        assertFalse(verify.isFinishing());
        settle();
        assertEquals(requests, server.history().size());

        // once the wrong line is cleared, the right pattern leads on to changing the gesture
        AccountTesting.pause(1300);
        AccountTesting.draw(verify, GESTURE);
        next(verify, GestureEditActivity.class);
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() throws Exception {
        MoreActivity more = AccountTesting.openMore(home);
        click(more, R.id.rlhand);
        GestureEditActivity edit = next(more, GestureEditActivity.class);
        AccountTesting.draw(edit, GESTURE);
        AccountTesting.draw(edit, "14789");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(edit));
        assertFalse(edit.isFinishing());
        assertEquals("", storedGesture());
    }

    @Test
    public void forgottenGestureReturnsToTheLoginScreen() throws Exception {
        ConfigManager.setStringSharedPreferences("zhangsan", GESTURE, home);
        MoreActivity more = AccountTesting.openMore(home);
        click(more, R.id.rlhand);
        GestureVerifyActivity verify = next(more, GestureVerifyActivity.class);
        click(verify, R.id.text_forget_gesture);
        assertTrue(verify.isFinishing());
        LoginActivity login = next(verify, LoginActivity.class);
        assertEquals("zhangsan", ((TextView) login.findViewById(R.id.login_name)).getText().toString());
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.text_tip)).getText().toString();
    }

    private String storedGesture() {
        return ConfigManager.getStringSharedPreferences("zhangsan", home);
    }

    private ReplacementServer.Handled lastSignin() {
        List<ReplacementServer.Handled> history = server.history();
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).action.equals("signin")) {
                return history.get(i);
            }
        }
        return null;
    }
}
