package com.seltero.clt.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.seltero.clt.R;
import com.seltero.clt.ui.activity.HomeActivity;
import com.seltero.clt.ui.activity.MoreActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Helpers of the account tests (login, Home, More). */
public final class AccountTesting {

    private AccountTesting() {
    }

    /**
     * Draws a gesture as a finger would: touch events through the screen's window over the 3×3 grid, from point to
     * point of the code (digits 1–9 row by row), then lets the screen answer.
     */
    public static void draw(Activity screen, String code) {
        shadowOf(Looper.getMainLooper()).idle();
        View grid = ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= code.length(); i++) {
            int point = code.charAt(Math.min(i, code.length() - 1)) - '1';
            float x = at[0] + grid.getWidth() / 3f * (point % 3 + 0.5f);
            float y = at[1] + grid.getHeight() / 3f * (point / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == code.length() ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 40 * i, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the time pass that a screen waits before it clears a drawn gesture. */
    public static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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

    /** Home's last tile. */
    public static MoreActivity openMore(HomeActivity home) {
        shadowOf((GridView) home.findViewById(R.id.m_grid_view)).performItemClick(7);
        return AppTestBase.next(home, MoreActivity.class);
    }
}
