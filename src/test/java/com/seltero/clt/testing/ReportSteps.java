package com.seltero.clt.testing;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.seltero.clt.R;
import com.seltero.clt.entity.AreaEntity;
import com.seltero.clt.ui.activity.RePortActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the report and statistics tests (Home tile 6). */
public final class ReportSteps {

    /** RePortActivity's pages. */
    public static final int PAGE_REPORTS = 0;
    /**
     * Page indices follow the ViewPager's page order.
     */
    public static final int PAGE_BY_AREA = 1;
    public static final int PAGE_BY_TYPE = 2;

    private ReportSteps() {
    }

    /** Logs in from the launcher as admin, taps the report tile and shows one page of the report screen. */
    public static RePortActivity openReports(int page) throws Exception {
        RePortActivity reports = AppTestBase.openTile(AppTestBase.home("admin", "admin123"), AppTestBase.TILE_REPORT,
                RePortActivity.class);
        ((ViewPager) reports.findViewById(R.id.m_view_pager)).setCurrentItem(page);
        // Lets the page change and the page's first layout finish before callers read its views.
        AppTestBase.idle();
        return reports;
    }

    /** Waits for the area picker that a tap on an area row opens (after zoneList answers) and returns its list. */
    public static ListView areaPicker() {
        AppTestBase.waitUntil("the area picker", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must hold the list, so an open progress dialog does not end the wait.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.m_list_view) != null;
        });
        // Reads the latest dialog again, so no other dialog may open between the wait and this
        // line.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.m_list_view);
    }

    /** Picks the row with that name in an area picker. */
    public static void pick(ListView picker, String name) {
        // The first row with that name is tapped. If no row has it, the step fails.
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            if (name.equals(((AreaEntity) picker.getAdapter().getItem(i)).getOUNAME())) {
                AppTestBase.tapRow(picker, i);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the picker");
    }
}
