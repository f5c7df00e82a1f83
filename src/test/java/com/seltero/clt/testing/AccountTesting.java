package com.seltero.clt.testing;

import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import java.lang.reflect.Field;

import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.ui.activity.HomeActivity;
import com.seltero.clt.ui.activity.MoreActivity;
import com.seltero.clt.utils.UserUtil;

/** Helpers of the account tests (login, Home, More). */
public final class AccountTesting {

    private AccountTesting() {
    }

    /** The app's in-memory state as a new process has it (tests share one class loader). */
    public static void freshProcess() throws Exception {
        Field manager = BusinessManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        UserUtil.setUserInfo(null);
        Constants.WithouNetWorkLogin = false;
        DBManager.resetDB();
    }

    /** Home's last tile. */
    public static MoreActivity openMore(HomeActivity home) {
        shadowOf((GridView) home.findViewById(R.id.m_grid_view)).performItemClick(7);
        return AppTestBase.next(home, MoreActivity.class);
    }
}
