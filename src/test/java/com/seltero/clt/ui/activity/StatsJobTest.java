/*
 * Walks the statistics pages of the reports tile. Picking an area, or a category followed by a
 * district and a street, opens a chart whose grid cells are read back as title-and-count strings.
 * The area picker and the pick helper come from ReportSteps. The grid helper waits until both the
 * adapter count and the laid-out child count equal the expected number of cells before it reads
 * the children. The last test compares the server's request history before and after a tap, to
 * show that no request is sent while the district is missing.
 */
package com.seltero.clt.ui.activity;

import static com.seltero.clt.testing.ReportSteps.PAGE_BY_AREA;
import static com.seltero.clt.testing.ReportSteps.PAGE_BY_TYPE;
import static com.seltero.clt.testing.ReportSteps.areaPicker;
import static com.seltero.clt.testing.ReportSteps.openReports;
import static com.seltero.clt.testing.ReportSteps.pick;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltero.clt.R;
import com.seltero.clt.entity.AreaEntity;
import com.seltero.clt.testing.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics by area and by category (Home tile 6, pages 按地区统计 and 按类别统计): the chart's grid shows the
 * counts of the stored persons (query.json) of the chosen area.
 */
public class StatsJobTest extends AppTestBase {

    private static ListView list(Activity activity, int id) {
        // These ids are PullToRefreshListViews, so the inner ListView is unwrapped before its rows
        // can be tapped.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Waits for the chart's answer and returns the grid's cells as shown: "title count". */
    private static List<String> grid(StatsInfoChartActivity chart, int gridId, int cells) {
        GridView grid = (GridView) chart.findViewById(gridId);
        // The wait also checks getChildCount because the loop reads laid-out children. If the
        // adapter were ready but not yet laid out, the loop would read nothing.
        waitUntil("the statistics", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells
                && grid.getChildCount() == cells);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            rows.add(text(cell, R.id.grid_view_title) + " " + text(cell, R.id.grid_view_content));
        }
        return rows;
    }

    @Test
    public void areaThenCategoryShowsTheCertificateCountsOfTheDistrict() throws Exception {
        // admin's city is 南京市: province and city are locked, the district is picked from zoneList(3201)
        RePortActivity reports = openReports(PAGE_BY_AREA);
        assertEquals("南京市", text(reports, R.id.city));
        click(reports, R.id.area_relativeLayout);
        ListView picker = areaPicker();
        // There are three entries, with 全部 first, which leaves two districts in the picker.
        assertEquals(3, picker.getAdapter().getCount());
        assertEquals("全部", ((AreaEntity) picker.getAdapter().getItem(0)).getOUNAME());
        pick(picker, "玄武区");
        assertEquals("玄武区", text(reports, R.id.area));

        click(reports, R.id.edit_btn);
        StatsInfoTypeDetailActivity types = next(reports, StatsInfoTypeDetailActivity.class);
        tapRow(list(types, R.id.info_list), 0);
        StatsInfoChartActivity chart = next(types, StatsInfoChartActivity.class);
        assertEquals("玄武区残疾人持证情况统计", text(chart, R.id.date_title));
        // 12 persons in 玄武区, 9 of them hold the certificate
        List<String> cells = grid(chart, R.id.grid_view1, 2);
        assertEquals("[非持证数 3人, 持证数 9人]", cells.toString());
    }

    @Test
    public void categoryThenStreetShowsTheDisabilityKindsOfTheStreet() throws Exception {
        RePortActivity reports = openReports(PAGE_BY_TYPE);
        tapRow(list(reports, R.id.info_list), 1);
        StatsInfoAreaDetailActivity areas = next(reports, StatsInfoAreaDetailActivity.class);
        click(areas, R.id.area_relativeLayout);
        pick(areaPicker(), "玄武区");
        click(areas, R.id.street_relativeLayout);
        pick(areaPicker(), "梅园新村街道");

        click(areas, R.id.edit_btn);
        StatsInfoChartActivity chart = next(areas, StatsInfoChartActivity.class);
        assertEquals("梅园新村街道残疾人残疾总类别统计", text(chart, R.id.date_title));
        // The category chart fills the second grid, with eight cells in the order the chart lays
        // them out.
        List<String> cells = grid(chart, R.id.grid_view2, 8);
        assertEquals("[多重残疾人数 1人, 语言残疾人数 1人, 智力残疾人数 1人, 听力残疾人数 2人, 视力残疾人数 2人, "
                + "重度残疾人数 6人, 肢体残疾人数 4人, 精神残疾人数 1人]", cells.toString());
    }

    @Test
    public void pickingAStreetBeforeADistrictShowsTheToast() throws Exception {
        RePortActivity reports = openReports(PAGE_BY_TYPE);
        tapRow(list(reports, R.id.info_list), 0);
        StatsInfoAreaDetailActivity areas = next(reports, StatsInfoAreaDetailActivity.class);
        // The history size is taken after the detail screen has loaded, so any later request would
        // raise it.
        int asked = server.history().size();

        click(areas, R.id.street_relativeLayout);
        assertEquals(areas.getString(R.string.is_not_select_area_toast_text), latestToast());
        // Settling before the comparison lets a request sent asynchronously after the toast still
        // show up in the history.
        settle();
        assertEquals("no area list is asked for", asked, server.history().size());
    }
}
