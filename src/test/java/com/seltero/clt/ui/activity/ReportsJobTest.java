/*
 * Opens the reports page and counts the report rows of every category by opening each category in
 * turn. It then opens one report of the first category and checks its title and the URL its
 * WebView loads.
 */
package com.seltero.clt.ui.activity;

import static com.seltero.clt.testing.ReportSteps.PAGE_REPORTS;
import static com.seltero.clt.testing.ReportSteps.openReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.seltero.clt.R;
import com.seltero.clt.testing.AppTestBase;

import org.junit.Test;

/**
 * Data reports (Home tile 6, page 报表): every category lists its reports and a report opens its page from the
 * configured server under /clt/. Robolectric's WebView does not render, so the test reads the URL it loads.
 */
public class ReportsJobTest extends AppTestBase {

    private static RePortListActivity openCategory(RePortActivity reports, int index) {
        tapRow((ListView) reports.findViewById(R.id.m_list_view), index);
        return next(reports, RePortListActivity.class);
    }

    @Test
    public void everyCategoryListsItsReportsAndOneOpensItsPage() throws Exception {
        RePortActivity reports = openReports(PAGE_REPORTS);
        // Eight categories are expected. The first alone lists twelve reports, and all eight
        // together list sixty-one.
        int categories = ((ListView) reports.findViewById(R.id.m_list_view)).getAdapter().getCount();
        assertEquals(8, categories);
        RePortListActivity basics = openCategory(reports, 0);
        ListView list = (ListView) basics.findViewById(R.id.listview);
        assertEquals(12, list.getAdapter().getCount());
        int listed = list.getAdapter().getCount();
        // Each iteration starts a new list activity from the same reports screen. Only the first
        // category's activity is kept, for the later tap.
        for (int c = 1; c < categories; c++) {
            ListView reportsOfCategory = (ListView) openCategory(reports, c).findViewById(R.id.listview);
            assertTrue("category " + c, reportsOfCategory.getAdapter().getCount() > 0);
            listed += reportsOfCategory.getAdapter().getCount();
        }
        assertEquals(61, listed);

        tapRow(list, 2);
        RePortWebViewActivity page = next(basics, RePortWebViewActivity.class);
        assertEquals("残疾人类别情况登记图", text(page, R.id.m_center_title_text_view));
        // The expected URL is built from the test server's address, so the report path must
        // resolve against the configured server.
        assertEquals(server.url("/clt/basics/Basics_reports_img_2_3.action"),
                shadowOf((WebView) page.findViewById(R.id.m_web_view)).getLastLoadedUrl());
    }
}
