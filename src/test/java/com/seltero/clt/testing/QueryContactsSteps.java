package com.seltero.clt.testing;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.seltero.clt.R;
import com.seltero.clt.ui.activity.HomeActivity;
import com.seltero.clt.utils.UserUtil;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Steps shared by the query and contacts tests: Home tiles, list rows, the pull-to-refresh gestures. */
public final class QueryContactsSteps {

    /** Home grid positions of the tiles (ids 2 and 3 of HomeActivity.initGridViewData). */
    public static final int TILE_QUERY = 1;
    public static final int TILE_CONTACTS = 2;

    private QueryContactsSteps() {
    }

    /**
     * Logs in from the launcher and returns Home. The signed-in user cached in UserUtil's static field is dropped
     * first, as a fresh app process would start (the tests share one process).
     */
    public static HomeActivity home(String name, String password) throws Exception {
        UserUtil.setUserInfo(null);
        return AppTestBase.login(AppTestBase.launch(), name, password, HomeActivity.class);
    }

    /** Taps a Home tile. */
    public static void tapTile(HomeActivity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.m_grid_view);
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        AppTestBase.settle();
    }

    /** Taps the row that shows data item index of a list whose adapter may sit behind header views. */
    public static void tapRow(ListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** Pulls a pull-to-refresh list up (loads the next page), as the user's gesture would. */
    @SuppressWarnings("unchecked")
    public static void pullUp(PullToRefreshBase<ListView> view) throws Exception {
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener =
                (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
        assertNotNull("refresh listener", listener);
        listener.onPullUpToRefresh(view);
    }

    /** Waits until the progress dialog of a screen's request is gone (the answer has been handled). */
    public static void waitForProgress(String what) {
        AppTestBase.waitUntil(what, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
